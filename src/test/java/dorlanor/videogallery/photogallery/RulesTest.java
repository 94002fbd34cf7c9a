/*
 * Checks the app's helpers directly instead of through screens: preference defaults and storage,
 * file deletion with byte counting, extension and size text, photo and album sorting, the
 * application's album index and selection counts, brightness and contrast colour filters, and the
 * name filter of the image grid adapter. Files are written under an app-private "media" folder
 * with chosen sizes and modification times, so each sort and count has a known answer. Sorting is
 * observed through callbacks that record the order as a string of first letters or folder names.
 */
package dorlanor.videogallery.photogallery;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.provider.MediaStore;
import android.widget.Filter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import dorlanor.videogallery.photogallery.Adapter.InnerImageSelectAdapter;
import dorlanor.videogallery.photogallery.MediaData.Album;
import dorlanor.videogallery.photogallery.MediaData.Image;
import dorlanor.videogallery.photogallery.MediaData.ImageData;
import dorlanor.videogallery.photogallery.Utils.FileUtils;
import dorlanor.videogallery.photogallery.Utils.Preferenc;
import dorlanor.videogallery.photogallery.Utils.PreferenceLoader;
import dorlanor.videogallery.photogallery.Utils.PreferenceUtil;
import dorlanor.videogallery.photogallery.Utils.UtillConstant;
import dorlanor.videogallery.photogallery.Utils.Utills;
import dorlanor.videogallery.photogallery.View.AlbumSortingDialogue;
import dorlanor.videogallery.photogallery.View.SortingDialogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {
    private Context context;
    private File folder;

    @Before
    public void setUp() {
        Device.prepare();
        context = RuntimeEnvironment.getApplication();
        // App-private storage, so the files made here stay out of the simulated media folders.
        folder = new File(context.getFilesDir(), "media");
        folder.mkdirs();
    }

    /**
     * Writes the given number of zero bytes, so the file's length equals bytes, and pins its
     * modification time for date sorting.
     */
    private File file(String name, int bytes, long modified) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void preferencesHaveTheirDefaultsAndKeepALists() {
        // On a fresh device the preferences return their defaults: an empty path, position 0, null
        // for an unknown string, -1 for an unknown int.
        assertEquals("", PreferenceLoader.LoadImagePathString(context));
        assertEquals(0, PreferenceLoader.LoadIMAGE_POSIString(context));
        assertNull(PreferenceLoader.GetStringData(context, "missing"));
        assertEquals(-1, PreferenceLoader.GetIntData(context, "missing"));
        assertFalse(PreferenceLoader.GetbooleanGRID_VIEW(context));
        assertTrue(PreferenceLoader.GetbooleanIMAGE_DISPLAY(context));
        assertTrue(PreferenceLoader.GetbooleanAppNotify(context, "missing"));
        PreferenceLoader.SaveVIDEO_NAMEPref("clip.mp4", context);
        assertEquals("clip.mp4", PreferenceLoader.LoadVIDEO_NAMEString(context));

        Preferenc preferenc = new Preferenc(context);
        assertTrue(preferenc.getListString("oldPath").isEmpty());
        // The second entry contains a space, so a saved list must come back with both entries
        // whole and in order.
        preferenc.putListString("oldPath", new ArrayList<>(Arrays.asList("/a/b.mp4", "/c d/e.mp4")));
        assertEquals(Arrays.asList("/a/b.mp4", "/c d/e.mp4"), preferenc.getListString("oldPath"));
        // An unset key returns the given default.
        assertEquals(7, preferenc.getInt("StoragePermission", 7));

        PreferenceUtil util = PreferenceUtil.getInstance(context);
        util.putString("key", "value");
        assertEquals("value", util.getString("key", null));
        util.remove("key");
        assertEquals("none", util.getString("key", "none"));
    }

    @Test
    public void deleteFileRemovesATreeAndCountsItsBytes() throws IOException {
        File inner = new File(folder, "inner");
        inner.mkdirs();
        file("a.png", 10, 0);
        new FileOutputStream(new File(inner, "b.png")).close();
        UtillConstant.mDeleteFileCount = 0;
        // Directory lengths are read before deletion, because the count adds every removed entry's
        // length, directories included.
        long folders = folder.length() + inner.length();
        assertTrue(UtillConstant.deleteFile(folder));
        assertFalse(folder.exists());
        // Folder lengths plus 10 bytes from a.png; b.png is empty and adds 0.
        assertEquals(folders + 10, UtillConstant.mDeleteFileCount);
        // A second call finds nothing left to remove and returns false, as does null.
        assertFalse(UtillConstant.deleteFile(folder));
        assertFalse(UtillConstant.deleteFile(null));
    }

    @Test
    public void utillsDeleteFileDropsTheMediaRowOnlyWhenTheFileIsGone() throws IOException {
        File photo = Device.photo("Holiday", "beach.png", Color.RED, 4);
        File locked = new File(photo.getParentFile(), "locked");
        locked.mkdirs();
        new FileOutputStream(new File(locked, "x")).close();
        // A non-empty folder is not removed, so the call reports false.
        assertFalse(Utills.deleteFile(context, locked));
        assertTrue(Utills.deleteFile(context, photo));
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            // Once the photo file is gone its media row is gone too, leaving the query empty.
            assertEquals(0, cursor.getCount());
        }
        assertTrue(Utills.SDCARD_PATH_VIDEO.endsWith(File.separator));
    }

    @Test
    public void fileUtilsReadExtensionsSizesAndCopy() throws IOException {
        assertEquals("mp4", FileUtils.getExtension("/a.b/clip.mp4"));
        // The dot in the folder name "a.b" does not count; a file name without a dot yields "".
        assertEquals("", FileUtils.getExtension("/a.b/clip"));
        // 1000 bytes reads as 1.00 kB, so the unit step here is 1000.
        assertEquals("1.00 kB", FileUtils.convertToHumanReadableSize(context, 1000));
        File copy = FileUtils.copyFile(file("a.png", 5, 0), new File(folder, "b.png"));
        assertEquals(5, copy.length());
    }

    /**
     * Three images with known sizes and times: b is 30 bytes at 2e12, C is 10 bytes at 3e12, a is
     * 20 bytes at 1e12.
     */
    private ArrayList<Image> images() throws IOException {
        return new ArrayList<>(Arrays.asList(
                new Image(1, "b.png", file("b.png", 30, 2_000_000_000_000L).getPath(), null, null, false),
                new Image(2, "C.png", file("C.png", 10, 3_000_000_000_000L).getPath(), null, null, false),
                new Image(3, "a.png", file("a.png", 20, 1_000_000_000_000L).getPath(), null, null, false)));
    }

    /**
     * Joins first letters, so an order reads as a short string such as "abC".
     */
    private static String names(ArrayList<Image> images) {
        StringBuilder names = new StringBuilder();
        for (Image image : images) {
            names.append(image.name.charAt(0));
        }
        return names.toString();
    }

    @Test
    public void photoSortingFollowsNameDateAndSizeInBothDirections() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        final ArrayList<String> results = new ArrayList<>();
        ArrayList<Image> list = images();
        SortingDialogue sorting = new SortingDialogue(activity, list, sorted -> results.add(names(sorted)));
        // Building the dialog stores these defaults.
        assertEquals("Name", PreferenceLoader.GetStringData(activity, SortingDialogue.SortingName));
        assertEquals("Asending", PreferenceLoader.GetStringData(activity, SortingDialogue.SortingType));
        // Seven pairs but six expected results: the unknown "Colour" field produces no callback,
        // yet it is still stored as the sort name.
        String[][] pairs = {{"Name", "Asending"}, {"Name", "Desending"}, {"Last modifyDate", "Asending"},
                {"Last modifyDate", "Desending"}, {"Size", "Asending"}, {"Size", "Desending"}, {"Colour", "Asending"}};
        for (String[] pair : pairs) {
            sorting.Sorting(pair[0], pair[1]);
        }
        // Name order "abC" puts the capital C last, so names compare ignoring case; by date a, b,
        // C is 1e12, 2e12, 3e12; by size C, a, b is 10, 20, 30 bytes.
        assertEquals(Arrays.asList("abC", "Cba", "abC", "Cba", "Cab", "baC"), results);
        assertEquals("Colour", PreferenceLoader.GetStringData(activity, SortingDialogue.SortingName));
    }

    private Album album(String name, int files, long modified) throws IOException {
        File dir = new File(folder, name);
        dir.mkdirs();
        for (int i = 0; i < files; i++) {
            new FileOutputStream(new File(dir, i + ".png")).close();
        }
        // Set after the files are written, since adding files to a directory changes its
        // modification time.
        dir.setLastModified(modified);
        Album album = new Album();
        album.foldername = name;
        album.folderPath = dir.getPath();
        return album;
    }

    @Test
    public void albumSortingFollowsNameDateAndSizeInBothDirections() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        final ArrayList<String> results = new ArrayList<>();
        // The files are empty, so only their counts differ: C has 1, a has 2, b has 3, which the
        // "Cab" size order reflects.
        ArrayList<Album> list = new ArrayList<>(Arrays.asList(album("b", 3, 2_000_000_000_000L),
                album("C", 1, 3_000_000_000_000L), album("a", 2, 1_000_000_000_000L)));
        AlbumSortingDialogue sorting = new AlbumSortingDialogue(activity, list, sorted -> {
            StringBuilder names = new StringBuilder();
            for (Album album : sorted) {
                names.append(album.foldername);
            }
            results.add(names.toString());
        });
        String[][] pairs = {{"Name", "Asending"}, {"Name", "Desending"}, {"Last modifyDate", "Asending"},
                {"Last modifyDate", "Desending"}, {"Size", "Asending"}, {"Size", "Desending"}};
        for (String[] pair : pairs) {
            sorting.Sorting(pair[0], pair[1]);
        }
        assertEquals(Arrays.asList("abC", "Cba", "abC", "Cba", "Cab", "baC"), results);
    }

    @Test
    public void applicationIndexesBucketsAndCountsSelections() throws IOException {
        Device.photo("Holiday", "beach.png", Color.RED, 4);
        Device.photo("Holiday", "sea.png", Color.RED, 4);
        Device.photo("Camera", "cat.png", Color.RED, 4);
        Device.video("Movies", "clip.mp4");
        Device.video("Shows", "episode.mp4");
        // Two photo folders and two video folders are indexed.
        MyApplicaiton application = MyApplicaiton.getInstance();
        application.init();
        // Videos are kept apart, so only Holiday and Camera count as albums.
        assertEquals(2, application.getAllAlbum().size());
        assertEquals("Camera", application.getImageByAlbum(application.getSelectedFolderId()).get(0).folderName);
        assertEquals("Shows", application.getVideoByAlbum(application.getSelectedVideoFolderId()).get(0).folderName);
        // An unknown folder id gives an empty list.
        assertTrue(application.getImageByAlbum("unknown").isEmpty());

        ImageData image = application.getImageByAlbum(application.getSelectedFolderId()).get(0);
        application.addSelectedImage(image);
        // Adding the same image twice counts twice, giving 2.
        application.addSelectedImage(image);
        assertEquals(2, image.imageCount);
        // An index past the end changes nothing; removing index 0 brings the count down to 1 and
        // leaves one selection.
        application.removeSelectedImage(5);
        application.removeSelectedImage(0);
        assertEquals(1, image.imageCount);
        assertEquals(1, application.getSelectedImages().size());
    }

    /**
     * Draws the colour through the filter onto a single pixel and reads it back, so a filter's
     * effect shows up as one colour value.
     */
    private static int filtered(int colour, ColorFilter filter) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(colour);
        paint.setColorFilter(filter);
        new Canvas(bitmap).drawPaint(paint);
        return bitmap.getPixel(0, 0);
    }

    @Test
    public void brightnessAndContrastFiltersLightenDarkenAndStretch() {
        int grey = Color.rgb(100, 100, 100);
        // Brightness scales by value/100: 100 keeps grey, 200 saturates to white, 0 gives black,
        // and 50 halves 100 to about 50.
        assertEquals(grey, filtered(grey, ImageEditClass.setBrightness(100)));
        assertEquals(Color.WHITE, filtered(grey, ImageEditClass.setBrightness(200)));
        assertEquals(Color.BLACK, filtered(grey, ImageEditClass.setBrightness(0)));
        assertEquals(50, Color.red(filtered(grey, ImageEditClass.setBrightness(50))), 1);
        assertEquals(grey, filtered(grey, ImageEditClass.setContrast(0)));
        // The expectations fit a scale of 1 + c around mid-grey: 100 × 1.5 − 63.75 ≈ 86, while −1
        // flattens every channel to 127.5, read back as 128.
        assertEquals(Color.rgb(86, 86, 86), filtered(grey, ImageEditClass.setContrast(0.5f)));
        assertEquals(Color.rgb(128, 128, 128), filtered(grey, ImageEditClass.setContrast(-1)));
    }

    @Test
    public void nameFilterKeepsMatchingImagesIgnoringCase() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        InnerImageSelectAdapter adapter = new InnerImageSelectAdapter(activity, activity, images());
        Filter filter = adapter.getFilter();
        // Filtering runs asynchronously and publishes on the main thread, hence the settle; "c.P"
        // matches only C.png when case is ignored.
        filter.filter("c.P");
        Device.settle();
        assertEquals(1, adapter.getCount());
        assertEquals("C.png", adapter.getItem(0).name);
        // An empty query restores all three images.
        filter.filter("");
        Device.settle();
        assertEquals(3, adapter.getCount());
    }
}
