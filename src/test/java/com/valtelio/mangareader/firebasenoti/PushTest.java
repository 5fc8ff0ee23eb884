/*
 * Checks that a token refresh writes a token to the token preferences when none is stored or the
 * stored version differs, and keeps it otherwise. It also checks that the manifest routes the
 * messaging event action to the notification service.
 */
package com.valtelio.mangareader.firebasenoti;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void refreshMakesTokenWhenMissingOrStale() {
        FirebaseID service = Robolectric.buildService(FirebaseID.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences stored = app.getSharedPreferences("firebase_iid", 0);
        assertNull(stored.getString("token", null));
        service.onTokenRefresh();
        String first = stored.getString("token", null);
        assertNotNull(first);
        // A second refresh, with token and version already stored, keeps the same token.
        service.onTokenRefresh();
        assertEquals(first, stored.getString("token", null));
        // commit writes synchronously, so the overwritten version is in place before the next
        // refresh makes it issue a different token.
        stored.edit().putString("version", "0.9").commit();
        service.onTokenRefresh();
        assertNotEquals(first, stored.getString("token", null));
        // Only the first matching service is checked, so it must be the notification service.
        assertEquals(FirebaseNoti.class.getName(), app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0)
                .get(0).serviceInfo.name);
    }
}
