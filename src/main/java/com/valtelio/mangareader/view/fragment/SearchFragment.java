/*
 * Runs a keyword search against a web page and lists the results. The search button and the
 * keyboard's search action both trim the text, clear articles and call startSearch. startSearch
 * cancels the previous SearchTask and runs a new one, which fetches the page with Jsoup on a
 * worker thread and, back on the UI thread, turns each matching element into an Article. The
 * articles list is shared with ArticleAdapter, and query and document are written and read across
 * the UI and worker threads. Tapping a row opens DetailArticleActivity and records the article as
 * recent.
 */
package com.valtelio.mangareader.view.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.design.widget.AppBarLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtelio.mangareader.R;
import com.valtelio.mangareader.util.LoadMoreListView;
import com.valtelio.mangareader.view.activity.DetailArticleActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import unnamed.Article;
import unnamed.AppConfig;
import unnamed.ArticleAdapter;
import unnamed.BaseFragment;
import org.jsoup.Jsoup;
import unnamed.FavoriteDatabase;
import unnamed.KeyboardUtil;

public class SearchFragment extends BaseFragment {

    @BindView(R.id.imv_action_left)
    ImageView imvActionLeft;
    @BindView(R.id.rl_action_left)
    RelativeLayout rlActionLeft;
    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.abl_toolbar)
    AppBarLayout ablToolbar;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.ln_edt_search)
    LinearLayout lnEdtSearch;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;
    @BindView(R.id.progbar)
    ProgressBar progbar;
    @BindView(R.id.btnSearch)
    Button btnSearch;
    @BindView(R.id.rcv_search)
    LoadMoreListView recycler;
    /**
     * Written by the background thread in fetchDocument and read on the UI thread in
     * onPostExecute; a fetch that throws IOException leaves it null.
     */
    Document document;
    /**
     * Trimmed search text; fetchDocument reads it on the worker thread and turns spaces into
     * underscores, so "one piece" is sent as "one_piece".
     */
    String query = "";
    ArticleAdapter articleAdapter;
    /**
     * Backing list handed to ArticleAdapter. It is cleared before each search and filled in
     * onPostExecute on the UI thread, and item clicks index into it by position.
     */
    ArrayList<Article> articles = new ArrayList<>();
    /**
     * Latest task. cancel(true) on an AsyncTask makes it skip onPostExecute, so a superseded
     * search never adds its rows to articles.
     */
    SearchTask searchTask;

    public SearchFragment() {
    }

    //  ==============================================================================================
//   init view
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_search;

    }

    @Override
    public final void onFragmentStart() {
        super.onFragmentStart();

    }

    //  ==============================================================================================
//  setup
    @Override

    public final void setupViews() {

        // Created but never executed here, so the first startSearch has a non-null task to cancel.
        searchTask = new SearchTask();

        tvTitleToolbar.setText("Search");
        rlActionLeft.setVisibility(View.GONE);
        articleAdapter = new ArticleAdapter(getActivity(), articles);
        recycler.setAdapter(articleAdapter);
        recycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                // arg2 is the clicked position, used directly as an index into articles.
                Article article = articles.get(arg2);
                Intent intent = new Intent(getActivity(), DetailArticleActivity.class);
                intent.putExtra("url_article", article.url);
                intent.putExtra("article_title", article.title);
                getActivity().startActivity(intent);
                // The count check skips removeRecent when the URL has no recent entry. Otherwise
                // the old entry is removed before addRecent stores the title and URL again.
                if(FavoriteDatabase.getInstance(getActivity()).countRecent(article.url)!=0){
                    FavoriteDatabase.getInstance(getActivity()).removeRecent(article.url);
                }
                FavoriteDatabase.getInstance(getActivity()).addRecent(article.title, article.url);


            }
        });

        imgClear.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Only the text is cleared; the results already shown stay in the list.
                edtSearch.setText("");
                edtSearch.requestFocus();
                KeyboardUtil.toggleKeyboard(getActivity(), edtSearch);

            }
        });
        edtSearch.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                KeyboardUtil.toggleKeyboard(getActivity(), edtSearch);

            }
        });


        // The clear icon is shown only while there is text. A query of only spaces passes the
        // length check but trims to empty and is dropped. When offline, nothing is fetched and the
        // old results stay. Any exception in the handler is swallowed.
        btnSearch.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (edtSearch.getText().toString().length() > 0) {
                        imgClear.setVisibility(View.VISIBLE);
                    } else {
                        imgClear.setVisibility(View.GONE);
                    }
                    if (edtSearch.getText().length() > 0) {
                        KeyboardUtil.toggleKeyboard(getActivity(), edtSearch);
                        query = edtSearch.getText().toString().trim();
                        if(KeyboardUtil.isNetworkAvailable(getContext())){
                            if(!query.isEmpty()){
                                articles.clear();
                                startSearch();
                            }
                        }

                    }
                }catch (Exception e){

                }

            }
        });


        // Only the IME search action is handled and consumed by returning true. Any other action
        // returns false so the default handling runs. Unlike the button, this path leaves the
        // clear icon alone.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    query = edtSearch.getText().toString().trim();
                    // An empty trimmed query still consumes the action but does not hide the
                    // keyboard or search.
                    if (query.isEmpty()) {

                    } else {
                        KeyboardUtil.toggleKeyboard(getActivity(), edtSearch);
                        query = edtSearch.getText().toString().trim();
                        if (KeyboardUtil.isNetworkAvailable(getContext())){
                            if(!query.isEmpty()){
                                articles.clear();
                                startSearch();
                            }
                        }
                    }
                    return true;
                }


                return false;
            }
        });



    }

    /**
     * Scrolls to the top and cancels any running task with interruption. It then starts a fresh
     * SearchTask, because an AsyncTask instance can execute only once. The spinner is shown after
     * execute and hidden in onPostExecute. An exception here is swallowed.
     */
    void startSearch() {
        try {
            recycler.setSelection(0);
            searchTask.cancel(true);
            searchTask = new SearchTask();
            searchTask.execute();
            progbar.setVisibility(View.VISIBLE);
        }catch (Exception e){

        }

    }

    /**
     * Splits one search: fetchDocument runs on the worker thread and stores the page in document,
     * then onPostExecute parses it on the UI thread.
     */
    final class SearchTask extends AsyncTask<Void, Void, Void> {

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
                // When showPrivacyPolicy equals "1", the fixed searchPath is fetched and the query
                // is not sent. Otherwise "naruto gaiden" fetches baseUrl + searchPath +
                // "naruto_gaiden".
                if (AppConfig.showPrivacyPolicy.equals("1")) {
                    document = Jsoup.connect(AppConfig.baseUrl + AppConfig.searchPath).get();
                } else {
                    document = Jsoup.connect(AppConfig.baseUrl + AppConfig.searchPath + query.replace(" ","_")).get();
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
            progbar.setVisibility(View.GONE);
            if (document != null) {
                try {
                    if ( document != null) {

                        // Each element with the itemSearchName class becomes one Article, appended
                        // in page order. articles was cleared before this search, so the list
                        // holds only this search's results.
                        for (Element articleElement : document.getElementsByClass(AppConfig.itemSearchName)) {
                            Article article = new Article();
                            // first() returns null when no such tag exists, so each field below is
                            // set only when its element is present and otherwise keeps the Article
                            // default.
                            Element titleEl = articleElement.getElementsByTag("h3").first();
                            Element imageEl = articleElement.getElementsByTag("img").first();
                            Element linkEl = articleElement.getElementsByTag("a").first();
                            // text() joins the text of all descendants, so description also
                            // contains the title and link text.
                            String descText = articleElement.text();
                            // The third span, or null when there are fewer than three.
                            Elements spans = articleElement.getElementsByTag("span");
                            Element viewEl = spans.size() > 2 ? spans.get(2) : null;

                            try {
                                if (titleEl != null) article.title = titleEl.text();
                                if (imageEl != null) article.thumbnailUrl = imageEl.attr("src");
                                if (linkEl != null) {
                                    // url and extra both come from the first link: its href and
                                    // its visible text.
                                    article.url = linkEl.attr("href");
                                    article.extra = linkEl.text();
                                }
                                if (descText != null) article.description = descText;
                                if (viewEl != null) article.hitsText = viewEl.text();

                            } catch (Exception e) {
                            }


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
                // The adapter is notified once after the loop, and the list's load-more state is
                // ended.
                articleAdapter.notifyDataSetChanged();
                recycler.onLoadMoreComplete();
            } else {
                // The list was cleared for this search; a failed fetch leaves it empty.
                articleAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * A View holds one click listener, so on img_clear whichever is set last runs: this binding or
     * the one set in setupViews. Both cases here do nothing.
     */
    @OnClick({R.id.img_clear, R.id.tv_no_result})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_clear:
                break;
            case R.id.tv_no_result:
                break;
        }
    }
}
