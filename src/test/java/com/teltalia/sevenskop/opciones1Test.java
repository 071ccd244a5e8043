/*
 * Tests the options screen against the "Sevens" shared preferences. Values stored before the
 * activity is built must show in its fields, radio groups and checkboxes, and the user's changes
 * must be written back when the activity pauses. The three helpers read a radio group's checked
 * id, a text field and a checkbox state. Each test seeds what it needs before building the
 * activity, because the screen reads the preferences during setup.
 */
package com.teltalia.sevenskop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class opciones1Test {
    /**
     * The preferences are opened by name in private mode, so values put here are the ones the
     * screen finds when it loads.
     */
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Sevens", Context.MODE_PRIVATE);

    static int checked(Activity a, int group) {
        return ((RadioGroup) a.findViewById(group)).getCheckedRadioButtonId();
    }

    static TextView field(Activity a, int id) {
        return a.findViewById(id);
    }

    static boolean ticked(Activity a, int id) {
        return ((CheckBox) a.findViewById(id)).isChecked();
    }

    @Test
    public void showsStoredOptionsAndStoresChoicesOnLeaving() {
        // Seeds one value per option. The checked ids asserted below show the mapping: mospar 0
        // checks radio40, ctapete 3 checks radio63 and cdorso 6 checks radio56.
        prefs.edit().putInt("vel", 700).putString("TCarta", "40").putBoolean("baraja4C", false).putInt("mospar", 0)
                .putBoolean("sonido", false).putBoolean("PSentidoreloj", true).putString("opcnombre2", "Ana")
                .putInt("ctapete", 3).putInt("cdorso", 6).putBoolean("nofiligrana", true).commit();
        ActivityController<opciones1> c = Robolectric.buildActivity(opciones1.class).setup();
        Activity a = c.get();
        assertEquals("700", field(a, R.id.editText1).getText().toString());
        // A numeric TCarta, here "40", is expected to check radio2, the custom-size button, and to
        // fill ET_TCarta with the number.
        assertEquals(R.id.radio2, checked(a, R.id.radioGroup1));
        assertEquals("40", field(a, R.id.ET_TCarta).getText().toString());
        assertEquals(R.id.radio21, checked(a, R.id.radioGroup2));
        assertEquals(R.id.radio40, checked(a, R.id.radioGroup4));
        assertFalse(ticked(a, R.id.cB_Sonido));
        assertTrue(ticked(a, R.id.cB_psentidoreloj));
        assertEquals("Ana", field(a, R.id.eT_n3).getText().toString());
        assertEquals(R.id.radio63, checked(a, R.id.radioGroup6));
        assertEquals(R.id.radio56, checked(a, R.id.radioGroup5));
        assertTrue(ticked(a, R.id.nofiligrana));

        // Every option is edited here, but the stored values are only checked after c.pause(), the
        // point at which the screen is expected to save them.
        field(a, R.id.editText1).setText("1500");
        ((RadioGroup) a.findViewById(R.id.radioGroup2)).check(R.id.radio20);
        ((RadioGroup) a.findViewById(R.id.radioGroup4)).check(R.id.radio41);
        ((CheckBox) a.findViewById(R.id.cB_Ordenar)).setChecked(true);
        // The stored name is expected to keep only the first 15 characters of this text, "Un
        // nombre demas".
        field(a, R.id.eT_n1).setText("Un nombre demasiado largo");
        ((RadioGroup) a.findViewById(R.id.radioGroup6)).check(R.id.radio65);
        ((RadioGroup) a.findViewById(R.id.radioGroup5)).check(R.id.radio50);
        // Clicking radio1 replaces the custom size with a fixed one, so TCarta is expected to be
        // stored as "Original" rather than as a number.
        a.findViewById(R.id.radio1).performClick();
        c.pause();
        assertEquals(1500, prefs.getInt("vel", 0));
        assertEquals("Original", prefs.getString("TCarta", ""));
        assertTrue(prefs.getBoolean("baraja4C", false));
        // In every case shown, the last digit of the radio id matches the stored number: radio41
        // becomes mospar 1, radio65 becomes ctapete 5 and radio50 becomes cdorso 0.
        assertEquals(1, prefs.getInt("mospar", 0));
        assertTrue(prefs.getBoolean("ordenar", false));
        assertEquals("Un nombre demas", prefs.getString("opcnombre0", ""));
        // opcnombre2 was not edited, so the seeded "Ana" must survive the save.
        assertEquals("Ana", prefs.getString("opcnombre2", ""));
        assertEquals(5, prefs.getInt("ctapete", 0));
        assertEquals(0, prefs.getInt("cdorso", -1));
    }

    @Test
    public void customSizeFieldShowsOnlyWhileCustomIsChosen() {
        Activity a = Robolectric.buildActivity(opciones1.class).setup().get();
        // The default size is radio0 with the custom field hidden. Choosing radio2 shows both
        // ET_TCarta and its label TextView03, and going back to radio0 hides them again.
        assertEquals(R.id.radio0, checked(a, R.id.radioGroup1));
        assertEquals(View.GONE, a.findViewById(R.id.ET_TCarta).getVisibility());
        a.findViewById(R.id.radio2).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ET_TCarta).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.TextView03).getVisibility());
        a.findViewById(R.id.radio0).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.TextView03).getVisibility());
    }

    @Test
    public void customSizeIsKeptTo10To100AndBadSpeedKeepsTheOldValue() {
        // Each pair is the typed size and the stored size: 250 is capped to 100, 5 is raised to
        // 10, and an empty field is stored as 100.
        String[][] cases = {{"250", "100"}, {"5", "10"}, {"", "100"}};
        for (String[] size : cases) {
            // The preferences are reseeded each round, so every case starts from vel 800 and
            // TCarta 50, and the empty speed field must leave vel at 800.
            prefs.edit().putInt("vel", 800).putString("TCarta", "50").commit();
            ActivityController<opciones1> c = Robolectric.buildActivity(opciones1.class).setup();
            field(c.get(), R.id.ET_TCarta).setText(size[0]);
            field(c.get(), R.id.editText1).setText("");
            c.pause();
            assertEquals(size[1], prefs.getString("TCarta", ""));
            assertEquals(800, prefs.getInt("vel", 0));
        }
    }

    @Test
    public void unknownStoredValuesCheckTheDefaultButtons() {
        // ctapete 9 and cdorso -1 match no button and are expected to fall back to radio60 and
        // radio50, while mospar 1 checks radio41.
        prefs.edit().putInt("mospar", 1).putInt("ctapete", 9).putInt("cdorso", -1).commit();
        Activity a = Robolectric.buildActivity(opciones1.class).setup().get();
        assertEquals(R.id.radio41, checked(a, R.id.radioGroup4));
        assertEquals(R.id.radio60, checked(a, R.id.radioGroup6));
        assertEquals(R.id.radio50, checked(a, R.id.radioGroup5));
    }
}
