/*
 * Binds TopFragment's list and progress bar by id, throwing when either view is missing or has
 * another type. unbind nulls both fields and throws if called a second time. No click listeners
 * are set, so there is nothing to detach.
 */
package com.valtelio.mangareader.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtelio.mangareader.R;
import com.valtelio.mangareader.util.LoadMoreListView;

public class TopFragment_ViewBinding implements Unbinder {
    private TopFragment target;

    public TopFragment_ViewBinding(TopFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recyler_article, "field 'recycler'", LoadMoreListView.class);
        target.mPrgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        TopFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.mPrgLoading = null;
    }
}
