/*
 * Shows the signed-in user's home screen: a drawer with profile details, counters of viewed and
 * clicked ads, a points balance, a banner ad and eleven task rows. onCreate calls initialize,
 * which binds views, starts listening to the user's balance node in Firebase and sets up the
 * banner, five interstitial and five rewarded-video ad fields. onStart then loads any ad not yet
 * loaded and refreshes every counter and task status from Pref. The Firebase listener copies the
 * server balance into Pref and sets balanceLoaded, and only after that does onStart write the
 * local balance back. Task rows open ActivityBaloonList, and task2 to task10 open only once the
 * task before them is complete.
 */
package com.oblario.apps.earninghub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Acts as its own listener for drawer menu items and for clicks on the task rows and the floating
 * button, so onNavigationItemSelected and onClick route each event by its item or view id.
 */
public class ActivityDashboard extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener{

    /**
     * Holds the application context, used for every Pref call and for starting activities from the
     * delayed drawer runnables.
     */
    private Context context;
    private DrawerLayout drawerLayout;
    /**
     * Used only to delay drawer navigation by 200 ms so the drawer can start closing first.
     */
    Handler handler;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Reused by startBaloons for each task launch; it holds the last task intent sent.
     */
    private Intent intent;
    private Toolbar toolbar;
    private FloatingActionButton fab;
    private NavigationView navigationView;
    /**
     * toRead and toClick show how many views and clicks remain, adViewCount and adClickCount show
     * the raw counts, and balance sits inside the toolbar.
     */
    private TextView toRead,toClick,name, phoneNo,referCode,balance,adViewCount,adClickCount;
    private CardView showAds;
    /**
     * The eleven task rows; each click is routed through onClick to startBaloons.
     */
    private LinearLayout task1,task2,task3,task4,task5,task6,task7,task8,task9,task10,task11;
    private AdView bannerAdBottom;
    /**
     * Public static, so they can be reached without a reference to this activity; each initialize
     * call replaces them with new objects bound to the new activity instance.
     */
    public static InterstitialAd interstitialAd1,interstitialAd2,interstitialAd3,interstitialAd4,interstitialAd5;
    public static RewardedVideoAd mRewardedVideoAd1;
    public static RewardedVideoAd mRewardedVideoAd2;
    public static RewardedVideoAd mRewardedVideoAd3;
    public static RewardedVideoAd mRewardedVideoAd4;
    public static RewardedVideoAd mRewardedVideoAd5;
    /**
     * bannerAdRequest is used once for the banner; interstitialAdRequest is shared by all five
     * interstitial loads in onStart.
     */
    AdRequest bannerAdRequest,interstitialAdRequest;
    /**
     * mDatabase is the database root; balanceRef points at users/<saved phone>/balance.
     */
    private DatabaseReference mDatabase, balanceRef;
    // Set once the server's balance has been read; the saved balance is written only after that
    private boolean balanceLoaded;
    /**
     * First header view of the drawer, which holds the profile name, phone and refer code fields.
     */
    View inflatedView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        context = getApplicationContext();

        // initialize assigns drawerLayout and toolbar, which the toggle constructor below needs,
        // so it has to run before the toggle is built.
        initialize();
        actionBarDrawerToggle = new ActionBarDrawerToggle(ActivityDashboard.this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_open){

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Draws the toolbar's drawer icon to match the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
        // Runs after initialize because navigationView and showAds must already be bound.
        setListeners();
    }

    private void setListeners(){
        navigationView.setNavigationItemSelectedListener(this);
        showAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityDashboard.this,ActivityAds.class));
            }
        });
    }

    private void initialize(){
        context = getApplicationContext();
        handler = new Handler();
        mDatabase = FirebaseDatabase.getInstance().getReference();
        // The path uses the phone saved in Pref, so this screen needs that value to have been
        // stored before it opens.
        balanceRef = mDatabase.child("users").child(Pref.getString("phone",context)).child("balance");
        // Firebase delivers callbacks on the main thread, so none can arrive before onCreate
        // returns and the views below are bound.
        balanceRef.addValueEventListener(postListener);
        toolbar = findViewById(R.id.toolbar);
        fab = findViewById(R.id.fab);
        // The balance TextView is looked up inside the toolbar, not the activity root.
        balance = toolbar.findViewById(R.id.amount);
        showAds = findViewById(R.id.showAds);
        navigationView = findViewById(R.id.navigation_view);
        inflatedView = navigationView.getHeaderView(0);
        name  = inflatedView.findViewById(R.id.profileName);
        phoneNo = inflatedView.findViewById(R.id.profileEmail);
        referCode = inflatedView.findViewById(R.id.referCode);
        adViewCount = findViewById(R.id.adViewCount);
        adClickCount = findViewById(R.id.adClickCount);

        task1 = findViewById(R.id.task1);
        task2 = findViewById(R.id.task2);
        task3 = findViewById(R.id.task3);
        task4 = findViewById(R.id.task4);
        task5 = findViewById(R.id.task5);
        task6 = findViewById(R.id.task6);
        task7 = findViewById(R.id.task7);
        task8 = findViewById(R.id.task8);
        task9 = findViewById(R.id.task9);
        task10 = findViewById(R.id.task10);
        task11 = findViewById(R.id.task11);

        task1.setOnClickListener(this);
        task2.setOnClickListener(this);
        task3.setOnClickListener(this);
        task4.setOnClickListener(this);
        task5.setOnClickListener(this);
        task6.setOnClickListener(this);
        task7.setOnClickListener(this);
        task8.setOnClickListener(this);
        task9.setOnClickListener(this);
        task10.setOnClickListener(this);
        task11.setOnClickListener(this);

        fab.setOnClickListener(this);

        toRead = findViewById(R.id.toRead);
        toClick = findViewById(R.id.toClick);

        name.setText(Pref.getString("name",context));
        phoneNo.setText(Pref.getString("phone",context));
        // The refer code shown is the device's ANDROID_ID, not the referCode value kept in Pref.
        referCode.setText("Refer Code : "+ Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID));
        drawerLayout = findViewById(R.id.drawerLayout);
        // A transparent scrim keeps the content undimmed while the drawer is open.
        drawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        // The title is wrapped in a font tag so it renders in white.
        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">" + getString(R.string.home) + "</font>"));
        setSupportActionBar(toolbar);
        bannerAdBottom = findViewById(R.id.bannerAdBottom);
        bannerAdRequest = new AdRequest.Builder().build();
        interstitialAdRequest = new AdRequest.Builder().build();
        // The banner is loaded once per creation; interstitial and rewarded ads are loaded in
        // onStart instead.
        bannerAdBottom.loadAd(bannerAdRequest);
        interstitialAd1 = new InterstitialAd(this);
        interstitialAd2 = new InterstitialAd(this);
        interstitialAd3 = new InterstitialAd(this);
        interstitialAd4 = new InterstitialAd(this);
        interstitialAd5 = new InterstitialAd(this);

        interstitialAd1.setAdUnitId(getString(R.string.interstitial_ad_unit_id1));
        interstitialAd2.setAdUnitId(getString(R.string.interstitial_ad_unit_id2));
        interstitialAd3.setAdUnitId(getString(R.string.interstitial_ad_unit_id3));
        interstitialAd4.setAdUnitId(getString(R.string.interstitial_ad_unit_id4));
        interstitialAd5.setAdUnitId(getString(R.string.interstitial_ad_unit_id5));

        mRewardedVideoAd1 = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd2 = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd3 = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd4 = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd5 = MobileAds.getRewardedVideoAdInstance(this);
        // Requests storage read and write each time the activity is created, with request code 3.
        ActivityCompat.requestPermissions(this,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"},
                3);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each ad is loaded only when not already loaded, so an ad that is ready is not thrown
        // away on return.
        if(!interstitialAd1.isLoaded()) {
            interstitialAd1.loadAd(interstitialAdRequest);
        }
        if(!interstitialAd2.isLoaded()) {
            interstitialAd2.loadAd(interstitialAdRequest);
        }
        if(!interstitialAd3.isLoaded()) {
            interstitialAd3.loadAd(interstitialAdRequest);
        }
        if(!interstitialAd4.isLoaded()) {
            interstitialAd4.loadAd(interstitialAdRequest);
        }
        if(!interstitialAd5.isLoaded()) {
            interstitialAd5.loadAd(interstitialAdRequest);
        }
        if(!mRewardedVideoAd1.isLoaded()) {
            mRewardedVideoAd1.loadAd(getString(R.string.rewarded_video_ad_unit_id1),
                    new AdRequest.Builder().build());
        }
        if(!mRewardedVideoAd2.isLoaded()) {
            mRewardedVideoAd2.loadAd(getString(R.string.rewarded_video_ad_unit_id2),
                    new AdRequest.Builder().build());
        }

        if(!mRewardedVideoAd3.isLoaded()) {
            mRewardedVideoAd3.loadAd(getString(R.string.rewarded_video_ad_unit_id3),
                    new AdRequest.Builder().build());
        }

        if(!mRewardedVideoAd4.isLoaded()) {
            mRewardedVideoAd4.loadAd(getString(R.string.rewarded_video_ad_unit_id4),
                    new AdRequest.Builder().build());
        }

        if(!mRewardedVideoAd5.isLoaded()) {
            mRewardedVideoAd5.loadAd(getString(R.string.rewarded_video_ad_unit_id5),
                    new AdRequest.Builder().build());
        }
        adViewCount.setText(""+ Pref.getInt(Appkeys.ADVIEW,context));
        // Remaining views are 225 minus the stored count: with ADVIEW at 40 this shows 185, and it
        // goes negative once the count passes 225.
        toRead.setText(String.valueOf(225-Pref.getInt(Appkeys.ADVIEW,context)));
        adClickCount.setText(""+Pref.getInt(Appkeys.ADCLICKED,context));
        // Same for clicks against 15: with ADCLICKED at 4 this shows 11.
        toClick.setText(String.valueOf(15-Pref.getInt(Appkeys.ADCLICKED,context)));
        // On the first onStart after creation the listener has not fired yet, so nothing is
        // written; on later starts the local float balance is written as a String, the form
        // onDataChange parses, and the write fires the listener again with that same value.
        if (balanceLoaded) balanceRef
                .setValue(String.valueOf(Pref.getFloat(Appkeys.BALANCE,context)));
        // The toolbar shows the integer POINTS value, not the float balance kept under BALANCE.
        balance.setText(""+Pref.getInt("POINTS",context));

        // A task reads Success only when its stored value is exactly 30, otherwise Pending; status
        // views are set here for task1 to task10.
        if(Pref.getInt("task1",context)==30)
            ((TextView)findViewById(R.id.status1)).setText("Success");
        else ((TextView)findViewById(R.id.status1)).setText("Pending");

        if(Pref.getInt("task2",context)==30)
            ((TextView)findViewById(R.id.status2)).setText("Success");
        else ((TextView)findViewById(R.id.status2)).setText("Pending");

        if(Pref.getInt("task3",context)==30)
            ((TextView)findViewById(R.id.status3)).setText("Success");
        else ((TextView)findViewById(R.id.status3)).setText("Pending");

        if(Pref.getInt("task4",context)==30)
            ((TextView)findViewById(R.id.status4)).setText("Success");
        else ((TextView)findViewById(R.id.status4)).setText("Pending");

        if(Pref.getInt("task5",context)==30)
            ((TextView)findViewById(R.id.status5)).setText("Success");
        else ((TextView)findViewById(R.id.status5)).setText("Pending");

        if(Pref.getInt("task6",context)==30)
            ((TextView)findViewById(R.id.status6)).setText("Success");
        else ((TextView)findViewById(R.id.status6)).setText("Pending");

        if(Pref.getInt("task7",context)==30)
            ((TextView)findViewById(R.id.status7)).setText("Success");
        else ((TextView)findViewById(R.id.status7)).setText("Pending");

        if(Pref.getInt("task8",context)==30)
            ((TextView)findViewById(R.id.status8)).setText("Success");
        else ((TextView)findViewById(R.id.status8)).setText("Pending");

        if(Pref.getInt("task9",context)==30)
            ((TextView)findViewById(R.id.status9)).setText("Success");
        else ((TextView)findViewById(R.id.status9)).setText("Pending");

        if(Pref.getInt("task10",context)==30)
            ((TextView)findViewById(R.id.status10)).setText("Success");
        else ((TextView)findViewById(R.id.status10)).setText("Pending");
    }

    /**
     * Keeps Pref's BALANCE in step with the server node while the activity lives.
     */
    ValueEventListener postListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            Log.e("Response",""+dataSnapshot.toString());
            if (dataSnapshot.exists()) {
                // The node must hold a String with a number: another type fails the cast and
                // non-numeric text throws NumberFormatException.
                float balance = Float.parseFloat((String) dataSnapshot.getValue());
                Pref.setFloat(Appkeys.BALANCE,balance,context);
            }
            // Set even when the node does not exist, so the next onStart can create it from the
            // local value.
            balanceLoaded = true;
        }

        @Override
        public void onCancelled(DatabaseError error) {
            // On a cancelled read the listener stops, and balanceLoaded keeps whatever value it
            // had.
            balanceRef.removeEventListener(postListener);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener so no callbacks reach this activity after it is destroyed.
        balanceRef.removeEventListener(postListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the toggle consume taps on the drawer icon before normal menu handling.
        if(actionBarDrawerToggle.onOptionsItemSelected(item))
            return true;
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        //Check to see which item was being clicked and perform appropriate action
        switch (item.getItemId())
        {
            case R.id.itemHome:
                //Closing drawer on item click
                drawerLayout.closeDrawer(Gravity.LEFT);
                // Home only closes the drawer; the posted runnable does nothing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 200);

                return false;

            case R.id.itemWallet:
                //Closing drawer on item click
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent walletIntent = new Intent(ActivityDashboard.this,ActivityWallet.class);
                        // The start goes through the application context, which needs
                        // FLAG_ACTIVITY_NEW_TASK outside an activity.
                        walletIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(walletIntent);
                        // The transition is applied to this activity, even though the start went
                        // through the application context.
                        overridePendingTransition(R.anim.enter_transition,R.anim.exit_transition);
                    }
                }, 200);
                return false;

            case R.id.itemContactUs:
                //Closing drawer on item click
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent contactUsIntent = new Intent(ActivityDashboard.this,ActivityContactUs.class);
                        contactUsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(contactUsIntent);
                        overridePendingTransition(R.anim.enter_transition,R.anim.exit_transition);
                    }
                }, 200);
                return false;

            case R.id.itemHowToUse:
                //Closing drawer on item click
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent howToUseIntent = new Intent(ActivityDashboard.this, ActivityHowToUse.class);
                        howToUseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(howToUseIntent);
                        overridePendingTransition(R.anim.enter_transition,R.anim.exit_transition);
                    }
                }, 200);
                return false;

            case R.id.itemShare:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareApp(context);
                    }
                }, 200);
                return false;

            case R.id.notification:
                //Closing drawer on item click
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent notificationIntent = new Intent(ActivityDashboard.this,ActivityNotification.class);
                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Started from this activity rather than the application context, and with
                        // no custom transition.
                        startActivity(notificationIntent);
                    }
                }, 200);

                return false;

            case R.id.itemReferEarn:
                //Closing drawer on item click
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent referEarnIntent = new Intent(ActivityDashboard.this,ActivityReferEarn.class);
                        referEarnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(referEarnIntent);
                        overridePendingTransition(R.anim.enter_transition,R.anim.exit_transition);
                    }
                }, 200);

                return false;

            // Logout runs at once, without the 200 ms delay used by the other items.
            case R.id.itemLogout:
                //Closing drawer on item click
                drawerLayout.closeDrawer(Gravity.LEFT);
                        // The listener is removed first so no balance callback reaches this
                        // activity while it finishes.
                        balanceRef.removeEventListener(postListener);
                        // Empty strings replace name, phone and refer code so the saved login no
                        // longer counts.
                        Pref.setString("name","",context);
                        Pref.setString("phone","",context);
                        Pref.setString("referCode","",context);
                        startActivity(new Intent(ActivityDashboard.this,ActivityLogin.class));
                        overridePendingTransition(0,0);
                        // Finishing removes the dashboard, so back from the login screen does not
                        // return here.
                        finish();
                return false;
        }

        return false;

    }

    /**
     * Static so any context can share; it sends a plain-text message made of the store listing
     * text with this package name appended.
     */
    public static void shareApp(Context context) {
        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out Egg Hurt App at: https://play.google.com/store/apps/details?id=" + appPackageName);
        sendIntent.setType("text/plain");
        // Needed because the context passed here can be a non-activity context, as in the drawer's
        // call with the application context.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(sendIntent);
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open drawer; only when it is closed does back finish the
        // screen, with no animation.
        if(drawerLayout.isDrawerOpen(Gravity.LEFT))
            drawerLayout.closeDrawer(Gravity.LEFT);
        else
        {
            overridePendingTransition(0,0);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.task1:
                startBaloons("task1");
                break;

            case R.id.task2:
                startBaloons("task2");
                break;

            case R.id.task3:
                startBaloons("task3");
                break;

            case R.id.task4:
                startBaloons("task4");
                break;

            case R.id.task5:
                startBaloons("task5");
                break;

            case R.id.task6:
                startBaloons("task6");
                break;

            case R.id.task7:
                startBaloons("task7");
                break;

            case R.id.task8:
                startBaloons("task8");
                break;

            case R.id.task9:
                startBaloons("task9");
                break;

            case R.id.task10:
                startBaloons("task10");
                break;

            case R.id.task11:
                startBaloons("task11");
                break;

            case R.id.fab:
                startActivity(new Intent(this,ActivityWallet.class));
                break;
            default:
                break;
        }
    }

    /**
     * task1 and task11 open with no condition; every other task opens only when the task before it
     * has a stored value of 30. Example: tapping task4 makes beforeTask return task3, so the list
     * opens if task3 is 30 and a toast is shown otherwise.
     */
    private void startBaloons(String task){
        if(task.equals("task1")){
            intent = new Intent(ActivityDashboard.this,ActivityBaloonList.class);
            // The task name travels as the TASK extra so the list screen knows which task it is
            // serving.
            intent.putExtra("TASK",task);
            startActivity(intent);
        }
        else if(task.equals("task11")){
            intent = new Intent(ActivityDashboard.this,ActivityBaloonList.class);
            intent.putExtra("TASK",task);
            startActivity(intent);
        }
       else if(Pref.getInt(beforeTask(task),context)==30) {
            intent = new Intent(ActivityDashboard.this, ActivityBaloonList.class);
            intent.putExtra("TASK",task);
                startActivity(intent);
        }
        else{
            showToast("Complete previous task first");
        }
    }

    /**
     * Returns the previous task name: task2 gives task1, up to task10 giving task9.
     */
    private String beforeTask(String currentTask){
        String beforeTask = "";
        switch(currentTask){
            case "task2":
                beforeTask = "task1";
                break;

            case "task3":
                beforeTask = "task2";
                break;

            case "task4":
                beforeTask = "task3";
                break;

            case "task5":
                beforeTask = "task4";
                break;

            case "task6":
                beforeTask = "task5";
                break;

            case "task7":
                beforeTask = "task6";
                break;

            case "task8":
                beforeTask = "task7";
                break;

            case "task9":
                beforeTask = "task8";
                break;

            case "task10":
                beforeTask = "task9";
                break;

            // Any other input yields task10; startBaloons handles task1 and task11 before calling
            // here, so from there only task2 to task10 arrive.
            default:
                beforeTask = "task10";
        }
        return beforeTask;
    }

    /**
     * Uses the application context and short duration so the toast does not depend on this
     * activity's window.
     */
    private void showToast(String message){
        Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
    }
}
