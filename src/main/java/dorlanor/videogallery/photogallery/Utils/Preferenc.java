/*
 * Reads and writes ints, strings and string lists in the app's default shared preferences. A list
 * is stored as one string, joined with a fixed separator and split back on that separator when
 * read.
 */
package dorlanor.videogallery.photogallery.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class Preferenc {
    private SharedPreferences preferences;

    public Preferenc(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getInt(String name, int defaultValue) {
        return preferences.getInt(name, defaultValue);
    }

    public String getString(String name) {
        // Returns an empty string, not null, for a missing key.
        return preferences.getString(name, "");
    }

    public ArrayList<String> getListString(String name) {
        // An absent key gives an empty list, and an element that contains the separator comes back
        // as several elements.
        String[] split = TextUtils.split(preferences.getString(name, ""), "‚‗‚");
        return new ArrayList<>(Arrays.asList(split));
    }

    public void putInt(String name, int value) {
        preferences.edit().putInt(name, value).apply();
    }

    public void putListString(String name, ArrayList<String> stringList) {
        String[] myStringList = stringList.toArray(new String[stringList.size()]);
        preferences.edit().putString(name, TextUtils.join("‚‗‚", myStringList)).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }


}
