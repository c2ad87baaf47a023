/*
 * setAbContentView inflates oa_manage and fills the two @AbIocView fields, so wvContent exists
 * before it is configured. The page URL adds the signed-in account as the useraccount query value,
 * left empty when readOAuth gives null. The back key walks the WebView history first and leaves
 * the screen only when there is none; the back button always finishes.
 */
package com.valtevio.jobmanage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

/**
 * 论坛：在 WebView 中打开服务器上的论坛页面（地址在代码中没有给出，取主服务下的 bbs/）
 */
public class BBSWebActivity extends BaseActivity {

	/**
	 * The click attribute names btnBackClick, so that method has to keep this name, stay public
	 * and take a View.
	 */
	@AbIocView(click = "btnBackClick", id = R.id.btn_back)
	Button btnBack;
	@AbIocView(id = R.id.webview)
	WebView wvContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.oa_manage);
		UserBean mUserBean = Utils.readOAuth(getApplicationContext());
		// The account is appended as it is, with no URL encoding.
		String url = Constants.URL_SERVER + "bbs/?useraccount=" + (mUserBean == null ? "" : mUserBean.account);
		WebSettings settings = wvContent.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setBuiltInZoomControls(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser.
		wvContent.setWebViewClient(new WebViewClient());
		wvContent.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && wvContent.canGoBack()) {
			wvContent.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void btnBackClick(View v) {
		finish();
	}
}
