/*
 * Builds file paths in a photo folder on external storage, turns photo files into Base64 form
 * fields for upload, and rewrites JPEG files in place. The stamping methods decode a file, hand
 * the bitmap to the Bitmap overload to draw text rows near the bottom edge, then write the result
 * back over the same path. CompressPicture re-encodes at reduced size in the same way. Every
 * rewrite replaces the original, so repeated calls compound scaling and JPEG loss.
 */
package com.valtevio.jobmanage.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MediaUtil {
	/**
	 * Resolved once, when the class loads, from the external storage root; each path helper below
	 * adds the photo subfolder to it.
	 */
	public static final String FILE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "Daiwei/resource";

	/**
	 * 获取照片文件，jpg格式
	 * 
	 * @return jpg格式的照片文件名称
	 */
	public static String getPhotoPath() {
		// The file name is the current time in milliseconds, so two calls in the same millisecond
		// return the same path.
		long time = System.currentTimeMillis();
		String path = FILE_PATH + File.separator + "photo";
		File file = new File(path);
		// Creates the folder before returning, so whatever writes to the returned path finds its
		// parent directory.
		if (!file.exists()) {
			file.mkdirs();
		}

		path = path + File.separator + time + ".jpg";
		Log.i("MediaUtil", "photo path : " + path);
		return path;
	}

	/**
	 * 获取原始照片文件，jpg格式
	 * 
	 * @return jpg格式的照片文件名称
	 */
	public static String getOriginalPhotoPath(String prefix) {
		long time = System.currentTimeMillis();
		String path = FILE_PATH + File.separator + "photo";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}

		path = path + File.separator + prefix + time + ".jpg";
		Log.i("MediaUtil", "photo path : " + path);
		return path;
	}

	/**
	 * Unlike the other path helpers, this one uses fileName as given, with no timestamp or
	 * extension, so the same name always maps to the same path.
	 */
	public static String getUpPhotoPath(String fileName) {
		String path = FILE_PATH + File.separator + "photo";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		path = path + File.separator + fileName;

		Log.i("MediaUtil", "photo path : " + path);
		return path;
	}

	/**
	 * 删除列表中已存在的照片文件
	 * 
	 * @param deleteFiles 照片文件路径列表
	 */
	public static void deletePhoto(List<String> deleteFiles) {
		for (String file : deleteFiles) {
			File f = new File(file);
			if (f.exists()) {
				f.delete();
			}
		}
	}

	/**
	 * Adds one Base64 field per existing photo, keyed fileData plus the array index, and one
	 * fileName field that joins the base names with semicolons. For {"/a/x.jpg","/a/y.jpg"} that
	 * gives fileData0, fileData1 and fileName "x.jpg;y.jpg". A missing file leaves its index
	 * unused, and with no existing photo no fileName field is added.
	 */
	public static void addPhotoFileToMap(List<BasicNameValuePair> params,
			String[] photos) {
		String fileData = "";
		int j = photos.length;
		StringBuilder fileNameS = new StringBuilder();
		for (int i = 0; i < j; i++) {

			File file = new File(photos[i]);
			if (file.exists()) {
				fileData = MediaUtil.FileToString(photos[i]);
				params.add(new BasicNameValuePair("fileData" + i, fileData));
				if (i != 0) {
					fileNameS.append(";");
				}
				fileNameS.append(photos[i].substring(
						photos[i].lastIndexOf("/") + 1, photos[i].length()));

			}
		}
		String s = fileNameS.toString();
		if (!TextUtils.isEmpty(s)) {
			params.add(new BasicNameValuePair("fileName", s));
		}
	}

	/**
	 * 将文件内容转为Base64字符串，传入参数为文件的绝对路径
	 * 
	 * @return String
	 */
	public static String FileToString(String fileName) {
		// Returns an empty string when the file is absent or reading fails, which callers cannot
		// tell apart from an empty file.
		String Str = "";
		File file = new File(fileName);
		if (!file.exists()) {
			return Str;
		}
		if (fileName != null) {
			try {
				@SuppressWarnings("resource")
				byte[] bs = read(new FileInputStream(fileName));

				// Base64.DEFAULT wraps lines at 76 characters and ends with a newline, and these
				// breaks go into the form value.
				bs = Base64.encode(bs, Base64.DEFAULT);
				Str = new String(bs);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return Str;
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1 and closes both streams on that path; a
	 * null stream yields null, not an empty array.
	 */
	public static byte[] read(InputStream input) throws Exception {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		if (null != input) {
			byte[] buffer = new byte[1024];
			int n = 0;
			while (-1 != (n = input.read(buffer)))
				output.write(buffer, 0, n);
			output.close();
			input.close();
			return output.toByteArray();
		}
		return null;
	}

	/**
	 * 在图片底部写入文字及经纬度水印，并覆盖原文件
	 */
	public static void addTimeToPicture(String path, String topLeft,
			String topRight, String bottomLong, String bottomLati,
			String jobName, int inSampleSize) {
		if (path == null) {
			return;
		}

		File file = new File(path);
		if (!file.exists()) {
			return;
		}

		Bitmap o = null, b = null;
		FileOutputStream outputStream = null;
		try {

			BitmapFactory.Options op = new BitmapFactory.Options();

			// 图片的缩放比例
			op.inSampleSize = 1;
			// If decodeFile returns null, the Bitmap overload returns null and the early return
			// below leaves the file untouched.
			o = BitmapFactory.decodeFile(path, op);
			DateFormat df = new SimpleDateFormat("yy/MM/dd/ HH:mm");
			// The two coordinates become one labelled line passed as the third row, and jobName
			// fills the fourth, topmost row.
			String bottomLatiS = "\u7ecf\u5ea6\uff1a" + bottomLong + "  \u7eac\u5ea6\uff1a" + bottomLati;
			b = addTimeToPicture(o, topLeft, topRight, bottomLatiS, jobName);
			if (b == null) {
				return;
			}
			// Opening the stream truncates the original, so it happens only after the stamped
			// bitmap exists.
			outputStream = new FileOutputStream(file);
			b.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (b != null) {
			b.recycle();
		}
		if (o != null) {
			o.recycle();
		}
	}

	/**
	 * 在图片底部写入当前时间、备注、经纬度及姓名水印，并覆盖原文件；
	 * timeText 未使用，时间取当前时间
	 */
	public static void addTimeToPicture(String path, String timeText,
			String comment, String bottomLati, String bottomLong,
			String recepitName) {
		if (path == null) {
			return;
		}

		File file = new File(path);
		if (!file.exists()) {
			return;
		}

		Bitmap o = null, b = null;
		FileOutputStream outputStream = null;
		try {

			BitmapFactory.Options op = new BitmapFactory.Options();

			// 图片的缩放比例
			op.inSampleSize = 2;
			// inSampleSize 2 halves each dimension, so a 4000x3000 photo decodes to 2000x1500 and
			// is saved at that size.
			o = BitmapFactory.decodeFile(path, op);
			DateFormat df = new SimpleDateFormat("yy/MM/dd/ HH:mm");
			String time = df.format(new Date());
			String LONGStr = null;
			// The coordinate row is drawn only when both values are present; otherwise null is
			// passed and that row is skipped.
			if (bottomLong != null && bottomLati != null) {
				LONGStr = "\u7ecf\u5ea6\uff1a" + bottomLong + "  \u7eac\u5ea6\uff1a" + bottomLati;
			}
			recepitName = "\u59d3\u540d\uff1a" + recepitName;
			// Rows from the bottom up: time, comment, coordinates, then the labelled name on top.
			b = addTimeToPicture(o, time, comment, LONGStr, recepitName);
			if (b == null) {
				return;
			}
			outputStream = new FileOutputStream(file);
			b.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (b != null) {
			b.recycle();
		}
		if (o != null) {
			o.recycle();
		}
	}

	/**
	 * Copies src into a new ARGB_8888 bitmap of the same size and draws white bold text at x=1 in
	 * up to four rows stacked upward from the bottom edge. src is left unchanged and the caller
	 * recycles both bitmaps. The first two strings are always drawn; the last two are drawn only
	 * when they are non-null.
	 */
	public static Bitmap addTimeToPicture(Bitmap src, String topLeft,
			String topRight, String bottomLong, String bottomLati) {
		if (src == null) {
			return null;
		}

		int w = src.getWidth();
		int h = src.getHeight();
		Bitmap outBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(outBitmap);
		// 消除锯齿
		Paint paint = new Paint();
		paint.setDither(true);
		paint.setFilterBitmap(true);

		Rect src1 = new Rect(0, 0, w, h);
		Rect dst = new Rect(0, 0, w, h);
		canvas.drawBitmap(src, src1, dst, paint);

		Paint txtPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);

		txtPaint.setColor(Color.WHITE);// 设置颜色
		// Text size follows the width. For w=1200, wordSize is 40 and the baselines sit at h-2,
		// h-45, h-88 and h-131, each wordSize+3 pixels above the one below.
		float wordSize = w / 30f;

		txtPaint.setTextSize(wordSize);// 设置字体大小
		txtPaint.setTypeface(Typeface.DEFAULT_BOLD);
		canvas.drawText(topLeft, 1, src.getHeight() - 2, txtPaint);// 设置文字及其坐标
		canvas.drawText(topRight, 1, src.getHeight() - wordSize - 5, txtPaint);// 设置文字及其坐标
		if (bottomLong != null) {

			canvas.drawText(bottomLong, 1, src.getHeight() - 2 * wordSize - 8,
					txtPaint);// 设置文字及其坐标
		}
		if (bottomLati != null) {
			canvas.drawText(bottomLati, 1,
					src.getHeight() - 3 * wordSize - 11, txtPaint);// 设置文字及其坐标
		}
		canvas.save();
		canvas.restore();

		return outBitmap;
	}

	/**
	 * 压缩图片尺寸至一半
	 */
	public static void CompressPicture(String path) {
		// Each call halves the width and height and writes the result over the same path, so
		// 4000x3000 becomes 2000x1500 and a second call gives 1000x750; a file that won't decode
		// is left as it is.
		if (path == null) {
			return;
		}

		File file = new File(path);
		if (!file.exists()) {
			return;
		}

		Bitmap o = null;
		FileOutputStream outputStream = null;
		try {

			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inSampleSize = 2;
			o = BitmapFactory.decodeFile(path, op);
			if (o == null) {
				return;
			}

			outputStream = new FileOutputStream(file);
			o.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (o != null) {
			o.recycle();
		}
	}

}
