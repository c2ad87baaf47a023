/*
 * Base fragment that builds a shared root layout, optionally inflates a title bar into one stub,
 * inflates the subclass layout into another stub and binds it with data binding, then wraps that
 * content in a LoadSir service that switches between init, empty, error, loading and success
 * screens. onCreateView runs fixed hooks in order: title bar, initParam, loadView, initView,
 * initListener. initData runs either from onViewCreated or, with lazy loading on (the default),
 * once the view exists and the visibility flag is true. The loading screen appears only after a
 * 300 ms delay, which clearStatus cancels. EventBus registration spans onCreate to onDestroy when
 * useEventBus is true.
 */
package com.valtevio.jobmanage.base;

import android.app.Application;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtevio.jobmanage.DWApplication;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.CommonUtils;
import com.valtevio.jobmanage.util.TitleBar;
import com.valtevio.jobmanage.util.callback.SimpleTitleBarListener;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragmentWithBinding<DB extends ViewDataBinding> extends Fragment implements BaseView {

    protected final static String TAG = BaseFragmentWithBinding.class.getSimpleName();

    //全局的Context 可能为null
    protected Context mContext;
    //Activity 引用
    protected AppCompatActivity mActivity;
    //整个Fragment最外层的View
    protected View mView;
    //自定义的NavigationBar
    protected TitleBar mSimpleTitleBar;
    //页面切换管理器
    protected LoadService mBaseLoadService;
    //Binding
    protected DB mBinding;
    //Binding View
    protected View mContentView;
    //Application
    protected Application mApplication;
    //延迟显示loading的handler
    private Handler mLoadingHandler = new Handler();

    /**
     * These two flags gate lazyLoad; isViewVisable starts true, so a fragment that never receives
     * a visibility hint loads as soon as its view is created.
     */
    private boolean isViewCreated = false;
    private boolean isViewVisable = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = DWApplication.getInstance();
        // useEventBus must return the same value here and in onDestroy, or register and unregister
        // will not pair up.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        mActivity = (AppCompatActivity) getActivity();
        mView = inflater.inflate(R.layout.common_layout_root, container, false);
        if (enableSwipeBack()) {
            //避免透明的时候看到之前的页面，而是显示白色页面，不然显示效果太奇怪
            mView.setBackgroundColor(Color.WHITE);
        }
        // Order matters: the title bar stub is filled first, and loadView must run before initView
        // so subclasses see mBinding and mContentView already set.
        initCommonView();
        initParam();
        loadView();
        initView();
        initListener();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        if (enableLazy()) {
            // With lazy loading, initData runs here only if the visibility flag is already true;
            // otherwise it waits for setUserVisibleHint.
            lazyLoad();
        } else {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isViewVisable = getUserVisibleHint();
        // A true hint that arrives before onViewCreated does nothing, since lazyLoad also needs
        // isViewCreated; onViewCreated then performs the load.
        if (enableLazy() && isViewVisable) {
            lazyLoad();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    private void lazyLoad() {
        if (isViewCreated && isViewVisable) {
            initData();
            // Both flags are cleared after loading, so further hints do not reload; a recreated
            // view loads again only after onViewCreated and a further true hint.
            isViewCreated = false;
            isViewVisable = false;
        }
    }

    /**
     * 初始化导航栏 一般情况下不需要去修改 如需要修改效果，可以通过修改Res文件解决
     */
    private void initCommonView() {
        if (enableSimpleBar()) {
            ViewStub vsBar = (ViewStub) mView.findViewById(R.id.vs_bar);
            vsBar.setLayoutResource(R.layout.common_layout_simplebar);
            View view = vsBar.inflate();

            // mSimpleTitleBar stays null when enableSimpleBar is false, which is why
            // setTitleBarBgColor checks it.
            mSimpleTitleBar = (TitleBar) view.findViewById(R.id.ctb_simple);
            initSimpleBar();
        }
    }

    /*
     * 加载布局文件
     */
    protected void loadView() {
        ViewStub vsContent = (ViewStub) mView.findViewById(R.id.vs_content);
        vsContent.setLayoutResource(onBindLayout());
        mContentView = vsContent.inflate();
        // mBinding binds the inflated content view, not mView, so it covers only the subclass
        // layout.
        mBinding = DataBindingUtil.bind(mContentView);

        LoadSir.Builder builder = new LoadSir.Builder()
                .addCallback(getInitStatus())
                .addCallback(getEmptyStatus())
                .addCallback(getErrorStatus())
                .addCallback(getLoadingStatus())
                .setDefaultCallback(SuccessCallback.class);
        // Extra callbacks are added only when CommonUtils.isEmpty reports the list non-empty;
        // getExtraStatus is called twice, once to check and once to iterate.
        if (!CommonUtils.isEmpty(getExtraStatus())) {
            for (Callback callback : getExtraStatus()) {
                builder.addCallback(callback);
            }
        }

        // Registering on mContentView makes the status screens replace only the content area, so
        // the title bar stays visible; taps on a status view are passed to onReload unless that
        // view handles them.
        mBaseLoadService = builder.build().register(mContentView, null, this::onReload);
    }

    private void initSimpleBar() {
        mSimpleTitleBar.setLeftBackVisibility(onBindBarLeftVisibility());
        // A value of 0 means not set, so fully transparent black cannot be applied through
        // onBindBarColor; the same holds for the title text color.
        if (onBindBarColor() != 0) {
            mSimpleTitleBar.setTitleBarColor(onBindBarColor());
        }

        if (onBindBarTitleText() != null) {
            mSimpleTitleBar.setCenterText(onBindBarTitleText());
        }
        if (onBindBarTitleTextColor() != 0) {
            mSimpleTitleBar.setCenterTextColor(onBindBarTitleTextColor());
        }

        // Back clicks on the bar go to onLeftIconClick so subclasses can replace the default
        // finish.
        mSimpleTitleBar.setTitleBarOnClickListener(new SimpleTitleBarListener() {
            @Override
            public void onBackClick(View v) {
                onLeftIconClick(v);
            }
        });
    }

    /**
     * 设置导航栏Bg color
     */
    protected void setTitleBarBgColor(@ColorInt int color) {
        if (mSimpleTitleBar != null) {
            mSimpleTitleBar.setTitleBarColor(color);
        }
    }

    /**
     * 导航栏左侧icon点击事件
     * 默认为关闭界面
     */
    protected void onLeftIconClick(View view) {
        mActivity.finish();
    }

    /**
     * 设置标题名称
     */
    protected void setTitle(String... title) {
        // Throws when the bar is disabled, because mSimpleTitleBar would be null.
        if (!enableSimpleBar()) {
            throw new IllegalStateException("导航栏中不可用,请设置enableSimplebar为true");
        }
        if (title != null && title.length > 0 && title.length > 0) {
            // Only the first argument is used; a null or blank first title keeps the current text,
            // e.g. setTitle("  ") changes nothing.
            if (title[0] != null && title[0].trim().length() > 0) {
                mSimpleTitleBar.setCenterText(title[0]);
            }
        }
    }

    /********************************************页面状态******************************************/
    /**
     * 初始化界面
     */
    public void showInitView() {
        clearStatus();
        mBaseLoadService.showCallback(getInitStatus().getClass());
    }

    /**
     * 显示错误界面
     */
    public void showErrorView() {
        clearStatus();
        mBaseLoadService.showCallback(getErrorStatus().getClass());
    }

    /**
     * 显示空数据界面
     */
    public void showEmptyView() {
        clearStatus();
        mBaseLoadService.showCallback(getEmptyStatus().getClass());
    }

    /**
     * 显示loading状态
     */
    public void showLoadingView(String message) {
        Fragment parentFragment = getParentFragment();
        // A child fragment hands loading to a parent BaseFragmentWithBinding that shows the simple
        // bar, so the loading screen covers the parent's content; this repeats up the chain while
        // each parent qualifies.
        if (parentFragment instanceof BaseFragmentWithBinding) {
            BaseFragmentWithBinding baseParentFragment = (BaseFragmentWithBinding) parentFragment;
            if (baseParentFragment.enableSimpleBar()) {
                baseParentFragment.showLoadingView(message);
                return;
            }
        }

        clearStatus();
        // The loading view's tv_tip is configured before it is shown: a null message hides the
        // tip, otherwise the tip shows the text.
        mBaseLoadService.setCallBack(getLoadingStatus().getClass(), (context, view) -> {
            TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
            if (tvTip == null) {
                throw new IllegalStateException(getLoadingStatus().getClass() + "必须带有显示提示文本的TextView,且id为R.id.tv_tip");
            }
            if (message == null) {
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(message);
            }
        });

        // If clearStatus or another show method runs before 300 ms pass, the pending post is
        // removed and loading never flashes, e.g. a request finishing at 200 ms never shows it.
        mLoadingHandler.postDelayed(() -> {
            mBaseLoadService.showCallback(getLoadingStatus().getClass());
        }, 300);
    }

    public void clearStatus() {
        // Every show method calls this first, so a stale delayed loading post cannot override a
        // later status.
        mLoadingHandler.removeCallbacksAndMessages(null);
        mBaseLoadService.showSuccess();
    }

    /**
     * 重新加载时回调
     */
    protected void onReload(View view) {
        // Shows the init screen, then reruns initData, so subclasses need initData to be
        // repeatable.
        showInitView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending posts keeps a delayed loading show from running after the fragment is
        // destroyed.
        mLoadingHandler.removeCallbacksAndMessages(null);
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void pop() {
        // Like the default onLeftIconClick, this closes the whole host activity, not just this
        // fragment.
        mActivity.finish();
    }

    /******************************************基础配置事件****************************************/
    /**
     * 是否开启懒加载
     */
    protected boolean enableLazy() {
        // Returning false makes onViewCreated call initData at once, ignoring visibility hints.
        return true;
    }

    /**
     * 是否使用简要导航栏
     */
    protected boolean enableSimpleBar() {
        return false;
    }

    /**
     * 绑定导航栏左侧返回是否可见
     */
    protected int onBindBarLeftVisibility() {
        return View.VISIBLE;
    }

    /**
     * 绑定导航栏Bg Color
     */
    @ColorInt
    protected int onBindBarColor() {
        return 0;
    }

    /**
     * 绑定导航栏标题内容
     */
    protected String onBindBarTitleText() {
        return null;
    }

    /**
     * 绑定导航栏标题文字颜色
     */
    @ColorInt
    protected int onBindBarTitleTextColor() {
        return 0;
    }

    /**
     * 绑定Content Layout
     */
    @LayoutRes
    protected abstract int onBindLayout();

    /**
     * 初始化参数
     */
    protected void initParam() {
    }

    /**
     * 初始化子类控件
     */
    protected abstract void initView();

    /**
     * 初始化监听事件
     */
    public void initListener() {
    }

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 开启支持滑动返回
     */
    protected boolean enableSwipeBack() {
        return false;
    }

    /**
     * 是否使用EventBus,默认不使用
     */
    protected boolean useEventBus() {
        return false;
    }
}
