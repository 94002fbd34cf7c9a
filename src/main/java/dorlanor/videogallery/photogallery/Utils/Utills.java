package dorlanor.videogallery.photogallery.Utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/**
 * The SD-card tree that the user granted, deletes that go through it, and the folder that locked
 * videos move to.
 */
public class Utills {
    /**
     * Ends with a separator so a file name can be appended directly.
     */
    public static final String SDCARD_PATH_VIDEO = new File(UtillConstant.APP_DIRECTORY, ".lockvideo").getPath() + File.separator;
    private static final String SD_CARD_URI = "sdCardUri";

    public static void saveSdCardInfo(Context context, Uri treeUri) {
        // A null tree clears the saved grant.
        PreferenceUtil.getInstance(context).putString(SD_CARD_URI, treeUri == null ? null : treeUri.toString());
    }

    /**
     * Deletes the file, through the granted tree where a plain delete fails, and removes its rows
     * from the media store so that the lists follow.
     */
    public static boolean deleteFile(Context context, File file) {
        // A plain delete is tried first; the granted tree is used only when it fails.
        boolean deleted = file.delete();
        if (!deleted) {
            DocumentFile document = getDocumentFile(context, file);
            deleted = document != null && document.delete();
        }
        if (deleted) {
            String[] args = new String[]{file.getPath()};
            // Rows are matched by path in both tables, since the file may be a photo or a video.
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", args);
            context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", args);
        }
        return deleted;
    }

    /**
     * Walks the granted tree down to the file; null when no tree was granted or the file lies
     * outside it.
     */
    private static DocumentFile getDocumentFile(Context context, File file) {
        String saved = PreferenceUtil.getInstance(context).getString(SD_CARD_URI, null);
        if (saved == null) {
            return null;
        }
        Uri treeUri = Uri.parse(saved);
        // A tree id has the form volume:relative path; "primary:DCIM" maps to the external storage
        // folder plus DCIM, and any other volume to /storage/volume. An id without a colon makes
        // substring throw.
        String treeId = DocumentsContract.getTreeDocumentId(treeUri);
        String volume = treeId.substring(0, treeId.indexOf(':'));
        File volumeRoot = volume.equals("primary") ? Environment.getExternalStorageDirectory() : new File("/storage", volume);
        String treePath = new File(volumeRoot, treeId.substring(treeId.indexOf(':') + 1)).getPath();
        if (!file.getPath().startsWith(treePath)) {
            return null;
        }
        DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
        // Empty parts, such as the one before a leading slash, are skipped.
        for (String part : file.getPath().substring(treePath.length()).split("/")) {
            if (document != null && !part.isEmpty()) {
                // findFile returns null for a missing part, and the walk then stays at null.
                document = document.findFile(part);
            }
        }
        return document;
    }
}
