/*
 * Reuses the adjustment screen: super.onCreate builds the layout and the back and Done listeners,
 * then this hides the slider and shows the effect row. Every effect tap builds a fresh
 * ColorMatrix, so effects replace each other instead of stacking. Done draws imageEffectbit, not
 * img_original_bitmap, through the current filter.
 */
package dorlanor.videogallery.photogallery;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dorlanor.videogallery.photogallery.Utils.UtillConstant;

/**
 * Colour effects on UtillConstant.imageEffectbit, shown as they apply. Done returns the picture
 * with the effect to the editor; back returns it unchanged.
 */
public class ImageEditEffectActivity extends ImageBrightnessContrastActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.txt_title)).setText("Effect");
        // super.onCreate showed img_original_bitmap, so the preview is switched to this screen's
        // source.
        img_preview.setImageBitmap(source());
        findViewById(R.id.seekbar).setVisibility(View.GONE);
        findViewById(R.id.lin_effects).setVisibility(View.VISIBLE);
        // These buttons share the one onClick with the back and Done buttons set up by super.
        for (int id : new int[]{R.id.effect_original, R.id.effect_grey, R.id.effect_sepia, R.id.effect_negative}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected Bitmap source() {
        return UtillConstant.imageEffectbit;
    }

    @Override
    public void onClick(View v) {
        ColorMatrix matrix = new ColorMatrix();
        switch (v.getId()) {
            case R.id.effect_grey:
                matrix.setSaturation(0);
                break;
            case R.id.effect_sepia:
                matrix.setSaturation(0);
                ColorMatrix tint = new ColorMatrix();
                // Applied after greying, this keeps red and dims green and blue. For example, a
                // grey of 200 becomes 200, 190, 164, a warm brown.
                tint.setScale(1f, 0.95f, 0.82f, 1f);
                matrix.postConcat(tint);
                break;
            case R.id.effect_negative:
                // Each colour channel c becomes 255 - c and alpha is kept; for example, red 30
                // becomes 225.
                matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                break;
            // The matrix is left as identity, which clears any effect shown.
            case R.id.effect_original:
                break;
            default:
                // Return here so the back and Done handling is not followed by a setFilter.
                super.onClick(v);
                return;
        }
        setFilter(new ColorMatrixColorFilter(matrix));
    }
}
