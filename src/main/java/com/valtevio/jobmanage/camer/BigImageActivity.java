package com.valtevio.jobmanage.camer;

import android.app.Activity;

public class BigImageActivity extends Activity {
}
