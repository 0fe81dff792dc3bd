/*
 * Registers a new user after verifying the phone number by SMS. onClick checks name, phone, email
 * and password in order, then passes the phone to phoneVarification, which launches the Account
 * Kit phone flow. On success, onActivityResult builds the User with a "0.0" balance and calls
 * signUp. signUp reads the database root once, stops if the phone is already registered, credits
 * any user whose deviceId equals the refer code, writes the new record, then attaches
 * postListener. postListener greets the user, detaches and closes the screen. The form fields
 * carry input across these asynchronous steps, so they must be set before verification starts.
 */
package com.oblario.apps.earninghub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class ActivitySignUp extends AppCompatActivity implements View.OnClickListener {

    private Context context;

    /**
     * Built in onActivityResult and written by signUp; null until verification succeeds.
     */
    private User user;

    private String name;
    private String phoneNo;
    private String password;
    /**
     * The device's ANDROID_ID, stored with the account; other users' refer codes are matched
     * against this value.
     */
    private String deviceId;
    private String referCode;
    private String emailId;

    private EditText signUpEditTextName;
    private EditText loginEditTextPhoneNo;
    private EditText loginEditTextPassword;
    private EditText signUpEditTextReferCode;
    private EditText loginEditTextEmailId;
    private Button signUpButton;

    /**
     * Identifies the Account Kit result when it arrives in onActivityResult.
     */
    public static int APP_REQUEST_CODE = 99;

    private DatabaseReference mDatabase;

    /**
     * signUp fills these when a user's deviceId matches the refer code; an empty referContact
     * means no referrer is credited.
     */
    String referContact = "";
    float referBalance = 0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        context = getApplicationContext();

        signUpEditTextName = findViewById(R.id.signUpEditTextName);
        loginEditTextPhoneNo = findViewById(R.id.loginEditTextPhoneNo);
        loginEditTextPassword = findViewById(R.id.loginEditTextPassword);
        signUpEditTextReferCode = findViewById(R.id.signUpEditTextReferCode);
        loginEditTextEmailId = findViewById(R.id.loginEditTextEmailId);
        signUpButton = findViewById(R.id.signUpButton);

        signUpButton.setOnClickListener(this);

        mDatabase = FirebaseDatabase.getInstance().getReference();

        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.signUpButton:
                name = signUpEditTextName.getText().toString().trim();
                phoneNo = loginEditTextPhoneNo.getText().toString().trim();
                password = loginEditTextPassword.getText().toString().trim();
                referCode = signUpEditTextReferCode.getText().toString().trim();
                emailId = loginEditTextEmailId.getText().toString().trim();
                // Checks run in order and stop at the first failure, with the same ranges as
                // login: phone 10 to 13 characters, password 5 to 15. Valid input starts phone
                // verification rather than writing to the database.
                if (name.equals("")) showToast("Name required!");
                else if (phoneNo.equals("")) showToast("Mobile No. required!");
                else if (phoneNo.length()<10 || phoneNo.length()>13) showToast("Invalid mobile No.");
                else if (emailId.equals("")) showToast("Email-Id required!");
                else if (!emailId.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"))
                    showToast("Invalid Email-Id");
                else if (password.equals("")) showToast("Password required!");
                else if (password.length()<5 || password.length()>15)
                    showToast("Invalid password, 5 to 15 Character");
                else phoneVarification(phoneNo);
                break;
        }
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void signUp() {
        // Reading the root once gives both the existence check for the phone and the full user
        // list needed for the referral lookup.
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                DataSnapshot contactSnapshot = dataSnapshot.child("users");
                if (!contactSnapshot.hasChild(phoneNo)) {
                    // A refer code is the referring user's device id
                    Iterable<DataSnapshot> contactChildren = contactSnapshot.getChildren();
                    // Every user is scanned, and if several share the refer code, the last match
                    // wins. An empty refer code never matches because of the second condition.
                    for (DataSnapshot contact : contactChildren) {
                        HashMap<String, String> userHashMap =
                                (HashMap<String, String>) contact.getValue();
                        if (userHashMap.get("deviceId").equals(referCode) &&
                                !referCode.equals("")) {
                            referContact = userHashMap.get("phone");
                            referBalance = Float.parseFloat(userHashMap.get("balance"));
                        }

                    }

                    // With no referrer, only the new record is written. Otherwise the referrer's
                    // balance goes up by 2 and is stored back as a string, so "3.5" becomes "5.5".
                    if (referContact.equals("")) mDatabase.child("users").child(phoneNo)
                            .setValue(user);
                    else {
                        mDatabase.child("users").child(referContact).child("balance")
                                .setValue(String.valueOf(referBalance+2f));
                        mDatabase.child("users").child(phoneNo).setValue(user);
                    }
                } else {
                    // A registered phone keeps its account
                    showToast("User already exist");
                    // Returning here skips attaching postListener, so no success message follows.
                    return;
                }

                // postListener then reads users/<phoneNo> from the root snapshot it receives to
                // greet the new user by name.
                mDatabase.addValueEventListener(postListener);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                showToast(databaseError.getMessage());
            }
        });
    }

    /**
     * The country code is fixed to +91 for both the prefix and the country, and the entered phone
     * is passed as the number.
     */
    public void phoneVarification(String phone) {
        final Intent intent = new Intent(context, AccountKitActivity.class);
        final AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                new AccountKitConfiguration
                        .AccountKitConfigurationBuilder(LoginType.PHONE,
                        AccountKitActivity.ResponseType.CODE);
        // Lets the flow read phone state and receive the SMS code without the user typing it.
        configurationBuilder.setReadPhoneStateEnabled(true);
        configurationBuilder.setReceiveSMS(true);
        PhoneNumber phoneNumber = new PhoneNumber("+91", phone, "+91");
        configurationBuilder.setInitialPhoneNumber(phoneNumber);
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
        // The outcome returns to onActivityResult tagged with APP_REQUEST_CODE.
        startActivityForResult(intent, APP_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String toastMessage;
        // Results for any other request code are ignored.
        if (requestCode == APP_REQUEST_CODE) {
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            if (loginResult.getError() != null) {
                toastMessage = loginResult.getError().getErrorType().getMessage();
                showToast(toastMessage);
                showToast(loginResult.getError().toString());
            } else if (loginResult.wasCancelled()) {
                toastMessage ="Login Cancelled";
                showToast(toastMessage);
            } else {
                if (loginResult.getAccessToken() != null) {
                    toastMessage = "Success:" + loginResult.getAccessToken().getAccountId();
                } else {
                    // With ResponseType.CODE the result carries an authorization code instead of a
                    // token, and its first 10 characters form the message.
                    toastMessage = String.format(
                            "Success:%s...",
                            loginResult.getAuthorizationCode().substring(0, 10));
                }
                // The balance starts as the string "0.0", in the same form the referral credit
                // writes.
                user = new User(name, phoneNo, password, deviceId, referCode, emailId, "0.0");
                signUp();
            }
        }
    }

    ValueEventListener postListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            Log.e("Response", ""+dataSnapshot.getKey());
            HashMap<String, String> userHashMap =
                    (HashMap<String, String>) dataSnapshot.child("users").child(phoneNo).getValue();
            showToast("SignUp successful as "+userHashMap.get("name"));
            // The listener detaches after its first callback, and onBackPressed then closes the
            // screen.
            mDatabase.removeEventListener(postListener);
            onBackPressed();
        }
        @Override
        public void onCancelled(DatabaseError databaseError) {
            showToast(databaseError.getMessage());
            mDatabase.removeEventListener(postListener);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener here also covers the case where the activity is destroyed before
        // postListener has fired.
        mDatabase.removeEventListener(postListener);
    }
}
