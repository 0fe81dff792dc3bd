/*
 * Runs a step-by-step balloon screen for one task. The task key arrives as the TASK intent extra,
 * and a per-task counter stored through Pref records how many balloons have been cracked. Each
 * time the screen becomes visible, setBlasted replays that counter: it draws the cracked image
 * over the first N balloons and gives a click listener only to the next one. A tap goes through
 * onClick to startAds, which stores the CLICKABLE flag, raises the counter, animates and cracks
 * the balloon, then opens ActivityVideoAds for task11 or ActivityAds for any other task. Returning
 * to this screen runs onStart again, so the raised counter unlocks the following balloon.
 */
package com.oblario.apps.earninghub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * The activity itself is the one click handler for every balloon. Whether a balloon responds
 * depends only on whether this listener is attached to it, never on an enabled flag.
 */
public class ActivityBaloonList extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the application context, used for the Pref reads and writes and for loading the
     * animation, so those calls do not keep a reference to this activity.
     */
    Context context;
    /**
     * Created in onCreate on the main thread, so the runnables it posts run on the UI thread. They
     * are not removed when the screen closes, which is why the posted task checks isFinishing
     * before acting.
     */
    Handler handler;

    /**
     * Thirty balloons in the order they must be cracked; balonN shows as cracked once the task
     * counter is at least N.
     */
    ImageView
            balon1,
            balon2,
            balon3,
            balon4,
            balon5,
            balon6,
            balon7,
            balon8,
            balon9,
            balon10,
            balon11,
            balon12,
            balon13,
            balon14,
            balon15,
            balon16,
            balon17,
            balon18,
            balon19,
            balon20,
            balon21,
            balon22,
            balon23,
            balon24,
            balon25,
            balon26,
            balon27,
            balon28,
            balon29,
            balon30
            ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or every lookup returns
        // null.
        setContentView(R.layout.activity_baloon_list);

        context = getApplicationContext();
        handler = new Handler();

        // Every lookup must succeed, since later code calls methods on all thirty views without
        // null checks; the layout has to define ids balon1 through balon30.
        balon1 = findViewById(R.id.balon1);
        balon2 = findViewById(R.id.balon2);
        balon3 = findViewById(R.id.balon3);
        balon4 = findViewById(R.id.balon4);
        balon5 = findViewById(R.id.balon5);
        balon6 = findViewById(R.id.balon6);
        balon7 = findViewById(R.id.balon7);
        balon8 = findViewById(R.id.balon8);
        balon9 = findViewById(R.id.balon9);
        balon10 = findViewById(R.id.balon10);
        balon11 = findViewById(R.id.balon11);
        balon12 = findViewById(R.id.balon12);
        balon13 = findViewById(R.id.balon13);
        balon14 = findViewById(R.id.balon14);
        balon15 = findViewById(R.id.balon15);
        balon16 = findViewById(R.id.balon16);
        balon17 = findViewById(R.id.balon17);
        balon18 = findViewById(R.id.balon18);
        balon19 = findViewById(R.id.balon19);
        balon20 = findViewById(R.id.balon20);
        balon21 = findViewById(R.id.balon21);
        balon22 = findViewById(R.id.balon22);
        balon23 = findViewById(R.id.balon23);
        balon24 = findViewById(R.id.balon24);
        balon25 = findViewById(R.id.balon25);
        balon26 = findViewById(R.id.balon26);
        balon27 = findViewById(R.id.balon27);
        balon28 = findViewById(R.id.balon28);
        balon29 = findViewById(R.id.balon29);
        balon30 = findViewById(R.id.balon30);

        // On a fresh task only the first balloon is tappable. When the stored counter is above
        // zero, setBlasted in onStart removes this listener and moves it forward.
        balon1.setOnClickListener(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The HTML font tag colors the title text white.
        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">Click Coins</font>"));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The navigation arrow acts like the system back button, closing this screen instead of
        // opening a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onStart() {
        // Runs on first display and again whenever the user returns from the next screen, so the
        // counter raised by startAds is applied before this screen is seen.
        super.onStart();
        setBlasted();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.balon1: {
                startAds(balon1, false);
                break;
            }
            case R.id.balon10: {
                startAds(balon10, false);
                break;
            }
            case R.id.balon11: {
                startAds(balon11, false);
                break;
            }
            case R.id.balon12: {
                startAds(balon12, false);
                break;
            }
            case R.id.balon13: {
                startAds(balon13, false);
                break;
            }
            case R.id.balon14: {
                startAds(balon14, false);
                break;
            }
            case R.id.balon15: {
                // Balloons 15 and 30 are the only ones that show this toast and store CLICKABLE as
                // true; every other balloon stores false.
                showToast("Please click now");
                startAds(balon15, true);
                break;
            }
            case R.id.balon16: {
                startAds(balon16, false);
                break;
            }
            case R.id.balon17: {
                startAds(balon17, false);
                break;
            }
            case R.id.balon18: {
                startAds(balon18, false);
                break;
            }
            case R.id.balon19: {
                startAds(balon19, false);
                break;
            }
            case R.id.balon2: {
                startAds(balon2, false);
                break;
            }
            case R.id.balon20: {
                startAds(balon20, false);
                break;
            }
            case R.id.balon21: {
                startAds(balon21, false);
                break;
            }
            case R.id.balon22: {
                startAds(balon22, false);
                break;
            }
            case R.id.balon23: {
                startAds(balon23, false);
                break;
            }
            case R.id.balon24: {
                startAds(balon24, false);
                break;
            }
            case R.id.balon25: {
                startAds(balon25, false);
                break;
            }
            case R.id.balon26: {
                startAds(balon26, false);
                break;
            }
            case R.id.balon27: {
                startAds(balon27, false);
                break;
            }
            case R.id.balon28: {
                startAds(balon28, false);
                break;
            }
            case R.id.balon29: {
                startAds(balon29, false);
                break;
            }
            case R.id.balon3: {
                startAds(balon3, false);
                break;
            }
            case R.id.balon30: {
                showToast("Please click now");
                startAds(balon30, true);
                break;
            }
            case R.id.balon4: {
                startAds(balon4, false);
                break;
            }
            case R.id.balon5: {
                startAds(balon5, false);
                break;
            }
            case R.id.balon6: {
                startAds(balon6, false);
                break;
            }
            case R.id.balon7: {
                startAds(balon7, false);
                break;
            }
            case R.id.balon8: {
                startAds(balon8, false);
                break;
            }
            case R.id.balon9: {
                startAds(balon9, false);
                break;
            }
        }
    }

    /**
     * Called once per accepted tap. Example: with the task counter at 4, tapping balon5 stores 5,
     * so the next setBlasted run cracks balloons 1 to 5 and attaches the listener to balon6.
     */
    private void startAds(final ImageView baloon, final boolean clickable) {
        // Written before the next screen is opened, so that screen can read the value for this
        // balloon; each tap overwrites the previous value.
        Pref.setBoolean(Appkeys.CLICKABLE, clickable, context);
        // The counter is stored under the TASK string itself, so each task keeps separate progress
        // that survives leaving and reopening this screen.
        Pref.setInt(getIntent().getStringExtra("TASK"),
                Pref.getInt(getIntent().getStringExtra("TASK"), context) + 1, context);
        // Removing the listener at once keeps a second tap during the 700 ms wait from raising the
        // counter again for the same balloon.
        baloon.setOnClickListener(null);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_up);
        // Forces 500 ms whatever the animation resource declares, so the swap to the cracked image
        // below lands as the scale-up ends.
        animation.setDuration(500);
        baloon.startAnimation(animation);
        // Posted through the view rather than the handler. The swap is only visual, because the
        // counter has already been raised and setBlasted would draw the same image later anyway.
        baloon.postDelayed(new Runnable() {
            @Override
            public void run() {
                baloon.setImageResource(R.drawable.cracked);
            }
        }, 500);
        // The next screen opens 200 ms after the crack is shown, unless this screen was left by
        // then. Only "task11" goes to the video screen; every other task goes to ActivityAds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                // The choice of screen depends only on the task key, not on which balloon was
                // tapped.
                if (getIntent().getStringExtra("TASK").equals("task11")) {
                    startActivity(new Intent(ActivityBaloonList.this, ActivityVideoAds.class));
                } else {
                    startActivity(new Intent(ActivityBaloonList.this, ActivityAds.class));
                }
            }
        }, 700);
    }

    /**
     * Rebuilds the whole balloon state from the stored counter, so it gives the same result
     * however many times onStart runs. Loop step i cracks balloon i+1, removes its listener, and
     * attaches one to balloon i+2, so after state steps only balloon state+1 listens. Example:
     * state 3 cracks balloons 1 to 3 and leaves balon4 as the only tappable balloon. A state of 0
     * runs no steps and leaves the balon1 listener from onCreate in place.
     */
    private void setBlasted() {
        // The loop below runs once per cracked balloon, so this stored value alone decides the
        // whole screen state.
        int state = Pref.getInt(getIntent().getStringExtra("TASK"), context);
        // For task11 only the first ten balloons are shown. GONE also removes the hidden ones from
        // layout space. This comparison requires the TASK extra, because getStringExtra returns
        // null when it is absent and calling equals on null throws NullPointerException.
        if (getIntent().getStringExtra("TASK").equals("task11")) {
            balon11.setVisibility(View.GONE);
            balon12.setVisibility(View.GONE);
            balon13.setVisibility(View.GONE);
            balon14.setVisibility(View.GONE);
            balon15.setVisibility(View.GONE);
            balon16.setVisibility(View.GONE);
            balon17.setVisibility(View.GONE);
            balon18.setVisibility(View.GONE);
            balon19.setVisibility(View.GONE);
            balon20.setVisibility(View.GONE);
            balon21.setVisibility(View.GONE);
            balon22.setVisibility(View.GONE);
            balon23.setVisibility(View.GONE);
            balon24.setVisibility(View.GONE);
            balon25.setVisibility(View.GONE);
            balon26.setVisibility(View.GONE);
            balon27.setVisibility(View.GONE);
            balon28.setVisibility(View.GONE);
            balon29.setVisibility(View.GONE);
            balon30.setVisibility(View.GONE);
        }
        // Counter values above 30 run extra passes whose index matches no case, so they change
        // nothing beyond the state reached at 30.
        for (int i = 0; i < state; i++) {
            switch (i) {
                case 0: {
                    // Each case removes the current listener before adding the next, so a balloon
                    // that is already cracked can never be counted twice, even if onStart repeats.
                    balon1.setOnClickListener(null);
                    balon2.setOnClickListener(this);
                    balon1.setImageResource(R.drawable.cracked);
                    break;
                }
                case 1: {
                    balon2.setOnClickListener(null);
                    balon3.setOnClickListener(this);
                    balon2.setImageResource(R.drawable.cracked);
                    break;
                }
                case 2: {
                    balon3.setOnClickListener(null);
                    balon4.setOnClickListener(this);
                    balon3.setImageResource(R.drawable.cracked);
                    break;
                }
                case 3: {
                    balon4.setOnClickListener(null);
                    balon5.setOnClickListener(this);
                    balon4.setImageResource(R.drawable.cracked);
                    break;
                }
                case 4: {
                    balon5.setOnClickListener(null);
                    balon6.setOnClickListener(this);
                    balon5.setImageResource(R.drawable.cracked);
                    break;
                }
                case 5: {
                    balon6.setOnClickListener(null);
                    balon7.setOnClickListener(this);
                    balon6.setImageResource(R.drawable.cracked);
                    break;
                }
                case 6: {
                    balon7.setOnClickListener(null);
                    balon8.setOnClickListener(this);
                    balon7.setImageResource(R.drawable.cracked);
                    break;
                }
                case 7: {
                    balon8.setOnClickListener(null);
                    balon9.setOnClickListener(this);
                    balon8.setImageResource(R.drawable.cracked);
                    break;
                }
                case 8: {
                    balon9.setOnClickListener(null);
                    balon10.setOnClickListener(this);
                    balon9.setImageResource(R.drawable.cracked);
                    break;
                }
                case 9: {
                    balon10.setOnClickListener(null);
                    balon11.setOnClickListener(this);
                    balon10.setImageResource(R.drawable.cracked);
                    break;
                }
                case 10: {
                    balon11.setOnClickListener(null);
                    balon12.setOnClickListener(this);
                    balon11.setImageResource(R.drawable.cracked);
                    break;
                }
                case 11: {
                    balon12.setOnClickListener(null);
                    balon13.setOnClickListener(this);
                    balon12.setImageResource(R.drawable.cracked);
                    break;
                }
                case 12: {
                    balon13.setOnClickListener(null);
                    balon14.setOnClickListener(this);
                    balon13.setImageResource(R.drawable.cracked);
                    break;
                }
                case 13: {
                    balon14.setOnClickListener(null);
                    balon15.setOnClickListener(this);
                    balon14.setImageResource(R.drawable.cracked);
                    break;
                }
                case 14: {
                    balon15.setOnClickListener(null);
                    balon16.setOnClickListener(this);
                    balon15.setImageResource(R.drawable.cracked);
                    break;
                }
                case 15: {
                    balon16.setOnClickListener(null);
                    balon17.setOnClickListener(this);
                    balon16.setImageResource(R.drawable.cracked);
                    break;
                }
                case 16: {
                    balon17.setOnClickListener(null);
                    balon18.setOnClickListener(this);
                    balon17.setImageResource(R.drawable.cracked);
                    break;
                }
                case 17: {
                    balon18.setOnClickListener(null);
                    balon19.setOnClickListener(this);
                    balon18.setImageResource(R.drawable.cracked);
                    break;
                }
                case 18: {
                    balon19.setOnClickListener(null);
                    balon20.setOnClickListener(this);
                    balon19.setImageResource(R.drawable.cracked);
                    break;
                }
                case 19: {
                    balon20.setOnClickListener(null);
                    balon21.setOnClickListener(this);
                    balon20.setImageResource(R.drawable.cracked);
                    break;
                }
                case 20: {
                    balon21.setOnClickListener(null);
                    balon22.setOnClickListener(this);
                    balon21.setImageResource(R.drawable.cracked);
                    break;
                }
                case 21: {
                    balon22.setOnClickListener(null);
                    balon23.setOnClickListener(this);
                    balon22.setImageResource(R.drawable.cracked);
                    break;
                }
                case 22: {
                    balon23.setOnClickListener(null);
                    balon24.setOnClickListener(this);
                    balon23.setImageResource(R.drawable.cracked);
                    break;
                }
                case 23: {
                    balon24.setOnClickListener(null);
                    balon25.setOnClickListener(this);
                    balon24.setImageResource(R.drawable.cracked);
                    break;
                }
                case 24: {
                    balon25.setOnClickListener(null);
                    balon26.setOnClickListener(this);
                    balon25.setImageResource(R.drawable.cracked);
                    break;
                }
                case 25: {
                    balon26.setOnClickListener(null);
                    balon27.setOnClickListener(this);
                    balon26.setImageResource(R.drawable.cracked);
                    break;
                }
                case 26: {
                    balon27.setOnClickListener(null);
                    balon28.setOnClickListener(this);
                    balon27.setImageResource(R.drawable.cracked);
                    break;
                }
                case 27: {
                    balon28.setOnClickListener(null);
                    balon29.setOnClickListener(this);
                    balon28.setImageResource(R.drawable.cracked);
                    break;
                }
                case 28: {
                    balon29.setOnClickListener(null);
                    balon30.setOnClickListener(this);
                    balon29.setImageResource(R.drawable.cracked);
                    break;
                }
                // The last balloon has no successor, so its case only removes the listener. With a
                // counter of 30 or more every balloon shows as cracked and none is tappable.
                case 29: {
                    balon30.setOnClickListener(null);
                    balon30.setImageResource(R.drawable.cracked);
                    break;
                }
            }
        }
    }

    /**
     * Uses the application context and the short duration, so the message disappears on its own
     * and needs no cleanup when the screen changes.
     */
    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
