/*
 * Edits game settings kept in the private "Sevens" SharedPreferences file. onCreate reads each key
 * with a default, copies it into a field and shows it in a text field, checkbox or radio button.
 * onPause reads the widgets back, normalises some values and writes every key in one committed
 * edit. The fields link the two steps, so a radio group with no recognised selection saves the
 * value loaded in onCreate. persvis shows or hides the custom size field; it runs once at creation
 * and again on each click of the three size radio buttons.
 */
package com.teltalia.sevenskop;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

public class opciones1 extends Activity{
	/**
	 * Number of player name slots. Both onCreate and onPause loop this many times over views
	 * looked up by name.
	 */
	static final int maxjugs= 5;
	int vel;
	boolean sonido;
	String Tcarta;
	boolean baraja4c;
	int cdorso;
	int mospar;
	int ctapete;
	/**
	 * Index i is stored under key "opcnombre"+i but shown in the view named "eT_n"+(i+1). For
	 * example, index 0 pairs with eT_n1.
	 */
	String[] nombres = new String[maxjugs];
	boolean sentidoreloj;
	boolean ordenar;
	boolean nofiligrana;
	/**
	 * Returns the right edge, in pixels, of this window's visible display frame.
	 */
	int Width(){  
	    Rect rect = new Rect();  
	    Window win = getWindow();  // Get the Window  
	    win.getDecorView().getWindowVisibleDisplayFrame(rect);
	    return rect.right;  
	}
	/**
	 * Returns the bottom edge, in pixels, of this window's visible display frame.
	 */
	int Height(){  
        Rect rect = new Rect();  
        Window win = getWindow();  // Get the Window  
        win.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.bottom;  
    } 
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.opciones);
        // personalizar uses the same file name and mode, so both screens read and write one shared
        // set of keys.
        SharedPreferences settings = getSharedPreferences("Sevens", MODE_PRIVATE);
        // Defaults to 1000 when the key is absent. The value is shown as decimal text in
        // editText1.
        vel = settings.getInt("vel", 1000);
        ((EditText) findViewById(R.id.editText1)).setText(Integer.toString(vel));
        // Three stored forms are handled: "Auto", "Original", or any other string. Any other
        // string counts as a custom size: it selects radio2 and prefills ET_TCarta with that
        // string.
        Tcarta = settings.getString("TCarta", "Auto");
        if (Tcarta.equals("Auto"))
        	((RadioGroup) findViewById(R.id.radioGroup1)).check(R.id.radio0);
        else if (Tcarta.equals("Original"))
        	((RadioGroup) findViewById(R.id.radioGroup1)).check(R.id.radio1);
        else {
        	((RadioGroup) findViewById(R.id.radioGroup1)).check(R.id.radio2);
        	((EditText) findViewById(R.id.ET_TCarta)).setText(Tcarta);
        }
        baraja4c = settings.getBoolean("baraja4C", true);
        if (baraja4c)
        	((RadioGroup) findViewById(R.id.radioGroup2)).check(R.id.radio20);
	else
		((RadioGroup) findViewById(R.id.radioGroup2)).check(R.id.radio21);
        // Only 0 and 2 have their own buttons here. Any other stored number, such as 7, selects
        // radio41, and onPause then saves it back as 1.
        mospar = settings.getInt("mospar", 2);
        if (mospar == 0)
        	((RadioGroup) findViewById(R.id.radioGroup4)).check(R.id.radio40);
        else if (mospar == 2)
        	((RadioGroup) findViewById(R.id.radioGroup4)).check(R.id.radio42);
        else ((RadioGroup) findViewById(R.id.radioGroup4)).check(R.id.radio41);
        
        sonido = settings.getBoolean("sonido", true);
        ((CheckBox)  findViewById(R.id.cB_Sonido)).setChecked(sonido);
        sentidoreloj= settings.getBoolean("PSentidoreloj", false);
        ((CheckBox)  findViewById(R.id.cB_psentidoreloj)).setChecked(sentidoreloj);
        ordenar= settings.getBoolean("ordenar", false);
        ((CheckBox)  findViewById(R.id.cB_Ordenar)).setChecked(ordenar);
        // A missing name loads as an empty string. View ids are resolved at run time from the
        // names eT_n1 to eT_n5.
        for (int i=0; i<maxjugs;i++) {
        	nombres[i] = settings.getString("opcnombre"+i, "");
        	((EditText) findViewById(getResources().getIdentifier("eT_n"+ (i+1), "id", getPackageName()))).setText(nombres[i]);
        }
        // Values 1 to 5 select radio61 to radio65. 0 or any other value selects radio60, so a
        // stored 9 is shown as radio60 and saved back as 0.
        ctapete = settings.getInt("ctapete", 0);
        if (ctapete == 1)
        	((RadioGroup) findViewById(R.id.radioGroup6)).check(R.id.radio61);
        else if (ctapete == 2)
        	((RadioGroup) findViewById(R.id.radioGroup6)).check(R.id.radio62);
         else if (ctapete == 3)
            	((RadioGroup) findViewById(R.id.radioGroup6)).check(R.id.radio63);
         else if (ctapete == 4)
                	((RadioGroup) findViewById(R.id.radioGroup6)).check(R.id.radio64);
         else if (ctapete == 5)
                	((RadioGroup) findViewById(R.id.radioGroup6)).check(R.id.radio65);
       else ((RadioGroup) findViewById(R.id.radioGroup6)).check(R.id.radio60);
        // Values 1 to 6 select radio51 to radio56. Anything else selects radio50 and is saved back
        // as 0.
        cdorso = settings.getInt("cdorso", 0);
        if (cdorso == 1)
        	((RadioGroup) findViewById(R.id.radioGroup5)).check(R.id.radio51);
        else if (cdorso == 2)
        	((RadioGroup) findViewById(R.id.radioGroup5)).check(R.id.radio52);
         else if (cdorso == 3)
            	((RadioGroup) findViewById(R.id.radioGroup5)).check(R.id.radio53);
         else if (cdorso == 4)
                	((RadioGroup) findViewById(R.id.radioGroup5)).check(R.id.radio54);
         else if (cdorso == 5)
                	((RadioGroup) findViewById(R.id.radioGroup5)).check(R.id.radio55);
         else if (cdorso == 6)
         	((RadioGroup) findViewById(R.id.radioGroup5)).check(R.id.radio56);
        else ((RadioGroup) findViewById(R.id.radioGroup5)).check(R.id.radio50);
        nofiligrana= settings.getBoolean("nofiligrana", false);
        ((CheckBox)  findViewById(R.id.nofiligrana)).setChecked(nofiligrana);
        
        // Runs after radioGroup1 has been set from the stored value, so the first visibility of
        // the custom size field matches the loaded choice.
        persvis();
        
        // Each of the three size options calls persvis, so the custom field appears or hides as
        // soon as the selection changes.
        findViewById(R.id.radio0).setOnClickListener(
        	    new View.OnClickListener() {
        	        @Override
        	        public void onClick(View v) {
        	        	persvis();
        	        }
        	});
        findViewById(R.id.radio1).setOnClickListener(
        	    new View.OnClickListener() {
        	        @Override
        	        public void onClick(View v) {
        	        	persvis();
        	        }
        	});
        findViewById(R.id.radio2).setOnClickListener(
        	    new View.OnClickListener() {
        	        @Override
        	        public void onClick(View v) {
        	        	persvis();
        	        }
        	});
    }

	// Shows the custom card size field only when the custom option is selected
	protected void persvis() {
		if (((RadioGroup) findViewById(R.id.radioGroup1)).getCheckedRadioButtonId() == R.id.radio2){
			findViewById(R.id.ET_TCarta).setVisibility(View.VISIBLE);
			findViewById(R.id.TextView03).setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden field and its label take no layout space.
			findViewById(R.id.ET_TCarta).setVisibility(View.GONE);
			findViewById(R.id.TextView03).setVisibility(View.GONE);
		}
	}
    /**
     * Saving in onPause writes the current widget state on every exit from the screen, including
     * when it only moves to the background.
     */
    @Override
     public void onPause() {
        super.onPause();
        // We need an Editor object to make preference changes.
        SharedPreferences settings = getSharedPreferences("Sevens", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        
        try{
        	// A non-numeric or empty entry leaves vel at its previous value, so the number loaded
        	// or last saved is written again.
        	vel = Integer.parseInt(((EditText) findViewById(R.id.editText1)).getText().toString());
        } catch (NumberFormatException e) { e.printStackTrace(); }
        editor.putInt("vel", vel);
        
        // If radioGroup1 has no recognised selection, Tcarta keeps the value loaded in onCreate.
        if (((RadioGroup) findViewById(R.id.radioGroup1)).getCheckedRadioButtonId() == R.id.radio0)
        	Tcarta = "Auto";
        	else if (((RadioGroup) findViewById(R.id.radioGroup1)).getCheckedRadioButtonId() == R.id.radio1)
            	Tcarta = "Original";
        	else if (((RadioGroup) findViewById(R.id.radioGroup1)).getCheckedRadioButtonId() == R.id.radio2) {
        		// A custom size is parsed and clamped to 10..100, and an unparsable entry becomes
        		// 100. For example, "250" is stored as "100", "5" as "10", and "abc" or an empty
        		// field as "100". In this branch the stored string is always plain digits.
        		Tcarta = ((EditText) findViewById(R.id.ET_TCarta)).getText().toString();
        		int IntTcarta = 100;
        		try{
        			IntTcarta=Integer.parseInt(Tcarta);
        			if (IntTcarta > 100) IntTcarta=100;
        			if (IntTcarta < 10) IntTcarta=10;
        		} catch (Exception e) {}
        		Tcarta=Integer.toString(IntTcarta);
        	}
        editor.putString("TCarta", Tcarta);
        // With neither radio20 nor radio21 checked, baraja4c keeps its loaded value.
        if (((RadioGroup) findViewById(R.id.radioGroup2)).getCheckedRadioButtonId() == R.id.radio20)
        	baraja4c = true;
        else if (((RadioGroup) findViewById(R.id.radioGroup2)).getCheckedRadioButtonId() == R.id.radio21)
        	baraja4c = false;
        editor.putBoolean("baraja4C", baraja4c);
        
        // mospar keeps its loaded value if none of radio40, radio41 or radio42 is checked.
        if (((RadioGroup) findViewById(R.id.radioGroup4)).getCheckedRadioButtonId() == R.id.radio40)
        	mospar = 0;
        else if (((RadioGroup) findViewById(R.id.radioGroup4)).getCheckedRadioButtonId() == R.id.radio41)
        	mospar = 1;
        else
        	if (((RadioGroup) findViewById(R.id.radioGroup4)).getCheckedRadioButtonId() == R.id.radio42)
            	mospar = 2;
        editor.putInt("mospar", mospar);
        
        sonido= ((CheckBox)  findViewById(R.id.cB_Sonido)).isChecked();
        editor.putBoolean("sonido", sonido);
        sentidoreloj= ((CheckBox)  findViewById(R.id.cB_psentidoreloj)).isChecked();
        editor.putBoolean("PSentidoreloj", sentidoreloj);
        ordenar= ((CheckBox)  findViewById(R.id.cB_Ordenar)).isChecked();
        editor.putBoolean("ordenar", ordenar);
        // Names longer than 15 characters are cut to their first 15 before saving. For example, a
        // 20-character name keeps characters 0 to 14. Only the stored copy and the field are
        // trimmed; the on-screen text is left as typed.
        for (int i=0 ;i<maxjugs;i++) {
        	nombres[i] = ((EditText) findViewById(getResources().getIdentifier("eT_n"+ (i+1), "id", getPackageName()))).getText().toString();
        	if (nombres[i].length() > 15) nombres[i]= nombres[i].substring(0, 15);
        	editor.putString("opcnombre"+i, nombres[i]);
        }
        // Unmatched selections leave ctapete at the value loaded in onCreate.
        if (((RadioGroup) findViewById(R.id.radioGroup6)).getCheckedRadioButtonId() == R.id.radio60)
        	ctapete = 0;
        else if (((RadioGroup) findViewById(R.id.radioGroup6)).getCheckedRadioButtonId() == R.id.radio61)
        	ctapete = 1;
        else
        	if (((RadioGroup) findViewById(R.id.radioGroup6)).getCheckedRadioButtonId() == R.id.radio62)
            	ctapete = 2;
            else if (((RadioGroup) findViewById(R.id.radioGroup6)).getCheckedRadioButtonId() == R.id.radio63)
            	ctapete = 3;
            else if (((RadioGroup) findViewById(R.id.radioGroup6)).getCheckedRadioButtonId() == R.id.radio64)
            	ctapete = 4;
            else if (((RadioGroup) findViewById(R.id.radioGroup6)).getCheckedRadioButtonId() == R.id.radio65)
            	ctapete = 5;
        
        editor.putInt("ctapete", ctapete);
        // Unmatched selections leave cdorso at the value loaded in onCreate.
        if (((RadioGroup) findViewById(R.id.radioGroup5)).getCheckedRadioButtonId() == R.id.radio50)
        	cdorso = 0;
        else if (((RadioGroup) findViewById(R.id.radioGroup5)).getCheckedRadioButtonId() == R.id.radio51)
        	cdorso = 1;
        else
        if (((RadioGroup) findViewById(R.id.radioGroup5)).getCheckedRadioButtonId() == R.id.radio52)
        	cdorso = 2;
        else if (((RadioGroup) findViewById(R.id.radioGroup5)).getCheckedRadioButtonId() == R.id.radio53)
        	cdorso = 3;
        else if (((RadioGroup) findViewById(R.id.radioGroup5)).getCheckedRadioButtonId() == R.id.radio54)
        	cdorso = 4;
        else if (((RadioGroup) findViewById(R.id.radioGroup5)).getCheckedRadioButtonId() == R.id.radio55)
        	cdorso = 5;
        else if (((RadioGroup) findViewById(R.id.radioGroup5)).getCheckedRadioButtonId() == R.id.radio56)
        	cdorso = 6;
        editor.putInt("cdorso", cdorso);
        
        nofiligrana= ((CheckBox)  findViewById(R.id.nofiligrana)).isChecked();
        editor.putBoolean("nofiligrana", nofiligrana);
        
        // Commit the edits!
       editor.commit();
    }

}
