/*
 * Gives typed access to 22 views of the activity_take_picture layout and binds no variables or
 * listeners. A subclass constructor receives every view at once and stores each one in a final
 * field, so the references stay fixed for the binding's life. The inflate and bind overloads fill
 * in DataBindingUtil.getDefaultComponent() when no component is given. They then call
 * ViewDataBinding's inflateInternal or bind with R.layout.activity_take_picture and cast the
 * result to this type.
 */
package com.valtevio.jobmanage.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.NoScrollViewPager;
import com.valtevio.jobmanage.util.widget.RotateView;

public abstract class ActivityTakePictureBinding extends ViewDataBinding {
  /**
   * Typed as the project's RotateView, like rvFlashLight, so its own methods can be called without
   * a cast.
   */
  @NonNull
  public final RotateView changeCamera;

  /**
   * clMore and clTop are ConstraintLayouts, so children added to them at runtime need
   * ConstraintLayout layout parameters.
   */
  @NonNull
  public final ConstraintLayout clMore;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final FrameLayout flBili;

  @NonNull
  public final FrameLayout flChangeCamera;

  /**
   * Declared as LinearLayout, like flFlashLight, while flBili, flChangeCamera and flMore are
   * FrameLayouts; treating it as a FrameLayout would fail at the cast.
   */
  @NonNull
  public final LinearLayout flCountDown;

  @NonNull
  public final LinearLayout flFlashLight;

  @NonNull
  public final FrameLayout flMore;

  /**
   * ivBili, ivCountDown, ivMark, ivPdf, menuMore and takePhoto are ImageViews that the binding
   * gives no image or listener, so screen code sets both.
   */
  @NonNull
  public final ImageView ivBili;

  @NonNull
  public final ImageView ivCountDown;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final ImageView ivPdf;

  @NonNull
  public final ImageView menuMore;

  /**
   * The binding sets no adapter or layout manager here; screen code must supply both before the
   * list shows anything.
   */
  @NonNull
  public final RecyclerView recyclerViewWatermark;

  @NonNull
  public final RotateView rvFlashLight;

  @NonNull
  public final ImageView takePhoto;

  @NonNull
  public final TextView tvCarHint;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvFlashLight;

  /**
   * Uses the project's NoScrollViewPager type, and its adapter is likewise left to the caller.
   */
  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * viewSplash and viewStatusBar are plain Views, so only View methods are available without a
   * cast.
   */
  @NonNull
  public final View viewSplash;

  @NonNull
  public final View viewStatusBar;

  /**
   * The parameters come in alphabetical field order and must match the subclass's casts; the local
   * field count goes straight to ViewDataBinding.
   */
  protected ActivityTakePictureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RotateView changeCamera, ConstraintLayout clMore,
      ConstraintLayout clTop, FrameLayout flBili, FrameLayout flChangeCamera,
      LinearLayout flCountDown, LinearLayout flFlashLight, FrameLayout flMore, ImageView ivBili,
      ImageView ivCountDown, ImageView ivMark, ImageView ivPdf, ImageView menuMore,
      RecyclerView recyclerViewWatermark, RotateView rvFlashLight, ImageView takePhoto,
      TextView tvCarHint, TextView tvCountDown, TextView tvFlashLight, NoScrollViewPager viewPager,
      View viewSplash, View viewStatusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeCamera = changeCamera;
    this.clMore = clMore;
    this.clTop = clTop;
    this.flBili = flBili;
    this.flChangeCamera = flChangeCamera;
    this.flCountDown = flCountDown;
    this.flFlashLight = flFlashLight;
    this.flMore = flMore;
    this.ivBili = ivBili;
    this.ivCountDown = ivCountDown;
    this.ivMark = ivMark;
    this.ivPdf = ivPdf;
    this.menuMore = menuMore;
    this.recyclerViewWatermark = recyclerViewWatermark;
    this.rvFlashLight = rvFlashLight;
    this.takePhoto = takePhoto;
    this.tvCarHint = tvCarHint;
    this.tvCountDown = tvCountDown;
    this.tvFlashLight = tvFlashLight;
    this.viewPager = viewPager;
    this.viewSplash = viewSplash;
    this.viewStatusBar = viewStatusBar;
  }

  @NonNull
  public static ActivityTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root; when it is false, root only
    // supplies layout parameters, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTakePictureBinding>inflateInternal(inflater, R.layout.activity_take_picture, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, so a caller with no DataBindingComponent gets the same result as
    // the component-taking overload given DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the returned root is detached and has no
    // parent layout parameters until the caller adds it.
    return ViewDataBinding.<ActivityTakePictureBinding>inflateInternal(inflater, R.layout.activity_take_picture, null, false, component);
  }

  public static ActivityTakePictureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityTakePictureBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, hence the cast; view is expected to be the
    // root of activity_take_picture.
    return (ActivityTakePictureBinding)bind(component, view, R.layout.activity_take_picture);
  }
}
