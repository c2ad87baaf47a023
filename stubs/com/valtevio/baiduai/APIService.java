// Plain stand-in of the Baidu face cloud API (a sign-in service), written from the app's callers.
package com.valtevio.baiduai;

import android.util.Base64;

import com.valtevio.baiduai.exception.FaceError;
import com.valtevio.baiduai.model.RegResult;
import com.valtevio.baiduai.utils.OnResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Baidu face cloud (a sign-in service): it recognises no faces. It keeps the
 * registered pictures in memory and scores a picture 100 against a user whose registered picture
 * has the same bytes, else 0; answers come as the cloud's JSON (result.user_list with user_id,
 * user_info, score) through the listener.
 */
public class APIService {
	private static final APIService INSTANCE = new APIService();
	private final Map<String, byte[]> faces = new LinkedHashMap<String, byte[]>();
	private final Map<String, String> infos = new LinkedHashMap<String, String>();

	public static APIService getInstance() {
		return INSTANCE;
	}

	/** Registers a user's face picture. */
	public void reg(OnResultListener<RegResult> listener, File file, String uid, String userInfo) {
		store(listener, file, uid, userInfo);
	}

	/** Registers with an action; "replace" fails for a user not registered yet (error 223103). */
	public void reg2(OnResultListener<RegResult> listener, File file, String uid, String userInfo, String action) {
		synchronized (this) {
			if ("replace".equals(action) && !faces.containsKey(uid)) {
				listener.onError(new FaceError(223103, "user is not exist"));
				return;
			}
		}
		store(listener, file, uid, userInfo);
	}

	public void verify(OnResultListener<RegResult> listener, File file, String uid) {
		try {
			answer(listener, read(file), uid);
		} catch (IOException e) {
			listener.onError(new FaceError(222203, "image read failed"));
		}
	}

	public void verifyBase64(OnResultListener<RegResult> listener, String base64, String uid) {
		answer(listener, Base64.decode(base64, Base64.DEFAULT), uid);
	}

	public void identifyBase64(OnResultListener<RegResult> listener, String base64) {
		answer(listener, Base64.decode(base64, Base64.DEFAULT), null);
	}

	private void store(OnResultListener<RegResult> listener, File file, String uid, String userInfo) {
		try {
			byte[] image = read(file);
			synchronized (this) {
				faces.put(uid, image);
				infos.put(uid, userInfo);
			}
			RegResult result = new RegResult();
			result.setJsonRes(new JSONObject().put("error_code", 0).put("result", new JSONObject().put("user_id", uid)).toString());
			listener.onResult(result);
		} catch (IOException e) {
			listener.onError(new FaceError(222203, "image read failed"));
		} catch (JSONException e) {
			listener.onError(new FaceError(-1, e.getMessage()));
		}
	}

	/** Scores the picture against one user (uid) or all users (uid null). */
	private synchronized void answer(OnResultListener<RegResult> listener, byte[] image, String uid) {
		if (uid != null && !faces.containsKey(uid)) {
			listener.onError(new FaceError(223103, "user is not exist"));
			return;
		}
		try {
			JSONArray list = new JSONArray();
			for (Map.Entry<String, byte[]> e : faces.entrySet()) {
				if (uid != null && !uid.equals(e.getKey())) {
					continue;
				}
				list.put(new JSONObject().put("user_id", e.getKey()).put("user_info", "" + infos.get(e.getKey()))
						.put("score", Arrays.equals(e.getValue(), image) ? 100 : 0));
			}
			RegResult result = new RegResult();
			result.setJsonRes(new JSONObject().put("error_code", 0).put("result", new JSONObject().put("user_list", list)).toString());
			listener.onResult(result);
		} catch (JSONException e) {
			listener.onError(new FaceError(-1, e.getMessage()));
		}
	}

	private static byte[] read(File file) throws IOException {
		FileInputStream in = new FileInputStream(file);
		try {
			byte[] data = new byte[(int) file.length()];
			int off = 0, n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
			return data;
		} finally {
			in.close();
		}
	}
}
