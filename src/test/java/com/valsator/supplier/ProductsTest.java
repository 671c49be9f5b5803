/*
 * Drives the Products tab, page 0 of SearchActivity, for a seller and a buyer. It covers listing
 * and filtering products, category cards with their add, rename and delete, the premium upgrade,
 * and adding and editing a product with a picture. open signs in, builds the activity and stores
 * the controller, activity and tab view in fields that the tests then use. rows and row wait until
 * a RecyclerView has bound the wanted positions before reading them. Changes are checked by
 * pausing and resuming the controller so the list shows the new state, or by reading the uploaded
 * files under target/s3.
 */
package com.valsator.supplier;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.common.io.ByteStreams;
import com.valsator.supplier.activities.AddProductActivity;
import com.valsator.supplier.activities.MainActivity;
import com.valsator.supplier.activities.SearchActivity;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.fragments.ProductsFragment;
import com.valsator.supplier.utils.AwsS3Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductsTest extends AppTestBase {

    /**
     * These three fields are set by open and stay null until a test calls it.
     */
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;
    private View page;

    @Before
    public void resetStatics() {
        // The fragment's statics keep their values after a test, so each test starts in the
        // Product category with edit and search mode off.
        ProductsFragment.category = "Product";
        ProductsFragment.isEditProductManage = false;
        ProductsFragment.isProductSearch = false;
    }

    /** Signs in and returns the Products tab's view (page 0 of SearchActivity). */
    private View open(String email, String password) {
        // setup runs the signed-in SearchActivity to resumed, so the pager has created page 0.
        controller = Robolectric.buildActivity(SearchActivity.class, signIn(email, password)).setup();
        activity = controller.get();
        // This is the tag the pager's adapter gives the fragment at position 0, and the fragment's
        // view is the tab layout.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        page = f.getView();
        return page;
    }

    /** The texts of the rows' view with the given id, once the list holds count rows. */
    static List<String> rows(View page, int listId, int count, int textId) {
        RecyclerView rv = page.findViewById(listId);
        // The wait needs the adapter count, a child unless count is 0, and a bound holder at the
        // last position. For count 2 that is position 1. Math.min(count, 1) drops the child check
        // when count is 0.
        waitFor(() -> rv.getAdapter().getItemCount() == count && rv.getChildCount() >= Math.min(count, 1)
                && rv.findViewHolderForAdapterPosition(count - 1) != null);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Texts are read by adapter position, so they come in list order whatever the order of
            // the child views.
            texts.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The row's view once the list has laid it out. */
    static View row(View page, int listId, int position) {
        RecyclerView rv = page.findViewById(listId);
        // Waits until the position is bound, then returns the holder's item view.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** How many of the detail's "no data" views under v are set visible. */
    private static int shownNoData(View v) {
        // Counts v itself when it has the noproduct id and its own visibility is VISIBLE, then
        // adds its children's counts. A parent's visibility plays no part, unlike with isShown.
        int n = v.getId() == R.id.noproduct && v.getVisibility() == View.VISIBLE ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += shownNoData(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    @Test
    public void sellerListsSearchesAndDeletesProducts() {
        open(SELLER, SELLER_PASSWORD);
        assertEquals("[Organic Apples, Baby Spinach]", rows(page, R.id.rcyVw_manageProducts, 2, R.id.txt_title).toString());

        page.findViewById(R.id.img_searchProducts).performClick();
        assertFalse(page.findViewById(R.id.lyt_header).isShown()); // the search icon opens the search mode
        page.findViewById(R.id.img_cancel_search).performClick();
        assertTrue(page.findViewById(R.id.lyt_header).isShown());
        // The keyboard is shown first, so the assertion below checks that typing does not hide it.
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(page.findViewById(R.id.et_search), 0);
        ((EditText) page.findViewById(R.id.et_search)).setText("spin");
        assertTrue(shadowOf(keyboard).isSoftInputVisible()); // typing keeps the keyboard open
        assertEquals("[Baby Spinach]", rows(page, R.id.rcyVw_manageProducts, 1, R.id.txt_title).toString());
        assertFalse(page.findViewById(R.id.rcyVw_products).isShown());
        ((EditText) page.findViewById(R.id.et_search)).setText("");
        rows(page, R.id.rcyVw_manageProducts, 2, R.id.txt_title);
        assertTrue(page.findViewById(R.id.rcyVw_products).isShown()); // the marketplace comes back

        // img_menu turns on edit mode. The img_circle of row 0, Organic Apples, deletes it after
        // the dialog's confirm.
        page.findViewById(R.id.img_menu).performClick();
        waitFor(() -> row(page, R.id.rcyVw_manageProducts, 0).findViewById(R.id.img_circle).isShown());
        row(page, R.id.rcyVw_manageProducts, 0).findViewById(R.id.img_circle).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("DELETE THIS PRODUCT?", ((TextView) dialog.findViewById(R.id.txt_deleteMsg)).getText().toString());
        dialog.findViewById(R.id.rel_deleteInquiry).performClick();
        assertEquals("[Baby Spinach]", rows(page, R.id.rcyVw_manageProducts, 1, R.id.txt_title).toString());
    }

    @Test
    public void categoryFilterShowsIndexCardsAndAddsCategories() {
        open(SELLER, SELLER_PASSWORD);
        page.findViewById(R.id.card_category_type).performClick();
        // "Product", the company's two indices, then the add row
        assertEquals("[Product, Fruits, Vegetables]", rows(page, R.id.rv_category, 4, R.id.txt_category_name).subList(0, 3).toString());
        // Position 1 is Fruits, whose cards list Apples and Pears.
        row(page, R.id.rv_category, 1).findViewById(R.id.lin_category).performClick();
        assertEquals("Fruits", ((TextView) page.findViewById(R.id.txt_category_type)).getText().toString());
        assertEquals("[Apples, Pears]", rows(page, R.id.rcyVw_Category, 2, R.id.txt_title).toString());

        ((EditText) page.findViewById(R.id.et_search)).setText("pea");
        assertEquals("[Pears]", rows(page, R.id.rcyVw_Category, 1, R.id.txt_title).toString());
        page.findViewById(R.id.card_category_type).performClick();
        // Choosing Product at position 0 again hides the category cards.
        row(page, R.id.rv_category, 0).findViewById(R.id.lin_category).performClick();
        assertEquals("Product", ((TextView) page.findViewById(R.id.txt_category_type)).getText().toString());
        assertFalse(page.findViewById(R.id.rcyVw_Category).isShown());

        page.findViewById(R.id.card_category_type).performClick();
        rows(page, R.id.rv_category, 4, R.id.txt_category_name);
        // Position 3 is the add row. Its add icon turns it into an editable row with a name field.
        row(page, R.id.rv_category, 3).findViewById(R.id.iv_add_category).performClick();
        waitFor(() -> row(page, R.id.rv_category, 3).findViewById(R.id.lin_edit).isShown());
        EditText name = row(page, R.id.rv_category, 3).findViewById(R.id.et_category_name);
        name.setText("Nuts");
        // IME_ACTION_DONE submits the name as the keyboard's done key would.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // back in normal mode: Product, Fruits, Vegetables, Nuts and the add row
        RecyclerView grid = page.findViewById(R.id.rv_category);
        // The grid grows from 4 to 5 items. The new category takes position 3 and the add row
        // moves to 4.
        waitFor(() -> grid.getAdapter().getItemCount() == 5 && grid.findViewHolderForAdapterPosition(3) != null
                && "Nuts".equals(((TextView) row(page, R.id.rv_category, 3).findViewById(R.id.txt_category_name)).getText().toString()));
    }

    @Test
    public void aCategoryRenamedAsTheUserLeavesTheScreenLeavesNoCrash() throws Exception {
        open(SELLER, SELLER_PASSWORD);
        page.findViewById(R.id.card_category_type).performClick();
        rows(page, R.id.rv_category, 4, R.id.txt_category_name);
        row(page, R.id.rv_category, 1).findViewById(R.id.lin_category).performClick();
        // img_edit_category shows a name field for the chosen Fruits category, and DONE sends the
        // rename.
        page.findViewById(R.id.img_edit_category).performClick();
        EditText name = page.findViewById(R.id.et_edit_category);
        name.setText("Fresh fruits");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The activity is destroyed before the rename's reply can be handled.
        controller.pause().stop().destroy();
        Thread.sleep(1000); // the reply arrives after the screen is gone
        // Idling runs the callbacks the reply posted against the destroyed screen, and the test
        // passes as long as none throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anEmptyCategoryShowsTheEmptyViewAndCategoriesDelete() {
        open(SELLER, SELLER_PASSWORD);
        page.findViewById(R.id.card_category_type).performClick();
        rows(page, R.id.rv_category, 4, R.id.txt_category_name);
        row(page, R.id.rv_category, 1).findViewById(R.id.lin_category).performClick();
        // Fruits is opened first so its 2 cards are bound, and the wait below also checks that
        // they were removed.
        rows(page, R.id.rcyVw_Category, 2, R.id.txt_title);
        page.findViewById(R.id.card_category_type).performClick();
        row(page, R.id.rv_category, 2).findViewById(R.id.lin_category).performClick();
        assertEquals("Vegetables", ((TextView) page.findViewById(R.id.txt_category_type)).getText().toString());
        View empty = page.findViewById(R.id.lyt_noProductsToManage);
        RecyclerView cards = page.findViewById(R.id.rcyVw_Category);
        // All three conditions are needed: the empty view, an empty adapter, and no child views
        // left over from the Fruits cards.
        waitFor(() -> empty.isShown() && cards.getAdapter().getItemCount() == 0 && cards.getChildCount() == 0);

        page.findViewById(R.id.card_category_type).performClick();
        // Position 2 is Vegetables, and its delete icon asks for confirmation using the category's
        // name.
        row(page, R.id.rv_category, 2).findViewById(R.id.iv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("DELETE THIS 'Vegetables' CATEGORY?", ((TextView) dialog.findViewById(R.id.txt_deleteMsg)).getText().toString());
        dialog.findViewById(R.id.rel_deleteInquiry).performClick();
        // After the delete the grid holds 3 items: Product, Fruits and the add row.
        assertEquals("[Product, Fruits]", rows(page, R.id.rv_category, 3, R.id.txt_category_name).subList(0, 2).toString());
    }

    @Test
    public void buyerSeesOtherCompaniesProductsWithoutSellerControls() {
        open(BUYER, BUYER_PASSWORD);
        // The buyer sees the marketplace list rcyVw_products with 3 items, and the seller menu
        // lyt_menu is hidden.
        assertEquals("[Organic Apples, Baby Spinach, Whole Milk]", rows(page, R.id.rcyVw_products, 3, R.id.txt_title).toString());
        assertFalse(page.findViewById(R.id.lyt_menu).isShown());
        // Each product row offers rel_viewInquiry to the buyer.
        assertTrue(row(page, R.id.rcyVw_products, 0).findViewById(R.id.rel_viewInquiry).isShown());

        ((EditText) page.findViewById(R.id.et_search)).setText("milk");
        assertEquals("[Whole Milk]", rows(page, R.id.rcyVw_products, 1, R.id.txt_title).toString());
        ((EditText) page.findViewById(R.id.et_search)).setText("quinoa");
        View none = page.findViewById(R.id.rel_noProducts);
        waitFor(none::isShown);
        ((EditText) page.findViewById(R.id.et_search)).setText("");
        rows(page, R.id.rcyVw_products, 3, R.id.txt_title);
        assertFalse(none.isShown());
    }

    @Test
    public void premiumStaysOffUntilThePurchaseIsPaid() {
        open(BUYER, BUYER_PASSWORD);
        ESVSharedPrefrence prefs = new ESVSharedPrefrence(RuntimeEnvironment.getApplication());
        // The upgrade banner is kept so its visibility can be checked after each attempt.
        View upgrade = shown(activity, R.id.lyt_upgrade);
        page.findViewById(R.id.txt_upgradeToPremium).performClick();
        // the fragment logs the reply's message before it acts on it
        waitFor(() -> ShadowLog.getLogsForTag("ProductsFragment").stream()
                .anyMatch(l -> l.msg.contains("Payment required")));
        // Idling the main looper runs what the reply posted after the log, so the checks below see
        // the screen after the refusal.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.isPremium());
        assertTrue(upgrade.isShown());
        assertFalse(page.findViewById(R.id.lyt_premium_envelope).isShown());

        // Once the server marks the buyer's company as paid, the next upgrade sets isPremium,
        // hides the banner and shows the premium envelope.
        server.markPaid("citymarket.example");
        page.findViewById(R.id.txt_upgradeToPremium).performClick();
        waitFor(prefs::isPremium);
        assertFalse(upgrade.isShown());
        assertTrue(page.findViewById(R.id.lyt_premium_envelope).isShown());
    }

    @Test
    public void addsAProductWithAPictureAndEditsOne() throws Exception {
        open(SELLER, SELLER_PASSWORD);
        // The 2 existing rows are awaited first, so the 3 after saving include the new product.
        rows(page, R.id.rcyVw_manageProducts, 2, R.id.txt_title);
        page.findViewById(R.id.img_add).performClick();
        AddProductActivity add = Robolectric.buildActivity(AddProductActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.imgProduct).performClick();
        // Item 1 of the choice dialog starts a gallery pick for result.
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choose.getListView()).performItemClick(1);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("pears", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
        // the gallery answers with a content Uri of the picture
        Uri uri = Uri.parse("content://gallery.example/pictures/7");
        // Each time the content resolver opens that Uri, it gets a fresh stream over the PNG. An
        // IOException becomes a test failure.
        shadowOf(add.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(picture);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        ((EditText) add.findViewById(R.id.edtProductName)).setText("Green Pears");
        ((EditText) add.findViewById(R.id.edtLot)).setText("GP-1");
        add.findViewById(R.id.btnSave).performClick();
        // Waits until saving has finished the activity.
        waitFor(add::isFinishing);

        // Resuming the tab makes it show the list again, now with Green Pears third.
        controller.pause().resume();
        assertEquals("[Organic Apples, Baby Spinach, Green Pears]",
                rows(page, R.id.rcyVw_manageProducts, 3, R.id.txt_title).toString());
        // The products folder is not emptied, so the upload is found among any older files by the
        // picture's byte length.
        File[] uploaded = new File("target/s3/" + AwsS3Utils.BUCKET + "/freshfarm.example/products").listFiles();
        assertTrue(Arrays.stream(uploaded).anyMatch(f -> f.length() == picture.length()));

        // its detail has none of another product's data: the tabs show their empty state
        row(page, R.id.rcyVw_manageProducts, 2).findViewById(R.id.lyt_product).performClick();
        MainActivity detail = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The detail MainActivity is started by the row click, and three visible noproduct views
        // mean every tab shows its empty state.
        waitFor(() -> shownNoData(detail.getWindow().getDecorView()) == 3);   // Health, Facility, Traceability
        // Pathogen testing belongs to another product's data, so its absence shows nothing was
        // carried over.
        assertFalse(ProductDetailTest.texts(detail.getWindow().getDecorView()).contains("Pathogen testing"));

        // edit: the form is filled with the product and the address of its uploaded picture
        page.findViewById(R.id.img_menu).performClick();
        waitFor(() -> row(page, R.id.rcyVw_manageProducts, 2).findViewById(R.id.img_edit).isShown());
        row(page, R.id.rcyVw_manageProducts, 2).findViewById(R.id.img_edit).performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        // The bytes read from pro_url must equal the picture's, so the form is handed the uploaded
        // file's address.
        try (InputStream in = new URL(form.getStringExtra("pro_url")).openStream()) {
            assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), ByteStreams.toByteArray(in)));
        }
        AddProductActivity edit = Robolectric.buildActivity(AddProductActivity.class, form).setup().get();
        EditText name = edit.findViewById(R.id.edtProductName);
        assertEquals("Green Pears", name.getText().toString());
        assertEquals("GP-1", ((EditText) edit.findViewById(R.id.edtLot)).getText().toString());
        // After the rename the count must stay at 3, so saving the filled form edits the product
        // rather than adding one.
        name.setText("Young Pears");
        edit.findViewById(R.id.btnSave).performClick();
        waitFor(edit::isFinishing);
        controller.pause().resume();
        waitFor(() -> "Young Pears".equals(((TextView) row(page, R.id.rcyVw_manageProducts, 2)
                .findViewById(R.id.txt_title)).getText().toString()));
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.rcyVw_manageProducts)).getAdapter().getItemCount());
    }
}
