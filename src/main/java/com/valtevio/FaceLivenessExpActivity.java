/*
 * Runs after the inherited liveness check finishes: it takes the captured source frames, picks the
 * one whose key ranks highest, and sends its Base64 to a face service chosen by the launch extra
 * "type". Type 1 runs a face search, while types 2 and 3 verify the face against the stored
 * account. Each request reports through an OnResultListener callback, which reads the highest
 * "score" in the reply's "user_list" and ends the activity with a result code and extras for the
 * caller. mUserBean is filled just before a verify request so that the success handler can read
 * the account.
 */
package com.valtevio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.ui.utils.IntentUtils;
import com.codersun.fingerprintcompat.FingerManager;
import com.valtevio.baiduai.APIService;
import com.valtevio.baiduai.LoginResultActivity;
import com.valtevio.baiduai.exception.FaceError;
import com.valtevio.baiduai.model.RegResult;
import com.valtevio.baiduai.utils.OnResultListener;
import com.valtevio.baiduai.utils.PreferencesUtil;
import com.valtevio.baiduai.widget.ExampleApplication;
import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.past.PastChooseActivity;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.pickerimage.utils.FileUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceLivenessExpActivity extends FaceLivenessActivity {
    /**
     * Chooses what happens to the best frame: 1 means search, 2 means login with the photo saved,
     * 3 means verify only; any other value, including the default 0, only stores the bitmap.
     */
    private int type;
    private boolean mUploading = false;
    /**
     * Compared against 30 in the search callbacks to decide whether a failed search finishes the
     * activity.
     */
    private int mDetectCount = 30;
    /**
     * Set to false on every search outcome that finishes the activity.
     */
    private boolean mDetectTime = true;
    private static final int MSG_INITWAVE = 1003;
    /**
     * Read by displayData for the account name, so it is loaded from Utils.readOAuth before each
     * verify request is sent.
     */
    UserBean mUserBean;

    /**
     * 创建页面语句放在onCreate中
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加到销毁队列
        ExampleApplication.addDestroyActivity(this, "FaceLivenessExpActivity");
        // When the "type" extra is missing, type stays 0 and the completion callback does nothing
        // after storing the image.
        Intent intent = getIntent();
        if(intent != null){
            type = intent.getIntExtra("type",0);
        }

    }
    @Override
    // 活体检测结束回调
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap,
                                     int currentLivenessCount) {
        super.onLivenessCompletion(status, message, base64ImageCropMap,
                base64ImageSrcMap, currentLivenessCount);
        // mIsCompletion and mViewBg are inherited state; only a finished, successful check moves
        // on to image selection, while a timeout only makes the background view visible.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            getBestImage(base64ImageCropMap, base64ImageSrcMap);
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            if (mViewBg != null) {
                mViewBg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取活体检测图片中质量最好的那张图片进行后续操作
     */
    private void getBestImage(HashMap<String, ImageInfo> base64ImageCropMap,
                              HashMap<String, ImageInfo> base64ImageSrcMap) {
        String base64ImageStringSrc = null;
        // The sorted crop list stays local to this block; only the source map decides which image
        // is sent.
        if (base64ImageCropMap != null && base64ImageCropMap.size() > 0) {   // 由大到小排序
            List<Map.Entry<String, ImageInfo>> base64ImageCropMapList = new ArrayList<Map.Entry<String, ImageInfo>>(
                    base64ImageCropMap.entrySet());
            Collections.sort(base64ImageCropMapList,
                    new Comparator<Map.Entry<String, ImageInfo>>() {
                        @Override
                        public int compare(Map.Entry<String, ImageInfo> o1,
                                           Map.Entry<String, ImageInfo> o2) {
                            // Each key must have at least three "_"-separated parts with a float
                            // in the third, or split or parse throws; comparing str2 to str1 gives
                            // descending order, so a key ending in 0.9 sorts before one ending in
                            // 0.7.
                            String str1 = o1.getKey().split("_")[2];
                            String str2 = o2.getKey().split("_")[2];
                            return Float.valueOf(str2).compareTo(
                                    Float.valueOf(str1));
                        }
                    });

        }

        if (base64ImageSrcMap != null && base64ImageSrcMap.size() > 0) {
            List<Map.Entry<String, ImageInfo>> base64ImageSrcMapList = new ArrayList<Map.Entry<String, ImageInfo>>(
                    base64ImageSrcMap.entrySet());
            Collections.sort(base64ImageSrcMapList,
                    new Comparator<Map.Entry<String, ImageInfo>>() {
                        @Override
                        public int compare(Map.Entry<String, ImageInfo> o1,
                                           Map.Entry<String, ImageInfo> o2) {
                            // Same descending rule as for the crop map, so index 0 below holds the
                            // entry with the largest third key part.
                            String str1 = o1.getKey().split("_")[2];
                            String str2 = o2.getKey().split("_")[2];
                            return Float.valueOf(str2).compareTo(
                                    Float.valueOf(str1));
                        }
                    });

            // Only reached for a non-empty map; when the source map is null or empty,
            // base64ImageStringSrc stays null and the handlers below receive null.
            Map.Entry<String, ImageInfo> bestSrcImageEntry = base64ImageSrcMapList.get(0);
            base64ImageStringSrc = bestSrcImageEntry.getValue().getBase64();
        }
        // Stored in the shared IntentUtils instance before any request, so it is set even when the
        // type matches no branch.
        IntentUtils.getInstance().setBitmap(base64ImageStringSrc);
        if (type == 1) {
            faceSearch(base64ImageStringSrc);
        } else if (type == 2) {
            LogDog.e("打卡");
            faceLogin(base64ImageStringSrc);
        }else if(type == 3){
            LogDog.e("更新签到");
            checkFace(base64ImageStringSrc);
        }
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 人脸登录
     */
    private void faceLogin(final String base64) {
        // Catches both null and empty input, such as an empty source map, before any network call.
        if (TextUtils.isEmpty(base64)) {
            Toast.makeText(this,"人脸图片不存在",Toast.LENGTH_SHORT).show();
            return;
        }
        mUserBean = Utils.readOAuth(this);
        // The verify request is tied to this account; the same bean is read again in displayData
        // when the score passes.
        String userId = mUserBean.account;

        APIService.getInstance().verifyBase64(new OnResultListener<RegResult>() {
            @Override
            public void onResult(RegResult result) {
                // A null result returns without finishing, so the activity stays open.
                if (result == null) {
                    return;
                }
                displayData(result,base64);

            }

            @Override
            public void onError(FaceError error) {
                displayError(error);
            }
        }, base64, userId);
    }



    /**
     * 人脸校验
     */
    private void checkFace(final String base64) {
        if (TextUtils.isEmpty(base64)) {
            Toast.makeText(this,"人脸图片不存在",Toast.LENGTH_SHORT).show();
            return;
        }
        // Same account lookup as faceLogin; only the success handler differs.
        mUserBean = Utils.readOAuth(this);
        String userId = mUserBean.account;

        APIService.getInstance().verifyBase64(new OnResultListener<RegResult>() {
            @Override
            public void onResult(RegResult result) {
                if (result == null) {
                    return;
                }
                // Unlike displayData, this handler saves no image and no username.
                displayFcae(result,base64);
            }

            @Override
            public void onError(FaceError error) {
                error.printStackTrace();
                displayError(error);
            }
        }, base64, userId);
    }



    /**
     * 显示登录成功的相应结果/
     */
    private void displayData(RegResult result,String s) {
        // Both the log line and the empty check run on the raw JSON text before any parsing.
        final String res = result.getJsonRes();
        Log.d("VerifyLoginActivity", "res is:" + res);
        if (TextUtils.isEmpty(res)) {
            return;
        }
        // 取匹配分数最高的用户，分数达到80视为识别成功
        double maxScore = 0;
        try {
            JSONObject jsonObject = new JSONObject(res)
                    .optJSONObject("result");
            if (jsonObject != null) {
                JSONArray jsonArray = jsonObject.optJSONArray("user_list");
                // Expects "user_list" to be present inside "result"; optJSONArray gives null for a
                // missing key.
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject obj = (JSONObject) jsonArray.get(i);
                    if (obj == null) {
                        continue;
                    }
                    // getDouble throws if "score" is missing or not numeric, which exits the loop
                    // through the catch with maxScore as set so far.
                    double score = obj.getDouble("score");
                    if (score > maxScore) {
                        maxScore = score;
                        // These getString values are discarded, but a missing key still throws and
                        // ends the loop.
                        obj.getString("user_id");
                        obj.getString("user_info");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // maxScore starts at 0, so an empty list or non-positive scores fall into this branch;
        // 79.9 fails while 80.0 passes.
        if (maxScore < 80){
            Toast.makeText(this,"人脸识别分数过低",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this,"识别成功",Toast.LENGTH_SHORT).show();
            // Stores the account from mUserBean, loaded in faceLogin before the request.
            PreferencesUtil.putString("username",mUserBean.account);
            Intent intent = new Intent();
            if (type == 2) {
                // Turns the sent frame back into a Bitmap and saves it through FileUtil; the
                // returned path is kept under "facePath" in SharedPreferencesUtil for later reads.
                byte[] bitmapArray = Base64.decode(s, Base64.DEFAULT);
                Bitmap bitmap1 = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                String path = FileUtil.saveBitmap(bitmap1);
                LogDog.e(path);
                intent.putExtra("path", path);
                SharedPreferencesUtil.putString("facePath",path);
            }
            intent.putExtra("sign",true);
            // Success is signalled only by RESULT_OK followed by finish().
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 显示人脸识别登录成功的相应结果/
     */
    private void displayFcae(RegResult result,String s) {
        final String res = result.getJsonRes();
        Log.d("VerifyLoginActivity", "res is:" + res);
        if (TextUtils.isEmpty(res)) {
            return;
        }
        // 取匹配分数最高的用户，分数达到80视为识别成功
        double maxScore = 0;
        try {
            JSONObject jsonObject = new JSONObject(res)
                    .optJSONObject("result");
            if (jsonObject != null) {
                JSONArray jsonArray = jsonObject.optJSONArray("user_list");
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject obj = (JSONObject) jsonArray.get(i);
                    if (obj == null) {
                        continue;
                    }
                    // Only the maximum score is kept here; user_id and user_info are not read.
                    double score = obj.getDouble("score");
                    if (score > maxScore) {
                        maxScore = score;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same threshold as displayData: 80 passes, anything below it shows the low-score toast
        // and the activity stays open.
        if (maxScore < 80){
            Toast.makeText(this,"人脸识别分数过低",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this,"识别成功",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("sign",true);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The result code is the service's error code itself, so the caller gets a different code for
     * each error.
     */
    private void displayError(FaceError error) {
        LogDog.e(error.getErrorCode());
        LogDog.e(error);
        Intent intent = new Intent(this, PastChooseActivity.class);
        int errorCode = error.getErrorCode();
        intent.putExtra("errorCode",errorCode);
        // Finishing here ends the flow on every verify error.
        setResult(errorCode);
        finish();

    }



    /**
     * 人脸搜索
     *
     * @param base64 图片的base64
     */
    private void faceSearch(String base64) {
        // 人脸搜索，获得匹配的用户信息
        APIService.getInstance().identifyBase64(new OnResultListener<RegResult>() {
            @Override
            public void onResult(RegResult result) {
                // A null result clears mUploading and, with mDetectCount at 30 or more, shows a
                // toast and closes.
                if (result == null) {
                    mUploading = false;
                    if (mDetectCount >= 30) {
                        LogDog.e("人脸校验不通过30");
                        Toast.makeText(FaceLivenessExpActivity.this,"人脸校验不通过,请确认是否已注册",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    return;
                }

                final String res = result.getJsonRes();
                LogDog.i("res=" + res);

                if (TextUtils.isEmpty(res)) {
                    return;
                }
                // The id and info stay empty unless an entry with a score above 0 is parsed.
                double maxScore = 0;
                String user_id = "";
                String user_info = "";
                try {
                    JSONObject jsonObject = new JSONObject(res)
                            .optJSONObject("result");
                    if (jsonObject != null) {
                        JSONArray jsonArray = jsonObject.optJSONArray("user_list");
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject obj = (JSONObject) jsonArray.get(i);
                            if (obj == null) {
                                continue;
                            }
                            double score = obj.getDouble("score");
                            if (score > maxScore) {
                                maxScore = score;
                                // 具体的UID 可以作为使用人体库
                                user_id = obj.getString("user_id");
                                // 具体的用户组信息可以作为判定身份信息
                                user_info = obj.getString("user_info");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogDog.e("e1"+e.getLocalizedMessage());
                }
                // Strictly greater than 80, so a best score of exactly 80 goes to the failure
                // branch here even though it passes in displayData and displayFcae.
                if (maxScore > 80) {
                    Log.d("DetectLoginActivity", "onResult ok");
                    mDetectTime = false;
                    // 返回登录成功的结果，带上用户id、组别和分数
                    Intent intent = new Intent(FaceLivenessExpActivity.this,Main.class);
                    intent.putExtra("login_success", true);
                    intent.putExtra("user_info", user_info);
                    intent.putExtra("uid", user_id);
                    intent.putExtra("score", maxScore);
                    intent.putExtra("isperson",true);
                    // Success and the failure below both use result code 101, so the caller must
                    // tell them apart by the "login_success" and "isperson" extras.
                    setResult(101,intent);

                    // The fingerprint check runs only after a successful search and only changes
                    // fingerprint data in the SUPPORT case; the other cases are logged and the
                    // activity still finishes.
                    switch(FingerManager.checkSupport(FaceLivenessExpActivity.this)){
                        case SUPPORT:
                            //在确保系统指纹数据发生变化时
                            FingerManager.updateFingerData(FaceLivenessExpActivity.this);
                            break;
                        case SUPPORT_WITHOUT_DATA:
                            LogDog.e("请在系统录入指纹后再验证");
                            break;
                        case DEVICE_UNSUPPORTED:
                            LogDog.e("您的设备不支持指纹");
                            break;
                        default:
                            break;
                    }
                    finish();
                } else {

                    LogDog.e("onResult maxScore"+ maxScore);
                    // With mDetectCount at 30 or more, the failure is returned with errorCode
                    // 10001 and isperson false; otherwise mUploading is cleared and the activity
                    // stays open.
                    if (mDetectCount >= 30) {
                        LogDog.e("人脸校验不通过l");

                        mDetectTime = false;
                        Intent intent = new Intent(FaceLivenessExpActivity.this, LoginResultActivity.class);
                        intent.putExtra("login_success", false);
                        intent.putExtra("user_info", user_info);
                        intent.putExtra("uid", user_id);
                        intent.putExtra("score", maxScore);
                        // The "user_id" extra is a boolean false here, while success passes the id
                        // under "uid".
                        intent.putExtra("user_id",false);
                        intent.putExtra("errorCode",10001);
                        intent.putExtra("isperson",false);
                        setResult(101,intent);
                        finish();
                        return;
                    }
                    mUploading = false;
                }

            }

            @Override
            public void onError(FaceError error) {
                LogDog.i("识别错误" +error.getErrorCode());
                LogDog.i("识别错误" +error.getErrorMessage());
                error.printStackTrace();
                // Cleared before branching so that the flag is reset on every error path.
                mUploading = false;
                // This code ends with RESULT_OK, so callers must
                // check login_success and not only the result code.
                if (error.getErrorCode() == 216611) {
                    mDetectTime = false;
                    Intent intent = new Intent();
                    intent.putExtra("login_success", false);
                    intent.putExtra("error_code", error.getErrorCode());
                    intent.putExtra("error_msg", error.getErrorMessage());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // For other codes the result is code 101 with the service's error code, sent
                    // only when mDetectCount is at least 30.
                    mDetectTime = false;
                    LogDog.i("超过" + mDetectCount + "关闭");
                    if (mDetectCount >= 30) {
                        Intent intent = new Intent();
                        intent.putExtra("errorCode",error.getErrorCode());
                        intent.putExtra("isperson",false);
                        setResult(101,intent);
                        finish();
                    }
                }
            }
        }, base64);
    }

    /**
     * 删除上传的临时文件
     *
     * @param file 传入的文件
     */
    private void deleteFace(File file) {
        // Deletes only a file that exists; the boolean from delete() is not checked.
        if (file != null && file.exists()) {
            file.delete();
        }
    }



}
