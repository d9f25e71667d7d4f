/*
 * Concrete binding for the external-packaging detail layout, using the same pattern as
 * ViewPack5ExternalPackagingBindingImpl. mapBindings fills a 12-slot array from the static id
 * table, and the private constructor casts the slots into the parent's fields. A single dirty-flag
 * word under the instance lock tracks whether a rebind is pending. With no variables or observable
 * fields, executeBindings writes nothing to the views and only clears the flag set by
 * invalidateAll.
 */
package com.gallatix.jndproductstandard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gallatix.jndproductstandard.R;

public class ViewPack5ExternalPackagingDetailBindingImpl extends ViewPack5ExternalPackagingDetailBinding {

    /**
     * Null because no included layouts need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * One slot per view id, starting at 1 because slot 0 holds the root LinearLayout. The 11 ids
     * plus the root give the 12 slots passed to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rootLayout, 1);
        sViewsWithIds.put(R.id.require_txt_a, 2);
        sViewsWithIds.put(R.id.require_txt_b, 3);
        sViewsWithIds.put(R.id.require_txt_c, 4);
        sViewsWithIds.put(R.id.require_txt_d, 5);
        sViewsWithIds.put(R.id.tvTestRequest, 6);
        sViewsWithIds.put(R.id.tvResultOne, 7);
        sViewsWithIds.put(R.id.tvResultTwo, 8);
        sViewsWithIds.put(R.id.tvResultThree, 9);
        sViewsWithIds.put(R.id.tvResultFour, 10);
        sViewsWithIds.put(R.id.tv_judge, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewPack5ExternalPackagingDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ViewPack5ExternalPackagingDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent order differs from slot order: tvResultFour is the seventh argument but comes
        // from slot 10, and tvJudge comes from slot 11. Any change to the table must be mirrored
        // here, or a wrong cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.drarovia.resources.view.ContainerLayout) bindings[1]
            , (com.drarovia.resources.view.TextResultView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's tag after mapping and records this binding on the root through
        // setRootTag. invalidateAll then moves mDirtyFlags from all ones to 0x1 and requests a
        // rebind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit suffices because whole-layout invalidation is the only kind, and
                // the lock keeps flag updates from different threads in order.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while the flag is nonzero; only executeBindings sets it back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Keeps nothing and returns true for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes never ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags completes the rebind, because no view value depends on bound
            // data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
