/*
 * Captures BaseResponse<PostEvaluation> as a full generic type, so Gson can parse evaluation
 * responses into it.
 */
package com.valtevio.jobmanage.define_flow

import com.google.gson.reflect.TypeToken
import com.valtevio.jobmanage.bean.BaseResponse
import com.valtevio.jobmanage.bean.PostEvaluation

class EvaluationResponseType : TypeToken<BaseResponse<PostEvaluation>>() {
}
