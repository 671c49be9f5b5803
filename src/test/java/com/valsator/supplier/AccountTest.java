/*
 * Robolectric tests that sign in as the seller or the buyer set up by AppTestBase and drive real
 * activities. They use ClientsTest's helpers to open the home screen on a tab, find a pager page
 * and wait for list rows. Each test clicks through one flow and checks the started activity, a
 * toast, the stored login state or the list contents. waitFor covers steps whose result arrives
 * asynchronously.
 */
package com.valsator.supplier;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valsator.supplier.activities.FormActivity;
import com.valsator.supplier.activities.LoginActivity;
import com.valsator.supplier.activities.ManageEmployeeActivity;
import com.valsator.supplier.activities.SearchActivity;
import com.valsator.supplier.activities.SettingsActivity;
import com.valsator.supplier.activities.WebviewActivity;
import com.valsator.supplier.constant.ESVSharedPrefrence;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.valsator.supplier.ClientsTest.holds;
import static com.valsator.supplier.ClientsTest.home;
import static com.valsator.supplier.ClientsTest.page;
import static com.valsator.supplier.ClientsTest.row;
import static com.valsator.supplier.ClientsTest.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Account tab (AccountFragment) and the screens it and the product detail open. */
public class AccountTest extends AppTestBase {

    @Test
    public void accountTabOpensSettingsEmployeesAndLogsOut() {
        // Page 4 of the home pager is used as the Account page. getNextStartedActivity also
        // removes the start it returns, so each assert sees only the start caused by the click
        // before it.
        SearchActivity home = home(SELLER, SELLER_PASSWORD, R.id.lnAccount).get();
        page(home, 4).findViewById(R.id.rel_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        page(home, 4).findViewById(R.id.rel_manageEmployees).performClick();
        assertEquals(ManageEmployeeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        page(home, 4).findViewById(R.id.rel_logout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Logging out must also leave the stored login flag false.
        assertFalse(new ESVSharedPrefrence(home).getIsLoggedIn());
    }

    @Test
    public void settingsSavesTheContactNumberTheNextVisitShows() {
        signIn(SELLER, SELLER_PASSWORD);
        Activity settings = Robolectric.setupActivity(SettingsActivity.class);
        // The email showing means the profile has loaded, so the name and number checks after it
        // aren't racing the load.
        waitFor(() -> SELLER.equals(((TextView) settings.findViewById(R.id.txtEmail)).getText().toString()));
        assertEquals("Anna Reed", ((TextView) settings.findViewById(R.id.txtName)).getText().toString());
        assertEquals("+1 555 0101", ((EditText) settings.findViewById(R.id.edtContact)).getText().toString());
        ((EditText) settings.findViewById(R.id.edtContact)).setText("+1 555 0199");
        settings.findViewById(R.id.btnSave).performClick();
        waitFor(() -> "Contact number saved.".equals(ShadowToast.getTextOfLatestToast()));

        // A second instance loads the number again, so seeing the new value shows that the save
        // was stored and isn't just left in the field.
        Activity again = Robolectric.setupActivity(SettingsActivity.class);
        waitFor(() -> "+1 555 0199".equals(((EditText) again.findViewById(R.id.edtContact)).getText().toString()));
    }

    @Test
    public void employeesAreInvitedAndRemoved() {
        signIn(SELLER, SELLER_PASSWORD);
        Activity employees = Robolectric.setupActivity(ManageEmployeeActivity.class);
        // The list starts with two employees.
        rows(employees, R.id.rvEmployees, 2);
        employees.findViewById(R.id.btnInvite).performClick();
        // An empty field is rejected while the click is handled, so this toast is checked without
        // waiting.
        assertEquals("Please enter e-mail", ShadowToast.getTextOfLatestToast());
        ((EditText) employees.findViewById(R.id.edtEmployeeEmail)).setText("ben@freshfarm.example");
        employees.findViewById(R.id.btnInvite).performClick();
        // An address that the reply rejects as not new gives this toast asynchronously, and the
        // list keeps its two rows.
        waitFor(() -> "Please enter a new e-mail address.".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) employees.findViewById(R.id.edtEmployeeEmail)).setText("cleo@freshfarm.example");
        employees.findViewById(R.id.btnInvite).performClick();
        // Inviting a new address adds a third row; deleting that row brings the count back to two
        // and removes the address.
        RecyclerView list = rows(employees, R.id.rvEmployees, 3);
        row(list, "cleo@freshfarm.example").findViewById(R.id.ivDelete).performClick();
        assertFalse(holds(rows(employees, R.id.rvEmployees, 2), "cleo@freshfarm.example"));
    }

    @Test
    public void customViewFormNeedsASectionThenSends() {
        signIn(BUYER, BUYER_PASSWORD);
        Activity form = Robolectric.setupActivity(FormActivity.class);
        form.findViewById(R.id.btnSubmit).performClick();
        // Submitting with no section ticked only shows a toast and keeps the form open.
        assertEquals("Please choose at least one section", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        ((CheckBox) form.findViewById(R.id.cbSafety)).setChecked(true);
        ((EditText) form.findViewById(R.id.edtComment)).setText("Allergen data please");
        form.findViewById(R.id.btnSubmit).performClick();
        // With a section ticked and a comment entered, the form sends, finishes itself and then
        // shows a toast.
        waitFor(form::isFinishing);
        assertEquals("Your custom view request was sent.", ShadowToast.getTextOfLatestToast());
    }

    /** The device's WebView provider, which parses a chooser's result: Robolectric has none. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // For example, RESULT_OK with one data uri gives a one-element array, while a cancel,
            // no intent or no uri gives null.
            return resultCode != Activity.RESULT_OK || data == null || data.getData() == null ? null : new Uri[]{data.getData()};
        }
    }

    @Test
    @Config(shadows = ShadowFileChooserParams.class)
    public void webviewLoadsItsUrlAndHandsBackThePickedFile() {
        String url = "http://127.0.0.1:8089/images/freshfarm.png";
        // The url travels as the "url" extra, which the activity is expected to load during setup.
        Activity web = Robolectric.buildActivity(WebviewActivity.class, new Intent().putExtra("url", url)).setup().get();
        WebView view = web.findViewById(R.id.webview);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());

        Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> picked[0] = value;
        // createIntent supplies the GET_CONTENT intent that the activity is expected to start; the
        // other methods return fixed values.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
            }
            public int getMode() {
                return MODE_OPEN;
            }
            public String[] getAcceptTypes() {
                return new String[]{"*/*"};
            }
            public boolean isCaptureEnabled() {
                return false;
            }
            public CharSequence getTitle() {
                return null;
            }
            public String getFilenameHint() {
                return null;
            }
        };
        // Returning true means the client kept the callback and will answer it once the chooser
        // returns.
        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, params));
        ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        Uri file = Uri.parse("content://media/external/file/7");
        // Delivering the picked file as the chooser's result should reach the callback as a
        // one-element array holding that uri.
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked[0]);
    }
}
