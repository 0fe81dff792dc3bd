/*
 * Turns stored points into a payout request. The submit button checks a phone number or UPI id and
 * an amount against the "POINTS" value, then redeem writes a Redeem object under a new key in
 * Firebase Realtime Database, beneath the chosen payment type and number. A value listener on that
 * node reads the amount back, deducts the matching points locally, unregisters and closes the
 * screen. The screen also loads a banner and shows a shared ActivityDashboard interstitial through
 * a listener removed in onDestroy. updloadPaytm, showFileChooser, onActivityResult and sendMail
 * chain a balance check, a file pick and an email with the file attached.
 */
package com.oblario.apps.earninghub;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

public class ActivityWallet extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code passed to the file chooser and matched in onActivityResult.
     */
    private static final int FILE_SELECT_CODE = 0;

    TextView tvPaytm, tvFreecharge, points;
    Context context;
    private AdView bannerAdBottom;
    EditText edit_text_enter_paytm_num, edit_text_enter_amount;
    Button submitButton;
    Uri uri1;
    private DatabaseReference mDatabase;
    private DatabaseReference request;
    /**
     * Becomes the top-level database child for a request and is named in the success toast; the
     * two buttons switch it.
     */
    private String paymentType = "Paytm";
    private String mobileNo;
    private String amount;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        context = getApplicationContext();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">Redeem</font>"));
        submitButton = findViewById(R.id.submitButton);


        tvPaytm = findViewById(R.id.btnPaytm);
        tvFreecharge = findViewById(R.id.btnFreecharge);
        points = findViewById(R.id.points);
        // Shows the Appkeys.BALANCE value, while the submit checks below work on the separate
        // "POINTS" key at 100 points per rupee.
        points.setText("Rs." + String.valueOf(Pref.getFloat(Appkeys.BALANCE, context)) + "/-");
        tvPaytm.setOnClickListener(this);
        tvFreecharge.setOnClickListener(this);
        mDatabase = FirebaseDatabase.getInstance().getReference();
        edit_text_enter_paytm_num = findViewById(R.id.edit_text_enter_paytm_num);
        edit_text_enter_amount = findViewById(R.id.edit_text_enter_amount);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobileNo = edit_text_enter_paytm_num.getText().toString().trim();
                amount = edit_text_enter_amount.getText().toString().trim();

                // The gate is POINTS / 100 >= 25, that is 2500 points; 2400 points gives 24 and is
                // refused.
                if (Pref.getFloat("POINTS", context) / 100 >= 25) {
                    // An unparsable amount leaves amt at 0, which the check below reports as
                    // invalid once the field is known to be non-empty.
                    Float amt = 0f;
                    try {
                        amt = Float.parseFloat(amount);
                    } catch (Exception e) {
                    }
                    if (mobileNo.equals("")) {
                        showToast("Mobile No. required!");
                    }
                    else if (mobileNo.length() >= 10 & mobileNo.length() <= 13){
                        if (amount.equals("")) {
                            showToast("Amount required!");
                        } else if (amt <= 0) {
                            showToast("Invalid amount");
                        } else {
                            // With 3000 points the most that can be asked for is 30.0.
                            if (amt > Pref.getFloat("POINTS", context) / 100.0f) {
                                showToast("You can't redeem more than you earn");
                            } else {
                                // The amount travels as String.valueOf(amt), so an entry of "30"
                                // is stored as "30.0".
                                redeem(mobileNo, String.valueOf(amt));
                            }
                        }
                    } else {
                        showToast("Invalid mobile No.");
                    }
                } else {
                    showToast("You can't redeem before  2500 Points");
                }
            }
        });


        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bannerAdBottom = findViewById(R.id.bannerAdBottom);
        bannerAdBottom.loadAd(new AdRequest.Builder().build());

        // A loaded interstitial is shown at once; otherwise a load starts and the listener set
        // below shows it from onAdLoaded.
        if (ActivityDashboard.interstitialAd3.isLoaded()) {
            ActivityDashboard.interstitialAd3.show();
        } else {
            ActivityDashboard.interstitialAd3.loadAd(new AdRequest.Builder().build());
        }
        // Only onAdLoaded adds behaviour; the other overrides just defer to the base class.
        ActivityDashboard.interstitialAd3.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ActivityDashboard.interstitialAd3.show();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interstitial is a static shared through ActivityDashboard, so its listener is
        // cleared to stop it calling back into this screen.
        ActivityDashboard.interstitialAd3.setAdListener(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void redeem(String phoneNo, String amount) {
        Redeem redeem = new Redeem(phoneNo, amount);
        // Each request gets a key of its own, so a pending one to the same number stays
        request = mDatabase.child(paymentType).child(phoneNo).push();
        // The request field is kept so the listener can unregister itself from this node once it
        // has fired.
        request.setValue(redeem);
        request.addValueEventListener(postListener);
    }

    @Override
    public void onClick(View v) {
        // The two buttons swap highlight colours, set the payment type used as the database child
        // and change the number field's hint.
        switch (v.getId()) {
            case R.id.btnFreecharge:
                tvPaytm.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                tvFreecharge.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
                paymentType = "UPI";
                edit_text_enter_paytm_num.setHint("Enter UPI Id");
                break;
            case R.id.btnPaytm:
                tvPaytm.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
                tvFreecharge.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                paymentType = "Paytm";
                edit_text_enter_paytm_num.setHint("Enter Paytm Number");
                break;
            default:
                break;
        }
    }

    ValueEventListener postListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            Log.e("Response", "" + dataSnapshot.toString());
            // The node is read back as a string map, and its "amount" entry drives both the toast
            // and the points deduction.
            HashMap<String, String> userHashMap = (HashMap<String, String>) dataSnapshot.getValue();
            showToast("Rs. " + userHashMap.get("amount") + " will be transfer in your " + paymentType + " wallet");
            // Points fall by the amount times 100, so "30.0" removes 3000 points.
            Pref.setFloat("POINTS", Pref.getFloat("POINTS", context) - (Float.parseFloat(userHashMap.get("amount")) * 100), context);
            // Unregistering before leaving keeps later changes to the node from deducting points
            // again.
            request.removeEventListener(postListener);
            onBackPressed();
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            // On a cancelled read the listener is also removed and the database error text is
            // shown.
            request.removeEventListener(postListener);
            showToast(databaseError.getMessage());
        }
    };

    /**
     * Applies the same input checks as the submit button, but against Appkeys.BALANCE in rupees,
     * and on success opens the file chooser rather than writing a request.
     */
    private void updloadPaytm() {
        mobileNo = edit_text_enter_paytm_num.getText().toString().trim();
        amount = edit_text_enter_amount.getText().toString().trim();

        if (Pref.getFloat(Appkeys.BALANCE, context) >= 25) {
            Float amt = 0f;
            try {
                amt = Float.parseFloat(amount);
            } catch (Exception e) {
            }
            if (mobileNo.equals("")) {
                showToast("Mobile No. required!");
            }
            else if (mobileNo.length() >= 10 & mobileNo.length() <= 13){
                if (amount.equals("")) {
                    showToast("Amount required!");
                } else {
                    if (amt > Pref.getFloat(Appkeys.BALANCE, context)) {
                        showToast("You can't redeem more than you earn");
                    } else {
                        showFileChooser();
                    }
                }
            } else {
                showToast("Invalid mobile No.");
            }
        } else {
            showToast("You can't redeem before Rs. 25/-");
        }
    }


    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is accepted, limited to openable content so the result can be streamed.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a QR Code to Upload"),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FILE_SELECT_CODE:
                // Only an OK result for this request code goes on to sendMail with the chosen
                // file's Uri.
                if (resultCode == RESULT_OK) {
                    // Get the Uri of the selected file
                    uri1 = data.getData();
                    sendMail(uri1);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * A content Uri is queried for its "_data" column and a file Uri gives its path. Any other
     * scheme, an empty cursor or an exception during the query yields null, and a cursor that was
     * opened is closed in finally.
     */
    public String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) cursor.close();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    private void sendMail(Uri path) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The chosen file is attached as a stream and the entered number becomes the subject.
        emailIntent.setType("vnd.android.cursor.dir/email");
        String to[] = {"redeem@mail.example"};
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(Intent.EXTRA_STREAM, path);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, mobileNo);
        ResolveInfo best = null;
        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        // Prefer the Gmail app when it is installed
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        // When several activities match, the last match in the loop wins, and setting its class
        // pins the intent to it.
        if (best != null)
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        // If nothing can handle the intent, no activity is started and no message is shown.
        if (emailIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(emailIntent);
        }
    }

}
