package com.valtelio.mangareader;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.firebase.client.Firebase;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Executor;

import unnamed.cfk;
import unnamed.cfm;
import unnamed.cfn;
import unnamed.cfo;
import unnamed.cfp;
import unnamed.cfq;
import unnamed.cfr;
import unnamed.cfz;
import unnamed.cgd;
import unnamed.cgj$1;

/**
 * Application subclass; onCreate keeps the single instance reachable statically and configures
 * Firebase and the image loader before any activity starts.
 */
public class AppManager extends Application {
    private static AppManager instance;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before any Firebase client call, which needs an Android context.
        Firebase.setAndroidContext(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        cfq mangaReader = cfq
                .a();
        cfr.a builder = new cfr.a(this);
        Executor executor = builder.c;
        // Each executor is created only when none was supplied; a supplied one sets a flag
        // instead.
        if (executor == null) {
            builder.c = cfo.a(builder.g, builder.h, builder.j);
        } else {
            builder.e = true;
        }
        if (builder.d == null) {
            builder.d = cfo.a(builder.g, builder.h, builder.j);
        } else {
            builder.f = true;
        }
        if (builder.o == null) {
            if (builder.p == null) {
                builder.p = new cfk();
            }
            // A default cfk is installed first because the disk cache factory receives builder.p.
            builder.o = cfo.a(builder.b, builder.p, builder.l, builder.m);
        }
        if (builder.n == null) {
            Context context = builder.b;
            int memoryCacheSize = builder.k;
            // A size of zero means no size was chosen, so a default is derived.
            if (memoryCacheSize == 0) {
                // an eighth of the memory available to the app
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                int memoryClass = activityManager.getMemoryClass();
                // The large-heap flag only exists from API 11, hence the version check.
                boolean largeHeap = Build.VERSION.SDK_INT >= 11
                        && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
                if (largeHeap) {
                    memoryClass = activityManager.getLargeMemoryClass();
                }
                // For example, a 64 MB memory class gives 64 * 1048576 / 8 = 8388608 bytes.
                memoryCacheSize = memoryClass * 1048576 / 8;
            }
            builder.n = new cfn(memoryCacheSize);
        }
        // Wrapping happens after the cache is chosen, so a supplied cache is wrapped too.
        if (builder.i) {
            builder.n = new cfm(builder.n, new cgj$1());
        }
        if (builder.q == null) {
            Context context = builder.b;
            builder.q = new cgd(context);
        }
        if (builder.r == null) {
            boolean flag = builder.t;
            builder.r = new cfz(flag);
        }
        if (builder.s == null) {
            cfp.a optionsBuilder = new cfp.a();
            builder.s = new cfp(optionsBuilder, (byte) 0);
        }
        // Every null field has been defaulted above before the configuration is built from the
        // builder.
        cfr mangaConfiguration = new cfr(builder, (byte) 0);
        mangaReader.a(mangaConfiguration);
    }
}
