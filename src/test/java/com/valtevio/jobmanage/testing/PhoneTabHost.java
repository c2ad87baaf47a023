package com.valtevio.jobmanage.testing;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * TabHost runs Android's own code, as on a phone: Robolectric's default shadow adds each tab indicator to the host
 * itself, on top of each other, instead of to the TabWidget bar, and never makes them tappable.
 * robolectric.properties names these shadows.
 */
@Implements(TabHost.class)
public class PhoneTabHost extends ShadowViewGroup {

    /** Its tab specs keep their indicators as Android's own do. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
