/*
 * Shows a paged list of top articles. The first time the fragment becomes visible, an ArticleTask
 * fetches page 1. After that, each load-more from the list raises page and fetches the next page,
 * appending its items to articles, which ArticleAdapter displays. page is shared between the
 * load-more listener, which raises it, and the task, which puts it in the URL and lowers it again
 * on a failed load-more. Tapping a row opens DetailArticleActivity and records it as recent.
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

import unnamed.Article;
import unnamed.AppConfig;
import unnamed.ArticleAdapter;
import unnamed.BaseFragment;
import org.jsoup.Jsoup;
import unnamed.FavoriteDatabase;

public class TopFragment extends BaseFragment {



    @BindView(R.id.recyler_article)
    LoadMoreListView recycler;
    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;
    Document document;
    ArticleAdapter articleAdapter;
    ArrayList<Article> articles = new ArrayList<>();
    /**
     * 1-based number of the last page requested; the first load fetches page 1.
     */
    public int page = 1;
    /**
     * Lets onVisibilityChanged start a fetch only on the first visible call, so showing the
     * fragment again does not append page 1 a second time.
     */
    boolean firstLoad = true;

    public TopFragment() {
    }


    //  ======================================================================
    //    init view

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_top;
    }

    //  ======================================================================
    //  setup
    @Override
    public final void setupViews() {

        // Shown until the first task finishes; only onPostExecute hides it.
        mPrgLoading.setVisibility(View.VISIBLE);
        articleAdapter = new ArticleAdapter(getActivity(), articles);
        recycler.setAdapter(articleAdapter);
        recycler.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
           @Override
            public void onLoadMore() {
                // At most 8 pages: page goes 1..8, and once it is past 7, load-more just ends the
                // spinner.
                // In site mode "1" the one fixed page is all there is, so nothing more is fetched.
                if (page <= 7 && !AppConfig.showPrivacyPolicy.equals("1")) {
                    // Incremented before the fetch; a failed fetch takes it back in onPostExecute.
                    page = page + 1;
                    new ArticleTask().execute();
                } else {
                    recycler.onLoadMoreComplete();
                }
            }
        });
        recycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                // arg2 is the clicked position, used directly as an index into articles.
                Article article = articles.get(arg2);
                Intent intent = new Intent(getActivity(), DetailArticleActivity.class);
                intent.putExtra("url_article", article.url);
                intent.putExtra("article_title", article.title);
                getActivity().startActivity(intent);
                // The count check skips removeRecent when the URL has no recent entry; otherwise
                // the old entry goes before addRecent.
                if(FavoriteDatabase.getInstance(getActivity()).countRecent(article.url)!=0){
                    FavoriteDatabase.getInstance(getActivity()).removeRecent(article.url);
                }
                FavoriteDatabase.getInstance(getActivity()).addRecent(article.title, article.url);


            }
        });

    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // firstLoad turns false after the first visible call even if that fetch later fails, so
        // page 1 is not retried from here.
        if (visible) {
            if (firstLoad) {
                new ArticleTask().execute();
            }
            firstLoad = false;
        }
    }


    /**
     * A new instance is created for every load, because an AsyncTask can execute only once.
     */
    final class ArticleTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return fetchDocument();
        }

        private Void fetchDocument() {
            try {
                // In site mode "1" searchPath is fetched with no page number.
                if (AppConfig.showPrivacyPolicy.equals("1")) {
                    document = Jsoup.connect(AppConfig.baseUrl + AppConfig.searchPath).get();
                } else {
                    // For example, page 3 fetches baseUrl + topPath + "3".
                    document = Jsoup.connect(AppConfig.baseUrl + AppConfig.topPath + page).get();
                }
            } catch (IOException e) {
                e.printStackTrace();
                document = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Hidden whether or not the fetch produced a document.
            mPrgLoading.setVisibility(View.GONE);
            if (document != null) {
                try {
                    if ( document != null) {

                        // Each element with the itemName class becomes one Article. articles is
                        // never cleared here, so every page adds to the ones before it.
                        for (Element articleElement : document.getElementsByClass(AppConfig.itemName)) {

                            Article article = new Article();
                            // first() returns null when the tag is absent, so each field is set
                            // only when its element exists.
                            Element titleEl = articleElement.getElementsByTag("h3").first();
                            Element imageEl = articleElement.getElementsByTag("img").first();
                            Element linkEl = articleElement.getElementsByTag("a").first();
                            Element descEl = articleElement.getElementsByTag("p").first();
                            // The hit count text comes from the first element with class aye_icon.
                            Element viewEl = articleElement.getElementsByClass("aye_icon").first();
                            if (titleEl != null) article.title = titleEl.text();
                            if (imageEl != null) article.thumbnailUrl = imageEl.attr("src");
                            if (linkEl != null) article.url = linkEl.attr("href");
                            if (descEl != null) article.description = descEl.text();
                            if (viewEl != null) article.hitsText = viewEl.text();
                            articles.add(article);

                        }
                    }
                } catch (Exception e) {
                    try{
                        e.printStackTrace();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
                // The adapter is notified once per page, and the list's load-more state is ended
                // so scrolling can ask for more.
                articleAdapter.notifyDataSetChanged();
                recycler.onLoadMoreComplete();
            } else if (page > 1) {
                // A failed load-more: the next scroll to the end asks for the same page again.
                page--;
                recycler.onLoadMoreComplete();
            }
        }
    }

}
