package com.valtelio.mangareader.readwebtoon.recyclerpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView that reports the page in view (the adapter position of the first completely
 * visible item, or else of the first visible one) whenever it changes.
 */
public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void onPageChanged(int index);
    }

    private OnPageChangedListener onPageChangedListener;
    /**
     * NO_POSITION until a scroll finds a page, so the first page found is always reported.
     */
    private int currentPage = NO_POSITION;

    public RecyclerViewPager(Context context) {
        super(context);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        onPageChangedListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // A LinearLayoutManager must be set before any scroll, or this cast fails.
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int page = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (page == NO_POSITION) {
            // A page taller than the screen is never completely visible.
            page = layoutManager.findFirstVisibleItemPosition();
        }
        // An empty list gives NO_POSITION both times and reports nothing. The same page seen again
        // is not reported twice.
        if (page != NO_POSITION && page != currentPage) {
            currentPage = page;
            if (onPageChangedListener != null) {
                onPageChangedListener.onPageChanged(page);
            }
        }
    }
}
