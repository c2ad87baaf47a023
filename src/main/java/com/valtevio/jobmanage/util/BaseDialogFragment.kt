/*
 * Base for data-bound dialog fragments. onCreateView inflates a shared root layout, fills its
 * ViewStub with the subclass layout from onBindLayout, binds it into mBinding, then calls initView
 * and initListener. onActivityCreated briefly clears showsDialog so DialogFragment skips its own
 * dialog setup, then sets the content view, owner activity and saved dialog state itself. onStart
 * sets the window's gravity, size and animation from hooks that subclasses override.
 */
package com.valtevio.jobmanage.util

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window

import com.jchou.imagereview.util.ScreenUtils
import com.valtevio.jobmanage.R

abstract class BaseDialogFragment<DB : ViewDataBinding> : DialogFragment() {

    enum class Direction{
        TOP,CENTER,BOTTOM
    }

    /**
     * Set in onCreateView; the cast throws ClassCastException if the host activity is not an
     * AppCompatActivity.
     */
    lateinit var mActivity: AppCompatActivity
    private lateinit var mView: View
    private lateinit var mContentView: View
    /**
     * Valid only after loadView has run inside onCreateView, so initView and initListener can
     * already use it.
     */
    lateinit var mBinding: DB

    companion object {
        /**
         * Bundle key from which the dialog's saved state is read back in onActivityCreated.
         */
        const val SAVED_DIALOG_STATE_TAG = "android:savedDialogState"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //移除父类设置在dialog上的监听
        dialog?.apply {
            setOnDismissListener(null)
            setOnCancelListener(null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mActivity = activity as AppCompatActivity
        mView = inflater.inflate(R.layout.common_layout_root, container, false)

        dialog?.apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The no-title feature is requested here, before onActivityCreated sets the dialog's
            // content view.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        // loadView must run first, because initView and initListener depend on mBinding being
        // initialized.
        loadView()
        initView()
        initListener()

        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (showsDialog) {
            //让父类跳过对dialog的设置
            showsDialog = false
        }
        super.onActivityCreated(savedInstanceState)
        // Restored right after the superclass call, so later show and dismiss handling still
        // treats this fragment as a dialog.
        showsDialog = true

        // The superclass skipped these steps while showsDialog was false, so the content view,
        // the owner activity and saved dialog state are applied here.
        view?.let { dialog?.setContentView(it) }
        dialog?.apply { setOwnerActivity(mActivity) }

        if (savedInstanceState != null) {
            val dialogState = savedInstanceState.getBundle(SAVED_DIALOG_STATE_TAG)
            if (dialogState != null && dialog != null) {
                dialog?.onRestoreInstanceState(dialogState)
            }
        }
    }

    protected open fun loadView() {
        val viewStub: ViewStub = mView.findViewById(R.id.vs_content)
        // The layout returned by onBindLayout must be a data binding layout; otherwise
        // DataBindingUtil.bind returns null and the !! below throws.
        viewStub.layoutResource = onBindLayout()
        //这里 view 的就是viewStub填充的布局文件
        mContentView = viewStub.inflate()
        //viewStub填充布局后，就可以用viewStub的   mBinding 绑定到inflate的view上
        mBinding = DataBindingUtil.bind(mContentView)!!
        // Makes LiveData used in binding expressions update the views while this fragment's
        // lifecycle is active.
        mBinding.setLifecycleOwner(this)
    }

    protected abstract fun onBindLayout(): Int
    protected abstract fun initView()
    open fun initListener() {
    }

    override fun show(manager: FragmentManager, tag: String?) {
        //提交事务出错时只打印异常
        try {
            manager.beginTransaction().apply {
                add(this@BaseDialogFragment, manager.toString())
                // Allowing state loss lets show run after the activity has saved its state; any
                // IllegalStateException from the transaction is only printed.
                commitAllowingStateLoss()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            //监听dismiss，清理资源
            setOnDismissListener {
                onDestroyView()
            }
            window?.apply {
                if (this == null || dialog!!.window == null) {
                    return
                }
                val dl = attributes
                if (dl != null) {
                    // isCenter is checked before isBottom and isTop, so it wins when several
                    // return true; when all return false, the last branch centers the dialog at
                    // wrap-content size.
                    if (isCenter()) {
                        dl.gravity = Gravity.CENTER
                        if (getWidthPercent() == 0f) {
                            dl.width = ScreenUtils.getScreenWidth(mActivity)
                        } else {
                            // For example, a 1080 px wide screen with the default 0.88 gives 950
                            // px, because 950.4 is truncated by toInt.
                            dl.width = (ScreenUtils.getScreenWidth(mActivity)  * getWidthPercent()).toInt()
                        }
                        if (getHeightPercent() == 0f) {
                            dl.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        } else {
                            // For example, a percent of 0.5 on a 1920 px tall screen gives 960 px.
                            dl.height = (ScreenUtils.getScreenHeight(mActivity)  * getHeightPercent()).toInt()
                        }
                        dl.windowAnimations = R.style.CenterDialogAnim
                    } else if (isBottom()) {
                        dl.gravity = Gravity.BOTTOM
                        // Top and bottom dialogs always span the full width and ignore
                        // getWidthPercent.
                        dl.width = ViewGroup.LayoutParams.MATCH_PARENT
                        if (getHeightPercent() == 0f) {
                            dl.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        } else {
                            dl.height = (ScreenUtils.getScreenHeight(mActivity)  * getHeightPercent()).toInt()
                        }
                        dl.windowAnimations = R.style.BottomDialogAnim
                    } else if (isTop()) {
                        dl.gravity = Gravity.TOP
                        dl.width = ViewGroup.LayoutParams.MATCH_PARENT
                        if (getHeightPercent() == 0f) {
                            dl.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        } else {
                            dl.height = (ScreenUtils.getScreenHeight(mActivity)  * getHeightPercent()).toInt()
                        }
                        dl.windowAnimations = R.style.TopDialogAnim
                    } else {
                        dl.gravity = Gravity.CENTER
                        dl.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        dl.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        dl.windowAnimations = R.style.CenterDialogAnim
                    }
                    // Assigning the modified attributes back applies them to the window.
                    attributes = dl
                    this.setBackgroundDrawable(null)
                }
            }
        }
    }

    /**
     *dialog的宽比例
     */
    open fun getWidthPercent(): Float {
        // Used only in center mode; returning 0 makes the dialog as wide as the screen.
        return 0.88f
    }    /**
     *dialog的高比例
     */
    open fun getHeightPercent(): Float {
        // Returning 0 gives a wrap-content height; any other value is a fraction of the screen
        // height.
        return 0f
    }    /**
     *dialog是否顶部显示
     */
    open fun isTop(): Boolean {
        // With all three position hooks left false, onStart centers the dialog at wrap-content
        // size.
        return false
    }    /**
     *dialog是否中间显示
     */
    open fun isCenter(): Boolean {
        return false
    }    /**
     *dialog是否底部显示
     */
    open fun isBottom(): Boolean {
        return false
    }}
