/*
 * A form field that shows a read-only text input with an arrow icon and, when tapped, opens a
 * bottom-sheet options picker for one item from a list or a three-level place chosen from
 * JSON-loaded data. Construction stacks the text view, the arrow, a transparent full-size tap
 * overlay and a clear icon, then creates the bottom sheet dialog. A throttled tap on the overlay
 * calls show(), which registers for EventBus close events and builds the picker on first use.
 * Confirming writes the text and the selection indices, then dismiss() unregisters and closes both
 * the picker and the sheet. The fields options1 to options3, mCurSelectItem and mData hold the
 * shared selection state, which setData, setSelectItem and setText keep in step with the picker's
 * highlighted row.
 */
package com.drarovia.resources.view.choose;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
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

import com.base.tools.ListUtils;
import com.base.tools.ScreenShotUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.base.tools.common.KeyboardUtil;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
import com.drarovia.resources.view.JndEditTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.widget.SkinCompatFrameLayout;

/*****
 * 选择view：单选 / 城市选择
 */

public class SingleChooseView<T extends ChooseBaseBean> extends SkinCompatFrameLayout {

    /**
     * Extra callback run after each throttled overlay tap, whether or not the picker opens.
     */
    private Action0<View> mClick;

    private JndEditTextView jndEditTextView;
    private ImageView arrowImageView, close;
    /**
     * Transparent overlay added above the text and arrow, so taps land here rather than on the
     * disabled input.
     */
    private View clickView;
    /**
     * Empty frame used as the sheet content; its parent becomes the sheet view whose behavior
     * initDialog forces to expanded.
     */
    private FrameLayout dialogContainer;
    /**
     * Final list whose contents setData replaces in place, so a list returned by getDatas stays
     * the live one.
     */
    private final List<T> mData = new ArrayList<>();
    /**
     * Item last set through setSelectItem; cleared when the text is set to "" or when the item is
     * not found in mData.
     */
    private T mCurSelectItem;
    /**
     * Three-level lists loaded from JSON in init; the picker reads them only in city mode.
     */
    private GetJsonDataUtil.WrapData wrapData;

    private OptionsPickerView pickerView;
    public static final int SINGLE_PICK = 0;
    public static final int TIME_PICK = 1;
    public static final int CITY_PICK = 2;
    /**
     * Read from the s_pickMode attribute, defaulting to 0 (single pick).
     */
    private int pickMode;
    private OnCloseListener mOnCloseListener;
    private OnNoDataListener onNoDataListener;

    private String pickTitle;
    private BottomSheetDialog bottomSheetDialog;

    /**
     * -1 means nothing chosen, and getSingleItem then returns null; single mode uses it as an
     * index into mData, city mode as the first-level index.
     */
    private int options1 = -1;
    private int options2;
    /**
     * Starts at -1 so the restore check in initCityPicker is skipped until a city has been
     * confirmed.
     */
    private int options3 = -1;
    /**
     * When false, taps still reach mClick but never open the picker.
     */
    private boolean isPick = true;
    private boolean isShowClose = false;//是否显示close

    public SingleChooseView(Context context) {
        this(context, null);
    }

    public SingleChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Called with the index and item after a confirmation in single mode only.
     */
    private Action1<Integer, T> enterAction;

    /**
     * On owner destroy the picker and sheet are closed and the view leaves EventBus.
     */
    public void setLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(new SampleLifecycleImpl() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                dismiss();
            }
        });
    }

    public void setJndEditTextViewBackgroundResource(int resId) {
        jndEditTextView.setBackgroundResource(resId);
    }

    /**
     * Same values as the public constants; enable compares pickMode against MODE_TIME.
     */
    private static final int MODE_SINGLE = 0;
    private static final int MODE_TIME = 1;
    private static final int MODE_CITY = 2;

    public void setPickMode(int pickMode) {

        this.pickMode = pickMode;
    }

    public void setClickViewBackgroundResource(int resId) {
        clickView.setBackgroundResource(resId);
    }

    public JndEditTextView getJndEditTextView() {
        return jndEditTextView;
    }

    public void setOnClick(Action0<View> click) {
        this.mClick = click;
    }

    private boolean isEnabled = true;

    /**
     * Subscribes the overlay click handler again. The arrow is hidden when text is present, but
     * any mode other than time shows it again at the end, e.g. single mode with text "A" hides it
     * and then shows it, so only time mode keeps it hidden.
     */
    public void enable() {
        isEnabled = true;
        this.setOnClick();
        this.setBackgroundResource(R.drawable.edittext_round_background);
        if (TextUtils.isEmpty(this.getText())) {
            arrowImageView.setVisibility(VISIBLE);
            if (close != null && !isShowClose) {
                close.setVisibility(GONE);
            }
        } else {
            arrowImageView.setVisibility(GONE);
            if (close != null && isShowClose) {
                close.setVisibility(VISIBLE);
            }
        }
        if (pickMode != MODE_TIME) {
            arrowImageView.setVisibility(VISIBLE);
        }
    }

    /**
     * Clearing isEnabled also stops setText from showing or hiding the clear icon in time mode.
     */
    public void disEnable() {
        isEnabled = false;
        RxView.clicks(clickView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((object) -> {

                });
        this.setBackgroundResource(R.drawable.edittext_round_background_enable);
        arrowImageView.setVisibility(GONE);
        if (close != null && !isShowClose) {
            close.setVisibility(GONE);
        }
    }

    /**
     * options1 comes from a single-mode confirmation or from indexOf in setSelectItem, so it
     * matches a position in mData at that moment.
     */
    public T getSingleItem() {
        if (options1 < 0) {
            return null;
        }
        return mData.get(options1);
    }

    /**
     * Registered only while the picker is open through show, so a CloseDialogEvent posted
     * elsewhere closes an open picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissDialogWhenFragmentChange(CloseDialogEvent dialogEvent) {
        dismiss();
    }

    /**
     * Casts the context to Activity to hide the keyboard. In single mode, empty data goes to the
     * no-data listener, or to a toast when there is none, and nothing opens; time mode opens
     * nothing here.
     */
    private void show() {
        KeyboardUtil.hideKeyboard((Activity) this.getContext());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (pickMode == CITY_PICK) {
            if (pickerView == null) {
                initCityPicker();
            }
            pickerView.show();

        } else if (pickMode == SINGLE_PICK) {
            if (mData.isEmpty()) {
                if (onNoDataListener != null) {
                    onNoDataListener.onNoData();
                } else {
                    BaseApp.getInstance().toast("暂无数据");
                }
                return;
            }
            if (pickerView == null) {
                initCityPicker();
            }
            pickerView.show();
        }
    }

    /**
     * Runs for confirm, cancel, lifecycle destroy and CloseDialogEvent alike.
     */
    private void dismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (pickerView != null) {
            pickerView.dismissImmediately();
        }
        bottomSheetDialog.dismiss();
    }

    /**
     * Builds the picker for both single and city mode, using pickMode and the data current at
     * build time; later calls reuse it.
     */
    private void initCityPicker() {
        pickerView = null;
        pickerView = JNDDialogUtils.getOptionsPickerView2(null, getContext(), (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            if (pickMode != SINGLE_PICK) {
                // Joins the names of the three levels, each part empty when its list is empty.
                // Example: picks 2, 0, 1 give the first-level text at 2, then the second-level
                // entry [2][0], then the third-level entry [2][0][1].
                String cityResult = (wrapData.getOptions1Items().size() > 0 ?
                        wrapData.getOptions1Items().get(options1).getPickerViewText() : "") +
                        (wrapData.getOptions2Items().size() > 0
                                && wrapData.getOptions2Items().get(options1).size() > 0 ?
                                wrapData.getOptions2Items().get(options1).get(options2) : "") +
                        (wrapData.getOptions3Items().size() > 0
                                && wrapData.getOptions3Items().get(options1).size() > 0
                                && wrapData.getOptions3Items().get(options1).get(options2).size() > 0
                                ? wrapData.getOptions3Items().get(options1).get(options2).get(options3) : "");
                setText(cityResult);
                this.options1 = options1;
                this.options2 = options2;
                this.options3 = options3;
            } else {
                this.options1 = options1;
                setText(mData.get(options1).toString());
                if (enterAction != null) {
                    enterAction.call(options1, mData.get(options1));
                }
            }
            // Both branches close the picker and sheet once the text is written.
            dismiss();
        }, pickTitle, view -> {
            dismiss();
        }).setLayoutRes(R.layout.pickerview_options, view -> {
            TextView textView = view.findViewById(R.id.tvTitle);
            if (!TextUtils.isEmpty(pickTitle)) {
                textView.setText(pickTitle);
            }
            RelativeLayout rlTopbar = view.findViewById(R.id.rv_topbar);
            Button submit = view.findViewById(R.id.btnSubmit);
            Button cancel = view.findViewById(R.id.btnCancel);
            submit.setOnClickListener((View v) -> {
                pickerView.returnData();
            });
            cancel.setOnClickListener((View v) -> {
                dismiss();
            });
            // A skin_2 value of 1 selects the white top-bar background, any other value the
            // default one.
            if (BaseApp.skin_2 == 1) {
                rlTopbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor_white));
            } else {
                rlTopbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor));
            }

        }).build();
        JNDDialogUtils.addShadow(getContext(), pickerView);
        if (pickMode == SINGLE_PICK) {
            pickerView.setPicker(mData);
            if (mCurSelectItem != null) {
                // indexOf gives -1 when the current item is no longer in mData.
                int i = mData.indexOf(mCurSelectItem);
                pickerView.setSelectOptions(i);
            }
        } else if (pickMode == CITY_PICK) {
            pickerView.setPicker(wrapData.getOptions1Items(), wrapData.getOptions2Items(), wrapData.getOptions3Items());
            // Restores the last city only after one was confirmed, since options3 starts at -1.
            if (options1 >= 0 && options2 >= 0 && options3 >= 0) {
                pickerView.setSelectOptions(options1, options2, options3);
            }
        }
        // Whatever way the picker closes, the sheet closes with it.
        pickerView.setOnDismissListener(o -> {
            bottomSheetDialog.dismiss();
        });
    }

    /**
     * Needs dialogContainer to exist, so init calls it after building that frame; the container's
     * parent exists only after setContentView.
     */
    private void initDialog() {
        bottomSheetDialog = new BottomSheetDialog(this.getContext());
        bottomSheetDialog.setContentView(dialogContainer);
        if (BaseApp.skin_2 == 1) {
            dialogContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor_white));
        } else {
            dialogContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor));
        }
        View bottomSheet = (View) dialogContainer.getParent();
        BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Snaps back to expanded whenever dragging starts, so the sheet can't be dragged
                // down; it closes by touch outside, back, or the picker buttons.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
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

    public void setEnterAction(Action1<Integer, T> enterAction) {
        this.enterAction = enterAction;
    }

    public void setArrowImageResource(int resId) {
        arrowImageView.setImageResource(resId);
        // Clears any rotation so the new image shows upright.
        arrowImageView.setRotation(0);
    }

    public void setTitle(String title) {
        jndEditTextView.setTitle(title);
    }

    public void setHint(String hint) {
        jndEditTextView.setHintText(hint);
    }

    public void setHintColor(int color) {
        jndEditTextView.getInputText().setHintTextColor(color);
    }

    public void setErrorHint(String errorText) {
        jndEditTextView.setErrorHint(errorText);
    }

    public void setPick(boolean pick) {
        isPick = pick;
    }

    public void setInputFill(boolean isFill, String title) {
        getJndEditTextView().setInputFill(isFill, title);
    }

    /**
     * A null item clears the text and the selection. With data loaded, the index is taken again
     * with indexOf; an item missing from mData gives -1 and clears mCurSelectItem, while the text
     * set above stays.
     */
    public void setSelectItem(T item) {
        if (item != null) {
            setText(item.toString());
            mCurSelectItem = item;
            if (isShowClose) {
                close.setVisibility(VISIBLE);
                arrowImageView.setVisibility(GONE);
            }
        } else {
            mCurSelectItem = null;
            setText("");
            if (isShowClose) {
                close.setVisibility(GONE);
                arrowImageView.setVisibility(VISIBLE);
            }
        }
        if (!ListUtils.isNullOrEmpty(mData)) {
            options1 = mData.indexOf(mCurSelectItem);

            if (options1 == -1) {
                mCurSelectItem = null;
            }
            if (pickerView == null) {
                // Builds the picker early so its highlighted row can be set before the first tap.
                initCityPicker();
            }
            pickerView.setSelectOptions(options1);
        }

    }

    /**
     * A null text is ignored. An empty text also resets the selection index, the current item and
     * the picker highlight, and every call clears the error hint.
     */
    public void setText(String text) {
        if (text == null) {
            return;
        }
        if ("".equals(text)) {
            mCurSelectItem = null;
            options1 = -1;
            if (pickerView != null) {
                pickerView.setSelectOptions(-1);
            }
        }
        jndEditTextView.setText(text);
        jndEditTextView.setErrorHint("");
        // Only time mode toggles the clear icon and arrow here, and the clear icon only while the
        // view is enabled.
        if (pickMode == TIME_PICK) {
            if (!TextUtils.isEmpty(text)) {
                if (close != null && isEnabled && isShowClose) {
                    close.setVisibility(VISIBLE);
                }
                arrowImageView.setVisibility(GONE);
            } else {
                if (close != null && isEnabled && !isShowClose) {
                    close.setVisibility(GONE);
                }
                arrowImageView.setVisibility(VISIBLE);
            }
        }
    }

    //选择的View 归位
    private void pickScrollToPosition(String str) {
        if (mData == null || mData.size() == 0 || TextUtils.isEmpty(str)) {
            return;
        }
        // indexOf matches with equals, so a position is found only when an element of mData is
        // equal to the given string.
        int position = mData.indexOf(str);
        if (position != -1 && pickerView != null) {
            pickerView.setSelectOptions(position);
        }
    }

    /**
     * Returns the live backing list, so changes to it change mData directly.
     */
    public List<T> getDatas() {
        return mData;
    }

    public String getText() {
        return jndEditTextView.getText();
    }

    /**
     * Returns the shown text, the same value as getText, not an element of mData.
     */
    public String getSelectedItem() {
        return jndEditTextView.getText();
    }

    /**
     * Copies the given elements into mData. A kept selection is applied again to find its new
     * index; otherwise the index and the picker highlight are reset to -1.
     */
    public void setData(List<T> data) {
        mData.clear();
        mData.addAll(data);
        if (mCurSelectItem != null) {
            setSelectItem(mCurSelectItem);
        } else {
            options1 = -1;
            if (pickerView != null) {
                pickerView.setSelectOptions(-1);
            }
        }
    }

    public void setData(List<T> data, Action1<Integer, T> enterAction) {
        mData.clear();
        mData.addAll(data);
        if (mCurSelectItem != null) {
            setSelectItem(mCurSelectItem);
        } else {
            options1 = -1;
            if (pickerView != null) {
                pickerView.setSelectOptions(-1);
            }
        }
        // The action is replaced after the selection has been applied again.
        this.enterAction = enterAction;

    }

    /**
     * Passes the emptied list back to the picker when one exists; the text and options1 are left
     * as they were.
     */
    public void clearData() {
        if (mData != null && pickerView != null) {
            mData.clear();
            pickerView.setPicker(mData);
        } else if (mData != null) {
            mData.clear();
        }
    }


    /**
     * Reads the styled attributes, builds the child views, recycles the TypedArray, then creates
     * the dialog. The clear icon is added last, so it sits above the overlay and gets its own
     * taps.
     */
    private void init(Context context, AttributeSet attrs) {
        // Loads the place data on each construction, whatever the pick mode.
        wrapData = GetJsonDataUtil.initJsonData(context);
        dialogContainer = new FrameLayout(context);
        dialogContainer.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(context, R.color.bgColor)));
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleChooseView);
        boolean isFill = typedArray.getBoolean(R.styleable.SingleChooseView_s_isChooseFill, false);
        String fillText = typedArray.getString(R.styleable.SingleChooseView_s_isChooseFillText);
        isPick = typedArray.getBoolean(R.styleable.SingleChooseView_s_isPick, isPick);
        String title = typedArray.getString(R.styleable.SingleChooseView_s_title);
        String hint = typedArray.getString(R.styleable.SingleChooseView_s_hint);
        pickTitle = typedArray.getString(R.styleable.SingleChooseView_s_pickTitle);
        pickMode = typedArray.getInt(R.styleable.SingleChooseView_s_pickMode, 0);
        isShowClose = typedArray.getBoolean(R.styleable.SingleChooseView_s_isShowClose, isShowClose);
        // A missing title becomes "" so the layout callback keeps the layout's own title.
        if (pickTitle == null) {
            pickTitle = "";
        }

        // -1 means the attribute was not set, so the skinned default arrow is loaded through
        // Glide.
        int resId = typedArray.getResourceId(R.styleable.SingleChooseView_s_arrowImageResid, -1);
        jndEditTextView = new JndEditTextView(context);
        // The input is disabled, not clickable and not focusable, so the overlay takes every tap.
        jndEditTextView.removeTextChangedListener();
        jndEditTextView.getInputText().setEnabled(false);
        jndEditTextView.getInputText().setClickable(false);
        jndEditTextView.getInputText().setFocusable(false);
        if (title != null) {
            jndEditTextView.setTitle(title);
        }
        if (hint != null) {
            jndEditTextView.setHintText(hint);
        }
        setInputFill(isFill, fillText);
        arrowImageView = new ImageView(context);
        arrowImageView.setAdjustViewBounds(true);
        arrowImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (resId == -1) {
            Glide.with(this).load(SkinUtil.getInstance().getDrawableResourceName(this.getContext(), R.drawable.icon_menu_bottom)).into(arrowImageView);
        } else {
            arrowImageView.setImageResource(resId);
        }
        // -1 is MATCH_PARENT in both directions.
        FrameLayout.LayoutParams lp = new LayoutParams(-1, -1);
        lp.gravity = Gravity.CENTER_VERTICAL;

        jndEditTextView.setPadding(0, 0, 10, 0);
        this.addView(jndEditTextView, lp);
        // The arrow is a 16dp square at the end edge.
        int arrowWidth = ScreenShotUtil.dip2px(context, 16);
        int arrowHeight = arrowWidth;
        lp = new LayoutParams(arrowWidth, arrowHeight);
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        lp.rightMargin = 20;
        lp.topMargin = 10;
        this.addView(arrowImageView, lp);

        clickView = new View(context);
        lp = new LayoutParams(-1, -1);
        this.addView(clickView, lp);
        // Color 0 is fully transparent, so the overlay hides nothing beneath it.
        clickView.setBackgroundColor(0);
        setOnClick();


        typedArray.recycle();
        initDialog();

        close = new ImageView(context);
        close.setImageResource(R.drawable.icon_empty_input);
        int closeWidth = ScreenShotUtil.dip2px(context, 20);
        int marginEnd = ScreenShotUtil.dip2px(context, 20);
        lp = new LayoutParams(closeWidth, closeWidth);
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        lp.rightMargin = marginEnd;
        lp.topMargin = 10;
        this.addView(close, lp);
        // Clearing resets the text and selection through setSelectItem(null) before notifying the
        // close listener.
        close.setOnClickListener((view) -> {
            setSelectItem(null);
            if (mOnCloseListener != null) {
                mOnCloseListener.onClose();
            }
        });
        // Hidden at first; setSelectItem, setText and enable show it only when isShowClose is set.
        close.setVisibility(GONE);

    }

    /**
     * throttleFirst passes the first tap and drops any further taps within one second, so a quick
     * double tap opens the picker once.
     */
    private void setOnClick() {
        RxView.clicks(clickView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((object) -> {
                    if (isPick) {
                        show();
                    }
                    if (mClick != null) {
                        mClick.call(clickView);
                    }
                });
    }

    public interface OnCloseListener {
        void onClose();

    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.mOnCloseListener = listener;
    }

    public interface OnNoDataListener {
        void onNoData();
    }

    public void setOnNoDataListener(OnNoDataListener listener) {
        this.onNoDataListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setEditTextNoPadding() {
        // Sets 10dp left and 12dp bottom padding and zero top and right padding, with sizes
        // converted through the application context.
        getJndEditTextView().getInputText().setPadding(ScreenShotUtil.dip2px(BaseApp.getInstance(), 10), 0, 0, ScreenShotUtil.dip2px(BaseApp.getInstance(), 12));
    }
}
