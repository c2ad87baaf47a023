/*
 * Concrete binding for activity_qualification that wires one click listener onto fourteen views.
 * The constructor maps 42 slots from the inflated tree and casts them into the parent's fields. It
 * then clears the tags used for the mapping and calls invalidateAll. Two dirty bits drive updates:
 * setClickListener sets 0x1 and invalidateAll sets 0x2. executeBindings takes and clears both bits
 * under the object lock, and if either was set it passes the current mClickListener, together with
 * each clickable view, to ViewAdapter.onClick.
 */
package com.valtevio.jobmanage.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityQualificationBindingImpl extends ActivityQualificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each key is used as it stands and maps to a bindings[] slot from 18 to 41, and these
        // slots must agree with the casts in the private constructor. Slots 0 to 17 are not listed
        // here; they are the views whose tags the constructor clears.
        sViewsWithIds.put(2131297473, 18);
        sViewsWithIds.put(2131297840, 19);
        sViewsWithIds.put(2131296509, 20);
        sViewsWithIds.put(2131297034, 21);
        sViewsWithIds.put(2131299219, 22);
        sViewsWithIds.put(2131297054, 23);
        sViewsWithIds.put(2131297051, 24);
        sViewsWithIds.put(2131299469, 25);
        sViewsWithIds.put(2131299522, 26);
        sViewsWithIds.put(2131299230, 27);
        sViewsWithIds.put(2131299098, 28);
        sViewsWithIds.put(2131299348, 29);
        sViewsWithIds.put(2131297005, 30);
        sViewsWithIds.put(2131299267, 31);
        sViewsWithIds.put(2131297057, 32);
        sViewsWithIds.put(2131297052, 33);
        sViewsWithIds.put(2131297021, 34);
        sViewsWithIds.put(2131299216, 35);
        sViewsWithIds.put(2131297999, 36);
        sViewsWithIds.put(2131298017, 37);
        sViewsWithIds.put(2131298019, 38);
        sViewsWithIds.put(2131297074, 39);
        sViewsWithIds.put(2131297987, 40);
        sViewsWithIds.put(2131297842, 41);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public ActivityQualificationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 is the slot count, indexes 0 to 41, the top one matching the largest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private ActivityQualificationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing observable is watched, so onFieldChange returns false.
        // Slot examples from the casts below: btnBack comes from slot 20, ivPhoto from 11 and
        // tvSubmit from 17.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[20]
            , (android.widget.EditText) bindings[30]
            , (android.widget.EditText) bindings[34]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[24]
            , (android.widget.EditText) bindings[33]
            , (android.widget.EditText) bindings[23]
            , (android.widget.EditText) bindings[32]
            , (android.widget.EditText) bindings[39]
            , (android.view.View) bindings[18]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[19]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[17]
            );
        // Clears the tags that mapBindings used to find slots 0 to 17, which leaves setTag on
        // these views free for screen code.
        this.ivPhoto.setTag(null);
        this.llBirthday.setTag(null);
        this.llEducationalLevel.setTag(null);
        this.llEthnic.setTag(null);
        this.llGraduationTime.setTag(null);
        this.llJobsTime.setTag(null);
        this.llPositionLevel.setTag(null);
        this.llSex.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.tvAddExam.setTag(null);
        this.tvAddTaskSummary.setTag(null);
        this.tvAddTraining.setTag(null);
        this.tvAddWork.setTag(null);
        this.tvAddWorkOwn.setTag(null);
        this.tvSubmit.setTag(null);
        // Stores this binding on the root view so that it can be looked up from that view later.
        setRootTag(root);
        // Must run after every field is assigned, because it schedules executeBindings, which
        // reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x2 already forces the full pass that a pending
                // listener change (0x1) would trigger.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 1 is the same id that setClickListener passes to notifyPropertyChanged. A value that is
        // not an OnClickListener makes the cast throw ClassCastException, and any other id returns
        // false to show that nothing was set.
        if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // Worked example: after the constructor the flags are 0x2, this call ORs in 0x1 to make
        // 0x3, and the next executeBindings finds 0x3 & 0x3 nonzero and rewires all fourteen
        // views.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property observers are notified first, and the rebind is then requested through the
        // parent's requestRebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a setter that runs during the pass
        // sets bits for the next pass and its change is kept.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so every view in this pass gets the same listener, including null.
        android.view.View.OnClickListener clickListener = mClickListener;
        // Mask 0x3 covers both dirty bits; when the snapshot is 0 the views keep whatever listener
        // they already have.
        if ((dirtyFlags & 0x3L) != 0) {
            com.valtevio.jobmanage.util.widget.ViewAdapter.onClick(this.ivPhoto, clickListener);
            com.valtevio.jobmanage.util.widget.ViewAdapter.onClick(this.llBirthday, clickListener);
            com.valtevio.jobmanage.util.widget.ViewAdapter.onClick(this.llEducationalLevel, clickListener);
            com.valtevio.jobmanage.util.widget.ViewAdapter.onClick(this.llEthnic, clickListener);
            com.valtevio.jobmanage.util.widget.ViewAdapter.onClick(this.llGraduationTime, clickListener);
            com.valtevio.jobmanage.util.widget.ViewAdapter.onClick(this.llJobsTime, clickListener);
            com.valtevio.jobmanage.util.widget.ViewAdapter.onClick(this.llPositionLevel, clickListener);
            com.valtevio.jobmanage.util.widget.ViewAdapter.onClick(this.llSex, clickListener);
            com.valtevio.jobmanage.util.widget.ViewAdapter.onClick(this.tvAddExam, clickListener);
            com.valtevio.jobmanage.util.widget.ViewAdapter.onClick(this.tvAddTaskSummary, clickListener);
            com.valtevio.jobmanage.util.widget.ViewAdapter.onClick(this.tvAddTraining, clickListener);
            com.valtevio.jobmanage.util.widget.ViewAdapter.onClick(this.tvAddWork, clickListener);
            com.valtevio.jobmanage.util.widget.ViewAdapter.onClick(this.tvAddWorkOwn, clickListener);
            com.valtevio.jobmanage.util.widget.ViewAdapter.onClick(this.tvSubmit, clickListener);
        }
    }
}
