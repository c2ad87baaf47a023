// Small working replacement of the JChat module's OssService, written from the app's callers: uploads through the Aliyun OSS Android SDK.
package jiguang.chat.service;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import jiguang.chat.utils.Config;

/**
 * Keys come from the system properties {@code jobmanage.oss.accessKeyId} and {@code jobmanage.oss.accessKeySecret}.
 * Callbacks arrive on the SDK's worker thread.
 */
public class OssService {
    public OSS mOss;
    private String bucketName = Config.getBucketName();

    /** endpoint: "http://host[:port]". */
    public void initOSS(Context context, String endpoint) {
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                System.getProperty("jobmanage.oss.accessKeyId", ""),
                System.getProperty("jobmanage.oss.accessKeySecret", ""));
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxErrorRetry(2);
        conf.setHttpDnsEnable(false);
        String host = Uri.parse(endpoint).getHost();
        // A bucket sub-domain cannot be formed on an IP address or localhost: the bucket goes in the path there.
        if (host != null && (host.equals("localhost") || host.matches("[0-9.]+|\\[?[0-9a-fA-F:]+\\]?"))) {
            conf.setPathStyleAccessEnable(true);
        }
        mOss = new OSSClient(context.getApplicationContext(), endpoint, credentialProvider, conf);
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    /** Uploads the local file as objectKey; on success the callback gets the object's public address. */
    public void putImage(Context context, final String objectKey, String localPath, final OssCallBack callBack) {
        if (mOss == null) {
            initOSS(context, "http://" + Config.getEndPoint());
        }
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, localPath);
        final String bucket = bucketName;
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                callBack.onSuccess(request, result, mOss.presignPublicObjectURL(bucket, objectKey));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                callBack.onFailure(request, clientException, serviceException);
            }
        });
    }
}
