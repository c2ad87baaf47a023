package com.valtevio.jobmanage;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.valtevio.jobmanage.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The build brings the app's classes and resources into Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {

    @Test
    public void storedListComesBackFromTheAppsPreferences() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("工单管理", app.getString(R.string.app_name));
        SharedPreferencesUtil.getInstance(app, "smoke");
        SharedPreferencesUtil.saveArray("picks", Arrays.asList("打卡信息", "回款跟进"));
        List<String> back = SharedPreferencesUtil.loadArray("picks", new java.util.ArrayList<>());
        assertEquals(Arrays.asList("打卡信息", "回款跟进"), back);
    }
}
