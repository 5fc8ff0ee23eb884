// Stand-in for the BottomBar library's bar: a row whose child views are the tabs; setting the
// listener selects the first tab at once, and a tap on a tab selects it and reports its id.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {
    private OnTabSelectListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setClickable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    select(clicked);
                }
            });
        }
        if (getChildCount() > 0) {
            select(getChildAt(0));
        }
    }

    /**
     * Reselecting a tab reports it again here; BottomBar reports only a change.
     */
    private void select(View tab) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i) == tab);
        }
        if (listener != null) {
            listener.onTabSelected(tab.getId());
        }
    }
}
