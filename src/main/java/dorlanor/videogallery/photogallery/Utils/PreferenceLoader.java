/*
 * Wraps one private preference file with fixed-key getters and setters for the current image and
 * video (path, name, date, folder, size, temp path, position), generic key-based accessors and two
 * view flags. Every method opens the file by name through the given Context, so no setup or call
 * order is needed. The fixed-key string and position setters write with apply, which updates
 * memory at once and writes to disk later. The generic and flag setters use commit, which blocks
 * until the write finishes. Typed and generic methods reach the same entry whenever the key string
 * matches.
 */
package dorlanor.videogallery.photogallery.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import static android.content.Context.MODE_PRIVATE;

public class PreferenceLoader {

    private static SharedPreferences preferences;
    /**
     * Name of the private file every method here opens; its keys live apart from the default
     * preferences used by Preferenc and PreferenceUtil, so the same key name in both holds two
     * separate values.
     */
    private static String DataFileName = "dorlanor.videogallery.photogallery";

    //SHARED VALUES
    private static String VIDEO_PATH = "VIDEO_PATH";
    private static String VIDEO_NAME = "VIDEO_NAME";
    private static String VIDEO_DATE = "VIDEO_DATE";
    private static String VIDEO_FOLDER = "VIDEO_FOLDER";

    //SHARED VALUES
    private static String IMAGE_PATH = "IMAGE_PATH";
    private static String IMAGE_NAME = "IMAGE_NAME";
    private static String IMAGE_DATE = "IMAGE_DATE";
    private static String IMAGE_SIZE = "IMAGE_SIZE";
    private static String IMAGE_TEMP_PATH = "IMAGE_TEMP_PATH";
    private static String IMAGE_FOLDER = "IMAGE_FOLDER";

    //SHARED VALUES
    private static String IMAGE_POSI = "IMAGE_POSI";

    /**
     * Read by GetbooleanGRID_VIEW, which falls back to false when the flag was never saved.
     */
    private static String GRID_VIEW = "GRID_VIEW";
    /**
     * Public so callers can pass it to the generic methods; GetbooleanData on this key defaults to
     * false while GetbooleanIMAGE_DISPLAY defaults to true, so an unsaved flag reads false by one
     * route and true by the other.
     */
    public static String IMAGE_DISPLAY = "IMAGE_DISPLAY";


    /**
     * Returns 0 when no position was saved; the value is stored with putInt, so reading this key
     * through GetStringData would throw ClassCastException.
     */
    public static int LoadIMAGE_POSIString(Context context) {
        SharedPreferences prefs = preferences = context.getSharedPreferences(DataFileName, MODE_PRIVATE);
        return prefs.getInt(IMAGE_POSI, 0);
    }

    /**
     * apply returns at once, yet a load right after still sees the new value because the in-memory
     * map is updated before the disk write.
     */
    public static void SaveIMAGE_POSIPref(int value, Context context) {
        Editor editor = context.getSharedPreferences(DataFileName, MODE_PRIVATE).edit();
        editor.putInt(IMAGE_POSI, value);
        editor.apply();
    }

    /**
     * String loaders return an empty string, not null, for an absent key, so an unsaved folder
     * reads the same as one saved as empty.
     */
    public static String LoadIMAGE_FOLDERString(Context context) {
        SharedPreferences prefs = preferences = context.getSharedPreferences(DataFileName, MODE_PRIVATE);
        return prefs.getString(IMAGE_FOLDER, "");
    }

    public static void SaveIMAGE_FOLDERPref(String value, Context context) {
        Editor editor = context.getSharedPreferences(DataFileName, MODE_PRIVATE).edit();
        editor.putString(IMAGE_FOLDER, value);
        editor.apply();
    }

    /**
     * Reads the same entry that SaveStringData(context, "IMAGE_PATH", v) writes, since both use
     * this file and key.
     */
    public static String LoadImagePathString(Context context) {
        SharedPreferences prefs = preferences = context.getSharedPreferences(DataFileName, MODE_PRIVATE);
        return prefs.getString(IMAGE_PATH, "");
    }

    public static void SaveImagePathPref(String value, Context context) {
        Editor editor = context.getSharedPreferences(DataFileName, MODE_PRIVATE).edit();
        editor.putString(IMAGE_PATH, value);
        editor.apply();
    }

    /**
     * The date is kept as whatever string the caller saved; nothing here parses or formats it.
     */
    public static String LoadIMAGE_DATEString(Context context) {
        SharedPreferences prefs = preferences = context.getSharedPreferences(DataFileName, MODE_PRIVATE);
        return prefs.getString(IMAGE_DATE, "");
    }

    public static void SaveIMAGE_DATEPref(String value, Context context) {
        Editor editor = context.getSharedPreferences(DataFileName, MODE_PRIVATE).edit();
        editor.putString(IMAGE_DATE, value);
        editor.apply();
    }

    /**
     * Size is likewise a caller-formatted string, not a number.
     */
    public static String LoadIMAGE_SIZEString(Context context) {
        SharedPreferences prefs = preferences = context.getSharedPreferences(DataFileName, MODE_PRIVATE);
        return prefs.getString(IMAGE_SIZE, "");
    }

    public static void SaveIMAGE_SIZEPref(String value, Context context) {
        Editor editor = context.getSharedPreferences(DataFileName, MODE_PRIVATE).edit();
        editor.putString(IMAGE_SIZE, value);
        editor.apply();
    }

    public static String LoadIMAGE_TEMP_PATHString(Context context) {
        SharedPreferences prefs = preferences = context.getSharedPreferences(DataFileName, MODE_PRIVATE);
        return prefs.getString(IMAGE_TEMP_PATH, "");
    }

    /**
     * The temp path is a separate key from IMAGE_PATH; saving one never changes the other.
     */
    public static void SaveIMAGE_TEMP_PATHPref(String value, Context context) {
        Editor editor = context.getSharedPreferences(DataFileName, MODE_PRIVATE).edit();
        editor.putString(IMAGE_TEMP_PATH, value);
        editor.apply();
    }

    public static String LoadImageNameString(Context context) {
        SharedPreferences prefs = preferences = context.getSharedPreferences(DataFileName, MODE_PRIVATE);
        return prefs.getString(IMAGE_NAME, "");
    }

    public static void SaveImageNamePref(String value, Context context) {
        Editor editor = context.getSharedPreferences(DataFileName, MODE_PRIVATE).edit();
        editor.putString(IMAGE_NAME, value);
        editor.apply();
    }

    /**
     * The video getters mirror the image ones: each reads its own key and returns an empty string
     * when it is absent.
     */
    public static String LoadVIDEO_PATHString(Context context) {
        SharedPreferences prefs = preferences = context.getSharedPreferences(DataFileName, MODE_PRIVATE);
        return prefs.getString(VIDEO_PATH, "");
    }

    public static void SaveVIDEO_PATHPref(String value, Context context) {
        Editor editor = context.getSharedPreferences(DataFileName, MODE_PRIVATE).edit();
        editor.putString(VIDEO_PATH, value);
        editor.apply();
    }

    public static String LoadVIDEO_NAMEString(Context context) {
        SharedPreferences prefs = preferences = context.getSharedPreferences(DataFileName, MODE_PRIVATE);
        return prefs.getString(VIDEO_NAME, "");
    }

    public static void SaveVIDEO_NAMEPref(String value, Context context) {
        Editor editor = context.getSharedPreferences(DataFileName, MODE_PRIVATE).edit();
        editor.putString(VIDEO_NAME, value);
        editor.apply();
    }

    public static String LoadVIDEO_DATEString(Context context) {
        SharedPreferences prefs = preferences = context.getSharedPreferences(DataFileName, MODE_PRIVATE);
        return prefs.getString(VIDEO_DATE, "");
    }

    public static void SaveVIDEO_DATEPref(String value, Context context) {
        Editor editor = context.getSharedPreferences(DataFileName, MODE_PRIVATE).edit();
        editor.putString(VIDEO_DATE, value);
        editor.apply();
    }

    public static String LoadVIDEO_FOLDERString(Context context) {
        SharedPreferences prefs = preferences = context.getSharedPreferences(DataFileName, MODE_PRIVATE);
        return prefs.getString(VIDEO_FOLDER, "");
    }

    public static void SaveVIDEO_FOLDERPref(String value, Context context) {
        Editor editor = context.getSharedPreferences(DataFileName, MODE_PRIVATE).edit();
        editor.putString(VIDEO_FOLDER, value);
        editor.apply();
    }


    //save String data to Shared pref

    public static void SaveStringData(Context context, String key, String value) {
        // commit blocks the calling thread until the file is written, unlike the apply used by the
        // fixed-key setters above.
        Editor editor = context.getSharedPreferences(DataFileName, MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    // Get String data from Shared pref

    public static String GetStringData(Context context, String key) {
        SharedPreferences data = context.getSharedPreferences(DataFileName, MODE_PRIVATE);
        // Unlike the fixed-key loaders, an absent key yields null here, so callers must check for
        // null.
        return data.getString(key, null);
    }

    //save boolean data to Shared pref

    public static void SavebooleanData(Context context, String key, boolean value) {
        Editor editor = context.getSharedPreferences(DataFileName, MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    // Get boolean data from Shared pref

    public static boolean GetbooleanData(Context context, String key) {


        // An unsaved key reads as false.
        SharedPreferences data = context.getSharedPreferences(DataFileName, MODE_PRIVATE);
        return data.getBoolean(key, false);
    }

    /**
     * Same read as GetbooleanData but with a default of true, so a key that was never saved
     * returns true here and false there.
     */
    public static boolean GetbooleanAppNotify(Context context, String key) {
        SharedPreferences data = context.getSharedPreferences(DataFileName, MODE_PRIVATE);
        return data.getBoolean(key, true);
    }

    public static void SaveIntgData(Context context, String key, int value) {
        // Written with commit, so the int is on disk before this returns.
        Editor editor = context.getSharedPreferences(DataFileName, MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }


    public static int GetIntData(Context context, String key) {
        SharedPreferences data = context.getSharedPreferences(DataFileName, MODE_PRIVATE);
        // -1 marks an unsaved key, so a stored -1 can't be told apart from absence.
        return data.getInt(key, -1);
    }

    public static boolean GetbooleanGRID_VIEW(Context context) {
        SharedPreferences data = context.getSharedPreferences(DataFileName, MODE_PRIVATE);
        return data.getBoolean(GRID_VIEW, false);
    }

    public static void SavebooleanGRID_VIEW(Context context, boolean value) {
        Editor editor = context.getSharedPreferences(DataFileName, MODE_PRIVATE).edit();
        editor.putBoolean(GRID_VIEW, value);
        editor.commit();
    }

    public static boolean GetbooleanIMAGE_DISPLAY(Context context) {
        SharedPreferences data = context.getSharedPreferences(DataFileName, MODE_PRIVATE);
        // Defaults to true, so images count as displayed until the flag is saved as false.
        return data.getBoolean(IMAGE_DISPLAY, true);
    }

    public static void SavebooleanIMAGE_DISPLAY(Context context, boolean value) {
        Editor editor = context.getSharedPreferences(DataFileName, MODE_PRIVATE).edit();
        editor.putBoolean(IMAGE_DISPLAY, value);
        editor.commit();
    }


}
