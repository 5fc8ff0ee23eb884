/*
 * Lists the recently opened articles stored in FavoriteDatabase. It rebuilds that list each time
 * the fragment becomes visible or the user pulls to refresh. loadItems appends the database rows
 * to items, switches the empty label, and installs a new layout manager and RecentAdapter. Both
 * callers clear the old adapter first.
 */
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

import unnamed.BaseFragment;
import unnamed.FavoriteDatabase;
import unnamed.RecentAdapter;
import unnamed.RecentItem;

public class RecentFragment extends BaseFragment {
    /**
     * Filled only by loadItems, which hands this list to each adapter it builds.
     */
    private List<RecentItem> items;


    /**
     * reycle list
     */
    @BindView(R.id.recyler_recent)
    RecyclerView recyclerView;

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    RecentAdapter adapter;

    public RecentFragment() {
        items = new ArrayList<RecentItem>();
    }

    @Override
    public final void setupViews() {

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays for a fixed 2000 ms. The Handler posts to the looper of the
                // thread that created it, the main thread here, so the reload below runs on the
                // main thread.
                swipeLayout.setRefreshing(true);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        adapter.clearItems();
                        loadItems();


                        swipeLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        swipeLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light));
    }

    protected final void loadItems() {
        items.addAll(FavoriteDatabase.getInstance(getHostActivity()).getRecents());
        // The empty label shows only while there are no rows.
        if (items.size() <= 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }

        // Layout Managers:
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // A new adapter is made on every call and replaces the previous one.
        adapter = new RecentAdapter(getHostActivity(), items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            Log.d("jdoe", "onResumerc: ");
            // On the first visible event adapter is still null, because only loadItems assigns it.
            // clearItems therefore throws, and the empty catch lets loadItems run next.
            try {
                adapter.clearItems();
            } catch (Exception ex) {
            }
            try {
                loadItems();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_recent;
    }
}
