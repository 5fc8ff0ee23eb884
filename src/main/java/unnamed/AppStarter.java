package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The favorites store: a JSON array string kept under one key of the app's SharedPreferences
 * (AppConfig.prefsName).
 */
public class AppStarter {
    private static final String KEY_FAVORITES = "favorites";

    private final SharedPreferences prefs;

    public AppStarter(Context context) {
        prefs = context.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
    }

    /**
     * The stored JSON array string, or null when nothing was stored.
     */
    public String loadJson() {
        return prefs.getString(KEY_FAVORITES, null);
    }

    /**
     * Stores the JSON array string, synchronously.
     */
    public void saveJson(String json) {
        // commit writes before returning, so a load right after sees the value. apply would write
        // in the background.
        prefs.edit().putString(KEY_FAVORITES, json).commit();
    }

    /**
     * Opens the store at app start: an absent value is created empty.
     */
    public static void start(Activity activity) {
        AppStarter store = new AppStarter(activity);
        if (!store.prefs.contains(KEY_FAVORITES)) {
            // Created as an empty string, not "[]", so loadJson then returns "" rather than null.
            store.saveJson("");
        }
    }
}
