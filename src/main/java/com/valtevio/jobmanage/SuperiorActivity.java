/*
 * Lets the user pick people from a list handed over by the launching Intent and returns the picks
 * to the caller. initialize fills oldList from the Intent's "bund" Bundle according to its
 * "tasktype". MyTextWatcher swaps in a filtered sList as the user types, and the select-all box,
 * the reset button and RefreshEvent all end in init, which rebuilds the selection strings and the
 * confirm label. The adapter is replaced often, so pase and init read rows back through
 * adapter.getTitle() and never rely on an older list. Confirming sends "module" and "account" back
 * with result code 200, and EventBus registration is paired between onCreate and onDestroy.
 */
package com.valtevio.jobmanage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.adapter.CheckAdapter;
import com.valtevio.jobmanage.data.ChildInfo;
import com.valtevio.jobmanage.reports.RefreshEvent;
import com.valtevio.jobmanage.util.Utils;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SuperiorActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView mListView;
	private Button btn_confim, btn_rest, btn_back;
	private CheckBox chcxBox;
	private EditText mSearch;
	private CheckAdapter adapter;
	private Context context;
	private String module, accounts;
	private TextView tv_prompt;
	/**
	 * oldList is the full list from the Intent, sList is a filtered subset reused on each
	 * keystroke, and xList is whatever the current adapter last returned.
	 */
	private List<ChildInfo> oldList = new ArrayList<ChildInfo>();
	private List<ChildInfo> sList = new ArrayList<ChildInfo>();
	private List<ChildInfo> xList = new ArrayList<ChildInfo>();
	private int flag; // 1代表请示任务，2代表下发任务
	/**
	 * Updated from adapter.init() on every RefreshEvent and used only to sync the select-all box.
	 */
	private boolean isAll = false;
	private int childSize = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		this.setContentView(R.layout.superior_check);
		context = SuperiorActivity.this;

		findView();
		initialize();
		// Registers after initialize, so the adapter that onEventMainThread dereferences already
		// exists.
		EventBus.getDefault().register(this);
	}

	private void initialize() {
		Intent intent = getIntent();
		if (intent != null) {
			oldList.clear();
			// Expects a "bund" Bundle holding a "tasktype" string; without them the calls below
			// throw.
			Bundle bundle = intent.getBundleExtra("bund");
			String type = bundle.getString("tasktype");
			if (type.equals("请示任务")) {
				oldList = (List<ChildInfo>) bundle.getSerializable("plist");
				tv_prompt.setText("未查找到请示人!");
				flag = 1;
			}
			// A type matching neither branch leaves oldList empty and flag at 0, so only the
			// prompt is shown.
			if (type.equals("下发任务")||type.equals("周期任务")) {
				oldList = (List<ChildInfo>) bundle.getSerializable("clist");
				tv_prompt.setText("未查找到下发人!");
				flag = 2;
			}
			if (oldList.size() > 0) {
				tv_prompt.setVisibility(View.GONE);
			} else {
				tv_prompt.setVisibility(View.VISIBLE);
			}
			adapter = new CheckAdapter(context, oldList);
			mListView.setAdapter(adapter);
		}
	}

	private void findView() {
		mListView = (ListView) findViewById(R.id.mList);
		btn_confim = (Button) findViewById(R.id.btn_confim);
		btn_rest = (Button) findViewById(R.id.btn_rest);
		btn_back = (Button) findViewById(R.id.btn_back);
		chcxBox = (CheckBox) findViewById(R.id.chcxBox);
		mSearch = (EditText) findViewById(R.id.mSearch);
		tv_prompt = (TextView) findViewById(R.id.tv_prompt);

		mSearch.addTextChangedListener(new MyTextWatcher());
		btn_confim.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_rest.setOnClickListener(this);

		chcxBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				chcxBox.setChecked(isChecked);
				// getChildCount counts the rows currently on screen, so toggling the box does
				// nothing while a search shows no rows.
				if (mListView.getChildCount() > 0) {
					if (isChecked) {
						pase(true);
					} else {
						// Unchecking clears every row only when adapter.init() returns true, the
						// same value onEventMainThread uses to set this box.
						boolean b = adapter.init();
						if (b) {
							pase(false);
						}
					}
					init();
				}

			}
		});
	}

	/**
	 * 全选操作
	 */
	private void pase(boolean paseTag) {
		if (adapter != null) {
			int count = adapter.getCount();
			// Flags are set on the rows the adapter holds, then a new adapter is built over them
			// so every row redraws with the new state.
			xList = adapter.getTitle();
			for (int i = 0; i < count; i++) {
				ChildInfo info = xList.get(i);
				info.setChecx(paseTag);
			}
			adapter = new CheckAdapter(context, xList);
			mListView.setAdapter(adapter);
		}
	}

	/**
	 * 判断是否选择
	 */
	private void init() {
		// The totals and both strings are rebuilt from scratch each call. For example, rows A
		// (account a1) and B (account b1) checked out of 5 give module "A;B;", accounts "a1;b1;"
		// and a label ending "(2/5)". count is the adapter's row count, so while a search is
		// active it is the filtered count.
		childSize = 0;
		int count = adapter.getCount();
		module = "";
		accounts = "";
		xList = adapter.getTitle();

		for (int i = 0; i < count; i++) {
			ChildInfo info = xList.get(i);
			if (info.isChecx()) {
				childSize++;
				module += info.getTitle() + ";";
				accounts += info.getAccount() + ";";
			}
		}

		// Switches both buttons between two colour sets depending on whether anything is selected.
		if (childSize > 0) {
			btn_confim.setBackgroundColor(Color.parseColor("#007aff"));
			btn_confim.setTextColor(Color.parseColor("#FFFFFF"));
			btn_rest.setBackgroundColor(Color.parseColor("#ceced2"));
			btn_rest.setTextColor(Color.parseColor("#007aff"));

		} else {
			btn_confim.setBackgroundColor(Color.parseColor("#8fbfe8"));
			btn_confim.setTextColor(Color.parseColor("#e6e6e6"));
			btn_rest.setBackgroundColor(Color.parseColor("#ceced2"));
			btn_rest.setTextColor(Color.parseColor("#666666"));
		}
		String btnText = "确认" + "(" + childSize + "/" + count + ")";
		btn_confim.setText(btnText);
	}

	/**
	 * Delivered on the main thread, as this EventBus selects by method name, so views can be
	 * touched directly.
	 */
	public void onEventMainThread(RefreshEvent event) {
		isAll = adapter.init();
		chcxBox.setChecked(isAll);
		init();

	}

	class MyTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable editable) {
			String str = Utils.space(editable.toString());
			Log.d("HHH", "ddd");
			int size = oldList.size();
			// With no people loaded, typing changes nothing.
			if (oldList.size() > 0) {
				if (TextUtils.isEmpty(str)) {
					adapter = new CheckAdapter(context, oldList);
					mListView.setAdapter(adapter);

				} else {
					sList.clear();
					ChildInfo i = null;
					for (int j = 0; j < size; j++) {
						i = oldList.get(j);
						// Case-sensitive substring match on the title after Utils.space has
						// processed the input.
						boolean b = i.getTitle().contains(str);
						if (b) {
							// Adds the same instances, not copies, so a ChildInfo's checked flag
							// is shared between the filtered and the full list.
							sList.add(i);
						}
					}
					adapter = new CheckAdapter(context, sList);
					mListView.setAdapter(adapter);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence sequence, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence sequence, int start, int before,
				int count) {

		}

	}

	@Override
	public void onClick(View view) {
		// Independent checks rather than a switch; each button id matches at most one of them.
		if (view.getId() == btn_back.getId()) {
			this.finish();
		}
		if (view.getId() == btn_confim.getId()) {
			module();
		}
		if (view.getId() == btn_rest.getId()) {
			// Clears every flag, recounts so the label reads 0, then refreshes the list.
			pase(false);
			init();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 返回主界面及数据
	 */
	private void module() {
		// module is null until init has run once, so tapping confirm before any selection change
		// does nothing.
		if (module == null)
			return;
		if (module.length() > 0) {
			Intent it = new Intent();
			// Drops the trailing separator, turning "A;B;" into "A;B"; the length check above
			// guarantees a ';' exists.
			module = module.substring(0, module.lastIndexOf(";"));
			accounts = accounts.substring(0, accounts.lastIndexOf(";"));
			it.putExtra("module", module);
			it.putExtra("account", accounts);
			this.setResult(200, it);
			this.finish();
		} else {
			AbToastUtil.showToast(context, "请选择功能点!");
		}
	}

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
