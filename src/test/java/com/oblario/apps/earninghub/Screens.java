/*
 * Shared static helpers for the tests. open builds and fully sets up an activity, idle and idleFor
 * run the main looper (idleFor also advances its clock), type and click act on views by id, and
 * started and next consume Robolectric's record of started activities. at and read reach the
 * default FirebaseDatabase by a slash-separated path. signUp and logIn chain these into whole user
 * flows; signUp also drains the started activities, logIn does not.
 */
package com.oblario.apps.earninghub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Test helpers: drive the app's screens as a user does, and read or seed its database. */
final class Screens {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T open(Class<T> type) {
        // setup() moves the activity through create, start, post-create and resume, so its views
        // are ready for input.
        return Robolectric.buildActivity(type).setup().get();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the dashboard and lets its ads load; drops the permission request it starts. */
    static ActivityDashboard dashboard() {
        ActivityDashboard dashboard = open(ActivityDashboard.class);
        // idle() lets the dashboard's posted work finish before its started activity is discarded.
        idle();
        started();
        return dashboard;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets posted work and database callbacks finish before a test
        // asserts.
        idle();
    }

    static String text(Activity activity, int id) {
        // The lookup starts from the decor view, so the same text helper also serves plain views
        // such as a drawer header.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The last activity that the app started since the last look, or null; forgets the rest. */
    static Intent started() {
        // One recorded start is taken, then the loop empties the rest, so the next look sees only
        // starts made after this call.
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        return last;
    }

    static String next() {
        Intent intent = started();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static DatabaseReference at(String path) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        // Each segment becomes a child: "users/9876543210" gives
        // root.child("users").child("9876543210").
        for (String key : path.split("/")) reference = reference.child(key);
        return reference;
    }

    static Object read(String path) {
        // A one-slot array carries the value out of the anonymous listener. idle() delivers the
        // callback; if it never arrives or is cancelled, null is returned.
        final Object[] value = new Object[1];
        at(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return value[0];
    }

    /** Signs up on a device with this id, through the AccountKit stand-in, as a user does. */
    static ActivitySignUp signUp(String deviceId, String name, String phone, String referCode) {
        // ANDROID_ID is set first, because both sign-up and the refer screen read it as this
        // device's id.
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        ActivitySignUp signUp = open(ActivitySignUp.class);
        fillSignUp(signUp, name, phone, name.toLowerCase() + "@mail.com", "secret1");
        type(signUp, R.id.signUpEditTextReferCode, referCode);
        click(signUp, R.id.signUpButton);
        // The sign-up button starts verification for a result. The helper opens that activity with
        // the same intent and hands its result code and data back to sign-up.
        ShadowActivity.IntentForResult verify = shadowOf(signUp).getNextStartedActivityForResult();
        Activity kit = open(AccountKitActivity.class, verify.intent);
        shadowOf(signUp).receiveResult(verify.intent, shadowOf(kit).getResultCode(),
                shadowOf(kit).getResultIntent());
        idle();
        // Whatever sign-up started afterwards is drained, so callers begin with an empty record.
        started();
        return signUp;
    }

    static void fillSignUp(Activity signUp, String name, String phone, String email, String password) {
        type(signUp, R.id.signUpEditTextName, name);
        type(signUp, R.id.loginEditTextPhoneNo, phone);
        type(signUp, R.id.loginEditTextEmailId, email);
        type(signUp, R.id.loginEditTextPassword, password);
    }

    static ActivityLogin logIn(String phone, String password) {
        // Each call opens a fresh login screen and returns it, so a test can check whether it is
        // finishing.
        ActivityLogin login = open(ActivityLogin.class);
        type(login, R.id.loginEditTextPhoneNo, phone);
        type(login, R.id.loginEditTextPassword, password);
        click(login, R.id.loginButton);
        return login;
    }

    private Screens() {
    }
}
