/*
 * Declares the typed view fields of a qualification exam row and the static factories that build
 * its binding. Each inflate overload ends in inflateInternal with
 * R.layout.item_qualification_exam. The bind methods wrap a view that was already inflated from
 * that layout. Overloads without a component fill in DataBindingUtil's default. The concrete
 * subclass hands in the views through the protected constructor and implements setClickListener,
 * while getClickListener just reads the stored field.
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
 * Typed holder for one exam row of the qualification form, with its clickListener variable (the
 * date row, the grade and the delete button report to it).
 */
public abstract class ItemQualificationExamBinding extends ViewDataBinding {
  /**
   * No binding expression writes to this field or to the other two EditTexts; callers read and set
   * their text directly.
   */
  @NonNull
  public final EditText etExamSpecies;

  @NonNull
  public final EditText etExamSubject;

  @NonNull
  public final EditText etExamUnit;

  /**
   * The date row is one of three views the subclass passes mClickListener to, along with tvDelete
   * and tvExamGrade.
   */
  @NonNull
  public final LinearLayout llDate;

  /**
   * Plain display text; the binding never writes to it, so the click handler or the adapter has to
   * fill it.
   */
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvExamGrade;

  @NonNull
  public final TextView tvTaskNumber;

  /**
   * Write this only through setClickListener, which marks the binding dirty so the views get the
   * new listener.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The argument order must match the casts in the subclass constructor, which takes each view
   * from the mapped array. That constructor passes 0 for _localFieldCount because the layout
   * observes no fields.
   */
  protected ItemQualificationExamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etExamSpecies, EditText etExamSubject, EditText etExamUnit, LinearLayout llDate, TextView tvDate, TextView tvDelete, TextView tvExamGrade, TextView tvTaskNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etExamSpecies = etExamSpecies;
    this.etExamSubject = etExamSubject;
    this.etExamUnit = etExamUnit;
    this.llDate = llDate;
    this.tvDate = tvDate;
    this.tvDelete = tvDelete;
    this.tvExamGrade = tvExamGrade;
    this.tvTaskNumber = tvTaskNumber;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    // Returns null until setClickListener or setVariable has stored a listener.
    return mClickListener;
  }

  /**
   * Uses the default DataBindingComponent. The row is added to root only when attachToRoot is
   * true.
   */
  @NonNull
  public static ItemQualificationExamBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemQualificationExamBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemQualificationExamBinding>inflateInternal(inflater, R.layout.item_qualification_exam, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot() to a view tree.
   */
  @NonNull
  public static ItemQualificationExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemQualificationExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemQualificationExamBinding>inflateInternal(inflater, R.layout.item_qualification_exam, null, false, component);
  }

  /**
   * Expects a view inflated from item_qualification_exam, because the lookup below is keyed to
   * that layout id.
   */
  public static ItemQualificationExamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemQualificationExamBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base ViewDataBinding that the layout-id lookup returns to this row's
    // type.
    return (ItemQualificationExamBinding)bind(component, view, R.layout.item_qualification_exam);
  }
}
