/*
 * Covers the genre tab and the per-genre article list on the stub site. The tests check which
 * genres the grid shows and opening a genre and then a story from it. They also check that a
 * failed genre fetch is retried when the tab comes back and that paging recovers after a failed
 * next-page fetch. Each test drives real clicks, pager moves and scrolls from the stub site root.
 */
package com.valtelio.mangareader.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtelio.mangareader.AppHost;
import com.valtelio.mangareader.R;
import com.valtelio.mangareader.view.activity.DetailArticleActivity;
import com.valtelio.mangareader.view.activity.ListArticleActivity;
import com.valtelio.mangareader.view.activity.MainActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FavoriteDatabase;
import unnamed.RecentItem;

@RunWith(RobolectricTestRunner.class)
public class GenresTest {
    @Test
    public void gridLeavesOutAdultAndUntitledAndOpensTheGenreList() throws Exception {
        String base = AppHost.site();
        MainActivity main = AppHost.launch(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(4);
        // One-element holder so the wait condition can assign the grid once the tab's view exists.
        RecyclerView[] grid = {null};
        assertTrue(AppHost.settle(() -> (grid[0] = (RecyclerView) main.findViewById(R.id.recyler_category)) != null
                && grid[0].getChildCount() > 0));
        // Exactly two genres remain, Action and Comedy, once adult and untitled entries are left
        // out.
        assertEquals(2, grid[0].getAdapter().getItemCount());
        assertEquals(Arrays.asList("Action", "Comedy"), AppHost.texts(grid[0]));

        grid[0].getChildAt(0).findViewById(R.id.cardview_item).performClick();
        ListArticleActivity genre = (ListArticleActivity) AppHost.next(main);
        assertEquals(base + "/genre/action", genre.getIntent().getStringExtra("url_category"));
        assertEquals("Action", ((TextView) genre.findViewById(R.id.tv_title_toolbar)).getText().toString());
        ListView list = (ListView) genre.findViewById(R.id.recyler_article);
        assertTrue(AppHost.settle(() -> list.getChildCount() > 1));
        // Row 1 holds title, hit count and chapter description, in that order.
        assertEquals(Arrays.asList("Action Two Moons 1", "512", "Chapter 3 ..."), AppHost.texts(list.getChildAt(1)));

        // Clicking position 1 opens story two with the row's title and records a single recent
        // entry for its URL.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(genre).getNextStartedActivity();
        assertEquals(DetailArticleActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(base + "/story/two", detail.getStringExtra("url_article"));
        assertEquals("Action Two Moons 1", detail.getStringExtra("article_title"));
        List<RecentItem> recents = FavoriteDatabase.getInstance(genre).getRecents();
        assertEquals(1, recents.size());
        assertEquals(base + "/story/two", recents.get(0).url);
    }

    @Test
    public void failedGenreFetchIsTriedAgainWhenTheTabShowsAgain() throws Exception {
        AppHost.site();
        MainActivity main = AppHost.launch(MainActivity.class, new Intent());
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // Relative paths resolve against the working directory, so the test must run from the
        // project root; moving the stub page away makes the genre fetch fail.
        File page = new File("stubs/site/genre-2.html"), away = new File("target/genre-2.html");
        assertTrue(page.renameTo(away));
        try {
            pager.setCurrentItem(4);
            assertTrue(AppHost.settle(() -> main.findViewById(R.id.recyler_category) != null
                    && ((RecyclerView) main.findViewById(R.id.recyler_category)).getAdapter() != null));
        } finally {
            // Restored in finally so later tests see the page even when the wait fails.
            assertTrue(away.renameTo(page));
        }
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyler_category);
        // The failed fetch still sets an adapter, but an empty one.
        assertEquals(0, grid.getAdapter().getItemCount());
        // Leaving for page 3 and coming back triggers the retry, which now finds the restored page
        // and yields two genres.
        pager.setCurrentItem(3);
        pager.setCurrentItem(4);
        assertTrue(AppHost.settle(() -> grid.getAdapter().getItemCount() == 2));
    }

    @Test
    public void failedLoadMoreAddsNothingAndTheNextScrollAsksForThatPageAgain() throws Exception {
        String base = AppHost.site();
        ListArticleActivity genre = AppHost.launch(ListArticleActivity.class, new Intent()
                .putExtra("url_category", base + "/genre/action").putExtra("category_title", "Action"));
        ListView list = (ListView) genre.findViewById(R.id.recyler_article);
        // the second page follows by itself while the end of the list shows
        assertTrue(AppHost.settle(() -> list.getCount() == 5));
        // Pointing categoryUrl at /down makes the next page request fail, so the count stays at 5.
        genre.categoryUrl = base + "/down";
        list.setSelection(list.getCount() - 2);
        AppHost.pass(30);
        assertEquals(5, list.getCount());
        genre.categoryUrl = base + "/genre/action";
        // Dragging down then up is the next scroll, which asks again for page 3 from the restored
        // URL. Seven is three pages plus the footer, and index 4 is page 3's first row.
        AppHost.drag(list, 100, 400);
        AppHost.drag(list, 400, 100);
        assertTrue(AppHost.settle(() -> list.getCount() == 7));
        assertEquals("Action One Sky 3", ((TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.tv_title)).getText().toString());
    }
}
