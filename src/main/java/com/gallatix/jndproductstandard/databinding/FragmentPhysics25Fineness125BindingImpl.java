/*
 * Concrete binding for fragment_physics_25_fineness125. A static table gives each view with an id
 * a slot number. mapBindings walks the inflated tree and fills a twelve-slot array, and the
 * constructor casts those slots into the parent's fields. The layout has no variables or observed
 * fields, so executeBindings only clears the dirty flag. invalidateAll, hasPendingBindings and
 * executeBindings all share mDirtyFlags under the instance lock.
 */
package com.gallatix.jndproductstandard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gallatix.jndproductstandard.R;

public class FragmentPhysics25Fineness125BindingImpl extends FragmentPhysics25Fineness125Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is missing from this table because it holds the root LinearLayout. The listed ids
        // take slots 1 to 11, which is why mapBindings is asked for 12 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rootLayout, 1);
        sViewsWithIds.put(R.id.tvStandRequest, 2);
        sViewsWithIds.put(R.id.tvTestRequest, 3);
        sViewsWithIds.put(R.id.testResultView41, 4);
        sViewsWithIds.put(R.id.testResultView42, 5);
        sViewsWithIds.put(R.id.tvErrorValue, 6);
        sViewsWithIds.put(R.id.tvAcid, 7);
        sViewsWithIds.put(R.id.resultView, 8);
        sViewsWithIds.put(R.id.ctvDevice, 9);
        sViewsWithIds.put(R.id.btnReset, 10);
        sViewsWithIds.put(R.id.btnSave, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPhysics25Fineness125BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs inside the this(...) call so the array exists before the parent
        // constructor needs its entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentPhysics25Fineness125BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order: btnReset is passed
        // first but comes from slot 10, and rootLayout comes from slot 1. If a view is not of its
        // cast type, a ClassCastException is thrown here.
        super(bindingComponent, root, 0
            , (com.drarovia.resources.view.TitleBarRightView) bindings[10]
            , (com.drarovia.resources.view.TitleBarRightView) bindings[11]
            , (com.drarovia.resources.view.choose.DeviceChooseTextView) bindings[9]
            , (com.drarovia.resources.view.ResultView) bindings[8]
            , (com.drarovia.resources.view.ContainerLayout) bindings[1]
            , (com.drarovia.resources.view.TestResultView4) bindings[4]
            , (com.drarovia.resources.view.TestResultView4) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (com.mpt.android.stv.SpannableTextView) bindings[6]
            , (com.mpt.android.stv.SpannableTextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears any tag on the top LinearLayout before setRootTag records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and asks for a rebind, so a pending binding exists right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit is ever used, because nothing in this layout is tracked separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts. The field starts at all ones and becomes 1 once the
            // constructor calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is accepted, nothing is stored and true is
        // always returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there is no observed field that could change, so no rebind
        // is ever requested from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding step, since no view values are bound;
            // afterward hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
