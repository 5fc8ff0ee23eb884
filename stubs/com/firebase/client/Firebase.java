// Stand-in for the Firebase Realtime Database client: a reference to a database path that reads
// the path's JSON in the database's REST form (<url>.json) over HTTP and reports each child.
package com.firebase.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Firebase {
    private static Context androidContext;
    /** Listeners added and not yet removed; only these are reported to. */
    private static final Set<ChildEventListener> listening = Collections.synchronizedSet(new HashSet<ChildEventListener>());
    private final String url;

    public Firebase(String url) {
        this.url = url;
    }

    public static void setAndroidContext(Context context) {
        androidContext = context;
    }

    /** The context given to setAndroidContext (the Instance ID stand-in keeps its tokens there). */
    public static Context getAndroidContext() {
        return androidContext;
    }

    public Firebase child(String path) {
        return new Firebase(url + "/" + path);
    }

    /**
     * Reads the children once, off the main thread, and reports them on the main thread while the
     * listener is not removed.
     */
    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        listening.add(listener);
        final Handler main = new Handler(Looper.getMainLooper());
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A path with no data (body "null") fails here and reaches onCancelled; the
                    // real client reports no child.
                    final JSONObject data = new JSONObject(read(url + ".json"));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            String previous = null;
                            for (Iterator<String> keys = data.keys(); keys.hasNext() && listening.contains(listener); ) {
                                String key = keys.next();
                                listener.onChildAdded(new DataSnapshot(data.opt(key)), previous);
                                previous = key;
                            }
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listening.contains(listener)) listener.onCancelled(new FirebaseError(String.valueOf(e.getMessage())));
                        }
                    });
                }
            }
        }, "firebase-read");
        reader.setDaemon(true);
        reader.start();
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        listening.remove(listener);
    }

    private static String read(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + address);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
