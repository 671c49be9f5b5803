/*
 * Tests the client list on the home screen's Companies tab, a client's detail screen, and adding
 * or removing a client; it also supplies the static helpers that ActivityFeedTest imports. home
 * signs in and opens a tab, and page finds a pager page. rows waits for a list to reach a row
 * count and lays it out, and row and holds search its rows by text. Tests call them in that order,
 * because row only sees children that rows has laid out. Each wait ends on a row count, which is
 * how a reply from the server becomes visible.
 */
package com.valsator.supplier;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valsator.supplier.activities.InviteNewClientActivity;
import com.valsator.supplier.activities.SearchActivity;
import com.valsator.supplier.activities.ViewClientDetailActivity;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.fragments.ClientsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Companies tab (ClientsFragment), a client's detail with its two pages, and adding a client. */
public class ClientsTest extends AppTestBase {

    /** Signs in and opens the tab of SearchActivity whose bottom entry has the given id. */
    static ActivityController<SearchActivity> home(String email, String password, int tab) {
        // SearchActivity is built with the intent the login screen started, so it gets the extras
        // a real sign-in gives it; setup takes it through create, start and resume.
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, signIn(email, password)).setup();
        c.get().findViewById(tab).performClick();
        // The controller is returned rather than the activity, so a test can pause and resume the
        // screen to make it reload.
        return c;
    }

    /** The view of the page of SearchActivity's pager at the position. */
    static View page(SearchActivity home, int position) {
        // The fragment pager tags its pages as android:switcher:<pager id>:<position>, and a
        // page's fragment exists only once the pager has created it, so the lookup is waited for.
        // For example, page(home, 3) finds the fragment tagged with the viewpager id and 3.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position) != null);
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    /** Waits until the list holds n rows, lays it out and returns it. */
    static RecyclerView rows(Activity a, int id, int n) {
        return rows(a.getWindow().getDecorView(), id, n);
    }

    static RecyclerView rows(View root, int id, int n) {
        waitFor(() -> root.findViewById(id) instanceof RecyclerView && ((RecyclerView) root.findViewById(id)).getAdapter() != null
                && ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount() == n);
        RecyclerView rv = root.findViewById(id);
        // The list gets a fixed size of 1080 by 1920 pixels and is laid out by hand, so that it
        // creates child views for its rows. Without this, getChildCount can stay zero and row
        // finds nothing; rows that fall below that height are not created either.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** The row of the list whose texts hold the text. */
    static View row(RecyclerView rv, String text) {
        // Only attached children are checked, in child order, so when a text is shared by several
        // rows the first one is returned.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (holds(rv.getChildAt(i), text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /**
     * Searches depth first: a TextView matches when its text contains the given text anywhere, and
     * a ViewGroup matches when any descendant does. This is why a whole list or a single row can
     * be passed.
     */
    static boolean holds(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (holds(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aClientOpensWithItsContactsAndInquiryHistory() {
        SearchActivity home = home(BUYER, BUYER_PASSWORD, R.id.lnClients).get();
        // One of the buyer's two clients is still a pending invitation. Clicking it shows its
        // status label and starts nothing, which the null next activity confirms.
        RecyclerView clients = rows(home, R.id.rcyVw_clients, 2);
        // the pending invitation is dimmed and opens nothing
        row(clients, "Green Valley Dairy").findViewById(R.id.lyt_product).performClick();
        assertTrue(row(clients, "Green Valley Dairy").findViewById(R.id.txt_status).isShown());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        row(clients, "Fresh Farm Foods").findViewById(R.id.lyt_product).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewClientDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Opening a client also stores that client's domain as the selected domain in
        // ESVSharedPrefrence.
        assertEquals("freshfarm.example", new ESVSharedPrefrence(home).getSelectedDomain());

        // The detail screen is built from the captured intent. Its contacts list has two rows, and
        // the History tab switches to a list of two inquiries.
        ViewClientDetailActivity client = Robolectric.buildActivity(ViewClientDetailActivity.class, detail).setup().get();
        assertEquals("Fresh Farm Foods", ((TextView) client.findViewById(R.id.txtTitle)).getText().toString());
        RecyclerView contacts = rows(client, R.id.rcyVw_clientContacts, 2);
        assertTrue(holds(contacts, "anna@freshfarm.example"));
        client.findViewById(R.id.txtHistory).performClick();
        RecyclerView history = rows(client, R.id.rcyVw_inquiries, 2);
        assertTrue(holds(history, "Organic Apples"));
        assertTrue(holds(history, "Baby Spinach"));
    }

    @Test
    public void deletingAClientDropsItFromTheNextList() {
        // isEditClient is static, so it outlives a test; clearing it before and after keeps edit
        // mode from carrying into this test or the next one.
        ClientsFragment.isEditClient = false;
        SearchActivity home = home(BUYER, BUYER_PASSWORD, R.id.lnClients).get();
        RecyclerView clients = rows(home, R.id.rcyVw_clients, 2);
        assertFalse(row(clients, "Fresh Farm Foods").findViewById(R.id.img_delete).isShown());
        // The menu icon switches the list to edit mode, which shows a delete icon on each row.
        // rows is called again so that the rows laid out in that mode are the ones searched.
        page(home, 2).findViewById(R.id.img_menu).performClick();
        clients = rows(home, R.id.rcyVw_clients, 2);
        row(clients, "Fresh Farm Foods").findViewById(R.id.img_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Fresh Farm Foods", ((TextView) confirm.findViewById(R.id.txt_companyName)).getText().toString());
        // Confirming deletes the client; the list reloads to one row and a toast reports the
        // deletion.
        confirm.findViewById(R.id.rel_deleteInquiry).performClick();

        clients = rows(home, R.id.rcyVw_clients, 1);
        assertFalse(holds(clients, "Fresh Farm Foods"));
        assertEquals("Client deleted.", ShadowToast.getTextOfLatestToast());
        ClientsFragment.isEditClient = false;
    }

    @Test
    public void addingAClientFromTheDialogOrByInvitationListsIt() {
        ActivityController<SearchActivity> c = home(SELLER, SELLER_PASSWORD, R.id.lnClients);
        SearchActivity home = c.get();
        rows(home, R.id.rcyVw_clients, 1);
        // Besides the client list, the static allCompanyList must hold its single entry before the
        // plus button is pressed, so the test waits for it.
        waitFor(() -> SearchActivity.allCompanyList.size() == 1);
        assertTrue(home.findViewById(R.id.lyt_clientplus).isShown());
        home.findViewById(R.id.lyt_clientplus).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        RecyclerView offered = (RecyclerView) add.findViewById(R.id.rcyVw_allCompany);
        // The rows helper does not cover a dialog's list, so this list is measured and laid out by
        // hand the same way before its rows are searched.
        offered.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        offered.layout(0, 0, 1080, 1920);
        row(offered, "Green Valley Dairy").findViewById(R.id.img_addClient).performClick();
        // Adding a company closes the dialog, and the client list then reloads with it as the
        // second row.
        waitFor(() -> !add.isShowing());
        assertTrue(holds(rows(home, R.id.rcyVw_clients, 2), "Green Valley Dairy"));

    }

    @Test
    public void invitingACompanyListsItAmongTheClients() {
        ActivityController<SearchActivity> c = home(SELLER, SELLER_PASSWORD, R.id.lnClients);
        SearchActivity home = c.get();
        rows(home, R.id.rcyVw_clients, 1);
        home.findViewById(R.id.lyt_clientplus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_invite_new_client).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(InviteNewClientActivity.class.getName(), next.getComponent().getClassName());

        // The home screen is paused before the invite screen opens and resumed after it finishes,
        // so the Companies tab fetches its list again.
        c.pause();
        Activity invite = Robolectric.buildActivity(InviteNewClientActivity.class, next).setup().get();
        ((EditText) invite.findViewById(R.id.edtCompanyName)).setText("Blue Harbor Seafood");
        invite.findViewById(R.id.btnInvite).performClick();
        // With only the company name filled in, the invite is refused with a toast, so the domain
        // field is required.
        assertEquals("Please enter company domain", ShadowToast.getTextOfLatestToast());
        ((EditText) invite.findViewById(R.id.edtCompanyDomain)).setText("blueharbor.example");
        invite.findViewById(R.id.btnInvite).performClick();
        waitFor(invite::isFinishing);
        assertEquals("Invitation sent.", ShadowToast.getTextOfLatestToast());
        c.resume();
        // The invited company appears as a second row, marked by its status label as a pending
        // invitation.
        View invited = row(rows(home, R.id.rcyVw_clients, 2), "Blue Harbor Seafood");
        assertTrue(invited.findViewById(R.id.txt_status).isShown());
        assertEquals("Invitation pending", ((TextView) invited.findViewById(R.id.txt_status)).getText().toString());
    }
}
