/*
 * Drives the lab screen end to end under Robolectric. Each test signs the seller in, follows the
 * side menu from SearchActivity into AddNewTabActivity, and reaches nested pages through their
 * pager tags. openLab must run first; allow answers the oldest queued permission request by
 * granting its names and feeding the result back, so the fragment's permission callback runs. rows
 * lays a RecyclerView out at a fixed size before reading holders, because an unlaid list has none.
 * Downloads are checked twice: by the latest toast's text and by the file appearing in the app's
 * Downloads directory.
 */
package com.valsator.supplier;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valsator.supplier.activities.AddNewTabActivity;
import com.valsator.supplier.activities.DropdownSearch;
import com.valsator.supplier.activities.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lab screens of the side menu: reports, environmental reports, swab list and samples. */
public class LabTest extends AppTestBase {

    /** Signs the seller in and opens the lab screen from the side menu, as the user does. */
    private static Activity openLab() {
        // signIn returns the intent the login screen started, so SearchActivity is built as a
        // signed-in user would reach it; setup() runs create, start and resume.
        Activity search = Robolectric.buildActivity(SearchActivity.class, signIn(SELLER, SELLER_PASSWORD)).setup().get();
        search.findViewById(R.id.llAddSample).performClick();
        // getNextStartedActivity pops the intent the click started; the assertion fails the test
        // if the menu item leads anywhere but AddNewTabActivity.
        Intent lab = shadowOf(search).getNextStartedActivity();
        assertEquals(AddNewTabActivity.class.getName(), lab.getComponent().getClassName());
        return Robolectric.buildActivity(AddNewTabActivity.class, lab).setup().get();
    }

    /** The user allows what the screen asked for: the answer goes back through the activity to the fragment. */
    private static void allow(Activity activity) {
        // Intents started for other results, such as the camera, are skipped until the permission
        // request turns up; if none is queued the call returns null and the loop fails with a
        // NullPointerException.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.intent.getAction())) {
            request = shadowOf(activity).getNextStartedActivityForResult();
        }
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Granting in the shadow application makes later permission checks pass, so the screen
        // does not ask again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        // The results array is all zeros, which is PERMISSION_GRANTED for every name;
        // receiveResult delivers it through the activity to the fragment that asked.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
    }

    /**
     * FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>"; the lookup
     * uses the host's child manager because the pages are nested in that fragment, and returns
     * null for a page not yet created.
     */
    private static Fragment page(Fragment host, int position) {
        return host.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    /** The texts of one view of each row of the list. */
    private static List<String> rows(View page, int list, int text) {
        RecyclerView rv = page.findViewById(list);
        // An exact 1080 by 4000 measure and layout make the list bind a holder for each visible
        // row, so findViewHolderForAdapterPosition is non-null; a row beyond that height would
        // have no holder and the cast below would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        // The item count is read on each call, so callers can poll this inside waitFor until the
        // data has arrived.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(text)).getText().toString());
        }
        return texts;
    }

    /**
     * No layout pass is done here; the row must already be bound, for example by an earlier rows
     * call.
     */
    private static void clickRow(View page, int list, int position, int view) {
        RecyclerView rv = page.findViewById(list);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
    }

    private static File downloaded(String name) {
        // getExternalFilesDir with DIRECTORY_DOWNLOADS is the app's own Downloads folder, where
        // the downloaded report is expected.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
    }

    private static void waitForToast(String text) {
        // Only the latest toast counts, so a matching toast that a later one replaced does not
        // satisfy the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void labTabsSwitchPagesAndTitles() {
        Activity lab = openLab();
        // The container holds the fragment that owns the outer ViewPager; the side menu items
        // switch its page and set the title.
        Fragment report = ((FragmentActivity) lab).getSupportFragmentManager().findFragmentById(R.id.container);
        TextView title = shown(lab, R.id.txtTitle);
        android.support.v4.view.ViewPager pager = report.getView().findViewById(R.id.viewpager);
        lab.findViewById(R.id.lnEnvReports).performClick();
        // lnEnvReports selects outer page 1, titled SWAB LIST, and lnAddSample selects page 2.
        assertEquals("SWAB LIST", title.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        lab.findViewById(R.id.lnAddSample).performClick();
        assertEquals("ADD SAMPLE", title.getText().toString());
        assertEquals(2, pager.getCurrentItem());
        lab.findViewById(R.id.lnReports).performClick();
        assertEquals("REPORTS", title.getText().toString());

        // Outer page 0 hosts its own inner pager, with the product reports tab and the
        // environmental reports tab.
        Fragment reports = page(report, 0);
        View env = reports.getView().findViewById(R.id.txtEnvironmental);
        android.support.v4.view.ViewPager inner = reports.getView().findViewById(R.id.viewpager);
        env.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the tabs' listener takes one click a frame
        assertEquals(1, inner.getCurrentItem());
        // The selected tab's text turns white and goes back to colorskyblue once the other tab is
        // chosen; both directions are asserted.
        assertEquals(lab.getResources().getColor(R.color.white), ((TextView) env).getCurrentTextColor());
        reports.getView().findViewById(R.id.txtProduct).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, inner.getCurrentItem());
        assertEquals(lab.getResources().getColor(R.color.colorskyblue), ((TextView) env).getCurrentTextColor());
    }

    @Test
    public void reportsListSearchAndDownload() {
        Activity lab = openLab();
        // Outer page 0, then its inner page 0: the product reports list.
        Fragment reports = page(page(((FragmentActivity) lab).getSupportFragmentManager().findFragmentById(R.id.container), 0), 0);
        // Answers the permission request the reports page made when it started, before any rows
        // are read.
        allow(lab);
        View view = reports.getView();
        waitFor(() -> rows(view, R.id.rcyVw_manageReports, R.id.txt_title).size() == 2);
        assertEquals("[Organic Apples, Baby Spinach]", rows(view, R.id.rcyVw_manageReports, R.id.txt_title).toString());
        ((EditText) view.findViewById(R.id.edtSearchProduct)).setText("spinach");
        // The filter ignores case: "spinach" matches "Baby Spinach".
        waitFor(() -> rows(view, R.id.rcyVw_manageReports, R.id.txt_title).toString().equals("[Baby Spinach]"));
        clickRow(view, R.id.rcyVw_manageReports, 0, R.id.lytReports);
        // Tapping the row's layout downloads the report named after its PO; both the toast and the
        // file must appear.
        waitForToast("Downloaded PO-5530.pdf");
        assertTrue(downloaded("PO-5530.pdf").isFile());

        ((EditText) view.findViewById(R.id.edtSearchProduct)).setText("no such report");
        // A query with no match shows rel_noProducts and empties the adapter rather than keeping
        // the old rows.
        waitFor(() -> view.findViewById(R.id.rel_noProducts).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) view.findViewById(R.id.rcyVw_manageReports)).getAdapter().getItemCount());
    }

    @Test
    public void envReportsListSearchDownloadAndDropdown() {
        Activity lab = openLab();
        // Inner page 1 is the environmental reports list.
        Fragment env = page(page(((FragmentActivity) lab).getSupportFragmentManager().findFragmentById(R.id.container), 0), 1);
        View view = env.getView();
        waitFor(() -> rows(view, R.id.rcyVw_manageReports, R.id.txtSwab).size() == 3);
        ((EditText) view.findViewById(R.id.edtEnvReport)).setText("cold");
        waitFor(() -> rows(view, R.id.rcyVw_manageReports, R.id.txtSwab).size() == 1);
        // The check uses contains, so the swab text only has to include the ID.
        assertTrue(rows(view, R.id.rcyVw_manageReports, R.id.txtSwab).get(0).contains("SW-103"));
        clickRow(view, R.id.rcyVw_manageReports, 0, R.id.lytReports);
        waitForToast("Downloaded SW-103.pdf");
        assertTrue(downloaded("SW-103.pdf").isFile());

        // The filter icon only starts DropdownSearch; Robolectric does not launch it, so the test
        // builds it from the recorded intent.
        view.findViewById(R.id.ivFilter).performClick();
        Intent next = shadowOf(lab).getNextStartedActivity();
        assertEquals(DropdownSearch.class.getName(), next.getComponent().getClassName());
        Activity dropdown = Robolectric.buildActivity(DropdownSearch.class, next).setup().get();
        AutoCompleteTextView search = dropdown.findViewById(R.id.actvSearch);
        // An AutoCompleteTextView shows its suggestion popup only while focused, so focus comes
        // before the text.
        search.requestFocus();
        search.setText("Washing");
        waitFor(() -> search.getAdapter() != null && search.getAdapter().getCount() == 1);
        assertEquals("Zone 2 / Washing / 03/12/2024", search.getAdapter().getItem(0));
        assertTrue(search.isPopupShowing());
        // setListSelection followed by performCompletion picks the first suggestion as a tap
        // would, and picking it downloads that swab's report.
        search.setListSelection(0);
        search.performCompletion();
        waitForToast("Downloaded SW-102.pdf");
        assertTrue(downloaded("SW-102.pdf").isFile());
    }

    @Test
    public void swabsOfTodayAndOfAnotherDate() {
        Activity lab = openLab();
        // lnEnvReports moves the outer pager to page 1, the swab list.
        lab.findViewById(R.id.lnEnvReports).performClick();
        Fragment swabs = page(((FragmentActivity) lab).getSupportFragmentManager().findFragmentById(R.id.container), 1);
        View view = swabs.getView();
        waitFor(() -> rows(view, R.id.recyclerViewSwab, R.id.txt_title).size() == 2);
        assertEquals("[Id: L-01, Id: L-02]", rows(view, R.id.recyclerViewSwab, R.id.txt_title).toString());

        view.findViewById(R.id.linearSpinner).performClick();
        // idle runs the click's posted work, so the date picker dialog exists before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 is March; the label then shows the month
        // one-based and unpadded, "3/12/2024".
        picker.updateDate(2024, 2, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(view, R.id.recyclerViewSwab, R.id.txt_title).contains("Id: L-07"));
        assertEquals("3/12/2024", ((TextView) view.findViewById(R.id.txtDate)).getText().toString());
        // The list for the new date must hold that date's swabs and must not include L-09.
        assertFalse(rows(view, R.id.recyclerViewSwab, R.id.txt_title).contains("Id: L-09"));
    }

    @Test
    public void addSampleUploadsThePhotoAndKeepsTheSample() {
        Activity lab = openLab();
        Fragment report = ((FragmentActivity) lab).getSupportFragmentManager().findFragmentById(R.id.container);
        View envReports = page(page(report, 0), 1).getView();
        // Waiting for the environmental list first lets that page start and queue its storage
        // request ahead of the add-sample one.
        waitFor(() -> rows(envReports, R.id.rcyVw_manageReports, R.id.txtSwab).size() == 3);
        allow(lab); // the reports page's storage request, which the user answers first
        lab.findViewById(R.id.lnAddSample).performClick();
        View view = page(report, 2).getView();
        // Tapping the image container asks for permission first; the chooser dialog appears only
        // after the second allow answers it.
        view.findViewById(R.id.rlImageContainer).performClick();
        allow(lab);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = chooser.getListView();
        // Chooser item 0 is the camera, as the next assertion on ACTION_IMAGE_CAPTURE confirms.
        options.performItemClick(options.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(lab).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        // ACTION_IMAGE_CAPTURE without an output Uri returns a small Bitmap in the "data" extra,
        // so an 8x8 bitmap stands in for the photo.
        shadowOf(lab).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ivImageContainer).getVisibility());

        ((EditText) view.findViewById(R.id.edtSampleID)).setText("S-77");
        ((EditText) view.findViewById(R.id.edtPO)).setText("PO-7777");
        // Upload sends the picture and sample; on success it toasts and clears the sample ID
        // field.
        view.findViewById(R.id.rlUpload).performClick();
        waitForToast("Sample added.");
        assertEquals("", ((EditText) view.findViewById(R.id.edtSampleID)).getText().toString());
        // a second sample needs its own picture
        ((EditText) view.findViewById(R.id.edtSampleID)).setText("S-78");
        ((EditText) view.findViewById(R.id.edtPO)).setText("PO-7778");
        // The picture does not survive a successful upload, so this second upload is refused at
        // once with a toast, without any wait.
        view.findViewById(R.id.rlUpload).performClick();
        assertEquals("Please select file", ShadowToast.getTextOfLatestToast());
        // The uploaded picture is looked for under target/s3 by bucket, domain and swabImages
        // folder; at least one file must be there.
        File[] stored = new File("target/s3/esv-uploader/sample-lab.example/swabImages").listFiles();
        assertTrue(stored != null && stored.length > 0);
    }

    @Test
    public void addSampleToastsWhatIsMissing() {
        Activity lab = openLab();
        lab.findViewById(R.id.lnAddSample).performClick();
        View view = page(((FragmentActivity) lab).getSupportFragmentManager().findFragmentById(R.id.container), 2).getView();
        // Validation runs locally and in order: the sample ID is checked before the PO, and each
        // toast appears without waiting.
        view.findViewById(R.id.rlUpload).performClick();
        assertEquals("Please enter SampleId", ShadowToast.getTextOfLatestToast());
        ((EditText) view.findViewById(R.id.edtSampleID)).setText("S-78");
        view.findViewById(R.id.rlUpload).performClick();
        assertEquals("Please enter PO", ShadowToast.getTextOfLatestToast());
    }
}
