/*
 * Implements the binding by looking up the layout's views once and assigning them to the inherited
 * fields. mapBindings walks the root with eight slots: slot 0 is the root LinearLayout, and slots
 * 1 to 7 come from the id table in sViewsWithIds. The layout has no variables or observable
 * fields, so a rebind only clears the dirty flags, which are read and written under the instance
 * lock.
 */
package com.drarovia.resources.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarovia.resources.R;

public class ViewTestView6BindingImpl extends ViewTestView6Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each id maps to its slot in the bindings array; for example, R.id.tivOne goes to slot 1,
    // which the constructor passes as the tivOne argument.
    sViewsWithIds.put(R.id.tivOne, 1);
    sViewsWithIds.put(R.id.tivTwo, 2);
    sViewsWithIds.put(R.id.tivThree, 3);
    sViewsWithIds.put(R.id.tivFour, 4);
    sViewsWithIds.put(R.id.tivFive, 5);
    sViewsWithIds.put(R.id.tivSix, 6);
    sViewsWithIds.put(R.id.tvOne, 7);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ViewTestView6BindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots are requested: the root at index 0 plus the seven ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ViewTestView6BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the superclass parameter order rather than in slot order, so slot 5
    // becomes tivFive and slot 1 becomes tivOne.
    super(bindingComponent, root, 0
        , (com.drarovia.resources.view.TitleInputView) bindings[5]
        , (com.drarovia.resources.view.TitleInputView) bindings[4]
        , (com.drarovia.resources.view.TitleInputView) bindings[1]
        , (com.drarovia.resources.view.TitleInputView) bindings[6]
        , (com.drarovia.resources.view.TitleInputView) bindings[3]
        , (com.drarovia.resources.view.TitleInputView) bindings[2]
        , (android.widget.TextView) bindings[7]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag so that only setRootTag marks it as owned by this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first pass through executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag used; setting it requests one full rebind.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from invalidateAll until executeBindings resets the flags to zero.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports every variable id as set without storing anything, because the layout declares no
    // variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Takes and clears the flags atomically, so a later invalidateAll starts a fresh pass; no view
    // values are written.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
