/*
 * Holds shared static constants for the gallery code: one integer request code and two string
 * keys.
 */
package dorlanor.videogallery.photogallery.helpers;

public class ConstantsCustomGallery {

    public static final int REQUEST_CODE = 2000;
    public static final String INTENT_EXTRA_ALBUM = "album";
    public static final String BUCKET_ID = "bucketid";

}
