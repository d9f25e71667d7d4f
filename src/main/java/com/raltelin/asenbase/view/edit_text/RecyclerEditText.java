/*
 * Android EditText for list rows that swaps its text, input filters and change callback each time
 * a row is rebound, detaching the previous row's callback before the new text is set. Every filter
 * change goes through the inputFilters list and is pushed to setFilters as one whole array.
 * addTextChangedListener wraps each watcher so that a lone "." in a number field is reported as
 * empty and then cleared, and removeTextChangedListener always detaches that wrapper. The view
 * also colours itself from BaseApp.skin_2, ties focusability and background to the enabled state,
 * and hides the keyboard after an IME Next that moves focus away from these editors.
 */
package com.raltelin.asenbase.view.edit_text;

import android.app.Activity;
import android.content.Context;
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
import com.raltelin.asenbase.view.edit_text.input_filter.EmojiInputFilter;

import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatEditText;

/**
 * 可以进行缓存输入框内容,listView中商品列表的输入框缓存
 */
public class RecyclerEditText extends SkinCompatEditText {
    public RecyclerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RecyclerEditText(Context context) {
        this(context, null);
    }

    public RecyclerEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    private final static String DECIMAL_POINT = ".";
    public final static String TAG = "RecyclerEditText";

    /**
     * Uses the white text and hint colours when BaseApp.skin_2 is 1 and the default colours for
     * any other value. This runs once at construction, so a later change to skin_2 does not
     * recolour views that already exist.
     */
    private void init() {
        if (BaseApp.skin_2 == 1) {
            setHintTextColor(ContextCompat.getColor(getContext(), R.color.hintTextColor_white));
            setTextColor(ContextCompat.getColor(getContext(), R.color.textColor_white));
        } else {
            setHintTextColor(ContextCompat.getColor(getContext(), R.color.hintTextColor));
            setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
        }
        // Returning false lets the default IME handling still run, so Next moves focus as usual.
        // The posted check runs 50 ms later, after that move, and hides the keyboard unless focus
        // landed on another RecyclerEditText.
        setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                new Handler().postDelayed(() -> {

                    // The view's context is used only when it is an Activity.
                    Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
                    // Without an Activity there is no focused view to inspect, so the keyboard is
                    // hidden unconditionally.
                    if (activity == null) {
                        KeyboardUtil.hideKeyboard(RecyclerEditText.this);
                        return;
                    }
                    View view = activity.getCurrentFocus();
                    // With no focused view at all, the keyboard is left as it is.
                    if (view == null) return;
                    // When focus is on another RecyclerEditText, the keyboard stays open for that
                    // field.
                    if (view instanceof RecyclerEditText) {
                    } else {//隐藏键盘
                        KeyboardUtil.hideKeyboard(RecyclerEditText.this);
                    }

                }, 50);
            }
            return false;
        });
        // Goes through the overridden setEnabled, so the background, focusability and cursor start
        // in the declared enabled state.
        setEnabled(isEnabled());

    }

    /**
     * Mirrors the filters applied to the view; every change rebuilds the array passed to
     * setFilters, so filters set from outside through setFilters are dropped on the next change.
     */
    private final List<InputFilter> inputFilters = new ArrayList<>();
    /**
     * Wrapper currently registered with TextView by addTextChangedListener; at most one is
     * registered through it at a time.
     */
    private TextWatcher textWatcher;
    /**
     * Watcher installed by the latest setTextAndAddTextWatcherByRecycler call; the next such call
     * removes it first.
     */
    private TextWatcher watcher;

    /**
     * Removes the previous watcher, adds the new one and only then sets the text, so the new
     * action is called with the new text (or "" when it is a lone "." in a number field) and the
     * old action is not called. A null action ignores all changes.
     */
    public void setTextAndAddTextWatcherByRecycler(String text, Action0<String> action) {
        removeTextChangedListener(watcher);
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (action != null)
                    action.call(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        addTextChangedListener(watcher);
        setText(text);
    }

    /**
     * Replaces all filters with inputFilter before setText, so the new text already passes through
     * it. This also drops the emoji filter until the next onAttachedToWindow or
     * setEmojiInputFilter call.
     */
    public void setTextAndAddTextWatcherByRecycler(String text, InputFilter inputFilter, Action0<String> action) {
        removeAllFilters();
        addFilter(inputFilter);
        removeTextChangedListener(watcher);

        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (action != null)
                    action.call(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        addTextChangedListener(watcher);
        setText(text);
    }

    /**
     * The given filters replace every current one, in list order, before the text is set.
     */
    public void setTextAndAddTextWatcherByRecycler(String text, List<InputFilter> inputFilters, Action0<String> action) {
        removeAllFilters();
        addFilter(inputFilters);
        removeTextChangedListener(watcher);

        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (action != null)
                    action.call(s.toString());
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

        // On each press while enabled, BaseActivity.handlerStop() runs first. The event is always
        // passed on to super, and super's result is returned.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isEnabled()) {
                BaseActivity.handlerStop();
            }
        }

        return super.onTouchEvent(event);
    }


    /**
     * Swaps the rounded background and turns focus, touch focus and the cursor on or off together
     * with the enabled flag, so a disabled field cannot take focus or show a cursor.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) setBackgroundResource(R.drawable.edittext_round_background);
        else
            setBackgroundResource(R.drawable.edittext_round_background_enable);
        /**设置可编辑模式*/
        setEdit(enabled);
    }

    private void setEdit(boolean edit) {
        setFocusable(edit);
        setFocusableInTouchMode(edit);
        setCursorVisible(edit);
    }

    /**
     * Clears the list and applies an empty array, which removes every filter, the emoji one
     * included.
     */
    public void removeAllFilters() {
        inputFilters.clear();
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    /**
     * Appends after the existing filters; adding the same instance twice registers it twice.
     */
    public void addFilter(InputFilter inputFilter) {
        inputFilters.add(inputFilter);
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    /**
     * Appends every filter of the list in order; a null list makes addAll throw.
     */
    public void addFilter(List<InputFilter> inputFilter) {
        inputFilters.addAll(inputFilter);
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    /**
     * Each call replaces the wrapper from the previous call, so only the watcher added last
     * receives events. The caller's watcher is not registered itself; only the forwarding wrapper
     * is.
     */
    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (null != textWatcher) {
            removeTextChangedListener(textWatcher);
        }
        // 数字输入框中单独输入的“.”不传给外部监听，并在输入后清空
        textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // s is the text before the change, so an edit that starts from a lone "." is
                // reported as starting from empty text.
                if (isInputType() && s.toString().equals(DECIMAL_POINT)) {
                    watcher.beforeTextChanged("", start, count, after);
                } else
                    watcher.beforeTextChanged(s, start, count, after);
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // s is the text after the change, so typing "." into an empty number field reaches
                // the outer watcher as "".
                if (isInputType()&& s.toString().equals(DECIMAL_POINT)) {
                    watcher.onTextChanged("", start, before, count);
                } else {
                    watcher.onTextChanged(s, start, before, count);
                }
            }

            public void afterTextChanged(Editable s) {

                // Clearing inside afterTextChanged starts a nested round of callbacks with empty
                // text. The wrapped watcher receives that round before this outer call reaches it.
                if (isInputType() && s.toString().equals(DECIMAL_POINT)) s.clear();

                watcher.afterTextChanged(s);
            }
        };
        super.addTextChangedListener(textWatcher);
    }

    /**
     * Only wrappers are registered through this class, so removing the named watcher alone finds
     * nothing. The second call detaches the current wrapper, so any call here stops the watcher
     * added last, whichever watcher is named.
     */
    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        super.removeTextChangedListener(watcher);
        super.removeTextChangedListener(textWatcher);
    }

    private boolean isInputType() {

        // True only for these three exact values. A number type that carries another flag, such as
        // TYPE_NUMBER_FLAG_SIGNED, does not count, so its lone "." passes through unchanged.
        return this.getInputType() == (InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER)

                || this.getInputType() == InputType.TYPE_CLASS_NUMBER

                || this.getInputType() == InputType.TYPE_NUMBER_FLAG_DECIMAL;
    }

    /**
     * Returns the trimmed text, or null when getText() returns null. An empty field gives ""
     * rather than null.
     */
    public String getInputText() {
        Editable text = getText();
        if (text != null) return text.toString().trim();
        return null;
    }


    @Override
    protected void onAttachedToWindow() {
        // Each attach calls setEmojiInputFilter, which brings emoji blocking back after
        // removeAllFilters or a rebinding call dropped it.
        super.onAttachedToWindow();
        setEmojiInputFilter();

    }


    /**
     * Appends an EmojiInputFilter to the shared list and reapplies the whole list, so filters
     * added earlier stay ahead of it.
     */
    public void setEmojiInputFilter() {
        EmojiInputFilter emojiInputFilter = new EmojiInputFilter();
        if (!inputFilters.contains(emojiInputFilter)) {


            inputFilters.add(emojiInputFilter);
            setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
        }
    }

}
