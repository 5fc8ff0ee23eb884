package com.valtelio.mangareader.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtelio.mangareader.R;
import com.valtelio.mangareader.readhorizoltal.GestureViewPager;

/**
 * Binds ViewPictureActivity's views to its fields and wires the back button. unbind() reverses
 * this, and calling it a second time throws.
 */
public class ViewPictureActivity_ViewBinding implements Unbinder {
  private ViewPictureActivity target;

  /**
   * Kept so unbind() can still remove the click listener after target.btnBack has been cleared.
   */
  private View btnBackView;

  public ViewPictureActivity_ViewBinding(final ViewPictureActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The view is looked up once as a plain View because it feeds both the btnBack field and the
    // click listener. The lookup throws if the layout has no btnBack id.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'setbtnBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    // ButterKnife's debouncing listener ignores clicks that come in quick succession, so
    // setbtnBack is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setbtnBack();
      }
    });
    target.viewPagerPicture = Utils.findRequiredViewAsType(source, R.id.viewpagerPicture, "field 'viewPagerPicture'", GestureViewPager.class);
    target.gradient = Utils.findRequiredView(source, R.id.gradient, "field 'gradient'");
    target.layoutTitle = Utils.findRequiredView(source, R.id.layoutTitle, "field 'layoutTitle'");
    target.tvNumberPage = Utils.findRequiredViewAsType(source, R.id.tvNumberPage, "field 'tvNumberPage'", TextView.class);
    target.layoutPage = Utils.findRequiredViewAsType(source, R.id.layoutPage, "field 'layoutPage'", RelativeLayout.class);
    target.layoutProgressBar = Utils.findRequiredViewAsType(source, R.id.layoutProgressBar, "field 'layoutProgressBar'", RelativeLayout.class);
    target.btnNextComic = Utils.findRequiredViewAsType(source, R.id.btnNextComic, "field 'btnNextComic'", LinearLayout.class);
    target.layoutBlack = Utils.findRequiredViewAsType(source, R.id.layoutBlack, "field 'layoutBlack'", LinearLayout.class);
    target.imgdemo = Utils.findRequiredViewAsType(source, R.id.imgdemo, "field 'imgdemo'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind() fails at the guard above.
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.viewPagerPicture = null;
    target.gradient = null;
    target.layoutTitle = null;
    target.tvNumberPage = null;
    target.layoutPage = null;
    target.layoutProgressBar = null;
    target.btnNextComic = null;
    target.layoutBlack = null;
    target.imgdemo = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
