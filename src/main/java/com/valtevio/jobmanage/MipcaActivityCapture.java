/*
 * Has no screen of its own: as soon as it is created it starts a zxing scan in the custom capture
 * activity. It then passes the decoded text back to its caller under the "result" extra and
 * closes.
 */
package com.valtevio.jobmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.valtevio.jobmanage.scanner.CustomCaptureActivity;

/**
 * 扫描条形码或二维码：扫描结果以 "result" 返回给调用者
 */
public class MipcaActivityCapture extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new IntentIntegrator(this).setCaptureActivity(CustomCaptureActivity.class).initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult scan = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or one with no contents, sets no result, so the caller sees
        // RESULT_CANCELED; finish runs in either case.
        if (scan != null && scan.getContents() != null) {
            Intent result = new Intent();
            result.putExtra("result", scan.getContents());
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
