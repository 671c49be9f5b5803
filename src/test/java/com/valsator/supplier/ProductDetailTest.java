/*
 * Drives the product detail screen, MainActivity, which opens from a tap on a row of
 * SearchActivity's Products tab. The @Before resets ProductsFragment's static flags, so each test
 * starts from the default product list. texts and find walk the whole view tree recursively,
 * including pages of tabs not on screen, and waits read content through them. tap sends a down/up
 * pair to a view, and status fetches a URL to get its HTTP code. The tests reuse ProductsTest.rows
 * and row to wait until the list is bound before tapping.
 */
package com.valsator.supplier;

import android.content.Intent;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.valsator.supplier.activities.MainActivity;
import com.valsator.supplier.activities.SearchActivity;
import com.valsator.supplier.activities.VerticalProductDetailActivity;
import com.valsator.supplier.fragments.ProductsFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductDetailTest extends AppTestBase {

    /**
     * Set by openProduct or by the test itself, so waitForText reads the current detail window.
     */
    private MainActivity detail;

    @Before
    public void resetStatics() {
        // These statics are not reset when activities are rebuilt, so each test sets them back to
        // the default category with edit and search modes off.
        ProductsFragment.category = "Product";
        ProductsFragment.isEditProductManage = false;
        ProductsFragment.isProductSearch = false;
    }

    /** Signs in as the seller and opens the product in the given row of the Products tab, as a tap does. */
    private MainActivity openProduct(int position) {
        SearchActivity home = Robolectric.buildActivity(SearchActivity.class, signIn(SELLER, SELLER_PASSWORD)).setup().get();
        View page = home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        // Waiting for both rows makes sure the tapped position has a bound holder; the returned
        // texts are not used.
        ProductsTest.rows(page, R.id.rcyVw_manageProducts, 2, R.id.txt_title);
        ProductsTest.row(page, R.id.rcyVw_manageProducts, position).findViewById(R.id.lyt_product).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Built from the intent the row tap started, so the detail gets the same extras the app
        // would pass.
        detail = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        return detail;
    }

    /** Every text under the view, shown or not (the four tabs' pages are all kept). */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // TextView subclasses such as EditText and Button count too; a ViewGroup's texts come
        // depth-first in child order, and any other view adds nothing.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private void waitForText(String text) {
        // The whole decor view is searched, so text on any tab's page, visible or not, satisfies
        // the wait.
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void theFourTabsShowTheProductsData() throws IOException {
        openProduct(0);
        waitForText("Pathogen testing");          // Safety: the first element's cards
        waitForText("About Allergens");           // Safety: the element fetched by safetycategory
        waitForText("Health benefits");           // Health
        waitForText("About Residues");            // Health: the category fetched by healthcategory
        waitForText("Pesticide residues");
        // Health: a card tapped after another card was opened opens as well
        View benefits = find(detail.getWindow().getDecorView(), "Health benefits");
        // Climbs from the title text to its enclosing card by id; this assumes the text sits
        // inside a carouselCard.
        while (benefits.getId() != R.id.carouselCard) {
            benefits = (View) benefits.getParent();
        }
        benefits.performClick();
        assertTrue(benefits.findViewById(R.id.expandBottomLayout).getVisibility() == View.VISIBLE);
        View residues = find(detail.getWindow().getDecorView(), "Pesticide residues");
        while (residues.getId() != R.id.rel_ctype_12) {
            residues = (View) residues.getParent();
        }
        residues.performClick();
        // The expanded content is a sibling of the tapped header, so it is looked up from the
        // header's parent.
        assertTrue(((View) residues.getParent()).findViewById(R.id.content_layout_12).getVisibility() == View.VISIBLE);
        waitForText("Where it grows");            // Facility: the first stage's cards
        FancyCoverFlow stages = detail.findViewById(R.id.fancyCoverFlow);
        // Item 2 is the third stage; its cards replace the content of fragment_container2, which
        // the wait then reads.
        stages.performItemClick(stages.getChildAt(2), 2, 2);   // the stage Shipping
        waitFor(() -> texts(detail.findViewById(R.id.fragment_container2)).contains("Cold chain audit"));

        // a card's source opens its document through a presigned link of the S3 store
        View source = find(detail.getWindow().getDecorView(), "Lab report");
        // A source tap starts ACTION_VIEW with the document's URL; status then fetches it and
        // expects HTTP 200.
        source.performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        String url = open.getDataString();
        assertTrue(url, url.contains("reports/P-1001/pathogens.pdf"));
        assertEquals(200, status(url));

        // a tap opens a card while another card of the element is open
        View card = find(detail.getWindow().getDecorView(), "Pathogen testing");
        while (card.getId() != R.id.carouselCard) {
            card = (View) card.getParent();
        }
        card.performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.expandBottomLayout).getVisibility());
        // Here the table header is the text's direct parent, so no climb is needed.
        View table = (View) find(detail.getWindow().getDecorView(), "Certificate of analysis").getParent();
        table.performClick();
        assertEquals(View.VISIBLE, ((View) table.getParent()).findViewById(R.id.content_layout_12).getVisibility());

        // Traceability: a pin per point of the product's route; a tap on one shows its card
        detail.findViewById(R.id.lyt_tabTrace).performClick();
        MapView mapView = detail.findViewById(R.id.mapview);
        MapboxMap[] map = new MapboxMap[1];
        // getMapAsync hands over the map through a callback; the one-element array lets the lambda
        // store it.
        mapView.getMapAsync(m -> map[0] = m);
        // Projection is only meaningful once the style is loaded and the view is shown with a
        // width, so all of these are polled before converting coordinates.
        waitFor(() -> map[0].getStyle() != null && map[0].getStyle().getLayers().size() == 3 && mapView.isShown()
                && mapView.getWidth() > 0);
        // toScreenLocation turns the pin's coordinates into view pixels, so the tap lands on the
        // pin.
        PointF pin = map[0].getProjection().toScreenLocation(new LatLng(44.57, -120.5));
        tap(mapView, pin.x, pin.y);
        waitForText("DC 3, Harbour Road");
    }

    @Test
    public void aProductOpenedOfflineShowsItsTabsOnceTheConnectionReturns() {
        SearchActivity home = Robolectric.buildActivity(SearchActivity.class, signIn(SELLER, SELLER_PASSWORD)).setup().get();
        View page = home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        ProductsTest.rows(page, R.id.rcyVw_manageProducts, 2, R.id.txt_title);
        ProductsTest.row(page, R.id.rcyVw_manageProducts, 0).findViewById(R.id.lyt_product).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The network goes off before setup, so the detail's first loads happen while offline.
        ConnectionTest.network(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        detail = controller.get();
        // the connection returns while the screen is in the background, as the checker tells its listeners
        controller.pause().stop();
        ConnectionTest.network(true);
        detail.onInternetConnectivityChanged(true);
        controller.start().resume();
        waitForText("Pathogen testing");
    }

    @Test
    public void anIndexCardOpensTheDetailOfItsProductThroughTheIndexPaths() {
        SearchActivity home = Robolectric.buildActivity(SearchActivity.class, signIn(SELLER, SELLER_PASSWORD)).setup().get();
        View page = home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        // Opens the category grid; position 1 is Fruits, and row 1 of its list is Pears.
        page.findViewById(R.id.card_category_type).performClick();
        ProductsTest.rows(page, R.id.rv_category, 4, R.id.txt_category_name);
        ProductsTest.row(page, R.id.rv_category, 1).findViewById(R.id.lin_category).performClick();   // Fruits
        ProductsTest.rows(page, R.id.rcyVw_Category, 2, R.id.txt_title);
        ProductsTest.row(page, R.id.rcyVw_Category, 1).findViewById(R.id.lyt_product).performClick(); // Pears
        detail = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // the card IC-2 stands for Baby Spinach
        waitForText("Baby Spinach is tested for pathogens on every lot.");
        waitForText("Baby Spinach is grown on certified farms.");
        waitForText("About Residues");
        // On this path the feed view button is not shown.
        assertFalse(detail.findViewById(R.id.img_feed_view).isShown());
    }

    @Test
    public void feedViewShowsTheProductWithItsMapInlineAndFullScreen() {
        openProduct(0);
        // The feed view button starts VerticalProductDetailActivity, which is built from the
        // recorded intent.
        shown(detail, R.id.img_feed_view).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(VerticalProductDetailActivity.class.getName(), next.getComponent().getClassName());
        VerticalProductDetailActivity feed = Robolectric.buildActivity(VerticalProductDetailActivity.class, next).setup().get();
        assertEquals("Organic Apples", ((TextView) feed.findViewById(R.id.txtProductName)).getText().toString());
        View full = feed.findViewById(R.id.fullMapContainer);
        assertFalse(full.isShown());

        // The inline map is inside the mapInline fragment, so its mapview is looked up in that
        // fragment's view.
        MapView inline = feed.getSupportFragmentManager().findFragmentById(R.id.mapInline).getView().findViewById(R.id.mapview);
        MapboxMap[] map = new MapboxMap[1];
        inline.getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0].getStyle() != null && map[0].getStyle().getLayers().size() == 3 && inline.isShown());
        // Any tap on the inline map, here at (5, 5), opens the full-screen map.
        tap(inline, 5, 5);
        waitFor(full::isShown);
        // The full map's back button hides it; later onBackPressed also hides it instead of
        // finishing the activity.
        feed.getSupportFragmentManager().findFragmentById(R.id.mapFull).getView().findViewById(R.id.ivBack).performClick();
        assertFalse(full.isShown());
        tap(inline, 5, 5);
        waitFor(full::isShown);
        feed.onBackPressed();
        assertFalse(full.isShown());
        assertFalse(feed.isFinishing());
    }

    static void tap(View v, float x, float y) {
        // Down at 0 ms and up at 10 ms at the same point make a short tap, not a long press or a
        // drag.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Depth-first, and the first exact, case-sensitive match on the whole text wins; null when
     * nothing matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static int status(String url) throws IOException {
        // Nothing is sent until getResponseCode performs the request; disconnect in finally runs
        // even when that call throws.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            return c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }
}
