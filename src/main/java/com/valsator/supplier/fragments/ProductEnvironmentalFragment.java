/*
 * Two-tab screen that pages between ReportsFragment and EnvReportsFragment inside a
 * CustomViewPager with swiping turned off. onCreateView inflates and binds the views, then
 * initClasses fills the pager through setupFm using the child fragment manager. Tapping a tab
 * label moves the pager and restyles the labels directly. The PageChange listener restyles them
 * again when the page changes, which gives the same result.
 */
package com.valsator.supplier.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.valsator.supplier.R;
import com.valsator.supplier.adapters.FragmentAdapter;
import com.valsator.supplier.utils.CustomViewPager;

public class ProductEnvironmentalFragment extends Fragment {

    /* Views */

    @InjectView(R.id.txtEnvironmental)
    TextView txtEnvironmental;
    @InjectView(R.id.txtProduct)
    TextView txtProduct;
    @InjectView(R.id.viewpager)
    CustomViewPager viewpager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_product_environmental, container, false);
        // Binding must come first, since initClasses uses viewpager.
        ButterKnife.inject(this, view);
        initClasses();
        return view;
    }

    @OnClick({R.id.txtEnvironmental, R.id.txtProduct})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.txtProduct:
                viewpager.setCurrentItem(0);
                setSelectTab(txtProduct);
                break;
            case R.id.txtEnvironmental:
                viewpager.setCurrentItem(1);
                setSelectTab(txtEnvironmental);
                break;
        }
    }

    /* Initialize the classes */
    private void initClasses() {
        // The child fragment manager keeps the pages nested inside this fragment.
        setupFm(getChildFragmentManager(), viewpager);
        viewpager.setPagingEnabled(false);
        viewpager.setCurrentItem(0);
        // Registered after the initial setCurrentItem(0), so that call never reaches setSelectTab.
        viewpager.setOnPageChangeListener(new PageChange());
    }

    /* setup viewpager fragments associated to the the viewpager */
    public static void setupFm(FragmentManager fragmentManager, ViewPager viewPager) {
        // Insertion order fixes the indexes: ReportsFragment is 0 and EnvReportsFragment is 1,
        // matching onClick and PageChange.
        FragmentAdapter adapter = new FragmentAdapter(fragmentManager);
        adapter.add(new ReportsFragment(), "Reports");
        adapter.add(new EnvReportsFragment(), "Env Reports");

        viewPager.setAdapter(adapter);


    }

    /* Change the background and text colors to mark the selected tab */
    public void setSelectTab(TextView textView) {
        // Resets both labels to the unselected look, then highlights the given one. getActivity()
        // must be non-null, so call this only while the fragment is attached.
        txtEnvironmental.setBackgroundResource(R.drawable.report_unselect_back);
        txtProduct.setBackgroundResource(R.drawable.report_unselect_back);
        txtEnvironmental.setTextColor(getActivity().getResources().getColor(R.color.colorskyblue));
        txtProduct.setTextColor(getActivity().getResources().getColor(R.color.colorskyblue));
        textView.setTextColor(getActivity().getResources().getColor(R.color.white));
        textView.setBackgroundResource(R.drawable.report_select_back);
    }

    public class PageChange implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        /**
         * Positions other than 0 and 1 leave the labels untouched.
         */
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    setSelectTab(txtProduct);
                    break;
                case 1:
                    setSelectTab(txtEnvironmental);
                    break;
            }
        }
    }

}
