/*
 * Maps layout resource ids and view root tags to the binding classes for ten layouts.
 * getDataBinder first turns a layout id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then constructs the matching binding only if the root view's tag
 * equals the expected "layout/<name>_0" string. getLayoutId works the other way, from tag string
 * to layout resource id, through InnerLayoutIdLookup, and convertBrIdToString resolves binding
 * variable ids through InnerBrLookup. collectDependencies returns the library base adapters mapper
 * as the single dependency.
 */
package com.valtevio.jobmanage;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.valtevio.jobmanage.databinding.ActivityQrCodeLoginBindingImpl;
import com.valtevio.jobmanage.databinding.ActivityQualificationBindingImpl;
import com.valtevio.jobmanage.databinding.ActivityTakePictureBindingImpl;
import com.valtevio.jobmanage.databinding.CommonTipDialogBindingImpl;
import com.valtevio.jobmanage.databinding.FragmentTakePictureBindingImpl;
import com.valtevio.jobmanage.databinding.ItemQualificationExamBindingImpl;
import com.valtevio.jobmanage.databinding.ItemQualificationTaskSummaryBindingImpl;
import com.valtevio.jobmanage.databinding.ItemQualificationTrainingBindingImpl;
import com.valtevio.jobmanage.databinding.ItemQualificationWorkBindingImpl;
import com.valtevio.jobmanage.databinding.ItemQualificationWorkOwnBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYQRCODELOGIN = 1;

  private static final int LAYOUT_ACTIVITYQUALIFICATION = 2;

  private static final int LAYOUT_ACTIVITYTAKEPICTURE = 3;

  private static final int LAYOUT_COMMONTIPDIALOG = 4;

  private static final int LAYOUT_FRAGMENTTAKEPICTURE = 5;

  private static final int LAYOUT_ITEMQUALIFICATIONEXAM = 6;

  private static final int LAYOUT_ITEMQUALIFICATIONTASKSUMMARY = 7;

  private static final int LAYOUT_ITEMQUALIFICATIONTRAINING = 8;

  private static final int LAYOUT_ITEMQUALIFICATIONWORK = 9;

  private static final int LAYOUT_ITEMQUALIFICATIONWORKOWN = 10;

  /**
   * Sized for the ten entries put in the static block below; maps R.layout ids to the local
   * constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qr_code_login, LAYOUT_ACTIVITYQRCODELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qualification, LAYOUT_ACTIVITYQUALIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_take_picture, LAYOUT_ACTIVITYTAKEPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_tip_dialog, LAYOUT_COMMONTIPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_take_picture, LAYOUT_FRAGMENTTAKEPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_qualification_exam, LAYOUT_ITEMQUALIFICATIONEXAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_qualification_task_summary, LAYOUT_ITEMQUALIFICATIONTASKSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_qualification_training, LAYOUT_ITEMQUALIFICATIONTRAINING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_qualification_work, LAYOUT_ITEMQUALIFICATIONWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_qualification_work_own, LAYOUT_ITEMQUALIFICATIONWORKOWN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an unknown layout id yields 0 here, the check below fails, and the method returns
    // null without reading the tag or throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked once before the switch, so every known layout reports the same error
      // for an untagged root.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the "_0" tag of its own layout; any other non-null tag throws
      // IllegalArgumentException naming the received value.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYQRCODELOGIN: {
          if ("layout/activity_qr_code_login_0".equals(tag)) {
            return new ActivityQrCodeLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qr_code_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUALIFICATION: {
          if ("layout/activity_qualification_0".equals(tag)) {
            return new ActivityQualificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qualification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTAKEPICTURE: {
          if ("layout/activity_take_picture_0".equals(tag)) {
            return new ActivityTakePictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_take_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONTIPDIALOG: {
          if ("layout/common_tip_dialog_0".equals(tag)) {
            return new CommonTipDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_tip_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTAKEPICTURE: {
          if ("layout/fragment_take_picture_0".equals(tag)) {
            return new FragmentTakePictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_take_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUALIFICATIONEXAM: {
          if ("layout/item_qualification_exam_0".equals(tag)) {
            return new ItemQualificationExamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_qualification_exam is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUALIFICATIONTASKSUMMARY: {
          if ("layout/item_qualification_task_summary_0".equals(tag)) {
            return new ItemQualificationTaskSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_qualification_task_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUALIFICATIONTRAINING: {
          if ("layout/item_qualification_training_0".equals(tag)) {
            return new ItemQualificationTrainingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_qualification_training is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUALIFICATIONWORK: {
          if ("layout/item_qualification_work_0".equals(tag)) {
            return new ItemQualificationWorkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_qualification_work is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUALIFICATIONWORKOWN: {
          if ("layout/item_qualification_work_own_0".equals(tag)) {
            return new ItemQualificationWorkOwnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_qualification_work_own is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every known case
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] is never read out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There are no case labels, so a known layout with a tagged first view falls through to
      // null, while an untagged one still throws above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, so an unknown tag gives 0 and not a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so this table is built the first time convertBrIdToString reads it, not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is "_all" and id 1 is the clickListener variable; these are the only two ids
      // resolved.
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
    }
  }

  /**
   * The tag strings here mirror the ones checked in getDataBinder, so adding a layout means
   * updating this table, INTERNAL_LAYOUT_ID_LOOKUP, a new constant and a new switch case together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_qr_code_login_0", R.layout.activity_qr_code_login);
      sKeys.put("layout/activity_qualification_0", R.layout.activity_qualification);
      sKeys.put("layout/activity_take_picture_0", R.layout.activity_take_picture);
      sKeys.put("layout/common_tip_dialog_0", R.layout.common_tip_dialog);
      sKeys.put("layout/fragment_take_picture_0", R.layout.fragment_take_picture);
      sKeys.put("layout/item_qualification_exam_0", R.layout.item_qualification_exam);
      sKeys.put("layout/item_qualification_task_summary_0", R.layout.item_qualification_task_summary);
      sKeys.put("layout/item_qualification_training_0", R.layout.item_qualification_training);
      sKeys.put("layout/item_qualification_work_0", R.layout.item_qualification_work);
      sKeys.put("layout/item_qualification_work_own_0", R.layout.item_qualification_work_own);
    }
  }
}
