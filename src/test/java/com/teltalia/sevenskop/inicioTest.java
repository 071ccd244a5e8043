/*
 * Builds the launcher activity from the package manager's launch Intent and checks that it is
 * inicio. It then clicks each button in turn and checks that the next started Intent names the
 * matching screen.
 */
package com.teltalia.sevenskop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class inicioTest {
    @Test
    public void launcherOpensEachScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.teltalia.sevenskop");
        Activity a = Robolectric.buildActivity(inicio.class, launch).setup().get();
        assertEquals(inicio.class.getName(), launch.getComponent().getClassName());
        int[] botones = {R.id.b_opciones, R.id.b_reglas, R.id.b_records, R.id.b_ayuda};
        Class<?>[] pantallas = {opciones1.class, personalizar.class, records1.class, ayuda.class};
        for (int i = 0; i < botones.length; i++) {
            a.findViewById(botones[i]).performClick();
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(pantallas[i].getName(), started.getComponent().getClassName());
            // setup takes the started screen through create, start and resume, so a screen that
            // crashes while opening fails this test too.
            Robolectric.buildActivity(pantallas[i].asSubclass(Activity.class), started).setup();
        }
    }
}
