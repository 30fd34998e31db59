/*
 * Wraps one private SharedPreferences file chosen by name. Writes go through apply, so they return
 * before reaching disk while later reads in the same process already see the new value.
 */
package tai.mengzhu.circle.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one named SharedPreferences file.
 */
public class PreferenceHelper {
    private final SharedPreferences sp;

    public PreferenceHelper(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key in the file, including ones not written through this class.
     */
    public void clear() {
        sp.edit().clear().apply();
    }
}
