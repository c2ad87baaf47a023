package com.valtevio.jobmanage.scanner;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * 二维码扫描界面（IntentIntegrator.setCaptureActivity 所用），即 zxing-android-embedded 的扫描界面
 */
public class CustomCaptureActivity extends CaptureActivity {
}
