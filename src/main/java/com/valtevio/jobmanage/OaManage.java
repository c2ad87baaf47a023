/*
 * Opens a fixed web page in an embedded WebView, with the signed-in user's account appended as a
 * query parameter. onCreate reads the stored user, refreshes the shared server address in
 * Constants from preferences, builds the URL and passes it to initWebView. initWebView configures
 * the WebView and loads the page. Downloads started inside the page go to an external viewer, and
 * the back button closes the screen.
 */
package com.valtevio.jobmanage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

public class OaManage extends BaseActivity{
	private SharedPreferences mPref;
	private DWApplication mApplication;
	private UserBean mUserBean;
	
	private String url2 = "http://oa.example/index.php?m=&c=Api&a=Index&url=index.php/Flow/folder?fid=confirm";
	
	/**
	 * The click handler is bound by method name, so the click value and btnBackClick must stay in
	 * sync.
	 */
	@AbIocView(click = "btnBackClick", id = R.id.btn_back)
	Button btnBack;
	@AbIocView(id = R.id.webview)
	WebView wvContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.oa_manage);
		mApplication = (DWApplication) getApplication();
		mUserBean = Utils.readOAuth(getApplicationContext());
		mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
		// Overwrites the static Constants.URL_SERVER, which other screens read, falling back to
		// the built-in default when no "test_server" preference is stored.
		Constants.URL_SERVER = mPref.getString("test_server","http://203.0.113.66:8088");
		// url2 is an instance field, so the account is appended once per activity instance;
		// mUserBean is dereferenced without a null check.
		url2 += "&useraccount=" + mUserBean.account;
		Log.d("######", "访问地址：" + url2);
		initWebView(url2);
	}
	private void initWebView(String url) {
		wvContent.setBackgroundResource(R.color.white);
		wvContent.getSettings().setLoadsImagesAutomatically(true);
		wvContent.getSettings().setBuiltInZoomControls(true);
		wvContent.getSettings().setDefaultTextEncodingName("utf-8");
		wvContent.getSettings().setDomStorageEnabled(true);
		// No cached copy is used, so every visit fetches the page from the network.
		wvContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wvContent.getSettings().setJavaScriptEnabled(true);
		
		wvContent.setDownloadListener(new DownloadListener() {
			
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				 if (url != null && url.startsWith("http://")) {
                 	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                 	startActivity(intent);
                 	return;
				 }
			}
		});
		
		wvContent.loadUrl(url);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the default activity handling runs, so key presses are not routed to the WebView's
		// page history.
		return super.onKeyDown(keyCode, event);
	}
	public void btnBackClick(View v){
		finish();
	}
}
