/*
 * Fills LatestFragment's list and progress bar fields from the root view by id and type. unbind
 * sets them back to null so that the fragment stops referring to the views.
 */
package com.valtelio.mangareader.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtelio.mangareader.R;
import com.valtelio.mangareader.util.LoadMoreListView;

public class LatestFragment_ViewBinding implements Unbinder {
  private LatestFragment target;

  public LatestFragment_ViewBinding(LatestFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyler_article, "field 'recycler'", LoadMoreListView.class);
    target.mPrgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LatestFragment target = this.target;
    // A second call to unbind throws, because the first call drops target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.mPrgLoading = null;
  }
}
