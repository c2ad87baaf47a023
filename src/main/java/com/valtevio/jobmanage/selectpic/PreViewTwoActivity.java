package com.valtevio.jobmanage.selectpic;

import android.app.Activity;

public class PreViewTwoActivity extends Activity {
}
