/*
 * Activity that only inflates the customtimer layout when created; it keeps no state and wires no
 * listeners.
 */
package com.belrorix.aravindhan.streakreminder;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CustomTimer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customtimer);
    }
}
