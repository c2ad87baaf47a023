/*
 * Turns a scanned QR string into a scan-login step. decodeQrCode parses the text as JSON, gets a
 * token from login2IDMP, then sends the raw QR text to the identify endpoint. When the server
 * reports a login code, its bizData goes to check2ScanLogin, which either opens
 * QrCodeLoginActivity or shows an expiry dialog. Every step runs in an asynchronous callback, and
 * each failure ends the chain with a dialog or toast. The activity is passed through the whole
 * chain to show these messages and to start the next screen.
 */
package com.valtevio.jobmanage.work

import android.support.v4.app.FragmentActivity
import com.ab.http.AbHttpUtil
import com.ab.http.AbJsonParams
import com.ab.http.AbRequestParams
import com.ab.http.AbStringHttpResponseListener
import com.valtevio.baiduai.utils.EncryptUtils
import com.valtevio.jobmanage.QrCodeLoginActivity
import com.valtevio.jobmanage.chat.util.ToastUtil
import com.valtevio.jobmanage.util.CommonTipDialog
import com.valtevio.jobmanage.util.LogDog
import com.valtevio.jobmanage.util.Utils
import org.json.JSONObject

/**
 * 处理系统专用二维码
 */

const val QR_CODE_IDENTIFY = "system/wx/identifyQrCode?"

//扫码登录第一次请求：需参数：codeKey和type(此处type为1)
const val SCAN_LOGIN = "system/login/scanCode?"

//执行扫码登录
const val SCAN_LOGIN_EXECUTE = "system/login/execute"

const val FORWARD_LOGIN = "system/forwardLogin"

/**
 * 扫码主方法
 *@param qrCodeStr 扫码解析字符串
 * */
fun decodeQrCode(qrCodeStr: String, mActivity: FragmentActivity) {
    runCatching {
        JSONObject(qrCodeStr)
    }.onSuccess {
        // optInt gives 0 when bizType is absent, so only an explicitly negative value is rejected
        // here.
        val bizType = it.optInt("bizType")
        if (bizType < 0) {
            CommonTipDialog.getInstance("请扫描正确的系统二维码", "", "关闭").show(mActivity.supportFragmentManager, "")
        } else {
            login2IDMP(mActivity){ json,fromCache->
                val token = runCatching { JSONObject(json) }.getOrNull()?.optString("token") ?: return@login2IDMP
                var oauthEntity = Utils.readOAuth(mActivity)
                oauthEntity.token = token
                // A cached token was read from storage, so only a token from a fresh login is
                // written back.
                if (!fromCache){
                    Utils.saveOAuth(oauthEntity,mActivity)
                }
                val httpUtil = AbHttpUtil.getInstance(mActivity)
                val params = AbRequestParams()
                params.put("Authorization", token)
                params.put("codeData", qrCodeStr)
                // The identify request carries the bizType from the QR payload, while the reply's
                // own bizType decides what happens next.
                params.put("type", bizType)
                httpUtil.setTimeout(10 * 1000)
                httpUtil.get("https://idmp.example/" + QR_CODE_IDENTIFY, params, object : AbStringHttpResponseListener() {
                    override fun onSuccess(code: Int, content: String) {
                        if (code == 200) {
                            runCatching { JSONObject(content) }.getOrNull()?.apply {
                                optJSONObject("data")?.apply {
                                    if (optInt("bizType") != 1) { //等于1代表处理的是扫码登录
                                        CommonTipDialog.getInstance("请扫描正确的系统二维码", "", "关闭").show(mActivity.supportFragmentManager, "")
                                    } else {
                                        val codeKey  = optString("bizData") //返回的是编码
                                        // The same encoded value is passed as both codeKey and
                                        // bizData, so the login screen receives the key that was
                                        // checked.
                                        check2ScanLogin(codeKey, 1,token,codeKey,mActivity)
                                    }
                                }
                            }
                        }
                    }

                    // A failed identify request is only logged, so the user sees no message.
                    override fun onFailure(statusCode: Int, content: String, error: Throwable) {
                        LogDog.i("获取到的车辆信息:$content")
                    }

                    override fun onStart() {
                    }

                    override fun onFinish() {
                    }

                })
            }
        }
    }.onFailure {
        // Runs when the scanned text is not a JSON object at all.
        CommonTipDialog.getInstance("请扫描正确的系统二维码", "", "关闭").show(mActivity.supportFragmentManager, "")
    }
}

/**
 * Calls back with a JSON string that holds a token, plus true when the token came from storage.
 * Wrapping the cached token in JSON gives callers the same shape as the server reply. On any
 * server failure it shows a toast and never calls back.
 */
private fun login2IDMP(mActivity: FragmentActivity ,callBack:(String,Boolean)->Unit ){
    val oAuthEntity = Utils.readOAuth(mActivity)
    if (oAuthEntity?.token != null){
        val json =  JSONObject()
        json.put("token",oAuthEntity?.token)
        callBack(json.toString(),true)
    }else{
        val httpUtil = AbHttpUtil.getInstance(mActivity)
        val userName = Utils.readOAuth(mActivity).account
        val password = Utils.readOAuth(mActivity).password
        // Builds the login body from the stored account, with the password encrypted by DES under
        // a fixed key.
        httpUtil.postJson("https://idmp.example/" + FORWARD_LOGIN,object :AbJsonParams(){
            override fun getJson(): String {
                val  paramsJson =JSONObject()
                paramsJson.put("username",userName)
                paramsJson.put("password",EncryptUtils.encryptDES(password, "CHANGEME"))
                paramsJson.put("platform",5)
                return  paramsJson.toString()
            }
        },object :AbStringHttpResponseListener(){
            override fun onSuccess(code: Int, content: String) {
                LogDog.i("扫码结果:$code")
                // A non-200 reply ends the chain with a toast and no callback.
                if (code == 200) {
                    callBack(content,false)
                }else{
                    ToastUtil.showShortToast(mActivity,"登录IDMP服务器失败")
                }
            }

            override fun onFailure(statusCode: Int, content: String, error: Throwable) {
                ToastUtil.showShortToast(mActivity,"登录IDMP服务器接口失败")
            }

            override fun onStart() {

            }

            override fun onFinish() {

            }
        })

    }

}


/**
 * 首次扫码登录（检查）
 * */
fun check2ScanLogin(codeKey: String, type: Int, token: String,bizData:String, mActivity: FragmentActivity) {
    // Checks the scan-login state of codeKey with the given token, then acts on the integer in
    // "data".
    val httpUtil = AbHttpUtil.getInstance(mActivity)
    val params = AbRequestParams()
    params.put("Authorization", token)
    params.put("codeKey", codeKey)
    params.put("type", type)
    httpUtil.setTimeout(10 * 1000)
    httpUtil.get("https://idmp.example/" + SCAN_LOGIN, params, object : AbStringHttpResponseListener() {
        override fun onSuccess(code: Int, content: String) {
            if (code == 200) {
                // Only the values 2 and 5 lead to any action. A missing or non-integer "data"
                // reads as 0 and is ignored.
                runCatching { JSONObject(content) }.getOrNull()?.optInt("data")?.apply {
                    when (this) {
                        2 -> {
                            // Opens the confirmation screen with the encoded QR data and the login
                            // type 1.
                            QrCodeLoginActivity.start(mActivity,bizData,1)
                        }
                        5 -> {
                            //二维码失效
                            CommonTipDialog.getInstance("二维码已失效，请刷新重试", "", "关闭").show(mActivity.supportFragmentManager, "")
                        }
                    }
                }

            } else {
                // A non-200 reply is shown with the same prefix as a transport failure, followed
                // by the raw response body.
                ToastUtil.showShortToast(mActivity, "扫码登录3：$content")
            }
        }

        override fun onFailure(statusCode: Int, content: String, error: Throwable) {
            ToastUtil.showShortToast(mActivity, "扫码登录3：$content")
        }

        override fun onStart() {
        }

        override fun onFinish() {
        }

    })
}
