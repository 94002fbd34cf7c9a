/*
 * Collects string keys that other classes share when passing or storing values; each constant's
 * value is spelled exactly like its field name, including currenrtPosition.
 */
package dorlanor.videogallery.photogallery.Utils;

public class Constant {
    public static final String StoragePermission = "StoragePermission";
    public static final String activityname = "activityname";
    public static final String arrayType = "arrayType";
    public static final String currenrtPosition = "currenrtPosition";
    public static final String imagePath = "imagePath";
    public static final String oldPath = "oldPath";
    public static final String title = "title";
    public static final String totalimage = "totalimage";
}
