package com.oblario.apps.earninghub;

import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

/** Shows the user's refer code: this device's id, which ActivitySignUp matches to credit 2. */
public class ActivityReferEarn extends ActivityContactUs {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.referCode)).setText(Settings.Secure.getString(
                getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @Override
    int layout() {
        return R.layout.activity_refer_earn;
    }
}
