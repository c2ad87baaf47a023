/*
 * Shows pictures passed in by intent in a pager and stamps the current one through
 * Utilbitmap.addTimeToPicture, but only after a stored, encrypted signature file for the logged-in
 * account decrypts to a readable bitmap. The static isSign flag links the steps: onCreate sets it,
 * a successful stamp clears it, and the next-step button refuses to continue while it is still
 * set. Once stamped, it checks three runtime permissions and opens ReadOutActivity for a result.
 * Result 111 repeats the check and stamp and shows the output on the current page, and result 122
 * is passed back to this activity's caller. Meanwhile, from each onResume, Baidu location updates
 * copy coordinates into fields and into Utilbitmap.bdLocation.
 */
package com.valtevio.jobmanage.gcgl.safe;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.gcgl.safe.adapter.SignPagerAdapter;
import com.valtevio.jobmanage.gcgl.safe.bean.SalfBean;
import com.valtevio.jobmanage.gcgl.safe.utils.MyLocationListener;
import com.valtevio.jobmanage.gcgl.safe.utils.Util;
import com.valtevio.jobmanage.gcgl.safe.utils.Utilbitmap;
import com.valtevio.jobmanage.util.CipherFile;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SignatureActivity extends BaseActivity {

    LinearLayout titleBack;
    TextView titleText;
    TextView titleTextButton;
    TextView notice1;
    ViewPager pager;
    LinearLayout linearLayout1;
    TextView startstep;
    TextView nextstep;
    //位置获取的回调
    private double latitude;
    private double longitude;
    /**
     * The same three permissions are checked on the next step and requested together with request
     * code 1 when any of them is missing.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    List<String> urls = new ArrayList<String>();

    private SalfBean salfBean;
    private SignPagerAdapter adapter;


    /**
     * Static, so it is shared with every other instance and code path; true means the current
     * picture has not been stamped yet.
     */
    public static boolean isSign = true;

    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    private MyLocationListener myListener = new MyLocationListener();
    LocationClient mLocationClient;
    /**
     * Indexed by pager position; index i here corresponds to ids.get(i), because the adapter gets
     * both lists.
     */
    private ArrayList<String> unsignlist = new ArrayList<>();
    private ArrayList<String> signlist = new ArrayList<>();
    private File file;

    private ArrayList<String> ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signaturelayout);
        ButterKnife.bind(this);
        unsignlist = getIntent().getStringArrayListExtra("pic");
        ids = getIntent().getStringArrayListExtra("ids");
        salfBean = (SalfBean) getIntent().getSerializableExtra("SALFBEAN");
        // Reset here because a static value left false by an earlier instance would otherwise let
        // the next step pass without a new stamp.
        isSign = true;
        //定位
        mLocationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);
        titleTextButton.setVisibility(View.GONE);
        titleText.setText("电子签名");
        // The adapter gets the same lists this activity indexes, so pager.getCurrentItem() selects
        // matching entries in unsignlist and ids.
        adapter = new SignPagerAdapter(unsignlist, this, ids);
        pager.setAdapter(adapter);

        pager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(ViewPager viewPager, PagerAdapter pagerAdapter, PagerAdapter pagerAdapter1) {
                // The ratio set here is what stamping later reads back as adapter.ratio.
                adapter.setRatio(0.83487654F);
            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Only the back, startstep and nextstep ids are handled; clicks from titleText,
     * titleTextButton and notice1 match no case and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.startstep:

                int currentItem = pager.getCurrentItem();

                String path0 = unsignlist.get(currentItem);
                UserBean user = Utils.readOAuth(this);
                // The key and the encrypted signature path are stored per account, under the
                // account name followed by "images_path_text3" and "images_path_text2". An empty
                // key stops here with a toast asking the user to fetch or update the signature.
                String key = SharedPreferencesUtil.getString(user.account + "images_path_text3");

                if (TextUtils.isEmpty(key)) {
                    Toast.makeText(this, "签名文件缺失，请到“我”->“电子签名”获取或更新签名", Toast.LENGTH_SHORT).show();
                    return;
                } else {

                    String path = SharedPreferencesUtil.getString(user.account + "images_path_text2");
                    if (!path.isEmpty()) {
                        //解密
                        String outPath = decryptFile(key, path);
                        // The decrypted copy is read into memory and then deleted at once, so it
                        // exists on disk only for this check. A null bitmap means the decrypted
                        // file could not be decoded, and stamping is refused.
                        Bitmap bitmap1 = Util.getLoacalBitmap(outPath);
                        File file = new File(outPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        if (bitmap1 == null) {
                            Toast.makeText(this, "签名文件缺失，请到“我”->“电子签名”获取或更新签名", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        Toast.makeText(this, "签名文件缺失，请到“我”->“电子签名”获取或更新签名", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }

                // The check's bitmap is discarded; stamping works on the current unsigned picture,
                // with 100, 100, an empty string, the adapter ratio and the current id. isSign is
                // cleared only if no IOException is thrown.
                Bitmap bitmap = BitmapFactory.decodeFile(unsignlist.get(currentItem));
                try {
                    Utilbitmap.addTimeToPicture(bitmap, SignatureActivity.this, 100, 100, "", adapter.ratio, ids.get(currentItem));
                    isSign = false;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.nextstep:
                // While isSign is true only a toast is shown. Otherwise, on API 23 and above, the
                // three permissions are checked: if all are granted ReadOutActivity starts with
                // request code 100, and if not they are requested.
                if (isSign) {
                    Toast.makeText(SignatureActivity.this, "未签名", Toast.LENGTH_SHORT).show();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
                        int audioPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                        int wirtePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (cameraPermission == PackageManager.PERMISSION_GRANTED &&
                                audioPermission == PackageManager.PERMISSION_GRANTED &&
                                wirtePermission == PackageManager.PERMISSION_GRANTED) {
                            //签名赋值第二页
                            Intent intent2 = new Intent(SignatureActivity.this, ReadOutActivity.class);
                            // Workname and id are joined with no separator; for example workname
                            // "A" and id "7" give "A7".
                            intent2.putExtra("NAME", salfBean.getWorkname() + salfBean.getId());
                            intent2.putExtra("NAME2", salfBean.getWorkname() + salfBean.getTaskname());
                            intent2.putExtra("salfbean", salfBean);
                            intent2.putExtra("id", salfBean.getId());
                            intent2.putExtra("catalogid", salfBean.getCatalogid());
                            intent2.putExtra("safetecid", salfBean.getSafetecid());
                            intent2.putStringArrayListExtra("ids2", ids);
                            startActivityForResult(intent2, 100);
                        } else {
                            requestPermissions(PERMISSIONS, 1);

                        }
                    }
                }

                break;
        }
    }

    /**
     * The key is hashed five times, each CipherFile.md5(key, 16) result feeding the next round.
     * The plaintext goes beside the source, named from the text before the first ".png" match plus
     * "_1.png", so "/sd/sign.png" becomes "/sd/sign_1.png". The same expression gives the returned
     * path.
     */
    private static String decryptFile(String key, String path) {
        //指定每次需要进行的md5加密次数
        int md5Times = 5;
        for (int i = 0; i < md5Times; i++) {
            key = CipherFile.md5(key, 16);
        }
        CipherFile cipherFile = new CipherFile(key);
        cipherFile.decryptFile(path, path.split(".png")[0] + "_1.png");

        return path.split(".png")[0] + "_1.png";
    }

    /**
     * Runs on every onResume and configures high-accuracy mode, bd09ll coordinates, a 1000 ms
     * request interval and GPS before starting the client that onCreate created.
     */
    public void getLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//设置返回经纬度坐标类型

        option.setScanSpan(1000);//设置发起定位请求的间隔，单位ms

        option.setOpenGps(true);//设置是否使用gps

        option.setLocationNotify(true);//设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);
        // 5 * 60 * 1000 = 300000 ms, five minutes.
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果

        mLocationClient.setLocOption(option);

        //开始定位
        mLocationClient.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getLocation();
        // The callback is installed after start; each fix overwrites the fields and the static
        // Utilbitmap.bdLocation coordinates, so the latest position wins.
        myListener.setGetLocation(new MyLocationListener.GetLocation() {
            @Override
            public void getloaction(BDLocation location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                location.getLocType();
                Utilbitmap.bdLocation.lo = location.getLongitude();
                Utilbitmap.bdLocation.la = location.getLatitude();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myListener = null;
        // The client is stopped here, which ends the updates getLocation started.
        mLocationClient.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
                // Result 111 repeats the startstep signature check and stamping on the current
                // picture. It also puts the stamped bitmap into the iv_sign view of the page being
                // shown.
                if (resultCode == 111) {
                    //保存签名
                    int currentItem = pager.getCurrentItem();

                    String path0 = unsignlist.get(currentItem);

                    UserBean user = Utils.readOAuth(this);
                    String key = SharedPreferencesUtil.getString(user.account + "images_path_text3");

                    if (TextUtils.isEmpty(key)) {
                        Toast.makeText(this, "签名文件缺失，请到“我”->“电子签名”获取或更新签名", Toast.LENGTH_SHORT).show();
                        return;
                    } else {

                        String path = SharedPreferencesUtil.getString(user.account + "images_path_text2");
                        if (!path.isEmpty()) {
                            //解密
                            String outPath = decryptFile(key, path);
                            Bitmap bitmap1 = Util.getLoacalBitmap(outPath);
                            File file = new File(outPath);
                            if (file.exists()) {
                                file.delete();
                            }
                            if (bitmap1 == null) {
                                Toast.makeText(this, "签名文件缺失，请到“我”->“电子签名”获取或更新签名", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            Toast.makeText(this, "签名文件缺失，请到“我”->“电子签名”获取或更新签名", Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }


                    Bitmap bitmap = BitmapFactory.decodeFile(unsignlist.get(currentItem));
                    try {
                        Bitmap bitmap1 = Utilbitmap.addTimeToPicture(bitmap, SignatureActivity.this, 100, 100, "", adapter.ratio, ids.get(currentItem));
                        isSign = false;
                        // getPrimaryItem gives the page view currently displayed, so the stamped
                        // image appears on the page whose picture was stamped.
                        View page = adapter.getPrimaryItem();
                        ImageView view1 = (ImageView) page.findViewById(R.id.iv_sign);
                        view1.setImageBitmap(bitmap1);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Result 122 is handed on to this activity's caller, and the activity closes.
                if (resultCode == 122) {
                    SignatureActivity.this.setResult(122);
                    finish();
                }
    }

}
