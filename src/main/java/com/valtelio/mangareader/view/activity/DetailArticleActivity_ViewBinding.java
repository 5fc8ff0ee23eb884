/*
 * Binds the detail screen's views into fields of a DetailArticleActivity and releases them again.
 * The constructor looks up each view by id in the given root view and writes it straight into the
 * activity's field, so the activity can use those fields only after this binding is built. unbind
 * clears the same fields and drops the binding's reference to the activity.
 */
package com.valtelio.mangareader.view.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.valtelio.mangareader.R;

public class DetailArticleActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after the first unbind, which is how a second unbind is detected.
   */
  private DetailArticleActivity target;

  /**
   * Every lookup uses Butter Knife's required-view helper. It throws an IllegalStateException
   * naming the field (the quoted text) when the id is absent from view or the view is not of the
   * requested class. So a layout missing any one of these ids fails here rather than later with a
   * null field.
   */
  public DetailArticleActivity_ViewBinding(DetailArticleActivity target, View view) {
    this.target = target;

    target.mPrgLoading = Utils.findRequiredViewAsType(view, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
    target.tvTitleToolbar = Utils.findRequiredViewAsType(view, R.id.tv_title_toolbar, "field 'tvTitleToolbar'", TextView.class);
    target.rlLeft = Utils.findRequiredViewAsType(view, R.id.rl_action_left, "field 'rlLeft'", RelativeLayout.class);
    target.imvLeft = Utils.findRequiredViewAsType(view, R.id.imv_action_left, "field 'imvLeft'", ImageView.class);
    target.ablToolbar = Utils.findRequiredViewAsType(view, R.id.abl_toolbar, "field 'ablToolbar'", AppBarLayout.class);
    target.imgThumbnail = Utils.findRequiredViewAsType(view, R.id.img_thumbnail, "field 'imgThumbnail'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(view, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvLastUpdate = Utils.findRequiredViewAsType(view, R.id.tv_last_update, "field 'tvLastUpdate'", TextView.class);
    target.tvView = Utils.findRequiredViewAsType(view, R.id.tv_view, "field 'tvView'", TextView.class);
    target.tvGenres = Utils.findRequiredViewAsType(view, R.id.tv_genres, "field 'tvGenres'", TextView.class);
    target.tvRating = Utils.findRequiredViewAsType(view, R.id.tv_rating, "field 'tvRating'", TextView.class);
    target.toggleChapter = Utils.findRequiredViewAsType(view, R.id.toggle_chapter, "field 'toggleChapter'", ToggleButton.class);
    target.toggleSummary = Utils.findRequiredViewAsType(view, R.id.toggle_summary, "field 'toggleSummary'", ToggleButton.class);
    target.toggleResume = Utils.findRequiredViewAsType(view, R.id.toggle_resume, "field 'toggleResume'", ToggleButton.class);
    // The resource id is toggle_firt while the field is toggleFirst; only this line and its twin
    // in unbind connect the two.
    target.toggleFirst = Utils.findRequiredViewAsType(view, R.id.toggle_firt, "field 'toggleFirst'", ToggleButton.class);
    target.rcvChapter = Utils.findRequiredViewAsType(view, R.id.rcv_chapter, "field 'rcvChapter'", RecyclerView.class);
    target.tvSummary = Utils.findRequiredViewAsType(view, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.imgFavorite = Utils.findRequiredViewAsType(view, R.id.img_favorite, "field 'imgFavorite'", MaterialFavoriteButton.class);
    target.linearFavorite = Utils.findRequiredViewAsType(view, R.id.linear_favorite, "field 'linearFavorite'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before the views are nulled, so the
    // binding no longer refers to the activity once this returns.
    DetailArticleActivity target = this.target;
    // A second call throws, since the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field set in the constructor lets the views be collected with the layout even
    // while the activity object lives on. Any field added to the constructor needs a matching line
    // here.
    target.mPrgLoading = null;
    target.tvTitleToolbar = null;
    target.rlLeft = null;
    target.imvLeft = null;
    target.ablToolbar = null;
    target.imgThumbnail = null;
    target.tvTitle = null;
    target.tvAuthor = null;
    target.tvStatus = null;
    target.tvLastUpdate = null;
    target.tvView = null;
    target.tvGenres = null;
    target.tvRating = null;
    target.toggleChapter = null;
    target.toggleSummary = null;
    target.toggleResume = null;
    target.toggleFirst = null;
    target.rcvChapter = null;
    target.tvSummary = null;
    target.imgFavorite = null;
    target.linearFavorite = null;
  }
}
