// Stand-in for the vagaropref.VagaroPrefs library (unknown outside this code): app-wide key/value
// settings kept in the "VagaroPrefs" SharedPreferences file.
package vagaropref;

import android.content.Context;
import android.content.SharedPreferences;

public class VagaroPrefs {

    private static VagaroPrefs instance;

    private final SharedPreferences prefs;

    private VagaroPrefs(Context context) {
        prefs = context.getSharedPreferences("VagaroPrefs", Context.MODE_PRIVATE);
    }

    public static void initialize(Context context) {
        instance = new VagaroPrefs(context.getApplicationContext());
    }

    /** The settings opened by initialize(Context). */
    public static VagaroPrefs getInstance() {
        return instance;
    }

    /** The stored value of key, or defValue when none is stored. */
    public Object get(String key, Object defValue) {
        Object value = prefs.getAll().get(key);
        return value != null ? value : defValue;
    }

    /** Stores value as text (the callers store JSON strings). */
    public void put(String key, Object value) {
        prefs.edit().putString(key, value == null ? null : value.toString()).apply();
    }
}
