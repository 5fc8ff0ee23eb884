/*
 * Binds ChapterActivity's view fields to views looked up by id in a source view, and clears them
 * again. The constructor fills five fields, each from its own id with its expected view type.
 * unbind nulls the same five fields and may run only once per binding.
 */
package com.valtelio.mangareader.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtelio.mangareader.R;

public class ChapterActivity_ViewBinding implements Unbinder {
  private ChapterActivity target;

  public ChapterActivity_ViewBinding(ChapterActivity target, View source) {
    this.target = target;

    // The quoted field description is used only to name the field in the error raised when the
    // view is missing or has another type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyler_chapter, "field 'recycler'", RecyclerView.class);
    target.mPrgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'tvTitleToolbar'", TextView.class);
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_action_left, "field 'rlLeft'", RelativeLayout.class);
    target.imvLeft = Utils.findRequiredViewAsType(source, R.id.imv_action_left, "field 'imvLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChapterActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first leaves this binding holding nothing from the activity, even
    // while the fields are being cleared.
    this.target = null;

    target.recycler = null;
    target.mPrgLoading = null;
    target.tvTitleToolbar = null;
    target.rlLeft = null;
    target.imvLeft = null;
  }
}
