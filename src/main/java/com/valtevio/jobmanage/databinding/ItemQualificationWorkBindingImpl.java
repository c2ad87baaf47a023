/*
 * Binds one qualification work-experience row and keeps its click listener applied. mapBindings
 * fills nine slots: slot 0 is the root, slot 1 the delete text and slot 2 the date row, and the id
 * table puts the remaining six views in slots 3 to 8. setClickListener, or setVariable with id 1,
 * raises bit 0x1 and invalidateAll raises bit 0x2. executeBindings snapshots and clears the flags
 * and then passes the listener to the date row and the delete text through ViewAdapter.onClick.
 */
package com.valtevio.jobmanage.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valtevio.jobmanage.R;

public class ItemQualificationWorkBindingImpl extends ItemQualificationWorkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is the array index that the private constructor casts for that view, and
        // slots 0 to 2 are left for views found outside this table.
        sViewsWithIds.put(R.id.tv_task_number, 3);
        sViewsWithIds.put(R.id.tv_date, 4);
        sViewsWithIds.put(R.id.et_company_name, 5);
        sViewsWithIds.put(R.id.et_company_number, 6);
        sViewsWithIds.put(R.id.et_position, 7);
        sViewsWithIds.put(R.id.et_work_content, 8);
    }
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemQualificationWorkBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, 0 to 8. Adding a view to the table means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemQualificationWorkBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Resets the tags of the root and the two views that receive the listener, which are the
        // views located outside the id table.
        this.llDate.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDelete.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A lone 0x2 forces a full pass because executeBindings tests 0x3. Overwriting a
                // pending 0x1 loses nothing.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1, clickListener, is handled; anything else returns false. A value that is not
        // an OnClickListener throws ClassCastException at the cast.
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
        this.mClickListener = ClickListener;
        synchronized(this) {
            // The lock shared with executeBindings keeps this bit from being wiped by a pass
            // already underway, so the new listener gets its own pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the flags are cleared, so the pass uses the latest listener, even one set
        // during the swap.
        android.view.View.OnClickListener clickListener = mClickListener;

        // Example: construction leaves 0x2 and setting a listener gives 0x3. One pass applies the
        // listener to both views and leaves 0, so hasPendingBindings turns false.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1
            com.valtevio.jobmanage.util.widget.ViewAdapter.onClick(this.llDate, clickListener);
            com.valtevio.jobmanage.util.widget.ViewAdapter.onClick(this.tvDelete, clickListener);
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
