/*
 * Edits three rule settings in the same "Sevens" SharedPreferences file used by opciones1.
 * onCreate loads PPungana, PVinicio and PAssup with defaults 50, 7 and false, and shows them in
 * two radio groups and a checkbox. onPause reads the widgets back and commits all three keys. The
 * fields carry the loaded values, so an unrecognised radio selection saves what was loaded.
 */
package com.teltalia.sevenskop;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RadioGroup;

public class personalizar extends Activity{
	int pungana;
	int vinicio;
	boolean passup;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.personalizar);
        SharedPreferences settings = getSharedPreferences("Sevens", MODE_PRIVATE);
        pungana = settings.getInt("PPungana", 50);
        vinicio = settings.getInt("PVinicio", 7);
        passup = settings.getBoolean("PAssup", false);
        // Only 25 and 50 have their own buttons. 100 or any other stored value, such as 30,
        // selects pradio12, which onPause saves as 100.
        if (pungana == 25)
        	((RadioGroup) findViewById(R.id.pradioGroup1)).check(R.id.pradio10);
        else if (pungana == 50)
        	((RadioGroup) findViewById(R.id.pradioGroup1)).check(R.id.pradio11);
         else((RadioGroup) findViewById(R.id.pradioGroup1)).check(R.id.pradio12);
        
        // Only 9 selects pradio21. 7 or any other value selects pradio20 and is saved back as 7.
        if (vinicio == 9)
        	((RadioGroup) findViewById(R.id.pradioGroup2)).check(R.id.pradio21);
        else ((RadioGroup) findViewById(R.id.pradioGroup2)).check(R.id.pradio20);
        
        ((CheckBox)  findViewById(R.id.cB_passup)).setChecked(passup);
    }
    @Override
     public void onPause() {
        super.onPause();
        // We need an Editor object to make preference changes.
        SharedPreferences settings = getSharedPreferences("Sevens", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (((RadioGroup) findViewById(R.id.pradioGroup1)).getCheckedRadioButtonId() == R.id.pradio10)
        	pungana= 25;
        else if (((RadioGroup) findViewById(R.id.pradioGroup1)).getCheckedRadioButtonId() == R.id.pradio11)
        	pungana= 50;
        else if (((RadioGroup) findViewById(R.id.pradioGroup1)).getCheckedRadioButtonId() == R.id.pradio12)
        	pungana= 100;
        
        if (((RadioGroup) findViewById(R.id.pradioGroup2)).getCheckedRadioButtonId() == R.id.pradio20)
        	vinicio= 7;
        else if (((RadioGroup) findViewById(R.id.pradioGroup2)).getCheckedRadioButtonId() == R.id.pradio21)
        	vinicio= 9;
        
        // The checkbox state is taken as it is, with no fallback needed.
        passup = ((CheckBox)  findViewById(R.id.cB_passup)).isChecked();
        
        
        editor.putInt("PPungana", pungana);
        editor.putInt("PVinicio", vinicio);
        editor.putBoolean("PAssup", passup);
        // Commit the edits!
        editor.commit();
    }

}
