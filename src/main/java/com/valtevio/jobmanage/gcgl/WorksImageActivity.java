/*
 * Shows one image, loaded by Picasso from the "path" intent extra with a loading placeholder, and
 * a back button that finishes the activity. imgae fetches an image's bytes through Glide and hands
 * them to savaBitmap. savaBitmap writes the bytes to a MyImg folder under the external storage
 * root and toasts the folder path, or a storage warning if storage is not mounted.
 */
package com.valtevio.jobmanage.gcgl;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.squareup.picasso.Picasso;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.LogDog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WorksImageActivity extends BaseActivity {

	private ImageView imageView;
	private Button button;
	private String pathUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_works_image);
		imageView = (ImageView) findViewById(R.id.image);
		button = (Button) findViewById(R.id.btn_back);
		pathUrl = getIntent().getStringExtra("path");
		Picasso.with(this).load(pathUrl).placeholder(R.drawable.loading_reimber).into(imageView);
		initListener();
	}

	public void initListener() {
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				WorksImageActivity.this.finish();
			}
		});
	}

	public void imgae(String imgPath) {
		LogDog.i("imgName=" + imgPath);
		// The saved file name is the first three characters of the path, for example "photo.jpg"
		// gives "pho". Paths shorter than three characters throw here.
		final String imgName = imgPath.substring(0, 3);
		LogDog.i("imgName=" + imgName);
		// asBitmap().toBytes() makes Glide deliver the decoded image as a byte array. Any
		// exception while saving is caught and only printed.
		Glide.with(this).load(imgPath).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
			@Override
			public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
				//保存图片到本地
				try {
					savaBitmap(imgName, resource);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
	}

	/**
	 * 1.获取扩展卡状态 2.判读 3.获取sd卡根路径 4.新建文件夹 5.存储图片 6.显示存储路径
	 */
	public void savaBitmap(String bitName, byte[] data) {
		// Declared outside the try so the finally block can close it.
		FileOutputStream fos = null;
		// 将文件夹状态判断：
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 获取sd卡路径
			try {
				String dir = Environment.getExternalStorageDirectory().getCanonicalPath() + "/MyImg";
				File fdir = new File(dir);
				// 创建文件夹
				if (!fdir.exists()) {
					// The mkdirs result is not checked. If the folder cannot be made, opening the
					// stream below throws an IOException, which the catch handles.
					fdir.mkdirs(); // 如果文件夹不存在就重新创建文件夹
				}
				// 写图片
				String fosDir = dir + "/" + bitName;
				// An existing file with the same name is overwritten. Paths sharing their first
				// three characters therefore replace each other.
				fos = new FileOutputStream(fosDir);
				fos.write(data);

				LogDog.i("filePath=" + dir);
				// The toast shows the folder, not the full file path.
				Toast.makeText(WorksImageActivity.this, "图片已保存到" + dir, Toast.LENGTH_SHORT).show();

			} catch (IOException e) {
				e.printStackTrace();

			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			Toast.makeText(WorksImageActivity.this, "请检查SD卡是否可用", Toast.LENGTH_SHORT).show();
		}
	}
}
