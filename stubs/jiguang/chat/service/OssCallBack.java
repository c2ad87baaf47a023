// Small working replacement of the JChat module's OssCallBack, written from the app's callers: result of OssService.putImage.
package jiguang.chat.service;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface OssCallBack {

    /** url: the uploaded object's address. */
    void onSuccess(PutObjectRequest request, PutObjectResult result, String url);

    void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
}
