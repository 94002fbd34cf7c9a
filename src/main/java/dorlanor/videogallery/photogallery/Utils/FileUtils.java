package dorlanor.videogallery.photogallery.Utils;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the album and photo screens.
 */
public class FileUtils {

    /**
     * The part of the name after its last dot, without the dot; empty when there is none.
     */
    public static String getExtension(String path) {
        // Only the file name is examined, so a dot in a folder name does not count; "photo.tar.gz"
        // gives "gz".
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String convertToHumanReadableSize(Context context, long size) {
        // The units follow the formatter and the device locale.
        return Formatter.formatFileSize(context, size);
    }

    /**
     * Copies the source to the destination and returns the destination.
     */
    public static File copyFile(File source, File destination) throws IOException {
        // Commons IO overwrites an existing destination and throws IOException on failure.
        org.apache.commons.io.FileUtils.copyFile(source, destination);
        return destination;
    }
}
