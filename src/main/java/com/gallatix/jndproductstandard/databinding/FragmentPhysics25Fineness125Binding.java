/*
 * Typed holder for the views of layout fragment_physics_25_fineness125. Each public final field
 * points at one view of that layout and is set only once, by the constructor. The static inflate
 * and bind methods create a binding or attach one to an existing view through ViewDataBinding and
 * DataBindingUtil. The non-deprecated overloads only add the default binding component and forward
 * to the deprecated ones, which give the layout id to the library. A subclass chooses which
 * inflated view goes into each field.
 */
package com.gallatix.jndproductstandard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TestResultView4;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;

public abstract class FragmentPhysics25Fineness125Binding extends ViewDataBinding {
  @NonNull
  public final TitleBarRightView btnReset;

  @NonNull
  public final TitleBarRightView btnSave;

  @NonNull
  public final DeviceChooseTextView ctvDevice;

  @NonNull
  public final ResultView resultView;

  @NonNull
  public final ContainerLayout rootLayout;

  @NonNull
  public final TestResultView4 testResultView41;

  @NonNull
  public final TestResultView4 testResultView42;

  @NonNull
  public final TextView tvAcid;

  @NonNull
  public final SpannableTextView tvErrorValue;

  @NonNull
  public final SpannableTextView tvStandRequest;

  @NonNull
  public final TextView tvTestRequest;

  /**
   * A subclass must pass the views in exactly this parameter order, which is alphabetical by field
   * name, from btnReset to tvTestRequest. Two parameters of the same type, such as btnReset and
   * btnSave, would compile even if swapped, so only the order keeps them apart.
   */
  protected FragmentPhysics25Fineness125Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TitleBarRightView btnReset, TitleBarRightView btnSave,
      DeviceChooseTextView ctvDevice, ResultView resultView, ContainerLayout rootLayout,
      TestResultView4 testResultView41, TestResultView4 testResultView42, TextView tvAcid,
      SpannableTextView tvErrorValue, SpannableTextView tvStandRequest, TextView tvTestRequest) {
    // _localFieldCount is handed to the base class unchanged; the subclass passes 0 because this
    // layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.ctvDevice = ctvDevice;
    this.resultView = resultView;
    this.rootLayout = rootLayout;
    this.testResultView41 = testResultView41;
    this.testResultView42 = testResultView42;
    this.tvAcid = tvAcid;
    this.tvErrorValue = tvErrorValue;
    this.tvStandRequest = tvStandRequest;
    this.tvTestRequest = tvTestRequest;
  }

  @NonNull
  public static FragmentPhysics25Fineness125Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so callers that don't use a custom component
    // need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhysics25Fineness125Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root only supplies layout parameters and the
    // view is returned unattached.
    return ViewDataBinding.<FragmentPhysics25Fineness125Binding>inflateInternal(inflater, R.layout.fragment_physics_25_fineness125, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhysics25Fineness125Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the overload below inflates with a null root and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhysics25Fineness125Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because the parent is null and attach is false, no parent layout parameters are applied to
    // the inflated root.
    return ViewDataBinding.<FragmentPhysics25Fineness125Binding>inflateInternal(inflater, R.layout.fragment_physics_25_fineness125, null, false, component);
  }

  public static FragmentPhysics25Fineness125Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhysics25Fineness125Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The library's bind looks up the binding for this layout id on the given view; the result is
    // narrowed to this type.
    return (FragmentPhysics25Fineness125Binding)bind(component, view, R.layout.fragment_physics_25_fineness125);
  }
}
