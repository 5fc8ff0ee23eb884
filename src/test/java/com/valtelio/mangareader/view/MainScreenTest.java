/*
 * Tests the main screen's bottom bar, its settings dialog, the store redirect for an sPackage
 * extra, the promo dialog fed from the update URL, and the privacy dialog of review mode. main
 * launches with the given sPackage extra, and shows waits until all given texts appear under the
 * content container.
 */
package com.valtelio.mangareader.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.valtelio.mangareader.AppHost;
import com.valtelio.mangareader.R;
import com.valtelio.mangareader.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private String base;

    @Before
    public void setUp() throws Exception {
        base = AppHost.site();
    }

    private MainActivity main(String sPackage) {
        return AppHost.launch(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("sPackage", sPackage));
    }

    private boolean shows(MainActivity a, String... texts) {
        return AppHost.settle(() -> AppHost.texts(a.findViewById(R.id.container)).containsAll(java.util.Arrays.asList(texts)));
    }

    @Test
    public void bottomBarSwitchesTabs() {
        MainActivity a = main("");
        assertTrue(shows(a, "Hot Update"));
        a.findViewById(R.id.tab_library).performClick();
        assertTrue(shows(a, "Favorite", "Recent"));
        // The home list is replaced, not kept beside the library pages.
        assertFalse(AppHost.texts(a.findViewById(R.id.container)).contains("Hot Update"));
        a.findViewById(R.id.tab_games).performClick();
        // The games tab is checked by its search field being shown.
        assertTrue(AppHost.settle(() -> a.findViewById(R.id.edt_search) != null && a.findViewById(R.id.edt_search).isShown()));
        a.findViewById(R.id.tab_home).performClick();
        assertTrue(shows(a, "Hot Update"));
        // Tab switches stay within this screen: no other activity starts and no dialog opens.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void settingStoresReadingOption() {
        MainActivity a = main("");
        a.findViewById(R.id.tab_setting).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Reading Options", shadowOf(d).getTitle().toString());
        // Item 2 is stored as the string 2 under KEY_READING_OPTION, the option the reader tests
        // use for right-to-left.
        shadowOf(d).clickOnItem(2);
        assertEquals("2", a.getSharedPreferences(AppConfig.prefsName, 0).getString("KEY_READING_OPTION", null));
    }

    @Test
    public void sPackageOpensStorePage() {
        // A non-empty sPackage starts a view intent for that package's store page right from
        // launch.
        Intent store = shadowOf(main("com.example.app")).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.app", store.getDataString());
    }

    @Test
    public void promoOffersInstall() {
        // The update URL points at the stub /db-update response, which carries a promo for another
        // app.
        AppConfig.firebaseUrl = base + "/db-update";
        MainActivity a = main("");
        assertTrue(AppHost.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Get our other app", shadowOf(d).getMessage().toString());
        // The negative button is the one that installs; the looper is idled so the resulting
        // launch is recorded before the check.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.example.other", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void noPromoAfterTheScreenIsDestroyed() {
        AppConfig.firebaseUrl = base + "/db-update";
        // Destroying right after create, with time then passed, must not let a late promo response
        // show a dialog.
        Robolectric.buildActivity(MainActivity.class, new Intent()).create().destroy();
        AppHost.pass(30);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void privacyDialogWhileReviewFlagIsOne() {
        AppConfig.showPrivacyPolicy = "1";
        main("");
        // The dialog is there straight after launch, with no wait.
        assertEquals("Privacy Policies", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
