/*
 * A skinnable frame layout that shows a read-only labelled field and lets the user pick a date or
 * time from a wheel picker in a bottom sheet. A transparent overlay catches taps and opens the
 * picker. The picker is built by JNDDialogUtils with bounds chosen from the range flags, which
 * come from XML attributes or setters. When the user confirms, the value is formatted by timeType,
 * passed to timeCallback and written into the field. selectDate and calendar hold the current
 * choice and seed the picker each time it opens. The view is registered with EventBus only while
 * the picker is shown.
 */
package com.drarovia.resources.view.choose;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.base.tools.LogUtil;
import com.base.tools.ScreenShotUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.base.tools.common.KeyboardUtil;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.CloseDialogEvent;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;
import com.drarovia.resources.base.SampleLifecycleImpl;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndEditTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.widget.SkinCompatFrameLayout;

/**
 * 带形式的时间对话框的选择
 */
public class DateChooseView extends SkinCompatFrameLayout{

    /**
     * 选择显示器
     */
    private TimePickerView pvTime;
    /**
     * 选择器装载容器
     */
    private FrameLayout dialogContainer; //显示菜单容器
    /**
     * 选择器
     */
    private BottomSheetDialog bottomSheetDialog; //底部弹框菜单
    /**
     * 选择的标题
     */
    private String pickTitle;
    /**
     * JnEditText编辑
     */
    private JndEditTextView jndEditTextView;
    /**
     * 可点击的View
     */
    private View clickView;

    /**
     * Holds the selected moment and is passed to the picker as its initial position. setText
     * resets it to epoch 0 when the selection is cleared, and setSelectDate can swap in a caller's
     * object.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * 从开始时间起可选
     * 默认 false
     */
    private boolean currentTime = false;

    /**
     * 仅为未来时间可选：true 默认为false
     */
    private boolean futureTime = false;

    /**
     * 小于当前时间可选
     */
    private boolean lessCurrentTime = false;

    /**
     * 小于或者等于当前时间
     */
    private boolean lessOrEqualCurrentTime = false;

    /**
     * 小于或者等于设置时间
     */
    private boolean lessOrEqualTime = false;

    //当前时间和设置时间之间
    private Calendar startDate = Calendar.getInstance();

    /**
     * Null until setEndDate runs; only the lessOrEqualTime branch of initTimePicker reads it.
     */
    private Calendar endDate;

    //回调函数
    private Action2<Date,String, Long> timeCallback;

    /**
     * 时间类型（显示格式）
     * d_timeType
     * 0：年月日
     * 1：年月日时分
     * 2：年月日时分秒
     * 3：时分秒
     * 4：时分
     * 5：年月日时分，仅在 isShowTime 为 true 时显示文字
     */
    private int timeType = 0;

    //为true可见,false不可见
    //年 Month Day hour minutes second
    private boolean mY = true,mM = true, mD = true, h = true, m = true, s = true;

    /**
     * Null means nothing is selected. It is set by a confirmed pick or by setText with a non-zero
     * millisecond value, and cleared by the close icon.
     */
    private Date selectDate;

    private ImageView arrowImageView;

    /**
     * Runs right after the picker is shown, in the throttled overlay click handler.
     */
    private Action0<View> mClick; // 添加点击之后的事件

    /**
     * Only consulted for time types 0 and 5; the other types always write the picked text into the
     * field.
     */
    private boolean isShowTime = true;//是否显示时间

    /**
     * Decides whether setText may show or hide the close icon; disEnable sets it to false so the
     * clear action stays hidden.
     */
    private boolean isEnabled = true;//是否可用

    private ImageView close;

    private OnCloseListener mOnCloseListener;

    private OnNoDataListener onNoDataListener;


    /**
     * Chains to the three-argument constructor, so every construction path runs init once.
     */
    public DateChooseView(Context context) {
        this(context, null);
    }

    public DateChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init builds all child views and the bottom sheet, so every later setter can assume
     * jndEditTextView, arrowImageView, clickView and close exist.
     */
    public DateChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * Moves the existing startDate object to now rather than replacing it, stores endDate by
     * reference and turns on the bounded range. The picker is not rebuilt here, and this range is
     * used only when currentTime, futureTime, lessCurrentTime and lessOrEqualCurrentTime are all
     * false at the next initTimePicker call.
     */
    public void setEndDate(Calendar endDate) {
        startDate.setTime(new Date());
        this.endDate = endDate;
        lessOrEqualTime = true;
    }

    public void setOnNoDataListener(OnNoDataListener onNoDataListener) {
        this.onNoDataListener = onNoDataListener;
    }

    public boolean isCurrentTime() {
        return currentTime;
    }

    /**
     * Rebuilds the picker at once so the new flag applies on the next show; currentTime is checked
     * first in initTimePicker and overrides every other range flag.
     */
    public void setCurrentTime(boolean currentTime) {
        this.currentTime = currentTime;
        initTimePicker();
    }

    /**
     * Keeps the caller's Calendar by reference without copying it, then rebuilds. The futureTime
     * and lessCurrentTime branches shift this same object by a day.
     */
    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
        initTimePicker();
    }

    public interface OnNoDataListener{
        void onNoData();
    }

    public boolean isFutureTime() {
        return futureTime;
    }

    /**
     * Does not rebuild the picker, so it only takes effect if it is called before initTimePicker
     * next runs (first show, setDate, setCurrentTime or setStartDate).
     */
    public void setFutureTime(boolean futureTime) {
        this.futureTime = futureTime;
    }

    /**
     * Closes the picker and bottom sheet when the owning lifecycle reaches destroy, so no dialog
     * outlives its screen.
     */
    public void setLifecycle(Lifecycle lifecycle){
        lifecycle.addObserver(new SampleLifecycleImpl(){
            @Override
            public void onDestroy() {
                super.onDestroy();
                DateChooseView.this.dismiss();
            }
        });
    }

    public void setJndEditTextViewBackgroundResource(int resource){
        jndEditTextView.setBackgroundResource(resource);
    }

    public void setClickViewBackgroundResource(int resource){
        clickView.setBackgroundResource(resource);
    }

    public JndEditTextView getJndEditTextView() {
        return jndEditTextView;
    }

    /**
     * Returns null when nothing is picked. This includes after setDate(0), because setText treats
     * 0 as no selection.
     */
    public Date getDate() {
        return selectDate;
    }

    /**
     * 设置点击事件
     * @param double0;
     */
    public void setOnClick(Action0<View> double0){
        // Stores the extra tap action; it is invoked only after show() has run in the handler that
        // setOnClick installs.
        this.mClick = double0;
    }

    /**
     * 启用
     */
    public void enable(){
        // Restores the opening click handler and picks one trailing icon: an empty field shows the
        // arrow and a filled field shows the close icon.
        isEnabled = true;
        setOnClick();
        this.setBackgroundResource(R.drawable.edittext_round_background);
        if(TextUtils.isEmpty(getText())){
            arrowImageView.setVisibility(VISIBLE);
            if(close != null){
                close.setVisibility(GONE);
            }
        }else{
            arrowImageView.setVisibility(GONE);
            if(close != null){
                close.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * 禁用
     */
    public void disEnable(){
        // Subscribing a no-op consumer to the overlay's clicks takes over its click listener, so
        // taps no longer open the picker. The arrow and close icons are both hidden while the view
        // is disabled.
        isEnabled = false;
        RxView.clicks(clickView).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            //当前禁用
        });
        this.setBackgroundResource(R.drawable.edittext_round_background_enable);
        arrowImageView.setVisibility(GONE);
        if(close != null){
            close.setVisibility(GONE);
        }
    }

    public void setEditTextNoPadding(){
        // Sets 10dp left and 12dp bottom padding, and zero top and right padding, on the inner
        // input.
        getJndEditTextView().getInputText().setPadding(ScreenShotUtil.dip2px(BaseApp.getInstance(),10),0,0,ScreenShotUtil.dip2px(BaseApp.getInstance(),12));
    }

    /**
     * Delivered on the main thread, and only while the view is registered, which happens from
     * show() until dismiss() or detach.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissDialogWhenFragmentChange(CloseDialogEvent event) {
        dismiss();
    }

    /**
     * 启动并显示时间框
     */
    private void show() {
        // Casts the context to Activity, so the view must be inflated with an Activity context or
        // this call throws ClassCastException.
        KeyboardUtil.hideKeyboard((Activity)getContext());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Builds the picker lazily with the range flags as they are at this moment.
        if (pvTime == null) {
            initTimePicker();
        }
        // Reopens the picker on the last selection. Without a selection it keeps whatever date it
        // was built or last set with.
        if (selectDate != null) {
            calendar.setTime(selectDate);
            pvTime.setDate(calendar);
        }
        pvTime.show();
    }

    /**
     * Unregisters first, so a CloseDialogEvent arriving during teardown is not delivered again. It
     * then closes the picker without animation and closes the bottom sheet created in init.
     */
    private void dismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (pvTime != null) pvTime.dismissImmediately();
        bottomSheetDialog.dismiss();
    }

    public void setTimeCallback(Action2<Date, String, Long> action2) {
        this.timeCallback = action2;
    }

    public void setShowTime(boolean isShowTime) {
        this.isShowTime = isShowTime;
    }

    //选择的默认时间
    public void initTimePickerWithStartDate(Calendar startDate) {
        this.startDate = startDate;
        // Runs when the picker returns data. It records the date, sends it to the callback, writes
        // the field text and closes the dialogs.
        OnTimeSelectListener listener = (date, v) -> {
            selectDate = date;
            LogUtil.d(getClass(), selectDate.getTime() + "");
            // Picks the formatter from timeType. For example, type 3 passes only hours, minutes
            // and seconds to the callback and the field. A type outside 0 to 5 updates selectDate
            // but sends nothing and sets no text.
            switch (timeType) {
                case 0:
                    if (timeCallback != null) {
                        // The callback receives the Date, its formatted string and its epoch
                        // milliseconds, in that order, and always before the field text changes.
                        timeCallback.call(date,DateUtil.getDateYYYYMMDD_java(selectDate.getTime()), selectDate.getTime());
                    }
                    // With isShowTime false the callback still fires and selectDate is updated,
                    // but the field keeps its old text and icon state.
                    if (isShowTime){
                        setText(DateUtil.getDateYYYYMMDD_java(selectDate.getTime()), selectDate.getTime());
                    }
                    break;
                case 1:
                    if (timeCallback != null) {
                        timeCallback.call(date,DateUtil.getDateYYYYMMDDhhmm_java(selectDate.getTime()), selectDate.getTime());
                    }
                    setText(DateUtil.getDateYYYYMMDDhhmm_java(selectDate.getTime()), selectDate.getTime());
                    break;
                case 2:
                    if (timeCallback != null) {
                        timeCallback.call(date,DateUtil.getDateYYYYMMDDhhmmss_java(selectDate.getTime()), selectDate.getTime());
                    }
                    setText(DateUtil.getDateYYYYMMDDhhmmss_java(selectDate.getTime()), selectDate.getTime());
                    break;
                case 3:
                    if (timeCallback != null) {
                        timeCallback.call(date,DateUtil.getDatehhmmss_java(selectDate.getTime()), selectDate.getTime());
                    }
                    setText(DateUtil.getDatehhmmss_java(selectDate.getTime()), selectDate.getTime());
                    break;
                case 4:
                    if (timeCallback != null) {
                        timeCallback.call(date,DateUtil.getDatehhmm_java(selectDate.getTime()), selectDate.getTime());
                    }
                    setText(DateUtil.getDatehhmm_java(selectDate.getTime()), selectDate.getTime());
                    break;
                case 5:
                    if (timeCallback != null) {
                        timeCallback.call(date,DateUtil.getDateYYYYMMDDhhmm_java(selectDate.getTime()), selectDate.getTime());
                    }
                    if (isShowTime){
                        setText(DateUtil.getDateYYYYMMDDhhmm_java(selectDate.getTime()), selectDate.getTime());
                    }
                    break;
            }
            // Closes for every timeType, including types that produced no text.
            dismiss();
        };
        // The start calendar is the lower bound and null leaves the upper bound open. The six
        // flags decide which wheel columns are shown.
        pvTime = JNDDialogUtils.getTimePickerBuilderSetRangDate(getContext(), listener,this.startDate,null,mY,mM,mD,h,m,s)
                .addOnCancelClickListener(v -> dismiss())
                .setLayoutRes(R.layout.pickerview_time, view1 -> {
                    TextView tvTitle = view1.findViewById(R.id.tvTitle);
                    RelativeLayout rv_topbar = view1.findViewById(R.id.rv_topbar);
                    Button btnSubmit = view1.findViewById(R.id.btnSubmit);
                    Button btnCancel = view1.findViewById(R.id.btnCancel);
                    // returnData makes the picker invoke the listener above, which does the
                    // formatting and dismissing.
                    btnSubmit.setOnClickListener(v -> pvTime.returnData());
                    btnCancel.setOnClickListener(v -> pvTime.dismissImmediately());
                    // A skin_2 value of 1 selects the white top-bar colour; any other value uses
                    // the default background colour.
                    if (BaseApp.skin_2 == 1){
                        rv_topbar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.bgColor_white));
                    }else{
                        rv_topbar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.bgColor));
                    }
                })
                .setDate(startDate)
                .build();
    }

    /**
     * Rebuilds the picker from the range flags, checked in this priority: currentTime, futureTime,
     * lessCurrentTime, lessOrEqualCurrentTime, lessOrEqualTime, then the default. Every branch
     * uses the same layout, buttons and skin colouring; only the bounds and the initial date
     * differ. The shadow and the dismiss link to the bottom sheet are added after the branches, so
     * they apply to every picker built here.
     */
    private void initTimePicker() {
        // Same handling as the listener in initTimePickerWithStartDate, without the debug log.
        OnTimeSelectListener listener = (date, v) -> {
            selectDate = date;
            switch (timeType) {
                case 0:
                    if (timeCallback != null) {
                        Action2<Date, String, Long> action2 = timeCallback;
                        action2.call(date,DateUtil.getDateYYYYMMDD_java(selectDate.getTime()), selectDate.getTime());
                    }
                    if (isShowTime){
                        setText(DateUtil.getDateYYYYMMDD_java(selectDate.getTime()), selectDate.getTime());
                    }
                    break;
                case 1:
                    if (timeCallback != null) {
                        timeCallback.call(date,DateUtil.getDateYYYYMMDDhhmm_java(selectDate.getTime()), selectDate.getTime());
                    }
                    setText(DateUtil.getDateYYYYMMDDhhmm_java(selectDate.getTime()), selectDate.getTime());
                    break;
                case 2:
                    if (timeCallback != null) {
                        timeCallback.call(date,DateUtil.getDateYYYYMMDDhhmmss_java(selectDate.getTime()), selectDate.getTime());
                    }
                    setText(DateUtil.getDateYYYYMMDDhhmmss_java(selectDate.getTime()), selectDate.getTime());
                    break;
                case 3:
                    if (timeCallback != null) {
                        timeCallback.call(date,DateUtil.getDatehhmmss_java(selectDate.getTime()), selectDate.getTime());
                    }
                    setText(DateUtil.getDatehhmmss_java(selectDate.getTime()), selectDate.getTime());
                    break;
                case 4:
                    if (timeCallback != null) {
                        timeCallback.call(date,DateUtil.getDatehhmm_java(selectDate.getTime()), selectDate.getTime());
                    }
                    setText(DateUtil.getDatehhmm_java(selectDate.getTime()), selectDate.getTime());
                    break;
                case 5:
                    if (timeCallback != null) {
                        timeCallback.call(date,DateUtil.getDateYYYYMMDDhhmm_java(selectDate.getTime()), selectDate.getTime());
                    }
                    if (isShowTime){
                        setText(DateUtil.getDateYYYYMMDDhhmm_java(selectDate.getTime()), selectDate.getTime());
                    }
                    break;
            }
            dismiss();
        };
        // startDate becomes the lower bound with no upper bound, and the picker opens on calendar.
        if (currentTime){
            pvTime = JNDDialogUtils.getTimePickerBuilderSetRangDate(getContext(), listener,this.startDate,null,mY,mM,mD,h,m,s)
                    .addOnCancelClickListener(v -> dismiss())
                    .setLayoutRes(R.layout.pickerview_time, view -> {
                        TextView tvTitle = view.findViewById(R.id.tvTitle);
                        RelativeLayout rv_topbar = view.findViewById(R.id.rv_topbar);
                        Button btnSubmit = view.findViewById(R.id.btnSubmit);
                        Button btnCancel = view.findViewById(R.id.btnCancel);
                        btnSubmit.setOnClickListener(v -> pvTime.returnData());
                        btnCancel.setOnClickListener(v -> pvTime.dismissImmediately());
                        if (BaseApp.skin_2 == 1){
                            rv_topbar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.bgColor_white));
                        }else{
                            rv_topbar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.bgColor));
                        }
                    })
                    .setDate(calendar)
                    .build();
        } else {
            if (futureTime){
                // Shifts the shared startDate object forward one day in place. For example, a view
                // created on 10 March at 14:00 gets a lower bound of 11 March at 14:00.
                startDate.add(Calendar.DAY_OF_MONTH, 1);
                pvTime = JNDDialogUtils.getTimePickerBuilderSetRangDate(getContext(), listener,this.startDate,null,mY,mM,mD,h,m,s)
                        .addOnCancelClickListener(v -> dismiss())
                        .setLayoutRes(R.layout.pickerview_time, view -> {
                            TextView tvTitle = view.findViewById(R.id.tvTitle);
                            RelativeLayout rv_topbar = view.findViewById(R.id.rv_topbar);
                            Button btnSubmit = view.findViewById(R.id.btnSubmit);
                            Button btnCancel = view.findViewById(R.id.btnCancel);
                            btnSubmit.setOnClickListener(v -> pvTime.returnData());
                            btnCancel.setOnClickListener(v -> pvTime.dismissImmediately());
                            if (BaseApp.skin_2 == 1){
                                rv_topbar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.bgColor_white));
                            }else{
                                rv_topbar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.bgColor));
                            }
                        })
                        .setDate(calendar)
                        .build();
            }else if (lessCurrentTime){
                // Shifts startDate back one day and uses it as the upper bound with no lower
                // bound. For a view created on 10 March, 9 March is the latest choice.
                startDate.add(Calendar.DAY_OF_MONTH, -1);
                pvTime = JNDDialogUtils.getTimePickerBuilderSetRangDate(getContext(), listener,null,this.startDate,mY,mM,mD,h,m,s)
                        .addOnCancelClickListener(v -> dismiss())
                        .setLayoutRes(R.layout.pickerview_time, view -> {
                            TextView tvTitle = view.findViewById(R.id.tvTitle);
                            RelativeLayout rv_topbar = view.findViewById(R.id.rv_topbar);
                            Button btnSubmit = view.findViewById(R.id.btnSubmit);
                            Button btnCancel = view.findViewById(R.id.btnCancel);
                            btnSubmit.setOnClickListener(v -> pvTime.returnData());
                            btnCancel.setOnClickListener(v -> pvTime.dismissImmediately());
                            if (BaseApp.skin_2 == 1){
                                rv_topbar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.bgColor_white));
                            }else{
                                rv_topbar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.bgColor));
                            }
                        })
                        .setDate(calendar)
                        .build();
            }else if (lessOrEqualCurrentTime){
                // Same as the previous branch without the shift, so the start moment itself is
                // still selectable.
                pvTime = JNDDialogUtils.getTimePickerBuilderSetRangDate(getContext(), listener,null,this.startDate,mY,mM,mD,h,m,s)
                        .addOnCancelClickListener(v -> dismiss())
                        .setLayoutRes(R.layout.pickerview_time, view -> {
                            TextView tvTitle = view.findViewById(R.id.tvTitle);
                            RelativeLayout rv_topbar = view.findViewById(R.id.rv_topbar);
                            Button btnSubmit = view.findViewById(R.id.btnSubmit);
                            Button btnCancel = view.findViewById(R.id.btnCancel);
                            btnSubmit.setOnClickListener(v -> pvTime.returnData());
                            btnCancel.setOnClickListener(v -> pvTime.dismissImmediately());
                            if (BaseApp.skin_2 == 1){
                                rv_topbar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.bgColor_white));
                            }else{
                                rv_topbar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.bgColor));
                            }
                        })
                        .setDate(calendar)
                        .build();
            }else if (lessOrEqualTime){
                // endDate is non-null here because only setEndDate turns this flag on.
                long start = startDate.getTimeInMillis();
                long end = endDate.getTimeInMillis();
                // Swaps the two field references when the end comes first. For example, if start
                // is now and end is last week, the range becomes last week to now, and the swapped
                // order stays for later rebuilds.
                if (end < start){
                    Calendar temp = startDate;//开始时间
                    startDate = endDate;
                    endDate = temp;
                }
                pvTime = JNDDialogUtils.getTimePickerBuilderSetRangDate(getContext(), listener,startDate,endDate,mY,mM,mD,h,m,s)
                        .addOnCancelClickListener(v -> dismiss())
                        .setLayoutRes(R.layout.pickerview_time, view -> {
                            TextView tvTitle = view.findViewById(R.id.tvTitle);
                            RelativeLayout rv_topbar = view.findViewById(R.id.rv_topbar);
                            Button btnSubmit = view.findViewById(R.id.btnSubmit);
                            Button btnCancel = view.findViewById(R.id.btnCancel);
                            btnSubmit.setOnClickListener(v -> pvTime.returnData());
                            btnCancel.setOnClickListener(v -> pvTime.dismissImmediately());
                            if (BaseApp.skin_2 == 1){
                                rv_topbar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.bgColor_white));
                            }else{
                                rv_topbar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.bgColor));
                            }
                        })
                        .setDate(endDate)
                        .build();
            }else{
                // No range flag is set, so the shared startDate, which is construction time unless
                // replaced, acts as the lower bound.
                pvTime = JNDDialogUtils.getTimePickerBuilderSetRangDate(getContext(), listener,this.startDate,null,mY,mM,mD,h,m,s)
                        .addOnCancelClickListener(v -> dismiss())
                        .setLayoutRes(R.layout.pickerview_time, view -> {
                            TextView tvTitle = view.findViewById(R.id.tvTitle);
                            RelativeLayout rv_topbar = view.findViewById(R.id.rv_topbar);
                            Button btnSubmit = view.findViewById(R.id.btnSubmit);
                            Button btnCancel = view.findViewById(R.id.btnCancel);
                            btnSubmit.setOnClickListener(v -> pvTime.returnData());
                            btnCancel.setOnClickListener(v -> pvTime.dismissImmediately());
                            if (BaseApp.skin_2 == 1){
                                rv_topbar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.bgColor_white));
                            }else{
                                rv_topbar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.bgColor));
                            }
                        })
                        .setDate(calendar)
                        .build();
            }
        }
        // Applied after the branches so that whichever picker was built gets the shadow.
        JNDDialogUtils.addShadow(getContext(), pvTime);
        // Any way the picker closes also closes the bottom sheet.
        pvTime.setOnDismissListener(dialogInterface -> bottomSheetDialog.dismiss());
    }

    /**
     * Creates the bottom sheet that hosts dialogContainer, picking its colour from skin_2 as the
     * picker bar does.
     */
    private void initDialog() {
        // BottomSheetDialog
        bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(dialogContainer);
        if (BaseApp.skin_2 == 1){
            dialogContainer.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.bgColor_white));
        }else{
            dialogContainer.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.bgColor));
        }
        // 获取BottomSheetBehavior
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) dialogContainer.getParent());
        // 关键代码 设置为展开状态
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                // Snaps the sheet back to expanded whenever the user drags it, so it can only be
                // closed by cancelling, by an outside touch or through dismiss().
                if (i == BottomSheetBehavior.STATE_DRAGGING) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });
    }

    public void setPickTitle(String pickTitle) {
        this.pickTitle = pickTitle;
    }

    /**
     * Resets rotation so a custom image is never shown turned.
     */
    public void setArrowImageResource(int resId) {
        arrowImageView.setImageResource(resId);
        arrowImageView.setRotation(0);
    }

    public void setTitle(String title) {
        jndEditTextView.setTitle(title);
    }

    public void setHint(String text) {
        jndEditTextView.setHintText(text);
    }

    public void setHintColor(int color) {
        jndEditTextView.getInputText().setHintTextColor(color);
    }

    public void setErrorHint(String hintError) {
        jndEditTextView.setErrorHint(hintError);
    }

    /**
     * Always formats the value as year-month-day, whatever timeType is, and builds the picker
     * first if needed. If millisecond is 0, setText clears selectDate and resets calendar, but the
     * field still shows the formatted epoch date.
     */
    public void setDate(long millisecond) {
        selectDate = new Date(millisecond);
        calendar.setTimeInMillis(millisecond);
        if (pvTime == null) {
            initTimePicker();
        }
        pvTime.setDate(calendar);
        setText(DateUtil.getDateYYYYMMDD_java(millisecond), millisecond);
        jndEditTextView.setErrorHint("");
    }

    public void setInputFill(boolean isFill, String text) {
        getJndEditTextView().setInputFill(isFill, text);
    }

    /**
     * 获取显示text
     */
    public String getText(){
        return jndEditTextView.getText();
    }

    /**
     * Returns the same field text as getText.
     */
    public String getSelectedItem() {
        return jndEditTextView.getText();
    }

    /**
     * Reads the XML attributes, then adds the children in this order: field, arrow, transparent
     * overlay, close icon. Later children draw on top and get touches first, so the close icon
     * takes its own taps before the overlay does.
     */
    private void init(Context context, AttributeSet attrs){
        dialogContainer = new FrameLayout(context);
        dialogContainer.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(context,R.color.bgColor)));
        // All attribute reads happen before typedArray.recycle() further down; reading after that
        // call is not allowed.
        @SuppressLint("Recycle") TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.DateChooseView);
        boolean isFill = typedArray
                .getBoolean(R.styleable.DateChooseView_d_isChooseFill, false);
        // Missing attributes fall back to the field defaults, which are all false.
        currentTime = typedArray.getBoolean(R.styleable.DateChooseView_d_currentTime, currentTime);
        futureTime = typedArray.getBoolean(R.styleable.DateChooseView_d_futureTime, futureTime);
        lessCurrentTime = typedArray.getBoolean(R.styleable.DateChooseView_d_lessCurrentTime, lessCurrentTime);
        lessOrEqualCurrentTime = typedArray.getBoolean(R.styleable.DateChooseView_d_lessOrEqualCurrentTime, lessOrEqualCurrentTime);
        String isFillText = typedArray
                .getString(R.styleable.DateChooseView_d_isChooseFillText);
        // The time type defaults to 0 when the attribute is absent.
        timeType = typedArray.getInt(R.styleable.DateChooseView_d_timeType,timeType);
        // Clears the visibility flags passed to the picker builder. Type 1 clears only seconds; types 2
        // and any unlisted value keep all six true. The mapping is read only when the view is
        // created.
        switch (timeType){
            // Type 0 keeps only the year, month and day columns.
            case 0:
                m = false;
                h = false;
                s = false;
                break;
            case 1:
                s = false;
                break;
            // Type 3 hides the date columns and keeps hours, minutes and seconds.
            case 3:
                mY = false;
                mM = false;
                mD = false;
                break;
            // Type 4 keeps only hours and minutes.
            case 4:
                mY = false;
                mM = false;
                mD = false;
                s = false;
                break;
            // Uses the same columns as type 1; the two differ only in that type 5 honours
            // isShowTime in the select listener.
            case 5:
                s = false;
                break;
        }
        String title = typedArray.getString(R.styleable.DateChooseView_d_title);
        String hint = typedArray.getString(R.styleable.DateChooseView_d_hint);
        pickTitle = typedArray.getString(R.styleable.DateChooseView_d_pickTitle);
        // An absent title attribute is stored as an empty string rather than null.
        if (pickTitle == null) {
            pickTitle = "";
        }
        // -1 marks a missing attribute and triggers the skin-aware default icon below.
        int imgResId = typedArray
                .getResourceId(R.styleable.DateChooseView_d_arrowImageResid, -1);
        // The inner input is made non-editable, non-clickable and non-focusable, so taps reach the
        // overlay and no keyboard opens.
        jndEditTextView = new JndEditTextView(context);
        //设置文字与Hint不能编辑
        jndEditTextView.removeTextChangedListener();
        jndEditTextView.getInputText().setEnabled(false);
        jndEditTextView.getInputText().setClickable(false);
        jndEditTextView.getInputText().setFocusable(false);
        //设置标题，填写说明，是否有错误提示
        if (title != null)
            jndEditTextView.setTitle(title);
        if (hint != null)
            jndEditTextView.setHintText(hint);
        setInputFill(isFill, isFillText);
        //设置右边指示图片
        arrowImageView = new ImageView(context);
        arrowImageView.setAdjustViewBounds(true);
        arrowImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Loading through Glide with this view ties the request to the view's lifecycle and
        // resolves the icon for the current skin.
        if (imgResId == -1) {
            Glide.with(DateChooseView.this)
                    .load(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.icon_menu_bottom))
                    .into(arrowImageView);
        } else {
            arrowImageView.setImageResource(imgResId);
        }
        LayoutParams flp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The field fills the whole frame, and the icons are laid over its right end.
        flp.gravity = Gravity.CENTER_VERTICAL;
        jndEditTextView.setPadding(0,0,10,0);
        addView(jndEditTextView, flp);
        // The arrow is a 16dp square. Its right margin of 20 and top margin of 10 are raw pixels,
        // not dp.
        int imgLength = ScreenShotUtil.dip2px(context, 16);
        LayoutParams flp1 = new LayoutParams(imgLength, imgLength);
        flp1.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        flp1.rightMargin = 20;
        flp1.topMargin = 10;
        addView(arrowImageView, flp1);
        //设置ItemView点击
        clickView = new View(context);
        LayoutParams flpView =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(clickView, flpView);
        clickView.setBackgroundColor(Color.TRANSPARENT);
        //设置OnClick监听
        setOnClick();
        //释放类型数组
        typedArray.recycle();
        //初始化对话
        initDialog();
        //添加关闭按钮
        close = new ImageView(context);
        close.setImageResource(R.drawable.icon_empty_input);
        // The close icon is a 20dp square with a 10dp right margin; its top margin of 10 is in raw
        // pixels.
        int imgLength_2 = ScreenShotUtil.dip2px(context, 20);
        int imgLength_3 = ScreenShotUtil.dip2px(context, 10);
        LayoutParams close_ = new LayoutParams(imgLength_2,imgLength_2);
        close_.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        close_.rightMargin = imgLength_3;
        close_.topMargin = 10;
        addView(close, close_);
        // Clears the selection, then sends Date(0), an empty string and 0L to the callback, so
        // callers must read epoch 0 as cleared, not as a picked date.
        close.setOnClickListener(v -> {
            selectDate = null;
            setText("",null);
            if (timeCallback != null){
                timeCallback.call(new Date(0),"",0L);
            }
            if(mOnCloseListener != null){
                mOnCloseListener.onClose();
            }
        });
        // Stays hidden until setText or enable finds text in the field.
        close.setVisibility(GONE);
    }

    /**
     * A null text leaves the field unchanged but still updates the selection and icons. A null or
     * 0 selectDate clears the selection and sets calendar to epoch 0. For example, setText("",
     * null) from the close icon empties the field, hides close and shows the arrow.
     */
    @SuppressLint("SetTextI18n")
    public void setText(String text, Long selectDate){
        if (text != null){
            jndEditTextView.setText(text);
            jndEditTextView.setErrorHint("");
        }
        if (selectDate != null && selectDate != 0){
            this.selectDate = new Date(selectDate);
            calendar.setTimeInMillis(selectDate);
            // The picker is only updated if it has already been built; otherwise show() seeds it
            // later from selectDate.
            if (pvTime != null)pvTime.setDate(calendar);
        }else{
            this.selectDate = null;
            calendar.setTimeInMillis(0);
        }
        if (!TextUtils.isEmpty(text)){
            // The close icon changes only while the view is enabled, but the arrow is updated even
            // when disabled. So a disabled view that gets empty text shows the arrow again.
            if (close != null && isEnabled){
                close.setVisibility(VISIBLE);
            }
            arrowImageView.setVisibility(GONE);
        }else{
            if (close != null && isEnabled){
                close.setVisibility(GONE);
            }
            arrowImageView.setVisibility(VISIBLE);
        }
    }


    /**
     * throttleFirst passes the first tap and drops any others in the following second, so a quick
     * double tap opens the picker once.
     */
    private void setOnClick(){
        RxView.clicks(clickView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    show();
                    if (mClick != null){
                        mClick.call(clickView);
                    }
                });
    }

    public void setOnCloseListener(OnCloseListener m) {
        this.mOnCloseListener = m;
    }

    /**
     * Replaces the shared calendar with the caller's object, which later picks and setText calls
     * then change in place; setting it does not rebuild the picker.
     */
    public void setSelectDate(Calendar calendar) {
        this.calendar = calendar;
    }

    public interface OnCloseListener {
        void onClose();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
