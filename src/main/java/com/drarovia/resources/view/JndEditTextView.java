/*
 * A titled input widget built on a skinnable LinearLayout. init inflates a layout holding a title,
 * a required marker, an error line, an XEditText, a clear button and a password eye button, reads
 * the custom XML attributes, and then onRefresh pushes the cached values into those child views
 * and installs one JndTextWatcher. Each edit passes through that watcher, which clears the error
 * line, shows or hides the clear button, swaps full-width parentheses for ASCII ones and sends the
 * trimmed text to an OnTextChange callback. Validation runs when focus is lost (a required-field
 * check through ErrorHintContext, or a server uniqueness check set up by checkOnly) or on demand
 * through the check methods, and every result goes through the throttled setErrorHint. The network
 * Disposable is shared by goCheckOnly and onDetachedFromWindow, so an older request is cancelled
 * when a new one starts and when the view detaches.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.animset.util.DialogEffects;
import com.base.tools.ScreenShotUtil;
import com.base.tools.common.KeyboardUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltelin.asenbase.BaseActivity;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.exploit.out.VerifyCode;
import com.drarovia.jndhttp.OkGoUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.resources.R;
import com.drarovia.resources.errorhintstrategy.ErrorHintContext;
import com.drarovia.resources.errorhintstrategy.IErrorHintStrategy;
import com.drarovia.resources.view.cardview.CardViewButton;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

import skin.support.widget.SkinCompatLinearLayout;

/**
 * 带标题的全局输入框自定义控件
 */
public class JndEditTextView extends SkinCompatLinearLayout implements View.OnClickListener {
    private boolean isShowEye = false;
    /**
     * Eye state read by onClick: true means the next click reveals the text. onRefresh resets it
     * to isShowEye.
     */
    private boolean isPasswordShow = false;
    private String hintText = "";
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private boolean isErrorHintShow = false;
    private String errorHint = "";
    /**
     * Initial text from XML; onRefresh writes it into the input every time it runs.
     */
    private String text = "";
    private int textLen = 0;
    /**
     * Besides showing the required marker, this flag switches on the focus-loss validation
     * installed by init.
     */
    private boolean isFill = false;
    /**
     * Text sent in the last uniqueness check; checkOnly and isPassOnly compare against it to skip
     * repeated requests.
     */
    private String lastText;
    /**
     * Built lazily on the first validating focus loss, or replaced by setErrorHintStrategy, and
     * then reused with fresh input and title each time.
     */
    private ErrorHintContext hintContext;
    /**
     * Result of the last uniqueness check. It starts true, so an unchecked field passes.
     */
    private Boolean isPassOnly = true;
    private String passErrorHint;
    private Disposable disposable;
    /**
     * Together with mLastErrorHint, this holds the throttle state for setErrorHint.
     */
    private long mLastErrorHintTime;
    private String mLastErrorHint;
    private FrameLayout container;
    private LinearLayout llAddview;
    /**
     * When false, afterTextChanged clears a text that is exactly "0".
     */
    private boolean isStartWithO = true;

    public void addViews(View button, int index) {
        // The extra area holds one view at a time. Because it was just emptied, index must be 0 or
        // -1 for addView to accept it.
        llAddview.removeAllViews();
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Side and bottom margins come from a dimension resource, while the 27dp top margin is
        // converted from dp to pixels at runtime.
        ll.setMargins((int) getResources().getDimension(R.dimen.dp_10), ScreenShotUtil.dip2px(getContext(), 27),
                (int) getResources().getDimension(R.dimen.dp_10), (int) getResources().getDimension(R.dimen.dp_10));
        ll.gravity = Gravity.CENTER_VERTICAL;
        llAddview.addView(button, index, ll);
    }

    public JndEditTextView(Context context) {
        this(context, null);
    }

    public JndEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JndEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Views are looked up before attributes are applied, because setMaxLengthFilter and setTitle
     * need mInputText and mTvTitle to exist.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_jnd_edit_text, this, true);
        mTvTitle = findViewById(R.id.tv_title);
        mTvFill = findViewById(R.id.tv_fill);
        mTvErrorHint = findViewById(R.id.tv_error_hint);
        mInputText = findViewById(R.id.input_text);
        mBtnClose = findViewById(R.id.btn_close);
        mBtnEye = findViewById(R.id.btn_eye);
        container = findViewById(R.id.container);
        llAddview = findViewById(R.id.ll_addview);
        mCardViewButton = findViewById(R.id.card_view_button);
        Glide.with(JndEditTextView.this).load(R.drawable.icon_empty_input).into(mBtnClose);
        setClickable(true);
        // 加载属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.JndEditTextView);
        isShowEye = array.getBoolean(R.styleable.JndEditTextView_isPassword, isShowEye);
        hintText = array.getString(R.styleable.JndEditTextView_hint);
        inputType = array.getInt(R.styleable.JndEditTextView_inputType, inputType);
        isErrorHintShow = array.getBoolean(R.styleable.JndEditTextView_isErrorHint, isErrorHintShow);
        errorHint = array.getString(R.styleable.JndEditTextView_errorHint);
        text = array.getString(R.styleable.JndEditTextView_text);
        textLen = array.getInt(R.styleable.JndEditTextView_textLen, textLen);
        isFill = array.getBoolean(R.styleable.JndEditTextView_isFill, isFill);
        String fillHint = array.getString(R.styleable.JndEditTextView_fillHint);
        // A textLen of 0 (the default) leaves the input without a length limit.
        if (textLen > 0) {
            setMaxLengthFilter(textLen);
        }
        String title = array.getString(R.styleable.JndEditTextView_title);
        // The TypedArray is recycled only after the last attribute (title) has been read from it.
        array.recycle();
        if (title != null) {
            mInputText.setTitle(title);
            setTitle(title);
        }

        // Passing null as the notice keeps the marker text from the layout, unless fillHint
        // overrides it below.
        setInputFill(isFill, null);
        if (fillHint != null) {
            setFillHint(fillHint);
        }
        setNormalFocusChangeListener();
        // onRefresh runs after the attributes are read, so the cached text, hint and input type
        // reach the input.
        onRefresh();
        setClick();
    }

    /**
     * Derives the label used in messages by cutting the current title at its first ASCII "(", e.g.
     * "Weight(kg)" gives "Weight". Call it after setTitle so it reads the current title.
     */
    private void buildErrorHint() {
        String s = mTvTitle.getText().toString();
        int index = s.indexOf("(");
        if (index != -1) {
            errorHint = s.substring(0, index);
        } else {
            errorHint = s;
        }
    }

    /**
     * 失去焦点时按标题校验输入内容并显示错误提示
     */
    private void setNormalFocusChangeListener() {
        // Only one focus listener can be set on the input, so checkOnly or the public
        // setOnFocusChangeListener replace this one.
        mInputText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && isFill) {
                    buildErrorHint();
                    if (hintContext == null) {
                        int type = mInputText.getErrorHintType();
                        // Titles containing the ID card term force hint type 3, whatever
                        // getErrorHintType returns.
                        if (errorHint.contains("身份证")) {
                            type = 3;
                        }
                        hintContext = new ErrorHintContext(errorHint, mInputText.getInputText(),
                                type);
                    }
                    // The context is reused between focus changes, so the current input and label
                    // are pushed in before it is asked for a message.
                    hintContext.setInputStr(mInputText.getInputText());
                    hintContext.setTitle(errorHint);
                    String errorHint = hintContext.getErrorHint();
                    if (!TextUtils.isEmpty(errorHint)) {
                        int width = container.getWidth();
                        int px2dip = ScreenShotUtil.px2dip(BaseApp.getInstance(), width);
                        // Below 200dp of container width the short prompt is shown instead of the
                        // full message. Before layout the width is 0, so the short prompt is used
                        // then too.
                        if (px2dip < 200) {
                            setErrorHint("请输入");
                        } else {
                            setErrorHint(errorHint);
                        }
                    }
                } else {
                    // When focus is gained, or the field is not required, the caret moves to the
                    // end of the text.
                    Editable edt = mInputText.getText();
                    if (edt != null) {
                        mInputText.setSelection(edt.length());
                    }
                }
            }
        });
    }

    /**
     * A strategy set here takes precedence, because the focus listener only builds its own context
     * while hintContext is null.
     */
    public void setErrorHintStrategy(IErrorHintStrategy errorHintStrategy) {
        buildErrorHint();
        hintContext = new ErrorHintContext(errorHint, mInputText.getInputText(),
                errorHintStrategy);
    }

    public void setInputTextPadding(int left, int top, int right, int bottom) {
        mInputText.setPadding(left, top, right, bottom);
    }

    private void setClick() {

    }

    /**
     * 刷新控件，参数修改后，调用此方法
     */
    public void onRefresh() {
        // This overwrites whatever the user typed with the cached text, so calling it later resets
        // the field's content.
        mInputText.setText(text);
        mInputText.setHint(hintText);
        mInputText.setInputType(inputType);

        isPasswordShow = isShowEye;
        if (isPasswordShow) {
            mBtnEye.setVisibility(View.VISIBLE);
        } else {
            mBtnEye.setVisibility(View.GONE);
        }

        if (isErrorHintShow) {
            setErrorHint(errorHint);
        }

        mBtnEye.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);

        // Done last, so the setText above does not fire a watcher that is about to be replaced.
        removeAndAddTextChangedListener();
    }

    /**
     * Every edit goes through this watcher. It holds no state of its own and reads the enclosing
     * view's fields.
     */
    class JndTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit clears the error line. Within one second of an earlier clear, the throttle
            // in setErrorHint skips this call.
            setErrorHint("");
            String trim = s.toString();
            // The clear button appears only for non-empty text while the widget is enabled.
            if (trim.length() > 0 && isEnabled()) {
                mBtnClose.setVisibility(View.VISIBLE);
            } else {
                mBtnClose.setVisibility(View.GONE);
            }
            // The watcher is detached around setText so the rewrite does not re-enter
            // onTextChanged. If the stored text ends up shorter than trim, the caret is clamped to
            // the stored length so setSelection stays in range.
            if (trim.contains("（")) {
                trim = trim.replace("（", "(");
                mInputText.removeTextChangedListener(jndTextWatcher);
                mInputText.setText(trim);
                mInputText.addTextChangedListener(jndTextWatcher);
                if (trim.length() > mInputText.getInputText().length()) {
                    mInputText.setSelection(mInputText.getInputText().length());
                } else {
                    mInputText.setSelection(trim.length());
                }
            }
            if (trim.contains("）")) {
                trim = trim.replace("）", ")");
                mInputText.removeTextChangedListener(jndTextWatcher);
                mInputText.setText(trim);
                mInputText.addTextChangedListener(jndTextWatcher);
                if (trim.length() > mInputText.getInputText().length()) {
                    mInputText.setSelection(mInputText.getInputText().length());
                } else {
                    mInputText.setSelection(trim.length());
                }
            }
            if (mOnTextChange != null) {
                // In decimal mode a lone "." is reported as "", so listeners never try to parse
                // it. The original start, before and count values are passed on even after a
                // parenthesis rewrite.
                if (mInputText.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                        && ".".equals(trim.trim())) {
                    mOnTextChange.onTextChange("", start, before, count);
                } else {
                    mOnTextChange.onTextChange(trim.trim(), start, before, count);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!isStartWithO) {
                String str = s.toString();
                // Only a whole text of exactly "0" is cleared, so typing "0" first is blocked but
                // pasting "05" is kept. s.clear() then fires the watcher again with empty text.
                if (s.toString().length() == 1 && "0".equals(str)) {
                    s.clear();
                }
            }
        }
    }

    /**
     * Kept as one instance so it can be removed later. It is null until onRefresh or
     * setOnTextChangeByRemove creates it.
     */
    private JndTextWatcher jndTextWatcher;

    private void removeAndAddTextChangedListener() {
        // The old watcher is removed first so two watchers never handle the same edit.
        mInputText.removeTextChangedListener(jndTextWatcher);
        jndTextWatcher = new JndTextWatcher();
        mInputText.addTextChangedListener(jndTextWatcher);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setClick();
            setEdit(true);
            setBackgroundResource(R.drawable.edittext_round_background);
        } else {
            // When disabled, the clear button is hidden and the input can neither take focus nor
            // show a caret.
            setOnClickListener(null);
            mBtnClose.setVisibility(View.GONE);
            setEdit(false);
            setBackgroundResource(R.drawable.edittext_round_background_enable);
        }
    }

    /**
     * 密码隐藏显示按钮
     */
    private ImageView mBtnEye;
    /**
     * 清空文本按钮
     */
    private ImageView mBtnClose;

    private XEditText mInputText;
    private TextView mTvTitle;
    private TextView mTvFill;
    private TextView mTvErrorHint;
    private CardViewButton mCardViewButton;

    /**
     * 删除按钮
     */
    public void setBtnClose(boolean isClose) {
        if (isClose) {
            mBtnClose.setVisibility(VISIBLE);
        } else {
            mBtnClose.setVisibility(View.GONE);
        }
    }

    /**
     * 设置输入框是否可编辑、可聚焦
     *
     * @param isEdit boolean
     */
    public void setEdit(boolean isEdit) {
        // All four flags change together, so a read-only field neither takes focus by touch nor
        // shows a cursor.
        getInputText().setFocusable(isEdit);
        getInputText().setEnabled(isEdit);
        getInputText().setFocusableInTouchMode(isEdit);
        getInputText().setCursorVisible(isEdit);
    }

    public XEditText getInputText() {
        return mInputText;
    }

    /**
     * 设置最大输入字符长度
     *
     * @param length
     */
    public void setMaxLengthFilter(int length) {
        getInputText().setMaxLengthFilter(length);
    }

    /**
     * 设置最大值和保留小数点的位数
     *
     * @param max          最大值
     * @param decimal_Num 保留小数点位数
     */
    public void setMaxmumFilter(long max, int decimal_Num) {
        getInputText().setMaxmumFilter(max, decimal_Num);
    }

    public void setMaxmumFilter(BigDecimal max, int decimal_Num) {
        getInputText().setMaxmumFilter(max, decimal_Num);
    }

    /**
     * 设置保留小数点的位数
     *
     * @param decimal_Num 保留小数点位数
     */
    public void setDecimalFilter(int decimal_Num) {

        getInputText().setDecimalFilter(decimal_Num);

    }

    public CardViewButton getmCardViewButton() {
        return mCardViewButton;
    }

    /**
     * 获取输入内容
     *
     * @return 输入字符串
     */
    public String getText() {
        // The returned text is trimmed, so "  12 " gives "12" and text made only of spaces counts
        // as empty in the checks.
        if (mInputText.getText() == null) {
            return "";
        } else {
            return mInputText.getText().toString().trim();
        }
    }

    /**
     * 显示错误提示，空字符串则隐藏
     *
     * @param hint 提示文字
     */
    public void setErrorHint(String hint) {
        // The hint must not be null, since it is dereferenced here. A repeat of the same hint is
        // dropped if it comes within 1000 ms of the last recorded time. For example, "A" at 0 ms
        // is shown and recorded as the last hint; "A" at 500 ms finds the time still 0, stores 500
        // and is shown; "A" at 1200 ms gives 700 ≤ 1000 and is dropped; "A" at 1600 ms gives 1100
        // and is shown. A different hint updates only mLastErrorHint and leaves the time as it is.
        if (hint.equals(mLastErrorHint)) {
            long now = System.currentTimeMillis();
            if (mLastErrorHintTime == 0L) {
                mLastErrorHintTime = now;
            } else {
                // 同一提示一秒内不重复显示
                if (now - mLastErrorHintTime <= 1000L) {
                    return;
                }
                mLastErrorHintTime = now;
            }
        } else {
            mLastErrorHint = hint;
        }
        mTvErrorHint.setText(hint);
        if (!TextUtils.isEmpty(hint)) {
            mTvErrorHint.setVisibility(View.VISIBLE);
            // A shake animation plays every time a non-empty hint is shown.
            DialogEffects.Shake.getAnimator().start(mTvErrorHint);
        } else {
            mTvErrorHint.setVisibility(View.GONE);
        }
    }

    /**
     * 校验输入内容不为空且不为0
     *
     * @return 是否通过
     */
    public boolean checkSelfEmptyOrZero() {
        // Messages use the full title text, not the label cut by buildErrorHint, so the title
        // "Amount(kg)" gives "Amount(kg)不能为空".
        String text = getText();
        CharSequence title = mTvTitle.getText();
        String s = "";
        if (title != null) {
            s = title.toString();
        }
        if (TextUtils.isEmpty(text)) {
            setErrorHint(String.format("%s不能为空", s));
            return false;
        }
        // Text that is not a number, such as a lone "." or "-", is treated as empty, so this
        // check suits numeric inputs only. compareTo ignores scale, so "0.00" is rejected as zero too.
        BigDecimal value;
        try {
            value = new BigDecimal(text);
        } catch (NumberFormatException e) {
            setErrorHint(String.format("%s不能为空", s));
            return false;
        }
        if (value.compareTo(BigDecimal.ZERO) == 0) {
            setErrorHint(String.format("%s不能为0", s));
            return false;
        }
        return true;
    }

    /**
     * 校验输入内容不为空
     *
     * @return 是否通过
     */
    public boolean checkSelfEmpty() {
        // Same empty check as checkSelfEmptyOrZero, with no numeric parsing, so any non-blank text
        // passes.
        String text = getText();
        CharSequence title = mTvTitle.getText();
        String s = "";
        if (title != null) {
            s = title.toString();
        }
        if (TextUtils.isEmpty(text)) {
            setErrorHint(String.format("%s不能为空", s));
            return false;
        }
        return true;
    }

    public void setText(String text) {
        // Any non-null value hides the error line directly, without going through setErrorHint or
        // its throttle. Null and empty both become "".
        if (text != null) {
            mTvErrorHint.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(text)) text = "";
        mInputText.setText(text);
    }

    /**
     * Unlike setText, this leaves the error line as it is and passes the value through unchanged.
     */
    public void setTextEmpty(String text) {
        mInputText.setText(text);
    }

    public void setHintText(String text) {
        mInputText.setHint(text);
    }

    /**
     * This sets the listener on the inner input, replacing the required-field listener that init
     * installed.
     */
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        mInputText.setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * An empty title hides the view but keeps its old text, which buildErrorHint and the check
     * messages still read.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
            mInputText.setTitle(title);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示必填标记
     *
     * @param fill 是否显示必填标记
     */
    public void setInputFill(boolean fill, String notice) {
        isFill = fill;
        if (notice != null) {
            mTvFill.setText(notice);
        }
        if (fill) {
            mTvFill.setVisibility(View.VISIBLE);
        } else {
            mTvFill.setVisibility(View.GONE);
        }
    }

    /**
     * 设置必填标记显示的文字
     *
     * @param text 字符串
     */
    public void setFillHint(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTvFill.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // The eye only works while isShowEye is set. Each click swaps the transformation and icon,
        // then flips isPasswordShow.
        if (v.getId() == R.id.btn_eye) {
            if (isShowEye) {
                if (isPasswordShow) {
                    mInputText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mBtnEye.setImageResource(R.drawable.icon_input_eye_open);
                } else {
                    mInputText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mBtnEye.setImageResource(R.drawable.icon_eye_input_close);
                }
                isPasswordShow = !isPasswordShow;
            }
        } else if (v.getId() == R.id.btn_close) {
            BaseActivity.handlerStop();
            // Clearing fires the watcher, so the error line is cleared and the OnTextChange
            // callback receives "".
            mInputText.setText("");
            mBtnClose.setVisibility(View.GONE);
            mInputText.requestFocus();
            KeyboardUtil.showKeyboard(mInputText);
        }
    }

    public ImageView getmBtnEye() {
        return mBtnEye;
    }

    /**
     * 设置是否显示密码显隐按钮
     *
     * @param showEye boolean
     */
    public void setShowEye(boolean showEye) {
        isShowEye = showEye;
        if (isShowEye) {
            mBtnEye.setVisibility(View.VISIBLE);
        } else {
            mBtnEye.setVisibility(View.GONE);
        }
    }

    /**
     * 密码是否显示
     *
     * @param passwordShow boolean
     */
    public void setPasswordShow(boolean passwordShow) {
        isPasswordShow = passwordShow;
    }

    /**
     * 失去焦点时请求接口校验输入内容是否唯一
     *
     * @param url      校验接口地址
     * @param args     请求参数
     * @param hintText 校验不通过时的提示
     * @param key      输入内容在请求参数中的键
     */
    public void checkOnly(String url, ArrayMap<String, Object> args, String hintText, String key) {
        // url and key must be non-empty, or IllegalArgumentException is thrown. The listener set
        // here replaces the required-field one.
        if (TextUtils.isEmpty(url))
            throw new IllegalArgumentException();
        if (TextUtils.isEmpty(key))
            throw new IllegalArgumentException();
        passErrorHint = hintText;
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // On the first blur the text is only recorded. If later text matches lastText,
                    // no request is sent, and the stored failure hint is shown again when the last
                    // check failed.
                    if (TextUtils.isEmpty(lastText)) {
                        lastText = getText();
                    } else {
                        if (lastText.equals(getText())) {
                            if (!isPassOnly)
                                setErrorHint(hintText);
                            return;
                        }
                    }
                    lastText = getText();
                    CharSequence title = mTvTitle.getText();
                    String s = "";
                    if (title != null) {
                        s = title.toString();
                    }
                    if (TextUtils.isEmpty(lastText)) {
                        setErrorHint(String.format("%s不能为空", s));
                    } else {
                        // The caller's map is changed in place, with the current text stored under
                        // key. No request is made while the view is detached.
                        args.put(key, lastText);
                        if (isAttachedToWindow())
                            goCheckOnly(url, args, hintText);
                    }
                }
            }
        });

    }

    private void goCheckOnly(String url, ArrayMap<String, Object> args, String hintText) {
        // Any earlier request is disposed first, so only the latest check's response can set
        // isPassOnly.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        disposable = OkGoUtil.postJson(url, new Gson().toJson(args), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<VerifyCode> responseData = new ResponseData<>(response.body(),
                        VerifyCode.class);
                // A response whose code is not 200 leaves isPassOnly unchanged, along with the
                // hint shown.
                if (responseData.getCode() == 200) {
                    VerifyCode data = responseData.getData();
                    isPassOnly = data.getSuccess();
                    if (!data.getSuccess()) {
                        setErrorHint(hintText);
                    }
                }
            }
        });
    }

    /**
     * Returns the stored check result while the text matches what was last checked, or before any
     * check, optionally re-showing the failure hint. Once the text has changed since the last
     * check, it returns true without checking.
     */
    public boolean isPassOnly(boolean showError) {
        if (TextUtils.isEmpty(lastText)) {
            if (!isPassOnly && showError)
                setErrorHint(passErrorHint);
            return isPassOnly;
        }
        if (getText().equals(lastText)) {
            if (!isPassOnly && showError)
                setErrorHint(passErrorHint);
            return isPassOnly;
        }
        return true;
    }

    public void setPassOnly(Boolean isPassOnly) {
        this.isPassOnly = isPassOnly;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing here stops a late response from updating a view that has left the window.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    public void setOnTextChange(OnTextChange onTextChange) {
        mOnTextChange = onTextChange;
    }

    /**
     * This re-attaches the same watcher instance once, whether or not removeTextChangedListener()
     * ran before.
     */
    public void setOnTextChangeByRemove(OnTextChange onTextChange) {
        this.mOnTextChange = onTextChange;
        if (jndTextWatcher == null) {
            jndTextWatcher = new JndTextWatcher();
        }
        mInputText.removeTextChangedListener(jndTextWatcher);
        mInputText.addTextChangedListener(jndTextWatcher);
    }


    /**
     * Receives the trimmed text, or "" for a lone "." in decimal mode.
     */
    public interface OnTextChange {
        /**
         * 输入框变化监听
         *
         * @param text   输入的文本
         * @param start  开始位置
         * @param before 被替换的字符数
         * @param count  新增的字符数
         */
        void onTextChange(String text, int start, int before, int count);
    }

    /**
     * When this is null, edits still pass through the watcher but no callback is made.
     */
    private OnTextChange mOnTextChange;

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        mInputText.setOnEditorActionListener(onEditorActionListener);
    }

    /**
     * With the watcher detached, edits skip error clearing, clear-button toggling, parenthesis
     * rewriting and the callback, until setOnTextChangeByRemove or onRefresh attaches one again.
     */
    public void removeTextChangedListener() {
        mInputText.removeTextChangedListener(jndTextWatcher);
    }

    public void setStartWithO(boolean startWithO) {
        isStartWithO = startWithO;
    }

    public void isWeightInput() {
        setStartWithO(true);
        // Allows a leading zero, with a maximum of 10000 and 5 decimal places.
        getInputText().setMaxmumFilter(new BigDecimal(10000), 5);
    }

    public void isNumberInput() {
        // Whole numbers only, with a maximum of 100000000, and a lone "0" is cleared as it is
        // typed.
        setStartWithO(false);
        getInputText().setMaxmumFilter(new BigDecimal(100000000), 0);
    }

    public void isNumberInput(int max) {
        setStartWithO(false);
        getInputText().setMaxmumFilter(new BigDecimal(max), 0);
    }


    public void setImeOptions(String title, int imeAction) {
        mInputText.setImeActionLabel(title, imeAction);
        mInputText.setImeOptions(imeAction);
        mInputText.setSingleLine(true);
        // This also forces single-line integer input, replacing any XML inputType, so the
        // watcher's decimal "." case no longer matches.
        mInputText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
