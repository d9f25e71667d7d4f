/*
 * Typed holder for the views of layout view_pack_1_printing_detail: a container, a judgement view,
 * a result text and two request texts. The constructor sets each public final field once. The
 * inflate and bind overloads go through ViewDataBinding with this layout id, and the
 * non-deprecated ones add the default component.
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
import com.drarovia.resources.view.TextResultView;
import com.gallatix.jndproductstandard.R;

public abstract class ViewPack1PrintingDetailBinding extends ViewDataBinding {
  @NonNull
  public final ContainerLayout rootLayout;

  /**
   * A TextResultView, not a plain TextView, despite the tv prefix.
   */
  @NonNull
  public final TextResultView tvJudge;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvStandRequest;

  @NonNull
  public final TextView tvTestRequest;

  /**
   * The order is alphabetical by field name. The three TextView parameters share a type, so only
   * their position keeps tvResult, tvStandRequest and tvTestRequest apart.
   */
  protected ViewPack1PrintingDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ContainerLayout rootLayout, TextResultView tvJudge, TextView tvResult,
      TextView tvStandRequest, TextView tvTestRequest) {
    // The count is forwarded unchanged; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tvJudge = tvJudge;
    this.tvResult = tvResult;
    this.tvStandRequest = tvStandRequest;
    this.tvTestRequest = tvTestRequest;
  }

  @NonNull
  public static ViewPack1PrintingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component and forwards the call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPack1PrintingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ViewPack1PrintingDetailBinding>inflateInternal(inflater, R.layout.view_pack_1_printing_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPack1PrintingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPack1PrintingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and no attachment give a standalone view.
    return ViewDataBinding.<ViewPack1PrintingDetailBinding>inflateInternal(inflater, R.layout.view_pack_1_printing_detail, null, false, component);
  }

  public static ViewPack1PrintingDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPack1PrintingDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the library's binding for this layout id to this type.
    return (ViewPack1PrintingDetailBinding)bind(component, view, R.layout.view_pack_1_printing_detail);
  }
}
