/*
 * Hosts two pages in a ViewPager, a processing fragment at position 0 and a completed fragment at
 * position 1, plus a search box. The tab labels and underline views are recolored both when a
 * label is tapped and when a swipe selects a page. The search button turns grey or blue as the box
 * empties or fills. A tap on it opens SearchActivity with the non-empty query under the extra
 * "seach".
 */
package com.valtevio.jobmanage.message;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.ViewPagerAdapter;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求管理
 */
public class DemandManager extends BaseActivity implements View.OnClickListener {
	private Context context;
	private ViewPager mviewPager;
	private TextView txtcompleted;
	private TextView txtprocess;
	private EditText et_search;
	private ViewPagerAdapter adapter;
	private Button btn_back, btn_seach;
	private View image, image2;

	/**
	 * Only onTextChanged acts; it tints the search button to show whether there is text to search.
	 */
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (TextUtils.isEmpty(s)) {
				btn_seach.setTextColor(Color.parseColor("#8e8e93"));
			} else {
				btn_seach.setTextColor(Color.parseColor("#0094c8"));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_manage);
		context = this;
		findView();
		init();
	}

	private void findView() {

		btn_back = (Button) findViewById(R.id.btn_back);
		mviewPager = (ViewPager) findViewById(R.id.mviewPager);
		txtcompleted = (TextView) findViewById(R.id.txtcompleted);
		txtprocess = (TextView) findViewById(R.id.txtprocess);
		btn_seach = (Button) findViewById(R.id.btn_seach);

		image = (View) findViewById(R.id.image);
		image2 = (View) findViewById(R.id.image2);

		et_search = (EditText) findViewById(R.id.et_search);
		et_search.addTextChangedListener(watcher);
		txtcompleted.setOnClickListener(this);
		txtprocess.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		// The search box's own clicks reach the default branch of onClick and do nothing.
		et_search.setOnClickListener(this);
		btn_seach.setOnClickListener(this);

	}

	private void init() {
		// The order in which fragments are added fixes their positions, 0 and 1, which
		// onPageSelected and the label taps depend on.
		List<Fragment> fragments = new ArrayList<Fragment>();
		ProcessingFragment processing = new ProcessingFragment();
		CompletedFragment completed = new CompletedFragment();
		fragments.add(processing);
		fragments.add(completed);
		adapter = new ViewPagerAdapter(getFragmentManager(), fragments);
		mviewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Colors for a selected page: blue underline and label for the current tab; grey
				// underline and dark label for the other.
				if (position == 0) {
					image.setBackgroundColor(Color.parseColor("#0090da"));
					txtprocess.setTextColor(Color.parseColor("#0090da"));
					image2.setBackgroundColor(Color.parseColor("#919191"));
					txtcompleted.setTextColor(Color.parseColor("#333333"));
				}
				if (position == 1) {
					image2.setBackgroundColor(Color.parseColor("#0090da"));
					txtcompleted.setTextColor(Color.parseColor("#0090da"));
					image.setBackgroundColor(Color.parseColor("#919191"));
					txtprocess.setTextColor(Color.parseColor("#333333"));
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		mviewPager.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.txtcompleted:

			image2.setBackgroundColor(Color.parseColor("#0090da"));
			txtcompleted.setTextColor(Color.parseColor("#0090da"));
			image.setBackgroundColor(Color.parseColor("#333333"));
			txtprocess.setTextColor(Color.parseColor("#333333"));
			// When the page actually changes, setCurrentItem also fires onPageSelected, which
			// repaints the tabs with its own colors.
			mviewPager.setCurrentItem(1);
			break;
		case R.id.txtprocess:
			image.setBackgroundColor(Color.parseColor("#0090da"));
			txtprocess.setTextColor(Color.parseColor("#0090da"));
			image2.setBackgroundColor(Color.parseColor("#333333"));
			txtcompleted.setTextColor(Color.parseColor("#333333"));
			mviewPager.setCurrentItem(0);
			break;

		case R.id.btn_seach:
			// The text is trimmed and passed through Utils.space before the empty check.
			String searCh = Utils.space(et_search.getText().toString().trim());
			// A blank query does nothing, so the search screen is never opened with an empty
			// string.
			if (!TextUtils.isEmpty(searCh)) {
				intent = new Intent(context, SearchActivity.class);
				intent.putExtra("seach", searCh);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
}
