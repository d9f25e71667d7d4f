/*
 * Declares the typed handle onto view_pack_5_external_packaging_detail. It holds public final
 * fields for eleven identified views: four requirement labels, four result labels, a judgement
 * view, a container and a test-request label, each set once by the protected constructor. The
 * static inflate overloads build the layout, and the bind overloads wrap an existing view of it.
 * All of them route through ViewDataBinding with that one layout resource, and the concrete
 * subclass resolves the views and passes them in.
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

public abstract class ViewPack5ExternalPackagingDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView requireTxtA;

  @NonNull
  public final TextView requireTxtB;

  @NonNull
  public final TextView requireTxtC;

  @NonNull
  public final TextView requireTxtD;

  @NonNull
  public final ContainerLayout rootLayout;

  @NonNull
  public final TextResultView tvJudge;

  @NonNull
  public final TextView tvResultFour;

  @NonNull
  public final TextView tvResultOne;

  @NonNull
  public final TextView tvResultThree;

  @NonNull
  public final TextView tvResultTwo;

  @NonNull
  public final TextView tvTestRequest;

  /**
   * Stores the resolved views as given. _localFieldCount tells ViewDataBinding how many observable
   * fields to track, and the subclass passes 0.
   */
  protected ViewPack5ExternalPackagingDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView requireTxtA, TextView requireTxtB, TextView requireTxtC,
      TextView requireTxtD, ContainerLayout rootLayout, TextResultView tvJudge,
      TextView tvResultFour, TextView tvResultOne, TextView tvResultThree, TextView tvResultTwo,
      TextView tvTestRequest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.requireTxtA = requireTxtA;
    this.requireTxtB = requireTxtB;
    this.requireTxtC = requireTxtC;
    this.requireTxtD = requireTxtD;
    this.rootLayout = rootLayout;
    this.tvJudge = tvJudge;
    this.tvResultFour = tvResultFour;
    this.tvResultOne = tvResultOne;
    this.tvResultThree = tvResultThree;
    this.tvResultTwo = tvResultTwo;
    this.tvTestRequest = tvTestRequest;
  }

  @NonNull
  public static ViewPack5ExternalPackagingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so ordinary callers need not pass one to the
    // deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPack5ExternalPackagingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the hierarchy to root. False uses root, possibly null, only for
    // layout parameters.
    return ViewDataBinding.<ViewPack5ExternalPackagingDetailBinding>inflateInternal(inflater, R.layout.view_pack_5_external_packaging_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPack5ExternalPackagingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPack5ExternalPackagingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the returned root is detached and carries no parent layout
    // parameters.
    return ViewDataBinding.<ViewPack5ExternalPackagingDetailBinding>inflateInternal(inflater, R.layout.view_pack_5_external_packaging_detail, null, false, component);
  }

  public static ViewPack5ExternalPackagingDetailBinding bind(@NonNull View view) {
    // Wraps a view already inflated from the detail layout rather than inflating anew.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPack5ExternalPackagingDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns a general ViewDataBinding for this layout
    // id.
    return (ViewPack5ExternalPackagingDetailBinding)bind(component, view, R.layout.view_pack_5_external_packaging_detail);
  }
}
