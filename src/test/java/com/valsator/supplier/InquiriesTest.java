/*
 * Drives the inquiry screens end to end under Robolectric. Each test signs a seller or buyer in,
 * opens activities, clicks views and waits on lists and dialogs until the replies show. Helpers
 * find list rows by their text, because the adapters fill asynchronously and a row may sit off
 * screen, and they read the next started activity to follow navigation. A change made on one
 * screen is checked by opening a fresh screen or resuming the list, so the check sees what was
 * stored rather than what the first screen drew. The share tests read the uploaded files from
 * folders under target/s3, which they empty first.
 */
package com.valsator.supplier;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsator.supplier.activities.ChatActivity;
import com.valsator.supplier.activities.MainActivity;
import com.valsator.supplier.activities.NewInquiryActivity;
import com.valsator.supplier.activities.NewSearchActivity;
import com.valsator.supplier.activities.SearchActivity;
import com.valsator.supplier.activities.ShareActivity;
import com.valsator.supplier.activities.ThreadMemberActivity;
import com.valsator.supplier.activities.ViewInquiryDetailActivity;
import com.valsator.supplier.activities.WebviewActivity;
import com.valsator.supplier.constant.ESVSharedPrefrence;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The inquiries tab, new inquiry, inquiry detail, chat, thread members, inquiry search and sharing files. */
public class InquiriesTest extends AppTestBase {

    /** Waits for the row of the list whose text view id shows the text (scrolling to it), and returns it. */
    private static View row(RecyclerView rv, int id, String text) {
        // The arrays let the waitFor lambda write the found row and the scroll position, because
        // locals it captures must be effectively final.
        View[] found = new View[1];
        int[] next = new int[1];
        waitFor(() -> {
            // Only laid-out children are searched, and a child without a view of that id is
            // skipped.
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView t = rv.getChildAt(i).findViewById(id);
                if (t != null && t.getText().toString().equals(text)) {
                    found[0] = rv.getChildAt(i);
                    return true;
                }
            }
            // When the text is not on screen, the list scrolls to the next adapter position,
            // cycling with the modulo. With 3 items the positions go 0, 1, 2, 0 and on until the
            // row appears. An empty adapter is not scrolled, which also avoids a modulo by zero.
            if (count(rv) > 0) {
                rv.scrollToPosition(next[0]++ % count(rv));
            }
            return false;
        });
        return found[0];
    }

    /** The S3 folder, emptied of what earlier runs uploaded. */
    private static File emptied(String path) {
        File folder = new File(path);
        // A missing folder yields no files. Only entries directly inside are deleted, so a later
        // count of the folder's entries counts this run's uploads.
        for (File f : folder.exists() ? folder.listFiles() : new File[0]) {
            f.delete();
        }
        return folder;
    }

    private static int count(RecyclerView rv) {
        // This is the adapter's item count, which can exceed the number of rows laid out.
        return rv.getAdapter().getItemCount();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume, so its views exist on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // checked once. With none started, the null intent fails the test at getComponent.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static Intent detail(String number) {
        return new Intent(RuntimeEnvironment.getApplication(), ViewInquiryDetailActivity.class).putExtra("InquiryNumber", number);
    }

    /**
     * The seller's inquiries tab: one inquiry is completed and then deleted in edit mode, the
     * arrows of the other rows are clicked, and the two header buttons are tried.
     */
    @Test
    public void inquiriesTabMarksCompleteDeletesAndOpensTheNewAndSearchScreens() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, signIn(SELLER, SELLER_PASSWORD)).setup();
        SearchActivity search = controller.get();
        search.findViewById(R.id.lnInquiries).performClick();
        // The pager's adapter tags the page at position 1 with this switcher name, and the
        // fragment exists only once the pager has created it.
        waitFor(() -> search.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1") != null);
        View page = search.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        RecyclerView rv = page.findViewById(R.id.rcyVw_inquiries);
        // All three inquiries must be loaded before any row is looked up by its created-on header.
        waitFor(() -> count(rv) == 3);

        // INQ-1001, active and incoming for the seller: its accept icon completes it
        View active = row(rv, R.id.txt_header, "Created on: 2024-03-10T09:15:00");
        assertEquals("INCOMING", ((TextView) active.findViewById(R.id.accept_Status)).getText().toString());
        // img_status completes the inquiry, after which the lot line of the same row reads
        // Completed.
        active.findViewById(R.id.img_status).performClick();
        waitFor(() -> ((TextView) row(rv, R.id.txt_header, "Created on: 2024-03-10T09:15:00").findViewById(R.id.txt_lot))
                .getText().toString().equals("PO #: Completed"));

        // the next list has it completed; in edit mode it is deleted, and the list after lacks it
        controller.pause().resume();
        waitFor(() -> ((TextView) row(rv, R.id.txt_header, "Created on: 2024-03-10T09:15:00").findViewById(R.id.accept_Status))
                .getText().toString().equals("COMPLETED"));
        // img_menu turns on edit mode, which gives the row the img_delete icon clicked next.
        page.findViewById(R.id.img_menu).performClick();
        row(rv, R.id.txt_header, "Created on: 2024-03-10T09:15:00").findViewById(R.id.img_delete).performClick();
        // The confirm dialog names the inquiry's product, and rel_deleteInquiry carries out the
        // delete.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Organic Apples", ((TextView) confirm.findViewById(R.id.txt_companyName)).getText().toString());
        confirm.findViewById(R.id.rel_deleteInquiry).performClick();
        // Two rows remain, and both are looked up by header to show which inquiries survived.
        waitFor(() -> count(rv) == 2);
        row(rv, R.id.txt_header, "Created on: 2023-11-20T10:00:00");
        row(rv, R.id.txt_header, "Created on: 2024-03-14T08:00:00");
        page.findViewById(R.id.img_menu_verticle).performClick();
        // the arrows of the pending and the completed row open no other inquiry
        row(rv, R.id.txt_header, "Created on: 2023-11-20T10:00:00").findViewById(R.id.rel_viewInquiry).performClick();
        row(rv, R.id.txt_header, "Created on: 2024-03-14T08:00:00").findViewById(R.id.rel_viewInquiry).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());

        // img_add and lyt_searchInquiry each start one screen, and next consumes each intent in
        // turn.
        page.findViewById(R.id.img_add).performClick();
        next(search, NewInquiryActivity.class);
        page.findViewById(R.id.lyt_searchInquiry).performClick();
        next(search, NewSearchActivity.class);
    }

    @Test
    public void buyerInquiresAboutAnotherCompanysProduct() {
        // The returned intent is not used here; the screens are opened with plain intents after
        // signing in.
        signIn(BUYER, BUYER_PASSWORD);
        NewInquiryActivity nia = open(NewInquiryActivity.class, new Intent());
        RecyclerView rv = nia.findViewById(R.id.rcyVw_products);
        // The buyer's product list holds 3 items, and "spin" leaves only Baby Spinach.
        waitFor(() -> count(rv) == 3);
        ((EditText) nia.findViewById(R.id.edtSearch)).setText("spin");
        waitFor(() -> count(rv) == 1);
        View spinach = row(rv, R.id.txt_title, "Baby Spinach");
        // Selecting the product shows its arrow, and only then does the arrow open the submit
        // dialog.
        spinach.findViewById(R.id.lyt_product).performClick();
        waitFor(() -> row(rv, R.id.txt_title, "Baby Spinach").findViewById(R.id.ivArrow).isShown());
        row(rv, R.id.txt_title, "Baby Spinach").findViewById(R.id.ivArrow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rel_submitInquiry).performClick();

        // Until the reply comes the latest dialog is the submit dialog, which has no manageInquiry
        // view, so this waits for the success dialog.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.manageInquiry) != null);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("INQUIRY #INQ-5001", ((TextView) success.findViewById(R.id.txt_inquiryNumber)).getText().toString());
        assertEquals("Fresh Farm Foods", ((TextView) success.findViewById(R.id.txt_companyName)).getText().toString());
        success.findViewById(R.id.manageInquiry).performClick();
        assertEquals("INQ-5001", next(nia, ViewInquiryDetailActivity.class).getStringExtra("InquiryNumber"));

        // the seller sees it as incoming in its next list
        signIn(SELLER, SELLER_PASSWORD);
        // No wait is needed before row, since row itself waits and scrolls until the number
        // appears.
        NewSearchActivity list = open(NewSearchActivity.class, new Intent());
        row(list.findViewById(R.id.rvInquiries), R.id.txtInquiryNumber, "INQUIRY #INQ-5001");
    }

    /**
     * A seller inquiring about its own product gets no success dialog: the detail screen is
     * started and is headed INTERNAL.
     */
    @Test
    public void sellerInquiresInternallyAboutItsOwnProduct() {
        signIn(SELLER, SELLER_PASSWORD);
        NewInquiryActivity nia = open(NewInquiryActivity.class, new Intent());
        RecyclerView rv = nia.findViewById(R.id.rcyVw_products);
        // The seller's list holds only its own 2 products.
        waitFor(() -> count(rv) == 2);
        row(rv, R.id.txt_title, "Organic Apples").findViewById(R.id.lyt_product).performClick();
        waitFor(() -> row(rv, R.id.txt_title, "Organic Apples").findViewById(R.id.ivArrow).isShown());
        row(rv, R.id.txt_title, "Organic Apples").findViewById(R.id.ivArrow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rel_submitInquiry).performClick();
        Intent[] opened = new Intent[1];
        // The started activity is polled and kept in an array, because the start waits on a reply
        // and getNextStartedActivity hands each intent out only once.
        waitFor(() -> (opened[0] = shadowOf(nia).getNextStartedActivity()) != null);
        assertEquals(ViewInquiryDetailActivity.class.getName(), opened[0].getComponent().getClassName());

        ViewInquiryDetailActivity vida = open(ViewInquiryDetailActivity.class, opened[0]);
        waitFor(() -> ((TextView) vida.findViewById(R.id.tvHeader)).getText().toString().equals("INTERNAL"));
        assertEquals("Organic Apples", ((TextView) vida.findViewById(R.id.txt_product)).getText().toString());
    }

    @Test
    public void detailAssignsALotCompletesAndOpensChatProductAndUploads() {
        signIn(SELLER, SELLER_PASSWORD);
        ViewInquiryDetailActivity vida = open(ViewInquiryDetailActivity.class, detail("INQ-1001"));
        // Waiting for the lot line means the inquiry details are loaded before any button is used.
        waitFor(() -> ((TextView) vida.findViewById(R.id.txt_lot)).getText().toString().equals("PO #: LOT-2403"));
        assertEquals("Organic Apples", ((TextView) vida.findViewById(R.id.txt_product)).getText().toString());
        assertEquals("INCOMING", ((TextView) vida.findViewById(R.id.tvHeader)).getText().toString());

        shown(vida, R.id.rel_assignLot).performClick();
        // The assign-lot dialog takes the new lot number, and txt_update sends it.
        Dialog lot = ShadowDialog.getLatestDialog();
        ((EditText) lot.findViewById(R.id.edtTxt_lot)).setText("LOT-2405");
        lot.findViewById(R.id.txt_update).performClick();
        waitFor(() -> ((TextView) vida.findViewById(R.id.txt_lot)).getText().toString().equals("PO #: LOT-2405"));
        // A second detail screen for the same inquiry must also show LOT-2405, so the lot was
        // stored and not only drawn on the first screen.
        ViewInquiryDetailActivity again = open(ViewInquiryDetailActivity.class, detail("INQ-1001"));
        waitFor(() -> ((TextView) again.findViewById(R.id.txt_lot)).getText().toString().equals("PO #: LOT-2405"));

        // rel_viewProduct leads to MainActivity. Each next call consumes one started intent, so
        // the three clicks are checked in order.
        vida.findViewById(R.id.rel_viewProduct).performClick();
        next(vida, MainActivity.class);
        vida.findViewById(R.id.rlInitiateChat).performClick();
        // The chat intent carries the whole inquiry details object as a serializable extra,
        // checked here by its inquiry number.
        assertEquals("INQ-1001", ((com.valsator.supplier.models.InquiryDetailsResponse) next(vida, ChatActivity.class)
                .getSerializableExtra("inquiryDetailData")).getInquiry_number());
        vida.findViewById(R.id.btn_uploadCoas).performClick();
        // The upload address joins, with commas, the stored company id and user payload, the
        // product id P-1001, the inquiry number and a fixed last field.
        ESVSharedPrefrence prefs = new ESVSharedPrefrence(vida);
        assertEquals("https://docs.supplier-portal.example:8080/coav1/" + prefs.getStringValue("COMPANY_ID", "") + ","
                        + prefs.getStringValue("USER_PAYLOAD", "") + ",P-1001,INQ-1001,esv-app",
                next(vida, WebviewActivity.class).getStringExtra("url"));

        // ivStatus completes the inquiry. Only the start of the completed line is checked, so the
        // completion time itself may vary.
        vida.findViewById(R.id.ivStatus).performClick();
        waitFor(() -> ((TextView) vida.findViewById(R.id.tvHeader)).getText().toString().equals("COMPLETED"));
        assertTrue(((TextView) vida.findViewById(R.id.txt_completed)).getText().toString().startsWith("Completed: 20"));
        assertTrue(vida.findViewById(R.id.txt_completed).isShown());
    }

    @Test
    public void buyerSeesNoSellerControls() {
        signIn(BUYER, BUYER_PASSWORD);
        ViewInquiryDetailActivity vida = open(ViewInquiryDetailActivity.class, detail("INQ-1001"));
        // For the buyer the same inquiry is OUTGOING. Waiting for that header means the details
        // are loaded before visibility is checked.
        waitFor(() -> ((TextView) vida.findViewById(R.id.tvHeader)).getText().toString().equals("OUTGOING"));
        assertFalse(vida.findViewById(R.id.rel_assignLot).isShown());
        assertFalse(vida.findViewById(R.id.btn_uploadCoas).isShown());
        // rlBottum of a fresh NewInquiryActivity is hidden for the buyer as well.
        assertFalse(open(NewInquiryActivity.class, new Intent()).findViewById(R.id.rlBottum).isShown());
    }

    @Test
    public void chatPostsACommentAndListsTheThreadMembers() {
        signIn(SELLER, SELLER_PASSWORD);
        ViewInquiryDetailActivity vida = open(ViewInquiryDetailActivity.class, detail("INQ-1001"));
        // The chat click needs the loaded details, so the lot line is awaited first.
        waitFor(() -> ((TextView) vida.findViewById(R.id.txt_lot)).getText().toString().equals("PO #: LOT-2403"));
        vida.findViewById(R.id.rlInitiateChat).performClick();
        // The chat opens from the intent the detail screen started, which carries the loaded
        // details.
        ChatActivity chat = open(ChatActivity.class, shadowOf(vida).getNextStartedActivity());
        RecyclerView rv = chat.findViewById(R.id.rcyVw_chats);
        // No wait precedes these counts. The 2 comments must be present when setup returns, and
        // the click itself must add the sent one, giving 3.
        assertEquals(2, count(rv));
        ((EditText) chat.findViewById(R.id.edtMessage)).setText("Results for LOT-2403 attached.");
        chat.findViewById(R.id.ivSendMsg).performClick();
        assertEquals(3, count(rv));
        row(rv, R.id.txtComment, "Results for LOT-2403 attached.");

        // the next inquirydetails holds it: the detail screen shows it as the last comment
        ViewInquiryDetailActivity again = open(ViewInquiryDetailActivity.class, detail("INQ-1001"));
        waitFor(() -> ((TextView) again.findViewById(R.id.txtComment)).getText().toString()
                .equals("You : Results for LOT-2403 attached."));

        // ivGroup starts the members screen, whose list of 4 includes the buyer's email.
        chat.findViewById(R.id.ivGroup).performClick();
        ThreadMemberActivity members = open(ThreadMemberActivity.class, next(chat, ThreadMemberActivity.class));
        RecyclerView list = members.findViewById(R.id.rvMembers);
        waitFor(() -> count(list) == 4);
        row(list, R.id.txtEmail, BUYER);
    }

    @Test
    public void searchFiltersInquiriesAndOpensOne() {
        signIn(SELLER, SELLER_PASSWORD);
        NewSearchActivity search = open(NewSearchActivity.class, new Intent());
        RecyclerView rv = search.findViewById(R.id.rvInquiries);
        waitFor(() -> count(rv) == 3);
        ((EditText) search.findViewById(R.id.edtSearch)).setText("spinach");
        waitFor(() -> count(rv) == 1);
        row(rv, R.id.txtInquiryNumber, "INQUIRY #INQ-1002").performClick();
        assertEquals("INQ-1002", next(search, ViewInquiryDetailActivity.class).getStringExtra("InquiryNumber"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the preview decodes the shared picture, as the start does
    public void sharedFileIsUploadedUnderTheChosenInquiryAndCategory() throws Exception {
        signIn(SELLER, SELLER_PASSWORD);
        // A 4 by 4 PNG in a temp file is shared through a file Uri, and the preview must decode it
        // into a drawable.
        File shared = File.createTempFile("coa", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", shared);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        ShareActivity share = open(ShareActivity.class, send);
        assertTrue(((ImageView) share.findViewById(R.id.ivSharedImage)).getDrawable() != null);

        // Posting before an inquiry and a category are chosen only shows the toast.
        share.findViewById(R.id.post).performClick();
        assertEquals("Please select inquiry and category.", ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.llInquiryOpt).performClick();
        RecyclerView rv = share.findViewById(R.id.rcyVw_inquiries);
        // The inquiry is picked by its created-on text in the picker list, then the COA category.
        row(rv, R.id.txtDate, "Created on: 2024-03-10T09:15:00").findViewById(R.id.lyt_product).performClick();
        share.findViewById(R.id.llCateOpt).performClick();
        share.findViewById(R.id.txtCOAFiles).performClick();
        // The category label's text names the last folder of the upload path, under product P-1001
        // and inquiry INQ-1001.
        String category = ((TextView) share.findViewById(R.id.txtCOAFiles)).getText().toString();
        // The folder is emptied before posting, so a single file afterwards is this upload.
        File folder = emptied("target/s3/example-bucket/freshfarm.example/P-1001/inquiry-INQ-1001/" + category);
        share.findViewById(R.id.post).performClick();

        // The upload completes in the background, and the one file's bytes must equal the shared
        // picture's.
        waitFor(() -> folder.isDirectory() && folder.list().length == 1);
        try (Stream<java.nio.file.Path> files = Files.list(folder.toPath())) {
            assertTrue(Arrays.equals(Files.readAllBytes(shared.toPath()), Files.readAllBytes(files.findFirst().get())));
        }
    }

    @Test
    public void sharingSeveralFilesUploadsEachButNoneOfTheAppsOwn() throws Exception {
        signIn(SELLER, SELLER_PASSWORD);
        ArrayList<Uri> uris = new ArrayList<>();
        // The first file lies in the app's own files directory and the other two in temp. All
        // three hold the same text.
        for (File f : new File[]{new File(RuntimeEnvironment.getApplication().getFilesDir(), "own.txt"),
                File.createTempFile("spec", ".txt"), File.createTempFile("spec", ".txt")}) {
            Files.write(f.toPath(), "spec".getBytes("UTF-8"));
            uris.add(Uri.fromFile(f));
        }
        // ACTION_SEND_MULTIPLE carries the three Uris as a list extra.
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        ShareActivity share = open(ShareActivity.class, send);
        share.findViewById(R.id.llInquiryOpt).performClick();
        // The second inquiry and the specs category give a folder under product P-1002 and inquiry
        // INQ-1002, emptied before posting.
        row(share.findViewById(R.id.rcyVw_inquiries), R.id.txtDate, "Created on: 2024-03-14T08:00:00")
                .findViewById(R.id.lyt_product).performClick();
        share.findViewById(R.id.llCateOpt).performClick();
        share.findViewById(R.id.txtSpecsFiles).performClick();
        File folder = emptied("target/s3/example-bucket/freshfarm.example/P-1002/inquiry-INQ-1002/"
                + ((TextView) share.findViewById(R.id.txtSpecsFiles)).getText());
        share.findViewById(R.id.post).performClick();
        // After 2 files and the done toast, idleFor advances the main looper one more second and
        // runs what falls due. This gives a late third upload time to land before the count must
        // be exactly 2.
        waitFor(() -> folder.isDirectory() && folder.list().length >= 2);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Upload done"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(2, folder.list().length);
    }
}
