package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal reader pages: one PageFragment per image URL. The adapter reads the caller's list
 * itself, so a later change to that list (such as reversing it) is what the pager shows.
 */
public class PictureAdapter extends FragmentStatePagerAdapter {
    /**
     * Starts empty, so getCount is 0 before setPageUrls.
     */
    private List<String> pageUrls = new ArrayList<>();

    public PictureAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the given list instance, not a copy.
     */
    public void setPageUrls(List<String> urls) {
        // After changing the list, notifyDataSetChanged must be called for the pager to show it.
        pageUrls = urls;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment per position. FragmentStatePagerAdapter keeps only nearby ones and
        // rebuilds the others from saved state.
        return PageFragment.newInstance(pageUrls.get(position));
    }

    @Override
    public int getCount() {
        return pageUrls.size();
    }

    /**
     * One page: its image, full size within the pager.
     */
    public static class PageFragment extends Fragment {
        private static final String ARG_URL = "url";

        /**
         * The framework recreates the fragment through this no-argument constructor. The URL comes
         * back from its arguments.
         */
        public PageFragment() {
        }

        static PageFragment newInstance(String url) {
            PageFragment fragment = new PageFragment();
            Bundle args = new Bundle();
            args.putString(ARG_URL, url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The load is asynchronous, so the view is empty until the image arrives.
            Picasso.with(inflater.getContext()).load(getArguments().getString(ARG_URL)).into(imageView);
            return imageView;
        }
    }
}
