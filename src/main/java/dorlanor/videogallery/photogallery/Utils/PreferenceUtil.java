/*
 * Gives one process-wide wrapper over the app's default shared preferences, created on the first
 * getInstance call and reused afterwards. Each setter opens a fresh editor and commits at once,
 * blocking until the write is done, while getters take a caller-given default.
 */
package dorlanor.videogallery.photogallery.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtil {

    /**
     * Built from the Context of the first getInstance call; contexts passed later are ignored.
     */
    private static PreferenceUtil instance;
    private SharedPreferences SP;

    private PreferenceUtil(Context ctx) {
        SP = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static PreferenceUtil getInstance(Context ctx) {

        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed it from each building one.
        if (instance == null) {
            // Double-checked locking

            synchronized (PreferenceUtil.class) {
                if (instance == null) {
                    instance = new PreferenceUtil(ctx);
                }
            }
        }

        return instance;
    }

    public SharedPreferences.Editor getEditor() {
        return SP.edit();
    }

    public void putString(String key, String value) {
        getEditor().putString(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return SP.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        getEditor().putInt(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return SP.getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return SP.getBoolean(key, defValue);
    }

    public void remove(String key) {
        getEditor().remove(key).commit();
    }

    public void clearPreferences() {
        getEditor().clear().commit();
    }

}
