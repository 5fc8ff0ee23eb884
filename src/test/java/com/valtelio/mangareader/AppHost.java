package com.valtelio.mangareader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtelio.mangareader.stubs.SampleSite;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import unnamed.AppConfig;
import unnamed.FavoriteDatabase;

/** Runs the app under Robolectric the way Android would: activities started by intent, time passing. */
public final class AppHost {
    private AppHost() {
    }

    /**
     * Serves the sample site, points the app's config database and site at it, and drops the
     * favorites database left by an earlier test's application.
     */
    public static String site() throws ReflectiveOperationException {
        String base = SampleSite.start();
        // The app reads its remote config from /db on the sample site.
        AppConfig.firebaseUrl = base + "/db";
        AppConfig.baseUrl = base;
        AppConfig.showPrivacyPolicy = "0";
        // The field is private, so it is reached by reflection. Renaming it breaks every test that
        // calls site().
        Field instance = FavoriteDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return base;
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs create, start, resume and visible, as a real launch does.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main thread and the background loads run until the condition holds (10 s at most). */
    public static boolean settle(BooleanSupplier until) {
        // 500 steps of 10 ms of main-looper time give the 10 s limit. The 20 ms sleep gives
        // background threads real time to progress.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (until.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** Lets the app run for the given number of settle steps. */
    public static void pass(int steps) {
        int[] n = {0};
        // The check first holds on its call number steps + 1, so steps + 1 idle steps run: pass(0)
        // still runs one.
        settle(() -> ++n[0] > steps);
    }

    /** A finger drag on the view from y0 to y1, as a user scrolls a list. */
    public static void drag(View view, int y0, int y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        for (int k = 1; k <= 4; k++) {
            // Example: y0 100 and y1 500 give moves at 200, 300, 400 and 500, 20 ms apart.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, 50, y0 + (y1 - y0) * k / 4, 0));
        }
        // Up comes at 100 ms, after the last move at 80 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y1, 0));
    }

    /** Starts the activity that the given one asked for, or returns null when it asked for none. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An intent without a component names no class to launch here.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The texts on screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) {
            return out;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
