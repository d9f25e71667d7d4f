/*
 * Skinnable EditText that collects InputFilters in a list and reapplies the whole list, so each
 * restriction added through a setter stacks on the ones already present, including those set in
 * the layout. Every TextWatcher passed in is wrapped so that, for plain numeric input types, a
 * lone decimal point is reported as empty and then cleared. It also picks the hint colour by skin,
 * hides the keyboard after a Next action unless focus moved to another XEditText, and adds an
 * emoji filter on attach. It offers enable, read-only and RecyclerView rebinding helpers.
 */
package com.raltelin.asenbase.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.base.tools.common.KeyboardUtil;
import com.raltelin.asenbase.BaseActivity;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.R;
import com.raltelin.asenbase.view.edit_text.input_filter.BarInputFilter;
import com.raltelin.asenbase.view.edit_text.input_filter.CarInputFilter;
import com.raltelin.asenbase.view.edit_text.input_filter.EmojiInputFilter;
import com.raltelin.asenbase.view.edit_text.input_filter.InputFilterMinMax;
import com.raltelin.asenbase.view.edit_text.input_filter.MaxmumFilter;
import com.raltelin.asenbase.view.edit_text.input_filter.MinmumFilter;
import com.raltelin.asenbase.view.edit_text.input_filter.MultipleFilter;
import com.raltelin.asenbase.view.edit_text.input_filter.SignedDecimalFilter;
import com.raltelin.asenbase.view.edit_text.input_filter.SignedIntegerFilter;
import com.raltelin.asenbase.view.edit_text.input_filter.TelephoneNumberInputFilter;
import com.raltelin.asenbase.view.edit_text.input_filter.ValueRangeFilter;
import com.raltelin.asenbase.view.edit_text.input_filter.ValueRangeFilterShowText;
import com.raltelin.asenbase.view.edit_text.input_filter.ValueRangeFilterShowTextNew;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import skin.support.widget.SkinCompatEditText;

/**
 * des EditText
 * 换肤 输入金额小数点无法输入 限制小数 限制位数 限制金额大小
 */
public class XEditText extends SkinCompatEditText {

    public static final String TAG = "XEditText";
    /**
     * For the numeric input types matched by isInputType, text that is exactly this string is
     * hidden from wrapped watchers.
     */
    private final String decimalPoint = ".";


    /**
     * Holds only the wrapper from the latest addTextChangedListener call; the map below tracks all
     * of them.
     */
    private TextWatcher textWatcher;
    // Wrapper made for each watcher; no initializer, as watchers may be added during construction.
    private Map<TextWatcher, TextWatcher> wrappers;

    /**
     * Every filter setter appends to this list and reapplies the whole list with setFilters. The
     * list starts with the filters set from the layout. Calling a setter twice
     * stacks two filters.
     */
    private final List<InputFilter> inputFilters = new ArrayList<>();
    private String title = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public XEditText(Context context) {
        super(context);
        init();
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returns the trimmed text, so "  12.5 " gives "12.5"; null only when getText() is null.
     */
    public String getInputText() {
        if (getText() != null) return getText().toString().trim();
        return null;
    }

    private void init() {
        // Copying the filters set by layout attributes first, such as an XML maxLength, keeps them
        // when a setter reapplies the list.
        Collections.addAll(inputFilters, getFilters());
        //换肤需要修改hintTextColor
        if (BaseApp.skin_2 == 1) {
            setHintTextColor(ContextCompat.getColor(getContext(), R.color.hintTextColor_white));
        } else {
            setHintTextColor(ContextCompat.getColor(getContext(), R.color.hintTextColor));
        }

        //最后一个EditText软键盘的回车事件
        setOnEditorActionListener((textView, keyCode, keyEvent) -> {
            if (keyCode == EditorInfo.IME_ACTION_NEXT) {
                new Handler().postDelayed(() -> {

                    // With no Activity in the context chain, the keyboard is always hidden. With
                    // an Activity, it stays open only if focus moved to another XEditText, and
                    // nothing is done when no view has focus.
                    Activity activity = findActivity();
                    if (activity == null) {
                        KeyboardUtil.hideKeyboard(XEditText.this);
                    } else {
                        View view = activity.getCurrentFocus();
                        if (view != null) {
                            if (!(view instanceof XEditText)) {
                                KeyboardUtil.hideKeyboard(XEditText.this);
                            }
                        }
                    }
                }, 50);
            }
            return false;
        });
    }


    /**
     * Unwraps ContextWrapper layers until one is an Activity; returns null when the chain ends in
     * a non-Activity context such as the application.
     */
    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The one watcher installed by setTextAndAddTextWatcherByRecycler; replacing it on each call
     * keeps recycled rows from stacking listeners bound to earlier items.
     */
    private TextWatcher watcher;

    /**
     * 需更新的EditText 在RecyclerView里
     */
    public void setTextAndAddTextWatcherByRecycler(String text, Action0<String> action0) {
        // Removing the old watcher before setText keeps the previous item's callback from seeing
        // the new text. Adding the new one before setText means action0 is called with the bound
        // text itself.
        removeTextChangedListener(watcher);

        watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs through the wrapper, so with a numeric input type a lone "." reaches
                // action0 as "".
                if (action0 != null) action0.call(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        addTextChangedListener(watcher);
        setText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isEnabled())
                BaseActivity.handlerStop();//用户触屏操作停止计时
        }
        return super.onTouchEvent(event);
    }

    /**
     * Enables or disables the view together with focusability, cursor and the matching background.
     */
    public void setEnableds(boolean enableds) {
        super.setEnabled(enableds);
        if (enableds) {
            setEdit(true);
            setBackgroundResource(R.drawable.edittext_round_background);
        } else {
            setEdit(false);
            setBackgroundResource(R.drawable.edittext_round_background_enable);
        }
    }

    public void setEdit(boolean enableds) {
        setFocusable(enableds);
        setFocusableInTouchMode(enableds);
        setCursorVisible(enableds);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setEmojiInputFilter();
    }

    /**
     * Makes the field display-only: no focus, cursor, hint or enabled state, on the plain
     * background colour.
     */
    public void toTextView() {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor));
        setCursorVisible(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setEnabled(false);
        setHint("");
    }

    public void setBarInputFilter() {
        //限制只能输入数字、字母、中文
        inputFilters.add(new BarInputFilter());
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    public void setEmojiInputFilter() {
        //过滤emoji表情，只添加一次
        EmojiInputFilter emojiInputFilter = new EmojiInputFilter();
        // contains compares with equals, so the add is skipped only when an EmojiInputFilter
        // already in the list equals the new instance.
        if (!inputFilters.contains(emojiInputFilter)) {
            inputFilters.add(emojiInputFilter);
            setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
        }
    }

    /**
     * Android runs every filter in the list, so if an earlier length limit is 20 and this one is
     * 10, the effective limit is 10.
     */
    public void setMaxLengthFilter(int length) {
        inputFilters.add(new InputFilter.LengthFilter(length));
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    public void setDecimalFilter(int digits) {
        //限制只能输入数字、小数点
        inputFilters.add(new SignedDecimalFilter(0, digits));
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    public void setDecimalNoInputFilter(String max, String min, int digits) {
        inputFilters.add(new InputFilterMinMax(digits, min, max));
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    /**
     * 用于修改金额最大值
     */
    public void setMaxmumFilter(long maxValue, int digits) {
        //限制最大值
        inputFilters.add(new MaxmumFilter(0, new BigDecimal(maxValue + ""), digits, title));
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    /**
     * 设置最大值最小值的 整型的
     */
    public void setValueRangeIntFilter(int min, long max) {
        //限制最大最小值
        inputFilters.add(new ValueRangeFilter(new BigDecimal(min + ""), new BigDecimal(max + ""), 0, title));
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    /**
     * 设置最小值最大值 浮点型
     */
    public void setMinmumFilterIntFilter(float min, float max, int digits) {
        //限制最大最小值
        inputFilters.add(new MinmumFilter(new BigDecimal(min), new BigDecimal(max), digits, title));
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    /**
     * 设置最大值 最小值 的浮点型
     */
    public void setValueRangeFloatFilter(float min, long max, int digits) {
        //限制最大最小值
        inputFilters.add(new ValueRangeFilter(new BigDecimal(min + ""), new BigDecimal(max + ""), digits, title));
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    /**
     * 设置最大值 最小值 的浮点型
     */
    public void setValueRangeFloatBigDecimalFilter(BigDecimal min, BigDecimal max, int digits) {
        //限制最大最小值
        inputFilters.add(new ValueRangeFilter(min, max, digits, title));
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    public void setValueRangeFloatBigDecimalFilter(BigDecimal min, BigDecimal max, int digits, String errorHint) {
        //限制最大最小值
        inputFilters.add(new ValueRangeFilterShowText(min, max, digits, title, errorHint));
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    public void setValueRangeFloatBigDecimalFilterWithText(BigDecimal min, BigDecimal max, int digits, String errorHint) {
        //限制最大最小值
        inputFilters.add(new ValueRangeFilterShowTextNew(min, max, digits, title, errorHint));
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    /**
     * 用于修改金额最大值
     */
    public void setMaxmumFilter(BigDecimal maxValue, int digits) {
        //限制最大值
        inputFilters.add(new MaxmumFilter(0, maxValue, digits, title));
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    public void setIntergerFilter(int digits) {
        inputFilters.add(new SignedIntegerFilter(digits));
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    public void setTelFilter() {
        inputFilters.add(new TelephoneNumberInputFilter());
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    /**
     * Defaults to 1; a MaxmumFilter sets 0 and a TelephoneNumberInputFilter sets 2, and the later
     * match in list order wins, so [telephone, maximum] gives 0.
     */
    public int getErrorHintType() {
        int type = 1;
        for (int i = 0; i < inputFilters.size(); i++) {
            if (inputFilters.get(i) instanceof MaxmumFilter) {
                type = 0;
            }
            if (inputFilters.get(i) instanceof TelephoneNumberInputFilter) {
                type = 2;
            }
        }
        return type;
    }

    /**
     * Only empties the list, and the view keeps its current filters until the next setter
     * reapplies the list. That list then holds just the newly added filter, so layout-set filters
     * are dropped as well.
     */
    public void removeAllFilters() {
        inputFilters.clear();
    }

    /**
     * Also applies the empty array at once, removing every filter, including layout-set ones such
     * as maxLength.
     */
    public void clearAllFilters() {
        inputFilters.clear();
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    public void setMultipleFilter(int multiple) {
        inputFilters.add(new MultipleFilter(multiple));
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    public void setCarCodeFilter() {
        inputFilters.add(new CarInputFilter());
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // The view notifies the stored wrapper, not the caller's watcher.
        super.addTextChangedListener(
                textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // isInputType is checked at each callback, so changing the input type
                        // later changes how existing wrappers behave.
                        if (isInputType()) {
                            if (s.toString().equals(decimalPoint)) {
                                watcher.beforeTextChanged("", start, count, after);
                                return;
                            }
                        }
                        watcher.beforeTextChanged(s, start, count, after);
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (isInputType()) {
                            if (s.toString().equals(decimalPoint)) {
                                watcher.onTextChanged("", start, before, count);
                                return;
                            }
                        }
                        watcher.onTextChanged(s, start, before, count);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Clearing the Editable here starts a nested round of change callbacks
                        // with empty text before this watcher's afterTextChanged receives the
                        // now-empty s.
                        if (isInputType()) {
                            if (s.toString().equals(decimalPoint)) {
                                s.clear();
                            }
                        }
                        watcher.afterTextChanged(s);
                    }

                }
        );
        if (wrappers == null) wrappers = new HashMap<>();
        wrappers.put(watcher, textWatcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        // Watchers reach the view only as wrappers, so the wrapper made for the argument is
        // removed along with it.
        super.removeTextChangedListener(watcher);
        if (wrappers != null) super.removeTextChangedListener(wrappers.remove(watcher));
    }

    /**
     * Matches only exact values: TYPE_CLASS_NUMBER (2), TYPE_CLASS_NUMBER with the decimal flag
     * (8194), or the decimal flag alone (8192). A signed type such as 2 | 4096 = 4098 does not
     * match, so a lone "." passes through.
     */
    private boolean isInputType() {
        return getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                || getInputType() == InputType.TYPE_CLASS_NUMBER
                || getInputType() == InputType.TYPE_NUMBER_FLAG_DECIMAL;
    }
}
