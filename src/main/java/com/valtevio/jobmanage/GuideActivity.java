/*
 * Shows a swipeable run of full-screen guide images with one button that either moves to the next
 * page or, on the last page, opens the activity registered for the welcome action and closes the
 * guide. The pager adapter builds one stretched ImageView per entry of PAGES. The page-change
 * listener relabels the button, and the click listener reads the pager's current item to decide
 * between advancing and leaving.
 */
package com.valtevio.jobmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

/**
 * 首次登录的引导页：翻完几页后进入欢迎页（action com.valtevio.jobmanage.WelcomeActivity），再进主页
 */
public class GuideActivity extends Activity {

	/**
	 * Drawables in display order; their count sets the number of pages, and its last index (2
	 * here) is where the button switches to entering.
	 */
	private static final int[] PAGES = {R.drawable.vg_one, R.drawable.vg_tow, R.drawable.banner2};

	private ViewPager vpGuide;
	private Button btnEnter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		vpGuide = (ViewPager) findViewById(R.id.vp_guide);
		btnEnter = (Button) findViewById(R.id.btn_guide_enter);
		vpGuide.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is its ImageView itself, so an identity comparison
				// matches a view to its page.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(GuideActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(PAGES[position]);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// This runs only when the page changes, so the button's text on the first page
				// comes from the layout.
				btnEnter.setText(position == PAGES.length - 1 ? "立即体验" : "下一步");
			}
		});
		btnEnter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int current = vpGuide.getCurrentItem();
				if (current < PAGES.length - 1) {
					vpGuide.setCurrentItem(current + 1);
				} else {
					enter();
				}
			}
		});
	}

	private void enter() {
		Intent intent = new Intent();
		intent.setAction("com.valtevio.jobmanage.WelcomeActivity");
		startActivity(intent);
		// finish takes the guide off the back stack, so pressing Back from the welcome screen does
		// not return here.
		finish();
	}
}
