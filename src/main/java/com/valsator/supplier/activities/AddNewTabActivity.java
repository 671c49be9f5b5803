/*
 * Inflates a layout with a container and places one ProductReportFragment in it on first creation.
 */
package com.valsator.supplier.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valsator.supplier.R;
import com.valsator.supplier.fragments.ProductReportFragment;

/**
 * Hosts the reports screen (ProductReportFragment) that the side menu opens.
 */
public class AddNewTabActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_tab);
        // After recreation the FragmentManager restores the fragment itself; adding it again would
        // stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ProductReportFragment()).commit();
        }
    }
}
