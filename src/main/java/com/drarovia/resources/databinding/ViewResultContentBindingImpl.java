/*
 * Concrete binding for the result content layout, with no binding variables and no observed
 * fields. The root LinearLayout doubles as the layout_2 field, so there is no separate root field.
 * Construction maps the views by id, tags the root and invalidates. After that, each rebind only
 * clears the dirty flag.
 */
package com.drarovia.resources.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarovia.resources.R;
import com.mpt.android.stv.SpannableTextView;

public class ViewResultContentBindingImpl extends ViewResultContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only two ids are listed, taking slots 1 and 2. Slot 0 holds the root, which is why
        // mapBindings gets a size of 3.
        sViewsWithIds.put(R.id.tvContent, 1);
        sViewsWithIds.put(R.id.tvGet, 2);
    }

    public ViewResultContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewResultContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root view and is passed in as layout_2. Slots 1 and 2 become the content
        // and get views.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (SpannableTextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the tag on the same root view that setRootTag then uses to link this binding to
        // it.
        this.layout_2.setTag(null);
        setRootTag(root);
        // Marks the single dirty bit and schedules a rebind straight after construction.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every variable id and ignores the value, since this binding declares
        // no variables to set.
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
        synchronized(this) {
            // With nothing to bind, executeBindings only resets the flags, which makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
