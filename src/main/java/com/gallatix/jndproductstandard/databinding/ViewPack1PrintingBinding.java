/*
 * Typed holder for the views of layout view_pack_1_printing. Its fields cover two title-bar
 * buttons, a checkbox group, a remark editor, a result view and two request text views, each set
 * once by the constructor. The inflate overloads either add DataBindingUtil's default component or
 * pass the layout id straight to inflateInternal. bind attaches a binding to a view that has
 * already been inflated. The subclass decides which view fills each field.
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

import com.raltelin.asenbase.view.XEditText;
import com.drarovia.resources.view.CheckBoxsView;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.gallatix.jndproductstandard.R;

public abstract class ViewPack1PrintingBinding extends ViewDataBinding {
  @NonNull
  public final TitleBarRightView btnReset;

  @NonNull
  public final TitleBarRightView btnSave;

  @NonNull
  public final CheckBoxsView checkBoxsView;

  @NonNull
  public final XEditText etRemark;

  @NonNull
  public final ContainerLayout rootLayout;

  /**
   * Although its name begins with tv, this field holds a ResultView, not a TextView.
   */
  @NonNull
  public final ResultView tvJudge;

  @NonNull
  public final TextView tvStandRequest;

  @NonNull
  public final TextView tvTestRequest;

  /**
   * The parameter order is alphabetical by field name. A subclass must keep it, because both
   * TitleBarRightView and both TextView parameters would still compile if swapped.
   */
  protected ViewPack1PrintingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBarRightView btnReset, TitleBarRightView btnSave, CheckBoxsView checkBoxsView,
      XEditText etRemark, ContainerLayout rootLayout, ResultView tvJudge, TextView tvStandRequest,
      TextView tvTestRequest) {
    // The count is handed straight to the base class; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.checkBoxsView = checkBoxsView;
    this.etRemark = etRemark;
    this.rootLayout = rootLayout;
    this.tvJudge = tvJudge;
    this.tvStandRequest = tvStandRequest;
    this.tvTestRequest = tvTestRequest;
  }

  @NonNull
  public static ViewPack1PrintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPack1PrintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the returned view is not added to root even when root is non-null.
    return ViewDataBinding.<ViewPack1PrintingBinding>inflateInternal(inflater, R.layout.view_pack_1_printing, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPack1PrintingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the overload below inflates with a null root, so no parent layout
    // parameters apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPack1PrintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same layout id as the other overloads; only the parent and attachment differ.
    return ViewDataBinding.<ViewPack1PrintingBinding>inflateInternal(inflater, R.layout.view_pack_1_printing, null, false, component);
  }

  public static ViewPack1PrintingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPack1PrintingBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the library's binding for this layout id on the view to this type.
    return (ViewPack1PrintingBinding)bind(component, view, R.layout.view_pack_1_printing);
  }
}
