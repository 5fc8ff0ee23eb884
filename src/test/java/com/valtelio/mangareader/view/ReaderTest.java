/*
 * Tests the picture reader on the stub site's three-page chapter one/1. The tests cover the page
 * counter and title toggling, the three reading options, and loading a page with no reader
 * content. They also cover moving to the next chapter while recording the last one read, and
 * holding the next-chapter click for an ad on counted opens. open stores the reading option,
 * launches with chapter URL, name and genre, and waits for the progress layout to hide.
 */
package com.valtelio.mangareader.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valtelio.mangareader.AppHost;
import com.valtelio.mangareader.R;
import com.valtelio.mangareader.view.activity.ViewPictureActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    String base;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        base = AppHost.site();
        // Each test starts from this ad unit and a click interval of 5; the ad test swaps in
        // another unit.
        AppConfig.adUnitId = "abc";
        AppConfig.clickInterval = "5";
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(AppConfig.prefsName, 0);
    }

    ViewPictureActivity open(String option, int chapter) {
        // commit writes the option before launch so the reader sees it when it starts.
        prefs.edit().putString("KEY_READING_OPTION", option).commit();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ViewPictureActivity.class)
                .putExtra(AppConfig.EXTRA_CHAPTER_URL, base + "/chapter/one/" + chapter)
                .putExtra("KEY_SEND_NAME", "One Sky").putExtra("KEY_SEND_GENRES", "Action");
        ViewPictureActivity a = AppHost.launch(ViewPictureActivity.class, i);
        assertTrue(AppHost.settle(() -> a.findViewById(R.id.layoutProgressBar).getVisibility() == View.GONE));
        return a;
    }

    static String text(ViewPictureActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void tap(View v) {
        // Down and up 50 ms apart at one point form a single tap.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // One second of looper time lets any delayed tap handling run before the visibility check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pagesLeftToRightAndTapTogglesTitle() {
        ViewPictureActivity a = open("0", 1);
        assertEquals("One Sky Chapter 1", text(a, R.id.tvTitle));
        assertEquals("Page 1/3", text(a, R.id.tvNumberPage));
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpagerPicture);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals("Page 2/3", text(a, R.id.tvNumberPage));
        View title = a.findViewById(R.id.layoutTitle);
        // Each tap flips the title bar, hidden then shown again.
        tap(pager);
        assertEquals(View.GONE, title.getVisibility());
        tap(pager);
        assertEquals(View.VISIBLE, title.getVisibility());
    }

    @Test
    public void webtoonAndRightToLeftOptions() {
        ViewPictureActivity a = open("1", 1);
        // Option 1 reads as one strip: the reader view shows and the pager hides.
        assertEquals(View.VISIBLE, a.findViewById(R.id.reader).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.viewpagerPicture).getVisibility());
        assertEquals("Page 1/3", text(a, R.id.tvNumberPage));
        a = open("2", 1);
        // Option 2 reverses the pager: of three pages, index 2 is page 1, as the counter shows.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.viewpagerPicture)).getCurrentItem());
        assertEquals("Page 1/3", text(a, R.id.tvNumberPage));
    }

    @Test
    public void pageWithoutTheReaderStillFinishesLoading() {
        // The story page has no chapter images; loading must still end with the progress layout
        // hidden.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ViewPictureActivity.class)
                .putExtra(AppConfig.EXTRA_CHAPTER_URL, base + "/story/one").putExtra("KEY_SEND_NAME", "One Sky");
        ViewPictureActivity a = AppHost.launch(ViewPictureActivity.class, i);
        assertTrue(AppHost.settle(() -> a.findViewById(R.id.layoutProgressBar).getVisibility() == View.GONE));
    }

    @Test
    public void nextChapterBackAndLastRead() throws Exception {
        ViewPictureActivity a = open("0", 1);
        // Opening a chapter records its URL under the story name.
        assertEquals(base + "/chapter/one/1", prefs.getString("One Sky", null));
        // Next chapter finishes this screen and starts a reader for one/2, where the next button
        // hides because it is the last chapter.
        a.findViewById(R.id.btnNextComic).performClick();
        assertTrue(a.isFinishing());
        ViewPictureActivity b = (ViewPictureActivity) AppHost.next(a);
        assertEquals(base + "/chapter/one/2", b.getIntent().getStringExtra(AppConfig.EXTRA_CHAPTER_URL));
        assertTrue(AppHost.settle(() -> b.findViewById(R.id.btnNextComic).getVisibility() == View.GONE));
        assertEquals(base + "/chapter/one/2", prefs.getString("One Sky", null));
        b.findViewById(R.id.btnBack).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void everyNthOpenAfter30WaitsForTheAd() {
        AppConfig.adUnitId = "unit-1";
        prefs.edit().putInt(AppConfig.keyClickCount, 35).commit();
        ViewPictureActivity a = open("0", 1);
        // With the count at 35, the click raises it to 36 and is held for the ad: the screen stays
        // and nothing starts.
        a.findViewById(R.id.btnNextComic).performClick();
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(36, prefs.getInt(AppConfig.keyClickCount, 0));
        // A second reader's click, with the count now 36, proceeds: the screen finishes and the
        // next chapter starts.
        ViewPictureActivity b = open("0", 1);
        b.findViewById(R.id.btnNextComic).performClick();
        assertTrue(b.isFinishing());
        assertNotNull(shadowOf(b).getNextStartedActivity());
    }
}
