/*
 * Shows the paged list of newest articles scraped with Jsoup, but waits for the fragment to become
 * visible before making the first request. setupViews only attaches the adapter, the load-more
 * callback and the tap handler. onVisibilityChanged starts the page-1 LoadNewestTask once, guarded
 * by firstLoad. Each task fetches a page into the document field on a background thread. Then, on
 * the main thread, it appends one Article for each matching item element to articles and notifies
 * the adapter. Tapping a row opens the detail screen and records the article among the recents in
 * FavoriteDatabase.
 */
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

public class NewestFragment extends BaseFragment {
    @BindView(R.id.recyler_article)
    LoadMoreListView recycler;

    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;


    /**
     * Holds the last fetched page: doInBackground writes it and the following onPostExecute reads
     * it, and null marks a failed request.
     */
    Document document;
    /**
     * Grows across pages in arrival order; nothing in this class removes rows.
     */
    ArrayList<Article> articles;
    /**
     * Number of the page the newest request asks for; it starts at 1 for the first visible load.
     */
    public int page = 1;

    /**
     * Set to false on the first visible event, so hiding and showing the fragment again never
     * restarts the first load.
     */
    boolean firstLoad = true;

    ArticleAdapter adapter;

    public NewestFragment() {
        articles = new ArrayList<Article>();
    }

    @Override
    public final void setupViews() {

        // Shown from setup until the first task's onPostExecute, and that task starts only once
        // the fragment becomes visible.
        mPrgLoading.setVisibility(View.VISIBLE);

        adapter = new ArticleAdapter(getHostActivity(), articles);
        recycler.setAdapter(adapter);

        recycler.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Allows pages 2 through 8; once page has passed 7, or in mode "1" with its one
                // fixed list, the footer is only closed and no further request is made.
                if (page <= 7 && !AppConfig.showPrivacyPolicy.equals("1")) {
                    page++;
                    new LoadNewestTask().execute();
                } else {
                    recycler.onLoadMoreComplete();
                }

            }
        });

        recycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Article article = articles.get(position);
                // The detail screen receives the article's url and title as the extras url_article
                // and article_title.
                Intent intent = new Intent(getHostActivity(), DetailArticleActivity.class);
                intent.putExtra("url_article", article.url);
                intent.putExtra("article_title", article.title);
                getHostActivity().startActivity(intent);
                // When a record for this url already exists, removeRecent runs before addRecent,
                // so the add happens after the earlier record is handled rather than beside it.
                if (FavoriteDatabase.getInstance(getHostActivity()).countRecent(article.url) != 0) {
                    FavoriteDatabase.getInstance(getHostActivity()).removeRecent(article.url);
                }
                FavoriteDatabase.getInstance(getHostActivity()).addRecent(article.title, article.url);
            }
        });

    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            // Only the first visible event starts a task, because firstLoad is cleared right after
            // it on every visible event.
            if (firstLoad)

                new LoadNewestTask().execute();

            firstLoad = false;

        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_newest;
    }


    final class LoadNewestTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // In mode "1" the page number is not used.
                if (AppConfig.showPrivacyPolicy.equals("1")) {
                    document = Jsoup.connect(AppConfig.baseUrl + AppConfig.latestPath).get();
                } else {
                    // Example: with page 2 the request goes to baseUrl, followed by newestPath and
                    // then the digit 2.
                    document = Jsoup.connect(AppConfig.baseUrl + AppConfig.newestPath + page).get();
                }

            } catch (IOException e) {
                // A failed request leaves no document, so the previous page is not parsed again.
                e.printStackTrace();
                document = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The spinner is hidden before the branch, so a failed first load with page 1 ends
            // with an empty list, no spinner and no further action.
            mPrgLoading.setVisibility(View.GONE);
            // When document is null, a failed load-more takes its page back and closes the footer.
            if (document != null) {
                try {
                    if (document != null) {
                        // Each element with the configured item class yields one Article. Inside
                        // it only the first h3, img, a, p and aye_icon element count, and a
                        // missing one leaves that Article field unset.
                        for (Element element : document.getElementsByClass(AppConfig.itemName)) {
                            Element titleElement = null;
                            Element imageElement = null;
                            Element linkElement = null;
                            Element descriptionElement = null;
                            Article article = new Article();
                            titleElement = element.getElementsByTag("h3").first();
                            imageElement = element.getElementsByTag("img").first();
                            linkElement = element.getElementsByTag("a").first();
                            descriptionElement = element.getElementsByTag("p").first();
                            Element viewsElement = element.getElementsByClass("aye_icon").first();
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
                            // Appended even when none of the tags were found, which keeps one row
                            // for each matched element.
                            articles.add(article);

                        }
                    }
                } catch (Exception e) {
                    // A parse failure stops the loop but keeps the rows already appended, and the
                    // adapter is still notified below.
                    try {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                adapter.notifyDataSetChanged();

                // Closes the load-more footer so that the list can ask for the next page.
                recycler.onLoadMoreComplete();
            } else if (page > 1) {
                // The next scroll to the end asks for the same page again.
                page--;
                recycler.onLoadMoreComplete();
            }


        }
    }
}
