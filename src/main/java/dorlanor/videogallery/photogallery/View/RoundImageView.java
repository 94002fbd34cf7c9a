/*
 * Overrides setBackgroundColor so the colour goes to the circle's paint instead of the view
 * background. The circle is red until a colour is set.
 */
package dorlanor.videogallery.photogallery.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round colour swatch: the colour set with setBackgroundColor fills a circle.
 */
public class RoundImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The view's real background is left untouched.
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side: a 40x30 view gets centre 20,15 and radius 15. super
        // draws afterwards, so any image lies over the circle.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        super.onDraw(canvas);
    }
}
