/*
 * Creates popup windows whose content comes from a layout resource and which dim the host activity
 * while open. Builder collects the layout, size, dim level, outside-touch setting and a binding
 * callback. create inflates the layout, applies those settings and hands the view to the callback
 * before returning. showAsDropDown lowers the window alpha to the chosen level, and dismiss
 * restores it to 1.
 */
package com.valtevio.jobmanage.exam.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用弹窗：由 Builder 指定布局、宽高、背景变暗程度和点外部是否关闭；布局加载后交给 ViewInterface 绑定。
 */
public class CommonPopupWindow extends PopupWindow {

    private final Context context;
    /**
     * A value of 1 means no dimming; create copies it in from the builder.
     */
    private float backGroundLevel = 1f;

    /** 布局加载后回调，用来找控件、设监听 */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private CommonPopupWindow(Context context, View contentView, int width, int height) {
        // The true argument makes the popup focusable, so it takes focus while shown.
        super(contentView, width, height, true);
        this.context = context;
    }

    /**
     * Only this show method dims. Other PopupWindow show methods, such as showAtLocation, open
     * without changing the alpha, while dismiss still resets it to 1.
     */
    @Override
    public void showAsDropDown(View anchor) {
        setWindowAlpha(backGroundLevel);
        super.showAsDropDown(anchor);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }

    /**
     * Takes effect only when the context is an Activity; with any other context the popup opens
     * with no dimming. A level of 0.5, for example, makes the activity window half transparent.
     */
    private void setWindowAlpha(float alpha) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        /**
         * Stays WRAP_CONTENT unless setWidthAndHeight is called.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float backGroundLevel = 1f;
        private boolean outsideTouchable = true;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            // Inflating with no parent means the layout root's own layout parameters are ignored;
            // the popup size comes from width and height instead.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow window = new CommonPopupWindow(context, view, width, height);
            window.backGroundLevel = backGroundLevel;
            window.setOutsideTouchable(outsideTouchable);
            // A fully transparent drawable, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            if (listener != null) {
                // The callback runs before the window is returned, so the listeners it sets are in
                // place before the popup can be shown.
                listener.getChildView(view, layoutResId);
            }
            return window;
        }
    }
}
