/*
 * Gives typed access to three views of the activity_qr_code_login layout and creates bindings for
 * it. Each inflate and bind overload that takes no component fills in
 * DataBindingUtil.getDefaultComponent() and forwards to the overload that does. That overload
 * passes R.layout.activity_qr_code_login to ViewDataBinding's inflateInternal or bind and casts
 * the result to this type. The subclass constructor fills the three final view fields once, so
 * they keep pointing at the same views for the binding's life.
 */
package com.valtevio.jobmanage.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

public abstract class ActivityQrCodeLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView loginCancel;

  @NonNull
  public final TextView loginPc;

  @NonNull
  public final ImageView pcLogo;

  /**
   * Takes the views from a subclass that has already located them in the inflated tree and passes
   * the local field count unchanged to ViewDataBinding.
   */
  protected ActivityQrCodeLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loginCancel, TextView loginPc, ImageView pcLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginCancel = loginCancel;
    this.loginPc = loginPc;
    this.pcLogo = pcLogo;
  }

  @NonNull
  public static ActivityQrCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, when attachToRoot is true the inflated tree is added to root; when
    // it is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityQrCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityQrCodeLoginBinding>inflateInternal(inflater, R.layout.activity_qr_code_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQrCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityQrCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the returned root is detached and has no
    // parent layout parameters until the caller adds it somewhere.
    return ViewDataBinding.<ActivityQrCodeLoginBinding>inflateInternal(inflater, R.layout.activity_qr_code_login, null, false, component);
  }

  public static ActivityQrCodeLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityQrCodeLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, hence the cast; view is expected to be the
    // root of activity_qr_code_login.
    return (ActivityQrCodeLoginBinding)bind(component, view, R.layout.activity_qr_code_login);
  }
}
