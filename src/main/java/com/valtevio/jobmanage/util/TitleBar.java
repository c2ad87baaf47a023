/*
 * Provides a reusable title bar view. It inflates a fixed layout into itself, styles the back
 * button, title, left and right texts and two right icons from XML attributes, and forwards each
 * child's click to one optional listener. The constructor finds every child once and keeps it in
 * final fields, so the setters afterwards only change text, color, image or visibility. Each click
 * checks the listener at click time, so setTitleBarOnClickListener can be called any time after
 * construction; with no listener, taps do nothing.
 */
package com.valtevio.jobmanage.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

public class TitleBar extends RelativeLayout {

    private final RelativeLayout container;
    private final FrameLayout mFlBack;
    private final TextView mTvLeft;
    private final TextView mTvTitle;
    private final TextView mTvRight;
    private final ImageView mIvRight1;
    private final ImageView mIvRight2;
    /**
     * Null until set; each click lambda reads it only when tapped.
     */
    private TitleBarOnClickListener mTitleBarOnClickListener;

    /**
     * The shorter constructors pass null attributes and zero style values down to the
     * four-argument one, which does all the setup.
     */
    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The four-argument RelativeLayout constructor needs API level 21 or later.
        super(context, attrs, defStyleAttr, defStyleRes);
        // With attachToRoot true the layout's views become children of this bar and inflate
        // returns the bar itself, so the lookups below search this bar.
        View inflate = LayoutInflater.from(context).inflate(R.layout.common_title_bar_layout, this, true);

        //获取自定义属性（按 R.styleable.TitleBar 中的索引读取）
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);

        // Attributes are read by position in R.styleable.TitleBar, so these numbers must match the
        // order in which the attributes are declared there; reordering that declaration changes
        // what each index reads.
        int backIcon = obtainStyledAttributes.getResourceId(3, R.drawable.icon_back_black);
        boolean hiddenBack = obtainStyledAttributes.getBoolean(2, false);

        int bgColor = obtainStyledAttributes.getColor(11, ResourceUtils.getResColor(R.color.white));
        String text = obtainStyledAttributes.getString(0);
        int textColor = obtainStyledAttributes.getColor(1, ResourceUtils.getResColor(R.color.color_333333));
        String right_text = obtainStyledAttributes.getString(8);
        boolean hiddenRightText = obtainStyledAttributes.getBoolean(10, false);
        int right_text_color = obtainStyledAttributes.getColor(9, ResourceUtils.getResColor(R.color.color_333333));

        // -1 stands for no icon given, which makes the matching icon hidden further down.
        int rightImg1 = obtainStyledAttributes.getResourceId(4, -1);
        boolean hiddenRightImg1 = obtainStyledAttributes.getBoolean(5, false);
        int rightImg2 = obtainStyledAttributes.getResourceId(6, -1);
        boolean hidden_right_img2 = obtainStyledAttributes.getBoolean(7, false);


        // recycle releases the array, which is why every attribute is copied into locals before
        // this call.
        obtainStyledAttributes.recycle();
        container = inflate.findViewById(R.id.container);
        //设置背景色
        container.setBackgroundColor(bgColor);

        //back返回键
        mFlBack = inflate.findViewById(R.id.fl_back);
        // The back button shows unless the hidden flag is set to true in XML.
        mFlBack.setVisibility(hiddenBack ? View.GONE : View.VISIBLE);
        mFlBack.setOnClickListener(v -> {
            if (mTitleBarOnClickListener != null) {
                mTitleBarOnClickListener.onBackClick(v);
            }
        });
        ImageView iv_back = inflate.findViewById(R.id.iv_back);
        iv_back.setImageResource(backIcon);

        //左侧文字位置
        mTvLeft = inflate.findViewById(R.id.tv_left);
        mTvLeft.setOnClickListener(v -> {
            if (mTitleBarOnClickListener != null) {
                mTitleBarOnClickListener.onLeftTvClick(v);
            }
        });

        //中间文字
        mTvTitle = inflate.findViewById(R.id.tv_title);
        // Without title text from XML, the text set in the layout stays.
        if (!TextUtils.isEmpty(text)) {
            mTvTitle.setText(text);
        }
        mTvTitle.setTextColor(textColor);

        //右侧文字
        mTvRight = inflate.findViewById(R.id.tv_right);
        // The right text shows only when text is given and its hidden flag is false; with no text
        // it is hidden whatever the flag says.
        if (!TextUtils.isEmpty(right_text)) {
            mTvRight.setText(right_text);
            mTvRight.setTextColor(right_text_color);
            mTvRight.setVisibility(hiddenRightText ? View.GONE : View.VISIBLE);
        }else {
            mTvRight.setVisibility(GONE);
        }
        mTvRight.setOnClickListener(v -> {
            if (mTitleBarOnClickListener != null) {
                mTitleBarOnClickListener.onRightTvClick(v);
            }
        });

        //右侧图片1
        mIvRight1 = inflate.findViewById(R.id.iv_right1);
        // The icon shows only when a drawable was given and its hidden flag is false, e.g. a
        // resource id with the flag false gives VISIBLE, while -1 always gives GONE.
        if (rightImg1 != -1) {
            mIvRight1.setImageResource(rightImg1);
            mIvRight1.setVisibility(hiddenRightImg1 ? View.GONE : View.VISIBLE);
        }else {
            mIvRight1.setVisibility(GONE);
        }
        mIvRight1.setOnClickListener(v -> {
            if (mTitleBarOnClickListener != null) {
                mTitleBarOnClickListener.onRightIv1Click(v);
            }
        });

        //右侧图片2
        mIvRight2 = inflate.findViewById(R.id.iv_right2);
        if (rightImg2 != -1) {
            mIvRight2.setImageResource(rightImg2);
            mIvRight2.setVisibility(hidden_right_img2 ? View.GONE : View.VISIBLE);
        }else {
            mIvRight2.setVisibility(GONE);
        }
        mIvRight2.setOnClickListener(v -> {
            if (mTitleBarOnClickListener != null) {
                mTitleBarOnClickListener.onRightIv2Click(v);
            }
        });
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setLeftBackVisibility(int visibility){
        if(mFlBack!=null){
            mFlBack.setVisibility(visibility);
        }
    }

    /*设置左侧文字*/
    public void setLeftText(String text){
        if (mTvLeft != null)
            mTvLeft.setText(text);
    }

    public void setLeftTextVisibility(int visibility){
        if (mTvLeft != null)
            mTvLeft.setVisibility(visibility);
    }

    /*设置中间文字*/
    public void setCenterText(String text) {
        if (mTvTitle != null)
            mTvTitle.setText(text);
    }

    /*设置中间文字颜色*/
    public void setCenterTextColor(int color) {
        if (mTvTitle != null)
            mTvTitle.setTextColor(color);
    }

    /*设置标题右侧文字*/
    public void setRightText(String rightText) {
        // Setting text also makes the right text visible, overriding a hidden flag from XML.
        if (mTvRight != null) {
            mTvRight.setText(rightText);
            mTvRight.setVisibility(VISIBLE);
        }
    }

    /*设置标题右侧文字颜色*/
    public void setRightTextColor(int colorId) {
        // The value goes straight to setTextColor, so it must be a color int, not a resource id.
        if (mTvRight != null)
            mTvRight.setTextColor(colorId);
    }

    /*设置标题左侧文字颜色*/
    public void setLeftTextColor(int colorId) {
        if (mTvLeft != null)
            mTvLeft.setTextColor(colorId);
    }

    /*设置标题右侧图片1*/
    public void setRightImage1Resource(int resId) {
        // 0 is ignored and leaves the icon as it was; any other id sets the image and shows the
        // icon.
        if (resId != 0) {
            mIvRight1.setVisibility(VISIBLE);
            mIvRight1.setImageResource(resId);
        }
    }

    /*设置标题右侧图片2*/
    public void setRightImage2Resource(int resId) {
        if (resId != 0) {
            mIvRight2.setImageResource(resId);
            mIvRight2.setVisibility(VISIBLE);
        }
    }



    /*设置标题背景*/
    public void setTitleBarColor(int resId) {
        // The value goes straight to setBackgroundColor, so it must be a color int.
        if (container!=null){
            container.setBackgroundColor(resId);
        }
    }

    /**
     * Shows or hides the right text and both icons in one call, using GONE for false so hidden
     * views take no space.
     */
    public void setRightVisibility(boolean txtVisibility, boolean iamge1Visibility, boolean imageVisibility2) {
        if (mTvRight != null)
            mTvRight.setVisibility(txtVisibility ? VISIBLE : GONE);
        if (mIvRight1 != null)
            mIvRight1.setVisibility(iamge1Visibility ? VISIBLE : GONE);
        if (mIvRight2 != null)
            mIvRight2.setVisibility(imageVisibility2 ? VISIBLE : GONE);
    }

    /**
     * 设置标题右侧文本的显示或隐藏
     * @param visibility visibility
     */
    public void setRightVisibility(int visibility) {
        // Only the right text changes; the two icons keep their visibility.
        if (mTvRight != null)
            mTvRight.setVisibility(visibility);
    }

    public void setRightImage1Visibility(boolean Visibility) {
        if (mIvRight1 != null)
            mIvRight1.setVisibility(Visibility ? VISIBLE : GONE);
    }

    public void setTitleBarOnClickListener(TitleBarOnClickListener titleBarOnClickListener) {
        this.mTitleBarOnClickListener = titleBarOnClickListener;
    }

    /**
     * Every tap on the bar's children calls one of these methods, so an implementer must provide
     * all five.
     */
    public interface TitleBarOnClickListener {
        /**
         * 返回按键的点击事件
         *
         * @param view view
         */
        void onBackClick(View view);

        /**
         * 右侧文本按钮的点击事件
         *
         * @param view view
         */
        void onRightTvClick(View view);

        /**
         * 左侧文本按钮的点击事件
         *
         * @param view view
         */
        void onLeftTvClick(View view);

        /**
         * 右侧第一个图标的点击事件
         *
         * @param view view
         */
        void onRightIv1Click(View view);


        /**
         * 右侧第二个图标的点击事件
         *
         * @param view view
         */
        void onRightIv2Click(View view);

    }


}
