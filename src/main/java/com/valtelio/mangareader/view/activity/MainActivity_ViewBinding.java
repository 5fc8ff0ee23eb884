/*
 * Binds the main screen's fragment container and bottom bar into a MainActivity and clears them on
 * unbind. Either lookup throws at construction if its id is missing or names another view type,
 * and a second unbind throws because target is already null.
 */
package com.valtelio.mangareader.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtelio.mangareader.R;
import com.roughike.bottombar.BottomBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View view) {
    this.target = target;

    target.contentContainer = Utils.findRequiredViewAsType(view, R.id.container, "field 'contentContainer'", FrameLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(view, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainer = null;
    target.bottomBar = null;
  }
}
