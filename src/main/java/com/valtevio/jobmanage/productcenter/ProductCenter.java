/*
 * Shows a swipeable product catalogue and lets the user fetch each product's attachment. onCreate
 * binds the views and calls getdata, which posts the logged-in account to the server, parses the
 * JSON reply into productlist and hands it to initpager to build one page per product. The
 * download button's label tracks whether the current product's attachment already exists under the
 * Product folder of external storage. onViewClicked either opens that local file or calls
 * download, whose callback opens the saved file and changes the label. productlist and viewLists
 * share indexes, and initpager must run only after productlist is filled.
 */
package com.valtevio.jobmanage.productcenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.finance.CallOtherOpeanFile;
import com.valtevio.jobmanage.gcgl.safe.BaseActivity;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 产品中心页面
 */
public class ProductCenter extends BaseActivity {

    /**
     * Filled in by ProductCenter$$ViewBinder during ButterKnife.bind and set back to null by its
     * unbind, so these are usable only after bind in onCreate.
     */
    ImageView back;
    ViewPager viewpager;
    Button download;
    /**
     * Products from the server in page order; every lookup through viewpager.getCurrentItem()
     * indexes into this list, so it must keep the same length and order as viewLists.
     */
    private List<Product> productlist = new ArrayList<>();
    /**
     * One dialog shared by list loading and downloading; cancelProgressDialog dismisses it and
     * sets this back to null.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Local folder for downloaded attachments, such as the external storage root plus /Product;
     * saved files are named after the product, not after the server file.
     */
    private String fileDir2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Product";
    private AbHttpUtil mAbHttpUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prodductlayout);
        ButterKnife.bind(this);
        // getdata is asynchronous, so productlist is still empty here; the pages and the button
        // label are filled later by initpager, called from the response callback.
        getdata();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Recomputes the button label for the newly selected page, using the same path rule as
            // initpager and onViewClicked.
            @Override
            public void onPageSelected(int position) {
                String filename = "";
                String fileDir3 = "";
                //设置附件下载路径
                String file = productlist.get(viewpager.getCurrentItem()).getPpt();
                // Keeps the server file's extension but uses the product name: ppt
                // product/123_plan.pptx with name Alpha gives Product/Alpha.pptx for both paths.
                if (file != null && file.contains(".")) {
                    int dot = file.lastIndexOf(".");
                    String prefix = (dot == -1) ? "" : file.substring(dot);
                    filename = fileDir2 + "/" + productlist.get(viewpager.getCurrentItem()).getProductName() + prefix;
                    fileDir3 = fileDir2 + "/" + productlist.get(viewpager.getCurrentItem()).getProductName() + prefix;
                } else {
                    // With no ppt path or no extension, both Alpha.ppt and Alpha.pptx are checked,
                    // so finding either one counts as already downloaded.
                    filename = fileDir2 + "/" + productlist.get(viewpager.getCurrentItem()).getProductName() + ".ppt";
                    fileDir3 = fileDir2 + "/" + productlist.get(viewpager.getCurrentItem()).getProductName() + ".pptx";

                }
                File file2 = new File(filename);
                File file3 = new File(fileDir3);
                // An existing local file gives the open label even when ppt is empty; otherwise a
                // non-empty ppt gives the download label, and a null or empty one gives the
                // preparing label, which onViewClicked treats as do nothing.
                if (file2.exists() || file3.exists()) {
                    download.setText("解决方案-打开");
                } else {
                    if (productlist.get(viewpager.getCurrentItem()).getPpt() != null && !productlist.get(viewpager.getCurrentItem()).getPpt().equals("")) {
                        download.setText("解决方案-下载");
                    }else {
                        download.setText("正在准备中");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static void main(String[] args){
        String filepath = "product/1635232179697_小程序开发规范.docx";
        String[] nn = filepath.split(".");
        System.out.println(nn);
    }


    /**
     * 文件下载
     **/
    public void download(String fileDir, String savePath) {
        // The dialog cannot be cancelled by Back or by an outside touch, so it stays up until
        // onSuccess or onFailure dismisses it.
        showProgressDialog(ProductCenter.this, "正在下载", false);
        //下载地址
        String url = Constants.URL_SERVER + "Attachment0Controller/downloadFile?relationPath=" + fileDir;
        HttpUtils http = new HttpUtils();
        // savePath is the local name chosen in onViewClicked, so the file is saved where the label
        // checks look for it.
        http.download(url, savePath, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                Header[] headers = responseInfo.getAllHeaders();
                for (int i = 0; i < headers.length; i++) {
                    Log.e("onSuccess22: ", headers[i].getName() + "," + headers[i].getValue());
                    if (headers[i].getValue().contains("filename")) {
                        headers[i].getValue();
                    }
                }
                cancelProgressDialog();
                // Rebuilds the paths from the page that is current when the download completes,
                // instead of reusing savePath, and opens the file matching that page's product
                // name.
                CallOtherOpeanFile openFile = new CallOtherOpeanFile();
                try {
                    String filename = "";
                    String fileDir3 = "";
                    //设置附件下载路径
                    String file = productlist.get(viewpager.getCurrentItem()).getPpt();
                    if (file.contains(".")) {
                        int dot = file.lastIndexOf(".");
                        String prefix = (dot == -1) ? "" : file.substring(dot);
                        filename = fileDir2 + "/" + productlist.get(viewpager.getCurrentItem()).getProductName() + prefix;
                        fileDir3 = fileDir2 + "/" + productlist.get(viewpager.getCurrentItem()).getProductName() + prefix;
                    } else {
                        filename = fileDir2 + "/" + productlist.get(viewpager.getCurrentItem()).getProductName() + ".ppt";
                        fileDir3 = fileDir2 + "/" + productlist.get(viewpager.getCurrentItem()).getProductName() + ".pptx";
                    }
                    File file2 = new File(filename);
                    File file3 = new File(fileDir3);
                    // Prefers the first path. With an extension both paths name the same file;
                    // without one, the .ppt name is the one download saved to.
                    if (file2.exists()) {
                        openFile.openFile(ProductCenter.this, new File(filename));
                    } else {
                        openFile.openFile(ProductCenter.this, new File(fileDir3));
                    }
                } catch (Exception e) {
                    // A failure to open the file is only logged, and the label below is still
                    // switched to open.
                    LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                }
                download.setText("解决方案-打开");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The label is left unchanged on failure, so the user can tap download again.
                cancelProgressDialog();
                LogDog.e(msg);
                LogDog.e(error);
                AbToastUtil.showToast(ProductCenter.this, "下载异常");
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Prebuilt page views, one per product at the same index; the adapter hands out these views
     * instead of inflating pages on demand.
     */
    private List<View> viewLists = new ArrayList<>();

    /**
     * Builds every page at once from productlist, then sets the download label for the current
     * page directly.
     */
    public void initpager() {
        for (int i = 0; i < productlist.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.productitem_layout, null, false);
            TextView content = (TextView) view.findViewById(R.id.content);
            //标题
            TextView title = (TextView) view.findViewById(R.id.title);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            // Glide loads the preview image asynchronously from the server's preview endpoint,
            // using the product's preview path.
            Glide.with(this).load(Constants.URL_SERVER + "Attachment0Controller/previewFile?relationPath=" + productlist.get(i).getPreview()).into(image);
            title.setText(productlist.get(i).getProductName());
            content.setText(productlist.get(i).getDescribe());
            viewLists.add(view);
        }
        MyViewPagerAdapter adapter = new MyViewPagerAdapter();
        viewpager.setAdapter(adapter);
        // Skipped for an empty list, where get on the current item would be out of range; the
        // button then keeps its current text.
        if (productlist.size() > 0) {
            String filename = "";
            String fileDir3 = "";
            //设置附件下载路径
            String file = productlist.get(viewpager.getCurrentItem()).getPpt();
            if (file != null && file.contains(".")) {
                int dot = file.lastIndexOf(".");
                String prefix = (dot == -1) ? "" : file.substring(dot);
                filename = fileDir2 + "/" + productlist.get(viewpager.getCurrentItem()).getProductName() + prefix;
                fileDir3 = fileDir2 + "/" + productlist.get(viewpager.getCurrentItem()).getProductName() + prefix;
            } else {
                filename = fileDir2 + "/" + productlist.get(viewpager.getCurrentItem()).getProductName() + ".ppt";
                fileDir3 = fileDir2 + "/" + productlist.get(viewpager.getCurrentItem()).getProductName() + ".pptx";

            }
            File file2 = new File(filename);
            File file3 = new File(fileDir3);
            if (file2.exists() || file3.exists()) {
                download.setText("解决方案-打开");
            } else {
                if (productlist.get(viewpager.getCurrentItem()).getPpt() != null && !productlist.get(viewpager.getCurrentItem()).getPpt().equals("")) {
                    download.setText("解决方案-下载");
                }else {
                    download.setText("正在准备中");
                }

            }
        }
    }

    /**
     * Each page is its prebuilt view, and that view also serves as the page key: instantiateItem
     * attaches and returns it, isViewFromObject compares by identity, and destroyItem detaches it.
     */
    class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewLists.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(viewLists.get(position));
            return viewLists.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            // The count comes from viewLists, not productlist; initpager fills both together so
            // they stay the same size.
            return viewLists.size();
        }

        private void initviews() {


        }
    }

    /**
     * Handles the two clicks wired by the binder: back closes the screen, and download opens or
     * fetches the current product's attachment.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.download:
                // The preparing label means there is no attachment to fetch, so the tap is
                // ignored.
                if (download.getText().toString().equals("正在准备中")){
                    return;
                }
                // Makes sure the Product folder exists before a download writes into it. A plain
                // file with that name is deleted first, and mkdir creates only this last folder
                // level.
                File fileParent = new File(fileDir2);
                // 判断文件是否已经存在。存在就删除
                if (fileParent.exists() && !fileParent.isDirectory()) {
                    fileParent.delete();
                }
                // 判断文件目录是否已经存在
                if (!fileParent.exists()) {
                    // 新建文件目录
                    fileParent.mkdir();
                }
                // With no pages, productlist may be empty, so no product is looked up.
                if (viewLists.size() > 0) {
                    String filename = "";
                    String fileDir3 = "";
                    //设置附件下载路径
                    String file = productlist.get(viewpager.getCurrentItem()).getPpt();
                    if (file != null && file.contains(".")) {
                        int dot = file.lastIndexOf(".");
                        String prefix = (dot == -1) ? "" : file.substring(dot);
                        filename = fileDir2 + "/" + productlist.get(viewpager.getCurrentItem()).getProductName() + prefix;
                        fileDir3 = fileDir2 + "/" + productlist.get(viewpager.getCurrentItem()).getProductName() + prefix;
                    } else {
                        filename = fileDir2 + "/" + productlist.get(viewpager.getCurrentItem()).getProductName() + ".ppt";
                        fileDir3 = fileDir2 + "/" + productlist.get(viewpager.getCurrentItem()).getProductName() + ".pptx";
                    }
                    File file2 = new File(filename);
                    File file3 = new File(fileDir3);
                    // If the file is already on disk it is opened, preferring the first path as
                    // download's callback does; otherwise it is fetched from the ppt relation path
                    // and saved to filename.
                    if (file2.exists() || file3.exists()) {
                        CallOtherOpeanFile openFile = new CallOtherOpeanFile();
                        try {
                            if (file2.exists()) {
                                openFile.openFile(ProductCenter.this, new File(filename));
                            } else {
                                openFile.openFile(ProductCenter.this, new File(fileDir3));
                            }
                        } catch (Exception e) {
                            LogDog.e("其它信息 打开附件列表" + e.getLocalizedMessage());
                        }
                    } else {
                        download(productlist.get(viewpager.getCurrentItem()).getPpt(), filename);
                    }

                }
                break;
        }
    }

    /**
     * Reuses an open dialog and only updates its message and cancel flags; after
     * cancelProgressDialog has run, a new dialog is built for the given context.
     */
    public void showProgressDialog(Context context, String message, boolean isCancel) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancel);// 设置是否可以通过点击Back键取消
        mProgressDialog.setCanceledOnTouchOutside(isCancel);
        // 设置在点击Dialog外是否取消Dialog进度条
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Posts the account from Utils.readOAuth to the product list endpoint with a 10 second
     * timeout, and expects a JSON array of Product in reply.
     */
    private void getdata() {
        showProgressDialog(this, "正在获取", false);
        //实例化
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        //设置超时时间
        mAbHttpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        params.put("account",String.valueOf(Utils.readOAuth(this).account));
        mAbHttpUtil.post(Constants.URL_SERVER+"/ProductCenterControllerForAPI/loadProductListForAndroid", params,new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // A null body is reported with the same connection-error toast as a failed
                // request.
                if (content == null) {
                    AbToastUtil.showToast(getApplicationContext(), "服务器连接异常");
                } else {
                    Log.e("onSuccess: ", content);
                    // 解析数据
                    Gson gson = new Gson();
                    //获取type
                    java.lang.reflect.Type type = new TypeToken<ArrayList<Product>>() {
                    }.getType();
                    //解析
                    List<Product> productlists;
                    try {
                        // Malformed JSON is turned into the null case handled below instead of
                        // being thrown.
                        productlists = gson.fromJson(content, type);
                    } catch (JsonSyntaxException e) {
                        productlists = null;
                    }
                    // Gson gives null for an empty body, which is told like a body that is no JSON.
                    if (productlists == null) {
                        AbToastUtil.showToast(getApplicationContext(), "服务器连接异常");
                        return;
                    }
                    // Appends the products to the existing list and then builds the pages, which
                    // keeps the rule that productlist is filled before initpager runs.
                    productlist.addAll(productlists);
                    initpager();
                }

            }

            // 获取数据失败执行
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // 记得将对话框去掉（错误页面除开）
                cancelProgressDialog();
                // Any HTTP failure shows the same connection-error toast; productlist stays empty
                // and no pages are built.
                AbToastUtil.showToast(getApplicationContext(), "服务器连接异常");
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
