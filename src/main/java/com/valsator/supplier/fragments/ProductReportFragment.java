/*
 * Three-tab report screen with a header title, three bottom tab containers with icons, and a
 * non-swipeable CustomViewPager. The pager holds ProductEnvironmentalFragment, SwabListFragment
 * and AddSampleFragment. onCreateView inflates the layout, relaxes StrictMode for the current
 * thread and binds views. It then installs a process-wide uncaught exception handler, fills the
 * pager and hooks up tab clicks. A tap sets the title and moves the pager; PageChange then calls
 * bottomSetSelectedTab, which sets the title again and swaps all three icons. The nested
 * MyUncaughtExceptionHandler writes a heap dump on out-of-memory errors before handing the error
 * on.
 */
package com.valsator.supplier.fragments;

import android.os.Bundle;
import android.os.Debug;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valsator.supplier.R;
import com.valsator.supplier.adapters.FragmentAdapter;
import com.valsator.supplier.utils.CustomViewPager;

import java.io.File;
import java.io.IOException;

public class ProductReportFragment extends Fragment implements View.OnClickListener {

    /* Views */

    @InjectView(R.id.lnReports)
    LinearLayout lnReports;
    @InjectView(R.id.lnEnvReports)
    LinearLayout lnEnvReports;
    @InjectView(R.id.lnAddSample)
    LinearLayout lnAddSample;
    @InjectView(R.id.imgReports)
    ImageView imgReports;
    @InjectView(R.id.imgEnvReports)
    ImageView imgEnvReports;
    @InjectView(R.id.imgAddSample)
    ImageView imgAddSample;
    @InjectView(R.id.txReports)
    TextView txReports;
    @InjectView(R.id.txEnvReports)
    TextView txEnvReports;
    @InjectView(R.id.txtAddSample)
    TextView txtAddSample;
    @InjectView(R.id.txtTitle)
    TextView txtTitle;
    @InjectView(R.id.viewpager)
    CustomViewPager viewpager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_product_report, container, false);
        // A policy that permits everything means StrictMode flags no disk or network access on
        // this thread, which here is the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        ButterKnife.inject(this, view);
        // setDefaultUncaughtExceptionHandler is static, so this replaces the default for every
        // thread, not just the current one. Each onCreateView installs a fresh instance.
        Thread.currentThread().setDefaultUncaughtExceptionHandler(
                new MyUncaughtExceptionHandler(getActivity().getFilesDir()));
        // Both steps rely on the injection above; swapping them is harmless, since neither reads
        // what the other sets.
        initClasses();
        initViews();

        return view;
    }

    /* Initializing the views */
    private void initViews() {
        lnAddSample.setOnClickListener(this);
        lnReports.setOnClickListener(this);
        lnEnvReports.setOnClickListener(this);
    }

    /* Initializing the classes */
    private void initClasses() {
        setupFm(getChildFragmentManager(), viewpager);
        // With paging off, only the tab containers change pages.
        viewpager.setPagingEnabled(false);
        viewpager.setCurrentItem(0);
        // Added after setCurrentItem(0), so the initial page triggers no bottomSetSelectedTab
        // call.
        viewpager.setOnPageChangeListener(new PageChange());
    }

    /* Setup viewpager with fragments associated to the viewpager instance */
    public static void setupFm(FragmentManager fragmentManager, ViewPager viewPager) {
        FragmentAdapter adapter = new FragmentAdapter(fragmentManager);
        // Insertion order fixes the page indexes 0, 1 and 2 used by onClick, bottomSetSelectedTab
        // and PageChange.
        adapter.add(new ProductEnvironmentalFragment(), "Reports");
        adapter.add(new SwabListFragment(), "Swab List");
        adapter.add(new AddSampleFragment(), "Samples");
        viewPager.setAdapter(adapter);


    }

    @Override
    public void onClick(View view) {
        // Only the title is set here; icon changes come through PageChange when the pager switches
        // page.
        switch (view.getId()) {
            case R.id.lnReports: // reports tab pressed
                txtTitle.setText("REPORTS");
                viewpager.setCurrentItem(0);
                break;
            case R.id.lnEnvReports: // Swab tab pressed
                txtTitle.setText("SWAB LIST");
                viewpager.setCurrentItem(1);
                break;
            case R.id.lnAddSample: // Add sample tab pressed
                txtTitle.setText("ADD SAMPLE");
                viewpager.setCurrentItem(2);
                break;
        }
    }

    /* Setting the icons of the header and title base on the selectedTab */
    private void bottomSetSelectedTab(int selectedTab) {
        // Every case sets the title and all three icons, one active and two inactive. For example,
        // 1 shows SWAB LIST with the swab icon selected. Other values change nothing.
        switch (selectedTab) {
            case 0:
                txtTitle.setText("REPORTS");
                imgReports.setImageResource(R.drawable.reports_icon);
                imgEnvReports.setImageResource(R.drawable.swab_unselect_icon);
                imgAddSample.setImageResource(R.drawable.inquire_inactive1);
                break;
            case 1:
                txtTitle.setText("SWAB LIST");
                imgEnvReports.setImageResource(R.drawable.swab_select_icon);
                imgReports.setImageResource(R.drawable.reports_icon_inactive);
                imgAddSample.setImageResource(R.drawable.inquire_inactive1);
                break;
            case 2:
                txtTitle.setText("ADD SAMPLE");
                imgReports.setImageResource(R.drawable.reports_icon_inactive);
                imgEnvReports.setImageResource(R.drawable.swab_unselect_icon);
                imgAddSample.setImageResource(R.drawable.inquire_active1);
                break;
        }
    }

    /* Pager change Listener */
    public class PageChange implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {

        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Forwards positions 0 to 2 unchanged; any other position is ignored.
         */
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    bottomSetSelectedTab(0);
                    break;
                case 1:
                    bottomSetSelectedTab(1);
                    break;
                case 2:
                    bottomSetSelectedTab(2);
                    break;
            }
        }
    }

    /* Dumps the heap on an out of memory error, prints the stack trace and passes the exception
       on to the handler that was the default when this class was loaded */
    public static class MyUncaughtExceptionHandler implements
            Thread.UncaughtExceptionHandler {

        /**
         * Static, so it is read once when the class initializes. That happens at the first
         * constructor call, before onCreateView installs any instance, so later instances all
         * forward to that original handler rather than to each other.
         */
        private static final Thread.UncaughtExceptionHandler previousHandler =
                Thread.getDefaultUncaughtExceptionHandler();
        /**
         * Directory for dump.hprof; onCreateView passes the activity's files directory.
         */
        private final File dumpDir;

        public MyUncaughtExceptionHandler(File dumpDir) {
            this.dumpDir = dumpDir;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {

            // The class must match exactly, so subclasses of OutOfMemoryError get no dump.
            if (ex.getClass().equals(OutOfMemoryError.class)) {
                try {
                    // The dump goes to the app's private files directory, and a failed
                    // write only prints its stack trace.
                    Debug.dumpHprofData(new File(dumpDir, "dump.hprof").getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            ex.printStackTrace();
            // With no earlier default handler, the printed traces are all that happens.
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, ex);
            }
        }
    }
}
