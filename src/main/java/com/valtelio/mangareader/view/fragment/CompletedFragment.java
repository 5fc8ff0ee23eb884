package com.valtelio.mangareader.view.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.valtelio.mangareader.R;
import com.valtelio.mangareader.util.LoadMoreListView;
import com.valtelio.mangareader.view.activity.DetailArticleActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import unnamed.AppConfig;
import unnamed.Article;
import unnamed.ArticleAdapter;
import unnamed.BaseFragment;
import org.jsoup.Jsoup;
import unnamed.FavoriteDatabase;

/**
 * This tab lists articles fetched page by page. Every loaded page appends to articles, and the
 * adapter reads that same list.
 */
public class CompletedFragment extends BaseFragment {
    Document htmlDocument;
    @BindView(R.id.recyler_article)
    LoadMoreListView recycler;
    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;
    ArticleAdapter adapter;
    /**
     * This list is shared with the adapter. Items are only ever appended here, never removed.
     */
    ArrayList<Article> articles = new ArrayList<>();
    /**
     * Starts at 1. onLoadMore increments it before fetching, so the first extra request uses page
     * 2.
     */
    public int pageNumber = 1;
    boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_newest;
    }

    @Override
    public void setupViews() {
        mPrgLoading.setVisibility(View.VISIBLE);
        adapter = new ArticleAdapter(getActivity(), articles);
        recycler.setAdapter(adapter);
        recycler.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // From a start of 1, the last page fetched is 8. After that, pageNumber is above 7
                // and load-more just finishes, as it does in mode "1" with its one fixed page.
                if (pageNumber > 7 || AppConfig.showPrivacyPolicy.equals("1")) {
                    recycler.onLoadMoreComplete();
                } else {
                    ++pageNumber;
                    new FetchArticlesTask().execute();
                }
            }
        });
        recycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes articles directly, which works because the adapter was built on
                // this same list.
                final Article article = articles.get(position);
                Intent intent = new Intent(getActivity(), DetailArticleActivity.class);
                intent.putExtra("url_article", article.url);
                intent.putExtra("article_title", article.title);
                getActivity().startActivity(intent);

                // The old entry is removed before adding, so each url has only one recent record.
                if (FavoriteDatabase.getInstance(getActivity()).countRecent(article.url) != 0) {
                    FavoriteDatabase.getInstance(getActivity()).removeRecent(article.url);
                }
                FavoriteDatabase.getInstance(getActivity()).addRecent(article.title, article.url);

            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            // firstLoad limits the automatic fetch to the first time the tab becomes visible.
            if (firstLoad) {
                new FetchArticlesTask().execute();
            }
            firstLoad = false;
        }
    }

    final class FetchArticlesTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // When showPrivacyPolicy is "1", the fixed first-page path is used and pageNumber is
                // ignored.
                if (AppConfig.showPrivacyPolicy.equals("1")) {
                    htmlDocument = Jsoup.connect(AppConfig.baseUrl + AppConfig.firstPagePath).get();
                } else {
                    // The page number is appended to pagePath, e.g. pagePath + 3 for the third
                    // page.
                    htmlDocument = Jsoup.connect(AppConfig.baseUrl + AppConfig.pagePath + pageNumber).get();
                }
            } catch (IOException e) {
                e.printStackTrace();
                htmlDocument = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The spinner is hidden before the null check, so it also disappears when no document
            // was fetched. A failed load-more takes its page back, to be asked for again.
            mPrgLoading.setVisibility(View.GONE);
            if (htmlDocument == null) {
                if (pageNumber > 1) {
                    pageNumber--;
                    recycler.onLoadMoreComplete();
                }
                return;
            }
            try {
                if (htmlDocument != null) {
                    for (Element element : htmlDocument.getElementsByClass(AppConfig.itemName)) {
                        Article article = new Article();
                        Element aTitle = element.getElementsByTag("h3").first();
                        Element aImage = element.getElementsByTag("img").first();
                        Element aURL = element.getElementsByTag("a").first();
                        Element aDescription = element.getElementsByTag("p").first();
                        Element aHits = element.getElementsByClass("aye_icon").first();
                        // Each field is set only when its element was found. Otherwise it is left
                        // untouched.
                        if (aTitle != null) article.title = aTitle.text();
                        if (aImage != null) article.thumbnailUrl = aImage.attr("src");
                        if (aURL != null) article.url = aURL.attr("href");
                        if (aDescription != null) article.description = aDescription.text();
                        if (aHits != null) article.hitsText = aHits.text();
                        articles.add(article);
                    }
                }
            } catch (Exception ex) {
                try {
                    ex.printStackTrace();
                } catch (Exception cause) {
                    cause.printStackTrace();
                }
            }
            // This still runs after a parse exception, so articles added before the failure are
            // shown.
            adapter.notifyDataSetChanged();
            recycler.onLoadMoreComplete();

        }
    }

}
