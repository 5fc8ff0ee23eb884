// Stand-in for Firebase Instance ID: the app's push token, kept in the app's SharedPreferences
// ("firebase_iid": the token and the app version it was made for).
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.firebase.client.Firebase;

import unnamed.cbn;

public final class FirebaseInstanceId {
    static final String PREFS = "firebase_iid";
    static final String KEY_TOKEN = "token";
    static final String KEY_VERSION = "version";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /** The app this instance belongs to. */
    public final App a = new App();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The stored token, or null when none is stored. */
    public cbn b() {
        Context context = a.a();
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        return token == null ? null : new cbn(token, prefs.getString(KEY_VERSION, ""));
    }

    public static final class App {
        /** The application context, the one AppManager hands to Firebase.setAndroidContext. */
        public Context a() {
            return Firebase.getAndroidContext();
        }
    }
}
