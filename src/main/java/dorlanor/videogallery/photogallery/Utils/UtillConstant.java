/*
 * Holds app-wide static state: the app folder and its hidden temp folder on external storage,
 * shared bitmaps, an image list, and a recursive delete that adds the deleted bytes to
 * mDeleteFileCount.
 */
package dorlanor.videogallery.photogallery.Utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import dorlanor.videogallery.photogallery.MediaData.Image;

public class UtillConstant {
    public static final File TEMP_DIRECTORY;
    public static File APP_DIRECTORY;
    public static Bitmap bitsave;
    public static Bitmap imageEffectbit;
    public static Bitmap img_original_bitmap;
    public static File mSdCard = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
    public static ArrayList<Image> slide_imageArrayList;
    public static Bitmap styled_stiker_image;
    /**
     * Only grows; nothing here resets it.
     */
    public static long mDeleteFileCount = 0;

    static {
        // Both paths are fixed once, at class load, from the external storage root.
        APP_DIRECTORY = new File(mSdCard, "Gallery_Awesome");
        TEMP_DIRECTORY = new File(APP_DIRECTORY, ".temp");
    }

    public static boolean deleteFile(File file) {
        boolean deleted = false;
        if (file == null) {
            deleted = false;
        } else if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (!(files == null || files.length <= 0)) {
                    for (File child : files) {
                        // The recursive call counts the child's length.
                        deleted = deleteFile(child);
                    }
                }
                // Children were counted by the recursive calls above; this adds the directory
                // entry's own length. The result is that of deleting the directory itself,
                // replacing the children's results. Example: files of 100 and 200 bytes add 300
                // plus the folder's length.
                mDeleteFileCount += file.length();
                deleted = file.delete();
            } else {
                mDeleteFileCount += file.length();
                deleted = file.delete();
            }
        }
        return deleted;
    }


}
