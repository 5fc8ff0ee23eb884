package com.valtelio.mangareader.firebasenoti;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.cbn;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void refreshMakesTokenWhenMissingOrStale() {
        FirebaseID service = Robolectric.buildService(FirebaseID.class).create().get();
        FirebaseInstanceId id = FirebaseInstanceId.getInstance();
        assertNull(id.b());
        service.onTokenRefresh();
        cbn first = id.b();
        assertNotNull(first);
        service.onTokenRefresh();
        assertEquals(first.token, id.b().token);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("firebase_iid", 0).edit().putString("version", "0.9").commit();
        service.onTokenRefresh();
        assertNotEquals(first.token, id.b().token);
        assertEquals(FirebaseNoti.class.getName(), app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0)
                .get(0).serviceInfo.name);
    }
}
