/*
 * Robolectric tests of StartActivity, launched with the app's own launch intent plus a "package"
 * extra. Each test checks one outcome: AppConfig fields rewritten and MainActivity opened, the
 * rewrite skipped when a captcha is stored, a forced update offered, or the activity staying put.
 * setUp puts placeholder values into the static AppConfig fields so a test can tell which ones
 * start-up overwrote. restoreItemNames then writes back the item names captured when the test
 * instance was built.
 */
package com.valtelio.mangareader.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.valtelio.mangareader.AppHost;
import com.valtelio.mangareader.view.activity.MainActivity;
import com.valtelio.mangareader.view.activity.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private String base;
    private final String[] items = {AppConfig.itemName, AppConfig.itemSearchName};

    @Before
    public void setUp() throws Exception {
        base = AppHost.site();
        AppConfig.baseUrl = "http://before";
        AppConfig.itemName = "x";
        AppConfig.itemSearchName = "x";
        // siteKey is cleared so that missingKeyStaysOnStart can watch for start-up setting it to
        // "site".
        AppConfig.siteKey = "";
    }

    @After
    public void restoreItemNames() {
        AppConfig.itemName = items[0];
        AppConfig.itemSearchName = items[1];
    }

    private StartActivity start() {
        // The "package" extra put on the launch intent is expected to reach MainActivity as
        // "sPackage".
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valtelio.mangareader").putExtra("package", "com.example.app");
        return AppHost.launch(StartActivity.class, launch);
    }

    @Test
    public void opensMainWithOverrides() throws Exception {
        StartActivity a = start();
        // isFinishing turning true marks the point where StartActivity has handed off, so the
        // AppConfig checks below see its final values.
        assertTrue(AppHost.settle(a::isFinishing));
        assertEquals(base, AppConfig.baseUrl);
        // itemName moving from "x" to "search-story-item", with baseUrl now the site base, shows
        // that the overrides were applied.
        assertEquals("search-story-item", AppConfig.itemName);
        MainActivity main = (MainActivity) AppHost.next(a);
        assertEquals("com.example.app", main.getIntent().getStringExtra("sPackage"));
    }

    @Test
    public void captchaSkipsOverrides() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConfig.prefsName, 0)
                .edit().putString("captcha", "69804").commit();
        StartActivity a = start();
        assertTrue(AppHost.settle(a::isFinishing));
        assertEquals("http://before", AppConfig.baseUrl);
        assertEquals("list-story-item", AppConfig.itemName);
        assertEquals("story_item", AppConfig.itemSearchName);
        assertEquals(MainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionMismatchOffersUpdate() {
        // This config URL must make start-up show a dialog that cannot be cancelled and asks for
        // an update instead of opening MainActivity.
        AppConfig.firebaseUrl = base + "/db-update";
        StartActivity a = start();
        assertTrue(AppHost.settle(() -> ShadowDialog.getLatestDialog() != null));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please update the app", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertFalse(shadowOf(d).isCancelable());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the button click queued, before the started intents
        // are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(base + "/update", view.getDataString());
        // The view intent for base + "/update" must be the only activity started, and
        // StartActivity must finish.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }

    @Test
    public void missingKeyStaysOnStart() {
        // With this config, siteKey still becomes "site", yet no activity starts, no dialog shows
        // and StartActivity keeps running.
        AppConfig.firebaseUrl = base + "/db-broken";
        StartActivity a = start();
        assertTrue(AppHost.settle(() -> AppConfig.siteKey.equals("site")));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(a.isFinishing());
    }
}
