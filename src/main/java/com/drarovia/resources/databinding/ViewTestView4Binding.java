/*
 * Typed binding handle for the view_test_view4 layout, exposing four TitleInputView fields and one
 * TextView. The inflate overloads create that layout through ViewDataBinding.inflateInternal, and
 * the bind overloads wrap a view that already exists. Forms without a component use
 * DataBindingUtil's default component, and ViewTestView4BindingImpl supplies the five views
 * through the protected constructor.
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

public abstract class ViewTestView4Binding extends ViewDataBinding {
    /**
     * The four TitleInputView fields share one type, so only the constructor's argument order ties
     * each field to its view.
     */
    @NonNull
    public final TitleInputView tivFour;
    @NonNull
    public final TitleInputView tivOne;
    @NonNull
    public final TitleInputView tivThree;
    @NonNull
    public final TitleInputView tivTwo;
    @NonNull
    public final TextView tvOne;

    /**
     * Parameters are ordered four, one, three, two, then the TextView. ViewTestView4BindingImpl
     * matches this order by slot, and any swap among the TitleInputView arguments would compile
     * unnoticed.
     */
    protected ViewTestView4Binding(Object _bindingComponent, View _root, int _localFieldCount,
            TitleInputView tivFour, TitleInputView tivOne, TitleInputView tivThree, TitleInputView tivTwo,
            TextView tvOne) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tivFour = tivFour;
        this.tivOne = tivOne;
        this.tivThree = tivThree;
        this.tivTwo = tivTwo;
        this.tvOne = tvOne;
    }

    /**
     * Inflates with an optional parent, and attachToRoot chooses whether the new view is attached
     * to it.
     */
    @NonNull
    public static ViewTestView4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes an explicit component and this layout's resource id to inflateInternal.
     */
    @NonNull
    @Deprecated
    public static ViewTestView4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewTestView4Binding>inflateInternal(inflater, R.layout.view_test_view4, root, attachToRoot, component);
    }

    /**
     * Inflates standalone, with no parent and no attachment.
     */
    @NonNull
    public static ViewTestView4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewTestView4Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewTestView4Binding>inflateInternal(inflater, R.layout.view_test_view4, null, false, component);
    }

    /**
     * Binds to a view already inflated from view_test_view4 using the default component.
     */
    public static ViewTestView4Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewTestView4Binding bind(@NonNull View view, @Nullable Object component) {
        return (ViewTestView4Binding)bind(component, view, R.layout.view_test_view4);
    }
}
