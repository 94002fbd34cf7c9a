/*
 * Both detectors see every touch. The scale detector's factor goes to zoom, the gesture detector
 * pans only while zoomed in, and a single tap up is turned into performClick. scale counts zoom
 * relative to the fitted picture: the first zoom copies the fitted image matrix and switches to
 * MATRIX, and returning to 1 switches back to FIT_CENTER. showMatrix keeps the picture within the
 * view after each change.
 */
package dorlanor.videogallery.photogallery.View;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with a pinch and moves the zoomed picture with a drag; a plain tap
 * still reaches the click listener.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    /**
     * 1 means the picture at the size the scale type fitted it to.
     */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fitted size a drag moves nothing, but true is still returned.
                if (scale > 1f) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    showMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // onTouchEvent never calls super, so this is the only path by which a click
                // listener fires.
                return performClick();
            }
        });
    }

    /**
     * Scales by the factor around the focus, between the fitted size and four times that.
     */
    public void zoom(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // The fitted matrix is copied before the switch to MATRIX, so the first zoom starts
            // from the picture as it is shown.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // The result is clamped to 1..4: with scale 3.5 and factor 1.5 the product 5.25 becomes 4,
        // so the matrix is scaled by 4/3.5, about 1.14.
        float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        matrix.postScale(newScale / scale, newScale / scale, focusX, focusY);
        scale = newScale;
        // Because of the clamp, any zoom below the fitted size lands exactly on 1. FIT_CENTER then
        // re-fits the picture and discards any pan.
        if (scale == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            showMatrix();
        }
    }

    public float getCurrentZoom() {
        return scale;
    }

    /**
     * Keeps the picture over the view: a side larger than the view may not leave a gap at its
     * edges, a smaller one stays centred.
     */
    private void showMatrix() {
        // The drawable's own size is mapped through the matrix to give its rectangle on screen.
        RectF bounds = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        matrix.mapRect(bounds);
        matrix.postTranslate(correction(bounds.left, bounds.right, getWidth()), correction(bounds.top, bounds.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float correction(float start, float end, float viewSize) {
        if (end - start <= viewSize) {
            // A side that fits is centred. With a view of 1000 and a picture from 100 to 700, the
            // shift is (1000 - 600) / 2 - 100 = 100, giving 200 to 800.
            return (viewSize - (end - start)) / 2 - start;
        }
        if (start > 0) {
            // A gap at the start is closed by moving the start edge to 0.
            return -start;
        }
        // A gap at the end is closed. With a view of 1000 and a picture from -800 to 900, the
        // shift is 100, putting the end edge at 1000.
        return end < viewSize ? viewSize - end : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the whole gesture coming to this view even when neither detector
        // uses an event.
        return true;
    }
}
