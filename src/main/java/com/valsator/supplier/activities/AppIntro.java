/*
 * Runs a two-page onboarding pager on first launch, then hands off to the search or login screen.
 * onCreate reads the first-launch flag and sets up a ViewPager fed by IntroAdapter. It also draws
 * one dot per entry in layouts. A page-change listener redraws the dots. A shared Skip/Next
 * listener either moves to the next page or calls launchHomeScreen, which clears the flag. The
 * page count in layouts must match IntroAdapter's, because the dots and the Next bound read
 * layouts while the pages themselves come from the adapter.
 */
package com.valsator.supplier.activities;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsator.supplier.R;
import com.valsator.supplier.constant.ESVSharedPrefrence;

public class AppIntro extends AppCompatActivity {

	private ViewPager viewPager;
	private MyViewPagerAdapter myViewPagerAdapter;
	private LinearLayout dotsLayout;
	private TextView[] dots;
	private int[] layouts;
	private Button btnSkip, btnNext;
	private ESVSharedPrefrence prefManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Checking for first time launch - before calling setContentView()
		prefManager = new ESVSharedPrefrence(this);
		// On later launches the flag is already false, so the user goes straight on without seeing
		// the slides.
		if (!prefManager.isFirstTimeLaunch()) {
			launchHomeScreen();
			finish();
		}

		// Making notification bar transparent
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			// LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets content draw under the status bar
			// while insets stay stable, on API 21 and up only.
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

		}

		setContentView(R.layout.activity_app_intro);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		IntroAdapter intro_adapter = new IntroAdapter(getSupportFragmentManager());
		viewPager.setAdapter(intro_adapter);
		viewPager.setPageTransformer(false,new IntroPageTransformer(this));

		dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);

		// layouts of all welcome sliders
		layouts = new int[]{
				R.layout.onboarding_slide1,
				R.layout.onboarding_slide2};

		// adding bottom dots
		addBottomDots(0);

		viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

		// Next pages on, Skip and Next on the last page leave the intro for login or the home screen
		btnSkip = (Button) findViewById(R.id.btn_skip);
		btnNext = (Button) findViewById(R.id.btn_next);
		View.OnClickListener onClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With two pages: on page 0, Next gives 1 < 2 and moves to page 1; on page 1, Next
				// gives 2, which is not below 2, so it falls through to leaving; Skip always
				// leaves.
				if (v == btnNext && getItem(+1) < layouts.length) {
					viewPager.setCurrentItem(getItem(+1));
				} else {
					launchHomeScreen();
					finish();
				}
			}
		};
		btnSkip.setOnClickListener(onClick);
		btnNext.setOnClickListener(onClick);
	}


	/**
	 * Rebuilds every dot for the given page: all dots get colorsInactive[currentPage], then the
	 * current dot gets colorsActive[currentPage], so both color arrays need an entry per page; for
	 * page 1 both dots start in inactive color 1 and dot 1 turns active color 1.
	 */
	private void addBottomDots(int currentPage) {
		dots = new TextView[layouts.length];

		int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
		int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

		// Old dots are removed first so repeated calls from the page listener do not stack them.
		dotsLayout.removeAllViews();
		for (int i = 0; i < dots.length; i++) {
			dots[i] = new TextView(this);
			dots[i].setText(Html.fromHtml("&#8226;"));
			dots[i].setTextSize(35);
			dots[i].setTextColor(colorsInactive[currentPage]);
			dotsLayout.addView(dots[i]);
		}

		if (dots.length > 0)
			dots[currentPage].setTextColor(colorsActive[currentPage]);
	}

	private int getItem(int i) {
		return viewPager.getCurrentItem() + i;
	}

	private void launchHomeScreen() {
		// Cleared before navigating so the next onCreate skips the intro.
		prefManager.setFirstTimeLaunch(false);

		if(prefManager.getIsLoggedIn()){
			startActivity(new Intent(AppIntro.this, SearchActivity.class));
		}else{
			startActivity(new Intent(AppIntro.this, LoginActivity.class));
			finish();
		}
	}

	ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(final int position) {
			addBottomDots(position);
		}

		@Override
		public void onPageScrolled(final int arg0, final float arg1, final int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(final int arg0) {

		}
	};



	/*
         * When we extend PagerAdapter, we have to implement the following methods
         */
	public class MyViewPagerAdapter extends PagerAdapter {
		private LayoutInflater layoutInflater;

		public MyViewPagerAdapter() {
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// use context to get service
			layoutInflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
			// Inflates with attachToRoot false and adds the view itself, since a PagerAdapter must
			// place the page in the container and return a key; the view is that key, which is why
			// isViewFromObject compares by identity.
			View view = layoutInflater.inflate(layouts[position], container, false);
			container.addView(view);
			return view;
		}

		@Override
		public int getCount() {
			return layouts.length;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * FragmentPagerAdapter keeps created fragments in the FragmentManager rather than rebuilding
	 * them on each swipe.
	 */
	public class IntroAdapter extends FragmentPagerAdapter{


		IntroAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// Both branches make the same call, so every position gets
			// IntroFragment.newInstance(position).
			switch (position){
				case 0:fragment=IntroFragment.newInstance(position);
				break;
				default:fragment=IntroFragment.newInstance(position);
			}

			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}

	private void changeStatusBarColor() {
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
	}
}
