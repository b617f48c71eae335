/*
 * Shows the activity_zapis_odczyt2 layout; onCreate only sets it as content, with no data or
 * listeners attached.
 */
package com.pritevik.bloodsugarunits;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ZapisOdczyt2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zapis_odczyt2);

    }
}
