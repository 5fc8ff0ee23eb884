package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment: inflates getLayoutId(), binds the ButterKnife fields and calls setupViews().
 * Visibility hints (from a pager) reach onVisibilityChanged only while the views exist; a hint
 * given before the views are created is delivered right after setupViews() when it is visible.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Null before onCreateView and after onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * True between the end of onCreateView and onDestroyView.
     */
    private boolean viewsReady;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        // Set only after setupViews: a hint given during setup is not delivered then, only by the
        // check below.
        viewsReady = true;
        // The hint kept by the framework is the latest one, whether it was set by a pager before
        // the views existed or is the default (true) of a fragment shown directly.
        if (getUserVisibleHint()) {
            onVisibilityChanged(true);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        onFragmentStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the views exist, the hint is only stored. onCreateView delivers it.
        if (viewsReady) {
            onVisibilityChanged(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here so a hint arriving later does not reach views that are gone.
        viewsReady = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * The activity this fragment is attached to, or null when detached.
     */
    public AppCompatActivity getHostActivity() {
        // Throws ClassCastException when the host is not an AppCompatActivity.
        return (AppCompatActivity) getActivity();
    }

    /**
     * The layout resource inflated for this fragment.
     */
    public abstract int getLayoutId();

    /**
     * Called once the layout is inflated and the views are bound.
     */
    public abstract void setupViews();

    /**
     * Called from onStart.
     */
    public void onFragmentStart() {
    }

    /**
     * Called when the fragment becomes visible to the user or stops being so, while its views
     * exist.
     */
    public void onVisibilityChanged(boolean visible) {
    }
}
