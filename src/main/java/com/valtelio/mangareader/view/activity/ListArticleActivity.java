/*
 * Shows one category as a scrolling list of articles that grows page by page from scraped web
 * pages. initView reads the category from the starting intent, wires the list and starts a first
 * ArticleLoadTask; each later task is started by the list's load-more callback after page is
 * raised. A task fetches its page off the main thread into the shared document field. Then, on the
 * main thread, it turns each matching element into an Article, appends it to articles and
 * refreshes the adapter, which wraps that same list. Tapping an item opens its detail screen and
 * records it as recent.
 */
package com.valtelio.mangareader.view.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valtelio.mangareader.R;
import com.valtelio.mangareader.util.LoadMoreListView;
import com.valtelio.mangareader.view.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import unnamed.AppConfig;
import unnamed.Article;
import unnamed.ArticleAdapter;
import org.jsoup.Jsoup;
import unnamed.FavoriteDatabase;

public class ListArticleActivity extends BaseActivity {
    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;
    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.rl_action_left)
    RelativeLayout rlLeft;
    @BindView(R.id.imv_action_left)
    ImageView imvLeft;
    @BindView(R.id.recyler_article)
    LoadMoreListView recycler;

    /**
     * Holds the passed category address with "page=1" cut to "page="; ArticleLoadTask appends "/"
     * plus page to it.
     */
    public String categoryUrl = "";
    private String categoryTitle = "";
    ArticleAdapter adapter;
    /**
     * The single list the adapter shows; tasks only append to it, and item clicks index into it by
     * position.
     */
    ArrayList<Article> articles = new ArrayList<>();
    /**
     * Written by each task on the background thread and read in onPostExecute on the main thread;
     * null marks a failed fetch.
     */
    Document document;
    public int page = 1;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_list_article;
    }

    @Override
    public final void initView() {
        // With no extras, categoryUrl and categoryTitle keep their empty defaults and the toolbar
        // title is blank.
        if (this.getIntent().getExtras() != null) {
            categoryUrl = this.getIntent().getStringExtra("url_category").replace(
                    "page=1", "page=");
            categoryTitle = this.getIntent().getStringExtra("category_title");
        }
        tvTitleToolbar.setText(categoryTitle);
        rlLeft.setVisibility(View.VISIBLE);
        imvLeft.setImageResource(R.drawable.back);
        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });

        // The spinner stays until the first task finishes; onPostExecute hides it on success and
        // on failure alike.
        mPrgLoading.setVisibility(View.VISIBLE);

        adapter = new ArticleAdapter(this, articles);
        recycler.setAdapter(adapter);
        recycler.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public final void onLoadMore() {
                // A load runs only while page is at most 7 before the increment. So pages 2
                // through 8 can follow the first: at 7 page 8 is fetched, and at 8 the footer is
                // just closed. The fixed address of showPrivacyPolicy "1" has no further pages.
                if (page <= 7 && !AppConfig.showPrivacyPolicy.equals("1")) {
                    page++;
                    new ArticleLoadTask().execute();
                } else {
                    recycler.onLoadMoreComplete();
                }
            }
        });

        recycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView,
                                          View view,
                                          int position,
                                          long id) {
                // position indexes articles directly, the same list the adapter was built from.
                Article selectedArticle = articles.get(position);
                Intent intent = new Intent(ListArticleActivity.this,
                        DetailArticleActivity.class);
                intent.putExtra("url_article", selectedArticle.url);
                intent.putExtra("article_title", selectedArticle.title);
                startActivity(intent);

                // When countRecent finds the url, its entry is removed first, so addRecent does
                // not record the url next to an existing entry.
                if (FavoriteDatabase.getInstance(ListArticleActivity.this).countRecent(selectedArticle.url) != 0) {
                    FavoriteDatabase.getInstance(ListArticleActivity.this).removeRecent(selectedArticle.url);
                }
                FavoriteDatabase.getInstance(ListArticleActivity.this).addRecent(selectedArticle.title, selectedArticle.url);
            }
        });

        // First load, for page 1. If it fails, page stays 1 and onPostExecute only hides the
        // spinner, leaving the list empty.
        new ArticleLoadTask().execute();
    }

    final class ArticleLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on the background thread and always returns null, because the page travels through
         * the document field instead. Jsoup's get throws an IOException on connection or HTTP
         * errors, which leaves document null.
         */
        private Void loadArticles() {
            try {
                // When showPrivacyPolicy is "1", a fixed address from AppConfig is fetched and
                // page is ignored.
                if (AppConfig.showPrivacyPolicy.equals("1")) {
                    document = Jsoup.connect(AppConfig.baseUrl + AppConfig.categoryPath).get();
                } else {
                    // For example, with page 3 this requests categoryUrl + "/3".
                    document = Jsoup.connect(categoryUrl + "/" + page).get();
                }
            } catch (IOException e) {
                e.printStackTrace();
                document = null;
            }
            return null;
        }

        @Override
        protected final Void doInBackground(Void... voids) {
            return loadArticles();
        }

        @Override
        protected final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            mPrgLoading.setVisibility(View.GONE);

            // When the fetch failed, the list is left as it is; a failed load-more takes its page
            // back and closes the footer, so the next scroll to the end asks for it again.
            if (document != null) {
                try {
                    // Items are collected here and appended only after the loop, so an exception
                    // part way through the page adds none of its items.
                    ArrayList<Article> parsed = new ArrayList<>();
                    try {
                        if (document != null) {
                            // Each element carrying the class AppConfig.itemName becomes one
                            // Article. For each child kind only the first match is read, and a
                            // missing one leaves that Article field at its default. A page with no
                            // such elements adds nothing, yet still refreshes and closes the
                            // footer, with page left raised.
                            for (Element item : document.getElementsByClass(AppConfig.itemName)) {
                                Article article = new Article();
                                Element titleElement = item.getElementsByTag("h3").first();
                                Element imageElement = item.getElementsByTag("img").first();
                                Element linkElement = item.getElementsByTag("a").first();
                                Element descriptionElement = item.getElementsByTag("p").first();
                                Element viewsElement = item.getElementsByClass("aye_icon").first();
                                if (titleElement != null) {
                                    article.title = titleElement.text();
                                }
                                if (imageElement != null) {
                                    article.thumbnailUrl = imageElement.attr("src");
                                }
                                if (linkElement != null) {
                                    article.url = linkElement.attr("href");
                                }
                                if (descriptionElement != null) {
                                    article.description = descriptionElement.text();
                                }
                                if (viewsElement != null) {
                                    article.hitsText = viewsElement.text();
                                }
                                parsed.add(article);
                            }
                            articles.addAll(parsed);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter wraps articles itself, so a notify is enough to show the appended
                // rows.
                adapter.notifyDataSetChanged();
                recycler.onLoadMoreComplete();
            } else if (page > 1) {
                page--;
                recycler.onLoadMoreComplete();
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }
    }
}
