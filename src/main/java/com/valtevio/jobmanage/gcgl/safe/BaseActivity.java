/*
 * Tints the status and navigation bars for each activity that extends this class. onCreate calls
 * initStateBar, which first lets setColorId choose the color resource and then, only if
 * isNeedLoadStatusBar returns true, makes the status bar translucent on API 19 and above and
 * applies the color through SystemBarTintManager. A subclass changes the color by overriding
 * setColorId and skips tinting by overriding isNeedLoadStatusBar.
 */
package com.valtevio.jobmanage.gcgl.safe;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.valtevio.jobmanage.R;

import jiguang.chat.utils.imagepicker.view.SystemBarTintManager;

public class BaseActivity extends AppCompatActivity
{
	/**
	 * 状态栏颜色
	 */
	protected int mColorId = R.color.color_translucent;

	/**
	 * 初始化状态栏
	 */
	private void initStateBar()
	{
		// setColorId must run first because loadStateBar reads the color back through getColorId.
		setColorId();
		if (isNeedLoadStatusBar())
		{
			loadStateBar();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initStateBar();
	}

	private SystemBarTintManager tintManager;// 状态栏着色设置
	/**
	 * 状态栏着色
	 */
	private void loadStateBar()
	{
		// FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), which is why
		// setTranslucentStatus carries @TargetApi(19).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			setTranslucentStatus(true);
		}
		tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		//设置底部
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarTintResource(getColorId());//通知栏所需颜色
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on)
	{
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// On sets the flag bit with OR and off clears it with a mask, leaving every other window
		// flag as it was.
		if (on)
		{
			winParams.flags |= bits;
		} else
		{
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	/**
	 * 设置辩色ID
	 */
	protected void setColorId()
	{
		this.mColorId = R.color.color_translucent;
	}

	/**
	 * 获取辩色ID
	 */
	protected int getColorId()
	{
		return mColorId;
	}

	/**
	 * 是否加载状态栏
	 */
	public boolean isNeedLoadStatusBar()
	{
		return true;
	}
}
