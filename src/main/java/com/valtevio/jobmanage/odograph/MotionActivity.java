/*
 * Shows a motion screen whose banner can be replaced with a photo taken by the camera. findView
 * wires the click listeners and shows the image stored under motionPath, falling back to banner2.
 * Tapping motion_image asks the camera app to write to a timestamped file under jobmanage. On
 * success, compressPic rewrites that photo under jobmanage2, deletes the original and points
 * filePath at the new copy, which is then shown and stored as motionPath. filePath links the
 * capture request to its result and is saved across recreation.
 */
package com.valtevio.jobmanage.odograph;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Date;

import net.bither.util.NativeUtil;

public class MotionActivity extends BaseActivity implements OnClickListener {
	private LinearLayout ll_walk, ll_run, ll_riding, ll_kilometre, ll_time, ll_calories;
	private Button btn_motion_back;
	private String filePath = "";
	private ImageView motion_image, motion;
	/**
	 * Shares the jobManage preferences file with the crop screen; only the motionPath key is used
	 * here.
	 */
	private SharedPreferences shar;
	/**
	 * dir receives the raw camera output; dir2 holds the compressed copies that are kept.
	 */
	private String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jobmanage";
	private String dir2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jobmanage2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_motion);
		shar = this.getSharedPreferences("jobManage", MODE_PRIVATE);
		findView();
		// The activity may be destroyed while the camera app runs; restoring filePath lets
		// onActivityResult find the photo it asked for.
		if (savedInstanceState != null) {
			filePath = savedInstanceState.getString("filePath", "");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filePath", filePath);
	}

	private void findView() {
		ll_walk = (LinearLayout) findViewById(R.id.ll_walk);
		ll_run = (LinearLayout) findViewById(R.id.ll_run);
		ll_riding = (LinearLayout) findViewById(R.id.ll_riding);
		ll_kilometre = (LinearLayout) findViewById(R.id.ll_kilometre);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		ll_calories = (LinearLayout) findViewById(R.id.ll_calories);
		btn_motion_back = (Button) findViewById(R.id.btn_motion_back);
		motion_image = (ImageView) findViewById(R.id.motion_image);
		motion = (ImageView) findViewById(R.id.motion);
		ll_walk.setOnClickListener(this);
		ll_run.setOnClickListener(this);
		ll_riding.setOnClickListener(this);
		ll_kilometre.setOnClickListener(this);
		ll_time.setOnClickListener(this);
		ll_calories.setOnClickListener(this);
		btn_motion_back.setOnClickListener(this);
		motion_image.setOnClickListener(this);
		// An empty string means no photo has been saved. decodeFile returns null when the stored
		// file is missing or unreadable, and both cases show banner2.
		String path = shar.getString("motionPath", "");
		if (path.length() > 0) {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null) {
				motion.setImageBitmap(bitmap);
			} else {
				motion.setImageResource(R.drawable.banner2);
			}
		} else {
			motion.setImageResource(R.drawable.banner2);
		}
	}

	@Override
	public void onClick(View v) {
		// The six ll_ layouts are registered but fall through to the default branch, so tapping
		// them does nothing here.
		switch (v.getId()) {
			case R.id.motion_image:
				updateBackground();
				break;

			case R.id.btn_motion_back:
				finish();
				break;
			default:
				break;
		}
	}

	// 取图片
	private void updateBackground() {
		String picName = String.valueOf(new Date().getTime());
		File destDir = new File(dir);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		File file = new File(dir + File.separator + picName + ".jpg");
		filePath = file.getAbsolutePath();
		// EXTRA_OUTPUT makes the camera write the full-size photo to the given file rather than
		// return a thumbnail, which is why onActivityResult reads filePath and ignores data.
		Intent i_getImg = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		i_getImg.addCategory(Intent.CATEGORY_DEFAULT);
		i_getImg.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		// Request code 100 is checked again in onActivityResult.
		startActivityForResult(i_getImg, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100 && resultCode == RESULT_OK) {
			File file = new File(filePath);
			// RESULT_OK filters out a cancelled capture; this check catches a camera that reported
			// success without writing the file.
			if (!file.exists()) {
				AbToastUtil.showToast(MotionActivity.this, "照片数据异常!");
				return;
			}
			if (!compressPic()) {
				AbToastUtil.showToast(MotionActivity.this, "照片数据异常!");
				return;
			}
			Bitmap bitmap = BitmapFactory.decodeFile(filePath);
			// Stored after compressPic has changed filePath, so the saved path points at the
			// jobmanage2 copy.
			shar.edit().putString("motionPath", filePath).commit();
			motion.setImageBitmap(bitmap);
		}
	}

	/**
	 * 压缩图片
	 */
	private boolean compressPic() {
		File file = new File(filePath);
		FileInputStream fis = null;
		try {
			// Returns false only when the captured file cannot be opened; the steps after that
			// assume decoding succeeds.
			fis = new FileInputStream(new File(filePath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		File destDir = new File(dir2);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		Bitmap bm = BitmapFactory.decodeStream(fis);
		// The copy keeps the original name: a capture saved as 1234.jpg under jobmanage becomes
		// 1234.jpg under jobmanage2.
		File file2 = new File(destDir, file.getName());
		NativeUtil.compressBitmap(bm, 100, file2.getAbsolutePath(), true);
		// The camera's original is deleted, leaving only the copy in dir2.
		file.delete();
		filePath = file2.getAbsolutePath();
		return true;
	}
}
