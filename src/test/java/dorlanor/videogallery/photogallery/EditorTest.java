/*
 * Follows one 200-pixel grey photo from the recent-photos grid into the preview screen, then into
 * the editor and its brightness, contrast and effect screens, checking what each control does to
 * the picture, the files and the media store. setUp seeds the photo, opens RecentPhotoActivity and
 * taps its first cell, so every test begins on PreviewEditImageActivity, and edit() moves on from
 * there. The screens hand the picture on through the static UtillConstant.img_original_bitmap and
 * keep choices in MyApplicaiton, so tests read results there and clear static fields that could
 * carry over from an earlier test.
 */
package dorlanor.videogallery.photogallery;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import dorlanor.videogallery.photogallery.Utils.PreferenceLoader;
import dorlanor.videogallery.photogallery.Utils.UtillConstant;
import dorlanor.videogallery.photogallery.View.StickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics gives real pixels, which the brightness and effect checks read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * The seeded photo, kept so tests can check its path, delete it or compare sizes with it.
     */
    private File photo;
    private PreviewEditImageActivity preview;

    @Before
    public void setUp() throws Exception {
        // Cleared because the static list outlives each test, and a list left from an earlier test
        // could carry into this one.
        RecentPhotoActivity.images = null;
        Device.prepare();
        // A uniform grey of 100 per channel, so brightness and negative results can be checked at
        // any single pixel.
        photo = Device.photo("Holiday", "beach.png", Color.rgb(100, 100, 100), 200);
        RecentPhotoActivity recent = Robolectric.buildActivity(RecentPhotoActivity.class).setup().get();
        Device.settle();
        android.widget.GridView grid = recent.findViewById(R.id.grid_view_image_select);
        // The grid's first cell is the only photo; tapping it asks for the preview screen.
        grid.getChildAt(0).findViewById(R.id.image_view_image_select_1).performClick();
        // Device.next starts the preview with the intent the grid sent, as the system would.
        preview = (PreviewEditImageActivity) Device.next(recent);
    }

    /**
     * Taps edit on the preview and starts the editor it asks for.
     */
    private ImageEditClass edit() throws Exception {
        preview.findViewById(R.id.img_edit).performClick();
        return (ImageEditClass) Device.next(preview);
    }

    /**
     * Counts only direct children of the editor's content view that are StickerViews; nested views
     * are not counted.
     */
    private static int stickers(Activity editor) {
        ViewGroup content = editor.findViewById(R.id.rel_main_content);
        int count = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            count += content.getChildAt(i) instanceof StickerView ? 1 : 0;
        }
        return count;
    }

    @Test
    public void previewTogglesItsBarsSetsTheWallpaperAndShowsDetails() {
        assertEquals("beach.png", ((TextView) preview.findViewById(R.id.txt_title)).getText().toString());
        // One tap on the picture hides the header and footer, a second brings the header back.
        preview.findViewById(R.id.img_preview).performClick();
        assertEquals(View.GONE, preview.findViewById(R.id.rel_header).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.rel_footer).getVisibility());
        preview.findViewById(R.id.img_preview).performClick();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.rel_header).getVisibility());

        preview.findViewById(R.id.rel_set_wallpaper).performClick();
        // The wallpaper set from the preview has the photo's width of 200.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(preview)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(200, wallpaper.getWidth());

        preview.findViewById(R.id.img_info).performClick();
        // The details come up in an AlertDialog, read through its window's view tree.
        View details = ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()).getWindow().getDecorView();
        assertEquals(photo.getPath(), ((TextView) details.findViewById(R.id.txt_img_path)).getText().toString());
        Device.settle();
    }

    @Test
    public void aPhotoThatIsGoneSetsNoWallpaperAndClosesTheEditor() throws Exception {
        // With the file gone, both setting the wallpaper and opening the editor must fail gently.
        photo.delete();
        preview.findViewById(R.id.rel_set_wallpaper).performClick();
        assertEquals("Wallpaper not set.", ShadowToast.getTextOfLatestToast());
        // The editor cannot load the missing photo and finishes itself.
        assertTrue(edit().isFinishing());
    }

    @Test
    public void previewSharesThePhotoAndOffersWhatsAppOnlyWhenInstalled() {
        preview.findViewById(R.id.img_share).performClick();
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Share goes through a chooser; the stream inside it points at the Holiday photo.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("Holiday/beach.png"));

        // Before WhatsApp is installed the tap only shows a toast; once the package is installed
        // the same tap sends a chooser aimed at it.
        preview.findViewById(R.id.img_whatsapp).performClick();
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(preview.getPackageManager()).installPackage(whatsapp);
        preview.findViewById(R.id.img_whatsapp).performClick();
        Intent toWhatsapp = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", toWhatsapp.getPackage());
    }

    @Test
    public void previewDeleteRemovesThePhotoAndReturnsToTheAlbum() throws Exception {
        // Deleting removes the file after the background work settles and then returns to the
        // album screen.
        preview.findViewById(R.id.img_delete).performClick();
        Device.settle();
        assertFalse(photo.exists());
        assertTrue(Device.next(preview) instanceof AlbumSubPhotoActivity);
    }

    @Test
    public void textStickerIsStyledAndAddedOverThePicture() throws Exception {
        ImageEditClass editor = edit();
        // Opens the text dialog; the settle lets its lists bind before rows are tapped.
        editor.findViewById(R.id.img_text_font).performClick();
        Device.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_view)).setText("Hello");
        // Done copies the typed text into the preview line.
        dialog.findViewById(R.id.img_done).performClick();
        TextView preview = dialog.findViewById(R.id.txt_enter_preview);
        assertEquals("Hello", preview.getText().toString());

        RecyclerView fonts = dialog.findViewById(R.id.recycler_view_font_style);
        // Font row 2 is recorded as the chosen position in MyApplicaiton.
        fonts.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, MyApplicaiton.getInstance().getPosition());
        RecyclerView gradients = dialog.findViewById(R.id.recycler_view_font_gradient);
        // Gradient row 3 puts a shader on the preview's paint, and emboss a mask filter.
        gradients.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertNotNull(preview.getPaint().getShader());
        dialog.findViewById(R.id.radio_emboss).performClick();
        assertNotNull(preview.getPaint().getMaskFilter());

        // The colour button opens the picker fragment; onColorSelected is then called as the
        // picker would call it, and the colour lands in MyApplicaiton.
        dialog.findViewById(R.id.ibtn_color_text).performClick();
        Device.settle();
        assertNotNull(editor.getSupportFragmentManager().findFragmentByTag("color-picker-dialog"));
        editor.onColorSelected(0, Color.GREEN);
        assertEquals(Color.GREEN, MyApplicaiton.getInstance().getColor());

        dialog.findViewById(R.id.btn_ok).performClick();
        // Advances the main looper's clock two seconds so work OK posts with a delay runs before
        // the sticker is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, stickers(editor));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emojiStickerMovesResizesAndIsDeletedWithItsHandles() throws Exception {
        ImageEditClass editor = edit();
        // The emoji button shows the emoji panel; tapping the first emoji adds one sticker.
        editor.findViewById(R.id.img_emoji).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rel_emoji).getVisibility());
        Device.settle();
        RecyclerView emoji = editor.findViewById(R.id.recycler_view_emoji);
        emoji.findViewHolderForAdapterPosition(0).itemView.performClick();
        Device.settle();
        assertEquals(1, stickers(editor));
        // The sticker is taken as the child at index 1 of the content view.
        StickerView sticker = (StickerView) ((ViewGroup) editor.findViewById(R.id.rel_main_content)).getChildAt(1);
        sticker.draw(new android.graphics.Canvas(Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)));

        float centre = sticker.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        // A press at 1,1 is outside the sticker and is not consumed, while one at its centre is.
        assertFalse(sticker.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(sticker.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre, centre, 0)));
        // Drags the sticker 10 right and 5 down, so its centre becomes x, y.
        sticker.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, centre + 10, centre + 5, 0));
        sticker.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, centre + 10, centre + 5, 0));

        float x = centre + 10, y = centre + 5;
        // Before resizing, a point 60 right of the centre is outside the sticker.
        assertFalse(sticker.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x + 60, y, 0)));
        // Dragging from 48,48 below-right of the centre to 68,68 grows the sticker, after which
        // the point 60 right of centre is inside it.
        sticker.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x + 48, y + 48, 0));
        sticker.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + 68, y + 68, 0));
        sticker.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + 68, y + 68, 0));
        assertTrue(sticker.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x + 60, y, 0)));
        sticker.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + 60, y, 0));

        // A press at 68,68 up-left of the centre, where the grown sticker's other handle now sits,
        // removes it.
        sticker.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x - 68, y - 68, 0));
        assertEquals(0, stickers(editor));
    }

    @Test
    public void saveWritesANewPngIntoTheMediaStoreAndOpensItsPreview() throws Exception {
        ImageEditClass editor = edit();
        editor.findViewById(R.id.rel_done).performClick();
        Device.settle();
        // The editor stores the saved file's path in preferences, which is how the test finds it.
        File saved = new File(PreferenceLoader.LoadImagePathString(editor));
        // Saved into the app's own folder at the photo's full width of 200, and indexed once.
        assertEquals(UtillConstant.APP_DIRECTORY, saved.getParentFile());
        assertEquals(200, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        try (Cursor cursor = editor.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                "_data=?", new String[]{saved.getPath()}, null)) {
            assertEquals(1, cursor.getCount());
        }
        // After saving, the editor asks for the preview of the new file.
        assertTrue(Device.next(editor) instanceof PreviewEditImageActivity);

        editor.findViewById(R.id.rel_set_wallpaper).performClick();
        assertNotNull(shadowOf(WallpaperManager.getInstance(editor)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void saveWithoutTheAppFolderSaysSoAndStaysInTheEditor() throws Exception {
        ImageEditClass editor = edit();
        // Removing the app folder before saving makes the save fail; the editor shows a toast and
        // does not finish.
        org.apache.commons.io.FileUtils.deleteDirectory(UtillConstant.APP_DIRECTORY);
        editor.findViewById(R.id.rel_done).performClick();
        Device.settle();
        assertEquals("Image not saved.", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void brightnessDoneReturnsTheBrighterPictureToTheEditor() throws Exception {
        ImageEditClass editor = edit();
        editor.findViewById(R.id.img_brightness).performClick();
        ImageBrightnessContrastActivity brightness = (ImageBrightnessContrastActivity) Device.next(editor);
        ((SeekBar) brightness.findViewById(R.id.seekbar)).setProgress(200);
        brightness.findViewById(R.id.rel_done).performClick();
        assertEquals(Color.WHITE, UtillConstant.img_original_bitmap.getPixel(40, 40));
        // The intent back to the editor carries BACK false, the extra telling it a change was
        // made.
        Intent back = shadowOf(brightness).getNextStartedActivity();
        assertFalse(back.getBooleanExtra("BACK", true));
    }

    @Test
    public void contrastBackLeavesThePictureUnchanged() throws Exception {
        ImageEditClass editor = edit();
        editor.findViewById(R.id.img_contrast).performClick();
        ImageBrightnessContrastActivity contrast = (ImageBrightnessContrastActivity) Device.next(editor);
        // Kept to check that back leaves the very same bitmap object in the shared field.
        Bitmap before = UtillConstant.img_original_bitmap;
        ((SeekBar) contrast.findViewById(R.id.seekbar)).setProgress(0);
        // Back discards the contrast change and returns to the editor.
        contrast.onBackPressed();
        assertEquals(before, UtillConstant.img_original_bitmap);
        assertTrue(Device.next(contrast) instanceof ImageEditClass);
    }

    @Test
    public void effectDoneReturnsTheNegativePictureToTheEditor() throws Exception {
        // Cleared so a bitmap an earlier test left in the static field cannot carry into this one.
        UtillConstant.img_original_bitmap = null;
        ImageEditClass editor = edit();
        editor.findViewById(R.id.img_effect).performClick();
        ImageEditEffectActivity effect = (ImageEditEffectActivity) Device.next(editor);
        effect.findViewById(R.id.effect_negative).performClick();
        effect.findViewById(R.id.rel_done).performClick();
        // The negative of grey 100 is 255 minus 100, giving 155 in each channel.
        assertEquals(Color.rgb(155, 155, 155), UtillConstant.img_original_bitmap.getPixel(40, 40));
        ImageEditClass back = (ImageEditClass) Device.next(effect);
        // The editor reopened after the effect lays its content out at the photo's 200-pixel
        // width.
        assertEquals(200, back.findViewById(R.id.rel_main_content).getWidth());
    }
}
