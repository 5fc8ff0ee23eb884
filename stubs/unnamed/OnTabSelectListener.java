// Stand-in for the BottomBar library's tab listener: told the id of the tab selected.
package unnamed;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
