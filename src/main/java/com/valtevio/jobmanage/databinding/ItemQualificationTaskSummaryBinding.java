/*
 * Declares the typed view fields of a qualification project-summary row and the static factories
 * that build its binding. The inflate overloads all reach inflateInternal with
 * R.layout.item_qualification_task_summary. bind wraps a view already inflated from that layout.
 * The shorter overloads supply DataBindingUtil's default component. The concrete subclass fills
 * the fields through the protected constructor and implements setClickListener, and
 * getClickListener returns whatever was last stored.
 */
package com.valtevio.jobmanage.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

/**
 * Typed holder for one project-summary row of the qualification form, with its clickListener
 * variable (the date row, the cooperation row and the delete button report to it).
 */
public abstract class ItemQualificationTaskSummaryBinding extends ViewDataBinding {
  /**
   * This EditText and etSummaryName are never written by the binding; callers read and set them
   * directly.
   */
  @NonNull
  public final EditText etSummaryContent;

  @NonNull
  public final EditText etSummaryName;

  /**
   * One of the three views that get mClickListener when bindings run, together with llDate and
   * tvDelete.
   */
  @NonNull
  public final LinearLayout llCooperation;

  @NonNull
  public final LinearLayout llDate;

  /**
   * Display text only; no binding expression targets it or tvDate, so the code handling row clicks
   * must set them.
   */
  @NonNull
  public final TextView tvCooperation;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvTaskNumber;

  /**
   * Write this only through setClickListener, which marks the binding dirty so the views get the
   * new listener.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The parameter order must follow the casts in the subclass constructor. _localFieldCount is 0
   * there because nothing in the layout is observed.
   */
  protected ItemQualificationTaskSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSummaryContent, EditText etSummaryName, LinearLayout llCooperation, LinearLayout llDate, TextView tvCooperation, TextView tvDate, TextView tvDelete, TextView tvTaskNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSummaryContent = etSummaryContent;
    this.etSummaryName = etSummaryName;
    this.llCooperation = llCooperation;
    this.llDate = llDate;
    this.tvCooperation = tvCooperation;
    this.tvDate = tvDate;
    this.tvDelete = tvDelete;
    this.tvTaskNumber = tvTaskNumber;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    // Null until a listener has been set through setClickListener or setVariable.
    return mClickListener;
  }

  /**
   * Delegates with the default component. Attachment to root happens only when attachToRoot is
   * true.
   */
  @NonNull
  public static ItemQualificationTaskSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemQualificationTaskSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemQualificationTaskSummaryBinding>inflateInternal(inflater, R.layout.item_qualification_task_summary, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, which leaves adding getRoot() to the view tree
   * to the caller.
   */
  @NonNull
  public static ItemQualificationTaskSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemQualificationTaskSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemQualificationTaskSummaryBinding>inflateInternal(inflater, R.layout.item_qualification_task_summary, null, false, component);
  }

  /**
   * The view must come from item_qualification_task_summary, because the lookup below is keyed to
   * that layout id.
   */
  public static ItemQualificationTaskSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemQualificationTaskSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding that the layout-id lookup returns to this row's type.
    return (ItemQualificationTaskSummaryBinding)bind(component, view, R.layout.item_qualification_task_summary);
  }
}
