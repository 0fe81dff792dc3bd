/*
 * Recovers a user's stored password from a phone number and an email address. The button handler
 * trims and checks both fields, keeps them in mobile and email, and calls forgotPass, which
 * attaches postListener to users/<mobile>. The listener compares the stored emailId with the
 * entered one and, if they match, hides the form and shows the stored password in passwordFound.
 * Because the listener removes itself after its first callback, each valid click leads to one
 * read.
 */
package com.oblario.apps.earninghub;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class ActivityForgotPassword extends AppCompatActivity {

    private DatabaseReference mDatabase;
    /**
     * Set by forgotPass and used by postListener to detach itself, so it must be assigned before
     * the listener is attached.
     */
    private DatabaseReference userRef;

    EditText phoneNo;
    EditText emailId;
    TextView passwordFound;
    Button getPassword;

    String mobile;
    String email;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        mDatabase = FirebaseDatabase.getInstance().getReference();

        phoneNo = findViewById(R.id.editTextPhoneNo);
        emailId = findViewById(R.id.editTextEmailId);
        passwordFound = findViewById(R.id.passwordFound);
        getPassword = findViewById(R.id.loginButton);
        getPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile = phoneNo.getText().toString().trim();
                email = emailId.getText().toString().trim();
                if (mobile.equals("")) showToast("Mobile No. required!");
                else if (mobile.length()<10 || mobile.length()>13) showToast("Invalid mobile No.");
                else if (email.equals("")) showToast("Email-Id required!");
                else if (!email.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"))
                    showToast("Invalid Email-Id");
                else forgotPass();
            }
        });
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void forgotPass() {
        // Only the record of this phone is read, not every user's
        userRef = mDatabase.child("users").child(mobile);
        // addValueEventListener delivers the current value at once and then again on every change,
        // so postListener detaches itself to limit this to one callback.
        userRef.addValueEventListener(postListener);
    }

    ValueEventListener postListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // The snapshot's key is the phone number used as the child name.
            Log.e("Response", ""+dataSnapshot.getKey());
            if (dataSnapshot.exists()){
                HashMap<String, String> userHashMap = (HashMap<String, String>)
                        dataSnapshot.getValue();
                // The comparison is exact and case-sensitive, so the stored and entered addresses
                // must match character for character.
                if (userHashMap.get("emailId").equals(email)) {
                    phoneNo.setVisibility(View.GONE);
                    emailId.setVisibility(View.GONE);
                    getPassword.setVisibility(View.GONE);
                    passwordFound.setVisibility(View.VISIBLE);
                    passwordFound.setText("Your password\n"+userHashMap.get("password"));
                } else showToast("Email Id not matches with phone no");
            } else showToast("Mobile No not exist");
            // Detaching here for every outcome stops later database changes from re-running this
            // code, and the next click attaches a fresh listener.
            userRef.removeEventListener(postListener);
        }
        @Override
        public void onCancelled(DatabaseError databaseError) {
            showToast(databaseError.getMessage());
            // A failed read also detaches the listener, so a retry starts clean.
            userRef.removeEventListener(postListener);
        }
    };
}
