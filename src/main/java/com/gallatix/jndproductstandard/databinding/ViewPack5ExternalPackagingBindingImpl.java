/*
 * Concrete binding for the external-packaging layout: it resolves the tagged views once, hands
 * them to the parent's fields, then tracks rebinding through one dirty-flag word guarded by the
 * instance lock. The public constructor has ViewDataBinding.mapBindings fill an 18-slot array
 * using the id-to-slot table from the static block. The private constructor then casts each slot
 * to its field type. No variables or observable fields are bound, so executeBindings writes
 * nothing to the views and only clears the flags that invalidateAll sets.
 */
package com.gallatix.jndproductstandard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gallatix.jndproductstandard.R;

public class ViewPack5ExternalPackagingBindingImpl extends ViewPack5ExternalPackagingBinding {

    /**
     * Null because the layout brings in no included layouts that would need their own binding
     * objects.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Numbering starts at 1 because slot 0 is
     * kept for the root LinearLayout.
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
        sViewsWithIds.put(R.id.checkBoxsView, 7);
        sViewsWithIds.put(R.id.etRemark, 8);
        sViewsWithIds.put(R.id.checkBoxsView2, 9);
        sViewsWithIds.put(R.id.etRemark2, 10);
        sViewsWithIds.put(R.id.checkBoxsView3, 11);
        sViewsWithIds.put(R.id.etRemark3, 12);
        sViewsWithIds.put(R.id.checkBoxsView4, 13);
        sViewsWithIds.put(R.id.etRemark4, 14);
        sViewsWithIds.put(R.id.resultView, 15);
        sViewsWithIds.put(R.id.btnReset, 16);
        sViewsWithIds.put(R.id.btnSave, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewPack5ExternalPackagingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 18 covers slots 1 to 17 from the id table plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ViewPack5ExternalPackagingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. For example, btnReset
        // comes first but is read from slot 16, matching R.id.btnReset in the table. Each cast
        // must match the view's real class, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (com.drarovia.resources.view.TitleBarRightView) bindings[16]
            , (com.drarovia.resources.view.TitleBarRightView) bindings[17]
            , (com.drarovia.resources.view.CheckBoxsView) bindings[7]
            , (com.drarovia.resources.view.CheckBoxsView) bindings[9]
            , (com.drarovia.resources.view.CheckBoxsView) bindings[11]
            , (com.drarovia.resources.view.CheckBoxsView) bindings[13]
            , (com.raltelin.asenbase.view.XEditText) bindings[8]
            , (com.raltelin.asenbase.view.XEditText) bindings[10]
            , (com.raltelin.asenbase.view.XEditText) bindings[12]
            , (com.raltelin.asenbase.view.XEditText) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.drarovia.resources.view.ResultView) bindings[15]
            , (com.drarovia.resources.view.ContainerLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapping read from the root LinearLayout. setRootTag then records
        // this binding on the root view so it can be found from that view again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x1 and schedules the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because full invalidation is the only kind here. The lock
                // pairs with those in hasPendingBindings and executeBindings, so flag reads and
                // writes from different threads do not interleave.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending until executeBindings zeroes it, whether it is
            // the initial all-ones word or 0x1 after invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for whatever variableId is given.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, since no view property depends on a
            // variable.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
