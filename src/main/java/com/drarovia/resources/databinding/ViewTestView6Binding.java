/*
 * Declares the data-binding class for the view_test_view6 layout, which exposes six TitleInputView
 * fields and one TextView as final references filled once by the generated subclass constructor.
 * The static inflate methods create the layout through ViewDataBinding.inflateInternal, and bind
 * attaches to a view hierarchy that already exists. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 */
package com.drarovia.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarovia.resources.R;
import com.drarovia.resources.view.TitleInputView;

public abstract class ViewTestView6Binding extends ViewDataBinding {
  @NonNull
  public final TitleInputView tivFive;

  @NonNull
  public final TitleInputView tivFour;

  @NonNull
  public final TitleInputView tivOne;

  @NonNull
  public final TitleInputView tivSix;

  @NonNull
  public final TitleInputView tivThree;

  @NonNull
  public final TitleInputView tivTwo;

  @NonNull
  public final TextView tvOne;

  /**
   * Called only by subclasses, which must pass the views in this exact parameter order, because
   * each argument lands in the field of the same name and the types cannot catch two swapped
   * TitleInputView arguments.
   */
  protected ViewTestView6Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleInputView tivFive, TitleInputView tivFour, TitleInputView tivOne, TitleInputView tivSix,
      TitleInputView tivThree, TitleInputView tivTwo, TextView tvOne) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tivFive = tivFive;
    this.tivFour = tivFour;
    this.tivOne = tivOne;
    this.tivSix = tivSix;
    this.tivThree = tivThree;
    this.tivTwo = tivTwo;
    this.tvOne = tvOne;
  }

  @NonNull
  public static ViewTestView6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, so callers never pick a component themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTestView6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments follow LayoutInflater rules: with attachToRoot false,
    // the root only supplies layout parameters.
    return ViewDataBinding.<ViewTestView6Binding>inflateInternal(inflater, R.layout.view_test_view6, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTestView6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTestView6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated tree stays detached, the same as passing a null root and false.
    return ViewDataBinding.<ViewTestView6Binding>inflateInternal(inflater, R.layout.view_test_view6, null, false, component);
  }

  public static ViewTestView6Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTestView6Binding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast assumes the view was inflated from view_test_view6.
    return (ViewTestView6Binding)bind(component, view, R.layout.view_test_view6);
  }
}
