/*
 * Checks two folder adapters on their own and the zoomable image view, each placed in a bare
 * Activity. The adapter tests seed files, build the adapter, bind it through show and tap a row,
 * then check both what the listener got and the path, name and size saved to preferences. The
 * TouchImageView test feeds built multi-touch events straight to onTouchEvent and reads the image
 * matrix, so a pinch, a drag and a tap each have their own check.
 */
package dorlanor.videogallery.photogallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

import dorlanor.videogallery.photogallery.Adapter.ImageByAlbumAdapter;
import dorlanor.videogallery.photogallery.Adapter.OnItemClickListner;
import dorlanor.videogallery.photogallery.Adapter.VideoByAlbumAdapter;
import dorlanor.videogallery.photogallery.MediaData.VideoData;
import dorlanor.videogallery.photogallery.Utils.PreferenceLoader;
import dorlanor.videogallery.photogallery.View.TouchImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The folder adapters that no screen uses yet, and the preview's zoomable view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartsTest {
    /**
     * A plain Activity hosts each view under test as its whole content.
     */
    private Activity activity;
    /**
     * Collects what listeners receive; JUnit makes a new instance per test, so it starts empty
     * each time.
     */
    private final ArrayList<Object> clicked = new ArrayList<>();

    @Before
    public void setUp() {
        // Registers the media store so the seeded files can be indexed and queried.
        Device.prepare();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Binds the adapter in a vertical list as the activity's content, then settles so rows exist
     * before they are read.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        Device.settle();
        return list;
    }

    @Test
    public void imageByAlbumAdapterShowsTheSelectedFolderAndSavesTheTappedImage() throws Exception {
        File beach = Device.photo("Holiday", "beach.png", Color.BLUE, 20);
        Device.photo("Holiday", "sea.png", Color.CYAN, 20);
        Device.photo("Other", "cat.png", Color.RED, 20);
        // Called after the photos are indexed and before the adapter is built.
        MyApplicaiton.getInstance().init();
        ImageByAlbumAdapter adapter = new ImageByAlbumAdapter(activity);
        adapter.setOnItemClickListner((OnItemClickListner<Object>) (view, item) -> clicked.add(item));
        RecyclerView list = show(adapter);
        // Two rows: the Holiday photos, not Other's cat.
        assertEquals(2, adapter.getItemCount());
        android.widget.ImageView thumbnail = list.getChildAt(0).findViewById(R.id.imageView1);
        // Thumbnails load in the background; this waits, through at most 100 settles, for the
        // first one to appear before tapping.
        for (int wait = 0; wait < 100 && thumbnail.getDrawable() == null; wait++) {
            Device.settle();
        }
        list.getChildAt(0).findViewById(R.id.clickableView).performClick();
        assertEquals(beach.getPath(), clicked.get(0));
        // The tap also saves the photo's path, name and size in bytes as a string.
        assertEquals(beach.getPath(), PreferenceLoader.LoadImagePathString(activity));
        assertEquals("beach.png", PreferenceLoader.LoadImageNameString(activity));
        assertEquals(String.valueOf(beach.length()), PreferenceLoader.LoadIMAGE_SIZEString(activity));
    }

    /**
     * Legacy graphics: Glide's video frame decoding aborts Robolectric's native graphics on its
     * worker thread.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void videoByAlbumAdapterShowsTheSelectedFolderAndSavesTheTappedVideo() throws Exception {
        File clip = Device.video("Movies", "clip.mp4");
        Device.video("Movies", "trailer.mp4");
        // Called after both videos are indexed and before the adapter is built.
        MyApplicaiton.getInstance().init();
        VideoByAlbumAdapter adapter = new VideoByAlbumAdapter(activity);
        adapter.setOnItemClickListner((OnItemClickListner<Object>) (view, item) -> clicked.add(item));
        RecyclerView list = show(adapter);
        assertEquals(2, adapter.getItemCount());
        // The listener gets a VideoData for the tapped row, and its path and name are saved in
        // preferences.
        list.getChildAt(0).findViewById(R.id.clickableView).performClick();
        assertEquals(clip.getPath(), ((VideoData) clicked.get(0)).getVideoFullPath());
        assertEquals(clip.getPath(), PreferenceLoader.LoadVIDEO_PATHString(activity));
        assertEquals("clip.mp4", PreferenceLoader.LoadVIDEO_NAMEString(activity));
    }

    /**
     * Builds a finger event with one pointer per x, y pair, ids from 0 upward; an odd trailing
     * value is ignored.
     */
    private static MotionEvent touch(long down, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Unit precision, no meta or button state and no flags, with the event time taken from the
        // current clock.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * The nine values of the matrix, read by index such as Matrix.MTRANS_X.
     */
    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    @Test
    public void touchImageViewZoomsWithAPinchMovesWithADragAndPassesATap() {
        TouchImageView view = new TouchImageView(activity);
        // A 320 by 320 bitmap gives the view a picture to scale.
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        view.setImageBitmap(bitmap);
        view.setOnClickListener(v -> clicked.add(v));
        activity.setContentView(view);
        Device.settle();

        long down = SystemClock.uptimeMillis();
        view.onTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 60, 235));
        // A second finger goes down as pointer index 1, 200 px to the right of the first.
        view.onTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 235, 260, 235));
        // Each step moves the fingers 10 px apart each, so after 5 steps they are 300 px apart
        // instead of 200, a spread of 1.5 times, enough for a zoom above 1.2.
        for (int step = 1; step <= 5; step++) {
            view.onTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 60 - 10 * step, 235, 260 + 10 * step, 235));
        }
        // Lifts the second finger, then the first, ending the pinch.
        view.onTouchEvent(touch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 235, 310, 235));
        view.onTouchEvent(touch(down, MotionEvent.ACTION_UP, 10, 235));
        assertTrue(view.getCurrentZoom() > 1.2f);
        // Kept so the drag can be measured against the zoomed translation.
        float[] zoomed = values(view.getImageMatrix());

        down = SystemClock.uptimeMillis();
        view.onTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 160, 235));
        // A single finger moving 50 px right pans the zoomed picture, changing its x translation
        // by more than half a pixel.
        for (int step = 1; step <= 5; step++) {
            view.onTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 160 + 10 * step, 235));
        }
        view.onTouchEvent(touch(down, MotionEvent.ACTION_UP, 210, 235));
        assertNotEquals(zoomed[Matrix.MTRANS_X], values(view.getImageMatrix())[Matrix.MTRANS_X], 0.5f);
        // Neither the pinch nor the drag counts as a click.
        assertTrue(clicked.isEmpty());

        down = SystemClock.uptimeMillis();
        view.onTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 100, 100));
        // A press and lift at one spot is passed on as a click to the listener.
        view.onTouchEvent(touch(down, MotionEvent.ACTION_UP, 100, 100));
        assertEquals(1, clicked.size());
    }
}
