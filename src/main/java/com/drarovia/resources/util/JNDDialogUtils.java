/*
 * Static helpers that build, theme and show modal UI: wheel pickers for options, dates and
 * province/city/area, and JndDialog-based confirmation, tip, input, single-choice and countdown
 * dialogs. Most helpers inflate a layout or configure a JndDialog.Builder. They install a
 * ButtonClick whose overrides validate input and pass the result to a caller-supplied Action
 * callback, then call show() before returning. Picker colors follow BaseApp.skin_2 or SkinUtil
 * color lookups, and addShadow, setDirectionShadow and selectProvinceCityArea wrap a built
 * picker's content in a DirectionShadowLayout. Some state lives in static fields, so overlapping
 * uses of the same helper share it: position couples the supplier-selection dialog with its
 * Adapter, handler and currentTime drive the three countdown dialogs, and isStepFirst gates the
 * step-input popup.
 */
package com.drarovia.resources.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.MathUtil;
import com.base.tools.ScreenShotUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.base.tools.action.Action2;
import com.base.tools.action.Action3;
import com.base.tools.common.DateUtil;
import com.base.tools.common.KeyboardUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.system.out.GetCompanyRoleByIdOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;
import com.drarovia.resources.base.JndDialog;
import com.drarovia.resources.pickcitydialog.GetJsonDataUtil;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndMultiLineEditTextView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.directionshadowlayout.DirectionShadowLayout;
import com.drarovia.resources.view.popupwindow.StaffRegistrationPopWindow;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds no instance state: all members are static, and the nested Adapter reads and writes the
 * static position field shared with showSuggestedSupplierSelectionDialog.
 */
public class JNDDialogUtils {
    /**
     * 选项选择
     */
    public static OptionsPickerView showOptionsPickerView(Context context, OnOptionsSelectListener optionsSelectListener, String title) {
        // Casts context to Activity to hide the soft keyboard before the wheel appears, so passing
        // a context that is not an Activity, such as an application context, throws
        // ClassCastException here.
        KeyboardUtil.hideKeyboard((Activity) context);
        // Light default text color for the builder chain below; the skin_2 block that follows sets
        // background, title, title background, center text and divider again, so those later
        // values are what the builder holds when build() runs.
        int color_center = Color.parseColor("#f2f2f2");

        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(context, optionsSelectListener)
            .setTitleText(title)
            .setBgColor(0xFF000000)
            .setTitleColor(color_center)
            .setTitleBgColor(0xFF000000)
            .setTextColorCenter(color_center)
            .setDividerColor(color_center)
            .setContentTextSize(20).setOutSideCancelable(true);

        // skin_2 == 1 selects the white-skin resources with the _white suffix; any other value
        // falls to the default resource set in the else branch.
        if (BaseApp.skin_2 == 1){
            optionsPickerBuilder.setBgColor(ContextCompat.getColor(context, R.color.bgColor_white))
                    .setTitleColor(ContextCompat.getColor(context, R.color.textColor_white))
                    .setTitleBgColor(ContextCompat.getColor(context, R.color.bgColor_white))
                    .setTextColorCenter(ContextCompat.getColor(context, R.color.textColor_white))
                   .setDividerColor(ContextCompat.getColor(context, R.color.lineColor_white));
        }else {
            // Default skin: the same five setters as the white branch, reading the unsuffixed
            // color resources.
            optionsPickerBuilder.setBgColor(ContextCompat.getColor(context, R.color.bgColor))
                   .setTitleColor(ContextCompat.getColor(context, R.color.textColor))
                   .setTitleBgColor(ContextCompat.getColor(context, R.color.bgColor))
                   .setTextColorCenter(ContextCompat.getColor(context, R.color.textColor))
                   .setDividerColor(ContextCompat.getColor(context, R.color.lineColor));
        }

        // addShadow re-parents views inside the built picker, so build() has to come first; the
        // wrapped picker is then shown.
        OptionsPickerView optionsPickerView = optionsPickerBuilder.build();
        addShadow(context, optionsPickerView);
        optionsPickerView.show();
        // Returns the shown picker so the caller keeps a handle to it, for example to set data or
        // dismiss it.
        return optionsPickerView;
    }

    /**
     * 选项选择 带数据和默认选中项
     */
    public static OptionsPickerView showOptionsPickerView(Context context, OnOptionsSelectListener optionsSelectListener, String title, List<String> data, int selectp) {
        int color_center = Color.parseColor("#f2f2f2");
        // Same Activity cast as the other picker helpers; a non-Activity context fails here before
        // anything is built.
        KeyboardUtil.hideKeyboard((Activity) context);
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(context, optionsSelectListener)
                .setTitleText(title)
                .setBgColor(0xFF000000)
                .setTitleColor(color_center)
                .setTitleBgColor(0xFF000000)
                .setTextColorCenter(color_center)
                .setDividerColor(color_center)
                .setSelectOptions(selectp)
                .setContentTextSize(20).setOutSideCancelable(true);

        // Same skin switch as the data-less overload, run after the defaults so its colors are the
        // last ones set.
        if (BaseApp.skin_2 == 1){
            optionsPickerBuilder.setBgColor(ContextCompat.getColor(context, R.color.bgColor_white))
                    .setTitleColor(ContextCompat.getColor(context, R.color.textColor_white))
                    .setTitleBgColor(ContextCompat.getColor(context, R.color.bgColor_white))
                    .setTextColorCenter(ContextCompat.getColor(context, R.color.textColor_white))
                    .setDividerColor(ContextCompat.getColor(context, R.color.lineColor_white));
        }else {
            optionsPickerBuilder.setBgColor(ContextCompat.getColor(context, R.color.bgColor))
                    .setTitleColor(ContextCompat.getColor(context, R.color.textColor))
                    .setTitleBgColor(ContextCompat.getColor(context, R.color.bgColor))
                    .setTextColorCenter(ContextCompat.getColor(context, R.color.textColor))
                    .setDividerColor(ContextCompat.getColor(context, R.color.lineColor));
        }

        OptionsPickerView optionsPickerView = optionsPickerBuilder.build();
        addShadow(context, optionsPickerView);
        // setPicker is called on the built picker rather than on the builder, after addShadow, so
        // the data goes into the view that is about to be shown.
        optionsPickerView.setPicker(data);
        optionsPickerView.show();
        return optionsPickerView;
    }


    /**
     * 选项选择初始化
     */
    public static OptionsPickerBuilder getOptionsPickerView2(ViewGroup llRootView, Context context, OnOptionsSelectListener optionsSelectListener, String title, View.OnClickListener onClickListener) {
        // Text and background colors resolved through SkinUtil become the starting values; the
        // skin_2 block below then sets background, title, title background, center text and
        // divider again from the direct resources.
        int color_center = ContextCompat.getColor(context,SkinUtil.getInstance().getColorResourceName(context,R.color.textColor));
        int bgColor = ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.bgColor));
        ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.shadowBgColor));
        KeyboardUtil.hideKeyboard((Activity) context);


        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(context, optionsSelectListener)
                .setTitleText(title)
                .setBgColor(bgColor)
                .setTitleColor(color_center)
                .setTitleBgColor(bgColor)
                .setTextColorCenter(color_center)
                .setDividerColor(color_center)
                .setContentTextSize(20).setOutSideCancelable(true);

        // Runs after the SkinUtil-based chain, so the direct white or default resources chosen
        // here are the ones left on the builder.
        if (BaseApp.skin_2 == 1){
            optionsPickerBuilder.setBgColor(ContextCompat.getColor(context, R.color.bgColor_white))
                    .setTitleColor(ContextCompat.getColor(context, R.color.textColor_white))
                    .setTitleBgColor(ContextCompat.getColor(context, R.color.bgColor_white))
                    .setTextColorCenter(ContextCompat.getColor(context, R.color.textColor_white))
                    .setDividerColor(ContextCompat.getColor(context, R.color.lineColor_white));
        }else {
            optionsPickerBuilder.setBgColor(ContextCompat.getColor(context, R.color.bgColor))
                    .setTitleColor(ContextCompat.getColor(context, R.color.textColor))
                    .setTitleBgColor(ContextCompat.getColor(context, R.color.bgColor))
                    .setTextColorCenter(ContextCompat.getColor(context, R.color.textColor))
                    .setDividerColor(ContextCompat.getColor(context, R.color.lineColor));
        }

        OptionsPickerView optionsPickerView = optionsPickerBuilder.build();
        addShadow(context, optionsPickerView);
        // The builder, not optionsPickerView, is returned; a caller that builds from it gets a
        // picker that has not been through addShadow in this method.
        return optionsPickerBuilder;
    }

    /**
     * 添加阴影
     */

    public static void addShadow(Context context, BasePickerView optionsPickerView) {
        // Hides the keyboard as well, so context must be an Activity here too.
        KeyboardUtil.hideKeyboard((Activity) context);
        DirectionShadowLayout directionShadowLayout = new DirectionShadowLayout(context);
        // The shadow color follows skin_2 directly, unlike setDirectionShadow, which always uses
        // shadowBgColor.
        if (BaseApp.skin_2 == 1){
            directionShadowLayout.setShadowColor(ContextCompat.getColor(context,R.color.shadowBgColor_white));
        }else {
            directionShadowLayout.setShadowColor(ContextCompat.getColor(context,R.color.shadowBgColor));
        }

        directionShadowLayout.setShadowRadius(10);
        directionShadowLayout.setmShadowSide(16);
        // getChildAt(0) of the container is the picker's root LinearLayout; its own first child is
        // the content block that gets wrapped.
        LinearLayout ll_parent = (LinearLayout) optionsPickerView.getDialogContainerLayout().getChildAt(0);
        RelativeLayout mRelativeLayout = (RelativeLayout) ll_parent.getChildAt(0);
        // The RelativeLayout must leave ll_parent before it is added to the shadow layout, because
        // Android's addView throws IllegalStateException for a child that still has a parent.
        ll_parent.removeView(mRelativeLayout);
        directionShadowLayout.addView(mRelativeLayout);
        // Index 0 puts the wrapper where the RelativeLayout was, so any later children of
        // ll_parent keep their order after it.
        ll_parent.addView(directionShadowLayout, 0);
    }

    /**
     * 时间选择
     */
    public static TimePickerBuilder getTimePickerBuilder(Context context, OnTimeSelectListener listener) {
        // Convenience overload that enables all six wheels: year, month, day, hour, minute and
        // second.
        return getTimePickerBuilder(context, listener, true, true, true, true, true, true);
    }

    /**
     * 时间选择
     */
    public static TimePickerBuilder getTimePickerBuilder(Context context, OnTimeSelectListener listener, boolean year, boolean month, boolean day, boolean hours, boolean minutes, boolean seconds) {
        KeyboardUtil.hideKeyboard((Activity) context);
        // Starts from black backgrounds with the default line and text resources; the skin_2 block
        // below sets background, title, title background, center text and divider again, leaving
        // setType and the outside-cancel setting from this chain.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(context, listener).
                setBgColor(0xFF000000).setOutSideCancelable(true)
                .setDividerColor(ContextCompat.getColor(context,R.color.lineColor))
                .setTextColorCenter(ContextCompat.getColor(context,R.color.textColor))
                .setTitleColor(ContextCompat.getColor(context,R.color.textColor))
                .setTitleBgColor(0xFF000000)
                .setType(new boolean[]{year, month, day, hours, minutes, seconds});


        // Same skin switch as the option pickers, so time and option pickers share colors under
        // each skin.
        if (BaseApp.skin_2 == 1){
            timePickerBuilder.setBgColor(ContextCompat.getColor(context, R.color.bgColor_white))
                    .setTitleColor(ContextCompat.getColor(context, R.color.textColor_white))
                    .setTitleBgColor(ContextCompat.getColor(context, R.color.bgColor_white))
                    .setTextColorCenter(ContextCompat.getColor(context, R.color.textColor_white))
                   .setDividerColor(ContextCompat.getColor(context, R.color.lineColor_white));
        }else {
            timePickerBuilder.setBgColor(ContextCompat.getColor(context, R.color.bgColor))
                    .setTitleColor(ContextCompat.getColor(context, R.color.textColor))
                    .setTitleBgColor(ContextCompat.getColor(context, R.color.bgColor))
                    .setTextColorCenter(ContextCompat.getColor(context, R.color.textColor))
                    .setDividerColor(ContextCompat.getColor(context, R.color.lineColor));
        }
        return timePickerBuilder;
    }

    /**
     * 时间选择 带范围
     */
    public static TimePickerBuilder getTimePickerBuilderSetRangDate(
            Context context, OnTimeSelectListener listener, Calendar startDate, Calendar endDate,
            boolean year, boolean month, boolean day, boolean hours, boolean minutes, boolean seconds) {

        KeyboardUtil.hideKeyboard((Activity) context);
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(context, listener)
                .setBgColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.bgColor)))
                .setRangDate(startDate, endDate)
                .setOutSideCancelable(true)
                .setDividerColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.lineColor)))
                .setTextColorCenter(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.textColor)))
                .setTitleColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.textColor)))
                .setTitleBgColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.bgColor)))
                .setType(new boolean[]{year, month, day, hours, minutes, seconds});

        // Overrides the SkinUtil colors above with the direct white or default resources, as in
        // the other picker builders.
        if (BaseApp.skin_2 == 1){
            timePickerBuilder
                    .setBgColor(ContextCompat.getColor(context, R.color.bgColor_white))
                    .setTitleColor(ContextCompat.getColor(context, R.color.textColor_white))
                    .setTitleBgColor(ContextCompat.getColor(context, R.color.bgColor_white))
                    .setTextColorCenter(ContextCompat.getColor(context, R.color.textColor_white))
                    .setDividerColor(ContextCompat.getColor(context, R.color.lineColor_white));
        }else {
            timePickerBuilder.setBgColor(ContextCompat.getColor(context, R.color.bgColor))
                    .setTitleColor(ContextCompat.getColor(context, R.color.textColor))
                    .setTitleBgColor(ContextCompat.getColor(context, R.color.bgColor))
                    .setTextColorCenter(ContextCompat.getColor(context, R.color.textColor))
                    .setDividerColor(ContextCompat.getColor(context, R.color.lineColor));
        }

        return timePickerBuilder;
    }

    /**
     * Seconds left in the most recently started countdown dialog: each countdown helper sets it
     * from its argument and every posted tick subtracts one, so two countdown dialogs open at once
     * share and both decrement this single value.
     */
    private static int currentTime;
    /**
     * Created lazily on the first countdown call with new Handler(), which binds it to the Looper
     * of the calling thread; all three countdown helpers post ticks here and clear it with
     * removeCallbacksAndMessages(null), which also drops ticks queued by any other countdown
     * dialog.
     */
    private static Handler handler;
    /**
     * 选择日期
     *
     * @param oldTime   默认选中的时间戳，大于0时生效
     * @param callBack2 返回日期字符串、日期时间戳和所选日期
     */
    public static void selectTime(
            Activity context, long oldTime, Action2<String, Long, Date> callBack2) {
        Calendar calendar = Calendar.getInstance();
        // calendar is always filled from oldTime but is applied to the picker below only when
        // oldTime > 0.
        calendar.setTimeInMillis(oldTime);
        TimePickerView timePickerView = JNDDialogUtils.getTimePickerBuilder(
                context, (date, v) -> {
                    // The picked Date is formatted by DateUtil into a day string, and time1 is the
                    // millisecond value DateUtil parses back from that string; callers receive
                    // that string, its parsed millis and the raw Date from the wheel.
                    String time = DateUtil.getDateYYYYMMDD_java(date.getTime());
                    long time1 = DateUtil.getDateByYYYYMMDD_java(time);
                    // A null callback is accepted; the selection is then dropped.
                    if (callBack2 != null) {
                        callBack2.call(time, time1, date);
                    }
                }, true, true, true, false, false, false).addOnCancelClickListener(
                new View.OnClickListener() {
                    // The cancel listener has an empty body, so cancelling produces no callback to
                    // the caller.
                    @Override
                    public void onClick(View v) {
                    }
                })
                .build();
        // Only a positive oldTime moves the wheels; 0, the epoch, is treated as no previous value.
        if (oldTime > 0) {
            timePickerView.setDate(calendar);
        }
        // show() comes before addShadow here, whereas the option helpers wrap before showing;
        // addShadow only edits the built view tree, so both orders apply the wrapper.
        timePickerView.show();
        addShadow(context, timePickerView);
    }

    /**
     * 时间选择
     */
    public static void showTimePickerShow(Context context, boolean isShow, OnTimeSelectListener timeSelectListener) {
        KeyboardUtil.hideKeyboard((Activity) context);

        // Built in one chain without a skin switch, so the white skin gets the default colors
        // here.
        TimePickerView pvTime = new TimePickerBuilder(context, timeSelectListener)
                .setTitleText("选择时间")
                .setType(new boolean[]{true, true, true, isShow, isShow, isShow})
                .isCenterLabel(false)
                .setBgColor(ContextCompat.getColor(context, R.color.bgColor))
                .setTitleColor(ContextCompat.getColor(context, R.color.textColor))
                .setTitleBgColor(ContextCompat.getColor(context, R.color.bgColor))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.textColor))
                .setDividerColor(ContextCompat.getColor(context, R.color.textColor))
                .setContentTextSize(20).setOutSideCancelable(true).build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
        // setDirectionShadow is the private variant that always uses shadowBgColor and does not
        // hide the keyboard; the keyboard was already hidden at the top of this method.
        setDirectionShadow(context, pvTime);
    }

    /**
     * 原因输入弹框
     */
    public static void showCauseDialog(String title, String hint, Context context, Action1<String, Dialog> callBack) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_cause, null);
        XEditText mEditText = mView.findViewById(R.id.text);
        mEditText.setHint(hint);
        mEditText.setMaxLengthFilter(500);
        // A title containing 作废 also reveals the warning line with a fixed text; a null title
        // skips the check instead of throwing.
        if ((title != null) && title.contains("作废")) {
            TextView tvWraningText = mView.findViewById(R.id.tvWraningText);
            tvWraningText.setText("作废数据将不可恢复，是否确定作废？");
            tvWraningText.setVisibility(View.VISIBLE);
        }

        // The cancel button color is resolved through SkinUtil from dialogCancelColor, so it
        // follows the active skin without a skin_2 branch.
        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText(title)
                .setSupportEditText(true)
                .setContentView(mView)
                .setLeftButtonText("取消")
                .setAutoCloseDialog(false)
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context,  SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText("确定")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        // getInputText() is read twice, once to validate and once for the callback
                        // after dismiss(); both reads see the same text because nothing edits it
                        // in between.
                        if (TextUtils.isEmpty(mEditText.getInputText())) {
                            BaseApp.getInstance().toast(hint + "不能为空");
                            return;
                        }
                        // dismiss() runs before callBack, so the callback receives a dialog that
                        // is already closed, useful only as a handle.
                        jndDialog.dismiss();
                        callBack.call(mEditText.getInputText(), jndDialog);

                    }
                }).create();
        jndDialog.show();
    }


    /**
     * 原因输入弹框 带提示文字
     */
    public static void showCauseDialogWithTip(String title, String hint, String tip, Context context, Action1<String, Dialog> callBack) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_cause, null);
        XEditText mEditText = mView.findViewById(R.id.text);

        mEditText.setHint(hint);
        mEditText.setMaxLengthFilter(500);

        // Unlike showCauseDialog, the warning line is shown unconditionally, so tip should carry
        // the text the caller wants visible.
        TextView tvWraningText = mView.findViewById(R.id.tvWraningText);
        tvWraningText.setText(tip);
        tvWraningText.setTextColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.baseYellow)));
        tvWraningText.setVisibility(View.VISIBLE);

        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText(title)
                .setSupportEditText(true)
                .setContentView(mView)
                .setLeftButtonText("取消")
                .setAutoCloseDialog(false)
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText("确定")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        if (TextUtils.isEmpty(mEditText.getInputText())) {
                            BaseApp.getInstance().toast(hint);
                            return;
                        }
                        jndDialog.dismiss();
                        callBack.call(mEditText.getInputText(), jndDialog);
                    }
                }).create();
        jndDialog.show();
    }

    /**
     * 确认弹框
     */
    public static void showCloseDialog(Context context, String message, Action0<Dialog> callBack) {
        // Holds a color resource id, not a color; ContextCompat.getColor resolves it in the
        // builder, and skin_2 == 1 swaps in the white-skin cancel color.
        int dialogCancelColor = R.color.dialogCancelColor;
        if (BaseApp.skin_2 == 1){
            dialogCancelColor = R.color.dialogCancelColor_white;
        }
        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText("提示")
                .setMessage(message)
                .setLeftButtonText("取消")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, dialogCancelColor))
                .setRightButtonText("确定")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        callBack.call(jndDialog);
                    }
                }).create();
        jndDialog.show();
    }


    /**
     * 是否弹框
     */
    public static void showTipsDialog(Context context, String message, String leftButtonText, @ColorRes int leftColor, String rightButtonText, @ColorRes int rightColor, Action1<Dialog, Integer> callBack) {
        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText("提示")
                .setMessage(message)
                .setLeftButtonText(leftButtonText)
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, leftColor)).setRightButtonText(rightButtonText)
                .setRightButtonBackgroundColor(ContextCompat.getColor(context, rightColor))
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        // Each button reports its side as an Integer along with the dialog, so one
                        // callback can handle both outcomes.
                        if (callBack != null) {
                            callBack.call(jndDialog, 0);
                        }
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        if (callBack != null) {
                            callBack.call(jndDialog, 1);
                        }

                    }
                }).create();
        jndDialog.show();
    }

    /**
     * 单按钮提示弹框
     */
    public static void showTipsDialog(Context context, String message, String singleText, @ColorRes int singBgcolor, Action0<Dialog> callBack) {
        JndDialog jndDialog = new JndDialog.Builder(context).setTitleText("提示").setMessage(message).setSingleButton(true)
                .setDefaultImageResId(-1)//去除默认图标
                .setSingleButtonText(singleText).setSingleButtonBackgroundColor(ContextCompat.getColor(context, singBgcolor))
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onSingleButtonClick(JndDialog jndDialog) {
                        super.onSingleButtonClick(jndDialog);
                        if (callBack != null){
                            callBack.call(jndDialog);
                        }
                    }
                }).create();
        jndDialog.show();
    }

    /**
     * 支持富文本的弹框复用
     */
    public static void showMessageDialog(Context context, SpannableString message, Action1<Dialog, Boolean> callBack) {
        // Same skin-dependent cancel color resource as showCloseDialog(Context, String, Action0).
        int dialogCancelColor = R.color.dialogCancelColor;
        if (BaseApp.skin_2 == 1){
            dialogCancelColor = R.color.dialogCancelColor_white;
        }
        JndDialog dialog = new JndDialog.Builder(context)
                .setTitleText("提示")
                .setSpannableStringMessage(message)//提示描述
                .setDefaultImageResId(-1)//去除默认图标
                .setTextGravity(Gravity.LEFT)//文本对齐模式
                .setLeftButtonText("取消")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, dialogCancelColor))
                .setRightButtonText("确定")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        callBack.call(jndDialog, true);
                    }

                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        callBack.call(jndDialog, false);
                    }
                }).create();
        dialog.show();
    }

    /**
     * 删除确认弹框
     */
    public static void showCloseDialog(Context context, Action0<Dialog> callBack) {
        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText("提示")
                .setMessage("是否确认删除？")
                .setLeftButtonText("取消")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText("确定")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        callBack.call(jndDialog);
                    }
                }).create();
        jndDialog.show();
    }


    /**
     * 知道了弹框
     */
    public static void showRemindDialog(Context context, String message, Action0<Dialog> callBack) {
        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText("提示")
                .setMessage(message)
                .setSingleButton(true)
                .setSingleButtonText("知道了")
                .setSingleButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.buttonBgColor)))
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onSingleButtonClick(JndDialog jndDialog) {
                        callBack.call(jndDialog);
                    }
                }).create();
        jndDialog.show();
    }

    /**
     * 知道了弹框，关闭时回调null
     */
    public static void showRemindClosedDialog(Context context, String message, Action0<Dialog> callBack) {
        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText("提示")
                .setMessage(message)
                .setSingleButton(true)
                .setSingleButtonText("知道了")
                .setSingleButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.buttonBgColor)))
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onSingleButtonClick(JndDialog jndDialog) {
                        callBack.call(jndDialog);
                    }

                    @Override
                    public void onClose() {
                        callBack.call(null);
                    }
                }).create();
        jndDialog.show();
    }

    /**
     * 申诉弹框
     */
    public static void showStateDialog(Context context, String message, Action0<Dialog> callBack) {
        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText("提示")
                .setMessage(message)
                .setLeftButtonText("不申诉")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText("前往申诉")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        callBack.call(jndDialog);
                    }

                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        // Dismisses before reporting null, so the callback need not close the
                        // dialog for 不申诉.
                        jndDialog.dismiss();
                        callBack.call(null);
                    }

                    @Override
                    public void onClose() {
                        callBack.call(null);
                    }
                }).create();
        jndDialog.show();
    }

    /**
     * 是否覆盖弹框
     */
    public static void showCoverDialog(Context context, Action0<Boolean> callBack) {
        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText("提示")
                .setMessage("已有数据,是否保存并覆盖数据?")
                .setLeftButtonText("不覆盖")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText("覆盖")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        callBack.call(true);
                    }

                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        callBack.call(false);
                    }
                }).create();
        jndDialog.show();
    }

    /**
     * 卸权确认弹窗
     */
    public static void relinquishmentDialog(Context context, String roleName, String account, Action0<Dialog> action) {
        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText("提示")
                .setLeftButtonText("取消")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText("确定")
                .initContentView(view -> {
                    int baseYellow = R.color.baseYellow;

                    TextView tv_message = view.findViewById(R.id.tv_message);
                    // The prefix 是否确认卸权 plus its space is 7 characters, the text between the two
                    // values is 3 and the suffix is 4, so the length is 14 + account length +
                    // roleName length.
                    SpannableString message = new SpannableString(String.format("是否确认卸权 %s 的 %s 职位？", account, roleName));
                    // The end, length - roleName.length() - 7, equals 7 + account length, so this
                    // span covers exactly the account; for account ab and role x the length is 17
                    // and the span is [7, 9).
                    message.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, baseYellow)), 7, message.length() - roleName.length() - 7, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Starts after the account and the 3 separator characters, at the first
                    // character of roleName, and ends 3 before the end; with account ab and role x
                    // that is [12, 14), which covers x and the space before 职位？.
                    message.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, baseYellow)), 7 + account.length() + 3, message.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_message.setText(message);
                })
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        action.call(jndDialog);
                    }
                }).create();
        jndDialog.show();
    }

    /**
     * 授权确认弹窗
     */
    public static void commissionDialog(Context context, String account, String parentRoleName, String childRoleName, Action0<Dialog> action) {
        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText("提示")
                .setLeftButtonText("取消")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText("确定")
                .initContentView(view -> {
                    int baseYellow = R.color.baseYellow;

                    TextView tv_message = view.findViewById(R.id.tv_message);
                    // Prefix 是否确认授权 is 6 characters, 为 is 1 and the suffix 职位？ is 3, so the length
                    // is 10 + account + parentRoleName + childRoleName lengths.
                    SpannableString message = new SpannableString("是否确认授权" + account + "为" + parentRoleName + childRoleName + "职位？");
                    // The end, length minus (parent + child + 4), equals 6 + account length, so
                    // this span covers the account.
                    message.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, baseYellow)), 6, message.length() - (parentRoleName.length() + childRoleName.length() + 4), Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The start 6 + parent length + 1 + account length lies parent length past the
                    // first role character, so with an end of length - 3 the span covers
                    // childRoleName; for account ab, parent P and child C the length is 14 and the
                    // span is [10, 11), the C.
                    message.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, baseYellow)), 6 + parentRoleName.length() + 1 + account.length(), message.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_message.setText(message);
                })
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        action.call(jndDialog);
                    }
                }).create();
        jndDialog.show();
    }

    /**
     * 未授权提示弹窗
     */
    public static void checkOrganizationDialog(Context context, String account, Action0<Dialog> action) {
        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText("提示")
                .setDefaultImageResId(R.drawable.icon_notappoint)
                .setLeftButtonText("取消")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText("确定")
                .initContentView(view -> {
                    TextView tv_message = view.findViewById(R.id.tv_message);
                    // String.format writes a null account as the text null rather than throwing.
                    tv_message.setText(String.format("%s未授权", account));
                })
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        action.call(jndDialog);
                    }
                }).create();
        jndDialog.show();
    }

    /**
     * 用户信息弹窗
     */
    public static void userDetailDialog(Context context, String account, String cardNo, String name, String mailbox, String phone, String headUrl, List<String> roles, boolean isDelUserRole, Action0<Boolean> callBack) {
        // mView is handed to setContentView below and is also captured by the initContentView
        // lambda, which reads the header image from mView rather than from contentView.
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_user_detail, null);
        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText("用户信息")
                .setContentViewHeight(ScreenShotUtil.dip2px(context, 250))
                .setSingleButton(true)
                .initContentView(contentView -> {
                    KeyLinerLayoutTextView mKlAccount = contentView.findViewById(R.id.account);
                    mKlAccount.addTextView(mKlAccount.getTextView(account));
                    KeyLinerLayoutTextView mKlCardNo = contentView.findViewById(R.id.cardNo);
                    mKlCardNo.addTextView(mKlCardNo.getTextView(cardNo));
                    KeyLinerLayoutTextView mKlName = contentView.findViewById(R.id.name);
                    mKlName.addTextView(mKlName.getTextView(name));
                    KeyLinerLayoutTextView mKlMailbox = contentView.findViewById(R.id.mailbox);
                    mKlMailbox.addTextView(mKlMailbox.getTextView(mailbox));
                    KeyLinerLayoutTextView mKlPhone = contentView.findViewById(R.id.phone);
                    mKlPhone.addTextView(mKlPhone.getTextView(phone));
                    KeyLinerLayoutTextView mKlRole = contentView.findViewById(R.id.role);
                    // Role labels are built only for a non-null, non-empty roles list; each role
                    // becomes a gray label, and all are added to the row in one addTextView call.
                    if (roles != null && roles.size() > 0) {
                        List<TextView> labels = new ArrayList<>();
                        for (String role : roles) {
                            labels.add(mKlRole.addGrayLabel(role));
                        }
                        mKlRole.addTextView(labels.toArray(new TextView[labels.size()]));
                    }
                    ImageView mIvHeader = mView.findViewById(R.id.header);
                    // The avatar is loaded and circle-cropped only when headUrl is non-empty; the
                    // placeholder and error drawables both come from SkinUtil so they follow the
                    // skin.
                    if (!TextUtils.isEmpty(headUrl)) {
                        Glide.with(context).load(headUrl)
                                .placeholder(SkinUtil.getInstance().getDrawableResourceName(mIvHeader.getContext(), R.drawable.icon_account_circle))
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .error(SkinUtil.getInstance().getDrawableResourceName(mIvHeader.getContext(), R.drawable.icon_account_circle))
                                .into(mIvHeader);
                    }
                })
                .setSingleButtonText(isDelUserRole ? "卸权" : "确定")
                .setSingleButtonBackgroundColor2(isDelUserRole
                        ? SkinUtil.getInstance().getColorResourceName(context, R.color.buttonDangerousColor)
                        : SkinUtil.getInstance().getColorResourceName(context, R.color.buttonBgColor))
                .setContentView(mView)
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onSingleButtonClick(JndDialog jndDialog) {
                        // The callback does not receive the dialog, and this override does not
                        // dismiss it.
                        callBack.call(isDelUserRole);
                    }
                }).create();
        jndDialog.show();
    }

    /**
     * 是否弹框
     */
    public static void showTipsDialog(Context context, String message, Action0<Boolean> callback) {
        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText("提示")
                .setMessage(message)
                .setLeftButtonText("取消")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText("确定")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        if (callback != null) {
                            callback.call(false);
                        }
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        if (callback != null) {
                            callback.call(true);
                        }
                    }
                }).create();
        jndDialog.show();
    }

    /**
     * 是否弹框 支持富文本
     */
    public static void showTipsDialog(Context context, SpannableString message, Action0<Boolean> callback) {
        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText("提示")
                .setSpannableStringMessage(message)
                .setLeftButtonText("取消")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText("确定")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        if (callback != null) {
                            callback.call(false);
                        }
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        if (callback != null) {
                            callback.call(true);
                        }
                    }
                }).create();
        jndDialog.show();
    }

    /**
     * 再次确认弹框
     */
    public static void showTipsDialogByTime(Context context, String message, Action0<Boolean> callback) {
        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText("提示")
                .setMessage(message)
                .setLeftButtonText("再次确认")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText("确定")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        if (callback != null) {
                            callback.call(false);
                        }
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        if (callback != null) {
                            callback.call(true);
                        }
                    }
                }).create();
        jndDialog.show();
    }

    /**
     * 知道了弹框 左对齐文本
     */
    public static void showSingleTipsDialog(Context context, String message) {
        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText("提示")
                .setMessage(message)
                .setSingleButton(true)
                .setDefaultImageResId(-1)//去除默认图标
                .setSingleButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.buttonBgColor)))
                .setSingleButtonText("知道了")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onSingleButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                    }
                })
                .setTextGravity(Gravity.LEFT)
                .create();
        jndDialog.show();
    }

    /**
     * 知道了弹框 左对齐文本，关闭时回调null
     */
    public static void showSingleTipsDialog(Context context, String message, Action0<Dialog> callBack) {
        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText("提示")
                .setMessage(message)
                .setSingleButton(true)
                .setDefaultImageResId(-1)//去除默认图标
                .setSingleButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.buttonBgColor)))
                .setSingleButtonText("知道了")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onSingleButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                        if (callBack != null) {
                            callBack.call(jndDialog);
                        }
                    }

                    @Override
                    public void onClose() {
                        if (callBack != null) {
                            callBack.call(null);
                        }
                    }
                })
                .setTextGravity(Gravity.LEFT)
                .create();
        jndDialog.show();
    }

    /**
     * 步骤追加
     */
    public static void showProcessStepAdditionDialog(Context context, String[] tabTitles, int currentTab, String title, String hint, String content, Action2<Integer, String, Dialog> callBack) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_process_step_addition, null);
        SegmentTabLayout mSegmentTabLayout = mView.findViewById(R.id.segmentTabLayout);
        XEditText mInputText = mView.findViewById(R.id.inputText);
        // The hint carries 长度限制100 to match the 100-character filter set below.
        mInputText.setHint(hint + "（长度限制100）");
        // content pre-fills the box when non-empty, so the same dialog can edit an existing step.
        if (!TextUtils.isEmpty(content)) {
            mInputText.setText(content);
        }
        mInputText.setMaxLengthFilter(100);
        // setSingleLine(false) lets the description wrap over several lines instead of scrolling
        // sideways.
        mInputText.setSingleLine(false);

        JndDialog jndDialog = new JndDialog.Builder(context)
                .setSupportEditText(true)
                .setAutoCloseDialog(false)
                .setTitleText(title)
                .setLeftButtonText("取消")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText("确定")
                .setContentView(mView)
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        if (TextUtils.isEmpty(mInputText.getInputText())) {
                            BaseApp.getInstance().toast("步骤描述不能为空");
                            return;
                        }
                        jndDialog.dismiss();
                        // The tab index is read at confirm time, so it reflects the user's last
                        // tab change, not the currentTab argument.
                        callBack.call(mSegmentTabLayout.getCurrentTab(), mInputText.getInputText(), jndDialog);
                    }
                }).create();
        jndDialog.show();
        // Tabs are filled only after show(); setCurrentTab follows setTabData so the index refers
        // to these tabs, and currentTab -1 leaves the tab layout's own default selection.
        mSegmentTabLayout.setTabData(tabTitles);
        if (currentTab != -1) {
            mSegmentTabLayout.setCurrentTab(currentTab);
        }
    }

    /**
     * 原料详情弹框
     */
    public static void showIngredientDetailsDialog(Context context, String title, List<KeyValueBean> data, String keyText) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_ingredient_details, null);
        JndGridLayout mKeyValueGroup = mView.findViewById(R.id.keyValueGroup);
        mKeyValueGroup.setData(data, 2);
        // Runs for each bean and sets the key label, adds the value as a text view and sets the
        // key text size to 16.
        mKeyValueGroup.setOnRenderListener((itemView, bean) -> {
            itemView.setKeyText(bean.getKey());
            itemView.addTextView(itemView.getTextView(bean.getValue()));
            itemView.setKetTextSize(16);
        });
        KeyLinerLayoutTextView mKlKeyText = mView.findViewById(R.id.keyText);
        if (!TextUtils.isEmpty(keyText)) {
            mKlKeyText.addTextView(mKlKeyText.getTextView(keyText));
        }
        mKlKeyText.setPosition(5);
        mKlKeyText.setKetTextSize(16);

        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText(title)
                .setSingleButton(true)
                .setRightButtonText("确定")
                .setContentView(mView)
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                    }
                }).create();
        jndDialog.show();
    }


    /**
     * Selected row index shared by Adapter and showSuggestedSupplierSelectionDialog. It is static,
     * so a new dialog opens with the index left by the previous one unless that index lies outside
     * the new list, in which case it goes back to 0; at first it is 0, which checks the first row.
     */
    public static int position = 0;

    /**
     * Single-choice list dialog whose selection lives in the static position field; confirm calls
     * callBack with the current position and the dialog whether or not the user touched a row, and
     * callBack must be non-null.
     */
    public static void showSuggestedSupplierSelectionDialog(Context context, String title, List<String> data, Action1<Integer, Dialog> callBack) {
        // A leftover position outside the new list resets to 0; for example, a previous pick of 4
        // with a 3-item list becomes 0. A null list skips the check and keeps position unchanged.
        if (data != null && (position < 0 || position >= data.size())) {
            position = 0;
        }
        JndDialog jndDialog = new JndDialog.Builder(
                context).setTitleText(title).setLeftButtonText("取消")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor))).setRightButtonText("确定")
                .setContentView(R.layout.dialog_suggested_supplier_selection)
                .initContentView(new JndDialog.InitContentView() {
                    @Override
                    public void init(View view) {
                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        // A new Adapter over data is made each time the content view is
                        // initialised; it reads and writes JNDDialogUtils.position instead of
                        // keeping its own selection.
                        Adapter adapter = new Adapter(data);

                        recyclerView.setAdapter(adapter);

                    }
                })
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        // Reads the static field at click time, so it carries whichever row was
                        // last tapped in this dialog.
                        callBack.call(JNDDialogUtils.position, jndDialog);
                    }
                }).create();
        jndDialog.show();

    }

    /**
     * Binds each String to a RadioButton and keeps a single selection through the shared static
     * position: a click stores the row and refreshes every row, so only the row matching position
     * stays checked.
     */
    public static class Adapter extends JndBaseAdapter<String, Adapter.Vh> {
        public Adapter(List<String> data) {
            super(R.layout.adapter_item_suggested_supplier_selection, data);
        }

        @Override
        protected void convert(Vh helper, String item) {
            if (item != null) {
                helper.radio.setText(item);
                // The click listener is set again on every bind; getAdapterPosition is evaluated
                // when the click happens, so it reports the row's position at that moment.
                helper.radio.setOnClickListener(v -> {
                    JNDDialogUtils.position = helper.getAdapterPosition();
                    // notifyDataSetChanged rebinds all rows, so the previously checked radio is
                    // cleared by the checked computation below.
                    notifyDataSetChanged();
                });

                // The checked state is recomputed on every bind from position, so a recycled row
                // never keeps the selection of the item it showed before.
                boolean checked = JNDDialogUtils.position == helper.getAdapterPosition();
                helper.radio.setChecked(checked);
            }
        }

        /**
         * Holder that caches the row's RadioButton, looked up once per inflated view.
         */
        public static class Vh extends BaseViewHolder {
            RadioButton radio;

            public Vh(View view) {
                super(view);
                radio = view.findViewById(R.id.radio);
            }
        }
    }

    //========================DirectionShadowLayout工具类========================

    /**
     * 给弹窗添加阴影
     */
    private static void setDirectionShadow(Context context, BasePickerView optionsPickerView) {
        DirectionShadowLayout directionShadowLayout = new DirectionShadowLayout(context);
        directionShadowLayout.setShadowColor(ContextCompat.getColor(context, R.color.shadowBgColor));
        directionShadowLayout.setShadowRadius(10);
        directionShadowLayout.setmShadowSide(16);

        LinearLayout ll_parent = (LinearLayout) optionsPickerView.getDialogContainerLayout().getChildAt(0);
        RelativeLayout mRelativeLayout = (RelativeLayout) ll_parent.getChildAt(0);
        ll_parent.removeView(mRelativeLayout);
        directionShadowLayout.addView(mRelativeLayout);
        ll_parent.addView(directionShadowLayout, 0);
    }


    /**
     * 省市区选择
     *
     * @param context                 context
     * @param option1                 选择位置1
     * @param option2                 选择位置2
     * @param option3                 选择位置3
     * @param selectData2             选中回调
     * @param selectIndexWhitPosition 选中顺序
     */
    public static void selectProvinceCityArea(
            Context context, int option1, int option2, int option3, Action2<String, String, String> selectData2,
            Action2<Integer, Integer, Integer> selectIndexWhitPosition) {
        // Shows a three-level province, city and area picker preselected at option1, option2 and
        // option3; context must be an Activity because of this cast.
        KeyboardUtil.hideKeyboard((Activity) context);

        int color_center = ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.textColor));
        int bgColor = ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.bgColor));
        // Resolved up front because the shadow is built inline at the end of this method rather
        // than through addShadow.
        int shadowBgColor = ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.shadowBgColor));

        // Loads the three linked lists once: provinces, cities per province, and areas per city
        // per province; the listener closes over wrapData to turn the picked indices back into
        // names.
        GetJsonDataUtil.WrapData wrapData = GetJsonDataUtil.initJsonData(context);
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(
                context, (options1, options2, options3, v) -> {
                    String province = "";
                    String city = "";
                    String area = "";
                    // Each level is read only when its list is non-empty, otherwise that name
                    // stays an empty string; indices (2, 0, 1) give the picker text of
                    // options1Items[2], options2Items[2][0] and options3Items[2][0][1].
                    if (wrapData.getOptions1Items().size() > 0) {
                        province = wrapData.getOptions1Items().get(options1).getPickerViewText();
                    }
                    if (wrapData.getOptions2Items().size() > 0 && wrapData.getOptions2Items().get(options1).size() > 0) {
                        city = wrapData.getOptions2Items().get(options1).get(options2);
                    }
                    // The area guard tests options2Items for emptiness and then the options3Items
                    // lists at options1 and at options2.
                    if (wrapData.getOptions2Items().size() > 0 && wrapData.getOptions3Items().get(options1).size() > 0 && wrapData.getOptions3Items().get(options1).get(options2).size() > 0) {
                        area = wrapData.getOptions3Items().get(options1).get(options2).get(options3);
                    }
                    // Names go to selectData2 and raw indices to selectIndexWhitPosition, each
                    // only when non-null, so a caller can keep the indices and reopen the picker
                    // at the same place through option1 to option3.
                    if (selectData2 != null) {
                        selectData2.call(province, city, area);
                    }
                    if (selectIndexWhitPosition != null) {
                        selectIndexWhitPosition.call(options1, options2, options3);
                    }
                }).setTitleText("城市选择").setBgColor(bgColor)
                .setSelectOptions(option1, option2, option3)
                .setTitleColor(color_center)
                .setTitleBgColor(bgColor)
                .setTextColorCenter(color_center)
                .setDividerColor(color_center)
                .setContentTextSize(20)
                .setOutSideCancelable(true).build();
        // setPicker with three lists links the wheels: the second shows options2Items[options1]
        // and the third options3Items[options1][options2].
        optionsPickerView.setPicker(wrapData.getOptions1Items(), wrapData.getOptions2Items(), wrapData.getOptions3Items());
        optionsPickerView.show();

        // Same wrapping as addShadow, inlined with the SkinUtil-resolved shadow color and applied
        // after show().
        DirectionShadowLayout directionShadowLayout = new DirectionShadowLayout(context);
        directionShadowLayout.setShadowColor(shadowBgColor);
        directionShadowLayout.setShadowRadius(10);
        directionShadowLayout.setmShadowSide(16);
        LinearLayout ll_parent = (LinearLayout) optionsPickerView.getDialogContainerLayout().getChildAt(0);
        RelativeLayout relativeLayout = (RelativeLayout) ll_parent.getChildAt(0);
        ll_parent.removeView(relativeLayout);
        directionShadowLayout.addView(relativeLayout);
        ll_parent.addView(directionShadowLayout, 0);
    }

    /**
     * 数字输入
     */
    public static void showNumberInputDialog(String title, String tip, Context context, Action1<String, Dialog> callBack) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_number_input, null);
        JndEditTextView mTvNumber = mView.findViewById(R.id.jnd_edit_text);
        mTvNumber.setHintText("请输入");
        mTvNumber.getInputText().setMaxmumFilter(100000000L, 0);
        mTvNumber.setTitle(tip);

        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText(title)
                .setSupportEditText(true)
                .setContentView(mView)
                .setLeftButtonText("取消")
                .setAutoCloseDialog(false)
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText("确定")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        // Errors are shown inline on the field through setErrorHint rather than as
                        // a toast, and the dialog stays open.
                        if (TextUtils.isEmpty(mTvNumber.getText())) {
                            mTvNumber.setErrorHint(tip + "不能为空");
                            return;
                        }

                        jndDialog.dismiss();
                        callBack.call(mTvNumber.getText(), jndDialog);
                    }
                }).create();
        jndDialog.show();
    }

    /**
     * 数字密码输入
     */
    public static void showPasswordDialog(String title, String tip, Context context, Action1<String, Dialog> callBack) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_number_input, null);
        JndEditTextView mTvNumber = mView.findViewById(R.id.jnd_edit_text);
        // Bitwise OR combines the number class with the password variation, the form InputType
        // expects for a masked numeric field.
        mTvNumber.getInputText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mTvNumber.setHintText("请输入");
        mTvNumber.getInputText().setMaxLengthFilter(500);
        mTvNumber.setTitle(tip);

        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText(title)
                .setSupportEditText(true)
                .setContentView(mView)
                .setLeftButtonText("取消")
                .setAutoCloseDialog(false)
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText("确定")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onClose() {
                        super.onClose();
                        // An empty string and a null dialog are passed, so callers can tell a
                        // close from a cancel by the dialog argument.
                        callBack.call("",null);
                    }

                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                        callBack.call("", jndDialog);
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        if (TextUtils.isEmpty(mTvNumber.getText())) {
                            mTvNumber.setErrorHint(tip + "不能为空");
                            return;
                        }

                        jndDialog.dismiss();
                        callBack.call(mTvNumber.getText(), jndDialog);
                    }
                }).create();
        jndDialog.show();
    }

    /**
     * 数字输入
     */
    public static void showNumberInputDialog(Integer minNumber, String title, String tip, Context context, Action1<String, Dialog> callBack) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_number_input, null);
        JndEditTextView mTvNumber = mView.findViewById(R.id.jnd_edit_text);
        mTvNumber.setHintText("请输入");
        mTvNumber.setTitle(tip);

        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText(title)
                .setSupportEditText(true)
                .setContentView(mView)
                .setLeftButtonText("取消")
                .setAutoCloseDialog(false)
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText("确定")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        if (TextUtils.isEmpty(mTvNumber.getText())) {
                            mTvNumber.setErrorHint(tip + "不能为空");
                            return;
                        }

                        // Checks run in order empty, not an int, zero, below minNumber, above 10,
                        // and the first failure shows its error and keeps the dialog open. With
                        // minNumber 2, 1 fails the minimum check and 11 the upper bound, and 0
                        // fails the zero check even when minNumber is 0 or below.
                        int number;
                        try {
                            // Decimals and values beyond int range throw NumberFormatException,
                            // which becomes the 格式不正确 error instead of escaping the click handler.
                            number = Integer.parseInt(mTvNumber.getText());
                        } catch (NumberFormatException e) {
                            mTvNumber.setErrorHint(tip + "格式不正确");
                            return;
                        }
                        if (number == 0) {
                            mTvNumber.setErrorHint(tip + "不能为0");
                            return;
                        }

                        if (number < minNumber) {
                            mTvNumber.setErrorHint(tip + "不能小于" + String.valueOf(minNumber));
                            return;
                        }

                        if (number > 10) {
                            mTvNumber.setErrorHint(tip + "不能大于10");
                            return;
                        }

                        jndDialog.dismiss();
                        // The callback receives the original text rather than the parsed int, so
                        // an entry such as 05 comes through as typed.
                        callBack.call(mTvNumber.getText(), jndDialog);
                    }
                }).create();
        jndDialog.show();
    }

    /**
     * 配比输入弹框
     */
    public static void showInputMatchingDialog(Context context, String warning, BigDecimal oldWeight, BigDecimal inputText, Action1<String, Dialog> callBack) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_input_matchin, null);
        JndEditTextView mEtInputMatching = (JndEditTextView) mView.findViewById(R.id.jnd_edit_text);//输入内容
        if (oldWeight != null && oldWeight.compareTo(BigDecimal.ZERO) != 0) {
            mEtInputMatching.setText(MathUtil.stripTrailingZeros(oldWeight));
        }
        mEtInputMatching.setMaxmumFilter(inputText,4);
        TextView tvWraningText = mView.findViewById(R.id.tvWraningText);
        tvWraningText.setText(warning);
        tvWraningText.setTextColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.baseYellow)));
        tvWraningText.setVisibility(View.VISIBLE);

        JndDialog jndDialog = new JndDialog.Builder(context).setWidth(ScreenShotUtil.dip2px(context, 500)).setTitleText("请输入配比").setSupportEditText(true).setContentView(mView).setLeftButtonText("取消").setAutoCloseDialog(false)
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context,  SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor))).setRightButtonText("确定").setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        if (TextUtils.isEmpty(mEtInputMatching.getText())) {
                            mEtInputMatching.setErrorHint("标准原料配比不能为空");
                            return;
                        }

                        // The text must parse as a BigDecimal, and compareTo rather than equals
                        // treats 0, 0.0 and 0.000 all as zero.
                        if (new BigDecimal(mEtInputMatching.getText()).compareTo(BigDecimal.ZERO) == 0) {
                            mEtInputMatching.setErrorHint("标准原料配比不能为0");
                            return;
                        }

                        // No dismiss before the callback, unlike most input helpers here; the
                        // caller closes the dialog when it accepts the value.
                        callBack.call(mEtInputMatching.getText(), jndDialog);
                    }
                }).create();
        jndDialog.show();
    }

    /**
     * 输入弹框 带提示文字
     */
    public static void showInputCloneDialog(Context context, String warning, String title, boolean isBarCode, Action2<String, Dialog, JndEditTextView> callBack) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_input_clone_plantraw, null);
        JndEditTextView mEditText = (JndEditTextView) mView.findViewById(R.id.jnd_edit_text);//输入内容
        mEditText.setTitle(title);
        TextView tvWraningText = mView.findViewById(R.id.tvWraningText);
        tvWraningText.setText(warning);
        tvWraningText.setTextColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.baseYellow)));
        tvWraningText.setVisibility(View.VISIBLE);
        if (isBarCode){
            mEditText.getInputText().setBarInputFilter();
        }

        JndDialog jndDialog = new JndDialog.Builder(context).setWidth(ScreenShotUtil.dip2px(context, 500)).setTitleText("提示").setSupportEditText(true).setContentView(mView).setLeftButtonText("取消").setAutoCloseDialog(false)
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor))).setRightButtonText("确定").setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        if (TextUtils.isEmpty(mEditText.getText())) {
                            mEditText.setErrorHint(String.format("%s不能为空", title));
                            return;
                        }

                        callBack.call(mEditText.getText(), jndDialog, mEditText);
                    }
                }).create();
        jndDialog.show();
    }

    /**
     * 双输入弹框 带提示文字
     */
    public static void showInputClonePackTypeDialog(Context context, String warning, String titleCode, String title, Action3<String,String, Dialog, JndEditTextView> callBack) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_input_clone_pack_type, null);
        JndEditTextView mEditTextCode = (JndEditTextView) mView.findViewById(R.id.jnd_edit_text_code);//输入内容
        JndEditTextView mEditText = (JndEditTextView) mView.findViewById(R.id.jnd_edit_text);//输入内容
        mEditTextCode.setTitle(titleCode);
        mEditText.setTitle(title);
        TextView tvWraningText = mView.findViewById(R.id.tvWraningText);
        mEditTextCode.getInputText().setBarInputFilter();
        tvWraningText.setText(warning);
        tvWraningText.setTextColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.baseYellow)));
        tvWraningText.setVisibility(View.VISIBLE);

        JndDialog jndDialog = new JndDialog.Builder(context)
                .setWidth(ScreenShotUtil.dip2px(context, 500))
                .setTitleText("提示")
                .setSupportEditText(true)
                .setContentView(mView).setLeftButtonText("取消")
                .setAutoCloseDialog(false)
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context,  SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText("确定")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        if (TextUtils.isEmpty(mEditTextCode.getText())) {
                            mEditTextCode.setErrorHint(String.format("%s不能为空", titleCode));
                            return;
                        }
                        if (TextUtils.isEmpty(mEditText.getText())) {
                           mEditText.setErrorHint(String.format("%s不能为空", title));
                            return;
                        }


                        callBack.call(mEditTextCode.getText(),mEditText.getText(), jndDialog, mEditText);
                    }
                }).create();
        jndDialog.show();
    }

    /**
     * 输入弹框 带提示文字，不能包含逗号
     */
    public static void showInputCloneDialogByMachine(Context context, String warning, String title, Action2<String, Dialog, JndEditTextView> callBack) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_input_clone_plantraw, null);
        JndEditTextView mEditText = (JndEditTextView) mView.findViewById(R.id.jnd_edit_text);//输入内容
        mEditText.setTitle(title);
        TextView tvWraningText = mView.findViewById(R.id.tvWraningText);
        tvWraningText.setText(warning);
        tvWraningText.setTextColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.baseYellow)));
        tvWraningText.setVisibility(View.VISIBLE);

        JndDialog jndDialog = new JndDialog.Builder(context).setWidth(ScreenShotUtil.dip2px(context, 500)).setTitleText("提示").setSupportEditText(true).setContentView(mView).setLeftButtonText("取消").setAutoCloseDialog(false)
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context,  SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor))).setRightButtonText("确定").setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        if (TextUtils.isEmpty(mEditText.getText())) {
                            mEditText.setErrorHint(String.format("%s不能为空", title));
                            return;
                        }
                        if (mEditText.getText().contains(",")||mEditText.getText().contains("，")){
                            mEditText.setErrorHint(String.format("%s不能包含逗号", title));
                            return;
                        }


                        callBack.call(mEditText.getText(), jndDialog, mEditText);
                    }
                }).create();
        jndDialog.show();
    }

    /**
     * 图片弹框展示
     */
    public static void showImageDialog(String title, Bitmap bitmap, Context context, Action0<Boolean> callBack) {
        View view = View.inflate(context, R.layout.dialog_image, null);
        ImageView imageView = view.findViewById(R.id.image_view);
        Glide.with(context).load(bitmap).into(imageView);

        JndDialog dialog = new JndDialog.Builder(context)
                .setTitleText(title)
                .setContentView(view)
                .setLeftButtonText("取消")
                .setAutoCloseDialog(false)
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText("下载")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                        callBack.call(false);
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                        callBack.call(true);
                    }
                }).create();
        dialog.show();
    }

    /**
     * 标签弹框展示，空的文本不显示
     *
     * @param head        固定的文本
     * @param supplier    供应商
     * @param print       打印名称
     * @param batchNumber 批次号
     * @param fixedSuffix 后缀文本
     */
    public static void showMarkDialog(String head, String supplier, String print, String batchNumber, String fixedSuffix, Context context, Action0<Boolean> callBack) {
        View view = View.inflate(context, R.layout.dialog_text, null);
        TextView tvPrefix = view.findViewById(R.id.tv_prefix);
        TextView tvOne = view.findViewById(R.id.tv_one);
        TextView tvTwo = view.findViewById(R.id.tv_two);
        TextView tvThree = view.findViewById(R.id.tv_three);
        TextView tvSuffix = view.findViewById(R.id.tv_suffix);

        tvPrefix.setText(head);
        if (!TextUtils.isEmpty(supplier)) {
            tvOne.setText(supplier);
            tvOne.setVisibility(View.VISIBLE);
        } else {
            tvOne.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(print)) {
            tvTwo.setText(print);
            tvTwo.setVisibility(View.VISIBLE);
        } else {
            tvTwo.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(batchNumber)) {
            tvThree.setText(batchNumber);
            tvThree.setVisibility(View.VISIBLE);
        } else {
            tvThree.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(fixedSuffix)) {
            tvSuffix.setText(fixedSuffix);
            tvSuffix.setVisibility(View.VISIBLE);
        } else {
            tvSuffix.setVisibility(View.GONE);
        }

        // Both buttons dismiss before reporting, so the callback only decides what to do with the
        // answer.
        JndDialog dialog = new JndDialog.Builder(context)
                .setTitleText("提示")
                .setContentView(view)
                .setLeftButtonText("取消")
                .setAutoCloseDialog(false)
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText("确定")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                        callBack.call(false);
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                        callBack.call(true);
                    }
                }).create();
        dialog.show();
    }

    /**
     * 系统标签弹框展示，有效期为当前日期加3年
     */
    public static void showSystemMarkDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_system_text, null);
        TextView tvPrefix = view.findViewById(R.id.tv_prefix);
        TextView tvOne = view.findViewById(R.id.tv_one);
        TextView tvTwo = view.findViewById(R.id.tv_two);
        // One timestamp feeds both the LOT and EXP lines, so they refer to the same instant.
        long dateInMillis = new Date().getTime();
        String expDate = "";
        String expTime = DateUtil.getDateYYYYMMDD_java(dateInMillis);
        // expDate stays empty, leaving the EXP line blank, unless today's formatted date splits
        // into exactly three parts on a hyphen; the parts themselves are not used afterwards.
        String[] split = expTime.split("-");
        if (split.length == 3) {
            // The date is moved forward 3 years through Calendar, so a leap day becomes the last
            // day of February when the target year has none.
            Calendar expCalendar = Calendar.getInstance();
            expCalendar.setTimeInMillis(dateInMillis);
            expCalendar.add(Calendar.YEAR, 3);
            expDate = "EXP:" + DateUtil.getDateYYYYMMDD_java(expCalendar.getTimeInMillis());
        }
        tvPrefix.setText("合格");
        tvOne.setText("LOT:" + DateUtil.getDateYYYYMMDDNoSplit_java(dateInMillis) + "001");
        tvTwo.setText(expDate);

        new JndDialog.Builder(context)
                .setTitleText("提示")
                .setContentView(view)
                .setSingleButton(true)
                .setSingleButtonText("知道了")
                .setAutoCloseDialog(false)
                .setSingleButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.buttonBgColor)))
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onSingleButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                    }
                }).create().show();


    }

    /**
     * 编辑入库重量，输入损耗后计算总重量和损耗率
     */
    public static void showEditWeightDialog(String title, String weight, Context context, Action1<String, Dialog> callBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_weight, null);
        JndEditTextView mEtLoss = view.findViewById(R.id.et_loss);//损耗
        KeyLinerLayoutTextView mKlWeight = view.findViewById(R.id.kl_weight);//入库重量
        KeyLinerLayoutTextView mKlTotalWeight = view.findViewById(R.id.kl_total_weight);//计算后的总重量
        KeyLinerLayoutTextView mKlLoss = view.findViewById(R.id.kl_loss);//计算后的损耗率
        mKlWeight.addTextView(mKlWeight.getTextView(weight));
        mKlTotalWeight.addTextView(mKlTotalWeight.getTextView(" "));
        mKlLoss.addTextView(mKlLoss.getTextView(" "));

        // The filter's lower bound 0.0001001 is the same minimum the confirm check enforces below.
        mEtLoss.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0001001"), new BigDecimal("1513480489517.997"), 7);
        mEtLoss.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String text, int start, int lengthBefore, int lengthAfter) {
                // Clearing the field resets both computed rows and returns early, so the
                // BigDecimal parse below never sees an empty string.
                if (TextUtils.isEmpty(text)) {
                    mKlTotalWeight.addTextView(mKlTotalWeight.getTextView(" "));
                    mKlLoss.addTextView(mKlLoss.getTextView(" "));
                    return;
                }

                BigDecimal bigDecimal = new BigDecimal(mEtLoss.getText());
                // Total is weight + loss and the rate is loss / weight × 100; weight 200 with loss
                // 5 shows a total of 205 and a rate of 2.5.
                BigDecimal totalWeight = MathUtil.add(new BigDecimal(weight), bigDecimal);
                mKlTotalWeight.addTextView(mKlTotalWeight.getTextView(MathUtil.stripTrailingZeros(totalWeight)));

                BigDecimal divide = MathUtil.divide(bigDecimal, new BigDecimal(weight), 5);
                BigDecimal loss = divide.multiply(new BigDecimal(100));
                mKlLoss.addTextView(mKlLoss.getTextView(MathUtil.stripTrailingZeros(loss)));
            }
        });

        new JndDialog.Builder(context).setTitleText(title).setSupportEditText(true).setContentView(view).setLeftButtonText("取消").setAutoCloseDialog(false)
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor))).setRightButtonText("确定").setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        // Both checks set isError instead of returning at once; the single return
                        // below keeps the dialog open on either failure.
                        boolean isError = false;
                        String s = mEtLoss.getText();
                        if (TextUtils.isEmpty(s)) {
                            mEtLoss.setErrorHint("请输入损耗重量");
                            isError = true;
                        } else if (new BigDecimal(s).compareTo(new BigDecimal("0.0001001")) < 0) {
                            mEtLoss.setErrorHint("损耗最小值为0.0001001");
                            isError = true;
                        }

                        if (isError) {
                            return;
                        }

                        BigDecimal bigDecimal = new BigDecimal(mEtLoss.getText());
                        jndDialog.dismiss();
                        // Dismisses first; callBack gets the loss with trailing zeros stripped,
                        // not the computed total or rate.
                        callBack.call(MathUtil.stripTrailingZeros(bigDecimal), jndDialog);
                    }
                }).create().show();
    }

    /**
     * 选择打印方式
     *
     * @param context context
     */
    public static void showSelectPrintDialog(Context context, Action0<Integer> action) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_print, null);
        CardView mTvAll = view.findViewById(R.id.all);
        CardView mTvOne = view.findViewById(R.id.one);

        // Card colors follow skin_2 directly rather than going through SkinUtil.
        if(BaseApp.skin_2 == 1){
            mTvAll.setCardBackgroundColor(ContextCompat.getColor(context, R.color.buttonBgColor_white));
            mTvOne.setCardBackgroundColor(ContextCompat.getColor(context,R.color.buttonBgColor_white));
        }else {
            mTvAll.setCardBackgroundColor(ContextCompat.getColor(context, R.color.buttonBgColor));
            mTvOne.setCardBackgroundColor(ContextCompat.getColor(context,R.color.buttonBgColor));
        }

        mTvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.call(0);
                }
            }
        });

        mTvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.call(1);
                }
            }
        });

        new JndDialog.Builder(context).setTitleText("选择打印方式").setContentView(view).setAutoCloseDialog(false).hideBottomBtn(true).create().show();
    }

    /**
     * 库存预警设置
     *
     * @param isShow 1为开启预警
     */
    public static void showStorageWarningDialog(String warning, String title, Integer isShow, Context context, Action2<Integer, Integer, Dialog> callBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_storage_warning, null);
        JndEditTextView mEtWarning = view.findViewById(R.id.et_warning);//预警数量
        RadioButton mRadioOpen = view.findViewById(R.id.radio_open);//开启
        RadioButton mRadioClose = view.findViewById(R.id.radio_close);//关闭

        if (isShow == 1) {
            mRadioOpen.setChecked(true);
            mRadioClose.setChecked(false);
        } else {
            mRadioOpen.setChecked(false);
            mRadioClose.setChecked(true);
            mEtWarning.setFillHint("");//关闭状态置空
            mEtWarning.setEnabled(false);
        }

        if (!TextUtils.isEmpty(title)) {
            mEtWarning.setText(title);
        }

        // These click handlers keep the two radios mutually exclusive and also enable or disable
        // the quantity field.
        mRadioOpen.setOnClickListener(v -> {
            mRadioOpen.setChecked(true);
            mRadioClose.setChecked(false);
            mEtWarning.setEnabled(true);
        });

        mRadioClose.setOnClickListener(v -> {
            mRadioOpen.setChecked(false);
            mRadioClose.setChecked(true);
            mEtWarning.setEnabled(false);//不可编辑
            mEtWarning.setErrorHint("");//关闭状态置空
        });

        // The upper bound Integer.MAX_VALUE matches the int that Integer.valueOf produces from the
        // field on confirm.
        mEtWarning.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal(0), new BigDecimal(Integer.MAX_VALUE), 0);
        final JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText(warning)
                .setSupportEditText(isShow != 0)
                .setContentView(view)
                .setLeftButtonText("取消")
                .setAutoCloseDialog(false)
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText("确定")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        // The state is re-read from the radios at confirm time, shadowing the
                        // isShow and warning parameters; it is 1 only when open is checked and
                        // close is not.
                        int isShow = mRadioOpen.isChecked() && !mRadioClose.isChecked() ? 1 : 0;
                        String warning = mEtWarning.getText();
                        if (isShow == 1 && TextUtils.isEmpty(warning)) {
                            mEtWarning.setErrorHint("请输入库存预警数量");
                            return;
                        }
                        jndDialog.dismiss();
                        // num is whatever the field holds, or 0 when empty, so a closed warning
                        // can still return an entered quantity alongside isShow 0.
                        int num = !TextUtils.isEmpty(mEtWarning.getText()) ? Integer.valueOf(mEtWarning.getText()) : 0;

                        callBack.call(num, isShow, jndDialog);
                    }
                }).create();
        jndDialog.show();

        // Registered after show(), so it reacts only to later changes; when open becomes checked
        // it calls setSupportEditText on the built dialog, which the builder enabled at creation
        // only when isShow was non-zero.
        mRadioOpen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                jndDialog.setSupportEditText();
            }
        });
    }

    /**
     * 计划原料预警
     *
     * @param num      预警值
     * @param isWarn   0为关闭预警
     */
    public static void showPlantMaterialStorageWarningDialog(Context context, int isWarn, BigDecimal num, Action2<BigDecimal, Integer, Dialog> callBack) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_plant_matreial_storage_warning, null);
        JndEditTextView mEtWarning = view.findViewById(R.id.et_warning);//预警数量
        RadioButton mRadioOpen = view.findViewById(R.id.radio_open);//开启
        RadioButton mRadioClose = view.findViewById(R.id.radio_close);//关闭

        mEtWarning.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.001"), new BigDecimal(100000000), 3);
        if (num != null && num.compareTo(BigDecimal.ZERO) != 0) {
            mEtWarning.setText(MathUtil.stripTrailingZeros(MathUtil.divide(num, new BigDecimal(1000))));
        }

        if (isWarn == 0) {
            mRadioOpen.setChecked(false);
            mRadioClose.setChecked(true);
            mEtWarning.setEnabled(false);//不可编辑
            mEtWarning.setErrorHint("");//关闭状态置空
        }

        mRadioOpen.setOnClickListener(v -> {
            mRadioOpen.setChecked(true);
            mRadioClose.setChecked(false);
            mEtWarning.setEnabled(true);
        });

        mRadioClose.setOnClickListener(v -> {
            mRadioOpen.setChecked(false);
            mRadioClose.setChecked(true);
            mEtWarning.setEnabled(false);//不可编辑
            mEtWarning.setErrorHint("");//关闭状态置空
        });

        final JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText("设置库存预警")
                .setSupportEditText(isWarn != 0)
                .setContentView(view)
                .setLeftButtonText("取消")
                .setAutoCloseDialog(false)
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText("确定")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        int isShow = mRadioOpen.isChecked() && !mRadioClose.isChecked() ? 1 : 0;
                        String warning = mEtWarning.getText();
                        // Only an open warning is validated: it must be non-empty and not zero by
                        // compareTo; a closed warning confirms with whatever the field holds.
                        if (isShow == 1) {
                            if (TextUtils.isEmpty(warning)) {
                                mEtWarning.setErrorHint("请输入库存预警重量");
                                return;
                            }

                            if (new BigDecimal(warning).compareTo(BigDecimal.ZERO) == 0) {
                                mEtWarning.setErrorHint("库存预警重量不能为0");
                                return;
                            }
                        }

                        // An empty field yields null rather than zero, so callers can tell no
                        // value from a value.
                        BigDecimal result = !TextUtils.isEmpty(mEtWarning.getText()) ? new BigDecimal(mEtWarning.getText()) : null;
                        callBack.call(result, isShow, jndDialog);
                    }
                }).create();
        jndDialog.show();

        // Same late listener as the quantity warning: checking open re-enables edit support on the
        // built dialog.
        mRadioOpen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                jndDialog.setSupportEditText();
            }
        });
    }

    /**
     * 客服未上线留言弹窗
     */
    public static void showLevelMessage(Context context, String phone, Action2<String, String, Dialog> callBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cause_custom, null);
        XEditText mEditText = view.findViewById(R.id.text);
        XEditText mEtPhone = view.findViewById(R.id.phone);
        mEditText.setHint("请输入留言");
        mEditText.setMaxLengthFilter(500);

        mEtPhone.setVisibility(View.VISIBLE);
        mEtPhone.setText(phone);
        mEtPhone.setMaxLengthFilter(11);
        if (!TextUtils.isEmpty(phone)) {
            // Puts the cursor after the pre-filled number; skipped for a null or empty phone.
            mEtPhone.setSelection(phone.length());
        }

        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText("当前客服不在线，请在输入框中描述问题，我们将在第一时间联系您(客服服务时间：8:00-20:00)")
                .setSupportEditText(true)
                .setContentView(view)
                .setAutoCloseDialog(false)
                .setSingleButton(true)
                .setSingleButtonText("提交留言")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))

                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onClose() {
                        callBack.call(null, null, null);
                    }

                    @Override
                    public void onSingleButtonClick(JndDialog jndDialog) {
                        if (TextUtils.isEmpty(mEditText.getInputText())) {
                            BaseApp.getInstance().toastAlways("留言不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(mEtPhone.getInputText())) {
                            BaseApp.getInstance().toastAlways("手机号不能为空");
                            return;
                        }
                        // length() counts the characters of the phone text, so any 11 characters
                        // pass; the 11-character filter above keeps it from growing longer.
                        if (mEtPhone.length() != 11) {
                            BaseApp.getInstance().toastAlways("手机号格式不对");
                            return;
                        }

                        jndDialog.dismiss();
                        callBack.call(mEditText.getInputText(), mEtPhone.getInputText(), jndDialog);
                    }
                }).create();
        jndDialog.show();
    }


    /**
     * 倒计时 彩色字体弹框，倒计时结束前确定按钮不可用
     */
    public static void showCountdownDialogWithColorfulTip(SpannableString spannableString, String title, int currentTime, String warningTips, Context context, Action0<Boolean> callBack) {
        // The shared Handler is created once and reused by all later countdown dialogs.
        if (handler == null) {
            handler = new Handler();
        }
        // Resets the shared static counter; ticks still pending from an earlier countdown dialog
        // would also decrement it.
        JNDDialogUtils.currentTime = currentTime;
        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText(title)
                .setSpannableStringMessage(spannableString)
                .setAutoCloseDialog(false)
                .setLeftButtonText("再次确认")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText(String.format("确定(%s)", currentTime))
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onClose() {
                        super.onClose();
                        // Clears every callback on the shared handler so no tick touches this
                        // dialog's button after it closes.
                        handler.removeCallbacksAndMessages(null);
                    }

                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                        handler.removeCallbacksAndMessages(null);
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        // Readiness is read from the button label: only the bare 确定 written by the
                        // last tick counts, so the label text and this comparison must stay in
                        // step.
                        if ("确定".equals(jndDialog.getRightButton().getText())) {
                            jndDialog.dismiss();
                            handler.removeCallbacksAndMessages(null);
                            callBack.call(true);
                        } else {
                            BaseApp.getInstance().toast(warningTips);
                        }
                    }
                }).create();
        // Posts currentTime ticks up front at 1000, 2000 up to currentTime × 1000 ms; a count of 3
        // shows 确定(3), then 确定(2) after 1 s, 确定(1) after 2 s and 确定 after 3 s. With currentTime 0
        // or less nothing is posted and the label keeps its initial count.
        int i = 0;
        while (i < currentTime) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each tick decrements the static counter rather than reading its own index,
                    // so the label tracks the shared value.
                    JNDDialogUtils.currentTime -= 1;
                    if (JNDDialogUtils.currentTime > 0) {
                        jndDialog.getRightButton().setText("确定(" + JNDDialogUtils.currentTime + ")");
                        jndDialog.invalidateOptionsMenu();
                    } else {
                        jndDialog.getRightButton().setText("确定");
                    }
                }
            }, ++i * 1000);
        }
        jndDialog.show();
    }

    //    倒计时 彩色字体弹框
    public static void showCountdownDialogWithColorfulTip(SpannableString spannableString, String title, int currentTime, String warningTips, Context context, String leftButtonText, String initialRightButtonText, Action0<Boolean> countDownFinishedCall) {
        if (handler == null) {
            handler = new Handler();
        }
        JNDDialogUtils.currentTime = currentTime;
        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText(title)
                .setSpannableStringMessage(spannableString)
                .setAutoCloseDialog(false)
                .setLeftButtonText(leftButtonText)
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText(String.format("%s(%s)", initialRightButtonText, currentTime))
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onClose() {
                        super.onClose();
                        handler.removeCallbacksAndMessages(null);
                    }

                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                        countDownFinishedCall.call(false);
                        handler.removeCallbacksAndMessages(null);
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        // Readiness compares the label with initialRightButtonText, which the last
                        // tick writes without the (n) suffix; initialRightButtonText must be
                        // non-null.
                        if (initialRightButtonText.equals(jndDialog.getRightButton().getText())) {
                            jndDialog.dismiss();
                            handler.removeCallbacksAndMessages(null);
                            countDownFinishedCall.call(true);
                        } else {
                            BaseApp.getInstance().toast(warningTips);
                        }
                    }
                }).create();
        int i = 0;
        while (i < currentTime) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JNDDialogUtils.currentTime -= 1;
                    if (JNDDialogUtils.currentTime > 0) {
                        jndDialog.getRightButton().setText(initialRightButtonText + "(" + JNDDialogUtils.currentTime + ")");
                        jndDialog.invalidateOptionsMenu();
                    } else {
                        jndDialog.getRightButton().setText(initialRightButtonText);
                    }
                }
            }, ++i * 1000);
        }
        jndDialog.show();
    }

    //    倒计时 彩色字体弹框 可设置左侧按钮的颜色
    public static void showCountdownDialogWithColorfulTipWithButtonColor(SpannableString spannableString, String title, int currentTime, String warningTips, Context context, String leftButtonText, String initialRightButtonText,int leftButtonColor, Action0<Boolean> countDownFinishedCall) {
        if (handler == null) {
            handler = new Handler();
        }
        JNDDialogUtils.currentTime = currentTime;
        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText(title)
                .setSpannableStringMessage(spannableString)
                .setAutoCloseDialog(false)
                .setLeftButtonText(leftButtonText)
                .setLeftButtonBackgroundColor(leftButtonColor)
                .setRightButtonText(String.format("%s(%s)", initialRightButtonText, currentTime))
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onClose() {
                        super.onClose();
                        handler.removeCallbacksAndMessages(null);
                    }

                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                        countDownFinishedCall.call(false);
                        handler.removeCallbacksAndMessages(null);
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        if (initialRightButtonText.equals(jndDialog.getRightButton().getText())) {
                            jndDialog.dismiss();
                            handler.removeCallbacksAndMessages(null);
                            countDownFinishedCall.call(true);
                        } else {
                            BaseApp.getInstance().toast(warningTips);
                        }
                    }
                }).create();
        // Same tick schedule as the other countdowns, sharing handler and currentTime with them.
        int i = 0;
        while (i < currentTime) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JNDDialogUtils.currentTime -= 1;
                    if (JNDDialogUtils.currentTime > 0) {
                        jndDialog.getRightButton().setText(initialRightButtonText + "(" + JNDDialogUtils.currentTime + ")");
                        jndDialog.invalidateOptionsMenu();
                    } else {
                        jndDialog.getRightButton().setText(initialRightButtonText);
                    }
                }
            }, ++i * 1000);
        }
        jndDialog.show();
    }


    /**
     * 填写预报价弹框
     *
     * @param forecastPrice   预报价（分），-1表示未填写
     * @param onForecastPrice 返回预报价（分），未填写时为-1
     */
    public static void showForecastPriceDialog(Context context, Long forecastPrice, Action1<Dialog, Long> onForecastPrice) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_forecast_price, null);
        JndEditTextView mEtForecastPrice = view.findViewById(R.id.et_forecast_price);
        mEtForecastPrice.setMaxmumFilter(92233720368547758L, 2);
        // forecastPrice != -1 unboxes the Long, so the null check has to come first, as it does.
        if (forecastPrice != null && forecastPrice != -1) {
            mEtForecastPrice.setText(MathUtil.stripTrailingZeros(MathUtil.divide(new BigDecimal(forecastPrice), new BigDecimal(100))));
        }

        new JndDialog.Builder(context).setTitleText("填写预报价").setSupportEditText(true).setContentView(view).setAutoCloseDialog(false).setSingleButton(true).setSingleButtonText("确定")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor))).setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onSingleButtonClick(JndDialog jndDialog) {
                        // longValue discards any fraction left after the multiplication, so digits
                        // beyond two decimal places are cut off rather than rounded.
                        long result = !TextUtils.isEmpty(mEtForecastPrice.getText()) ? new BigDecimal(mEtForecastPrice.getText()).multiply(new BigDecimal(100)).longValue() : -1;
                        onForecastPrice.call(jndDialog, result);
                    }
                }).create().show();
    }

    /**
     * 填写预报价弹框
     *
     * @param forecastPrice   预报价（分），-1表示未填写
     * @param onForecastPrice 返回预报价（分），未填写时为-1
     */
    public static void showForecastPriceForBasicPackDialog(Context context, Long forecastPrice, Action1<Dialog, Long> onForecastPrice) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_forecast_price, null);
        JndEditTextView mEtForecastPrice = view.findViewById(R.id.et_forecast_price);
        mEtForecastPrice.setTitle("报价(元)");
        mEtForecastPrice.setMaxmumFilter(92233720368547758L, 2);
        if (forecastPrice != null && forecastPrice != -1) {
            mEtForecastPrice.setText(MathUtil.stripTrailingZeros(MathUtil.divide(new BigDecimal(forecastPrice), new BigDecimal(100))));
        }

        new JndDialog.Builder(context).setTitleText("填写预报价").setSupportEditText(true).setContentView(view).setAutoCloseDialog(false).setSingleButton(true).setSingleButtonText("确定")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor))).setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onSingleButtonClick(JndDialog jndDialog) {
                        long result = !TextUtils.isEmpty(mEtForecastPrice.getText()) ? MathUtil.multiply(new BigDecimal(mEtForecastPrice.getText()), new BigDecimal(100)).longValue() : -1;
                        onForecastPrice.call(jndDialog, result);
                    }
                }).create().show();
    }

    /**
     * 编辑职位介绍
     */
    public static void showRoleIntroductionDialog(Context context, GetCompanyRoleByIdOut getCompanyRoleByIdOut, Action1<Dialog, String> onListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_role_introduction, null);
        TextView mTvRemarks = view.findViewById(R.id.tv_remarks);
        TextView mTvOldRoleName = view.findViewById(R.id.tv_old_role_name);
        JndEditTextView mEtRoleName = view.findViewById(R.id.et_role_name);

        if (!TextUtils.isEmpty(getCompanyRoleByIdOut.getRemarks())) {
            mTvRemarks.setText(getCompanyRoleByIdOut.getRemarks());
        }

        if (!TextUtils.isEmpty(getCompanyRoleByIdOut.getOldRoleName())) {
            mTvOldRoleName.setText(String.format("原始职位名：%s", getCompanyRoleByIdOut.getOldRoleName()));
        }

        if (!TextUtils.isEmpty(getCompanyRoleByIdOut.getRoleName())) {
            mEtRoleName.setText(getCompanyRoleByIdOut.getRoleName());
        }
        // The same authorization path gates field editing here, the builder's edit support below
        // and the confirm branch; the three stay consistent only while they share this one path
        // string.
        mEtRoleName.setEnabled(SystemInfo.isAuthorization("/system-server/companyRole/upCompanyRoleNameById"));

        new JndDialog.Builder(context).setTitleText("职位介绍").setSupportEditText(true).setContentView(view).setLeftButtonText("取消")
                .setSupportEditText(SystemInfo.isAuthorization("/system-server/companyRole/upCompanyRoleNameById")).setAutoCloseDialog(false)
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor))).setRightButtonText("确定").setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        if (SystemInfo.isAuthorization("/system-server/companyRole/upCompanyRoleNameById")) {
                            if (TextUtils.isEmpty(mEtRoleName.getText())) {
                                mEtRoleName.setErrorHint("自定义职位名不能为空");
                                return;
                            }
                            onListener.call(jndDialog, mEtRoleName.getText());
                        }else {
                            jndDialog.dismiss();
                        }
                    }
                }).create().show();
    }


    /**
     * 检查项目弹框
     */
    public static void showCheckProjectDialog(Context context, String checkProject, Action1<Dialog, String> onCheckProject) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_check_project, null);
        JndMultiLineEditTextView mMetCheckProject = view.findViewById(R.id.met_check_project);

        if (!TextUtils.isEmpty(checkProject)) {
            mMetCheckProject.setText(checkProject);
        }

        new JndDialog.Builder(context).setTitleText(!TextUtils.isEmpty(checkProject) ? "编辑检查项目" : "增加检查项目").setSupportEditText(true).setContentViewHeight(ScreenShotUtil.dip2px(context, 200)).setContentView(view).setLeftButtonText("取消").setAutoCloseDialog(false)
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor))).setRightButtonText("确定").setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        if (TextUtils.isEmpty(mMetCheckProject.getText())) {
                            mMetCheckProject.setErrorHint("检查项目不能为空");
                            return;
                        }
                        onCheckProject.call(jndDialog, mMetCheckProject.getText());
                    }
                }).create().show();
    }

    /**
     * 选择图片方式
     */
    public static void showSelectPicWayDialog(Context context, Action0<Integer> action) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_way, null);
        LinearLayout mTvAll = view.findViewById(R.id.all);
        LinearLayout mTvOne = view.findViewById(R.id.one);

        // The dialog is created before the click listeners are set so they can capture it for
        // dismiss().
        JndDialog jndDialog = new JndDialog.Builder(context).setTitleText("选择方式").setContentView(view).setAutoCloseDialog(true).hideBottomBtn(true).create();

        if(BaseApp.skin_2 == 1){
            mTvAll.setBackgroundColor(ContextCompat.getColor(context, R.color.buttonBgColor_white));
            mTvOne.setBackgroundColor(ContextCompat.getColor(context,R.color.buttonBgColor_white));
        }else {
            mTvAll.setBackgroundColor(ContextCompat.getColor(context, R.color.buttonBgColor));
            mTvOne.setBackgroundColor(ContextCompat.getColor(context,R.color.buttonBgColor));
        }

        mTvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.call(0);
                }
                jndDialog.dismiss();
            }
        });

        mTvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.call(1);
                }
                jndDialog.dismiss();
            }
        });
        jndDialog.show();
    }

    /**
     * Lets the focus listener in showInputStepDialog open the suggestion popup only on the first
     * focus gain with empty text; reset to true at the start of each call.
     */
    private static boolean isStepFirst = true;
    /**
     * 输入工序，可从下拉列表中选择
     */
    public static void showInputStepDialog(Context context1, List<String> data, Activity activity, Action0<String> callBack) {
            isStepFirst = true;
            View mView = LayoutInflater.from(context1).inflate(R.layout.dialog_input_clone_plantraw, null);
            JndEditTextView mEditText = (JndEditTextView) mView.findViewById(R.id.jnd_edit_text);//输入内容
            mEditText.setTitle("操作工序");
            StaffRegistrationPopWindow mStaffRegistrationPopWindow = new StaffRegistrationPopWindow(activity, 0, data);
            // post defers until after layout, because getMeasuredWidth returns 0 before the field
            // is measured; the popup is then sized to the field and its selection handler
            // installed.
            mEditText.post(() -> {
                    int measuredWidth = mEditText.getMeasuredWidth();
                    mStaffRegistrationPopWindow.setWidth(measuredWidth);
                    mStaffRegistrationPopWindow.onSelectText(workOrder -> {
                            mEditText.setText(workOrder);
                            // Moves the cursor to the end of the chosen suggestion.
                            mEditText.getInputText().setSelection(workOrder.length());
                    });
            });

            //添加点击监听
            mEditText.getInputText().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Shows the popup on click only for an empty field whose popup is not
                            // already showing, so repeated taps do not reopen it.
                            if (mStaffRegistrationPopWindow != null && TextUtils.isEmpty(mEditText.getText()) && !mStaffRegistrationPopWindow.isShowing()) {
                                    mStaffRegistrationPopWindow.showPopupWindow(mEditText);
                            }
                    }
            });

            //添加焦点监听
            mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                            // Clearing isStepFirst after the first show keeps later focus changes
                            // from reopening the popup; clicks and emptying the text still can.
                            if (hasFocus && TextUtils.isEmpty(mEditText.getText()) && isStepFirst) {
                                    mStaffRegistrationPopWindow.showPopupWindow(mEditText);
                                    isStepFirst = false;
                            }
                    }
            });


            //添加change输入监听
            mEditText.setOnTextChangeByRemove(new JndEditTextView.OnTextChange() {
                    @Override
                    public void onTextChange(String text, int start, int lengthBefore, int lengthAfter) {
                            // Clearing the field reopens the suggestions; any non-empty text hides
                            // them.
                            if (TextUtils.isEmpty(text) && mStaffRegistrationPopWindow != null) {
                                    mStaffRegistrationPopWindow.showPopupWindow(mEditText);
                            } else if (mStaffRegistrationPopWindow != null) {
                                    mStaffRegistrationPopWindow.dismissPopupWindow();
                            }
                    }
            });

            JndDialog jndDialog = new JndDialog.Builder(context1)
                    .setWidth(ScreenShotUtil.dip2px(context1, 500))
                    .setTitleText("输入工序")
                    .setSupportEditText(true)
                    .setContentView(mView)
                    .setLeftButtonText("取消")
                    .setAutoCloseDialog(false)
                    .setLeftButtonBackgroundColor(ContextCompat.getColor(context1,  SkinUtil.getInstance().getColorResourceName(context1,R.color.dialogCancelColor)))
                    .setRightButtonText("确定")
                    .setButtonClick(new JndDialog.ButtonClick() {
                            @Override
                            public void onLeftButtonClick(JndDialog jndDialog) {
                                    jndDialog.dismiss();
                            }

                            @Override
                            public void onRightButtonClick(JndDialog jndDialog) {
                                    if (TextUtils.isEmpty(mEditText.getText())) {
                                            mEditText.setErrorHint(String.format("%s不能为空", "工序"));
                                            return;
                                    }
                                    // callBack runs before dismiss here, the reverse of most input
                                    // helpers in this class.
                                    callBack.call(mEditText.getText());
                                    jndDialog.dismiss();
                            }
                    }).create();
            jndDialog.show();
        }

    /**
     * 拆柜数字输入框，带最小值和最大值校验
     */
    public static void showDevanningInputDialog(Integer minNumber, Integer maxNumber, String title, String tip, Context context, Action1<String, Dialog> callBack) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_number_input, null);
        JndEditTextView mTvNumber = mView.findViewById(R.id.jnd_edit_text);
        //设置输入的最大值
        mTvNumber.setMaxmumFilter(new BigDecimal(maxNumber),0);
        mTvNumber.setHintText("请输入");
        mTvNumber.setTitle(tip);

        JndDialog jndDialog = new JndDialog.Builder(context)
                .setTitleText(title)
                .setSupportEditText(true)
                .setContentView(mView)
                .setLeftButtonText("取消")
                .setAutoCloseDialog(false)
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context,R.color.dialogCancelColor)))
                .setRightButtonText("确定")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog jndDialog) {
                        jndDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(JndDialog jndDialog) {
                        if (TextUtils.isEmpty(mTvNumber.getText())) {
                            mTvNumber.setErrorHint(tip + "不能为空");
                            return;
                        }

                        // Integer.parseInt expects the field to hold an int; the checks then run
                        // in order zero, below minimum, above maximum, so with bounds 1 and 20 an
                        // entry of 25 shows 不能大于20.
                        int number = Integer.parseInt(mTvNumber.getText());
                        if (number == 0) {
                            mTvNumber.setErrorHint(tip + "不能为0");
                            return;
                        }

                        if (number < minNumber) {
                            mTvNumber.setErrorHint(tip + "不能小于" + String.valueOf(minNumber));
                            return;
                        }

                        if (number > maxNumber) {
                            mTvNumber.setErrorHint(tip + "不能大于" + String.valueOf(maxNumber));
                            return;
                        }

                        jndDialog.dismiss();
                        // The text is passed as typed after the dialog is dismissed, as in
                        // showNumberInputDialog.
                        callBack.call(mTvNumber.getText(), jndDialog);
                    }
                }).create();
        jndDialog.show();
    }

}
