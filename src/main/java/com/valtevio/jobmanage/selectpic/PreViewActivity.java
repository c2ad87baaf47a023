package com.valtevio.jobmanage.selectpic;

import android.app.Activity;

public class PreViewActivity extends Activity {
}
