/*
 * Robolectric tests that drive the splash, sign-up, login and forgot-password screens through the
 * Screens helpers, then check the database records, saved Pref values, toasts and started
 * activities. Data is seeded with signUp or at(...).setValue, and results are read back with read,
 * next and getTextOfLatestToast. The signUp helper always uses the password secret1 and an email
 * made from the lowercased name, and several assertions depend on those two values.
 */
package com.oblario.apps.earninghub;

import static com.oblario.apps.earninghub.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;
import static org.robolectric.shadows.ShadowToast.showedToast;

import android.view.View;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start, sign up, log in and forgot password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void splashOpensLoginThenDashboardOnceAUserIsSaved() {
        ActivitySplash splash = open(ActivitySplash.class);
        // Advancing the looper clock by 1500 ms lets the splash's delayed navigation run; with no
        // saved user it is expected to open the login screen.
        idleFor(1500);
        assertEquals(ActivityLogin.class.getName(), next());

        // Once name and phone are saved, as a login saves them, a new splash is expected to go to
        // the dashboard instead.
        Pref.setString("name", "Asha", context());
        Pref.setString("phone", "9876543210", context());
        splash = open(ActivitySplash.class);
        idleFor(1500);
        assertEquals(ActivityDashboard.class.getName(), next());
    }

    @Test
    public void signUpStoresTheVerifiedUser() {
        ActivitySignUp signUp = signUp("device-1", "Asha", "9876543210", "");

        // read returns a node as a Map of its children, keyed by the User field names; the balance
        // is kept as the string "0.0", not as a number.
        Map<?, ?> user = (Map<?, ?>) read("users/9876543210");
        assertEquals("Asha", user.get("name"));
        assertEquals("9876543210", user.get("phone"));
        assertEquals("secret1", user.get("password"));
        assertEquals("device-1", user.get("deviceId"));
        assertEquals("", user.get("referCode"));
        assertEquals("asha@mail.com", user.get("emailId"));
        assertEquals("0.0", user.get("balance"));
        assertEquals("SignUp successful as Asha", getTextOfLatestToast());
        assertTrue(signUp.isFinishing());
    }

    @Test
    public void aReferCodeMatchingAUsersDeviceCreditsThatUserTwo() {
        // Asha's device id is device-1. Ravi's code matches no device, so no one is credited.
        // Meena's code device-1 credits Asha, taking her balance from "0.0" to "2.0".
        signUp("device-1", "Asha", "9876543210", "");
        signUp("device-2", "Ravi", "9123456780", "unknown-device");
        signUp("device-3", "Meena", "9000000001", "device-1");

        assertEquals("2.0", read("users/9876543210/balance"));
        assertEquals("0.0", read("users/9123456780/balance"));
        assertEquals("device-1", read("users/9000000001/referCode"));
    }

    @Test
    public void signUpRejectsEachBadField() {
        ActivitySignUp signUp = open(ActivitySignUp.class);
        // Each row holds name, phone, email, password and the expected toast, with exactly one bad
        // field. A 9-digit and a 14-digit phone fail, and 4- and 16-character passwords fail.
        String[][] cases = {
                {"", "9876543210", "asha@mail.com", "secret1", "Name required!"},
                {"Asha", "", "asha@mail.com", "secret1", "Mobile No. required!"},
                {"Asha", "987654321", "asha@mail.com", "secret1", "Invalid mobile No."},
                {"Asha", "98765432101234", "asha@mail.com", "secret1", "Invalid mobile No."},
                {"Asha", "9876543210", "", "secret1", "Email-Id required!"},
                {"Asha", "9876543210", "asha@mail", "secret1", "Invalid Email-Id"},
                {"Asha", "9876543210", "asha@mail.com", "", "Password required!"},
                {"Asha", "9876543210", "asha@mail.com", "four", "Invalid password, 5 to 15 Character"},
                {"Asha", "9876543210", "asha@mail.com", "sixteen-letters!", "Invalid password, 5 to 15 Character"},
        };
        for (String[] c : cases) {
            fillSignUp(signUp, c[0], c[1], c[2], c[3]);
            click(signUp, R.id.signUpButton);
            assertEquals(c[4], getTextOfLatestToast());
        }
        // None of the rejected attempts may start another screen.
        assertEquals(null, next());

        // A second sign-up with a taken phone is refused and leaves the stored record, including
        // the changed 4.5 balance, untouched, and the screen stays open.
        signUp("device-1", "Asha", "9876543210", "");
        at("users/9876543210/balance").setValue("4.5");
        signUp = signUp("device-2", "Ravi", "9876543210", "");
        assertEquals("User already exist", getTextOfLatestToast());
        assertEquals("Asha", read("users/9876543210/name"));
        assertEquals("4.5", read("users/9876543210/balance"));
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void logInSavesTheUserAndOpensTheDashboard() {
        signUp("device-1", "Asha", "9876543210", "");
        at("users/9876543210/balance").setValue("4.5");

        ActivityLogin login = logIn("9876543210", "secret1");

        assertEquals("Welcome Asha", getTextOfLatestToast());
        assertEquals("Asha", Pref.getString("name", context()));
        assertEquals("9876543210", Pref.getString("phone", context()));
        // The server's string balance "4.5" is expected to be saved locally as the float 4.5.
        assertEquals(4.5f, Pref.getFloat(Appkeys.BALANCE, context()), 0f);
        assertEquals(ActivityDashboard.class.getName(), next());
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInRejectsBadFieldsAWrongPasswordAndAnUnknownPhone() {
        // Rows hold phone, password and the expected toast. The last row runs before any sign-up,
        // so that phone is unknown.
        String[][] cases = {
                {"", "secret1", "Mobile No. required!"},
                {"98765", "secret1", "Invalid mobile No."},
                {"9876543210", "", "Password required!"},
                {"9876543210", "four", "Invalid password, 5 to 15 Character"},
                {"9876543210", "secret1", "User not exist"},
        };
        for (String[] c : cases) {
            logIn(c[0], c[1]);
            assertEquals(c[2], getTextOfLatestToast());
        }
        signUp("device-1", "Asha", "9876543210", "");
        ActivityLogin login = logIn("9876543210", "secret2");
        assertEquals("Invalid password", getTextOfLatestToast());
        logIn("9000000001", "secret1");
        assertEquals("User not exist", getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A failed login saves nothing, and Pref returns "" for a key that was never set.
        assertEquals("", Pref.getString("phone", context()));
    }

    @Test
    public void logInAfterARedeemToOnesOwnNumberLooksOnlyAtUsers() {
        signUp("device-1", "Asha", "9876543210", "");
        // A redeem record stored under Paytm with the user's own number must not confuse the
        // lookup, which should find the user only under users.
        at("Paytm/9876543210").setValue(new Redeem("9876543210", "30.0"));

        ActivityLogin login = logIn("9876543210", "secret1");

        assertEquals("Welcome Asha", getTextOfLatestToast());
        assertFalse(showedToast("User not exist"));
        assertEquals(ActivityDashboard.class.getName(), next());
    }

    @Test
    public void forgotPasswordShowsThePasswordOfAMatchingPair() {
        signUp("device-1", "Asha", "9876543210", "");
        ActivityForgotPassword forgot = open(ActivityForgotPassword.class);
        type(forgot, R.id.editTextPhoneNo, "9876543210");
        type(forgot, R.id.editTextEmailId, "asha@mail.com");
        click(forgot, R.id.loginButton);

        // On a match, the password is shown under "Your password" and the submit button is hidden.
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.passwordFound).getVisibility());
        assertEquals("Your password\nsecret1", text(forgot, R.id.passwordFound));
        assertEquals(View.GONE, forgot.findViewById(R.id.loginButton).getVisibility());
    }

    @Test
    public void forgotPasswordRejectsBadFieldsAWrongEmailAndAnUnknownPhone() {
        signUp("device-1", "Asha", "9876543210", "");
        ActivityForgotPassword forgot = open(ActivityForgotPassword.class);
        // Rows hold phone, email and the expected toast. The right phone with another email and an
        // unknown phone each get their own message, and the password view must stay hidden
        // throughout.
        String[][] cases = {
                {"", "asha@mail.com", "Mobile No. required!"},
                {"98765", "asha@mail.com", "Invalid mobile No."},
                {"9876543210", "", "Email-Id required!"},
                {"9876543210", "asha.mail.com", "Invalid Email-Id"},
                {"9876543210", "ravi@mail.com", "Email Id not matches with phone no"},
                {"9000000001", "asha@mail.com", "Mobile No not exist"},
        };
        for (String[] c : cases) {
            type(forgot, R.id.editTextPhoneNo, c[0]);
            type(forgot, R.id.editTextEmailId, c[1]);
            click(forgot, R.id.loginButton);
            assertEquals(c[2], getTextOfLatestToast());
        }
        assertEquals(View.GONE, forgot.findViewById(R.id.passwordFound).getVisibility());
    }
}
