/*
 * Shows a downloaded PDF as a vertical strip of page images under a back button, and for type 1
 * courses posts a learning record when the screen closes. onCreate reads the extras, records the
 * start time and builds the layout in code; showPages adds one screen-wide placeholder ImageView
 * per page and keeps the PdfRenderer open. Layout and scroll events call renderVisible, which
 * keeps bitmaps only for pages within about three screen heights of the viewport. finish uploads
 * at most once, and onDestroy closes the renderer.
 */
package com.valtevio.jobmanage.exam;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 培训课件（PDF）阅读：extras "file" 为已下载的 PDF 路径，"id" 为培训计划 id，"type" 1 表示未学课程，
 * "time" 为课程分钟数。逐页显示能渲染的页面；未学课程在离开时上传学习记录（开始、结束时间）。
 */
public class PDFViewActivity extends BaseActivity {

    private String planId;
    private int type;
    private String startTime;
    /**
     * Guards against a second upload, since finish can run more than once, from the back button
     * and from system back.
     */
    private boolean uploaded;
    /**
     * Stays open while the activity lives because pages render lazily during scrolling; null means
     * nothing can render.
     */
    private PdfRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String path = extras == null ? null : extras.getString("file");
        planId = extras == null || extras.get("id") == null ? "" : String.valueOf(extras.get("id"));
        // Read with getIntExtra, so a missing or differently typed extra gives 0 and no record is
        // uploaded.
        type = getIntent().getIntExtra("type", 0);
        startTime = getTime();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back);
        ScrollView scroll = new ScrollView(this);
        LinearLayout pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pages);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showPages(path, pages);
    }

    /** 渲染 PDF 各页；打不开时显示提示 */
    private void showPages(String path, final LinearLayout pages) {
        TextView tip = new TextView(this);
        // A null path and a missing file show the same message and leave renderer null, so
        // renderVisible returns at once.
        if (path == null || !new File(path).exists()) {
            tip.setText("文件不存在");
            pages.addView(tip);
            return;
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        try {
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer = new PdfRenderer(fd);
            // Each page is closed before the next opens because PdfRenderer allows only one open
            // page at a time.
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // Scales to screen width keeping the aspect ratio: a 612 by 792 page on a 1080 px
                // screen gets 792 * 1080 / 612 = 1397 px after integer division.
                int height = page.getHeight() * width / Math.max(1, page.getWidth());
                page.close();
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                pages.addView(image, new LinearLayout.LayoutParams(width, Math.max(1, height)));
            }
            this.renderer = renderer;
            ViewTreeObserver observer = ((View) pages.getParent()).getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    renderVisible(pages);
                }
            });
            observer.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    renderVisible(pages);
                }
            });
        } catch (Throwable e) {
            LogDog.e("PDF" + e);
            tip.setText("无法显示该文件：" + new File(path).getName());
            pages.addView(tip);
        }
    }

    /** 只为可见区域附近的页面保留位图 */
    private void renderVisible(LinearLayout pages) {
        View parent = (View) pages.getParent();
        if (renderer == null || parent.getHeight() == 0) {
            return;
        }
        // The band reaches one screen above and one below the visible one: height 1000 and scrollY
        // 2500 give 1500 to 4500.
        int top = parent.getScrollY() - parent.getHeight();
        int bottom = parent.getScrollY() + 2 * parent.getHeight();
        for (int i = 0; i < pages.getChildCount(); i++) {
            // Child index doubles as page index, which holds because on success the strip contains
            // only page images, added in order.
            if (!(pages.getChildAt(i) instanceof ImageView)) {
                continue;
            }
            ImageView image = (ImageView) pages.getChildAt(i);
            if (image.getBottom() < top || image.getTop() > bottom) {
                // Releases this view's reference to an out-of-range bitmap; the page is rendered
                // again if it comes back into the band.
                image.setImageDrawable(null);
            } else if (image.getDrawable() == null) {
                try {
                    PdfRenderer.Page page = renderer.openPage(i);
                    // The bitmap takes the placeholder's size and is filled white first, so areas
                    // without page content show white instead of transparent.
                    Bitmap bitmap = Bitmap.createBitmap(image.getLayoutParams().width, image.getLayoutParams().height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page.close();
                    image.setImageBitmap(bitmap);
                } catch (Throwable e) {
                    LogDog.e("PDF" + e);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The flag is set before the request so a repeated finish call cannot send a second
        // record.
        if (type == 1 && !uploaded) {
            uploaded = true;
            uploadLearningPath();
        }
        super.finish();
    }

    /** 上传学习记录（与视频课程相同的接口） */
    private void uploadLearningPath() {
        UserBean user = Utils.readOAuth(this);
        AbRequestParams params = new AbRequestParams();
        params.put("account", user.account);
        params.put("planId", planId);
        params.put("stabgTime", startTime);
        params.put("staedTime", getTime());
        params.put("user_account", user.account);
        // The request is asynchronous and its outcome is only logged; the activity finishes
        // without waiting and nothing is retried.
        AbHttpUtil.getInstance(getApplicationContext()).post("https://training.example/" + Constants.URL_TRAIN_UPDATA, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        LogDog.i("学习记录content=" + content);
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        LogDog.i("学习记录上传失败 statusCode=" + statusCode);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
