package dorlanor.videogallery.photogallery;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import com.squareup.picasso.PicassoProvider;

import host.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The host's part under Robolectric: the media store, media files on external storage as the
 * device's scanner would index them, the permissions a user grants, and a picture of the screen.
 */
public class Device {

    /**
     * Registers the media store and, as a device does at the start of the process, the providers
     * of the manifest that Robolectric would only create on first use; grants the permissions.
     */
    public static void prepare() {
        // MediaStore URIs use the "media" authority. It must be registered before add inserts
        // anything.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The authority has to match the manifest's, which is the application id plus this suffix.
        Robolectric.setupContentProvider(PicassoProvider.class, BuildConfig.APPLICATION_ID + ".com.squareup.picasso");
        Application application = RuntimeEnvironment.getApplication();
        // These permissions are granted up front so the app's permission checks pass without a
        // prompt.
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Copies a picture or video onto external storage under the album's folder and indexes it.
     */
    public static File add(String album, File source) throws IOException {
        File file = new File(new File(Environment.getExternalStorageDirectory(), album), source.getName());
        file.getParentFile().mkdirs();
        // A source already at its target path is not copied onto itself.
        if (!source.equals(file)) {
            java.nio.file.Files.copy(source.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        // The extension picks the table. "clip.MP4" counts as a video and "beach.png" as an image.
        // Every video is typed video/mp4.
        boolean video = source.getName().matches("(?i).*\\.(mp4|3gp|mkv)");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/png");
        // DATE_TAKEN takes the copy's modification time in milliseconds.
        values.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
        RuntimeEnvironment.getApplication().getContentResolver().insert(video
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /**
     * A PNG of one colour, size by size pixels, written to the album and indexed.
     */
    public static File photo(String album, String name, int color, int size) throws IOException {
        // The source is written in the app's data folder, outside external storage, and add copies
        // it into the album. A later file with the same name replaces it.
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir().getParentFile(), name);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(source)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return add(album, source);
    }

    public static File video(String album, String name) throws IOException {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir().getParentFile(), name);
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        return add(album, source);
    }

    /**
     * Lets background tasks finish and the main looper run what they post: at least a few rounds,
     * then until no AsyncTask runs or waits and the main looper is idle, for five seconds at most.
     */
    public static void settle() {
        // Assumes AsyncTask's shared executor is a ThreadPoolExecutor, so its active count and
        // queue can be read.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // 200 rounds with 25 ms sleeps caps the wait at about five seconds plus the time spent
        // idling.
        for (int round = 0; round < 200; round++) {
            idleMainLooper();
            boolean busy = tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle();
            // At least eight rounds run even when idle, because a task's posted result may start
            // further work only after the looper turns.
            if (round >= 8 && !busy) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop carries on.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * A finger pressed on the view, held past the long-press timeout, then lifted.
     */
    public static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The hold runs 100 ms past the long-press timeout, so the long press fires before the
        // finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idleMainLooper();
    }

    /**
     * Starts the activity that the given one asked for, with its intent, as the system would.
     */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent needs an explicit component. A chooser or other implicit intent has none and
        // fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public static File screenshot(Activity activity, String name) throws IOException {
        View view = activity.getWindow().getDecorView();
        // At least 1 by 1, because a bitmap cannot be zero-sized when the window has not been laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        // "target" is relative, so the picture lands under the test run's working directory.
        File file = new File("target", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
