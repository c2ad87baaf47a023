/*
 * Posts URL-encoded form parameters over HTTP and returns the response body as a string, sending
 * failed requests and exceptions to Utils.writeLogToSd. UploadFile builds the log-upload fields,
 * sends them through DWHttpPost and maps the reply to 0 or -1 with parseUpload. getStackMsg
 * formats exceptions for that log.
 */
package com.valtevio.jobmanage.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class NetRequest {
	private static final String tag = "HTTP-NET";

	/**
	 * The URL is httpAddress followed by targetURL. The result is the body for any status code,
	 * Constants.NET_ERROR_TIME_OUT on a connect timeout, and null for other failures raised before
	 * the body is read.
	 */
	public static String DWHttpPost(List<BasicNameValuePair> params,
			String targetURL, String httpAddress) {
		String url = httpAddress + targetURL;
		Log.i(tag, "URL:" + url);
		HttpResponse response = null;
		String responseStr = null;
		if (params != null) {
			for (BasicNameValuePair nameValuePair : params) {
				Log.i(tag, nameValuePair.getName() + "----:"
						+ nameValuePair.getValue());
			}
		}
		try {
			HttpPost httppost = new HttpPost(url);
			if (params != null) {
				UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(params,
						HTTP.UTF_8);
				httppost.setEntity(uefe);
			}

			DefaultHttpClient client = new DefaultHttpClient();

			// Both limits are 10000 ms: one for opening the connection, one for waiting on data
			// from the socket.
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					10000);
			response = client.execute(httppost);

			// The body is read before the status is checked, so non-200 replies also return their
			// body to the caller.
			responseStr = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			Log.i(tag, "respond code:" + response.getStatusLine().getStatusCode());
			Log.i(tag, "respond str:" + responseStr);
			if (response.getStatusLine().getStatusCode() != 200) {
				// 请求失败时记录参数（文件数据除外）及返回内容
				if (params != null) {
					for (BasicNameValuePair nameValuePair : params) {
						// Names containing fileData, such as the fileData0 and fileData1 keys
						// MediaUtil adds, are skipped so Base64 photo data stays out of the log.
						if(nameValuePair.getName().contains("fileData"))continue;
						Utils.writeLogToSd("DWHttpPost", nameValuePair.getName(),
								nameValuePair.getValue()
								);
					}
				}
				Utils.writeLogToSd("DWHttpPost", "DWHttpPost",
						response.getStatusLine().getStatusCode() + responseStr );
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			responseStr = Constants.NET_ERROR_TIME_OUT;
			Utils.writeLogToSd("ConnectTimeoutException", "http", getStackMsg(e));

		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			Log.e(tag, "request error:" + e.getMessage());
			Utils.writeLogToSd("HttpHostConnectException", "http", getStackMsg(e));
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Log.e(tag, "request error:" + e.getMessage());
			Utils.writeLogToSd("ClientProtocolException", "http", getStackMsg(e));
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(tag, "request error:" + e.getMessage());
			Utils.writeLogToSd("IOException", "http", getStackMsg(e));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(tag, "request error:" + e.getMessage());
			Utils.writeLogToSd("Exception", "http", getStackMsg(e));
		}

		if (responseStr != null && "".equals(responseStr)) {
		}
		return responseStr;

	}

	/**
	 * Gives the message, when present, followed by one line per stack frame, each ending in a
	 * newline.
	 */
	private static String getStackMsg(Exception e) {
		StringBuffer sb = new StringBuffer();
		StackTraceElement[] stackArray = e.getStackTrace();
		if (e.getMessage() != null) {
			sb.append(e.getMessage() + "\n");
		}
		for (int i = 0; i < stackArray.length; i++) {
			StackTraceElement element = stackArray[i];
			sb.append(element.toString() + "\n");
		}
		return sb.toString();
	}

	private static final int RESOURCE_COUNT_PER_PAGE = 1000;

	public static int UploadFile(String account, String content, String type) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userAcc", account));
		// The file name is account, time in milliseconds, type and .log run together, for example
		// u1<millis>crash.log for account u1 and type crash.
		params.add(new BasicNameValuePair("fileName", account + System.currentTimeMillis() + type + ".log"));
		params.add(new BasicNameValuePair("fileData", content));
		params.add(new BasicNameValuePair("logType", type));

		String responseStr = NetRequest.DWHttpPost(params,
				"/TerminalLogNController/terinsertData?",
				Constants.URL_SERVER);

		return parseUpload(responseStr);
	}

	/**
	 * Returns 0 when the text contains success anywhere and -1 otherwise, including for null, for
	 * empty text and for a timeout value lacking that word.
	 */
	public static int parseUpload(String string) {
		int result = -1;

		if (!TextUtils.isEmpty(string)) {
			if (string.contains("success")) {
				result = 0;
			}
		}

		return result;
	}

}
