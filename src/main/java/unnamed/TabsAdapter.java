/*
 * Supplies a two-page pager: position 0 is a FavoriteFragment titled "Favorite" and position 1 a
 * RecentFragment titled "Recent".
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valtelio.mangareader.view.fragment.FavoriteFragment;
import com.valtelio.mangareader.view.fragment.RecentFragment;

public final class TabsAdapter extends FragmentPagerAdapter {
    public TabsAdapter(FragmentManager _fm) {
        super(_fm);
    }

    @Override
    public final Fragment getItem(int position) {
        // Positions other than 0 and 1 fall through the switch and return null; getCount keeps the
        // pager from asking for them.
        BaseFragment element = null;
        switch (position) {
            case 0: element = new FavoriteFragment();break;
            case 1: element = new RecentFragment();break;
        }
        return element;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Any other position gets an empty title.
        String element = "";
        switch (position) {
            case 0: element = "Favorite"; break;
            case 1: element = "Recent" ; break;
        }
        return element;
    }

    @Override
    public final int getCount() {
        return 2;
    }
}
