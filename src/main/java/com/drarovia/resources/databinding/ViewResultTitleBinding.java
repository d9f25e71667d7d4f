/*
 * Typed binding handle for the view_result_title layout, exposing an edit field, a LinearLayout, a
 * single-choice text view and two text views. The inflate overloads build the layout through
 * ViewDataBinding.inflateInternal, either under a parent or without one. The bind overloads attach
 * to a view that already exists. The short forms fill in DataBindingUtil's default component, and
 * ViewResultTitleBindingImpl supplies the views through the protected constructor.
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

import com.raltelin.asenbase.view.XEditText;
import com.drarovia.resources.R;
import com.drarovia.resources.view.SingleChooseTextView;

public abstract class ViewResultTitleBinding extends ViewDataBinding {
    /**
     * Each field is final and set only in the constructor, so the view references stay fixed for
     * the binding's lifetime.
     */
    @NonNull
    public final XEditText editText;
    @NonNull
    public final LinearLayout layout_2;
    @NonNull
    public final SingleChooseTextView singleChooseTextView;
    @NonNull
    public final TextView tvCenterTitle;
    @NonNull
    public final TextView tvTitle;

    /**
     * Parameter order is fixed. The two TextView arguments, the centre title and the title, can be
     * swapped without a compile error, so callers must keep this order.
     */
    protected ViewResultTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            XEditText editText, LinearLayout layout_2, SingleChooseTextView singleChooseTextView,
            TextView tvCenterTitle, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.layout_2 = layout_2;
        this.singleChooseTextView = singleChooseTextView;
        this.tvCenterTitle = tvCenterTitle;
        this.tvTitle = tvTitle;
    }

    /**
     * Inflates under an optional parent, and attachToRoot decides whether the new view is added to
     * that parent.
     */
    @NonNull
    public static ViewResultTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the binding component explicitly and passes it with this layout's resource id to
     * inflateInternal.
     */
    @NonNull
    @Deprecated
    public static ViewResultTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewResultTitleBinding>inflateInternal(inflater, R.layout.view_result_title, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment. The caller places the returned root view itself.
     */
    @NonNull
    public static ViewResultTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewResultTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewResultTitleBinding>inflateInternal(inflater, R.layout.view_result_title, null, false, component);
    }

    /**
     * Wraps an already inflated view_result_title view using the default component.
     */
    public static ViewResultTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Resolves the binding for the view by this layout's id and casts the result to this type.
     */
    @Deprecated
    public static ViewResultTitleBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewResultTitleBinding)bind(component, view, R.layout.view_result_title);
    }
}
