/*
 * Tests the rules screen against the "Sevens" preferences. The stored points to win, the starting
 * card and the PAssup flag must show as checked buttons and a ticked box, and the user's changes
 * must be written back when the activity pauses.
 */
package com.teltalia.sevenskop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class personalizarTest {
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Sevens", Context.MODE_PRIVATE);

    @Test
    public void showsStoredRulesAndStoresChoicesOnLeaving() {
        prefs.edit().putInt("PPungana", 25).putInt("PVinicio", 9).putBoolean("PAssup", true).commit();
        ActivityController<personalizar> c = Robolectric.buildActivity(personalizar.class).setup();
        RadioGroup puntos = c.get().findViewById(R.id.pradioGroup1);
        RadioGroup carta = c.get().findViewById(R.id.pradioGroup2);
        CheckBox passup = c.get().findViewById(R.id.cB_passup);
        // PPungana 25 checks pradio10, and PVinicio 9 checks pradio21.
        assertEquals(R.id.pradio10, puntos.getCheckedRadioButtonId());
        assertEquals(R.id.pradio21, carta.getCheckedRadioButtonId());
        assertTrue(passup.isChecked());

        puntos.check(R.id.pradio12);
        carta.check(R.id.pradio20);
        passup.setChecked(false);
        c.pause();
        // Going the other way, pradio12 stores 100 points and pradio20 stores card 7.
        assertEquals(100, prefs.getInt("PPungana", 0));
        assertEquals(7, prefs.getInt("PVinicio", 0));
        assertEquals(false, prefs.getBoolean("PAssup", true));
    }

    @Test
    public void unknownStoredPointsCheckTheHundredButton() {
        // 75 matches none of the point buttons, so pradio12, the 100-point button, is expected.
        // PVinicio is not seeded in this test, and the card group is expected on pradio20.
        prefs.edit().putInt("PPungana", 75).commit();
        personalizar a = Robolectric.buildActivity(personalizar.class).setup().get();
        assertEquals(R.id.pradio12, ((RadioGroup) a.findViewById(R.id.pradioGroup1)).getCheckedRadioButtonId());
        assertEquals(R.id.pradio20, ((RadioGroup) a.findViewById(R.id.pradioGroup2)).getCheckedRadioButtonId());
    }
}
