/*
 * Sends one file and optional text fields as a multipart/form-data POST over HttpURLConnection,
 * building the body by hand and reporting progress and the response through FileUploadListener.
 * upload blocks the calling thread, so on Android it must run off the main thread. The body is a
 * leading line break, one part per params entry, and a file part named fileContent streamed in
 * 1024-byte chunks. The closing boundary follows, and the response body is read line by line and
 * passed to onFinish.
 */
package com.valtevio.jobmanage.odograph;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FileUploader {
	private static final String TAG = "uploadFile";
	/**
	 * Used as both the read and the connect timeout, in milliseconds.
	 */
	private static final int TIME_OUT = 100000000;   //超时时间
	private static final String CHARSET = "utf-8"; //设置编码

	/**
	 * android上传文件到服务器
	 *
	 * @param urlStr   上传url
	 * @param file     需要上传的文件
	 * @param params   请求参数 没有可以填null
	 * @param listener 上传结果接口
	 */
	public static void upload(String urlStr, File file, Map<String, String> params, FileUploadListener listener) {

		// A random UUID keeps the boundary from matching text inside the fields or the file; the
		// same value goes into the Content-Type header and into every delimiter.
		final String BOUNDARY = UUID.randomUUID().toString();  //边界标识   随机生成
		final String PREFIX = "--";
		final String LINE_END = "\r\n";

		String CONTENT_TYPE = "multipart/form-data;boundary=";   //内容类型
		int res = -1; // as HttpURLConnection: no status read (yet)
		try {
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(TIME_OUT);
			conn.setConnectTimeout(TIME_OUT);
			conn.setRequestMethod("POST"); //请求方式
			conn.setRequestProperty("Charset", "utf-8");//设置编码
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + BOUNDARY);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.connect();

			// With a null file the connection is opened, but no body is written and the listener
			// is never called.
			if (file != null) {
				/**
				 * 当文件不为空，把文件包装并且上传
				 */
				OutputStream outputSteam = conn.getOutputStream();

				DataOutputStream dos = new DataOutputStream(outputSteam);
				StringBuffer sb = new StringBuffer();
				sb.append(LINE_END);

				if (params != null) {
					for (Map.Entry<String, String> entry : params.entrySet()) {
						sb.append(PREFIX);
						sb.append(BOUNDARY);
						sb.append(LINE_END);
						// Each field part is --boundary, its headers, a blank line, then the
						// value, which is written without escaping.
						sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + "\r\n");
						sb.append("Content-Type: text/plain; charset=utf-8" + "\r\n");
						sb.append("Content-Transfer-Encoding: 8bit" + "\r\n");
						sb.append("\r\n");
						sb.append(entry.getValue());
						sb.append("\r\n");
					}
				}
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);

				// 文件部分的字段名为 fileContent
				sb.append("Content-Disposition: form-data; name=\"" + "fileContent" + "\"; filename=\"" + file.getName() + "\""
						+ LINE_END);
				sb.append("Content-Type: application/octet-stream; charset=utf-8" + LINE_END);
				sb.append(LINE_END);
				// All part headers go out before the file bytes; getBytes here uses the platform
				// default charset.
				dos.write(sb.toString().getBytes());
				InputStream is = new FileInputStream(file);
				byte[] bytes = new byte[1024];
				int len = 0;
				long total = file.length();
				Log.i("cky", "total=" + total);
				long progress = 0;
				// For a 2500-byte file the reads are 1024, 1024 and 452 bytes, giving fractions
				// 0.4096, 0.8192 and 1.0. An empty file never enters the loop, so the zero total
				// is never used as a divisor.
				while ((len = is.read(bytes)) != -1) {
					progress += len;
					dos.write(bytes, 0, len);
					listener.onProgress(progress, progress * 1.0 / total);
				}
				is.close();
				dos.write(LINE_END.getBytes());
				// The final delimiter --boundary-- marks the end of the multipart body.
				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
				dos.write(end_data);
				dos.flush();
				/**
				 * 获取响应码和响应内容
				 */
				res = conn.getResponseCode();
				// The buffer is reused for the response; readLine drops line breaks, so a
				// multi-line body arrives joined into one string.
				sb.setLength(0);
				BufferedReader in = new BufferedReader(
						new InputStreamReader(conn.getInputStream()));
				String line;
				while ((line = in.readLine()) != null) {
					sb.append(line);
				}
				listener.onFinish(res, sb.toString(), conn.getHeaderFields());
			}
		} catch (MalformedURLException e) {
			// A malformed URL is only printed, and the listener gets no callback.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// res stays -1 if the failure happened before getResponseCode returned.
			listener.onFinish(res, e.toString(), null);
		}
	}

	/**
	 * Both callbacks run on the thread that called upload. onProgress fires once per read of up to
	 * 1024 bytes. A failed upload gets onFinish with the server's status (-1 when none came), the
	 * error as result and no headers.
	 */
	public interface FileUploadListener {
		void onFinish(int statusCode, String result, Map<String, List<String>> headers);

		/**
		 * fraction is the number of bytes sent so far divided by file.length().
		 */
		void onProgress(long progress, double fraction);
	}

}
