/*
 * Checks app start and one signed-in screen: the Robolectric application must be the DWApplication
 * singleton, with ImageLoader already initialised. A user with account 1001 is stored through
 * Utils.saveOAuth before OaManage is built. The web view's last URL must end with the account as
 * the useraccount parameter, and tapping back must finish the screen.
 */
package com.valtevio.jobmanage;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's Application starts, and a BaseActivity screen opens for the user that sign-in stored. */
@RunWith(RobolectricTestRunner.class)
public class CoreStartTest {

    @Test
    public void oaScreenOpensForTheSignedInUser() {
        DWApplication app = (DWApplication) RuntimeEnvironment.getApplication();
        assertSame(app, DWApplication.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());

        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        // Saved before buildActivity, so the account is already stored when the screen builds its
        // URL.
        Utils.saveOAuth(user, app);

        OaManage screen = Robolectric.buildActivity(OaManage.class).setup().get();
        WebView web = screen.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&useraccount=1001"));

        BackendTest.tap(screen.findViewById(R.id.btn_back));
        assertTrue(screen.isFinishing());
    }
}
