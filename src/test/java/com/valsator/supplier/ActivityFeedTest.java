/*
 * Drives the Activity tab of the home screen with the static helpers of ClientsTest. Each test
 * signs in and takes the feed list from the pager page at position 3. It then finds rows by the
 * text they contain and clicks their controls. After each action it waits for the list to reach a
 * new row count, which is how the test sees the server's reply. Started screens are read from the
 * home activity's shadow, and each read takes the intent off the queue, so each click is checked
 * before the next one.
 */
package com.valsator.supplier;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valsator.supplier.activities.MainActivity;
import com.valsator.supplier.activities.SearchActivity;
import com.valsator.supplier.activities.VerticalProductDetailActivity;
import com.valsator.supplier.activities.ViewInquiryDetailActivity;
import com.valsator.supplier.models.ProductResult;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.valsator.supplier.ClientsTest.holds;
import static com.valsator.supplier.ClientsTest.home;
import static com.valsator.supplier.ClientsTest.page;
import static com.valsator.supplier.ClientsTest.row;
import static com.valsator.supplier.ClientsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Activity tab (ActivityFragment): the feed, answering requests and invitations, and where its rows lead. */
public class ActivityFeedTest extends AppTestBase {

    @Test
    public void acceptingAnInquiryRequestTakesItOffTheFeed() {
        // The seller's feed holds two rows, and only the request still waiting for an answer shows
        // its action layout; the finished inquiry keeps it hidden.
        SearchActivity home = home(SELLER, SELLER_PASSWORD, R.id.lnActivity).get();
        RecyclerView feed = rows(page(home, 3), R.id.rcyVw_activities, 2);
        View request = row(feed, "requested an inquiry");
        assertTrue(request.findViewById(R.id.lyt_actions).isShown());
        assertFalse(row(feed, "completed inquiry").findViewById(R.id.lyt_actions).isShown());
        assertEquals(View.GONE, home.findViewById(R.id.img_noti_indicator).getVisibility());

        // Accepting opens a dialog, and its option with the id all confirms it; the feed then
        // reloads with one row, without the request.
        request.findViewById(R.id.lyt_accept).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.all).performClick();
        feed = rows(page(home, 3), R.id.rcyVw_activities, 1);
        assertFalse(holds(feed, "requested an inquiry"));
    }

    @Test
    public void decliningAnInvitationTakesItOffTheFeedAndTheClients() {
        ActivityController<SearchActivity> c = home(BUYER, BUYER_PASSWORD, R.id.lnActivity);
        SearchActivity home = c.get();
        // The buyer's feed has three rows, one of them an invitation; declining needs no dialog
        // and drops the count to two.
        RecyclerView feed = rows(page(home, 3), R.id.rcyVw_activities, 3);
        row(feed, "invited you").findViewById(R.id.lyt_decline).performClick();
        feed = rows(page(home, 3), R.id.rcyVw_activities, 2);
        assertFalse(holds(feed, "invited you"));
        // the Companies tab shows it at its next resume
        home.findViewById(R.id.lnClients).performClick();
        // Pausing and resuming the controller makes the tab fetch its list again, so the client
        // list on page 2 is read after the decline.
        c.pause().resume();
        assertFalse(holds(rows(page(home, 2), R.id.rcyVw_clients, 1), "Green Valley Dairy"));
    }

    @Test
    public void feedRowsOpenTheirScreens() {
        SearchActivity home = home(BUYER, BUYER_PASSWORD, R.id.lnActivity).get();
        RecyclerView feed = rows(page(home, 3), R.id.rcyVw_activities, 3);

        // Rows are matched by text contained anywhere in them, so each of these phrases picks out
        // one of the three rows.
        row(feed, "uploaded a certificate").findViewById(R.id.lyt_product).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewInquiryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("INQ-1001", next.getStringExtra("InquiryNumber"));

        row(feed, "updated the traceability").findViewById(R.id.lyt_product).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The accept dialog of an invitation offers an option with the id custom; it opens the
        // product detail with the product as a serializable extra and a tag naming the screen it
        // came from.
        row(feed, "invited you").findViewById(R.id.lyt_accept).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom).performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(VerticalProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("greenvalley.example", ((ProductResult) next.getSerializableExtra("productResult")).getCompany_domain());
        assertEquals("activity", next.getStringExtra("intentFrom"));
    }
}
