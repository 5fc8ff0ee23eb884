package com.valtelio.mangareader.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtelio.mangareader.R;
import com.valtelio.mangareader.util.LoadMoreListView;

/**
 * Binds CompletedFragment's list and progress bar. Both ids must exist in the layout or binding
 * throws. unbind() clears them and may run only once.
 */
public class CompletedFragment_ViewBinding implements Unbinder {
  private CompletedFragment target;

  public CompletedFragment_ViewBinding(CompletedFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyler_article, "field 'recycler'", LoadMoreListView.class);
    target.mPrgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CompletedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.mPrgLoading = null;
  }
}
