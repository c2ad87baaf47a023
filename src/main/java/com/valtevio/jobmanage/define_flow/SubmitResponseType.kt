/*
 * Type token that lets Gson parse submit responses as a BaseResponse with an untyped payload.
 */
package com.valtevio.jobmanage.define_flow

import com.google.gson.reflect.TypeToken
import com.valtevio.jobmanage.bean.BaseResponse

class SubmitResponseType : TypeToken<BaseResponse<Any>>() {
}
