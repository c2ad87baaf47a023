/*
 * Abstract binding type for fragment_take_picture; a concrete subclass supplies the two views once
 * through the constructor. The static inflate overloads create the layout, and the bind overloads
 * wrap a view that was already inflated. Overloads without a component use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated Object-component forms,
 * which call inflateInternal or ViewDataBinding.bind with R.layout.fragment_take_picture.
 */
package com.valtevio.jobmanage.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

/**
 * Typed holder for the views of fragment_take_picture: the camera preview and the count-down
 * label over it. It declares no variables.
 */
public abstract class FragmentTakePictureBinding extends ViewDataBinding {
  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tvTimer;

  /**
   * Views are stored as given, with no null check. Because the fields are final, they stay fixed
   * for the life of the binding.
   */
  protected FragmentTakePictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SurfaceView surfaceView, TextView tvTimer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.surfaceView = surfaceView;
    this.tvTimer = tvTimer;
  }

  @NonNull
  public static FragmentTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Delegates to the Object-component overload, passing the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the new view is added to root; otherwise root only supplies its
    // layout params.
    return ViewDataBinding.<FragmentTakePictureBinding>inflateInternal(inflater, R.layout.fragment_take_picture, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view is returned unattached and the layout params on its
    // XML root are ignored.
    return ViewDataBinding.<FragmentTakePictureBinding>inflateInternal(inflater, R.layout.fragment_take_picture, null, false, component);
  }

  public static FragmentTakePictureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentTakePictureBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from fragment_take_picture, since the result is cast straight to this binding
    // type.
    return (FragmentTakePictureBinding)bind(component, view, R.layout.fragment_take_picture);
  }
}
