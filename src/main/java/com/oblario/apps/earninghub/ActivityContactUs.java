/*
 * Shows the contact screen from its layout, under a toolbar that serves as the action bar and
 * whose navigation button leads back to the previous screen.
 */
package com.oblario.apps.earninghub;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;

/** Shows how to reach the app's team. */
public class ActivityContactUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title is wrapped in an HTML font tag, so Html.fromHtml gives white styled text,
        // while the string resource supplies the words.
        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">" + getString(R.string.contact_us) + "</font>"));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The up arrow goes through onBackPressed, so it acts like the back key and closes this
        // screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
