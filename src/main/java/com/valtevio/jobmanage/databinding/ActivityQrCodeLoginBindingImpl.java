/*
 * Concrete binding for the QR-code login layout, which declares no variables, so its rebind pass
 * only clears the dirty flags. mapBindings fills a four-slot array and the private constructor
 * casts slots 1 to 3 into the parent's fields. It keeps slot 0 as the root and then calls
 * invalidateAll to schedule the first pass, which does no work.
 */
package com.valtevio.jobmanage.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valtevio.jobmanage.R;

public class ActivityQrCodeLoginBindingImpl extends ActivityQrCodeLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers set which bindings[] index each view lands in and must agree with the
        // casts in the private constructor: slot 3 goes to loginCancel, 2 to loginPc and 1 to
        // pcLogo, with slot 0 the root.
        sViewsWithIds.put(R.id.pc_logo, 1);
        sViewsWithIds.put(R.id.login_pc, 2);
        sViewsWithIds.put(R.id.login_cancel, 3);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll replaces the value with 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ActivityQrCodeLoginBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityQrCodeLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: no observable field is tracked, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read to place the root in slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables to apply, executing bindings just marks everything clean, after
            // which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
