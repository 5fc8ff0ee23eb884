// Stand-in for Firebase Instance ID's service base class: onTokenRefresh is the app's hook, and
// a(Context) makes a new token for the current app version.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.UUID;

import unnamed.cbe;

public class FirebaseInstanceIdService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }

    /** Makes a new random token and stores it with this app's version. */
    public static void a(Context context) {
        context.getSharedPreferences(FirebaseInstanceId.PREFS, Context.MODE_PRIVATE).edit()
                .putString(FirebaseInstanceId.KEY_TOKEN, UUID.randomUUID().toString())
                .putString(FirebaseInstanceId.KEY_VERSION, cbe.c)
                .commit();
    }
}
