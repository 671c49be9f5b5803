/*
 * Shows a client company's title and logo, taken from the "title" and "image" intent extras, above
 * a two-page pager of contacts and inquiry history. Two text views act as tab buttons. Tapping one
 * moves the pager through onClick. Every page change, from a tap or a swipe, calls selectTab to
 * recolour both labels, so the pager's current page alone decides which label is highlighted. The
 * up arrow finishes the activity.
 */
package com.valsator.supplier.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valsator.supplier.R;
import com.valsator.supplier.adapters.FragmentAdapter;
import com.valsator.supplier.fragments.ClientContactsFragment;
import com.valsator.supplier.fragments.ClientInquiryHistoryFragment;

/**
 * A client company: its name and logo over two tabs, its contacts and its inquiry history. Both
 * fragments read the company from the selected domain in the preferences.
 */
public class ViewClientDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The six views are looked up once in onCreate and stay bound for the life of the activity.
     */
    Toolbar toolbar;
    TextView txtTitle;
    ImageView ivLogo;
    TextView txtContacts;
    TextView txtHistory;
    ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_client_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        txtContacts = (TextView) findViewById(R.id.txtContacts);
        txtHistory = (TextView) findViewById(R.id.txtHistory);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // The toolbar has to be installed as the action bar before the getSupportActionBar calls
        // below can configure it. Its title is blanked because txtTitle shows the company name
        // instead.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtTitle.setText(getIntent().getStringExtra("title"));
        // Glide shows the placeholder drawable until the logo finishes loading.
        Glide.with(this).load(getIntent().getStringExtra("image"))
                .placeholder(R.drawable.placeholder)
                .into(ivLogo);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.add(new ClientContactsFragment(), "Contacts");
        adapter.add(new ClientInquiryHistoryFragment(), "Inquiry History");
        viewpager.setAdapter(adapter);
        // onPageSelected fires for swipes as well as for setCurrentItem calls, so the label
        // colours follow the visible page either way.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        txtContacts.setOnClickListener(this);
        txtHistory.setOnClickListener(this);
        // The listener is not told about the initial page, so the first label is highlighted by
        // hand here.
        selectTab(0);
    }

    /**
     * Positions 0 and 1 each highlight exactly one label. Any other position would leave both
     * plain.
     */
    private void selectTab(int position) {
        highlight(txtContacts, position == 0);
        highlight(txtHistory, position == 1);
    }

    private void highlight(TextView tab, boolean selected) {
        tab.setBackgroundColor(ContextCompat.getColor(this, selected ? R.color.colorPrimary : R.color.colorwhite));
        tab.setTextColor(ContextCompat.getColor(this, selected ? R.color.colorwhite : R.color.colorTextGrey));
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than txtHistory selects page 0. Only the two labels are given
        // this listener, so that means txtContacts.
        viewpager.setCurrentItem(v.getId() == R.id.txtHistory ? 1 : 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate. Every other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
