/*
 * A form field that shows a read-only JndEditTextView and opens a picker when tapped, then writes
 * the choice back into the field. It offers a single-list picker over mData, a three-level picker
 * over wrapData, or a date/time picker whose columns and text format follow timeType. A
 * transparent clickView over the field takes the taps, at most one per second. When isPick is set,
 * a tap rebuilds the time picker and calls show(), which opens the picker that pickMode selects. A
 * confirmed choice updates the options indexes or selectDate, writes the text through setText,
 * fires enterAction or timeCallback, and calls dismiss(). The view is registered with EventBus
 * only between show() and dismiss(), so a CloseDialogEvent closes an open picker; skin changes
 * rebuild the pickers and recolor the sheet and the arrow.
 */
package com.drarovia.resources.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.base.tools.LogUtil;
import com.base.tools.ScreenShotUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.base.tools.common.KeyboardUtil;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
import com.drarovia.resources.pickcitydialog.GetJsonDataUtil;
import com.drarovia.resources.util.JNDDialogUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;
import skin.support.widget.SkinCompatFrameLayout;

/**
 * T is the item type of the single-list picker; each item is shown by its toString(), and items
 * are matched with equals() through indexOf.
 */
public class MyChooseTextView<T> extends SkinCompatFrameLayout implements SkinObserver {
    /**
     * These public values are the ones to pass to setPickMode. They equal the private MODE_
     * constants used inside the class, and the XML pickMode attribute takes the same numbers.
     */
    public static final int SINGLE_PICK = 0;
    public static final int TIME_PICK = 1;
    public static final int CITY_PICK = 2;
    private static final int MODE_SINGLE = 0;
    private static final int MODE_TIME = 1;
    private static final int MODE_CITY = 2;
    /**
     * Items of the single-list picker. The list is final and is refilled in place by addData,
     * setData and clearData, so the list returned by getDatas() reflects later changes.
     */
    private final List<T> mData = new ArrayList<>();
    private JndEditTextView jndEditTextView;
    private ImageView arrowImageView;
    /**
     * A transparent overlay over the whole field. It is added after the edit text and the arrow,
     * so it lies above them and receives the taps.
     */
    private View clickView;
    /**
     * Selected index in the first level, or in mData for the single list; -1 means nothing is
     * chosen, and getSingleItem then returns null. options2 and options3 are written only by a
     * region choice, and because options3 starts at -1 the three-level restore in initCityPicker
     * stays off until a region has been picked.
     */
    private int options1 = -1;
    private int options2;
    private int options3 = -1;
    /**
     * Called with the index and the item after a single-list choice; it is cleared when the view
     * is detached from the window.
     */
    private Action1<Integer, T> enterAction;
    private Action0<View> mClick;
    private int arrowImageResourceId;
    private String pickTitle;
    /**
     * The last date picked or set. It is null before that, and again after the close icon clears
     * the field.
     */
    private Date selectDate;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Content view of the bottom sheet; initDialog and updateSkin recolor it from BaseApp.skin_2.
     */
    private FrameLayout dialogContainer;
    /**
     * When false, a tap runs only mClick and no picker opens; updateSkin also skips rebuilding the
     * pickers.
     */
    private boolean isPick = true;
    /**
     * Both flags are read from XML in init, where they decide whether startDate stays at now,
     * moves to tomorrow, or is set to null.
     */
    private boolean currentTime = false;
    private boolean futureTime = false;
    /**
     * Selects both the visible picker columns (set in init) and the DateUtil format used for the
     * text and for timeCallback. Values 0 to 5 are handled; any other value keeps all columns
     * visible and writes no text when a date is selected.
     */
    private int timeType = 0;
    //年月日
    private boolean mY = true, mM = true, mD = true;
    //时分秒
    private boolean showHour = true, showMinute = true, showSecond = true;
    /**
     * Selects which picker show() opens and how setText and the selection listeners behave; it is
     * read from XML with 0 (the single list) as the default.
     */
    private int pickMode;
    private OnCloseListener mOnCloseListener;
    private ImageView close;

    /**
     * The list or region picker. initCityPicker rebuilds it, and it stays null until addData,
     * setData or updateSkin has run.
     */
    private OptionsPickerView pickerView;
    /**
     * The date/time picker, rebuilt on every tap and by updateSkin.
     */
    private TimePickerView pvTime;
    /**
     * The date each time picker opens at. It is set by setDate and setSeleteCalendar, and by every
     * selection made in initTimePickerWithStartDate, so the next opening starts at the last pick.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Receives the picked Date, its formatted text and its millis; the close icon sends Date(0),
     * an empty string and 0L.
     */
    private Action2<Date, String, Long> timeCallback;
    private OnNoDataListener onNoDataListener;
    /**
     * Lower bound for the ranged time pickers. It is the current time at construction, moved one
     * day forward in init when futureTime is set, or null when neither currentTime nor futureTime
     * is set.
     */
    private Calendar startDate = Calendar.getInstance();
    /**
     * Upper bound for the ranged pickers; it stays null unless setEndDate is called.
     */
    private Calendar endDate = null;
    /**
     * Three-level data for the region picker, loaded the first time it is needed and kept
     * afterwards.
     */
    private GetJsonDataUtil.WrapData wrapData;
    /**
     * Set by updateSkin before it rebuilds the pickers; initTimePicker checks it so a rebuild does
     * not move a futureTime startDate forward another day.
     */
    private boolean isUpdate = false;

    /**
     * When false, timeType 0 and 5 still fire timeCallback but leave the field text unchanged.
     */
    private boolean isShowTime = true;
    /**
     * Checked only by setText, where it decides whether the close icon's visibility may change.
     */
    private boolean isEnabled = true;//是否可用，默认可用
    /**
     * Both shorter constructors end here, so init runs exactly once per instance.
     */
    public MyChooseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public boolean isCurrentTime() {
        return currentTime;
    }

    /**
     * Only changes which builder initTimePicker uses. startDate was already settled in init from
     * the XML attribute, so this does not restore a lower bound that init set to null.
     */
    public void setCurrentTime(boolean currentTime) {
        this.currentTime = currentTime;
    }

    //设置生命周期
    public void setLifecycle(Lifecycle lifecycle) {

        // When the owner's lifecycle reaches destroy, any open picker and the sheet are dismissed.
        lifecycle.addObserver(new SampleLifecycleImpl() {

            @Override
            public void onDestroy() {
                super.onDestroy();
                MyChooseTextView.this.dismiss();
            }
        });
    }

    public void setJndEditTextViewBackgroundResource(int resid) {
        jndEditTextView.setBackgroundResource(resid);
    }

    /**
     * Does not rebuild the pickers or create the close icon, which init adds only when the XML
     * pickMode is time. Call it before addData or setData so the list picker is filled for the
     * right mode.
     */
    public void setPickMode(int pickMode) {
        this.pickMode = pickMode;
    }

    public void setClickViewBackgroundResource(int resid) {
        clickView.setBackgroundResource(resid);
    }

    public JndEditTextView getJndEditTextView() {
        return jndEditTextView;
    }

    /**
     * Null until a date is picked or setDate is called, and null again after the close icon clears
     * the field.
     */
    public Date getDate() {
        return selectDate;
    }

    /**
     * The callback runs on every throttled tap, after the picker is opened when isPick is set. It
     * runs even when show() returned early because the list was empty.
     */
    public void setOnClick(Action0<View> click) {
        mClick = click;
    }

    /**
     * 可用
     */
    public void enable() {
        isEnabled = true;
        // Subscribing again replaces the no-op listener installed by disEnable, so taps open the
        // picker again.
        setOnClick();
        setBackgroundResource(R.drawable.edittext_round_background);
        // An empty field shows the arrow, a filled one shows the close icon. The close icon exists
        // only in time mode, which is why it is checked for null.
        if (TextUtils.isEmpty(getText())) {
            arrowImageView.setVisibility(VISIBLE);
            if (close != null) {
                close.setVisibility(GONE);
            }
        } else {
            arrowImageView.setVisibility(GONE);
            if (close != null) {
                close.setVisibility(VISIBLE);
            }
        }
        // Outside time mode the arrow is always shown, overriding the empty-text rule above.
        if(this.pickMode!=MODE_TIME){
            arrowImageView.setVisibility(VISIBLE);
        }
    }

    /**
     * 不可用
     */
    public void disEnable() {
        isEnabled = false;
        // Replaces the clickView listener with one that ignores taps; this is how the field stops
        // opening pickers.
        RxView.clicks(clickView).throttleFirst(1, TimeUnit.SECONDS).subscribe(event -> {
        });
        setBackgroundResource(R.drawable.edittext_round_background_enable);
        arrowImageView.setVisibility(GONE);
        if (close != null) {
            close.setVisibility(GONE);
        }
    }

    public void setEditTextNoPadding() {
        // Sets the inner input's padding to 10dp on the left and 12dp at the bottom, and 0 at the
        // top and right, converted to pixels with the application context.
        getJndEditTextView().getInputText().setPadding(ScreenShotUtil.dip2px(BaseApp.getInstance(), 10F), 0, 0, ScreenShotUtil.dip2px(BaseApp.getInstance(), 12F));
    }

    /**
     * 获取选取的单个项
     */
    public T getSingleItem() {
        // -1 means no choice has been made yet, or the item passed to setSelectItem was not found
        // in mData.
        if (options1 < 0) {
            return null;
        }
        return mData.get(options1);
    }

    /**
     * The view is registered only between show() and dismiss(), so the event closes a picker only
     * on views that have one open; it is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissDialogWhenFragmentChange(CloseDialogEvent event) {
        dismiss();
    }

    private void show() {
        // The context is cast to Activity, so a tap fails with a ClassCastException unless the
        // view was built with an Activity context.
        KeyboardUtil.hideKeyboard((Activity) getContext());
        // The check is needed because EventBus throws when the same subscriber registers twice;
        // dismiss() undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Region mode shows its picker only after addData, setData or updateSkin has built it;
        // until then a tap opens nothing.
        if (pickMode == MODE_CITY) {
            if (pickerView != null) {
                pickerView.show();
            }
        } else if (pickMode == MODE_SINGLE) {
            // With an empty list no picker is shown; onNoDataListener is called when set,
            // otherwise a toast is shown.
            if (mData.isEmpty()) {
                if (onNoDataListener != null) {
                    onNoDataListener.onNoData();
                } else {
                    BaseApp.getInstance().toast("暂无数据");
                }
                return;
            }
            if (pickerView != null) {
                pickerView.show();
            }

        } else if (pickMode == MODE_TIME) {
            // The tap handler rebuilds pvTime just before this call.
            if (pvTime != null) {
                pvTime.show();
            }
        }
    }

    private void dismiss() {
        // Undoes the registration made in show(), closes both pickers, whichever is open, and then
        // closes the sheet.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (pvTime != null) {
            pvTime.dismissImmediately();
        }
        if (pickerView != null) {
            pickerView.dismissImmediately();
        }
        // initDialog creates bottomSheetDialog during construction, so it is never null here.
        bottomSheetDialog.dismiss();
    }

    public void setTimeCallback(Action2<Date, String, Long> timeCallback) {
        this.timeCallback = timeCallback;
    }

    public void setShowTime(boolean showTime) {
        this.isShowTime = showTime;
    }

    //城市选择
    private void initCityPicker() {
        // Each call builds a new options picker. The selection is therefore restored from the
        // stored options indexes below, not from the state of the old picker.
        pickerView=null;
        pickerView = JNDDialogUtils.getOptionsPickerView2(null, getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                //返回的分别是三个级别的选中位置
                if (pickMode != MODE_SINGLE) {
                    // Joins the chosen labels of the three levels and uses an empty string for any
                    // level whose list is empty. For example, choices 0, 1, 2 give the first-level
                    // text of item 0, then level-2 item [0][1], then level-3 item [0][1][2].
                    String tx = (wrapData.getOptions1Items().size() > 0 ?
                            wrapData.getOptions1Items().get(options1).getPickerViewText() : "") +
                            (wrapData.getOptions2Items().size() > 0 && wrapData.getOptions2Items().get(options1).size() > 0 ?
                                    wrapData.getOptions2Items().get(options1).get(option2) : "") +
                            (wrapData.getOptions3Items().size() > 0
                                    && wrapData.getOptions3Items().get(options1).size() > 0
                                    && wrapData.getOptions3Items().get(options1).get(option2).size() > 0 ? wrapData.getOptions3Items()
                                    .get(options1).get(option2).get(options3) : "");
                    setText(tx);
                    MyChooseTextView.this.options1 = options1;
                    MyChooseTextView.this.options2 = option2;
                    MyChooseTextView.this.options3 = options3;
                } else {
                    // Single-list branch: stores the index, shows the item's toString(), and
                    // reports the index and item to enterAction.
                    MyChooseTextView.this.options1 = options1;
                    setText(mData.get(options1).toString());
                    if (enterAction != null) {
                        enterAction.call(options1, mData.get(options1));
                    }
                }
                // Every confirmed choice closes the picker and the sheet.
                dismiss();
            }
        }, pickTitle, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }).
                setLayoutRes(R.layout.pickerview_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Wires the custom top bar. Submit calls returnData, which runs the select
                        // listener above; cancel closes the picker without a choice. The title is
                        // replaced only when pickTitle is non-empty.
                        TextView tvTitle = v.findViewById(R.id.tvTitle);
                        if (!TextUtils.isEmpty(pickTitle)) {
                            tvTitle.setText(pickTitle);
                        }
                        RelativeLayout rv = v.findViewById(R.id.rv_topbar);
                        final Button btnSubmit = v.findViewById(R.id.btnSubmit);
                        Button btnCancel = v.findViewById(R.id.btnCancel);
                        btnSubmit.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.returnData();
                            }
                        });
                        btnCancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismissImmediately();
                            }
                        });
                        // The top bar color follows the global flag BaseApp.skin_2, the same test
                        // used for the sheet background.
                        if (BaseApp.skin_2 == 1) {
                            rv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor_white));
                        } else {
                            rv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor));
                        }
                    }
                }).build();
        JNDDialogUtils.addShadow(getContext(), pickerView);
        // Single mode fills the wheel from mData and restores the last chosen index, if there is
        // one.
        if (pickMode == MODE_SINGLE) {
            pickerView.setPicker(mData);
            if (options1 >= 0) {
                pickerView.setSelectOptions(options1);
            }
        } else if (pickMode == MODE_CITY) {
            // The region list never changes, so it is read once, not at each rebuild of the picker.
            if (wrapData == null) {
                wrapData = GetJsonDataUtil.initJsonData(getContext());
            }
            // The level-2 and level-3 lists are indexed by the levels above them, which is why the
            // select listener reads them through options1 and then option2.
            pickerView.setPicker(wrapData.getOptions1Items(), wrapData.getOptions2Items(), wrapData.getOptions3Items());
            // The previous region is restored only when all three indexes are set. options3 stays
            // -1 until a region has been picked, so the first opening starts at the top.
            if (options1 >= 0) {
                if (options2 >= 0) {
                    if (options3 >= 0) {
                        pickerView.setSelectOptions(options1, options2, options3);
                    }
                }
            }
        }
        // Closing the picker by any path also closes the bottom sheet.
        pickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * The value is stored as given and used as the lower bound at the next picker build, which
     * every tap triggers.
     */
    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    /**
     * Used as the upper bound at the next picker build.
     */
    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    /**
     * setOnClick calls this before show() on every tap, in every pick mode. It rebuilds pvTime
     * with startDate and endDate as bounds, and the picker opens at calendar.
     */
    public void initTimePickerWithStartDate() {
        OnTimeSelectListener onTimeSelectListener = (date, v) -> {
            selectDate = date;
            // Stores the pick in calendar so the next rebuild opens at this date.
            calendar.setTimeInMillis(date.getTime());
            LogUtil.d(getClass(), "" + selectDate.getTime());
            // Each case passes the same Date to timeCallback, together with its text formatted for
            // that timeType and its raw millis. Cases 1 to 4 always write the text; cases 0 and 5
            // write it only when isShowTime is set.
            switch (timeType) {
                case 0:
                    if (timeCallback != null) {
                        timeCallback.call(date, DateUtil.getDateYYYYMMDD_java(date.getTime()), date.getTime());
                    }
                    if (isShowTime) {
                        setText(DateUtil.getDateYYYYMMDD_java(date.getTime()));
                    }
                    break;
                case 1:
                    if (timeCallback != null) {
                        timeCallback.call(date, DateUtil.getDateYYYYMMDDhhmm_java(date.getTime()), date.getTime());
                    }
                    setText(DateUtil.getDateYYYYMMDDhhmm_java(date.getTime()));
                    break;
                case 2:
                    if (timeCallback != null) {
                        timeCallback.call(date, DateUtil.getDateYYYYMMDDhhmmss_java(date.getTime()), date.getTime());
                    }
                    setText(DateUtil.getDateYYYYMMDDhhmmss_java(date.getTime()));
                    break;
                case 3:
                    if (timeCallback != null) {
                        timeCallback.call(date, DateUtil.getDatehhmmss_java(date.getTime()), date.getTime());
                    }
                    setText(DateUtil.getDatehhmmss_java(date.getTime()));
                    break;
                case 4:
                    if (timeCallback != null) {
                        timeCallback.call(date, DateUtil.getDatehhmm_java(date.getTime()), date.getTime());
                    }
                    setText(DateUtil.getDatehhmm_java(date.getTime()));
                    break;
                case 5:
                    if (timeCallback != null) {
                        timeCallback.call(date, DateUtil.getDateYYYYMMDDhhmm_java(date.getTime()), date.getTime());
                    }
                    if (isShowTime) {
                        setText(DateUtil.getDateYYYYMMDDhhmm_java(date.getTime()));
                    }
                    break;
            }
            // Dismiss runs for every timeType, including values with no case above.
            dismiss();
        };
        // The builder's cancel callback and the custom cancel button both close the picker; submit
        // calls returnData, which runs the listener above.
        pvTime = JNDDialogUtils.getTimePickerBuilderSetRangDate(getContext(), onTimeSelectListener, startDate, endDate, mY, mM, mD, showHour, showMinute, showSecond).addOnCancelClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        })
                .setLayoutRes(R.layout.pickerview_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvTitle = v.findViewById(R.id.tvTitle);
                        RelativeLayout rv = v.findViewById(R.id.rv_topbar);
                        final Button btnSubmit = v.findViewById(R.id.btnSubmit);
                        Button btnCancel = v.findViewById(R.id.btnCancel);
                        btnSubmit.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.returnData();
                            }
                        });
                        btnCancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismissImmediately();
                            }
                        });
                        if (BaseApp.skin_2 == 1) {
                            rv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor_white));
                        } else {
                            rv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor));
                        }
                    }
                }).setDate(calendar).build();
        // Sets the opening date on the built picker as well as on the builder.
        pvTime.setDate(calendar);
        JNDDialogUtils.addShadow(getContext(), pvTime);
    }

    //时间选择
    private void initTimePicker() {
        // Used only by updateSkin. Unlike initTimePickerWithStartDate, this listener does not copy
        // the pick into calendar.
        OnTimeSelectListener onTimeSelectListener = (date, v) -> {
            selectDate = date;
            LogUtil.d(getClass(), "" + selectDate.getTime());
            switch (timeType) {
                case 0:
                    if (timeCallback != null) {
                        timeCallback.call(date, DateUtil.getDateYYYYMMDD_java(date.getTime()), date.getTime());
                    }
                    if (isShowTime) {
                        setText(DateUtil.getDateYYYYMMDD_java(date.getTime()));
                    }
                    break;
                case 1:
                    if (timeCallback != null) {
                        timeCallback.call(date, DateUtil.getDateYYYYMMDDhhmm_java(date.getTime()), date.getTime());
                    }
                    setText(DateUtil.getDateYYYYMMDDhhmm_java(date.getTime()));
                    break;
                case 2:
                    if (timeCallback != null) {
                        timeCallback.call(date, DateUtil.getDateYYYYMMDDhhmmss_java(date.getTime()), date.getTime());
                    }
                    setText(DateUtil.getDateYYYYMMDDhhmmss_java(date.getTime()));
                    break;
                case 3:
                    if (timeCallback != null) {
                        timeCallback.call(date, DateUtil.getDatehhmmss_java(date.getTime()), date.getTime());
                    }
                    setText(DateUtil.getDatehhmmss_java(date.getTime()));
                    break;
                case 4:
                    if (timeCallback != null) {
                        timeCallback.call(date, DateUtil.getDatehhmm_java(date.getTime()), date.getTime());
                    }
                    setText(DateUtil.getDatehhmm_java(date.getTime()));
                    break;
                case 5:
                    if (timeCallback != null) {
                        timeCallback.call(date, DateUtil.getDateYYYYMMDDhhmm_java(date.getTime()), date.getTime());
                    }
                    if (isShowTime) {
                        setText(DateUtil.getDateYYYYMMDDhhmm_java(date.getTime()));
                    }
                    break;
            }
            dismiss();
        };
        // currentTime selects the ranged builder, bounded by startDate and endDate; otherwise the
        // unranged builder is used.
        if (currentTime) {
            pvTime = JNDDialogUtils.getTimePickerBuilderSetRangDate(getContext(), onTimeSelectListener, startDate, endDate, mY, mM, mD, showHour, showMinute, showSecond).addOnCancelClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            })
                    .setLayoutRes(R.layout.pickerview_time, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            TextView tvTitle = v.findViewById(R.id.tvTitle);
                            RelativeLayout rv = v.findViewById(R.id.rv_topbar);
                            final Button btnSubmit = v.findViewById(R.id.btnSubmit);
                            Button btnCancel = v.findViewById(R.id.btnCancel);
                            btnSubmit.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvTime.returnData();
                                }
                            });
                            btnCancel.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvTime.dismissImmediately();
                                }
                            });
                            if (BaseApp.skin_2 == 1) {
                                rv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor_white));
                            } else {
                                rv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor));
                            }
                        }
                    }).setDate(calendar).build();
        } else {
            pvTime = JNDDialogUtils.getTimePickerBuilder(getContext(), onTimeSelectListener, mY, mM, mD, showHour, showMinute, showSecond).addOnCancelClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            }).setDate(calendar)
                    .setLayoutRes(R.layout.pickerview_time, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            TextView tvTitle = v.findViewById(R.id.tvTitle);
                            RelativeLayout rv = v.findViewById(R.id.rv_topbar);
                            final Button btnSubmit = v.findViewById(R.id.btnSubmit);
                            Button btnCancel = v.findViewById(R.id.btnCancel);
                            btnSubmit.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvTime.returnData();
                                }
                            });
                            btnCancel.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvTime.dismissImmediately();
                                }
                            });
                            if (BaseApp.skin_2 == 1) {
                                rv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor_white));
                            } else {
                                rv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor));
                            }
                        }
                    }).build();
        }
        // The picker built in this branch is the last one assigned to pvTime, so it is the one
        // that gets the shadow and the dismiss listener below. futureTime selects the ranged
        // builder; otherwise the unranged builder is used.
        if (futureTime) {
            // isUpdate guards the one-day shift, so a skin rebuild keeps the startDate that init
            // already moved forward.
            if (!isUpdate) {
                startDate.add(Calendar.DATE, 1);
            }
            pvTime = JNDDialogUtils.getTimePickerBuilderSetRangDate(getContext(), onTimeSelectListener, startDate, endDate, mY, mM, mD, showHour, showMinute, showSecond).addOnCancelClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            })
                    .setLayoutRes(R.layout.pickerview_time, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            TextView tvTitle = v.findViewById(R.id.tvTitle);
                            RelativeLayout rv = v.findViewById(R.id.rv_topbar);
                            final Button btnSubmit = v.findViewById(R.id.btnSubmit);
                            Button btnCancel = v.findViewById(R.id.btnCancel);
                            btnSubmit.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvTime.returnData();
                                }
                            });
                            btnCancel.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvTime.dismissImmediately();
                                }
                            });
                            if (BaseApp.skin_2 == 1) {
                                rv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor_white));
                            } else {
                                rv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor));
                            }
                        }
                    }).setDate(calendar).build();
        } else {
            pvTime = JNDDialogUtils.getTimePickerBuilder(getContext(), onTimeSelectListener, mY, mM, mD, showHour, showMinute, showSecond).addOnCancelClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            })
                    .setLayoutRes(R.layout.pickerview_time, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            TextView tvTitle = v.findViewById(R.id.tvTitle);
                            RelativeLayout rv = v.findViewById(R.id.rv_topbar);
                            final Button btnSubmit = v.findViewById(R.id.btnSubmit);
                            Button btnCancel = v.findViewById(R.id.btnCancel);
                            btnSubmit.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvTime.returnData();
                                }
                            });
                            btnCancel.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvTime.dismissImmediately();
                                }
                            });
                            if (BaseApp.skin_2 == 1) {
                                rv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor_white));
                            } else {
                                rv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor));
                            }
                        }
                    }).setDate(calendar).build();
        }
        JNDDialogUtils.addShadow(getContext(), pvTime);
        // Any dismissal of the time picker also closes the bottom sheet.
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                bottomSheetDialog.dismiss();
            }
        });
    }

    //初始化Dialog
    private void initDialog() {
        // Called once from init. dialogContainer becomes the content of the sheet, and its color
        // follows BaseApp.skin_2.
        bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(dialogContainer);
        if (BaseApp.skin_2 == 1) {
            dialogContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor_white));
        } else {
            dialogContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor));
        }
        // setContentView wraps dialogContainer in the sheet's frame, so the behavior is taken from
        // that parent; the sheet is then forced fully open.
        final BottomSheetBehavior from = BottomSheetBehavior.from((View) dialogContainer.getParent());
        from.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        from.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Any drag is reset to expanded, so the sheet cannot be pulled down; it still
                // closes on back, on an outside touch, or through dismiss().
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    from.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    public void setPickTitle(String pickTitle) {
        this.pickTitle = pickTitle;
    }

    public void setEnterAction(Action1<Integer, T> callback) {
        enterAction = callback;
    }

    /**
     * Also resets any rotation on the arrow to 0.
     */
    public void setArrowImageResource(int resid) {
        arrowImageView.setImageResource(resid);
        arrowImageView.setRotation(0);
    }

    public void setTitle(String title) {
        jndEditTextView.setTitle(title);
    }

    public void setHint(String hint) {
        jndEditTextView.setHintText(hint);
    }

    /**
     * Takes a color value, not a resource id, because setHintTextColor(int) expects a color.
     */
    public void setHintColor(int id) {
        jndEditTextView.getInputText().setHintTextColor(id);
    }

    public void setErrorHint(String hint) {
        jndEditTextView.setErrorHint(hint);
    }

    /**
     * Always writes the date-only format, whatever timeType is. It also sets calendar, so the next
     * picker opens at this date.
     */
    public void setDate(long time) {
        selectDate = new Date(time);
        calendar.setTimeInMillis(time);
        setText(DateUtil.getDateYYYYMMDD_java(time));
        jndEditTextView.setErrorHint("");
    }

    /**
     * Only moves the date the picker opens at; the text and selectDate are left as they are.
     */
    public void setSeleteCalendar(long time) {
        calendar.setTimeInMillis(time);
    }

    /**
     * The flag is read on each tap and in updateSkin, so it can be changed at any time after
     * construction.
     */
    public void setPick(boolean isPick) {
        this.isPick = isPick;
    }

    public void setInputFill(boolean isFill, String fillText) {
        getJndEditTextView().setInputFill(isFill, fillText);
    }

    /**
     * Finds the item with indexOf, which uses equals(). In single mode a missing item sets
     * options1 to -1 and leaves the text unchanged.
     */
    public void setSelectItem(T item) {
        if (pickMode == MODE_SINGLE) {
            this.options1 = mData.indexOf(item);
        }
        if (options1 != -1) {
            setText(mData.get(options1).toString());
        }
    }

    /**
     * A null text leaves the field text and the error hint alone, but still runs the icon toggling
     * below, treating null as empty.
     */
    public void setText(String text) {
        if (text != null) {
            jndEditTextView.setText(text);
            jndEditTextView.setErrorHint("");
        }
        // In time mode an empty value shows the arrow and hides the close icon, and a filled value
        // does the reverse. The close icon is changed only while the field is enabled, so a
        // disabled field keeps it hidden.
        if (pickMode == MODE_TIME) {
            if (!TextUtils.isEmpty(text)) {
                if (close != null && isEnabled) {
                    close.setVisibility(VISIBLE);
                }
                arrowImageView.setVisibility(GONE);
            } else {
                if (close != null && isEnabled) {
                    close.setVisibility(GONE);
                }
                arrowImageView.setVisibility(VISIBLE);
            }
        }
        pickScrollToPosition(text);
    }

    /**
     * 要显示的选项
     *
     * @param text
     */
    private void pickScrollToPosition(String text) {
        // indexOf compares the String with the T items, so a match needs items equal to the text,
        // as with a list of Strings; otherwise the wheel position is left as it is.
        if (mData == null || mData.size() == 0 || TextUtils.isEmpty(text)) {
            return;
        }
        int indexOf = mData.indexOf(text);
        if (indexOf != -1 && pickerView != null) {
            pickerView.setSelectOptions(indexOf);
        }
    }

    public List<T> getDatas() {
        return mData;
    }

    public String getText() {
        return jndEditTextView.getText();
    }

    /**
     * Returns the displayed text, exactly as getText() does, not the T item; getSingleItem()
     * returns the item.
     */
    public String getSelectedItem() {
        return jndEditTextView.getText();
    }

    public void addData(List<T> data) {
        // Keeps the current enterAction and rebuilds the picker with the new list.
        addData(data, enterAction);
    }

    public void addData(List<T> data, Action1<Integer, T> callback) {
        // mData is refilled before initCityPicker, so the rebuilt picker gets the new items.
        // options1 is kept, so the rebuilt picker selects the same index again.
        mData.clear();
        mData.addAll(data);
        enterAction = callback;
        initCityPicker();
    }

    /**
     * pickerView.setPicker runs before initCityPicker only when pickerView has already been built
     * by addData or a skin update.
     */
    public void setData(List<T> data, Action1<Integer, T> callback) {
        mData.clear();
        mData.addAll(data);
        enterAction = callback;
        if (pickerView != null) {
            pickerView.setPicker(mData);
        }
        initCityPicker();
    }

    /**
     * 清除列表项并刷新选择内容
     */
    public void clearData() {
        // Resets the selection so getSingleItem returns null, but leaves the displayed text
        // unchanged. An existing picker is given the now-empty list.
        this.mData.clear();
        this.options1 = -1;
        if (pickerView != null) {
            pickerView.setPicker(mData);
        }
    }

    /**
     * Reads the ChooseTextView attributes, sets the date bound and the column flags, and then adds
     * the children in z-order: edit text, arrow, tap overlay, and in time mode the close icon on
     * top.
     */
    private void init(Context context, AttributeSet attrs) {
        dialogContainer = new FrameLayout(context);
        // The starting color is resolved through SkinUtil; initDialog and updateSkin later replace
        // it according to BaseApp.skin_2.
        dialogContainer.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(context, R.color.bgColor)));
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ChooseTextView);
        boolean isChooseFill = obtainStyledAttributes.getBoolean(R.styleable.ChooseTextView_isChooseFill, false);
        currentTime = obtainStyledAttributes.getBoolean(R.styleable.ChooseTextView_currentTime, false);
        futureTime = obtainStyledAttributes.getBoolean(R.styleable.ChooseTextView_futureTime, false);
        String isChooseFillText = obtainStyledAttributes.getString(R.styleable.ChooseTextView_isChooseFillText);
        isPick = obtainStyledAttributes.getBoolean(R.styleable.ChooseTextView_isPick, isPick);
        timeType = obtainStyledAttributes.getInt(R.styleable.ChooseTextView_timeType, timeType);
        String title = obtainStyledAttributes.getString(R.styleable.ChooseTextView_title);
        String hint = obtainStyledAttributes.getString(R.styleable.ChooseTextView_hint);
        pickTitle = obtainStyledAttributes.getString(R.styleable.ChooseTextView_pickTitle);
        pickMode = obtainStyledAttributes.getInt(R.styleable.ChooseTextView_pickMode, 0);
        arrowImageResourceId = obtainStyledAttributes.getResourceId(R.styleable.ChooseTextView_arrowImageResid, -1);
        // The TypedArray is recycled after the last attribute has been read from it.
        obtainStyledAttributes.recycle();
        // Sets the date lower bound: tomorrow when futureTime is set, now when only currentTime is
        // set, and null otherwise. futureTime wins when both are set.
        if (futureTime) {
            startDate.add(Calendar.DATE, 1);
        } else if (!currentTime) {
            startDate = null;
        }
        // Sets which columns are visible. Type 0 shows no hour, minute or second; types 1 and 5
        // drop only seconds; type 3 clears mY, mM and mD and keeps hour, minute and second; type 4
        // does the same and also drops seconds. Type 2 and any other value keep every column.
        switch (timeType) {
            case 0:
                showHour = false;
                showMinute = false;
                showSecond = false;
                break;
            case 1:
                showSecond = false;
                break;
            case 3:
                mY = false;
                mM = false;
                mD = false;
                break;
            case 4:
                mY = false;
                mM = false;
                mD = false;
                showSecond = false;
                break;
            case 5:
                showSecond = false;
                break;
        }
        // After this line pickTitle is never null.
        if (pickTitle == null) {
            pickTitle = "";
        }
        jndEditTextView = new JndEditTextView(context);
        jndEditTextView.removeTextChangedListener();
        // The inner input is disabled, not clickable and not focusable, so its text changes only
        // through setText; taps go to clickView, which lies on top.
        jndEditTextView.getInputText().setEnabled(false);
        jndEditTextView.getInputText().setClickable(false);
        jndEditTextView.getInputText().setFocusable(false);
        if (title != null) {
            jndEditTextView.setTitle(title);
        }
        if (hint != null) {
            jndEditTextView.setHintText(hint);
        }
        setInputFill(isChooseFill, isChooseFillText);

        arrowImageView = new ImageView(context);
        // -1 means no arrowImageResid attribute was given, so the default arrow is loaded through
        // Glide from the drawable that SkinUtil resolves.
        if (arrowImageResourceId == -1) {
            Glide.with(this).load(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.icon_menu_bottom)).into(arrowImageView);
        } else {
            arrowImageView.setImageResource(arrowImageResourceId);
        }
        // -1 is MATCH_PARENT for both width and height.
        LayoutParams paramsJE = new LayoutParams(-1, -1);
        paramsJE.gravity = Gravity.CENTER_VERTICAL;
        jndEditTextView.setPadding(0, 0, 10, 0);
        addView(jndEditTextView, paramsJE);

        int arrowSize = ScreenShotUtil.dip2px(context, 16F);
        LayoutParams paramsIV = new LayoutParams(arrowSize, arrowSize);
        paramsIV.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        // These margins are raw pixels, unlike the arrow size, which is converted from dp.
        paramsIV.rightMargin = 20;
        paramsIV.topMargin = 10;
        addView(arrowImageView, paramsIV);

        clickView = new View(context);
        LayoutParams params = new LayoutParams(-1, -1);
        // Added after the edit text and the arrow, so it covers both and receives the taps.
        addView(clickView, params);
        clickView.setBackgroundColor(Color.TRANSPARENT);
        setOnClick();
        initDialog();
        // The close icon is created only when pickMode is time at construction. It is added after
        // clickView, so it lies above it and gets its own taps.
        if (pickMode == MODE_TIME) {
            close = new ImageView(context);
            close.setImageResource(R.drawable.icon_empty_input);
            int iconSize = ScreenShotUtil.dip2px(context, 20F);
            int margin = ScreenShotUtil.dip2px(context, 20F);
            LayoutParams closeParams = new LayoutParams(iconSize, iconSize);
            closeParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            closeParams.rightMargin = margin;
            closeParams.topMargin = 10;
            addView(close, closeParams);
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing resets selectDate and the text, then reports Date(0), an empty
                    // string and 0L to timeCallback as the cleared value, and finally calls
                    // mOnCloseListener.
                    selectDate = null;
                    setText("");
                    if (timeCallback != null) {
                        timeCallback.call(new Date(0), "", 0L);
                    }
                    if (mOnCloseListener != null) {
                        mOnCloseListener.onClose();
                    }
                }
            });
            // Starts hidden; setText shows it once a date fills the field.
            close.setVisibility(GONE);
        }
        // Registered here and also in onAttachedToWindow.
        SkinCompatManager.getInstance().addObserver(this);
    }

    private void setOnClick() {
        // Only the first tap in each second gets through. Each accepted tap rebuilds pvTime
        // through initTimePickerWithStartDate, in every pick mode, before show() runs; subscribing
        // replaces any earlier clickView listener.
        RxView.clicks(clickView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) throws Exception {
                if (isPick) {
                    initTimePickerWithStartDate();
                    MyChooseTextView.this.show();
                }
                if (mClick != null) {
                    mClick.call(clickView);
                }
            }
        });
    }

    public MyChooseTextView(Context context) {
        this(context, null);
    }

    public MyChooseTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.mOnCloseListener = listener;
    }

    //改变皮肤
    @Override
    public void updateSkin(SkinObservable observable, Object o) {
        // isUpdate is set first, so initTimePicker keeps startDate as it is. Time mode rebuilds
        // pvTime; every other mode rebuilds the list picker, which also builds it if addData has
        // never run.
        isUpdate = true;
        if (isPick) {
            if (pickMode == MODE_TIME) {
                initTimePicker();
            } else {
                initCityPicker();
            }
        }
        // When skin_2 is 1 the white background and the white default arrow are used; a custom
        // arrowImageResid is kept for either skin.
        if (BaseApp.skin_2 == 1) {
            dialogContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor_white));
            if (arrowImageResourceId == -1) {
                arrowImageView.setImageResource(R.drawable.icon_menu_bottom_white);
            } else {
                arrowImageView.setImageResource(arrowImageResourceId);
            }
        } else {
            dialogContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor));
            if (arrowImageResourceId == -1) {
                arrowImageView.setImageResource(R.drawable.icon_menu_bottom);
            } else {
                arrowImageView.setImageResource(arrowImageResourceId);
            }
        }
    }

    public void setOnNoDataListener(OnNoDataListener onNoDataListener) {
        this.onNoDataListener = onNoDataListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adds back the observer that is removed on detach.
        SkinCompatManager.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This removes the observer added at the end of init() and drops the callbacks. A view
        // attached again later receives skin updates through onAttachedToWindow.
        SkinCompatManager.getInstance().deleteObserver(this);
        // The callbacks are dropped on detach, so after reattaching, the view does not report
        // choices or empty lists until they are set again.
        enterAction=null;
        onNoDataListener=null;
    }

    public interface OnCloseListener {
        /**
         * Called after the close icon clears a time value.
         */
        void onClose();
    }

    public interface OnNoDataListener {
        /**
         * Called instead of the toast when a single-list tap finds mData empty.
         */
        void onNoData();
    }
}
