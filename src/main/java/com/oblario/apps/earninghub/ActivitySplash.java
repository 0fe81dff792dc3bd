/*
 * Plays the splash animations, then routes to the next screen. After 1.5 s it opens
 * ActivityDashboard if Pref holds a non-empty name and phone, such as those saved by login, and
 * ActivityLogin otherwise. The activity finishes 200 ms later, so Back does not return to the
 * splash.
 */
package com.oblario.apps.earninghub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class ActivitySplash extends AppCompatActivity {

    Context context;

    ImageView imageView;
    Handler handler;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        context = getApplicationContext();

        Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);
        Animation fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade);
        imageView = findViewById(R.id.splashImageView);
        imageView.startAnimation(scaleAnimation);
        TextView textView = findViewById(R.id.splashTextView);
        textView.startAnimation(fadeAnimation);

        handler = new Handler();
        // The screen is chosen when the runnable fires, so Pref is read after the delay rather
        // than at creation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                intent = new Intent(ActivitySplash.this, ActivityLogin.class);
                if (!Pref.getString("name", context).equals("") &&
                        !Pref.getString("phone", context).equals(""))
                    intent = new Intent(ActivitySplash.this, ActivityDashboard.class);
                startActivity(intent);
            }
        }, 1500);

        // Finishing at 1700 ms, after navigation at 1500 ms, keeps the splash on screen until the
        // next activity has been started.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1700);
    }
}
