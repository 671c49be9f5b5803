/*
 * Shows a product's name and image, with a map area that can also open full screen. Full-screen
 * mode only toggles the visibility of fullMapContainer, and Back or Up first closes it before
 * leaving the screen. Fragments that implement OnChangeFragment can swap the content of
 * fragment_container through onReplaceFragment. The product comes from the intent and is kept in a
 * static field so those fragments can read it.
 */
package com.valsator.supplier.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valsator.supplier.R;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.models.ProductResult;

/**
 * A product with its traceability map: inline under the product, and full screen when the inline
 * map is tapped. Both map fragments come from the layout and read {@link #productResult}.
 */
public class VerticalProductDetailActivity extends AppCompatActivity implements OnChangeFragment {

    /**
     * Static, so it holds the product of the most recently created instance and is overwritten
     * each time this activity starts.
     */
    public static ProductResult productResult;
    private String intentFrom;
    Toolbar toolbar;
    TextView txtProductName;
    ImageView imgProduct;
    FrameLayout fullMapContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout: its map fragments read it when they are created.
        productResult = (ProductResult) getIntent().getSerializableExtra("productResult");
        intentFrom = getIntent().getStringExtra("intentFrom");
        setContentView(R.layout.activity_vertical_product_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtProductName = (TextView) findViewById(R.id.txtProductName);
        imgProduct = (ImageView) findViewById(R.id.imgProduct);
        fullMapContainer = (FrameLayout) findViewById(R.id.fullMapContainer);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (productResult != null) {
            txtProductName.setText(productResult.getProductName());
            Glide.with(this).load(productResult.getProduct_image())
                    .placeholder(R.drawable.placeholder)
                    .into(imgProduct);
        }
    }

    /**
     * Full-screen mode is only this visibility change; the map inside the container comes from the
     * layout.
     */
    public void showFullMap() {
        fullMapContainer.setVisibility(View.VISIBLE);
    }

    public void hideFullMap() {
        fullMapContainer.setVisibility(View.GONE);
    }

    @Override
    public void onReplaceFragment(Fragment fragment, String tag) {
        // Replaces whatever is in fragment_container, using the tag for later lookup.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, tag);
        // Only a non-empty tag adds a back-stack entry, so a replacement with a null or empty tag
        // cannot be undone with Back.
        if (tag != null && !tag.isEmpty()) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the full map and leaves the activity open; a second press then goes
        // through the default handling.
        if (fullMapContainer.getVisibility() == View.VISIBLE) {
            hideFullMap();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed instead of finish, so it also closes the full map
            // first and pops any tagged fragment.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
