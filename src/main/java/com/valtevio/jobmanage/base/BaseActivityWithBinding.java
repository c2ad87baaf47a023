/*
 * An abstract base activity that builds each screen from a shared root layout with two ViewStubs.
 * The first, vs_bar, can hold an optional title bar. The second, vs_content, holds the subclass's
 * layout, bound through data binding and wrapped in a LoadSir service that switches between init,
 * empty, error, loading and content views. onCreate runs its steps in a fixed order: title bar,
 * content and status service, then the subclass hooks initParam, setStatusBar, initView, initData
 * and initListener. Subclasses can therefore use mBinding and mSimpleTitleBar from initView
 * onward. The loading view appears only after a 300 ms delay, and every other state change cancels
 * that pending display.
 */
package com.valtevio.jobmanage.base;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.base.view.LoadingStatus;
import com.valtevio.jobmanage.util.CommonUtils;
import com.valtevio.jobmanage.util.TitleBar;
import com.valtevio.jobmanage.util.callback.SimpleTitleBarListener;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivityWithBinding<DB extends ViewDataBinding> extends AppCompatActivity implements BaseView {

    protected static final String TAG = BaseActivityWithBinding.class.getSimpleName();
    protected Application mApplication;
    /**
     * Both this field and mActivity refer to this activity.
     */
    protected AppCompatActivity mContext;
    public AppCompatActivity mActivity;
    protected View mView;
    /**
     * Set in loadView from the inflated content view.
     */
    protected DB mBinding;
    protected LoadService mBaseLoadService;
    /**
     * Holds only the delayed display of the loading view, kept apart from mHandler so clearing it
     * never removes a subclass's posted work.
     */
    private Handler mLoadingHandler = new Handler();
    /**
     * Shared with subclasses; onDestroy removes every message still queued on it.
     */
    protected Handler mHandler = new Handler();
    /**
     * Kept because initView and initData take no arguments.
     */
    protected Bundle savedInstanceState;
    protected View mContentView;
    protected TitleBar mSimpleTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        mApplication = getApplication();
        //加载根布局
        mView = LayoutInflater.from(this).inflate(R.layout.common_layout_root, null);
        setContentView(mView);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );  //固定竖屏
        mContext = this;
        mActivity = this;
        // onDestroy unregisters under the same check, so useEventBus must return the same value
        // each time it is called.
        if(useEventBus()){
            EventBus.getDefault().register(this);
        }
        initCommonView();
        loadView();
        initParam();
        setStatusBar();
        initView();
        initData();
        initListener();
    }

    private void initCommonView() {
        // When the bar is disabled, mSimpleTitleBar stays null and every title bar setter below
        // does nothing.
        if(enableSimpleBar()){
            ViewStub stubBar = mView.findViewById(R.id.vs_bar);
            stubBar.setLayoutResource(R.layout.common_layout_simplebar);
            View simpleTitleBar = stubBar.inflate();
            mSimpleTitleBar = simpleTitleBar.findViewById(R.id.ctb_simple);
            initSimpleBar();
        }
    }

    protected void loadView() {
        ViewStub stubContent = mView.findViewById(R.id.vs_content);
        // Subclasses must override onBindLayout; the default of -1 makes ViewStub.inflate throw.
        stubContent.setLayoutResource(onBindLayout());
        mContentView = stubContent.inflate();
        mBinding = DataBindingUtil.bind(mContentView);

        // The init status is the service's default view until showSuccess runs below.
        LoadSir.Builder loadSirBuilder = new LoadSir.Builder()
                .addCallback(getInitStatus())
                .addCallback(getEmptyStatus())
                .addCallback(getErrorStatus())
                .addCallback(getLoadingStatus())
                .setDefaultCallback(getInitStatus().getClass());

        // Subclasses can add more status views through getExtraStatus.
        if (!CommonUtils.isEmpty(getExtraStatus())) {
            for (Callback baseCallback : getExtraStatus()) {
                loadSirBuilder.addCallback(baseCallback);
            }
        }
        // Wraps the content view; the service calls onReload when a reload is triggered from a
        // status view.
        mBaseLoadService = loadSirBuilder.build().register(mContentView, this::onReload);
        //最后调用 防止empty状态标志
        mBaseLoadService.showSuccess();
    }

    /**
     * 子类初始化view
     */
    protected abstract void initView();

    /**
     * 子类初始化点击事件
     */
    public void initListener() {
    }

    /**
     * 子类初始化param
     */
    protected void initParam() {
    }

    /**
     * 子类初始化data
     */
    public abstract void initData();

    /**
     * Each show method first calls clearStatus, so a loading view still waiting on its delay
     * cannot replace the chosen view afterwards.
     */
    public void showInitView() {
        clearStatus();
        mBaseLoadService.showCallback(getInitStatus().getClass());
    }

    public void showErrorView() {
        clearStatus();
        mBaseLoadService.showCallback(getErrorStatus().getClass());
    }

    public void showEmptyView() {
        clearStatus();
        mBaseLoadService.showCallback(getEmptyStatus().getClass());
    }

    /**
     * The content is shown at once and the loading view only after 300 ms, so a load that calls
     * clearStatus within 300 ms never shows the spinner. The tip text is applied through
     * setCallBack, and a null text hides the tip.
     */
    public void showLoadingView(String text) {
        // 删除所有延时操作
        mLoadingHandler.removeCallbacksAndMessages(null);
        // 立马回到SuccessCallback恢复原来的视图
        mBaseLoadService.showSuccess();
        // 修改Callback文本
        mBaseLoadService.setCallBack(getLoadingStatus().getClass(), (context, view) -> {
            TextView tvTip = view.findViewById(R.id.tv_tip);
            if (tvTip == null) {
                throw new IllegalStateException(getLoadingStatus().getClass() + "必须带有显示提示文本的TextView,且id为R.id.tv_tip");
            }
            if (text == null) {
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(text);
            }
        });
        // 300毫秒后显示LoadingCallback
        mLoadingHandler.postDelayed(() -> mBaseLoadService.showCallback(getLoadingStatus().getClass()), 300);
    }

    public void clearStatus() {
        mLoadingHandler.removeCallbacksAndMessages(null);
        mBaseLoadService.showSuccess();
    }

    /**
     * Returns to the init view, then runs initData again.
     */
    protected void onReload(View v) {
        showInitView();
        initData();
    }

    /**
     * Back leaves the loading view for the content view. During the first 300 ms the loading view
     * is not current yet, so Back finishes the activity instead.
     */
    @Override
    public void onBackPressed() {
        // 处于LoadingCallback界面，返回键回到initCallback
        if (canBackClearStatus() && mBaseLoadService.getCurrentCallback() == LoadingStatus.class) {
            clearStatus();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Return false so that Back always goes to the default handling.
     */
    public boolean canBackClearStatus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if(useEventBus()){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Each hook is applied only when it returns non-null text or a non-zero value. A return of 0
     * therefore keeps the layout's own color or image, which means a color value of 0 cannot be
     * set through these hooks.
     */
    private void initSimpleBar() {
        if(onBindBarLeftText() != null){
            mSimpleTitleBar.setLeftText(onBindBarLeftText());
        }
        if(onBindBarTitleText() != null){
            mSimpleTitleBar.setCenterText(onBindBarTitleText());
        }
        if(onBindBarTitleTextColor() != 0){
            mSimpleTitleBar.setCenterTextColor(onBindBarTitleTextColor());
        }
        if(onBindBarRightText() != null){
            mSimpleTitleBar.setRightText(onBindBarRightText());
        }
        if(onBindBarRightTextColor() != 0){
            mSimpleTitleBar.setRightTextColor(onBindBarRightTextColor());
        }
        if(onBindBarLeftTextColor() != 0){
            mSimpleTitleBar.setLeftTextColor(onBindBarLeftTextColor());
        }
        if(onBindBarRightResource1() != 0){
            mSimpleTitleBar.setRightImage1Resource(onBindBarRightResource1());
        }
        if(onBindBarRightResource2() != 0){
            mSimpleTitleBar.setRightImage2Resource(onBindBarRightResource2());
        }

        // Each handler runs the listener's own behaviour, then forwards to an overridable hook. By
        // default the back icon leads to pop, which finishes the activity.
        mSimpleTitleBar.setTitleBarOnClickListener(new SimpleTitleBarListener() {
            @Override
            public void onBackClick(View view) {
                super.onBackClick(view);
                onLeftIconClick(view);
            }

            @Override
            public void onLeftTvClick(View view) {
                super.onLeftTvClick(view);
                onLeftTextClick(view);
            }

            @Override
            public void onRightTvClick(View view) {
                super.onRightTvClick(view);
                onRightTextClick(view);
            }

            @Override
            public void onRightIv1Click(View view) {
                super.onRightIv1Click(view);
                onRightImage1Click(view);
            }

            @Override
            public void onRightIv2Click(View view) {
                super.onRightIv2Click(view);
                onRightImage2Click(view);
            }
        });
    }

    /**
     * Like the setters below, this does nothing when enableSimpleBar returned false.
     */
    public void setLeftBackVisibility(int visibility) {
        if (mSimpleTitleBar != null) {
            mSimpleTitleBar.setLeftBackVisibility(visibility);
        }
    }
    public void setLeftTextVisibility(int visibility) {
        if (mSimpleTitleBar != null) {
            mSimpleTitleBar.setLeftTextVisibility(visibility);
        }
    }

    protected void setTitleBarBgColor(int color) {
        if (mSimpleTitleBar != null) {
            mSimpleTitleBar.setTitleBarColor(color);
        }
    }


    public void setCenterText(String text) {
        if (mSimpleTitleBar != null) {
            mSimpleTitleBar.setCenterText(text);
        }
    }
    public void setRightText(String text) {
        if (mSimpleTitleBar != null) {
            mSimpleTitleBar.setRightText(text);
        }
    }

    public void setRightVisibility(int visibility) {
        if (mSimpleTitleBar != null) {
            mSimpleTitleBar.setRightVisibility(visibility);
        }
    }

    public void setRightImage1Resource(int resId) {
        if (mSimpleTitleBar != null) {
            mSimpleTitleBar.setRightImage1Resource(resId);
        }
    }

    protected void onLeftIconClick(View view) {
        pop();
    }

    public void pop() {
        finish();
    }

    //相关api
    protected int onBindLayout() { return -1; }
    /**
     * Returning true registers the activity with the default EventBus in onCreate and unregisters
     * it in onDestroy.
     */
    protected boolean useEventBus() { return false; }; //默认不绑定eventBus
    /**
     * Returning true inflates the title bar into vs_bar and applies the onBindBar hooks.
     */
    protected boolean enableSimpleBar() {return false; }; //默认不启用标题栏

    /* 标题栏左侧文字点击事件*/
    protected void onLeftTextClick(View view) {}
    /**
     * Runs after initParam and before initView.
     */
    protected void setStatusBar() {}
    protected void onRightTextClick(View view) {}
    protected void onRightImage2Click(View view) {}
    protected void onRightImage1Click(View view) {}
    /**
     * The text hooks default to null and the color and image hooks to 0, both meaning "leave the
     * bar unchanged".
     */
    protected String onBindBarRightText() {return null; }
    protected int onBindBarRightTextColor() { return 0; }
    protected String onBindBarLeftText() {return null; }
    protected int onBindBarLeftTextColor() { return 0; }
    protected int onBindBarRightResource1() {return 0;}
    protected int onBindBarRightResource2() {return 0;}
    protected String onBindBarTitleText() {return null; }
    protected int onBindBarTitleTextColor() { return 0; }


}
