// Stand-in for Firebase Instance ID's service base class: onTokenRefresh is the app's hook.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Nothing in this stub calls it; in Firebase it runs when the token changes.
     */
    public void onTokenRefresh() {
    }
}
