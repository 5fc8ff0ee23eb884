/*
 * Robolectric tests of the search screen that MainActivity shows on its games tab. setUp takes the
 * site base URL from AppHost.site, launches MainActivity, taps the tab and caches the search
 * field, result list and progress bar that every test reuses. Each test types a query, fires a
 * search by the button or by the keyboard's search action, and asserts that AppHost.settle reports
 * its condition as met: the progress bar gone, the list filled or empty, or the detail screen
 * started.
 */
package com.valtelio.mangareader.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valtelio.mangareader.AppHost;
import com.valtelio.mangareader.R;
import com.valtelio.mangareader.view.activity.DetailArticleActivity;
import com.valtelio.mangareader.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    String base;
    MainActivity main;
    EditText field;
    ListView list;
    View progress;

    @Before
    public void setUp() throws Exception {
        base = AppHost.site();
        main = AppHost.launch(MainActivity.class, new Intent());
        // The search views are looked up only after the settle on the next line sees edt_search
        // present, so no cast runs on a view that is not there yet.
        main.findViewById(R.id.tab_games).performClick();
        assertTrue(AppHost.settle(() -> main.findViewById(R.id.edt_search) != null));
        field = (EditText) main.findViewById(R.id.edt_search);
        list = (ListView) main.findViewById(R.id.rcv_search);
        progress = main.findViewById(R.id.progbar);
    }

    /** Waits until the results are in and the only (first) one has the title. */
    void expectOnly(String title) {
        // The list must hold more than one child because the footer row is counted too, so one
        // result shows as two children; the first child's tv_title must then read the expected
        // title.
        assertTrue(AppHost.settle(() -> progress.getVisibility() == View.GONE && list.getChildCount() > 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString().equals(title)));
        // The adapter count includes footer views, so subtracting them leaves only the result
        // rows: one result plus one footer gives 2 - 1 = 1.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void buttonAndKeyboardListResultsWhichOpenTheirDetail() {
        field.setText("one");
        main.findViewById(R.id.btnSearch).performClick();
        expectOnly("One Sky");

        // The query is padded with spaces and must still yield only "Two Moons", so the blanks
        // around it may not spoil the match.
        field.setText(" two moons ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        expectOnly("Two Moons");

        // Tapping the first row must start DetailArticleActivity with the story URL, built on the
        // site base, as "url_article" and the row title as "article_title".
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailArticleActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(base + "/story/two", detail.getStringExtra("url_article"));
        assertEquals("Two Moons", detail.getStringExtra("article_title"));
    }

    @Test
    public void failedSearchShowsNoEarlierResults() {
        field.setText("one");
        main.findViewById(R.id.btnSearch).performClick();
        expectOnly("One Sky");
        // The base URL is switched between two searches so that the second one fails; the list
        // must then be empty rather than still holding "One Sky".
        AppConfig.baseUrl = base + "/down";
        field.setText("two");
        main.findViewById(R.id.btnSearch).performClick();
        assertTrue(AppHost.settle(() -> progress.getVisibility() == View.GONE));
        assertTrue(list.getAdapter().isEmpty());
    }

    @Test
    public void emptyOrBlankQueryFetchesNothing() {
        // Both the empty and the all-blank query go through the button and the keyboard action,
        // and neither may show the progress bar.
        for (String query : new String[]{"", "   "}) {
            field.setText(query);
            main.findViewById(R.id.btnSearch).performClick();
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertEquals(View.GONE, progress.getVisibility());
        }
        // A one-element array lets the lambda bump a counter, because a captured local must stay
        // effectively final.
        int[] ticks = {0};
        // The result is ignored: the condition turns true only after more than 20 checks, which
        // gives a late fetch time to land before the list is checked.
        AppHost.settle(() -> ++ticks[0] > 20);
        assertTrue(list.getAdapter().isEmpty());
    }

    @Test
    public void clearIconEmptiesTheField() {
        field.setText("sky");
        main.findViewById(R.id.btnSearch).performClick();
        View clear = main.findViewById(R.id.img_clear);
        // The clear icon shows once the field holds text and a search has run, and a click on it
        // leaves the field empty.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", field.getText().toString());
    }
}
