/*
 * Robolectric tests of FavoriteDatabase that use a bare Activity as the Context. favoriteUrls
 * checks the favorites in their stored form: it parses AppStarter.loadJson as a JSON array and
 * maps each element through Gson to FavoriteArticle to collect its url. The recents test drives
 * the SQL side through the FavoriteDatabase instance directly.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.Gson;
import com.valtelio.mangareader.AppHost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The favorites (JSON through AppStarter) and recents (SQL) rules behind jobs 3 to 7. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteStoreTest {
    Activity a;

    @Before
    public void setUp() throws Exception {
        AppHost.site();
        a = Robolectric.buildActivity(Activity.class).setup().get();
    }

    List<String> favoriteUrls() throws Exception {
        // new JSONArray throws if the stored text is not a JSON array, and that error fails the
        // calling test.
        JSONArray stored = new JSONArray(new AppStarter(a).loadJson());
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < stored.length(); i++) {
            urls.add(new Gson().fromJson(stored.get(i).toString(), FavoriteArticle.class).url);
        }
        return urls;
    }

    @Test
    public void favoritesKeepOneEntryPerUrlAndRemoveDropsIt() throws Exception {
        FavoriteDatabase.addFavorite(a, "A", "u/a");
        FavoriteDatabase.addFavorite(a, "A", "u/a");
        FavoriteDatabase.addFavorite(a, "B", "u/b");
        // Adding "u/a" twice keeps a single entry, and the entries stay in order of first
        // addition.
        assertEquals(asList("u/a", "u/b"), favoriteUrls());
        FavoriteDatabase.removeFavorite(a, "u/a");
        assertEquals(asList("u/b"), favoriteUrls());
    }

    @Test
    public void unparsableFavoritesResetTheStore() {
        // With text that is not JSON stored, removeFavorite must clear the store, so loadJson then
        // returns an empty string.
        new AppStarter(a).saveJson("{broken");
        FavoriteDatabase.removeFavorite(a, "u/a");
        assertEquals("", new AppStarter(a).loadJson());
    }

    @Test
    public void recentsKeepOneRowPerUrlNewestFirst() {
        FavoriteDatabase db = FavoriteDatabase.getInstance(a);
        for (String url : new String[] {"u/a", "u/b", "u/a"}) {
            // what the lists do on a tap
            if (db.countRecent(url) != 0) {
                db.removeRecent(url);
            }
            db.addRecent("T " + url, url);
        }
        List<RecentItem> rows = db.getRecents();
        assertEquals(2, rows.size());
        assertEquals("u/a", rows.get(0).url);
        assertEquals("T u/a", rows.get(0).title);
        assertEquals("u/b", rows.get(1).url);
    }
}
