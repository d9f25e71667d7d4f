/*
 * Typed binding handle for the view_result_content layout, exposing its LinearLayout, a
 * SpannableTextView for the content and a TextView as final fields. The inflate overloads create
 * the layout through ViewDataBinding.inflateInternal, either under a parent or standalone. The
 * bind overloads wrap a view that already exists. Forms without a component pass DataBindingUtil's
 * default component.
 */
package com.drarovia.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarovia.resources.R;
import com.mpt.android.stv.SpannableTextView;

public abstract class ViewResultContentBinding extends ViewDataBinding {
    /**
     * layout_2 receives the view in slot 0 of ViewResultContentBindingImpl's bindings array, the
     * same slot the other bindings in this package reserve for their root view.
     */
    @NonNull
    public final LinearLayout layout_2;
    @NonNull
    public final SpannableTextView tvContent;
    @NonNull
    public final TextView tvGet;

    /**
     * The subclass passes the views in exactly this order: LinearLayout, then content view, then
     * the get view.
     */
    protected ViewResultContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout layout_2, SpannableTextView tvContent, TextView tvGet) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout_2 = layout_2;
        this.tvContent = tvContent;
        this.tvGet = tvGet;
    }

    /**
     * Inflates the layout, optionally under root. attachToRoot controls whether the view is added
     * to that parent.
     */
    @NonNull
    public static ViewResultContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewResultContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewResultContentBinding>inflateInternal(inflater, R.layout.view_result_content, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the result is detached until the caller adds it somewhere.
     */
    @NonNull
    public static ViewResultContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewResultContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewResultContentBinding>inflateInternal(inflater, R.layout.view_result_content, null, false, component);
    }

    /**
     * Binds to an existing view from view_result_content using the default component, without
     * inflating anything.
     */
    public static ViewResultContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewResultContentBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewResultContentBinding)bind(component, view, R.layout.view_result_content);
    }
}
