/*
 * Signs a user in against users/<phone> and opens the sign-up and forgot-password screens.
 * onCreate binds the views and sends all three clicks to onClick, which dispatches by view id. The
 * login branch checks the trimmed phone and password, then login reads that user's record once. If
 * the stored password matches, the name, phone, balance and refer code are copied into Pref for
 * later screens, then ActivityDashboard opens and this activity finishes.
 */
package com.oblario.apps.earninghub;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class ActivityLogin extends AppCompatActivity implements View.OnClickListener {

    /**
     * Application context, used for the Pref writes made from inside the database callback.
     */
    private Context context;
    private DatabaseReference mDatabase;
    private TextView textViewSignup;
    private EditText loginEditTextPhoneNo;
    private EditText loginEditTextPassword;
    private TextView loginTextViewForgotPassword;
    private Button loginButton;
    private ImageView imageView;
    /**
     * Set by the login button branch and read later in the asynchronous callback, so they hold the
     * values from the last click.
     */
    private String phone;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        context = getApplicationContext();
        textViewSignup = findViewById(R.id.loginTextViewSignup);
        loginEditTextPhoneNo = findViewById(R.id.loginEditTextPhoneNo);
        loginEditTextPassword = findViewById(R.id.loginEditTextPassword);
        loginTextViewForgotPassword = findViewById(R.id.loginTextViewForgotPassword);
        loginButton = findViewById(R.id.loginButton);

        textViewSignup.setOnClickListener(this);
        loginTextViewForgotPassword.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        imageView = findViewById(R.id.loginImageView);

        mDatabase = FirebaseDatabase.getInstance().getReference();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.loginTextViewSignup:
                Intent intent = new Intent(ActivityLogin.this, ActivitySignUp.class);
                // Scene transitions need API 16 or higher. There, imageView is animated as a
                // shared element under its transition name; older devices open sign-up without it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(ActivityLogin.this,
                            imageView, ViewCompat.getTransitionName(imageView));
                    startActivity(intent, options.toBundle());
                } else startActivity(intent);
                break;
            case R.id.loginTextViewForgotPassword:
                startActivity(new Intent(ActivityLogin.this, ActivityForgotPassword.class));
                break;
            case R.id.loginButton:
                phone = loginEditTextPhoneNo.getText().toString().trim();
                password = loginEditTextPassword.getText().toString().trim();
                // Checks run in order and stop at the first failure. The phone must be 10 to 13
                // characters and the password 5 to 15 after trimming: "abcd" fails and "abcde"
                // passes.
                if (phone.equals("")) showToast("Mobile No. required!");
                else if (phone.length()<10 || phone.length()>13) showToast("Invalid mobile No.");
                else if (password.equals("")) showToast("Password required!");
                else if (password.length()<5 || password.length()>15)
                    showToast("Invalid password, 5 to 15 Character");
                else login();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0, 0 suppresses the exit animation when this screen closes.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * A single-value listener detaches itself after one callback, so no removal step is needed
     * here.
     */
    private void login() {
        // Only this user's record is read, not every user's
        mDatabase.child("users").child(phone).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot ds) {
                if (ds.exists()) {
                    // The stored password is turned into a string and compared exactly with the
                    // trimmed input.
                    if (ds.child("password").getValue().toString()
                            .equals(password)) {
                        showToast("Welcome "+
                                ds.child("name").getValue());
                        Pref.setString("name", ds.child("name")
                                .getValue().toString(), context);
                        Pref.setString("phone", ds.child("phone")
                                .getValue().toString(), context);
                        // Balance is stored as a string and parsed to a float here: "2.0" becomes
                        // 2.0f under the BALANCE key.
                        Pref.setFloat(Appkeys.BALANCE, Float.parseFloat(ds.child("balance")
                                .getValue().toString()), context);
                        Pref.setString("referCode", ds.child("referCode")
                                .getValue().toString(), context);
                        // The dashboard is started before finish, so Back from the dashboard does
                        // not return to this login screen.
                        startActivity(new Intent(ActivityLogin.this,
                                ActivityDashboard.class));
                        finish();
                    }
                    else showToast("Invalid password");
                } else showToast("User not exist");
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                showToast(databaseError.getMessage());
            }
        });
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
