/*
 * Builds a tabbed pager whose pages come from a TabsAdapter. The adapter is created with the child
 * fragment manager, so those pages are nested in this fragment. The tab strip and the pager are
 * linked in both directions, through setupWithViewPager plus explicit page-change and tab-selected
 * listeners. Swiping therefore moves the selected tab, and tapping a tab moves the pager.
 */
package com.valtelio.mangareader.view.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.valtelio.mangareader.R;

import unnamed.BaseFragment;
import unnamed.TabsAdapter;

public class LibraryFragment extends BaseFragment {

    @BindView(R.id.viewpagertab)
    TabLayout viewpagertab;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_library;
    }

    @Override
    public final void setupViews() {
        FragmentManager manager = getChildFragmentManager();
        TabsAdapter tabsAdapter = new TabsAdapter(manager);
        viewpager.setAdapter(tabsAdapter);
        viewpagertab.setupWithViewPager(viewpager);
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(viewpagertab));
        viewpagertab.setTabsFromPagerAdapter(tabsAdapter);
        viewpagertab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager));

    }
}
