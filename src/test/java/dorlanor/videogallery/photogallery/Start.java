package dorlanor.videogallery.photogallery;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertTrue;

/**
 * Starts the app as its host does: `mvn test -Dtest=Start -Dmedia=FOLDER` puts the pictures and
 * videos of FOLDER (one album per subfolder, or one album of its own) on the device, grants the
 * permissions, launches the launcher activity of the manifest and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Device.prepare();
        String media = System.getProperty("media");
        // Without -Dmedia the device starts with no media.
        if (media != null) {
            addFolder(new File(media));
        }
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The class comes from the manifest's launch intent, so a change of launcher needs no edit
        // here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Device.settle();
        assertTrue(Device.screenshot(activity, "start").isFile());
    }

    private static void addFolder(File folder) throws Exception {
        File[] files = folder.listFiles();
        // listFiles returns null for a non-folder or an unreadable one, which is treated as empty.
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                addFolder(file);
            } else if (file.getName().matches("(?i).*\\.(jpe?g|png|gif|mp4|3gp|mkv)")) {
                Device.add(folder.getName(), file);
            }
        }
    }
}
