/*
 * Forwards straight to the login screen as soon as it is created, without setting any layout.
 */
package com.priberia.retailmonitor2.gui.activities.generic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.priberia.retailmonitor2.gui.activities.LoginActivity;

public class SplashActivity extends AppCompatActivity {
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent mainIntent = new Intent(SplashActivity.this, LoginActivity.class);
        SplashActivity.this.startActivity(mainIntent);
        // Finishing removes this screen from the back stack, so Back from login does not return
        // here.
        SplashActivity.this.finish();
    }


}
