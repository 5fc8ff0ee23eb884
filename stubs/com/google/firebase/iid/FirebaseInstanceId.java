// Stand-in for Firebase Instance ID: the app's push token, kept in the app's SharedPreferences
// ("firebase_iid": the token and the app version it was made for).
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.firebase.client.Firebase;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final String PREFS = "firebase_iid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_VERSION = "version";
    /** This app's version, the one new tokens are made for. */
    private static final String APP_VERSION = "1.0";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * The stored token. When there is none, or it was made for another app version, a new random
     * one is made and stored first. Null before AppManager hands Firebase its context.
     */
    public String getToken() {
        Context context = Firebase.getAndroidContext();
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null || !APP_VERSION.equals(prefs.getString(KEY_VERSION, ""))) {
            // Made at once here; the real getToken may give null until a token arrives.
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).putString(KEY_VERSION, APP_VERSION).commit();
        }
        return token;
    }
}
