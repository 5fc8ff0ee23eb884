/*
 * Exercises the article detail screen against the stub site: header texts, the summary and chapter
 * toggles, chapter taps and the resume button that launch the reader, the favorite heart, and the
 * adult-content gate. open builds each screen through setup and waits for two chapter rows.
 * opensReader consumes the next started intent, so each launch check must follow the click that
 * caused it.
 */
package com.valtelio.mangareader.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.google.android.gms.ads.AdView;
import com.valtelio.mangareader.AppHost;
import com.valtelio.mangareader.R;
import com.valtelio.mangareader.view.activity.DetailArticleActivity;
import com.valtelio.mangareader.view.activity.ViewPictureActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.AppStarter;
import unnamed.FavoriteDatabase;

/** Job 7: the article detail screen, on a phone screen tall enough to show the chapter rows. */
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner.class)
public class DetailArticleTest {
    /**
     * Stub site root, set before each test; every article and chapter URL is built from it.
     */
    String base;

    @Before
    public void setUp() throws Exception {
        base = AppHost.site();
    }

    /** Opens the detail as the lists do and waits for its chapters. */
    ActivityController<DetailArticleActivity> open(String story, String title) {
        Intent intent = new Intent().putExtra("url_article", base + "/story/" + story).putExtra("article_title", title);
        // setup runs the whole create-start-resume chain, and the controller is returned so a test
        // can pause and resume the same screen.
        ActivityController<DetailArticleActivity> c = Robolectric.buildActivity(DetailArticleActivity.class, intent).setup();
        RecyclerView list = (RecyclerView) c.get().findViewById(R.id.rcv_chapter);
        // Both sample stories have two chapters, so readiness means exactly two adapter items.
        assertTrue(AppHost.settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        return c;
    }

    void opensReader(DetailArticleActivity d, String chapter) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check
        // consecutive launches in order.
        Intent reader = shadowOf(d).getNextStartedActivity();
        assertEquals(ViewPictureActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(base + "/chapter/" + chapter, reader.getStringExtra(AppConfig.EXTRA_CHAPTER_URL));
        // The name is fixed to One Sky because every caller opens that story.
        assertEquals("One Sky", reader.getStringExtra("KEY_SEND_NAME"));
    }

    @Test
    public void showsArticleTogglesAndOpensChapters() {
        DetailArticleActivity d = open("one", "One Sky").get();
        View summary = d.findViewById(R.id.tv_summary);
        RecyclerView chapters = (RecyclerView) d.findViewById(R.id.rcv_chapter);
        assertEquals("One Sky", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("One Sky Author : A Genres : Action - Comedy", ((TextView) d.findViewById(R.id.tv_author)).getText().toString());
        assertEquals("Summary text of One Sky", ((TextView) summary).getText().toString());
        d.findViewById(R.id.toggle_chapter).performClick();
        assertEquals(View.GONE, summary.getVisibility());
        // Chapter rows read as two lines each, title then date, newest chapter first.
        List<String> rows = asList("Chapter 2", "Dec 10,2026", "Chapter 1", "Dec 03,2026");
        AppHost.settle(() -> AppHost.texts(chapters).equals(rows));
        assertEquals(rows, AppHost.texts(chapters));
        // The top row is the newest chapter, so tapping it opens one/2.
        chapters.getChildAt(0).performClick();
        opensReader(d, "one/2");
        // The first-chapter button opens the oldest chapter, one/1, regardless of which row is on
        // top.
        d.findViewById(R.id.toggle_firt).performClick();
        opensReader(d, "one/1");
        d.findViewById(R.id.toggle_summary).performClick();
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals(View.GONE, chapters.getVisibility());
        assertTrue(((ViewGroup) d.findViewById(R.id.adMobView)).getChildAt(0) instanceof AdView);
        assertFalse(d.isFinishing());
    }

    @Test
    public void pageWithoutTheInfoBlockStillFinishesLoading() {
        // A chapter page lacks the article info block; the check is only that loading still ends
        // with the spinner hidden.
        Intent intent = new Intent().putExtra("url_article", base + "/chapter/one/1").putExtra("article_title", "One Sky");
        DetailArticleActivity d = AppHost.launch(DetailArticleActivity.class, intent);
        assertTrue(AppHost.settle(() -> d.findViewById(R.id.prgLoading).getVisibility() == View.GONE));
    }

    @Test
    public void resumeShowsOnceAChapterWasRead() {
        ActivityController<DetailArticleActivity> c = open("one", "One Sky");
        View resume = c.get().findViewById(R.id.toggle_resume);
        assertEquals(View.GONE, resume.getVisibility());
        // what ViewPictureActivity records on open: the chapter URL under its KEY_SEND_NAME
        c.get().getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE).edit()
                .putString("One Sky", base + "/chapter/one/2").commit();
        // Pausing and resuming makes the screen re-read the stored last chapter, which now reveals
        // the resume button.
        c.pause().resume();
        assertEquals(View.VISIBLE, resume.getVisibility());
        // Resume opens the stored chapter one/2, not the first.
        resume.performClick();
        opensReader(c.get(), "one/2");
    }

    @Test
    public void heartAddsAndRemovesTheFavorite() {
        DetailArticleActivity d = open("one", "One Sky").get();
        MaterialFavoriteButton heart = (MaterialFavoriteButton) d.findViewById(R.id.img_favorite);
        assertFalse(heart.isFavorite());
        // The click stores the favorite; a freshly opened screen reads it back, so it persisted
        // beyond the first screen.
        heart.performClick();
        MaterialFavoriteButton again = (MaterialFavoriteButton) open("one", "One Sky").get().findViewById(R.id.img_favorite);
        assertTrue(again.isFavorite());
        again.performClick();
        // After removal the stored favorite list is an empty JSON array.
        assertEquals("[]", new AppStarter(d).loadJson());
        assertFalse(((MaterialFavoriteButton) open("one", "One Sky").get().findViewById(R.id.img_favorite)).isFavorite());
    }

    @Test
    public void adultStoryClosesUnlessFavoritesAreStored() {
        DetailArticleActivity d = open("two", "Two Moons").get();
        // Story two is flagged adult, so with no favorites stored the screen finishes itself and
        // shows a toast.
        assertTrue(d.isFinishing());
        assertEquals("Adult Content", ShadowToast.getTextOfLatestToast());
        // Any stored favorite, even of another story, lets the adult story stay open.
        FavoriteDatabase.addFavorite(d, "One Sky", base + "/story/one");
        assertFalse(open("two", "Two Moons").get().isFinishing());
    }
}
