/*
 * Abstract binding type for common_tip_dialog whose static factories delegate to ViewDataBinding.
 * Each overload without a component argument fills in DataBindingUtil.getDefaultComponent() and
 * forwards to the deprecated overload taking an Object component, which does the actual inflating
 * or binding. The four public final fields are filled once by the constructor and give typed
 * access to the views.
 */
package com.valtevio.jobmanage.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

/**
 * Typed holder for the views of common_tip_dialog: the message, the two buttons and the line
 * between them. It declares no variables.
 */
public abstract class CommonTipDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final View verticalLine;

  /**
   * A generated subclass calls this with views it has already looked up, and no argument is
   * checked for null here.
   */
  protected CommonTipDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvMessage, TextView tvNegative, TextView tvPositive, View verticalLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMessage = tvMessage;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.verticalLine = verticalLine;
  }

  @NonNull
  public static CommonTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // root is the parent. When attachToRoot is false, root only supplies layout params to the new
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CommonTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.common_tip_dialog and returns the binding created for that
    // view, typed through the type argument.
    return ViewDataBinding.<CommonTipDialogBinding>inflateInternal(inflater, R.layout.common_tip_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static CommonTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CommonTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the view comes back unattached and the layout params on its XML root are
    // dropped, so the caller must add the view itself.
    return ViewDataBinding.<CommonTipDialogBinding>inflateInternal(inflater, R.layout.common_tip_dialog, null, false, component);
  }

  public static CommonTipDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static CommonTipDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already have been inflated from common_tip_dialog, because the result is cast
    // straight to this type.
    return (CommonTipDialogBinding)bind(component, view, R.layout.common_tip_dialog);
  }
}
