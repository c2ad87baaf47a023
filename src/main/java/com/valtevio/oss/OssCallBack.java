/*
 * Callback for the outcome of an OSS put-object upload, reporting the request with either its
 * result and endpoint or the client and service exceptions.
 */
package com.valtevio.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface OssCallBack {
    void onSuccess(PutObjectRequest request, PutObjectResult result, String endPoint);

    void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException);
}
