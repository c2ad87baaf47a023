/*
 * Concrete data binding that turns an inflated layout into typed view fields. mapBindings fills a
 * 23-slot array guided by sViewsWithIds. The private constructor then casts the slots, passes 22
 * of them to ActivityTakePictureBinding and keeps slot 0, the root RelativeLayout, for itself. The
 * layout has no variables or expressions, so the dirty-flag methods track a single bit and
 * executeBindings writes nothing to any view.
 */
package com.valtevio.jobmanage.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valtevio.jobmanage.R;

public class ActivityTakePictureBindingImpl extends ActivityTakePictureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number is a slot in the bindings array and must match the cast in the private
        // constructor. For example, change_camera gets 22 and bindings[22] is cast to RotateView
        // as the first view argument, so editing one without the other gives a ClassCastException
        // or the wrong view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.view_splash, 2);
        sViewsWithIds.put(R.id.iv_mark, 3);
        sViewsWithIds.put(R.id.iv_pdf, 4);
        sViewsWithIds.put(R.id.view_status_bar, 5);
        sViewsWithIds.put(R.id.cl_top, 6);
        sViewsWithIds.put(R.id.fl_flash_light, 7);
        sViewsWithIds.put(R.id.rv_flash_light, 8);
        sViewsWithIds.put(R.id.tv_flash_light, 9);
        sViewsWithIds.put(R.id.fl_count_down, 10);
        sViewsWithIds.put(R.id.iv_count_down, 11);
        sViewsWithIds.put(R.id.tv_count_down, 12);
        sViewsWithIds.put(R.id.fl_bili, 13);
        sViewsWithIds.put(R.id.iv_bili, 14);
        sViewsWithIds.put(R.id.fl_more, 15);
        sViewsWithIds.put(R.id.menu_more, 16);
        sViewsWithIds.put(R.id.cl_more, 17);
        sViewsWithIds.put(R.id.tv_car_hint, 18);
        sViewsWithIds.put(R.id.recycler_view_watermark, 19);
        sViewsWithIds.put(R.id.take_photo, 20);
        sViewsWithIds.put(R.id.fl_change_camera, 21);
        sViewsWithIds.put(R.id.change_camera, 22);
    }
    /**
     * Starting at -1 sets every bit, so the binding reports pending work from construction until
     * the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityTakePictureBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the slot count: slot 0 for the root plus the highest id slot, 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityTakePictureBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go in the superclass constructor's parameter order, not slot order. The 0 means
        // there are no observable local fields, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (com.valtevio.jobmanage.util.widget.RotateView) bindings[22]
            , (android.support.constraint.ConstraintLayout) bindings[17]
            , (android.support.constraint.ConstraintLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[16]
            , (android.support.v7.widget.RecyclerView) bindings[19]
            , (com.valtevio.jobmanage.util.widget.RotateView) bindings[8]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (com.valtevio.jobmanage.util.NoScrollViewPager) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view, so a later lookup from that view
        // returns this instance instead of building another.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists in the flag mapping below, and requestRebind then schedules
                // executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are handled: nothing is stored, and the result is true for any input.
        boolean variableSet = true;
            return variableSet;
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
            // Reading and clearing the flags under the lock keeps a concurrent invalidateAll from
            // being lost. The copied value is not used afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
