package com.obdaria.exercises.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.sydetia.aadd.ads.AdCounter;
import org.sydetia.aadd.ads.MainActivity;

/**
 * The launcher: each launch is a session; it opens the main screen and finishes.
 */
public class LaunchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AdCounter(this).recordSession();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
