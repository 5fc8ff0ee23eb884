package com.valtelio.mangareader.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtelio.mangareader.R;

/**
 * Binds GenresFragment's grid and progress bar, throwing if either id is missing. unbind() clears
 * both and throws on a second call.
 */
public class GenresFragment_ViewBinding implements Unbinder {
  private GenresFragment target;

  public GenresFragment_ViewBinding(GenresFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyler_category, "field 'recycler'", RecyclerView.class);
    target.mPrgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GenresFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.mPrgLoading = null;
  }
}
