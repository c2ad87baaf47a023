/*
 * Generic response wrapper holding a status code, message and payload rtn.
 */
package com.valtevio.jobmanage.bean

data class BaseResponse<out T>(
    val code: Int,
    val message: String,
    val rtn: T
)
