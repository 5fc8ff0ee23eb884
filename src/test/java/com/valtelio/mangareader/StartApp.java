/*
 * Starts the app from its declared launcher activity, follows each activity it hands off to, and
 * waits until the main screen's list holds more than one row. The one-element array lets the wait
 * condition swap in the newest screen before the final screen is printed.
 */
package com.valtelio.mangareader;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.valtelio.mangareader.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start command: opens the launcher activity on the sample site and prints the screen it settles on. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost.site();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valtelio.mangareader");
        // The class comes from the manifest's launch intent, so whichever activity is declared as
        // launcher runs first.
        Activity screen = AppHost.launch(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        Activity[] shown = {screen};
        AppHost.settle(() -> {
            try {
                Activity next = AppHost.next(shown[0]);
                if (next != null) {
                    shown[0] = next;
                }
            } catch (ClassNotFoundException e) {
                // The lambda cannot throw a checked exception, so a class-loading failure is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
            ListView list = shown[0].findViewById(R.id.recyler_article);
            return shown[0] instanceof MainActivity && list != null && list.getChildCount() > 1;
        });
        System.out.println("Activity: " + shown[0].getClass().getSimpleName());
        for (String text : AppHost.texts(shown[0].getWindow().getDecorView())) {
            // Newlines become spaces so each text prints on one line.
            System.out.println("  " + text.replace('\n', ' '));
        }
    }
}
