/*
 * Drives ActivityWallet under Robolectric, seeding Pref values before a screen opens and checking
 * each redeem through the latest toast, Pref and the stored request read back by path. Every test
 * starts from the dashboard with a ten-digit phone saved. A good redeem costs a hundred points per
 * rupee and stores a request under UPI/<number>, while refused input stores nothing and leaves the
 * screen open. The last test pins how Pref reads a number saved as the other numeric type.
 */
package com.oblario.apps.earninghub;

import static com.oblario.apps.earninghub.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Redeeming points from the wallet, and the numbers that it rests on. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void openDashboard() {
        // The phone is saved before the dashboard opens.
        Pref.setString("phone", "9876543210", context());
        dashboard();
    }

    /**
     * The cast works only while the button's background is a plain ColorDrawable; any other
     * drawable throws ClassCastException.
     */
    private static int colour(ActivityWallet wallet, int id) {
        return ((ColorDrawable) wallet.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void redeemStoresTheRequestAndTakesThePointsOff() {
        Pref.setInt("POINTS", 6000, context());
        // The points label shows this balance, not the points: 1.5f becomes "Rs.1.5/-".
        Pref.setFloat(Appkeys.BALANCE, 1.5f, context());
        ActivityWallet wallet = open(ActivityWallet.class);
        assertEquals("Rs.1.5/-", text(wallet, R.id.points));

        // Picking this button switches the number field to a UPI id and highlights this button
        // over Paytm.
        click(wallet, R.id.btnFreecharge);
        assertEquals("Enter UPI Id", ((EditText) wallet.findViewById(R.id.edit_text_enter_paytm_num)).getHint());
        assertEquals(context().getColor(R.color.colorAccent), colour(wallet, R.id.btnFreecharge));
        assertEquals(context().getColor(R.color.colorPrimaryDark), colour(wallet, R.id.btnPaytm));
        type(wallet, R.id.edit_text_enter_paytm_num, "9123456780");
        type(wallet, R.id.edit_text_enter_amount, "25");
        click(wallet, R.id.submitButton);

        // The request sits under a generated key below UPI/<number>; with one redeem so far, the
        // first value is the only one.
        Map<?, ?> redeem = (Map<?, ?>) ((Map<?, ?>) read("UPI/9123456780")).values().iterator().next();
        assertEquals("9123456780", redeem.get("phoneNo"));
        // The typed "25" comes back as the text "25.0", the amount having gone through a number.
        assertEquals("25.0", redeem.get("amount"));
        assertEquals("Rs. 25.0 will be transfer in your UPI wallet", getTextOfLatestToast());
        // 6000 - 25 * 100 = 3500.
        assertEquals(3500, Pref.getInt("POINTS", context()));
        assertTrue(wallet.isFinishing());

        wallet = open(ActivityWallet.class);
        click(wallet, R.id.btnFreecharge);
        type(wallet, R.id.edit_text_enter_paytm_num, "9123456780");
        type(wallet, R.id.edit_text_enter_amount, "10");
        click(wallet, R.id.submitButton);
        // A second redeem adds a second key beside the first and does not replace it.
        assertEquals(2, ((Map<?, ?>) read("UPI/9123456780")).size());
        // 3500 - 10 * 100 = 2500, exactly the minimum a redeem needs.
        assertEquals(2500, Pref.getInt("POINTS", context()));
    }

    @Test
    public void redeemRejectsTooFewPointsAndBadFields() {
        // One point below the 2500 minimum, so the check fails before any field is read; the
        // message's double space must match.
        Pref.setInt("POINTS", 2499, context());
        ActivityWallet wallet = open(ActivityWallet.class);
        click(wallet, R.id.submitButton);
        assertEquals("You can't redeem before  2500 Points", getTextOfLatestToast());

        Pref.setInt("POINTS", 3000, context());
        // Each row fills both fields and expects one toast; 30.5 fails because 3000 points cover
        // only 30.
        String[][] cases = {
                {"", "10", "Mobile No. required!"},
                {"912345678", "10", "Invalid mobile No."},
                {"9123456780", "", "Amount required!"},
                {"9123456780", "30.5", "You can't redeem more than you earn"},
        };
        for (String[] c : cases) {
            type(wallet, R.id.edit_text_enter_paytm_num, c[0]);
            type(wallet, R.id.edit_text_enter_amount, c[1]);
            click(wallet, R.id.submitButton);
            assertEquals(c[2], getTextOfLatestToast());
        }
        // None of the refused attempts wrote a request under Paytm.
        assertEquals(null, read("Paytm"));
        assertFalse(wallet.isFinishing());
    }

    @Test
    public void numericSettingsReadAcrossIntAndFloat() {
        // Missing keys read as empty text, zero and false.
        assertEquals("", Pref.getString("name", context()));
        assertEquals(0, Pref.getInt("POINTS", context()));
        assertEquals(0f, Pref.getFloat("POINTS", context()), 0f);
        assertFalse(Pref.getBoolean(Appkeys.CLICKABLE, context()));

        Pref.setInt("POINTS", 2525, context());
        assertEquals(2525f, Pref.getFloat("POINTS", context()), 0f);
        Pref.setFloat("POINTS", 25.5f, context());
        // A float read as an int loses its fraction: 25.5 gives 25.
        assertEquals(25, Pref.getInt("POINTS", context()));
    }
}
