/*
 * Tests the Favorite and Recent pages inside the Library tab, each a swipe-to-refresh list. show
 * reaches a page through the real bottom bar and tab strip, rows waits for and asserts the listed
 * titles, pull fires the refresh listener directly, and tapOpens checks the detail launch from a
 * row. Data is changed through the favorite store between steps, and a refresh or page switch must
 * bring the list up to date.
 */
package com.valtelio.mangareader.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtelio.mangareader.AppHost;
import com.valtelio.mangareader.R;
import com.valtelio.mangareader.view.activity.DetailArticleActivity;
import com.valtelio.mangareader.view.activity.MainActivity;
import com.valtelio.mangareader.view.fragment.LibraryFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppStarter;
import unnamed.FavoriteDatabase;

/** Job 6: the Library tab's Favorite and Recent pages. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    String base;
    MainActivity a;

    @Before
    public void setUp() throws Exception {
        base = AppHost.site();
        a = AppHost.launch(MainActivity.class, new Intent());
    }

    /** Shows Library page i (0 Favorite, 1 Recent) through the app's tabs and returns its view. */
    View show(int i) {
        // The library tab is clicked only when the container does not already hold the library
        // fragment, so repeat calls just switch pages.
        if (!(lib() instanceof LibraryFragment)) {
            a.findViewById(R.id.tab_library).performClick();
            assertTrue(AppHost.settle(() -> lib() instanceof LibraryFragment));
        }
        ((TabLayout) lib().getView().findViewById(R.id.viewpagertab)).getTabAt(i).select();
        // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>, which
        // finds the fragment for position i.
        return lib().getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
    }

    Fragment lib() {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    void rows(View page, String... titles) {
        RecyclerView list = page.findViewById(listId(page));
        List<String> want = asList(titles);
        // The wait result is ignored so the following assertEquals reports both lists on failure.
        AppHost.settle(() -> AppHost.texts(list).equals(want));
        assertEquals(want, AppHost.texts(list));
    }

    static int listId(View page) {
        // A page containing recyler_favorite is treated as Favorite, any other as Recent.
        return page.findViewById(R.id.recyler_favorite) != null ? R.id.recyler_favorite : R.id.recyler_recent;
    }

    static void pull(View page) throws Exception {
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeContainer);
        // The listener field is private, so reflection reaches it and onRefresh is called as a
        // completed pull gesture would.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        // Three seconds of main-looper time lets the reload and any delayed stop of the spinner
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(swipe.isRefreshing());
    }

    void tapOpens(View page, int row, String url, String title) {
        ((RecyclerView) page.findViewById(listId(page))).getChildAt(row).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailArticleActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(url, open.getStringExtra("url_article"));
        assertEquals(title, open.getStringExtra("article_title"));
    }

    @Test
    public void favoriteTabListsFavoritesReloadsAndOpensDetail() throws Exception {
        FavoriteDatabase.addFavorite(a, "One Sky", base + "/story/one");
        View fav = show(0);
        rows(fav, "One Sky");
        FavoriteDatabase.addFavorite(a, "Two Moons", base + "/story/two");
        // The refresh picks up the favorite added after the page was first shown.
        pull(fav);
        rows(fav, "One Sky", "Two Moons");
        FavoriteDatabase.removeFavorite(a, base + "/story/one");
        // Switching to Recent and back reloads Favorite without a pull.
        show(1);
        rows(show(0), "Two Moons");
        // Row 0 of the earlier view opens Two Moons, the only favorite left.
        tapOpens(fav, 0, base + "/story/two", "Two Moons");
    }

    @Test
    public void favoriteThatFailsToConvertIsLeftOutAndTheOthersKept() {
        // The middle entry has an array for its title and no url, so it cannot convert and is
        // skipped.
        String stored = "[{\"title\":\"One Sky\",\"url\":\"u1\"},{\"title\":[1]},{\"title\":\"Two Moons\",\"url\":\"u2\"}]";
        new AppStarter(a).saveJson(stored);
        rows(show(0), "One Sky", "Two Moons");
        // The stored text is unchanged: the bad entry is skipped when shown, not removed.
        assertEquals(stored, new AppStarter(a).loadJson());
    }

    @Test
    public void recentTabListsNewestFirstReloadsAndOpensDetail() throws Exception {
        FavoriteDatabase db = FavoriteDatabase.getInstance(a);
        db.addRecent("One Sky", base + "/story/one");
        db.addRecent("Two Moons", base + "/story/two");
        View recent = show(1);
        // Newest first: the later addition is on top.
        rows(recent, "Two Moons", "One Sky");
        // Removing and adding again moves One Sky to the top.
        db.removeRecent(base + "/story/one");
        db.addRecent("One Sky", base + "/story/one");
        pull(recent);
        rows(recent, "One Sky", "Two Moons");
        db.addRecent("Three", base + "/story/three");
        show(0);
        rows(show(1), "Three", "One Sky", "Two Moons");
        // Row 1 of the refreshed list is One Sky.
        tapOpens(recent, 1, base + "/story/one", "One Sky");
    }

    @Test
    public void emptyLabelShowsOnlyWhileEmpty() {
        assertEquals(View.VISIBLE, show(0).findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.VISIBLE, show(1).findViewById(R.id.tv_empty).getVisibility());
        FavoriteDatabase.addFavorite(a, "One Sky", base + "/story/one");
        FavoriteDatabase.getInstance(a).addRecent("One Sky", base + "/story/one");
        // Showing each page again reloads it, so the label hides once the page has a row.
        assertEquals(View.GONE, show(0).findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, show(1).findViewById(R.id.tv_empty).getVisibility());
    }
}
