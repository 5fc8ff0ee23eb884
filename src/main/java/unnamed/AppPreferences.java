package unnamed;

import android.content.SharedPreferences;

/**
 * Holds the app's default SharedPreferences once a caller has assigned them.
 */
public final class AppPreferences {
    /**
     * Null until a caller assigns it. Reads before that get null.
     */
    public static SharedPreferences preferences;

    private AppPreferences() {
    }
}
