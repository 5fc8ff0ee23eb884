/*
 * Shows the page images of one chapter as a vertical list. initView reads the chapter URL and
 * title from the launching intent, sets up the toolbar with a back action that finishes the
 * activity, and starts ChapterPagesTask. The task downloads and parses the page off the main
 * thread. Its onPostExecute runs on the UI thread, wraps the resulting list in a ChapterAdapter
 * and hides the progress bar. The bar is shown before the request and hidden only once the task
 * delivers its list, which may be empty.
 */
package com.valtelio.mangareader.view.activity;

import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valtelio.mangareader.R;
import com.valtelio.mangareader.view.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import unnamed.ChapterAdapter;
import unnamed.Chapter;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;
import org.jsoup.select.Selector;

public class ChapterActivity extends BaseActivity {

    @BindView(R.id.recyler_chapter)
    RecyclerView recycler;

    /**
     * Built only in onPostExecute, so it stays null until the page task has finished.
     */
    private ChapterAdapter adapter;

    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;

    /**
     * Stays null when the launching intent carries no extras, and the task is started with that
     * value anyway.
     */
    private String chapterUrl;

    private String chapterTitle;

    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToolbar;

    @BindView(R.id.rl_action_left)
    RelativeLayout rlLeft;

    @BindView(R.id.imv_action_left)
    ImageView imvLeft;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chapter;
    }

    @Override
    public void initView() {
        mPrgLoading.setVisibility(View.VISIBLE);
        // Both extras are read only when a bundle exists; otherwise the title view gets a null
        // title.
        if (getIntent().getExtras() != null) {
            chapterUrl = getIntent().getStringExtra("url_chapter");
            chapterTitle = getIntent().getStringExtra("chapter_title");
        }
        tvTitleToolbar.setText(chapterTitle);
        rlLeft.setVisibility(View.VISIBLE);
        imvLeft.setImageResource(R.drawable.back);
        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Tells RecyclerView that adapter content changes do not change its own size, so it can
        // skip extra layout passes.
        recycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        // The task is raw, so the URL has to be passed as a String[] for doInBackground's cast
        new ChapterPagesTask().execute(new String[]{chapterUrl});
    }

    final class ChapterPagesTask extends AsyncTask {

        /**
         * Fetches params[0] synchronously and adds one Chapter per img that is a direct child of
         * the div with id vungdoc, in document order; three such images give three Chapters. On
         * IOException it returns the list built so far, usually empty.
         */
        private ArrayList<Chapter> parsePageUrls(String... params) {
            ArrayList<Chapter> list = new ArrayList<>();
            try {
                Document document = Jsoup.connect(params[0]).get();
                if (document != null) {
                    Elements elements = Selector.select("div#vungdoc > img", document);
                    for (Element element : elements) {
                        Chapter item = new Chapter();
                        // Jsoup's getElementsByTag includes the element itself, so for these img
                        // matches this returns the element; attr yields an empty string when src
                        // is absent.
                        Element img = element.getElementsByTag("img").first();
                        if (img != null) {
                            item.imageUrl = img.attr("src");
                        }
                        list.add(item);
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return list;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return parsePageUrls((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            // The cast matches the ArrayList that doInBackground returns from parsePageUrls.
            ArrayList<Chapter> list = (ArrayList<Chapter>) o;
            super.onPostExecute(list);
            adapter = new ChapterAdapter(ChapterActivity.this, list);
            recycler.setAdapter(adapter);
            // Hidden only after the adapter is attached, so the bar covers the whole load.
            mPrgLoading.setVisibility(View.GONE);
        }
    }

}
