/*
 * Stand-in for Facebook AccountKit's phone verification screen: it sends no SMS and finishes at
 * once with RESULT_OK and an authorization code made from the configured phone number.
 */
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.accountkit.AccountKitLoginResult;

public class AccountKitActivity extends Activity {

    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION =
            "com.facebook.accountkit.ui.AccountKitActivity.configuration";

    public enum ResponseType {
        CODE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountKitConfiguration configuration = (AccountKitConfiguration) getIntent()
                .getSerializableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        String code = "code" + configuration.initialPhoneNumber;
        setResult(RESULT_OK, new Intent().putExtra("account_kit_log_in_result",
                new AccountKitLoginResult(code)));
        finish();
    }
}
