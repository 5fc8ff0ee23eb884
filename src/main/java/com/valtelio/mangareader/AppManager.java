/*
 * Application subclass that runs once per process before any activity. It stores itself in a
 * static field, gives the Firebase client its context, and starts the image loader with a default
 * configuration so later code can load images.
 */
package com.valtelio.mangareader;

import android.app.Application;

import com.firebase.client.Firebase;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AppManager extends Application {
    /**
     * Set in onCreate and null until the application object has been created.
     */
    private static AppManager instance;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Firebase.setAndroidContext(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ImageLoader imageLoader = ImageLoader
                .getInstance();
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
        ImageLoaderConfiguration configuration = builder.build();
        imageLoader.init(configuration);
    }
}
