/*
 * Shows a web page in a WebView with JavaScript, DOM storage and zoom enabled, after possibly
 * clearing stored cookies according to flags in the "jobManage" preferences. onCreate reads the
 * "cookie" and "isfirst" flags, wires the back button and calls loadView, which sets up the
 * WebView and loads url2. Downloads started in the page are handed to the system as an ACTION_VIEW
 * intent. The Back key steps back through web history before it closes the activity.
 */
package com.valtevio.jobmanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class Emailctivity extends BaseActivity implements View.OnClickListener {
     WebView wvContent;
    private String url2 = "http://203.0.113.10:6080/";
    private SharedPreferences shar;
    Button btnBack;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both flags below come from this private file; a missing "cookie" reads as false and a
        // missing "isfirst" reads as true.
        shar = getSharedPreferences("jobManage", Activity.MODE_PRIVATE);

        setContentView(R.layout.activity_emailctivity);
        wvContent = (WebView) this.findViewById(R.id.emailView);
        btnBack = (Button) this.findViewById(R.id.btn_email_back);
        btnBack.setOnClickListener(this);

        boolean flag = shar.getBoolean("cookie", false);
        boolean isfirsg = shar.getBoolean("isfirst", true);

        // Cookies are cleared only when isfirst is false and cookie is false; on a first run, or
        // when cookie is true, stored cookies are kept.
        if (!isfirsg) {//非第一次

            if (!flag) {//清除cookie
                synCookies();
            }
        }

        // loadView must run after findViewById above, since it uses wvContent straight away.
        loadView();

    }


    /**
     * 页面加载
     */
    private void loadView() {
        // 隐藏滚动条
        wvContent.setVerticalScrollBarEnabled(false);
        wvContent.setHorizontalScrollBarEnabled(false);
        // 设置WebView属性，能够执行Javascript脚本
        wvContent.getSettings().setJavaScriptEnabled(true);
        wvContent.getSettings().setSupportZoom(true);
        wvContent.getSettings().setDomStorageEnabled(true);

        // 把焦点给webview
        wvContent.requestFocus();
        // A wide viewport with overview mode fits the page width to the screen when it first
        // loads.
        wvContent.getSettings().setUseWideViewPort(true);
        wvContent.getSettings().setLoadWithOverviewMode(true);
         wvContent.getSettings().setSupportZoom(true);
         wvContent.getSettings().setBuiltInZoomControls(true);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        wvContent.setWebViewClient(new WebViewClient());

        wvContent.setDownloadListener(new MyWebViewDownLoadListener());

        wvContent.loadUrl(url2);

    }

    /**
     * 下载链接交给系统打开
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url1, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            //用Intent进行下载
            Uri uri = Uri.parse(url1);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }

    /**
     * Returns true after goBack so the key is consumed; with no history left, Back finishes the
     * activity and the event is also passed to the superclass.
     */
    public  boolean onKeyDown(int keyCode, KeyEvent event) {
        //  网页可回退时先回退，否则关闭页面
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && wvContent.canGoBack()) {
            wvContent.goBack();

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

        }


        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    public void synCookies() {

        // createInstance runs before the removals so that sync can be called at the end; the
        // removals act on the app-wide CookieManager, so they affect every WebView in the app and
        // not only wvContent.
        CookieSyncManager cookieSyncManager =
                CookieSyncManager.createInstance(wvContent.getContext());

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieSyncManager.sync();
    }
}
