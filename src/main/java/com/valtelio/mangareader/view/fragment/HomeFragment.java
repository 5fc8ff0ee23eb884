package com.valtelio.mangareader.view.fragment;

import android.os.Bundle;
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

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * Hosts the home tabs: a ViewPager with five child fragments, and a SmartTabLayout strip tied to
 * it.
 */
public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewpagertab) SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager) ViewPager viewpager;

    FragmentPagerItems.Creator pageItemsBuilder;
    FragmentPagerItemAdapter pagerAdapter;
    View rootView;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        // rootView is cached, so inflation, binding and tab setup happen only once per fragment
        // instance.
        if(rootView != null){
            return rootView;
        }
        rootView = layoutInflater.inflate(R.layout.fragment_home,parent,false);
        unbinder = ButterKnife.bind(this,rootView);
        pageItemsBuilder = FragmentPagerItems.with(getContext());

        // The order of these add calls sets the page order in the pager.
        pageItemsBuilder.add("Hot Update", LatestFragment.class);
        pageItemsBuilder.add("Newest", NewestFragment.class);
        pageItemsBuilder.add("Top", TopFragment.class);
        pageItemsBuilder.add("Completed", CompletedFragment.class);
        pageItemsBuilder.add("Genres", GenresFragment.class);

        FragmentPagerItems pages = pageItemsBuilder.create();
        pagerAdapter = new FragmentPagerItemAdapter(getActivity().getSupportFragmentManager(),pages);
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
    public void onPageSelected(int i){

    }
    @Override
    public void onPageScrolled(int i, float v, int i1){

    }
    @Override
    public void onPageScrollStateChanged(int i){

    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }
}
