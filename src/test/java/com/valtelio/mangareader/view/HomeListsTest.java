/*
 * Checks the four article lists on the home pager against the stub site. The tests cover row
 * contents, paging at the end of a list up to the last page, retry after a failed page fetch, the
 * single fixed page shown when the review flag is 1, and opening a story with its recent entry.
 * setUp launches the main screen, and page moves the pager and waits for that tab's list to fill.
 */
package com.valtelio.mangareader.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.valtelio.mangareader.AppHost;
import com.valtelio.mangareader.R;
import com.valtelio.mangareader.view.activity.DetailArticleActivity;
import com.valtelio.mangareader.view.activity.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;
import unnamed.FavoriteDatabase;
import unnamed.RecentItem;

@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {
    String base;
    /**
     * Used by page; modeOneListsItsFixedPageOnlyOnce replaces it with a fresh launch after
     * changing the flag.
     */
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        base = AppHost.site();
        main = AppHost.launch(MainActivity.class, new Intent());
    }

    /** Shows home page i and waits for its list's first rows. */
    ListView page(int i) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        pager.setCurrentItem(i);
        ListView[] list = {null};
        assertTrue(AppHost.settle(() -> {
            // Right after the move the pager item's fragment or its view may not exist yet, so
            // both are checked for null before the list is looked up.
            Fragment f = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(i);
            list[0] = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.recyler_article);
            // More than one child on screen marks the first fetched rows as laid out.
            return list[0] != null && list[0].getChildCount() > 1;
        }));
        return list[0];
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void hotUpdateShowsTitleHitsAndDescription() {
        ListView list = page(0);
        // Each row reads title, formatted hit count, then chapter description.
        assertEquals(Arrays.asList("One Sky 1", "1,024", "Chapter 12 ..."), AppHost.texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("Two Moons 1", "512", "Chapter 3 ..."), AppHost.texts(list.getChildAt(1)));
    }

    @Test
    public void newestTopAndCompletedFetchTheirLists() {
        // Tabs 1 and 2 prefix titles with their list name, while tab 3 shows the same rows as the
        // hot tab.
        assertEquals("Newest One Sky 1", title(page(1).getChildAt(0)));
        assertEquals("Top Two Moons 1", title(page(2).getChildAt(1)));
        assertEquals(Arrays.asList("One Sky 1", "1,024", "Chapter 12 ..."), AppHost.texts(page(3).getChildAt(0)));
    }

    @Test
    public void loadMoreAtTheEndStopsAfterPage8() {
        ListView list = page(0);
        int[] extra = {0};
        // Keeps scrolling to the end; once 8 pages (16 rows + footer) are in, goes on a while longer.
        AppHost.settle(() -> {
            // Selecting the second-to-last item keeps the end of the list, and so the load-more
            // trigger, in view on each pass.
            list.setSelection(list.getCount() - 2);
            return list.getCount() >= 17 && ++extra[0] > 30;
        });
        // Eight pages of two rows plus the footer give 17; index 15 is the last row, from page 8.
        assertEquals(17, list.getCount());
        assertEquals("Two Moons 8", title(list.getAdapter().getView(15, null, list)));
    }

    @Test
    public void failedLoadMoreAddsNothingAndTheNextScrollAsksForThatPageAgain() {
        for (int i = 0; i < 4; i++) {
            ListView list = page(i);
            // the second page follows by itself while the end of the list shows
            assertTrue(AppHost.settle(() -> list.getCount() == 5));
            // Swapping the shared base URL to /down makes the next fetch fail for whichever tab is
            // showing; it is restored before the retry scroll.
            AppConfig.baseUrl = base + "/down";
            list.setSelection(list.getCount() - 2);
            AppHost.pass(30);
            assertEquals(5, list.getCount());
            AppConfig.baseUrl = base;
            AppHost.drag(list, 100, 400);
            AppHost.drag(list, 400, 100);
            // Seven is three pages plus the footer; index 4 is the first row of page 3, whose
            // title ends in its page number.
            assertTrue(AppHost.settle(() -> list.getCount() == 7));
            assertTrue(title(list.getAdapter().getView(4, null, list)).endsWith(" 3"));
        }
    }

    @Test
    public void modeOneListsItsFixedPageOnlyOnce() {
        // A new launch follows the flag change so the screen starts in this mode.
        AppConfig.showPrivacyPolicy = "1";
        main = AppHost.launch(MainActivity.class, new Intent());
        for (int i : new int[]{0, 1, 3}) {
            ListView list = page(i);
            // After time passes each tab still holds 3 items, so no further page was appended.
            AppHost.pass(30);
            assertEquals(3, list.getCount());
        }
    }

    @Test
    public void tapOpensDetailAndKeepsOneRecentRow() {
        ListView list = page(0);
        for (int i = 0; i < 2; i++) {
            // Tapping the same row twice must still leave one recent entry, keyed by the story
            // URL.
            list.performItemClick(list.getChildAt(0), 0, 0);
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertEquals(DetailArticleActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(base + "/story/one", detail.getStringExtra("url_article"));
            assertEquals("One Sky 1", detail.getStringExtra("article_title"));
        }
        List<RecentItem> recents = FavoriteDatabase.getInstance(main).getRecents();
        assertEquals(1, recents.size());
        assertEquals(base + "/story/one", recents.get(0).url);
        assertEquals("One Sky 1", recents.get(0).title);
    }
}
