/*
 * Concrete binding for the result title layout, with no binding variables and no observed fields.
 * The root LinearLayout is stored as layout_2. Construction maps the four id-bearing views plus
 * the root into an array, casts them into the fields and tags the root. Rebinding then only clears
 * a single dirty bit.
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

import com.raltelin.asenbase.view.XEditText;
import com.drarovia.resources.R;
import com.drarovia.resources.view.SingleChooseTextView;

public class ViewResultTitleBindingImpl extends ViewResultTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Assigns slots 1 to 4 to the four ids. Together with the root in slot 0, that gives the
        // array size of 5.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.editText, 2);
        sViewsWithIds.put(R.id.singleChooseTextView, 3);
        sViewsWithIds.put(R.id.tvCenterTitle, 4);
    }

    public ViewResultTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewResultTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the superclass in parameter order, not index order: 2 is the edit field, 0
        // the root LinearLayout, 3 the chooser, 4 the centre title and 1 the title.
        super(bindingComponent, root, 0
            , (XEditText) bindings[2]
            , (LinearLayout) bindings[0]
            , (SingleChooseTextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        // layout_2 is the root here, so its tag is cleared before setRootTag links the binding to
        // it.
        this.layout_2.setTag(null);
        setRootTag(root);
        // Starts with the one dirty bit set and a rebind requested.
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
        boolean variableSet = true;
            // Accepts every variable id without keeping the value, because no variables are read
            // anywhere in this binding.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field change is ever handled, and the method
        // always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executeBindings only resets the flags under
            // the lock.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
