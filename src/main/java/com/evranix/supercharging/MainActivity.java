/*
 * Sets up the launcher screen from its layout and wires one button so that a tap starts
 * displaytask on top of it. The launcher screen keeps no state of its own.
 */
package com.evranix.supercharging;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: its layout holds NotificationsFragment, and the Battery saver button opens
 * displaytask.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before findViewById, or the lookup finds no button and the
        // listener call throws.
        setContentView(R.layout.activity_main);
        findViewById(R.id.battery_saver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, displaytask.class));
            }
        });
    }
}
