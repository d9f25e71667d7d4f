/*
 * Shows a date picker for choosing a day and reports the chosen date to a callback as a Date, a
 * formatted date string and epoch milliseconds. get keeps one instance per context; the
 * constructor prepares a bottom sheet, and show builds the picker lazily, seeds it from the given
 * time and displays it. Confirming runs the select listener, which dismisses everything and then
 * calls the callback; the picker's dismiss listener closes the sheet and discards the picker, so
 * the next show builds a fresh one.
 */
package com.drarovia.resources.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.base.tools.common.KeyboardUtil;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.raltelin.asenbase.BaseApp;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：选择时间
 */
public class JndDateDialog {
    /**
     * Date the picker opens on; it starts at the current time and keeps the last positive time
     * passed to show.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Captured when the instance is built and handed to the picker builder along with null.
     */
    private final Calendar startDate = Calendar.getInstance();
    private Calendar endDate;

    private TimePickerView pvTime;
    /**
     * Must be an Activity, because show casts it to hide the keyboard.
     */
    private final Context mContext;
    /**
     * One shared instance. get rebuilds it when called with a different context.
     */
    private static JndDateDialog dateDialog;

    public JndDateDialog(Context mContext) {
        this.mContext = mContext;
        initDialog();
    }

    /**
     * Context is compared by reference, so any other context object yields a new instance with its
     * own bottom sheet.
     */
    public static JndDateDialog get(Context context) {
        if (dateDialog == null || dateDialog.mContext != context) {
            dateDialog = new JndDateDialog(context);
        }
        return dateDialog;
    }

    public void show(long time, Action2<Date, String,Long> timeCallback) {
        // Stored before the picker exists, and the select listener reads this field when it fires,
        // so the caller of the latest show gets the result.
        this.timeCallback = timeCallback;

        KeyboardUtil.hideKeyboard((Activity) mContext);

        if (pvTime == null) {
            initTimePicker();
        }
        // For example show(0, cb) reopens on the previous calendar value, while show(t, cb) with t
        // > 0 moves it to t before setDate.
        if(time > 0){
            calendar.setTimeInMillis(time);
        }
        pvTime.setDate(calendar);
        pvTime.show();
    }
    private void initTimePicker(){
        OnTimeSelectListener time = (date, v) -> {
            // dismiss runs before the callback, so the picker and sheet are already closing when
            // the caller receives the date, the DateUtil string and date.getTime().
            dismiss();
            timeCallback.call(date, DateUtil.getDateYYYYMMDD_java(date.getTime()),date.getTime());
        };
        pvTime = JNDDialogUtils.getTimePickerBuilderSetRangDate(mContext, time, startDate, null, true, true, true,  false, false, false)
                .addOnCancelClickListener(v -> {
                    dismiss();
                })
                .setLayoutRes(R.layout.pickerview_time, v -> {
                    final TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                    final RelativeLayout rv_topbar = (RelativeLayout) v.findViewById(R.id.rv_topbar);
                    Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                    Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                    // The custom layout's buttons are wired by hand: submit calls returnData,
                    // which delivers the selection to the select listener, and cancel closes the
                    // picker without a result.
                    btnSubmit.setOnClickListener(view -> {
                        pvTime.returnData();
                    });
                    btnCancel.setOnClickListener(view -> {
                        pvTime.dismissImmediately();
                    });
                    if(BaseApp.skin_2 == 1){
                        rv_topbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bgColor_white));
                    }else {
                        rv_topbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bgColor));
                    }
                }) .setDate(calendar).build();
        JNDDialogUtils.addShadow(mContext, pvTime);
        // Nulling pvTime here makes the next show rebuild the picker with the current calendar and
        // skin colors.
        pvTime.setOnDismissListener(dialog -> {
            bottomSheetDialog.dismiss();
            pvTime = null;
        });
    }
    private Action2<Date, String,Long> timeCallback;

    private BottomSheetDialog bottomSheetDialog;
    /**
     * Closes both the picker and the sheet; pvTime can already be null once its dismiss listener
     * has run, hence the check.
     */
    private void dismiss(){
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (pvTime != null) {
            pvTime.dismissImmediately();
        }
        bottomSheetDialog.dismiss();
    }
    /**
     * 初始化 BottomSheetDialog
     */
    private void initDialog() {
        FrameLayout layout = new FrameLayout(mContext);
        layout.setBackgroundColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(mContext, R.color.bgColor)));
        bottomSheetDialog = new BottomSheetDialog(mContext);
        bottomSheetDialog.setContentView(layout);
        if(BaseApp.skin_2 == 1){
            layout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bgColor_white));
        }else {
            layout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bgColor));
        }
        // The behavior is looked up from the layout's parent, which exists only after
        // setContentView has placed the layout in the sheet container, so this must stay after
        // setContentView.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) layout.getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        // Any drag snaps the sheet back to expanded, so it cannot be dragged closed; it still
        // closes through cancel or a touch outside.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    //当为拖曳状态时，设为展开状态
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }
}
