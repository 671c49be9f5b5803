package com.valsator.supplier;

import android.content.Intent;

import com.valsator.supplier.activities.SearchActivity;
import com.valsator.supplier.constant.ESVSharedPrefrence;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    @Test
    public void signInKeepsTheSessionEveryCallSends() {
        Intent next = signIn(BUYER, BUYER_PASSWORD);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        ESVSharedPrefrence prefs = new ESVSharedPrefrence(RuntimeEnvironment.getApplication());
        assertTrue(prefs.getIsLoggedIn());
        assertEquals("citymarket.example", prefs.getCompanyDomain());
        assertFalse(prefs.getStringValue(ESVSharedPrefrence.USER_PAYLOAD, "").isEmpty());
        assertTrue(prefs.isBuyer());
        assertFalse(prefs.isPremium());
        assertEquals(BUYER, prefs.getUserEmail());
    }
}
