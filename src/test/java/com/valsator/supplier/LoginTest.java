/*
 * Checks the login screen. A good sign-in leads to SearchActivity and stores the session flags,
 * domain, payload, role and e-mail in ESVSharedPrefrence; empty or wrong credentials keep the
 * screen open, toast the reason and store no session.
 */
package com.valsator.supplier;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valsator.supplier.activities.LoginActivity;

import com.valsator.supplier.activities.SearchActivity;
import com.valsator.supplier.constant.ESVSharedPrefrence;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    @Test
    public void signInKeepsTheSessionEveryCallSends() {
        // signIn returns the intent the login screen started next; its target class proves the
        // success path.
        Intent next = signIn(BUYER, BUYER_PASSWORD);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        ESVSharedPrefrence prefs = new ESVSharedPrefrence(RuntimeEnvironment.getApplication());
        assertTrue(prefs.getIsLoggedIn());
        assertEquals("citymarket.example", prefs.getCompanyDomain());
        // The stored user payload only has to be non-empty; its content is not inspected.
        assertFalse(prefs.getStringValue(ESVSharedPrefrence.USER_PAYLOAD, "").isEmpty());
        assertTrue(prefs.isBuyer());
        assertFalse(prefs.isPremium());
        assertEquals(BUYER, prefs.getUserEmail());
    }

    @Test
    public void aRefusedSignInStaysAndSaysWhy() {
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edtEmail)).setText(SELLER);
        login.findViewById(R.id.btnLogin).performClick();
        // With the password empty, the check is local, so the toast is read at once without
        // waiting.
        assertEquals(login.getString(R.string.login_empty_fields), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edtPassword)).setText("wrong");
        login.findViewById(R.id.btnLogin).performClick();
        // A wrong password goes to the server, so the refusal's toast arrives later and is polled
        // for.
        waitFor(() -> "Invalid e-mail or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(new ESVSharedPrefrence(login).getIsLoggedIn());
    }
}
