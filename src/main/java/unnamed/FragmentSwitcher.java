package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.valtelio.mangareader.R;

/**
 * Shows one fragment at a time in the activity's R.id.container.
 */
public final class FragmentSwitcher {
    private FragmentSwitcher() {
    }

    /**
     * Replaces whatever R.id.container shows with the fragment.
     */
    public static void switchFragment(FragmentActivity activity, Fragment fragment) {
        // commitAllowingStateLoss also works after the state is saved. The switch is then lost if
        // the activity is restored.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }
}
