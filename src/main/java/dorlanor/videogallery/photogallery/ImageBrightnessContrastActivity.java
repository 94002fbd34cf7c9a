/*
 * Serves both adjustments from one layout. While the bar moves, each progress value becomes a
 * ColorFilter from ImageEditClass that is set only on the preview ImageView. Pixels change only on
 * Done, when filtered() draws source() through the last filter into a new bitmap. Subclasses plug
 * in through source() and setFilter, and both exits go through backToEditor.
 */
package dorlanor.videogallery.photogallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import dorlanor.videogallery.photogallery.Utils.UtillConstant;

/**
 * The editor's brightness slider (extra BRIGHTNESS true) or contrast slider (false) over
 * UtillConstant.img_original_bitmap, from 0 to 200 with 100 leaving the picture unchanged. Done
 * returns the filtered picture to the editor; back returns it unchanged.
 */
public class ImageBrightnessContrastActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    protected ImageView img_preview;
    private boolean brightness;
    private ColorFilter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_adjust_layout);
        // With no extra at all, the screen acts as the brightness slider.
        brightness = getIntent().getBooleanExtra("BRIGHTNESS", true);
        ((TextView) findViewById(R.id.txt_title)).setText(brightness ? "Brightness" : "Contrast");
        findViewById(R.id.rel_back).setOnClickListener(this);
        findViewById(R.id.rel_done).setOnClickListener(this);
        img_preview = (ImageView) findViewById(R.id.img_preview);
        img_preview.setImageBitmap(UtillConstant.img_original_bitmap);
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setMax(200);
        // The progress is set before the listener is attached, so no callback fires here and
        // filter stays null until the user moves the bar.
        seekBar.setProgress(100);
        seekBar.setOnSeekBarChangeListener(this);
        // The layout is shared with the effect screen, whose effect buttons are hidden here.
        findViewById(R.id.lin_effects).setVisibility(View.GONE);
    }

    protected void setFilter(ColorFilter filter) {
        // The filter is kept so that Done draws exactly what the preview shows.
        this.filter = filter;
        img_preview.setColorFilter(filter);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Contrast maps progress 0..200 to -1..1: for example 0 gives -1, 100 gives 0 and 150
        // gives 0.5. Brightness receives the raw progress.
        setFilter(brightness ? ImageEditClass.setBrightness(progress) : ImageEditClass.setContrast((progress - 100) / 100f));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The picture this screen works on.
     */
    protected Bitmap source() {
        return UtillConstant.img_original_bitmap;
    }

    /**
     * Draws the source through the filter into a new bitmap of the same size.
     */
    static Bitmap filtered(Bitmap source, ColorFilter filter) {
        // The result is always ARGB_8888 at the source's size, whatever config the source uses.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(filter);
        // With a null filter, for example when Done is pressed before the bar moves, this draws a
        // plain copy of the source.
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /**
     * Opens the editor on the given picture without reloading it from its file.
     */
    static void backToEditor(Activity activity, Bitmap bitmap) {
        // This static field is what the editor reads, so it is overwritten before the editor
        // starts.
        UtillConstant.img_original_bitmap = bitmap;
        activity.startActivity(new Intent(activity, ImageEditClass.class).putExtra("BACK", false));
        // Finishing takes this screen off the back stack, so back from the editor does not return
        // here.
        activity.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_done) {
            backToEditor(this, filtered(source(), filter));
        } else if (v.getId() == R.id.rel_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not simply finish. It reopens the editor with the
        // unfiltered source.
        backToEditor(this, source());
    }
}
