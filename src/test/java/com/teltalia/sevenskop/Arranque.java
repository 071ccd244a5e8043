/*
 * Boots the app the way the home screen would: it asks the package manager for the launch Intent,
 * creates the activity that Intent names, then prints the window title and the text of every
 * visible TextView in a depth-first walk.
 */
package com.teltalia.sevenskop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would: the MAIN/LAUNCHER activity, found through the package manager,
 * and prints what its screen shows. Run with `mvn test -Dtest=Arranque`.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {
    @Test
    public void arranca() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.teltalia.sevenskop");
        // The component's class name is loaded by reflection, and asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(main, launch).setup().get();
        System.out.println("== " + a.getTitle() + " (" + main.getSimpleName() + ")");
        print(a.getWindow().getDecorView());
    }

    static void print(View v) {
        // Returning on a non-visible view also skips its whole subtree, so text inside GONE or
        // INVISIBLE containers is never printed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) System.out.println("[" + ((TextView) v).getText() + "]");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
