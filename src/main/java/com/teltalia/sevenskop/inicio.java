/*
 * Opens the launcher layout and registers itself as the click listener of its four buttons.
 * onClick maps the clicked view's id to an activity class and starts that class with an explicit
 * Intent.
 */
package com.teltalia.sevenskop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher screen. Each button starts one of the app's screens.
 */
public class inicio extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inicio);
        findViewById(R.id.b_opciones).setOnClickListener(this);
        findViewById(R.id.b_reglas).setOnClickListener(this);
        findViewById(R.id.b_records).setOnClickListener(this);
        findViewById(R.id.b_ayuda).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Class<?> pantalla;
        if (v.getId() == R.id.b_opciones) pantalla = opciones1.class;
        else if (v.getId() == R.id.b_reglas) pantalla = personalizar.class;
        else if (v.getId() == R.id.b_records) pantalla = records1.class;
        else pantalla = ayuda.class;
        startActivity(new Intent(this, pantalla));
    }
}
