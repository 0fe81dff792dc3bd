package com.oblario.apps.earninghub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ActivityAds extends AppCompatActivity {
    Context context;

    private AdView bannerAdTop, bannerAdBottom;
    AdRequest bannerAdRequest, bannerAdRequest1, interstitialAdRequest;

    private Handler handler;
    int pStatus = 0;
    private long clickTime;

    boolean canBack = false;

    float ratio;
    int adClicked, adViews;
    private Animation animation;
    private ImageView baloon;
    private long TIME_INTERVAL = 30;

    TextView tv;
    Date clickDate, currDate;
    private Thread thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);

        context = getApplicationContext();
        handler = new Handler();

        bannerAdBottom = findViewById(R.id.bannerAdBottom);
        baloon = findViewById(R.id.baloon);

        animation = AnimationUtils.loadAnimation(context, R.anim.trans);
        animation.setDuration(1000);

        bannerAdTop = findViewById(R.id.bannerAdTop);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\"></font>"));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        bannerAdRequest = new AdRequest.Builder().build();
        bannerAdRequest1 = new AdRequest.Builder().build();
        interstitialAdRequest = new AdRequest.Builder().build();

        bannerAdTop.loadAd(bannerAdRequest);
        bannerAdBottom.loadAd(bannerAdRequest);

        String currentDate = getCurrentDate();
        String tomorrowDate = getTomorrowDate();

        if (Pref.getString(Appkeys.CLICK_DATE, context).equals("")) {
            Pref.setString(Appkeys.CLICK_DATE, currentDate, context);
        }

        adClicked = Pref.getInt(Appkeys.ADCLICKED, context);
        adViews = Pref.getInt(Appkeys.ADVIEW, context);
        if (adClicked >= 20) {
            Pref.setString(Appkeys.CLICK_DATE, tomorrowDate, context);
            Pref.setInt(Appkeys.ADCLICKED, 0, context);
            Pref.setInt(Appkeys.ADVIEW, 0, context);
            Pref.setInt("task1", 0, context);
            Pref.setInt("task2", 0, context);
            Pref.setInt("task3", 0, context);
            Pref.setInt("task4", 0, context);
            Pref.setInt("task5", 0, context);
            Pref.setInt("task6", 0, context);
            Pref.setInt("task7", 0, context);
            Pref.setInt("task8", 0, context);
            Pref.setInt("task9", 0, context);
            Pref.setInt("task10", 0, context);
        }
        adClicked = adClicked + 1;
        ratio = adViews / adClicked;

        try {
            currDate = new SimpleDateFormat("yyyy-MM-dd").parse(currentDate);
            clickDate = new SimpleDateFormat("yyyy-MM-dd").parse(Pref.getString(Appkeys.CLICK_DATE, context));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (currDate.compareTo(clickDate) < 0) {
            showToast("Please Click tomorrow and Earn more");

        } else {
            if (Pref.getBoolean(Appkeys.CLICKABLE, context)) {
                baloon.setVisibility(View.VISIBLE);
                baloon.startAnimation(animation);
                baloon.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent));
            } else {
                baloon.setVisibility(View.GONE);
            }
            conditionalAds(adViews);
        }

        ActivityDashboard.interstitialAd1.setAdListener(adListener);
        ActivityDashboard.interstitialAd2.setAdListener(adListener);
        ActivityDashboard.interstitialAd3.setAdListener(adListener);
        ActivityDashboard.interstitialAd4.setAdListener(adListener);
        ActivityDashboard.interstitialAd5.setAdListener(adListener);

        Drawable drawable = getResources().getDrawable(R.drawable.circular);
        final ProgressBar mProgress = findViewById(R.id.circularProgressbar);
        mProgress.setProgress(0);
        mProgress.setSecondaryProgress(100);
        mProgress.setMax(100);
        mProgress.setProgressDrawable(drawable);
        tv = findViewById(R.id.tv);
        thread = new Thread(new Runnable() {
            @Override
            public void run() {

                while (pStatus < 100) {
                    pStatus += 1;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mProgress.setProgress(pStatus);
                            tv.setText(pStatus + "%");

                        }
                    });
                    try {
                        // Advance the progress by one percent every 100 ms
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // the screen is destroyed
                        return;
                    }
                }
                canBack = true;
            }
        });

        thread.start();

    }

    private void conditionalAds(int adViews) {
        if (adViews <= 60 && adViews >= 0) {
            if (ActivityDashboard.interstitialAd1.isLoaded()) {
                ActivityDashboard.interstitialAd1.show();
            } else {
                ActivityDashboard.interstitialAd1.loadAd(interstitialAdRequest);
            }
        } else if (adViews <= 120 && adViews > 60) {
            if (ActivityDashboard.interstitialAd2.isLoaded()) {
                ActivityDashboard.interstitialAd2.show();
            } else {
                ActivityDashboard.interstitialAd2.loadAd(interstitialAdRequest);
            }
        } else if (adViews <= 180 && adViews > 120) {
            if (ActivityDashboard.interstitialAd3.isLoaded()) {
                ActivityDashboard.interstitialAd3.show();
            } else {
                ActivityDashboard.interstitialAd3.loadAd(interstitialAdRequest);
            }
        } else if (adViews <= 240 && adViews > 180) {
            if (ActivityDashboard.interstitialAd4.isLoaded()) {
                ActivityDashboard.interstitialAd4.show();
            } else {
                ActivityDashboard.interstitialAd4.loadAd(interstitialAdRequest);
            }
        } else if (adViews > 240) {
            if (ActivityDashboard.interstitialAd5.isLoaded()) {
                ActivityDashboard.interstitialAd5.show();
            } else {
                ActivityDashboard.interstitialAd5.loadAd(interstitialAdRequest);
            }
        }
    }

    AdListener adListener = new AdListener() {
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
            if (Pref.getBoolean(Appkeys.CLICKABLE, context)) {

                showToast("Please wait 30 sec on ad");

                // remember when the user left for the ad
                long time = System.currentTimeMillis();

                clickTime = TimeUnit.MILLISECONDS.toSeconds(time);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToast("Please go back");
                    }
                }, TIME_INTERVAL * 1000);
            } else {
                showToast("Please click after 15 Ads view");
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            Pref.setInt(Appkeys.ADVIEW, Pref.getInt(Appkeys.ADVIEW, context) + 1, context);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            if (adViews <= 60 && adViews >= 0) {
                ActivityDashboard.interstitialAd1.show();
            } else if (adViews <= 120 && adViews > 60) {
                ActivityDashboard.interstitialAd2.show();
            } else if (adViews <= 180 && adViews > 120) {
                ActivityDashboard.interstitialAd3.show();
            } else if (adViews <= 240 && adViews > 180) {
                ActivityDashboard.interstitialAd4.show();
            } else if (adViews > 240) {
                ActivityDashboard.interstitialAd5.show();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Pref.getBoolean(Appkeys.CLICKABLE, context)) {
            long currTime = System.currentTimeMillis();
            long currSecond = TimeUnit.MILLISECONDS.toSeconds(currTime);

            if (currSecond - clickTime >= TIME_INTERVAL && clickTime != 0) {
                Pref.setInt(Appkeys.ADCLICKED, Pref.getInt(Appkeys.ADCLICKED, context) + 1, context);
                Pref.setFloat(Appkeys.BALANCE, Pref.getFloat(Appkeys.BALANCE, context) + 0.50f, context);
                Pref.setInt("POINTS", Pref.getInt("POINTS", context) + 25, context);
                showToast("you earn 0.50/-");
            } else if ((currSecond - clickTime) < TIME_INTERVAL && clickTime != 0) {
                showToast("You have to wait 30 seconds on website");
            }
            clickTime = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        thread.interrupt();
        ActivityDashboard.interstitialAd1.setAdListener(null);
        ActivityDashboard.interstitialAd2.setAdListener(null);
        ActivityDashboard.interstitialAd3.setAdListener(null);
        ActivityDashboard.interstitialAd4.setAdListener(null);
        ActivityDashboard.interstitialAd5.setAdListener(null);
    }

    @Override
    public void onBackPressed() {
        if (canBack) {
            super.onBackPressed();
        } else {
            showToast("Please wait for 30 seconds");
        }
    }

    private void showToast(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static String getCurrentDate() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        return sdfDate.format(now);
    }

    public String getTomorrowDate() {
        Date now = new Date();

        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        cal.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrow = cal.getTime();

        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        return sdfDate.format(tomorrow);
    }
}
