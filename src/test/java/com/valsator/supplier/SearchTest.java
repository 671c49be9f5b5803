/*
 * Tests the signed-in hub, SearchActivity: its five bottom tabs and ViewPager, the saved tab
 * choice, the company list loaded on resume, the forced-update screen, the side menu, logout on a
 * session the server no longer knows, and the activity badge driven by the local "UPDATE_ACTIVITY"
 * broadcast. hub() builds and resumes the activity from an intent, page() finds a pager fragment
 * by the tag FragmentPagerAdapter gives it, and started() consumes the application's queue of
 * started activities until one of a given class appears. Each test signs in first and then works
 * from the hub that sign-in opens.
 */
package com.valsator.supplier;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valsator.supplier.activities.AddNewTabActivity;
import com.valsator.supplier.activities.LoginActivity;
import com.valsator.supplier.activities.SearchActivity;
import com.valsator.supplier.activities.UpdateAppActivity;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.fragments.AccountFragment;
import com.valsator.supplier.fragments.ActivityFragment;
import com.valsator.supplier.fragments.ClientsFragment;
import com.valsator.supplier.fragments.InquiriesFragment;
import com.valsator.supplier.fragments.ProductReportFragment;
import com.valsator.supplier.fragments.ProductsFragment;
import com.valsator.supplier.models.CompanyInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {

    private static SearchActivity hub(Intent fromLogin) {
        // setup() takes the activity through create, start and resume, so anything that runs on
        // resume has begun before this returns.
        return Robolectric.buildActivity(SearchActivity.class, fromLogin).setup().get();
    }

    /** The pager page at a position, found the way SearchActivity finds it. */
    private static Fragment page(FragmentActivity hub, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; the result
        // is null until the pager has created that page.
        return hub.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    /** Waits until the app starts an activity of the type (skipping others) and returns its intent. */
    private static Intent started(Class<? extends Activity> type) {
        // A one-element array gives the lambda a writable holder, because a captured local must be
        // effectively final.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll removes one intent from the queue, so intents for other activities are
            // dropped for good and later checks won't see them.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void bottomTabsSwitchThePagesAndTheChoiceIsKept() {
        SearchActivity hub = hub(signIn(SELLER, SELLER_PASSWORD));
        ViewPager pager = hub.findViewById(R.id.viewpager);
        int[] tabs = {R.id.lnProducts, R.id.lnInquiries, R.id.lnClients, R.id.lnActivity, R.id.lnAccount};
        int[] labels = {R.id.txtpythogen, R.id.txtindicator, R.id.txtGenista, R.id.txtfacility, R.id.txttrace};
        Class<?>[] pages = {ProductsFragment.class, InquiriesFragment.class, ClientsFragment.class,
                ActivityFragment.class, AccountFragment.class};
        int selected = hub.getResources().getColor(R.color.colorskyblue);
        // Walks the tabs from last to first (Account down to Products), so every click lands on a
        // tab other than the current one.
        for (int i = pages.length - 1; i >= 0; i--) {
            hub.findViewById(tabs[i]).performClick();
            // Copied into a local that is effectively final, so the lambda can capture it; the
            // loop counter itself changes on each pass.
            int position = i;
            waitFor(() -> page(hub, position) != null);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(page(hub, i)));
            // The chosen tab's label must turn colorskyblue.
            assertEquals(selected, ((TextView) hub.findViewById(labels[i])).getCurrentTextColor());
        }
        // Selects Activity (position 3) last, so the new hub below should open on 3 and not on
        // Products, where the loop ended.
        hub.findViewById(R.id.lnActivity).performClick();
        // The hub opened again comes back on the tab last chosen
        SearchActivity again = hub(new Intent(hub, SearchActivity.class));
        assertEquals(3, ((ViewPager) again.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void resumeFillsTheCompaniesNotYetConnected() {
        hub(signIn(SELLER, SELLER_PASSWORD));
        // allCompanyList is a static field, so this reads what the hub's resume filled in, with no
        // reference to the activity.
        waitFor(() -> !SearchActivity.allCompanyList.isEmpty());
        assertEquals(1, SearchActivity.allCompanyList.size());
        CompanyInfo company = SearchActivity.allCompanyList.get(0);
        assertEquals("Green Valley Dairy", company.getCompany_name());
        assertEquals("greenvalley.example", company.getCompany_domain());
    }

    @Test
    public void aNewerReleaseOpensTheUpdateScreenWhoseButtonOpensTheStore() {
        Intent fromLogin = signIn(BUYER, BUYER_PASSWORD);
        // Publishing a newer version before the hub opens means its version check sees it on the
        // first request.
        server.publishVersion("V2");
        hub(fromLogin);
        Activity update = Robolectric.buildActivity(UpdateAppActivity.class, started(UpdateAppActivity.class)).setup().get();
        update.findViewById(R.id.btnUpdate).performClick();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The button should open the store page for this app's own package.
        assertEquals(Uri.parse("market://details?id=com.valsator.supplier"), store.getData());
    }

    @Test
    public void sideMenuAddSampleOpensTheReportsScreen() {
        SearchActivity hub = hub(signIn(SELLER, SELLER_PASSWORD));
        hub.findViewById(R.id.llAddSample).performClick();
        // Builds the screen from the very intent the side menu started, so any extras it carries
        // reach AddNewTabActivity.
        FragmentActivity reports = Robolectric.buildActivity(AddNewTabActivity.class, started(AddNewTabActivity.class)).setup().get();
        Fragment shown = reports.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof ProductReportFragment);
        assertTrue(shown.getView().isShown());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLogsOut() {
        Intent fromLogin = signIn(SELLER, SELLER_PASSWORD);
        ESVSharedPrefrence prefs = new ESVSharedPrefrence(RuntimeEnvironment.getApplication());
        // Overwrites the stored payload after sign-in and before the hub opens, so the hub's
        // requests carry "pl-expired".
        prefs.putStringValue(ESVSharedPrefrence.USER_PAYLOAD, "pl-expired");
        hub(fromLogin);
        Intent login = started(LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK must be set so that login replaces the whole task and Back
        // can't return to the hub.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(prefs.getIsLoggedIn());
        // Logging out clears both the logged-in flag and the stored payload.
        assertEquals("", prefs.getStringValue(ESVSharedPrefrence.USER_PAYLOAD, ""));
    }

    @Test
    public void newActivityShowsTheBadgeAndOnTheActivityTabTheRefresh() {
        SearchActivity hub = hub(signIn(SELLER, SELLER_PASSWORD));
        View badge = hub.findViewById(R.id.img_noti_indicator);
        hub.findViewById(R.id.lnActivity).performClick();
        // The feed, once loaded, clears the badge
        waitFor(() -> page(hub, 3) != null && badge.getVisibility() == View.GONE);
        View refresh = page(hub, 3).getView().findViewById(R.id.imgRefresh);
        // Hiding the refresh icon by hand means only the broadcast can make it visible again.
        refresh.setVisibility(View.GONE);
        LocalBroadcastManager.getInstance(hub).sendBroadcast(new Intent("UPDATE_ACTIVITY"));
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, badge.getVisibility());

        // On another tab the badge alone tells of it
        hub.findViewById(R.id.lnProducts).performClick();
        refresh.setVisibility(View.GONE);
        // Both views start hidden, so the check below shows that the broadcast raised only the
        // badge.
        badge.setVisibility(View.GONE);
        LocalBroadcastManager.getInstance(hub).sendBroadcast(new Intent("UPDATE_ACTIVITY"));
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, refresh.getVisibility());
    }
}
