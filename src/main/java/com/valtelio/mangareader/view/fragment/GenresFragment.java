package com.valtelio.mangareader.view.fragment;

import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.valtelio.mangareader.R;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import unnamed.AppConfig;
import unnamed.BaseFragment;
import unnamed.Category;
import unnamed.CategoryAdapter;
import org.jsoup.Jsoup;
import org.jsoup.select.Selector;

/**
 * Grid of genre categories, scraped from genreUrl the first time the tab is shown.
 */
public class GenresFragment extends BaseFragment {
    private CategoryAdapter adapter;
    @BindView(R.id.recyler_category) RecyclerView recycler;
    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;
    /**
     * Computed once, when the class initialises, from AppConfig.baseUrl.
     */
    public static final String genreUrl = AppConfig.baseUrl + "/genre-2";
    boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_genres;
    }

    @Override
    public void setupViews() {
        mPrgLoading.setVisibility(View.VISIBLE);
        // The adapter is set only after the fetch completes, and the spinner stays visible until
        // then.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recycler.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            if (firstLoad) {
                new FetchGenresTask().execute(genreUrl);
            }
            firstLoad = false;
        }
    }

    /**
     * Fetches and parses off the main thread. onPostExecute then installs the resulting list on
     * the main thread.
     */
    final class FetchGenresTask extends AsyncTask<String,Object,Object> {

        private ArrayList<Category> parseGenres(String... param) {
            ArrayList<Category> list = new ArrayList<>();
            try {
                // param[0] is the single URL passed to execute().
                Document document = Jsoup.connect(param[0]).get();
                if (document != null) {
                    String title = "";
                    String url = "";
                    for (Element element : Selector.select("a", document.getElementsByClass("panel-genres-list").first())) {
                        Category category = new Category();
                        if (element != null) {
                            title = element.attr("title");
                            url = element.attr("href");
                            category.title = title;
                            category.url = url;
                        }
                        // skip adult genres and entries without a title
                        if(!category.title.contains("Adult") && !category.title.contains("Ecchi") &&
                                !category.title.contains("Smut") && !category.title.contains("Yaoi") &&
                                !category.title.contains("Yuri") && !category.title.isEmpty()) {
                            list.add(category);
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                // A failed fetch, or a page without the genre list, is tried again the next time
                // the tab is shown.
                firstLoad = true;
            }
            return list;
        }

        @Override
        protected Object doInBackground(String... objects) {
            return parseGenres(objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            // parseGenres always returns an ArrayList<Category>, possibly empty, so this cast
            // holds.
            ArrayList<Category> list = (ArrayList<Category>) o;
            super.onPostExecute(list);
            adapter = new CategoryAdapter(getActivity(), list);
            recycler.setAdapter(adapter);
            mPrgLoading.setVisibility(View.GONE);
        }
    }
}
