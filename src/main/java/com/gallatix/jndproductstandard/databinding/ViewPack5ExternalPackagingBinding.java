/*
 * Declares the typed handle onto the view_pack_5_external_packaging layout. It holds one public
 * final field for each of 17 identified views: four check-box groups, four remark inputs, four
 * requirement labels, a result view, a container, a test-request label, and reset and save
 * title-bar buttons. The protected constructor sets each field once. Callers get an instance from
 * the static inflate overloads, which build the layout, or from the bind overloads, which wrap a
 * view already built from it. Every overload passes through ViewDataBinding with the same layout
 * resource, and the concrete subclass supplies the views.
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

public abstract class ViewPack5ExternalPackagingBinding extends ViewDataBinding {
  @NonNull
  public final TitleBarRightView btnReset;

  @NonNull
  public final TitleBarRightView btnSave;

  @NonNull
  public final CheckBoxsView checkBoxsView;

  @NonNull
  public final CheckBoxsView checkBoxsView2;

  @NonNull
  public final CheckBoxsView checkBoxsView3;

  @NonNull
  public final CheckBoxsView checkBoxsView4;

  @NonNull
  public final XEditText etRemark;

  @NonNull
  public final XEditText etRemark2;

  @NonNull
  public final XEditText etRemark3;

  @NonNull
  public final XEditText etRemark4;

  @NonNull
  public final TextView requireTxtA;

  @NonNull
  public final TextView requireTxtB;

  @NonNull
  public final TextView requireTxtC;

  @NonNull
  public final TextView requireTxtD;

  @NonNull
  public final ResultView resultView;

  @NonNull
  public final ContainerLayout rootLayout;

  @NonNull
  public final TextView tvTestRequest;

  /**
   * Stores each view the subclass has already resolved, unchanged. The three leading arguments go
   * to ViewDataBinding, where _localFieldCount is the number of observable fields it should track;
   * the subclass passes 0.
   */
  protected ViewPack5ExternalPackagingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TitleBarRightView btnReset, TitleBarRightView btnSave,
      CheckBoxsView checkBoxsView, CheckBoxsView checkBoxsView2, CheckBoxsView checkBoxsView3,
      CheckBoxsView checkBoxsView4, XEditText etRemark, XEditText etRemark2, XEditText etRemark3,
      XEditText etRemark4, TextView requireTxtA, TextView requireTxtB, TextView requireTxtC,
      TextView requireTxtD, ResultView resultView, ContainerLayout rootLayout,
      TextView tvTestRequest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.checkBoxsView = checkBoxsView;
    this.checkBoxsView2 = checkBoxsView2;
    this.checkBoxsView3 = checkBoxsView3;
    this.checkBoxsView4 = checkBoxsView4;
    this.etRemark = etRemark;
    this.etRemark2 = etRemark2;
    this.etRemark3 = etRemark3;
    this.etRemark4 = etRemark4;
    this.requireTxtA = requireTxtA;
    this.requireTxtB = requireTxtB;
    this.requireTxtC = requireTxtC;
    this.requireTxtD = requireTxtD;
    this.resultView = resultView;
    this.rootLayout = rootLayout;
    this.tvTestRequest = tvTestRequest;
  }

  @NonNull
  public static ViewPack5ExternalPackagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default binding component, so callers with no custom component
    // never touch the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPack5ExternalPackagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new hierarchy is added to root. With false, root, which may be
    // null, only supplies layout parameters, as in the usual LayoutInflater contract.
    return ViewDataBinding.<ViewPack5ExternalPackagingBinding>inflateInternal(inflater, R.layout.view_pack_5_external_packaging, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPack5ExternalPackagingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPack5ExternalPackagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is detached and has
    // no parent layout parameters until the caller adds it somewhere.
    return ViewDataBinding.<ViewPack5ExternalPackagingBinding>inflateInternal(inflater, R.layout.view_pack_5_external_packaging, null, false, component);
  }

  public static ViewPack5ExternalPackagingBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one, again using
    // the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPack5ExternalPackagingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base-class bind returns a general ViewDataBinding keyed by this layout id, hence the
    // cast to this type.
    return (ViewPack5ExternalPackagingBinding)bind(component, view, R.layout.view_pack_5_external_packaging);
  }
}
