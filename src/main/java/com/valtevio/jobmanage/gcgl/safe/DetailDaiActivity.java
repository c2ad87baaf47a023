/*
 * Shows the task carried by the SalfBean extra "salfbean" and drives its two next steps. onCreate
 * keeps the annex entries of type "1" in three parallel lists, fills the header views and feeds
 * gride. onStart rebuilds gride2 from files already on disk each time the screen becomes visible.
 * nextstep1 sends local file paths to SignatureActivity, nextstep2 sends task ids and sign paths
 * to ReadOutActivity, and a child returning result code 122 closes this screen.
 */
package com.valtevio.jobmanage.gcgl.safe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.gcgl.safe.adapter.GrideAdapter;
import com.valtevio.jobmanage.gcgl.safe.adapter.GrideAdapter2;
import com.valtevio.jobmanage.gcgl.safe.bean.SalfBean;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

//安全任务待接收详情1
public class DetailDaiActivity extends BaseActivity{


	@Bind(R.id.title_back)
	LinearLayout titleBack;
	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.title_text_button)
	TextView titleTextButton;
	@Bind(R.id.tv_dept1)
	TextView tvDept1;
	@Bind(R.id.tv_dept2)
	TextView tvDept2;
	@Bind(R.id.tv_dept3)
	TextView tvDept3;
	@Bind(R.id.xmmc)
	TextView xmmc;
	@Bind(R.id.gride)
	GridView gride;
	@Bind(R.id.gride2)
	GridView gride2;

	/**
	 * list holds the workname once per kept annex entry and stays index-aligned with list2 (annex
	 * ids) and list3 (file names).
	 */
	List<String> list = new ArrayList<>();
	List<String> list2 = new ArrayList<>();
	List<String> list3 = new ArrayList<>();
	List<String> signpic = new ArrayList<>();

	private SalfBean salfBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detaildailayout);
		ButterKnife.bind(this);
		// The caller must supply a SalfBean under "salfbean"; the loop below dereferences it with
		// no check.
		salfBean = (SalfBean) getIntent().getSerializableExtra("salfbean");
		for (int i = 0; i < salfBean.getAnnex().size(); i++) {
			// For each kept entry all three lists grow together, so index i refers to the same
			// annex in each of them.
			if (salfBean.getAnnex().get(i).type.equals("1")) {
				list2.add(salfBean.getAnnex().get(i).id);
				list.add(salfBean.getWorkname());
				list3.add(salfBean.getAnnex().get(i).filename);
			}
		}

		titleTextButton.setVisibility(View.GONE);
		titleText.setText("接收交底");
		// Keeps the first ten characters, such as the yyyy-MM-dd part of a longer time string; a
		// shorter value throws StringIndexOutOfBoundsException.
		tvDept1.setText(salfBean.getWorktime().substring(0,10));
		tvDept2.setText(salfBean.getTaskname());
		xmmc.setText(salfBean.getWorkname());
		tvDept3.setText(salfBean.getInitiatorname());
		adapter = new GrideAdapter(1, this, list, list2, list3);
		gride.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}
	GrideAdapter adapter;
	@Override
	protected void onStart() {
		super.onStart();
		// Rebuilt on every onStart, so files created while this screen was hidden show up when it
		// returns.
		ArrayList<String> list5 = new ArrayList<>();
		for (int i = 0; i < list2.size(); i++) {
			File file;
			// The root is external storage when it is mounted and the app cache directory
			// otherwise; "sign" is appended to the id with no slash, so id 7 and file a.pdf give
			// <root>/DCIM/<account>/7sign/a.pdf.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				file = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/DCIM/"
						+ Utils.readOAuth(this).account
						+ "/"
						+ list2.get(i)
						+ "sign/" + list3.get(i));
			} else {
				file = new File(this.getCacheDir().getAbsolutePath() + "/DCIM/"
						+ Utils.readOAuth(this).account + "/" + list2.get(i)
						+ "sign/" + list3.get(i));
			}
			if (file.exists()) {
				list5.add(file.getAbsolutePath());
			}
		}

		try {
			// URL-encoding the workname, id and suffix turns spaces into "+" and escapes non-ASCII
			// characters in the file name; UTF-8 is always supported, so the catch is not reached
			// in practice.
			File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
					URLEncoder.encode(salfBean.getWorkname() + salfBean.getId() + "待接", "UTF-8") + ".mp4");
			if (file.exists()) {
				list5.add(file.getAbsolutePath());
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// list.get(0) is the workname; with no type "1" annex, gride2 gets no adapter even when
		// the movie file exists.
		if (list.size() > 0) {
			GrideAdapter2 adapter = new GrideAdapter2(1, this, list.get(0), list5);
			gride2.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	@OnClick({R.id.title_back, R.id.nextstep1,R.id.nextstep2})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.nextstep1:// 签字
				Intent inet = new Intent(this, SignatureActivity.class);
				ArrayList<String> list5 = new ArrayList<>();
				ArrayList<String> list6 = new ArrayList<>();
				// file is the unsigned copy under <id>/ and file2 the signed path under <id>sign/;
				// a pair is added only when the unsigned file exists, so "pic" and "ids" stay
				// equal in length and aligned.
				for (int i = 0; i < list2.size(); i++) {
					File file,file2;
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						file = new File(Environment.getExternalStorageDirectory()
								.getAbsolutePath()
								+ "/DCIM/"
								+ Utils.readOAuth(this).account
								+ "/"
								+ list2.get(i)
								+ "/"
								+ list3.get(i)
						);
						file2 = new File(Environment.getExternalStorageDirectory()
								.getAbsolutePath()
								+ "/DCIM/"
								+ Utils.readOAuth(this).account
								+ "/"
								+ list2.get(i)
								+ "sign/"
								+ list3.get(i)
						);
					} else {
						file = new File(this.getCacheDir().getAbsolutePath() + "/DCIM/"
								+ Utils.readOAuth(this).account + "/" + list2.get(i)
								+ "/" + list3.get(i));
						file2 = new File(this.getCacheDir().getAbsolutePath() + "/DCIM/"
								+ Utils.readOAuth(this).account + "/" + list2.get(i)
								+ "sign/" + list3.get(i));
					}
					if (file.exists()) {
						list5.add(file.getAbsolutePath());
						list6.add(file2.getAbsolutePath());
					}
				}
				inet.putStringArrayListExtra("pic", list5);
				inet.putStringArrayListExtra("ids", list6);
				inet.putExtra("SALFBEAN", salfBean);
				// Request code 122 is not checked on return; onActivityResult reacts only to the
				// result code.
				startActivityForResult(inet, 122);
				break;
			case R.id.nextstep2:// 接收
				ArrayList<String> list8 = new ArrayList<>();
				ArrayList<String> list9 = new ArrayList<>();
				// Builds the same path pairs as nextstep1, but only the sign paths are passed on,
				// as "ids2".
				for (int i = 0; i < list2.size(); i++) {
					File file,file2;
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						file = new File(Environment.getExternalStorageDirectory()
								.getAbsolutePath()
								+ "/DCIM/"
								+ Utils.readOAuth(this).account
								+ "/"
								+ list2.get(i)
								+ "/"
								+ list3.get(i)
						);
						file2 = new File(Environment.getExternalStorageDirectory()
								.getAbsolutePath()
								+ "/DCIM/"
								+ Utils.readOAuth(this).account
								+ "/"
								+ list2.get(i)
								+ "sign/"
								+ list3.get(i)
						);
					} else {
						file = new File(this.getCacheDir().getAbsolutePath() + "/DCIM/"
								+ Utils.readOAuth(this).account + "/" + list2.get(i)
								+ "/" + list3.get(i));
						file2 = new File(this.getCacheDir().getAbsolutePath() + "/DCIM/"
								+ Utils.readOAuth(this).account + "/" + list2.get(i)
								+ "sign/" + list3.get(i));
					}
					if (file.exists()) {
						list8.add(file.getAbsolutePath());
						list9.add(file2.getAbsolutePath());
					}
				}
				Intent i = new Intent(this, ReadOutActivity.class);
				// NAME is the same workname plus id concatenation that onStart uses, before
				// encoding, for the movie file name.
				i.putExtra("NAME", salfBean.getWorkname() + salfBean.getId());
				i.putExtra("NAME2", salfBean.getWorkname() + salfBean.getTaskname());
				i.putExtra("id", salfBean.getId());
				i.putExtra("catalogid", salfBean.getCatalogid());
				i.putExtra("safetecid", salfBean.getSafetecid());
				i.putStringArrayListExtra("ids2", list9);
				startActivityForResult(i, 122);
				break;

		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child finishing with result 122 closes this screen; other results leave it open so
		// the user can try again.
		if (resultCode == 122) {
			finish();
		}
	}
}
