/*
 * Hosts the app's main screen: a bottom bar whose tabs swap between three fragments or open a
 * reading-direction picker. initView also opens the preferences and, if a launch extra names a
 * package, its store page. It listens on a Firebase path for promotion entries, each of which may
 * prompt the user to install a package. When showPrivacyPolicy is "1", it also shows a policy page
 * in a dialog. The Firebase listener is registered in initView and detached in onDestroy, so the
 * two share promoRef and promoListener.
 */
package com.valtelio.mangareader.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.valtelio.mangareader.R;
import com.valtelio.mangareader.view.base.BaseActivity;
import com.valtelio.mangareader.view.fragment.HomeFragment;
import com.valtelio.mangareader.view.fragment.LibraryFragment;
import com.valtelio.mangareader.view.fragment.SearchFragment;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import unnamed.AppConfig;
import unnamed.AppStarter;
import unnamed.FragmentSwitcher;

public class MainActivity extends BaseActivity {
    @BindView(R.id.container)
    FrameLayout contentContainer;
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    HomeFragment homeFragment;
    LibraryFragment libraryFragment;
    SearchFragment searchFragment;

    SharedPreferences prefs;
    /**
     * One editor, reused for every commit of the reading option.
     */
    SharedPreferences.Editor prefsEditor;
    /** The promo path and its listener, removed when this activity is destroyed. */
    Firebase promoRef;
    ChildEventListener promoListener;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public final void initView() {
        prefs = MainActivity.this.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                // Each fragment is built the first time its tab is chosen and kept in its field,
                // so later selections hand FragmentSwitcher the same instance.
                switch (tabId) {
                    case R.id.tab_home:
                        if (homeFragment == null) {
                            homeFragment = new HomeFragment();
                        }
                        FragmentSwitcher.switchFragment(MainActivity.this, homeFragment);
                        break;

                    case R.id.tab_library:
                        if (libraryFragment == null) {
                            libraryFragment = new LibraryFragment();
                        }
                        FragmentSwitcher.switchFragment(MainActivity.this, libraryFragment);
                        break;

                    // The tab with id tab_games shows the SearchFragment.
                    case R.id.tab_games:
                        if (searchFragment == null) {
                            searchFragment = new SearchFragment();
                        }
                        FragmentSwitcher.switchFragment(MainActivity.this, searchFragment);
                        break;

                    case R.id.tab_setting:
                        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("Reading Options");
                        final String[] options = {"Left To Right", "Webtoon", "Right To Left"};
                        builder.setItems(options, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // which is the tapped option's index, stored as text: Left To
                                // Right is "0", Webtoon "1", Right To Left "2". commit writes
                                // synchronously, here on the main thread.
                                prefsEditor.putString("KEY_READING_OPTION", String.valueOf(which)).commit();
                            }
                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        break;
                }
            }
        });

        AppStarter.start(this);

        // A non-empty sPackage extra opens the store page for that package. A missing extra makes
        // isEmpty throw, and any failure of the start itself, such as no app handling market
        // links, is swallowed by the empty catch.
        if (getIntent().getExtras() != null) {
            try {
                String sPackage = getIntent().getExtras().getString("sPackage");
                if (!sPackage.isEmpty()) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + sPackage)));
                }
            } catch (Exception ignored) {
            }
        }

        // onChildAdded fires once for every child already under the configured path when the
        // listener attaches, and again for each child added later, until onDestroy.
        Firebase firebase = new Firebase(AppConfig.firebaseUrl);
        promoRef = firebase.child(AppConfig.firebaseChildPath);
        promoListener = promoRef.addChildEventListener(new ChildEventListener() {
            @Override
            public final void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public final void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public final void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public final void onChildAdded(final DataSnapshot dataSnapshot, String s) {
                // An entry whose package is "0" is skipped. Any other shows the entry's message
                // with Install and No, and Install opens the store page of that same package.
                if (!dataSnapshot.child("package").getValue().toString().equals("0")) {
                    showAlertDialog(MainActivity.this, dataSnapshot.child("message").getValue().toString(), "Install", "No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + dataSnapshot.child("package").getValue().toString())));
                        }
                    });
                }
            }

            @Override
            public final void onCancelled(FirebaseError firebaseError) {
            }
        });

        // The policy dialog appears on each run of initView while the flag is "1"; Agree only
        // dismisses it and nothing is saved.
        if (AppConfig.showPrivacyPolicy.equals("1")) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Privacy Policies");
            String url = "https://docs.example/privacy-policy/";
            WebView wv = new WebView(this);
            wv.loadUrl(url);
            wv.setWebViewClient(new WebViewClient() {
                // Loading the link in the same WebView and returning true keeps navigation inside
                // the dialog instead of handing it to another app.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            alertDialogBuilder.setView(wv);
            alertDialogBuilder.setNegativeButton("Agree", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                }
            });
            alertDialogBuilder.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching before super stops onChildAdded from opening dialogs for this activity after
        // it is destroyed.
        promoRef.removeEventListener(promoListener);
        super.onDestroy();
    }

    /**
     * Shows a message with two buttons. button1String labels the negative button, which runs
     * onClickListener; button2String labels the positive button, which has no listener and so just
     * closes the dialog.
     */
    public static Dialog showAlertDialog(Context context, String message,
                                         String button1String, String button2String,
                                         DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setNegativeButton(button1String, onClickListener);
        builder.setPositiveButton(button2String, null);
        builder.show();
        return builder.create();
    }
}
