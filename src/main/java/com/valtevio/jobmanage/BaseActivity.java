package com.valtevio.jobmanage;

import com.ab.activity.AbActivity;

/**
 * Base of the app's screens: AndBase's AbActivity, whose setAbContentView sets the layout and
 * fills the @AbIocView fields.
 */
public class BaseActivity extends AbActivity {
}
