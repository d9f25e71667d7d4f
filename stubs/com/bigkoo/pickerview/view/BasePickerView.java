// Stand-in for Android-PickerView's BasePickerView (not served): shows the picker layout (the app's own via
// setLayoutRes, else its pickerview_options/pickerview_time) at the bottom of the activity over a dimmed overlay.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;

public class BasePickerView {
    protected final PickerOptions options;
    protected final Context context;
    protected final View layout;
    private final FrameLayout rootView;
    private final FrameLayout contentContainer;
    private OnDismissListener onDismissListener;

    protected BasePickerView(PickerOptions options, String defaultLayout) {
        this.options = options;
        this.context = options.context;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(v -> {
            if (this.options.outSideCancelable) {
                dismiss();
            }
        });
        contentContainer = new FrameLayout(context);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        int res = options.layoutRes != 0 ? options.layoutRes : idOf(defaultLayout, "layout");
        layout = LayoutInflater.from(context).inflate(res, contentContainer, false);
        contentContainer.addView(layout);
        if (options.customListener != null) {
            options.customListener.customLayout(layout);
        } else {
            View submit = findView("btnSubmit");
            if (submit != null) {
                submit.setOnClickListener(v -> {
                    returnData();
                    dismiss();
                });
            }
            View cancel = findView("btnCancel");
            if (cancel != null) {
                cancel.setOnClickListener(v -> {
                    if (this.options.cancelListener != null) {
                        this.options.cancelListener.onClick(v);
                    }
                    dismiss();
                });
            }
            View title = findView("tvTitle");
            if (title instanceof TextView) {
                ((TextView) title).setText(options.titleText);
                if (options.titleColor != 0) {
                    ((TextView) title).setTextColor(options.titleColor);
                }
            }
            View topBar = findView("rv_topbar");
            if (topBar != null && options.titleBgColor != 0) {
                topBar.setBackgroundColor(options.titleBgColor);
            }
        }
    }

    protected int idOf(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    protected View findView(String idName) {
        int id = idOf(idName, "id");
        return id == 0 ? null : layout.findViewById(id);
    }

    /** puts a wheel into the slot of that id (hidden when shown is false) */
    protected NumberPicker wheelIn(String idName, boolean shown) {
        View slot = findView(idName);
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // Text colour and size are applied only on API 29 and up, where NumberPicker has these
        // setters; below that, textColorCenter and contentTextSize are ignored in this stub, while
        // the library's own wheel uses them on any version.
        if (Build.VERSION.SDK_INT >= 29) {
            if (options.textColorCenter != 0) {
                wheel.setTextColor(options.textColorCenter);
            }
            if (options.contentTextSize > 0) {
                wheel.setTextSize(options.contentTextSize * context.getResources().getDisplayMetrics().scaledDensity);
            }
        }
        if (slot instanceof ViewGroup) {
            ((ViewGroup) slot).addView(wheel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            slot.setVisibility(shown ? View.VISIBLE : View.GONE);
            if (options.bgColor != 0 && slot.getParent() instanceof View) {
                ((View) slot.getParent()).setBackgroundColor(options.bgColor);
            }
        }
        return wheel;
    }

    /** the submit button of the layout, handed to the select listeners */
    protected View submitView() {
        return findView("btnSubmit");
    }

    /** hands the chosen values to the select listener */
    public void returnData() {
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void show() {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (isShowing() || !(c instanceof Activity)) {
            return;
        }
        ViewGroup decor = ((Activity) c).getWindow().getDecorView().findViewById(android.R.id.content);
        decor.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * In this stub, dismiss removes the picker at once with no exit animation, whereas the
     * library's dismiss plays the out animation first and removes the view when it ends.
     */
    public void dismiss() {
        dismissImmediately();
    }

    public void dismissImmediately() {
        if (!isShowing()) {
            return;
        }
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }
}
