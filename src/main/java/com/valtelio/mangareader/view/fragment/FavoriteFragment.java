package com.valtelio.mangareader.view.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valtelio.mangareader.R;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONArray;

import unnamed.AppStarter;
import unnamed.BaseFragment;
import unnamed.FavoriteAdapter;
import unnamed.FavoriteArticle;

/**
 * Shows favorites stored as a JSON array string through AppStarter. The list is rebuilt whenever
 * the tab becomes visible or is pulled to refresh.
 */
public class FavoriteFragment extends BaseFragment {
    @BindView(R.id.recyler_favorite)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeLayout;
    private List<FavoriteArticle> favorites = new ArrayList<>();
    FavoriteAdapter adapter;

    /**
     * A missing or empty stored value gives an empty list. An entry that fails to convert is left
     * out; any other exception overwrites the store with "", so the next load starts empty.
     */
    private void loadFavorites() {
        try {
            Gson gson = new Gson();
            JSONArray arrayResult = new JSONArray();

            AppStarter appStarter = new AppStarter(getActivity());
            String val = appStarter.loadJson();
            if (val != null && !val.isEmpty()) {
                arrayResult = new JSONArray(val);
            }
            // favorites is cleared only after the stored text parses as an array. If that parse
            // throws, the previous entries remain.
            favorites.clear();
            for (int i = 0; i < arrayResult.length(); i++) {
                try {
                    FavoriteArticle favorite = gson.fromJson(arrayResult.get(i).toString(), FavoriteArticle.class);
                    favorites.add(favorite);
                } catch (Exception entryError) {
                }
            }
        } catch (Exception ex){
            AppStarter data = new AppStarter(getActivity());
            data.saveJson("");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorite;
    }

    @Override
    public void setupViews() {
        refreshList();
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeLayout.setRefreshing(true);
                // The reload runs after a fixed 2000 ms delay, so the refresh indicator shows for
                // at least two seconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clearItems();
                        refreshList();
                        swipeLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        swipeLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light));
    }

    protected void refreshList() {
        loadFavorites();
        // An empty result also rewrites the store as "".
        if (favorites.size() <= 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            new AppStarter(getActivity()).saveJson("");
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // A new adapter is built over the same favorites list on every refresh.
        adapter = new FavoriteAdapter(getActivity(), favorites);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        if (visible) {
            Log.d("devuser", "onResumefv: ");
            // Each step is wrapped separately, so an exception from clearItems still lets
            // refreshList run. Both exceptions are discarded.
            try {
                adapter.clearItems();
            } catch (Exception ex) {
            }
            try {
                refreshList();
            } catch (Exception ex) {
            }
        }
    }
}
