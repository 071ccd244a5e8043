/*
 * Stand-in for Google Play services' sign-in screen (a sign-in service, not rebuilt here): it
 * signs the local player in to the stand-in and returns RESULT_OK at once.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public class SignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleApiClient.player = "local_player";
        setResult(RESULT_OK);
        finish();
    }
}
