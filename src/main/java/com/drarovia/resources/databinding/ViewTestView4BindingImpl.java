/*
 * Concrete binding for the test layout with four title inputs and one text view. It has no
 * variables and no observed fields. The public constructor maps the views by id, the private one
 * casts each slot into its field and keeps the root LinearLayout separately. invalidateAll then
 * schedules a rebind whose only effect is to clear the dirty bit.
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
import com.drarovia.resources.view.TitleInputView;

public class ViewTestView4BindingImpl extends ViewTestView4Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 go to the title inputs and slot 5 to the text view. Slot 0 is the root,
        // hence the array size of 6.
        sViewsWithIds.put(R.id.tivOne, 1);
        sViewsWithIds.put(R.id.tivTwo, 2);
        sViewsWithIds.put(R.id.tivThree, 3);
        sViewsWithIds.put(R.id.tivFour, 4);
        sViewsWithIds.put(R.id.tvOne, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ViewTestView4BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewTestView4BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the superclass parameters: 4 is tivFour, 1 tivOne, 3 tivThree, 2
        // tivTwo and 5 the text view.
        super(bindingComponent, root, 0
            , (TitleInputView) bindings[4]
            , (TitleInputView) bindings[1]
            , (TitleInputView) bindings[3]
            , (TitleInputView) bindings[2]
            , (TextView) bindings[5]
            );
        // The root LinearLayout is kept in its own field because no public field exposes it. Its
        // tag is cleared before setRootTag attaches this binding.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one bit dirty and requests a rebind, so hasPendingBindings is true until the
        // first executeBindings.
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
            // Returns true for every variable id without storing the value, since this binding
            // reads no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // With no local fields registered, no change notification ever leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Binding only clears the flags, because the layout has no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
