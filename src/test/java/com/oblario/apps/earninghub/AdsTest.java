/*
 * Tests the balloon list, the banner-ad screen and the video-ad screen, whose progress lives in
 * Pref: a per-task balloon count under the key named by the TASK extra, view and click counters,
 * and POINTS. Each test first saves a phone and opens the dashboard. balloons builds the list for
 * one task, and cracked treats a balloon as popped when its ImageView holds a BitmapDrawable.
 */
package com.oblario.apps.earninghub;

import static com.oblario.apps.earninghub.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;
import static org.robolectric.shadows.ShadowToast.showedToast;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The balloon screen and the two ad screens that it opens. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void openDashboard() {
        Pref.setString("phone", "9876543210", context());
        // dashboard() also discards the activity start it makes, so the later next() calls see
        // only the starts made by each test.
        dashboard();
    }

    /**
     * setup() runs the list through create, start and resume, so it is clickable at once.
     */
    private static ActivityController<ActivityBaloonList> balloons(String task) {
        Intent intent = new Intent(context(), ActivityBaloonList.class).putExtra("TASK", task);
        return Robolectric.buildActivity(ActivityBaloonList.class, intent).setup();
    }

    private static boolean cracked(ActivityBaloonList list, int id) {
        return ((ImageView) list.findViewById(id)).getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void balloonsPopInOrderEachOpeningTheAdScreen() {
        ActivityController<ActivityBaloonList> controller = balloons("task1");
        ActivityBaloonList list = controller.get();

        // Balloons must be popped in order: tapping balloon 2 first leaves the count at 0.
        click(list, R.id.balon2);
        assertEquals(0, Pref.getInt("task1", context()));

        // The repeated tap on balloon 1 is expected not to count twice, so the count stays 1.
        click(list, R.id.balon1);
        click(list, R.id.balon1);
        assertEquals(1, Pref.getInt("task1", context()));
        assertFalse(Pref.getBoolean(Appkeys.CLICKABLE, context()));
        // The cracked image appears within 500 ms, and the ad screen is started by 700 ms.
        idleFor(500);
        assertTrue(cracked(list, R.id.balon1));
        idleFor(200);
        assertEquals(ActivityAds.class.getName(), next());

        // Balloon 2 stays locked until the list is resumed after leaving it; only then does its
        // tap raise the count to 2.
        click(list, R.id.balon2);
        assertEquals(1, Pref.getInt("task1", context()));
        controller.pause().stop().restart().resume();
        click(list, R.id.balon2);
        assertEquals(2, Pref.getInt("task1", context()));
        assertFalse(cracked(list, R.id.balon3));
    }

    @Test
    public void balloons15And30AskForAClickAndTask11HasTenVideoBalloons() {
        // Seeding a count of 14 makes balloons 1 to 14 open already cracked. Balloon 15, and
        // likewise balloon 30, asks for a click and sets CLICKABLE to true.
        Pref.setInt("task2", 14, context());
        ActivityBaloonList list = balloons("task2").get();
        assertTrue(cracked(list, R.id.balon14));
        click(list, R.id.balon15);
        assertEquals("Please click now", getTextOfLatestToast());
        assertTrue(Pref.getBoolean(Appkeys.CLICKABLE, context()));

        Pref.setInt("task2", 29, context());
        list = balloons("task2").get();
        click(list, R.id.balon30);
        assertEquals(30, Pref.getInt("task2", context()));
        assertTrue(Pref.getBoolean(Appkeys.CLICKABLE, context()));

        // task11 shows only balloons 1 to 10, and its pop opens the video-ad screen.
        list = balloons("task11").get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.balon10).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.balon11).getVisibility());
        click(list, R.id.balon1);
        idleFor(700);
        assertEquals(1, Pref.getInt("task11", context()));
        assertEquals(ActivityVideoAds.class.getName(), next());
    }

    @Test
    public void adScreenCountsAViewAndRefusesAClickBeforeBalloon15AndAnEarlyBack() {
        // Opening the ad screen counts one view in ADVIEW, and the balloon view stays hidden while
        // CLICKABLE is false.
        ActivityAds ads = open(ActivityAds.class);
        idle();
        assertEquals(1, Pref.getInt(Appkeys.ADVIEW, context()));
        assertEquals(View.GONE, ads.findViewById(R.id.baloon).getVisibility());

        // A click on the ad before CLICKABLE is set is refused, and so is back within 30 seconds,
        // which keeps the screen open.
        ads.adListener.onAdLeftApplication();
        assertEquals("Please click after 15 Ads view", getTextOfLatestToast());
        ads.onBackPressed();
        assertEquals("Please wait for 30 seconds", getTextOfLatestToast());
        assertFalse(ads.isFinishing());
    }

    /** Instrumented, so that the app's System.currentTimeMillis() follows the test's clock. */
    @Test
    @Config(instrumentedPackages = "com.oblario.apps.earninghub")
    public void anAdClickEarnsOnlyAfterThirtySecondsAway() {
        Pref.setBoolean(Appkeys.CLICKABLE, true, context());
        ActivityController<ActivityAds> controller = Robolectric.buildActivity(ActivityAds.class).setup();
        ActivityAds ads = controller.get();
        assertEquals(View.VISIBLE, ads.findViewById(R.id.baloon).getVisibility());

        // Spending 29 s away after clicking the ad earns nothing. A full 30 s earns 0.50, adds 1
        // to ADCLICKED and 25 to POINTS, and sets the balance to 0.5.
        ads.adListener.onAdLeftApplication();
        controller.pause();
        idleFor(29000);
        controller.resume();
        assertEquals("You have to wait 30 seconds on website", getTextOfLatestToast());
        assertEquals(0, Pref.getInt(Appkeys.ADCLICKED, context()));

        ads.adListener.onAdLeftApplication();
        controller.pause();
        idleFor(30000);
        controller.resume();
        assertEquals("you earn 0.50/-", getTextOfLatestToast());
        assertEquals(1, Pref.getInt(Appkeys.ADCLICKED, context()));
        assertEquals(25, Pref.getInt("POINTS", context()));
        assertEquals(0.5f, Pref.getFloat(Appkeys.BALANCE, context()), 0f);
    }

    @Test
    public void adScreenResetsTheDayAfterTwentyClicks() {
        // At 20 clicks, opening the ad screen is expected to zero ADCLICKED, ADVIEW and the task3
        // count of 30, and to show the come-back-tomorrow toast.
        Pref.setInt(Appkeys.ADCLICKED, 20, context());
        Pref.setInt(Appkeys.ADVIEW, 240, context());
        Pref.setInt("task3", 30, context());

        open(ActivityAds.class);
        idle();

        assertTrue(showedToast("Please Click tomorrow and Earn more"));
        assertEquals(0, Pref.getInt(Appkeys.ADCLICKED, context()));
        assertEquals(0, Pref.getInt(Appkeys.ADVIEW, context()));
        assertEquals(0, Pref.getInt("task3", context()));
    }

    @Test
    public void aWatchedVideoEarns25Points() {
        // Under Robolectric the video counts as watched straight away, so one view, one reward and
        // 25 POINTS are recorded.
        open(ActivityVideoAds.class);
        idle();

        assertTrue(showedToast("you earn 0.25/-"));
        assertEquals(1, Pref.getInt("ADVIEWV", context()));
        assertEquals(1, Pref.getInt("ADCLICKEDV", context()));
        assertEquals(25, Pref.getInt("POINTS", context()));
    }

    @Test
    public void videoScreenResetsTheDayAfterTenRewards() {
        // At 10 video rewards, the screen resets ADCLICKEDV and task11 to 0 and pays nothing.
        Pref.setInt("ADCLICKEDV", 10, context());
        Pref.setInt("task11", 10, context());

        open(ActivityVideoAds.class);
        idle();

        assertTrue(showedToast("Please Click tomorrow and Earn more"));
        assertFalse(showedToast("you earn 0.25/-"));
        assertEquals(0, Pref.getInt("ADCLICKEDV", context()));
        assertEquals(0, Pref.getInt("task11", context()));
    }
}
