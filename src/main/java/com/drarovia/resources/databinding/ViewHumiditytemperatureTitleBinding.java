/*
 * Typed binding handle for the view_humiditytemperature_title layout, exposing its edit field, its
 * single-choice text view and three text views as final fields. The static inflate overloads build
 * that layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is
 * already inflated. The short forms pass the default binding component from DataBindingUtil.
 * ViewHumiditytemperatureTitleBindingImpl supplies the actual views through the protected
 * constructor.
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

import com.raltelin.asenbase.view.XEditText;
import com.drarovia.resources.R;
import com.drarovia.resources.view.SingleChooseTextView;

public abstract class ViewHumiditytemperatureTitleBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once, in the constructor, from the views mapped out of the
     * layout, and none of them changes afterwards.
     */
    @NonNull
    public final XEditText editText;
    @NonNull
    public final SingleChooseTextView singleChooseTextView;
    @NonNull
    public final TextView tvCenterTitle;
    @NonNull
    public final TextView tvText;
    @NonNull
    public final TextView tvTitle;

    /**
     * The three TextView parameters share one type, so passing them in a different order would
     * still compile but would point the fields at the wrong widgets. Callers must keep this exact
     * order.
     */
    protected ViewHumiditytemperatureTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            XEditText editText, SingleChooseTextView singleChooseTextView, TextView tvCenterTitle, TextView tvText,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.singleChooseTextView = singleChooseTextView;
        this.tvCenterTitle = tvCenterTitle;
        this.tvText = tvText;
        this.tvTitle = tvTitle;
    }

    /**
     * Inflates the layout with an optional parent. attachToRoot decides whether the new view is
     * added to root, as it does in LayoutInflater.
     */
    @NonNull
    public static ViewHumiditytemperatureTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the binding component explicitly and goes straight to inflateInternal with this
     * layout's resource id. This overload is marked deprecated in favour of the form without a
     * component.
     */
    @NonNull
    @Deprecated
    public static ViewHumiditytemperatureTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewHumiditytemperatureTitleBinding>inflateInternal(inflater, R.layout.view_humiditytemperature_title, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the caller has to add the root view to a
     * hierarchy itself.
     */
    @NonNull
    public static ViewHumiditytemperatureTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewHumiditytemperatureTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ViewHumiditytemperatureTitleBinding>inflateInternal(inflater, R.layout.view_humiditytemperature_title, null, false, component);
    }

    /**
     * Wraps a view already built from this layout instead of inflating a new one.
     */
    public static ViewHumiditytemperatureTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Looks up the binding for the view by this layout's id and casts the result to this type.
     */
    @Deprecated
    public static ViewHumiditytemperatureTitleBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewHumiditytemperatureTitleBinding)bind(component, view, R.layout.view_humiditytemperature_title);
    }
}
