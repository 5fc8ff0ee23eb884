package com.valtelio.mangareader.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valtelio.mangareader.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import unnamed.FragmentPagerItems;
import unnamed.PageAdapter;

/**
 * Hosts the home tabs: a ViewPager with five child fragments, and a SmartTabLayout strip tied to
 * it.
 */
public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewpagertab) SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager) ViewPager viewpager;

    FragmentPagerItems.Builder pageItemsBuilder;
    PageAdapter pagerAdapter;
    View rootView;
    Unbinder unbinder;

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup parent) {
        // rootView is cached, so inflation, binding and tab setup happen only once per fragment
        // instance.
        if(rootView != null){
            return rootView;
        }
        rootView = layoutInflater.inflate(R.layout.fragment_home,parent,false);
        unbinder = ButterKnife.bind(this,rootView);
        pageItemsBuilder = FragmentPagerItems.with(j());

        // The order of these add calls sets the page order in the pager.
        pageItemsBuilder.add("Hot Update", LatestFragment.class);
        pageItemsBuilder.add("Newest", NewestFragment.class);
        pageItemsBuilder.add("Top", TopFragment.class);
        pageItemsBuilder.add("Completed", CompletedFragment.class);
        pageItemsBuilder.add("Genres", GenresFragment.class);

        FragmentPagerItems pages = pageItemsBuilder.items;
        pagerAdapter = new PageAdapter(k().e(),pages);
        viewpager.setAdapter(pagerAdapter);

        // SmartTabLayout needs the pager's adapter already set, so this call must follow
        // setAdapter.
        viewpagertab.setViewPager(viewpager);
        // Page change events reach this fragment through the tab strip rather than directly from
        // the pager.
        viewpagertab.setOnPageChangeListener(this);
        return rootView;
    }

    @Override
    public void a(int i){

    }
    @Override
    public void onPageScrolled(int i, float v, int i1){

    }
    @Override
    public void b(int i){

    }

    @Override
    public void g(){
        super.g();
    }
}
