/*
 * Tests the dashboard after a real sign-up and login in @Before, which saves name Asha and phone
 * 9876543210 in Pref and creates users/9876543210 on the server. The tests cover the figures the
 * dashboard derives from Pref, balance sync between Pref and the database, gating of tasks on the
 * previous one, drawer navigation, back handling and logout. The last test checks that each drawer
 * screen shows its title and closes from its toolbar's up button.
 */
package com.oblario.apps.earninghub;

import static com.oblario.apps.earninghub.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The dashboard: its counts, tasks and drawer, and the drawer's screens. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void logIn() {
        signUp("device-1", "Asha", "9876543210", "");
        // Screens.logIn is qualified because this method is itself named logIn.
        Screens.logIn("9876543210", "secret1");
    }

    @Test
    public void dashboardShowsTheUserCountsAndPointsAndSyncsTheBalance() {
        // The seeds are 40 views, 3 clicks and 75 points, with task1 at 30 and task2 at 29. The
        // expected pairs are 40 with 185 (summing to 225) and 3 with 12 (summing to 15), and task1
        // shows Success while task2 shows Pending.
        Pref.setInt(Appkeys.ADVIEW, 40, context());
        Pref.setInt(Appkeys.ADCLICKED, 3, context());
        Pref.setInt("POINTS", 75, context());
        Pref.setInt("task1", 30, context());
        Pref.setInt("task2", 29, context());

        ActivityController<ActivityDashboard> controller =
                Robolectric.buildActivity(ActivityDashboard.class).setup();
        ActivityDashboard dashboard = controller.get();
        idle();
        NavigationView drawer = dashboard.findViewById(R.id.navigation_view);

        assertEquals("Asha", text(drawer.getHeaderView(0), R.id.profileName));
        assertEquals("9876543210", text(drawer.getHeaderView(0), R.id.profileEmail));
        // The header's refer code is the device id that @Before signed up with.
        assertEquals("Refer Code : device-1", text(drawer.getHeaderView(0), R.id.referCode));
        assertEquals("40", text(dashboard, R.id.adViewCount));
        assertEquals("185", text(dashboard, R.id.toRead));
        assertEquals("3", text(dashboard, R.id.adClickCount));
        assertEquals("12", text(dashboard, R.id.toClick));
        assertEquals("75", text(dashboard, R.id.amount));
        assertEquals("Success", text(dashboard, R.id.status1));
        assertEquals("Pending", text(dashboard, R.id.status2));

        // A saved balance of 1.5 is expected to reach the server when the dashboard comes back
        // through restart, start and resume, and a later server value of 3.5 is pulled into Pref.
        Pref.setFloat(Appkeys.BALANCE, 1.5f, context());
        controller.pause().stop().restart().start().resume();
        assertEquals("1.5", read("users/9876543210/balance"));

        at("users/9876543210/balance").setValue("3.5");
        idle();
        assertEquals(3.5f, Pref.getFloat(Appkeys.BALANCE, context()), 0f);
    }

    @Test
    public void balanceSyncKeepsBothTheServersAndTheSavedBalance() {
        // With 2.0 on the server and 0.5 saved locally, both are expected to end at 2.0.
        at("users/9876543210/balance").setValue("2.0");
        Pref.setFloat(Appkeys.BALANCE, 0.5f, context());
        ActivityController<ActivityDashboard> controller =
                Robolectric.buildActivity(ActivityDashboard.class).setup();
        idle();
        assertEquals("2.0", read("users/9876543210/balance"));
        assertEquals(2f, Pref.getFloat(Appkeys.BALANCE, context()), 0f);

        // Signing up another user must not overwrite the logged-in user's saved balance of 2.5.
        Pref.setFloat(Appkeys.BALANCE, 2.5f, context());
        signUp("device-2", "Ravi", "9123456780", "");
        assertEquals(2.5f, Pref.getFloat(Appkeys.BALANCE, context()), 0f);

        // Deleting the user's record leaves the saved balance as it was.
        at("users/9876543210").setValue(null);
        idle();
        assertEquals(2.5f, Pref.getFloat(Appkeys.BALANCE, context()), 0f);

        // After the dashboard is destroyed, server changes are no longer copied into Pref.
        controller.pause().stop().destroy();
        at("users/9876543210/balance").setValue("5.0");
        idle();
        assertEquals(2.5f, Pref.getFloat(Appkeys.BALANCE, context()), 0f);
    }

    @Test
    public void tasksOpenOnlyOnceThePreviousOneIsDone() {
        ActivityDashboard dashboard = dashboard();

        click(dashboard, R.id.task1);
        Intent balloons = started();
        assertEquals(ActivityBaloonList.class.getName(), balloons.getComponent().getClassName());
        assertEquals("task1", balloons.getStringExtra("TASK"));

        // task2 stays closed while task1 is at 29 and opens at 30. task11 opens here even though
        // its preceding task is unseeded.
        Pref.setInt("task1", 29, context());
        click(dashboard, R.id.task2);
        assertEquals("Complete previous task first", getTextOfLatestToast());
        assertEquals(null, next());

        Pref.setInt("task1", 30, context());
        click(dashboard, R.id.task2);
        assertEquals("task2", started().getStringExtra("TASK"));

        click(dashboard, R.id.task11);
        assertEquals("task11", started().getStringExtra("TASK"));
        click(dashboard, R.id.showAds);
        assertEquals(ActivityAds.class.getName(), next());
        click(dashboard, R.id.fab);
        assertEquals(ActivityWallet.class.getName(), next());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        ActivityDashboard dashboard = dashboard();
        NavigationView drawer = dashboard.findViewById(R.id.navigation_view);
        // Menu items and screens are paired by index. idleFor(200) lets any posted navigation run
        // before next() looks.
        int[] items = {R.id.itemWallet, R.id.itemContactUs, R.id.itemHowToUse, R.id.notification,
                R.id.itemReferEarn};
        Class<?>[] screens = {ActivityWallet.class, ActivityContactUs.class, ActivityHowToUse.class,
                ActivityNotification.class, ActivityReferEarn.class};
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            idleFor(200);
            assertEquals(screens[i].getName(), next());
        }

        // Share sends ACTION_SEND text that ends in ?id= followed by the app's package name.
        drawer.getMenu().performIdentifierAction(R.id.itemShare, 0);
        idleFor(200);
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("?id=com.oblario.apps.earninghub"));

        // The Home item starts no activity.
        drawer.getMenu().performIdentifierAction(R.id.itemHome, 0);
        idleFor(200);
        assertEquals(null, next());
    }

    @Test
    public void backClosesAnOpenDrawerElseLeaves() {
        ActivityDashboard dashboard = dashboard();
        DrawerLayout drawerLayout = dashboard.findViewById(R.id.drawerLayout);
        // Back with the drawer open is expected only to close it; with the drawer closed, back
        // finishes the dashboard.
        drawerLayout.openDrawer(Gravity.LEFT, false);
        assertTrue(drawerLayout.isDrawerOpen(Gravity.LEFT));

        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());

        drawerLayout.closeDrawer(Gravity.LEFT, false);
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void logoutClearsTheUserAndASignUpAfterItWorks() {
        ActivityDashboard dashboard = dashboard();
        NavigationView drawer = dashboard.findViewById(R.id.navigation_view);

        // Logout is expected to clear the saved name and phone, open login and finish the
        // dashboard.
        drawer.getMenu().performIdentifierAction(R.id.itemLogout, 0);

        assertEquals("", Pref.getString("name", context()));
        assertEquals("", Pref.getString("phone", context()));
        assertEquals(ActivityLogin.class.getName(), next());
        assertTrue(dashboard.isFinishing());
        // A new sign-up from the same device id, device-1, still succeeds after logout.
        signUp("device-1", "Ravi", "9123456780", "");
        assertEquals("SignUp successful as Ravi", getTextOfLatestToast());
    }

    @Test
    public void drawerScreensOpenWithTheirOwnLayouts() {
        Class<?>[] screens = {ActivityContactUs.class, ActivityHowToUse.class,
                ActivityNotification.class, ActivityReferEarn.class};
        int[] titles = {R.string.contact_us, R.string.how_to_use, R.string.notifications,
                R.string.refer_earn};
        // Each screen is checked against the title string at the same index.
        for (int i = 0; i < screens.length; i++) {
            Activity screen = open(screens[i].asSubclass(Activity.class));
            Toolbar toolbar = screen.findViewById(R.id.toolbar);
            assertEquals(context().getString(titles[i]), toolbar.getTitle().toString());
            ArrayList<View> back = new ArrayList<>();
            // The up button is found by the navigation icon's content description, since it has no
            // id to look up.
            toolbar.findViewsWithText(back, toolbar.getNavigationContentDescription(),
                    View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            back.get(0).performClick();
            assertTrue(screen.isFinishing());
        }
        // ReferEarn shows device-1 because signUp in @Before set ANDROID_ID to that value.
        assertEquals("device-1", text(open(ActivityReferEarn.class), R.id.referCode));
    }
}
