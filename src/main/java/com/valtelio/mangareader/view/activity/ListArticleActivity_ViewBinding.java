/*
 * Binds the list screen's toolbar views, list and spinner into a ListArticleActivity, and clears
 * them on unbind. Each lookup throws at construction if its id is missing or names a view of
 * another type, so a layout lacking any of these five views fails before initView can use them.
 * unbind throws if called twice, since the first call clears target.
 */
package com.valtelio.mangareader.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtelio.mangareader.R;
import com.valtelio.mangareader.util.LoadMoreListView;

public class ListArticleActivity_ViewBinding implements Unbinder {
  private ListArticleActivity target;

  public ListArticleActivity_ViewBinding(ListArticleActivity target, View view) {
    this.target = target;

    target.tvTitleToolbar = Utils.findRequiredViewAsType(view, R.id.tv_title_toolbar, "field 'tvTitleToolbar'", TextView.class);
    target.rlLeft = Utils.findRequiredViewAsType(view, R.id.rl_action_left, "field 'rlLeft'", RelativeLayout.class);
    target.imvLeft = Utils.findRequiredViewAsType(view, R.id.imv_action_left, "field 'imvLeft'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(view, R.id.recyler_article, "field 'recycler'", LoadMoreListView.class);
    target.mPrgLoading = Utils.findRequiredViewAsType(view, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ListArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleToolbar = null;
    target.rlLeft = null;
    target.imvLeft = null;
    target.recycler = null;
    target.mPrgLoading = null;
  }
}
