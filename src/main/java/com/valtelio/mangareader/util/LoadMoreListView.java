package com.valtelio.mangareader.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A ListView that asks its OnLoadMoreListener for more items when its last item comes into view,
 * showing a progress footer until onLoadMoreComplete() is called. The footer sits after the real
 * items, so the positions of those items are unchanged.
 */
public class LoadMoreListView extends ListView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True from a request until onLoadMoreComplete. No further request is made meanwhile.
     */
    private boolean loading;
    /**
     * Shown while loading. It sits in a wrap_content container so the footer row collapses when
     * it is hidden.
     */
    private ProgressBar footerProgress;
    /**
     * Kept so a scroll reported by layout (state idle) can be told apart from the user's own
     * scrolling.
     */
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * The item count when more items were last asked for.
     */
    private int lastRequestTotal = -1;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        FrameLayout footer = new FrameLayout(context);
        footer.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerProgress = new ProgressBar(context);
        footerProgress.setIndeterminate(true);
        footerProgress.setVisibility(View.GONE);
        footer.addView(footerProgress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
        // Not selectable, so tapping the footer does nothing. It is added before any adapter is
        // set, as older platform versions require.
        addFooterView(footer, null, false);

        // Set through super, so this class owns the list's single scroll listener. A later
        // setOnScrollListener would replace it and stop the loading.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Only the real items count: the footer alone (an empty list) asks for nothing,
                // and the end is reached when the last real item shows (the hidden footer has no
                // height, so it may never be laid out).
                int itemCount = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
                // Example: 20 items plus the footer give totalItemCount 21. With items 12 to 19 in
                // view (first 12, count 8), 12 + 8 = 20 >= 20, so the end is reached.
                boolean atEnd = firstVisibleItem + visibleItemCount >= totalItemCount - getFooterViewsCount();
                // Layout passes also report a scroll: without new items since the last request,
                // only the user's own scrolling asks again, so a load that brought nothing does
                // not repeat by itself.
                boolean fresh = totalItemCount != lastRequestTotal || scrollState != SCROLL_STATE_IDLE;
                if (onLoadMoreListener != null && !loading && itemCount > 0 && atEnd && fresh) {
                    // Remembered so that the same count, reported again by layout, does not ask
                    // twice.
                    lastRequestTotal = totalItemCount;
                    loading = true;
                    footerProgress.setVisibility(View.VISIBLE);
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * Ends the current load: hides the footer and lets the end of the list ask again.
     */
    public void onLoadMoreComplete() {
        // lastRequestTotal is kept, so an unchanged list asks again only when the user scrolls.
        loading = false;
        footerProgress.setVisibility(View.GONE);
    }
}
