/*
 * Shows a confirm/cancel tip dialog. getInstance stores the strings in the fragment arguments, and
 * onCreateView inflates the layout and fills the message and button texts from them, hiding the
 * negative button and its divider when that text is empty. A click on either button passes true or
 * false to the callback set by setListener and then dismisses the dialog. onStart makes the dialog
 * non-cancelable and centers it at 88% of the screen width, and onDismiss notifies the
 * DialogDismiss listener before the superclass runs.
 */
package com.valtevio.jobmanage.util

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jchou.imagereview.util.ScreenUtils
import com.valtevio.jobmanage.R
import com.valtevio.jobmanage.util.callback.DialogDismiss

/**
 * 通用提示对话框
 */
class CommonTipDialog : DialogFragment() {

    /**
     * Set by setDialogDismissListener; it fires on every dismiss, including the one that follows a
     * button click.
     */
    private var _dismissListener: DialogDismiss? = null
    private var callBack: ((Boolean) -> Unit)? = null
    private lateinit var mView: View

    companion object {
        /**
         * Creates Java overloads for the trailing defaults; passing an empty negative string hides
         * the cancel button.
         */
        @JvmOverloads
        fun getInstance(
            messageText: String,
            negative: String = getResString(R.string.cancel),
            positive: String = "确认",
            title: String = "",
            gravity: String= "")
                : CommonTipDialog {
            val arguments = Bundle()
            arguments.putString("messageText", messageText)
            arguments.putString("negative", negative)
            arguments.putString("positive", positive)
            arguments.putString("title", title)
            arguments.putString("gravity",gravity)
            val tipDialog = CommonTipDialog()
            tipDialog.arguments = arguments
            return tipDialog
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            //点击外部不取消
            setCanceledOnTouchOutside(false)
            //点击返回键不取消
            setCancelable(false)
        }
        dialog?.window?.apply {
            if (this == null || dialog!!.window == null) {
                return
            }
            val dl = attributes
            if (dl != null) {
                dl.gravity = Gravity.CENTER
                // getWidthPercent always returns 0.88, so a 720 px wide screen gives a 633 px
                // dialog (633.6 truncated).
                if (getWidthPercent() == 0f) {
                    dl.width = ScreenUtils.getScreenWidth(activity)
                } else {
                    dl.width = (ScreenUtils.getScreenWidth(activity)  * getWidthPercent()).toInt()
                }
                // getHeightPercent always returns 0, so the height wraps its content.
                if (getHeightPercent() == 0f) {
                    dl.height = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    dl.height = (ScreenUtils.getScreenHeight(activity)  * getHeightPercent()).toInt()
                }
                dl.windowAnimations = R.style.CenterDialogAnim
            }
            // Assigning the attributes back applies the gravity, size and animation to the window.
            attributes = dl
            this.setBackgroundDrawable(null)
        }
    }

    fun getHeightPercent(): Float {
        return 0f
    }    /**
     *dialog的宽比例
     */
    fun getWidthPercent(): Float {
        return 0.88f
    }

    fun setDialogDismissListener(dismissListener: DialogDismiss): CommonTipDialog {
        this._dismissListener = dismissListener
        return this
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The external listener runs before the superclass handles the dismiss.
        _dismissListener?.dismiss()
        super.onDismiss(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.common_tip_dialog, container, false)
        initView()
        initListener()
        return mView
    }

    private fun initView() {
        var negative = ""
        var positive = ""

        arguments?.let {
            // A missing key falls back to an empty string, so the views never receive null text.
            val message = it.getString("messageText") ?: ""
            mView.findViewById<TextView>(R.id.tv_message).text = message
            negative = it.getString("negative") ?: ""
            positive = it.getString("positive") ?: ""
        }

        val tvPositive = mView.findViewById<TextView>(R.id.tv_positive)
        val tvNegative = mView.findViewById<TextView>(R.id.tv_negative)
        val verticalLine = mView.findViewById<View>(R.id.vertical_line)

        // TextUtils.isEmpty is true for null or "", and in that case the divider is hidden along
        // with the button.
        if (TextUtils.isEmpty(negative)) {
            //如果negative为空，则隐藏分割线
            tvNegative.visibility = View.GONE
            verticalLine.visibility = View.GONE
        } else {
            tvNegative.visibility = View.VISIBLE
            verticalLine.visibility = View.VISIBLE
            tvNegative.text = negative
        }
        tvPositive.text = positive
    }

    private fun initListener() {
        val tvPositive = mView.findViewById<TextView>(R.id.tv_positive)
        val tvNegative = mView.findViewById<TextView>(R.id.tv_negative)

        val listener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                when (v?.id) {
                    R.id.tv_negative -> {
                        callBack?.invoke(false)
                        // The callback runs before the dialog is dismissed; allowing state loss
                        // avoids an exception when the activity has already saved its state.
                        dismissAllowingStateLoss()
                    }
                    R.id.tv_positive -> {
                        callBack?.invoke(true)
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
        tvNegative.setOnClickListener(listener)
        tvPositive.setOnClickListener(listener)
    }

    /**
     * Returns this, so it can be chained after getInstance before showing.
     */
    fun setListener(call: (unit: Boolean) -> Unit): CommonTipDialog {
        this.callBack = call
        return this
    }
}
