/*
 * Concrete binding for view_pack_1_printing. The static table gives eight ids slots 1 to 8, and
 * slot 0 is the root LinearLayout, so mapBindings fills a nine-entry array. The constructor casts
 * those entries into the parent's fields, marks the binding dirty and requests a rebind. With no
 * variables or observed fields, the binding only tracks a single dirty bit, set by invalidateAll
 * and cleared by executeBindings under the instance lock.
 */
package com.gallatix.jndproductstandard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gallatix.jndproductstandard.R;

public class ViewPack1PrintingBindingImpl extends ViewPack1PrintingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rootLayout, 1);
        sViewsWithIds.put(R.id.tvStandRequest, 2);
        sViewsWithIds.put(R.id.tvTestRequest, 3);
        sViewsWithIds.put(R.id.checkBoxsView, 4);
        sViewsWithIds.put(R.id.etRemark, 5);
        // The id here is tv_judge; its slot 6 becomes the tvJudge field.
        sViewsWithIds.put(R.id.tv_judge, 6);
        sViewsWithIds.put(R.id.btnReset, 7);
        sViewsWithIds.put(R.id.btnSave, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewPack1PrintingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: one for the root plus the eight ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewPack1PrintingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order. For example, btnReset is
        // read from slot 7 and checkBoxsView from slot 4. A wrong view type at any id makes its
        // cast throw a ClassCastException.
        super(bindingComponent, root, 0
            , (com.drarovia.resources.view.TitleBarRightView) bindings[7]
            , (com.drarovia.resources.view.TitleBarRightView) bindings[8]
            , (com.drarovia.resources.view.CheckBoxsView) bindings[4]
            , (com.raltelin.asenbase.view.XEditText) bindings[5]
            , (com.drarovia.resources.view.ContainerLayout) bindings[1]
            , (com.drarovia.resources.view.ResultView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the top LinearLayout's tag before setRootTag ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a pending binding right after construction.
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
            // True from the start until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is accepted and ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is all that binding does here, since no view values depend on data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
