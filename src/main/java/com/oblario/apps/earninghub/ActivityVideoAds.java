/*
 * Shows a rewarded video ad when the screen opens and credits the user when the ad grants a
 * reward, keeping daily counts in Pref under string keys. onCreate reads those counts and rolls
 * them over after ten rewards by moving the stored click date to tomorrow. It calls conditionalAds
 * only when today is not before that date, and conditionalAds uses the view count to pick one of
 * five rewarded ads held as statics on ActivityDashboard. A single listener attached to all five
 * shows the picked ad once it loads, counts opens and rewards, and is detached in onDestroy.
 * Meanwhile a worker thread fills a circular progress bar, and back navigation is refused until it
 * completes.
 */
package com.oblario.apps.earninghub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ActivityVideoAds extends AppCompatActivity {

    private AdView bannerAdTop, bannerAdBottom;
    AdRequest bannerAdRequest, bannerAdRequest1, interstitialAdRequest;
    Date currDate, clickDate;
    Context context;
    TextView tv;
    /**
     * adViews and adClicked hold the stored "ADVIEWV" and "ADCLICKEDV" counts; adViews alone
     * decides which of the five rewarded ads is loaded and shown.
     */
    int adViews, adClicked;
    float ratio;
    /**
     * Written by the progress thread and read by the runnables it posts to the main thread; it
     * climbs from 0 to 100 in steps of 1.
     */
    int pStatus = 0;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * progress thread run there and may touch views.
     */
    private Handler handler = new Handler();
    private Animation animation;
    private ImageView baloon;
    /**
     * Set to true by the progress thread once it reaches 100; onBackPressed refuses to leave until
     * then.
     */
    boolean canBack = false;
    private long clickTime;
    private long TIME_INTERVAL = 30;
    private Thread thread;
    /**
     * Set by onRewarded and read when the ad closes, to decide whether to warn that the ad was not
     * watched to the end.
     */
    private boolean rewarded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        context = getApplicationContext();
        bannerAdBottom = findViewById(R.id.bannerAdBottom);
        baloon = findViewById(R.id.baloon);
        AnimationUtils.loadAnimation(context, R.anim.trans).setDuration(1000);

        bannerAdTop = findViewById(R.id.bannerAdTop);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\"></font>"));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Routing the up arrow through onBackPressed keeps the 30-second wait in force for the
        // toolbar as well.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        bannerAdRequest = new AdRequest.Builder().build();
        bannerAdRequest1 = new AdRequest.Builder().build();
        interstitialAdRequest = new AdRequest.Builder().build();

        bannerAdTop.loadAd(bannerAdRequest);
        bannerAdBottom.loadAd(bannerAdRequest);

        String presentDate = getCurrentDate();
        String tomorrowDate = getTomorrowDate();
        // An empty stored date is seeded with today, so the date comparison below lets the first
        // visit show an ad.
        if (Pref.getString("CLICK_DATEV", context).equals(""))
            Pref.setString("CLICK_DATEV", presentDate, context);
        adClicked = Pref.getInt("ADCLICKEDV", context);
        adViews = Pref.getInt("ADVIEWV", context);
        // Ten rewards end the day: the counters and "task11" reset and the date moves to tomorrow.
        // For example, a stored count of 10 makes the check below show the come-back toast instead
        // of an ad.
        if (adClicked >= 10) {
            Pref.setString("CLICK_DATEV", tomorrowDate, context);
            Pref.setInt("ADCLICKEDV", 0, context);
            Pref.setInt("ADVIEWV", 0, context);
            Pref.setInt("task11", 0, context);
        }
        // Incremented only locally, so a stored 0 still gives a divisor of 1; with 5 views and 3
        // rewards the ratio is 5 / 4 = 1 in integer division.
        adClicked++;
        ratio = adViews / adClicked;

        try {
            currDate = new SimpleDateFormat("yyyy-MM-dd").parse(presentDate);
            clickDate = new SimpleDateFormat("yyyy-MM-dd").parse(Pref.getString("CLICK_DATEV", context));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // A negative compareTo means today comes before the stored date, as after the rollover
        // above; otherwise an ad is picked from today's view count.
        if (currDate.compareTo(clickDate) < 0) {
            showToast("Please Click tomorrow and Earn more");
        } else {
            conditionalAds(adViews);
        }

        // One listener serves all five ads, so it relies on adViews to know which ad to show when
        // a load finishes.
        ActivityDashboard.mRewardedVideoAd1.setRewardedVideoAdListener(rewardedVideoAdListener);
        ActivityDashboard.mRewardedVideoAd2.setRewardedVideoAdListener(rewardedVideoAdListener);
        ActivityDashboard.mRewardedVideoAd3.setRewardedVideoAdListener(rewardedVideoAdListener);
        ActivityDashboard.mRewardedVideoAd4.setRewardedVideoAdListener(rewardedVideoAdListener);
        ActivityDashboard.mRewardedVideoAd5.setRewardedVideoAdListener(rewardedVideoAdListener);

        Drawable drawable = getResources().getDrawable(R.drawable.circular);
        final ProgressBar mProgress = findViewById(R.id.circularProgressbar);
        mProgress.setProgress(0);   // Main Progress
        mProgress.setSecondaryProgress(100); // Secondary Progress
        mProgress.setMax(100); // Maximum Progress
        mProgress.setProgressDrawable(drawable);
        tv = findViewById(R.id.tv);

        // The loop runs 100 steps with a 300 ms sleep each, about 30 seconds in all, which is the
        // wait the back-press toast names.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (pStatus < 100) {
                    pStatus += 1;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // pStatus is read when this runnable runs, so the bar shows the latest
                            // count rather than the value at the moment of posting.
                            mProgress.setProgress(pStatus);
                            tv.setText(pStatus + "%");

                        }
                    });
                    // An interrupt from onDestroy lands in sleep and ends the thread early,
                    // leaving canBack false.
                    try {
                        Thread.sleep(300);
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

    // Picks one of the five rewarded ad units depending on how many ads were viewed today
    private void conditionalAds(int adViews) {
        // The view count maps to an ad: 0–2 uses the first, 3–4 the second, 5–6 the third, 7–8 the
        // fourth, and 9 or more the fifth. So 5 views picks the third, and a negative count
        // matches none. A loaded ad is shown at once; otherwise a load starts and
        // onRewardedVideoAdLoaded shows it.
        if (adViews <= 2 && adViews >= 0) {
            if (ActivityDashboard.mRewardedVideoAd1.isLoaded()) {
                ActivityDashboard.mRewardedVideoAd1.show();
            } else
                ActivityDashboard.mRewardedVideoAd1.loadAd(getString(R.string.rewarded_video_ad_unit_id1), interstitialAdRequest);
        } else if (adViews <= 4 && adViews > 2) {
            if (ActivityDashboard.mRewardedVideoAd2.isLoaded()) {
                ActivityDashboard.mRewardedVideoAd2.show();
            } else
                ActivityDashboard.mRewardedVideoAd2.loadAd(getString(R.string.rewarded_video_ad_unit_id2), interstitialAdRequest);
        } else if (adViews <= 6 && adViews > 4) {
            if (ActivityDashboard.mRewardedVideoAd3.isLoaded()) {
                ActivityDashboard.mRewardedVideoAd3.show();
            } else
                ActivityDashboard.mRewardedVideoAd3.loadAd(getString(R.string.rewarded_video_ad_unit_id3), interstitialAdRequest);
        } else if (adViews <= 8 && adViews > 6) {
            if (ActivityDashboard.mRewardedVideoAd4.isLoaded()) {
                ActivityDashboard.mRewardedVideoAd4.show();
            } else
                ActivityDashboard.mRewardedVideoAd4.loadAd(getString(R.string.rewarded_video_ad_unit_id4), interstitialAdRequest);
        } else if (adViews > 8) {
            if (ActivityDashboard.mRewardedVideoAd5.isLoaded()) {
                ActivityDashboard.mRewardedVideoAd5.show();
            } else
                ActivityDashboard.mRewardedVideoAd5.loadAd(getString(R.string.rewarded_video_ad_unit_id5), interstitialAdRequest);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the thread and clearing the listeners on the shared static ads keeps further
        // progress posts and ad callbacks from reaching this finished screen.
        thread.interrupt();
        ActivityDashboard.mRewardedVideoAd1.setRewardedVideoAdListener(null);
        ActivityDashboard.mRewardedVideoAd2.setRewardedVideoAdListener(null);
        ActivityDashboard.mRewardedVideoAd3.setRewardedVideoAdListener(null);
        ActivityDashboard.mRewardedVideoAd4.setRewardedVideoAdListener(null);
        ActivityDashboard.mRewardedVideoAd5.setRewardedVideoAdListener(null);
    }

    @Override
    public void onBackPressed() {
        if (canBack) {
            super.onBackPressed();
        } else {
            showToast("Please wait for 30 seconds");
        }
    }


    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Formats with the default time zone, giving the same yyyy-MM-dd text that onCreate parses
     * back.
     */
    public static String getCurrentDate() {

        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        return sdfDate.format(now);

    }

    public String getTomorrowDate() {

        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        // Calendar.add carries over month and year ends, so the last day of a year yields the
        // first day of the next.
        cal.add(Calendar.DAY_OF_YEAR, 1);
        Date todayAfter = cal.getTime();
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        return sdfDate.format(todayAfter);

    }

    //Rewarded video ads listener
    RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
        // Nothing is shown if the screen is already finishing. Otherwise the ad is chosen with the
        // same ranges as conditionalAds, so the ad whose load was requested is the one shown.
        @Override
        public void onRewardedVideoAdLoaded() {
            if (ActivityVideoAds.this.isFinishing()) {

            } else {
                if (adViews <= 2 && adViews >= 0) {
                    ActivityDashboard.mRewardedVideoAd1.show();
                } else if (adViews <= 4 && adViews > 2) {
                    ActivityDashboard.mRewardedVideoAd2.show();
                } else if (adViews <= 6 && adViews > 4) {
                    ActivityDashboard.mRewardedVideoAd3.show();
                } else if (adViews <= 8 && adViews > 6) {
                    ActivityDashboard.mRewardedVideoAd4.show();
                } else if (adViews > 8) {
                    ActivityDashboard.mRewardedVideoAd5.show();
                }
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            // Views are counted on open, not on reward, so the next visit may pick the next ad; a
            // third open moves the count from 2 to 3 and so to the second ad.
            Pref.setInt("ADVIEWV", Pref.getInt("ADVIEWV", context) + 1, context);
        }

        @Override
        public void onRewardedVideoStarted() {
            Log.e("VIDEO_AD", "STARTED");
        }

        @Override
        public void onRewardedVideoAdClosed() {
            // The warning appears whenever no reward has yet been granted on this screen.
            if (!rewarded) showToast("You have to watch full ad");
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            rewarded = true;
            // Each reward adds 1 to the count checked against 10 in onCreate, 0.25 to "BALANCEV"
            // and 25 to "POINTS"; ten rewards give 2.5 and 250.
            Pref.setInt("ADCLICKEDV", Pref.getInt("ADCLICKEDV", context) + 1, context);
            Pref.setFloat("BALANCEV", Pref.getFloat("BALANCEV", context) + .25f, context);
            Pref.setInt("POINTS", Pref.getInt("POINTS", context) + 25, context);
            showToast("you earn 0.25/-");
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {
            // The failure toast is skipped while the screen is finishing.
            if (ActivityVideoAds.this.isFinishing()) {

            } else {
                showToast("Failed to load video ad");
            }
        }

    };

}
