/*
 * Shows the refer-and-earn screen with a back-navigating toolbar, and fills the refer code field
 * with this device's Settings.Secure ANDROID_ID, the id that other users type into the refer field
 * at sign-up.
 */
package com.oblario.apps.earninghub;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

/** Shows the user's refer code: this device's id, which ActivitySignUp matches to credit 2. */
public class ActivityReferEarn extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_earn);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title is white text built with Html.fromHtml from the refer_earn string.
        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">" + getString(R.string.refer_earn) + "</font>"));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The up arrow is sent to onBackPressed, so it finishes this screen like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.referCode)).setText(Settings.Secure.getString(
                getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
