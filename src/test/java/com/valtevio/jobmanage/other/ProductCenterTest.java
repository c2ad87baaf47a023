/*
 * Checks the product centre end to end. It signs in account 1001, queues the product list and a
 * download body, then builds ProductCenter, which requests the list on setup and pages the
 * products in a ViewPager. Tapping download asks for the product's ppt path and writes the body to
 * external storage. The file is named after the product, for example productName 智慧工地 with ppt
 * f/site.pptx gives Product/智慧工地.pptx.
 */
package com.valtevio.jobmanage.other;

import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.assertShown;
import static com.valtevio.jobmanage.payment.PaymentDetailsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.productcenter.ProductCenter;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.BackendStandIn;

/**
 * The product centre (the dashboard's 智慧产品 shortcut starts ProductCenter with a plain intent): the products are
 * shown, and a product's file is downloaded.
 */
public class ProductCenterTest extends BackendTest {

    @Test
    public void productsAreShownAndTheFileIsDownloaded() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        answer("/ProductCenterControllerForAPI/loadProductListForAndroid",
                "[{\"id\":1,\"productName\":\"智慧工地\",\"describe\":\"现场监控\",\"preview\":\"p/1.png\",\"ppt\":\"f/site.pptx\"}]");
        // The body is written to disk as it is, so any text serves as the file's content.
        answer("/Attachment0Controller/downloadFile", "PPTX");
        ProductCenter screen = Robolectric.buildActivity(ProductCenter.class).setup().get();

        assertEquals("1001", awaitRequest("/ProductCenterControllerForAPI/loadProductListForAndroid").params.get("account"));
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // One product in the answer gives one page.
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        assertShown(screen, "智慧工地", "现场监控");

        Button download = screen.findViewById(R.id.download);
        tap(download);
        BackendStandIn.Request sent = awaitRequest("/Attachment0Controller/downloadFile");
        // The download goes by query string, with relationPath set to the product's ppt value.
        assertEquals("relationPath=f/site.pptx", sent.query);
        // getText returns a CharSequence, so contentEquals compares its text. The new label marks
        // the download as finished.
        idleUntil(() -> "解决方案-打开".contentEquals(download.getText()));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Product/智慧工地.pptx").isFile());
    }
}
