/*
 * Confirms or cancels a desktop login after a QR scan by sending the scanned code key and an
 * action type to a server endpoint. The start method puts the scanned text under "result" and the
 * type under "type" in the launching Intent. When a button is tapped, initView reads those extras
 * back and passes them to login. login sends the stored OAuth token with the code key, then reads
 * the integer "data" field of the JSON reply. That value decides whether the screen shows a toast,
 * shows a dialog, or just closes. Type 2 is the cancel path, and any other type takes the confirm
 * path.
 */
package com.valtevio.jobmanage

import android.app.Activity
import android.content.Intent
import com.ab.http.AbHttpUtil
import com.ab.http.AbRequestParams
import com.ab.http.AbStringHttpResponseListener
import com.valtevio.jobmanage.base.BaseActivityWithBinding
import com.valtevio.jobmanage.databinding.ActivityQrCodeLoginBinding
import com.valtevio.jobmanage.chat.util.ToastUtil
import com.valtevio.jobmanage.util.CommonTipDialog
import com.valtevio.jobmanage.util.Utils
import org.json.JSONObject

class QrCodeLoginActivity : BaseActivityWithBinding<ActivityQrCodeLoginBinding>() {

    override fun onBindLayout() = R.layout.activity_qr_code_login

    override fun enableSimpleBar() = true

    override fun onBindBarTitleText() = "扫码登录"

    override fun initData() {
    }

    override fun initView() {
        mBinding.apply {
            loginPc.setOnClickListener {
                intent?.let {

                    val codeKey = it.getStringExtra("result")
                    // "type" defaults to 1 when the launcher supplied none, which sends the
                    // confirm button into the non-2 branch of login.
                    val type=it.getIntExtra("type",1)
                    login(codeKey,type)

                }
            }

            loginCancel.setOnClickListener {
                intent?.let {
                    val codeKey = it.getStringExtra("result")
                    // Cancel always sends type 2, whatever type the screen was started with.
                    login(codeKey, 2)
                }
            }
        }
    }

    private fun login(codeKey: String, type: Int) {
        val httpUtil = AbHttpUtil.getInstance(mActivity)
        val params = AbRequestParams()
        // The token is passed as a request parameter alongside the code key, not as an HTTP
        // header.
        params.put("Authorization", Utils.readOAuth(mActivity).token)
        params.put("codeKey", codeKey)
        params.put("type", type)

        httpUtil.timeout = 10000
        val url = "https://admin.api.service.example/${SCAN_LOGIN_EXECUTE}"
        // Kotlin index syntax here calls the library's get method with the URL, parameters and
        // listener.
        httpUtil[url, params, object : AbStringHttpResponseListener() {
            override fun onStart() {}
            override fun onFinish() {}
            override fun onFailure(arg0: Int, arg1: String, arg2: Throwable) {
                ToastUtil.showShortToast(this@QrCodeLoginActivity, "调用服务器接口失败")
            }

            override fun onSuccess(code: Int, content: String) {
                // Non-200 replies and bodies that fail to parse as JSON are dropped without
                // feedback, so the screen stays open.
                if (code != 200) return
                val json = runCatching { JSONObject(content) }.getOrNull() ?: return
                // optInt yields 0 when "data" is missing or not numeric, and a value of 5 selects
                // the dialog and no-toast paths below.
                val data = json.optInt("data")

                // On cancel, the screen closes whatever data holds; only a data value of 5
                // suppresses the success toast.
                if(type==2){
                    if(data!=5){
                        ToastUtil.showShortToast(this@QrCodeLoginActivity, "操作成功")
                    }
                    finish()

                }else{

                    // On confirm with data 5, the screen stays open until the dialog's listener
                    // calls finish.
                    if(data==5){
                        val dialog = CommonTipDialog.getInstance(
                            "操作超时，登录二维码已失效，请重试",
                            "", "关闭"
                        )
                            .setListener { finish() }
                        dialog.show(mActivity.supportFragmentManager, "")
                    }else{
                        finish()
                    }
                }



            }
        }]
    }

    companion object {

        /**
         * The extras keys "result" and "type" must match the ones initView reads back.
         */
        fun start(activity: Activity, result: String, type: Int) {
            val intent = Intent(activity, QrCodeLoginActivity::class.java)
            intent.putExtra("result", result)
            intent.putExtra("type", type)
            activity.startActivity(intent)
        }

        // 扫码后是否登录电脑端功能
        const val SCAN_LOGIN_EXECUTE = "system/login/execute?"
    }
}
