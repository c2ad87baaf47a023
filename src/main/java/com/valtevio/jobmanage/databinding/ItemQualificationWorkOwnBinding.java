/*
 * Holds the eight views of one work row on the qualification form plus a click listener variable,
 * created either by inflating R.layout.item_qualification_work_own or by binding a view already
 * inflated from it. Every inflate and bind overload funnels into ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with that same layout id, using the default binding component when none
 * is given. The view fields are final and filled once by the constructor, so callers read them
 * directly instead of calling findViewById. The listener reaches the views only through the
 * subclass's setClickListener, which marks the binding dirty and schedules a rebind.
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
 * Typed holder for one row of work in this company on the qualification form, with its
 * clickListener variable (the date row and the delete button report to it).
 */
public abstract class ItemQualificationWorkOwnBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAwarded;

  @NonNull
  public final EditText etDepartment;

  @NonNull
  public final EditText etPost;

  @NonNull
  public final EditText etProfession;

  @NonNull
  public final LinearLayout llDate;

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
   * Receives the views already located by the subclass, in exactly this argument order;
   * _localFieldCount is the number of observable fields the binding watches.
   */
  protected ItemQualificationWorkOwnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etAwarded, EditText etDepartment, EditText etPost, EditText etProfession, LinearLayout llDate, TextView tvDate, TextView tvDelete, TextView tvTaskNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAwarded = etAwarded;
    this.etDepartment = etDepartment;
    this.etPost = etPost;
    this.etProfession = etProfession;
    this.llDate = llDate;
    this.tvDate = tvDate;
    this.tvDelete = tvDelete;
    this.tvTaskNumber = tvTaskNumber;
  }

  /**
   * Implementations store the listener and schedule an update, so the views get it on the next
   * executeBindings pass, not during this call.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    // Returns the last value set, or null before any setClickListener call; it does not tell
    // whether the views have picked it up yet.
    return mClickListener;
  }

  @NonNull
  public static ItemQualificationWorkOwnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the row gets layout params from root but stays unattached, which is
    // what a list adapter returning a row needs.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemQualificationWorkOwnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemQualificationWorkOwnBinding>inflateInternal(inflater, R.layout.item_qualification_work_own, root, attachToRoot, component);
  }

  @NonNull
  public static ItemQualificationWorkOwnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemQualificationWorkOwnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the layout root's own layout_ attributes are not applied, so inside
    // lists prefer the overload that takes a parent.
    return ViewDataBinding.<ItemQualificationWorkOwnBinding>inflateInternal(inflater, R.layout.item_qualification_work_own, null, false, component);
  }

  public static ItemQualificationWorkOwnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemQualificationWorkOwnBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an item_qualification_work_own layout, and the cast
    // assumes the binding returned for that layout is this type.
    return (ItemQualificationWorkOwnBinding)bind(component, view, R.layout.item_qualification_work_own);
  }
}
