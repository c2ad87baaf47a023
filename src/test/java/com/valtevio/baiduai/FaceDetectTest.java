/*
 * A Robolectric test that the face registration screen, FaceDetectActivity, saves no face when the
 * face SDK lacks its licence. A three-byte file is named through the
 * FaceLivenessActivity.PROP_IMAGE system property, the SDK is initialised, the screen is built and
 * the main looper is drained. The screen must then stay open, show the 人脸采集失败 toast and leave no
 * head_tmp.jpg path.
 */
package com.valtevio.baiduai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.valtevio.baiduai.utils.ImageSaveUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Register my face: the capture screen runs only with the face SDK's licence, and the app ships none. */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void withoutTheLicenceNoFaceIsCaptured() throws Exception {
        File face = folder.newFile("face.jpg");
        Files.write(face.toPath(), new byte[]{1, 2, 3});
        // System properties are process-wide, so this one is cleared in finally to keep later
        // tests in the same JVM from seeing it.
        System.setProperty(FaceLivenessActivity.PROP_IMAGE, face.getPath());
        try {
            FaceSDKManager.getInstance().initialize(RuntimeEnvironment.getApplication(), "YOUR_FACE_LICENSE_ID",
                    "idl-license.face-android", null);
            FaceDetectActivity screen = Robolectric.buildActivity(FaceDetectActivity.class).setup().get();
            // Runs the posted main-thread work, so the toast and any save have already happened
            // when the checks run.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(screen.isFinishing());
            assertEquals("人脸采集失败", ShadowToast.getTextOfLatestToast());
            assertNull(ImageSaveUtil.loadCameraBitmapPath(screen, "head_tmp.jpg"));
        } finally {
            System.clearProperty(FaceLivenessActivity.PROP_IMAGE);
        }
    }
}
