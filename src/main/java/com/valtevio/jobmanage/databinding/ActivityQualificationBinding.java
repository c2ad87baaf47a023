/*
 * Declares the binding for activity_qualification: 38 final view references and one bindable click
 * listener. A subclass constructor passes in every view at once. Callers then supply the listener
 * through setClickListener, which the subclass implements to store it in mClickListener and
 * request a rebind, and they read it back with getClickListener. The static inflate and bind
 * overloads all end in ViewDataBinding's inflateInternal or bind with
 * R.layout.activity_qualification, filling in DataBindingUtil.getDefaultComponent() when no
 * component is given.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

public abstract class ActivityQualificationBinding extends ViewDataBinding {
  /**
   * The subclass's executeBindings never passes this button to ViewAdapter.onClick, so any handler
   * for it has to be set directly on the view.
   */
  @NonNull
  public final Button btnBack;

  /**
   * None of the EditText fields has a bound expression; screen code reads and writes their text
   * through these references.
   */
  @NonNull
  public final EditText etBodySituation;

  @NonNull
  public final EditText etEducationalSystem;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPost;

  @NonNull
  public final EditText etProfession;

  @NonNull
  public final EditText etProjectDepartment;

  @NonNull
  public final EditText etSchool;

  @NonNull
  public final EditText etWorkEvaluation;

  /**
   * Declared as a plain View, like llError, so ImageView or layout methods need a cast.
   */
  @NonNull
  public final View ivImage;

  /**
   * One of the fourteen views that are handed mClickListener on every binding pass that has a
   * dirty bit set.
   */
  @NonNull
  public final ImageView ivPhoto;

  /**
   * llBirthday, llEducationalLevel, llEthnic, llGraduationTime, llJobsTime, llPositionLevel and
   * llSex all receive mClickListener on each binding pass.
   */
  @NonNull
  public final LinearLayout llBirthday;

  @NonNull
  public final LinearLayout llEducationalLevel;

  @NonNull
  public final View llError;

  @NonNull
  public final LinearLayout llEthnic;

  /**
   * llExamGrade, llTaskSummary, llTrainingExperience, llWorkExperience and llWorkOwnExperience get
   * no listener from the binding, so any clicks or children they need are managed by screen code.
   */
  @NonNull
  public final LinearLayout llExamGrade;

  @NonNull
  public final LinearLayout llGraduationTime;

  @NonNull
  public final LinearLayout llJobsTime;

  @NonNull
  public final LinearLayout llPositionLevel;

  @NonNull
  public final LinearLayout llSex;

  @NonNull
  public final LinearLayout llTaskSummary;

  @NonNull
  public final LinearLayout llTrainingExperience;

  @NonNull
  public final LinearLayout llWorkExperience;

  @NonNull
  public final LinearLayout llWorkOwnExperience;

  /**
   * The five tvAdd* views and tvSubmit share the same mClickListener as the rows above, so that
   * one listener receives all of their clicks and has to branch on the clicked view.
   */
  @NonNull
  public final TextView tvAddExam;

  @NonNull
  public final TextView tvAddTaskSummary;

  @NonNull
  public final TextView tvAddTraining;

  @NonNull
  public final TextView tvAddWork;

  @NonNull
  public final TextView tvAddWorkOwn;

  /**
   * tvBirthday and the other plain text views are display-only as far as the binding goes: it sets
   * no values on them, so screen code fills them in.
   */
  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvEducationalLevel;

  @NonNull
  public final TextView tvEmployeeId;

  @NonNull
  public final TextView tvEthnic;

  @NonNull
  public final TextView tvGraduationTime;

  @NonNull
  public final TextView tvJobsTime;

  @NonNull
  public final TextView tvPositionLevel;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvSubmit;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The parameters come in alphabetical field order and must match the subclass's casts from
   * bindings[], so adding or reordering a view means changing both places.
   */
  protected ActivityQualificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnBack, EditText etBodySituation, EditText etEducationalSystem,
      EditText etName, EditText etPost, EditText etProfession, EditText etProjectDepartment,
      EditText etSchool, EditText etWorkEvaluation, View ivImage, ImageView ivPhoto,
      LinearLayout llBirthday, LinearLayout llEducationalLevel, View llError, LinearLayout llEthnic,
      LinearLayout llExamGrade, LinearLayout llGraduationTime, LinearLayout llJobsTime,
      LinearLayout llPositionLevel, LinearLayout llSex, LinearLayout llTaskSummary,
      LinearLayout llTrainingExperience, LinearLayout llWorkExperience,
      LinearLayout llWorkOwnExperience, TextView tvAddExam, TextView tvAddTaskSummary,
      TextView tvAddTraining, TextView tvAddWork, TextView tvAddWorkOwn, TextView tvBirthday,
      TextView tvEducationalLevel, TextView tvEmployeeId, TextView tvEthnic,
      TextView tvGraduationTime, TextView tvJobsTime, TextView tvPositionLevel, TextView tvSex,
      TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.etBodySituation = etBodySituation;
    this.etEducationalSystem = etEducationalSystem;
    this.etName = etName;
    this.etPost = etPost;
    this.etProfession = etProfession;
    this.etProjectDepartment = etProjectDepartment;
    this.etSchool = etSchool;
    this.etWorkEvaluation = etWorkEvaluation;
    this.ivImage = ivImage;
    this.ivPhoto = ivPhoto;
    this.llBirthday = llBirthday;
    this.llEducationalLevel = llEducationalLevel;
    this.llError = llError;
    this.llEthnic = llEthnic;
    this.llExamGrade = llExamGrade;
    this.llGraduationTime = llGraduationTime;
    this.llJobsTime = llJobsTime;
    this.llPositionLevel = llPositionLevel;
    this.llSex = llSex;
    this.llTaskSummary = llTaskSummary;
    this.llTrainingExperience = llTrainingExperience;
    this.llWorkExperience = llWorkExperience;
    this.llWorkOwnExperience = llWorkOwnExperience;
    this.tvAddExam = tvAddExam;
    this.tvAddTaskSummary = tvAddTaskSummary;
    this.tvAddTraining = tvAddTraining;
    this.tvAddWork = tvAddWork;
    this.tvAddWorkOwn = tvAddWorkOwn;
    this.tvBirthday = tvBirthday;
    this.tvEducationalLevel = tvEducationalLevel;
    this.tvEmployeeId = tvEmployeeId;
    this.tvEthnic = tvEthnic;
    this.tvGraduationTime = tvGraduationTime;
    this.tvJobsTime = tvJobsTime;
    this.tvPositionLevel = tvPositionLevel;
    this.tvSex = tvSex;
    this.tvSubmit = tvSubmit;
  }

  /**
   * Implementations must store the listener in mClickListener and request a rebind, because
   * executeBindings takes the value from that field; null is accepted and is passed on as it is.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    // Returns the last listener set, or null if setClickListener has never been called.
    return mClickListener;
  }

  @NonNull
  public static ActivityQualificationBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityQualificationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityQualificationBinding>inflateInternal(inflater, R.layout.activity_qualification, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQualificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Like the other overloads, this fills in the default component, so callers that have no
    // DataBindingComponent can use it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityQualificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the returned root stays detached until the
    // caller adds it.
    return ViewDataBinding.<ActivityQualificationBinding>inflateInternal(inflater, R.layout.activity_qualification, null, false, component);
  }

  public static ActivityQualificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityQualificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, hence the cast; view is expected to be the
    // root of activity_qualification.
    return (ActivityQualificationBinding)bind(component, view, R.layout.activity_qualification);
  }
}
