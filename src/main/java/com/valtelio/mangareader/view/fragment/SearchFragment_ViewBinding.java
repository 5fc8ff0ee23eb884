/*
 * Finds each SearchFragment view by id in source, checks its type and stores it in the matching
 * field. It also wires the img_clear and tv_no_result clicks to onViewClicked. unbind reverses all
 * of this once: it nulls the fields and detaches the two listeners.
 */
package com.valtelio.mangareader.view.fragment;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtelio.mangareader.R;
import com.valtelio.mangareader.util.LoadMoreListView;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    /**
     * References kept only so unbind can remove the click listeners set on these views.
     */
    private View imgClearClick;
    private View tvNoResultClick;

    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted text names the field in that error message.
        target.imvActionLeft = Utils.findRequiredViewAsType(source, R.id.imv_action_left, "field 'imvActionLeft'", ImageView.class);
        target.rlActionLeft = Utils.findRequiredViewAsType(source, R.id.rl_action_left, "field 'rlActionLeft'", RelativeLayout.class);
        target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'tvTitleToolbar'", TextView.class);
        target.ablToolbar = Utils.findRequiredViewAsType(source, R.id.abl_toolbar, "field 'ablToolbar'", AppBarLayout.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
        View view;
        // Clickable views take two steps: find the view, cast it to the field's type, keep it for
        // unbind, then attach the listener.
        view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onViewClicked'");
        target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
        imgClearClick = view;
        // DebouncingOnClickListener calls doClick, which forwards the clicked view to the
        // fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lnEdtSearch = Utils.findRequiredViewAsType(source, R.id.ln_edt_search, "field 'lnEdtSearch'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_no_result, "field 'tvNoResult' and method 'onViewClicked'");
        target.tvNoResult = Utils.castView(view, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
        tvNoResultClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.progbar = Utils.findRequiredViewAsType(source, R.id.progbar, "field 'progbar'", ProgressBar.class);
        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", Button.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.rcv_search, "field 'recycler'", LoadMoreListView.class);
    }

    @Override
    public void unbind() {
        SearchFragment target = this.target;
        // target is nulled below, so a second unbind call fails here instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imvActionLeft = null;
        target.rlActionLeft = null;
        target.tvTitleToolbar = null;
        target.ablToolbar = null;
        target.edtSearch = null;
        target.imgClear = null;
        target.lnEdtSearch = null;
        target.tvNoResult = null;
        target.progbar = null;
        target.btnSearch = null;
        target.recycler = null;

        // The anonymous listeners capture the fragment, so they are detached to stop the views
        // from keeping it reachable after unbind.
        imgClearClick.setOnClickListener(null);
        imgClearClick = null;
        tvNoResultClick.setOnClickListener(null);
        tvNoResultClick = null;
    }
}
