/*
 * Opens the chapter screen directly with a chapter URL and title on the stub site, waits for its
 * list adapter, then checks that the sample chapter yields two rows and that the toolbar shows the
 * passed title.
 */
package com.valtelio.mangareader.view;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valtelio.mangareader.AppHost;
import com.valtelio.mangareader.R;
import com.valtelio.mangareader.view.activity.ChapterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChapterListTest {
    @Test
    public void listsOneRowPerPageImage() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChapterActivity.class)
                .putExtra("url_chapter", AppHost.site() + "/vungdoc/one")
                .putExtra("chapter_title", "One Sky Chapter 1");
        ChapterActivity a = AppHost.launch(ChapterActivity.class, i);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyler_chapter);
        // The count is read only once an adapter exists; the sample chapter holds two page images,
        // hence two rows.
        assertTrue(AppHost.settle(() -> list.getAdapter() != null));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("One Sky Chapter 1", ((TextView) a.findViewById(R.id.tv_title_toolbar)).getText().toString());
    }
}
