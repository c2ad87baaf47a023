/*
 * Generic over the result type; RegActivity uses it with RegResult.
 */
package com.valtevio.baiduai.utils;

import com.valtevio.baiduai.exception.FaceError;

/**
 * Answer of a face cloud call: the parsed result, or the error.
 */
public interface OnResultListener<T> {
	void onResult(T result);

	void onError(FaceError error);
}
