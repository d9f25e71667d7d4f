/*
 * Builds one horizontal table row at runtime: each add call appends cells, either bordered text
 * labels or inflated numeric input fields with a clear button, and every cell gets zero width and
 * weight 1 so the row splits evenly. Input cells report text in two ways. The overloads that take
 * an Action0 use that callback. The rest share the row-level inputCallback and focusChange, set
 * through onInputCall and onFocusChangeListener and read only when an event fires, so they may be
 * registered before or after cells are added. Cells go in through addViewInLayout, which does not
 * request a layout pass, so they appear on the next layout of the row or its parent.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.bumptech.glide.Glide;
import com.raltelin.asenbase.BaseActivity;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;

import java.math.BigDecimal;

public class RecyclerViewTable extends LinearLayout {
    /**
     * The fields mBtnClose and unit are overwritten by every edit method that assigns them. They
     * always refer to the views of the most recently added such cell, and setUnitGone acts on
     * those views. EdTextWatcher keeps the button that was current when it was created.
     */
    private Context mContext;
    private ImageView mBtnClose;
    /**
     * Shared by every cell that has an EdTextWatcher and called on each text change, including the
     * empty string a clear button produces; while null, changes go unreported.
     */
    private Action0<String> inputCallback;
    private TextView unit;
    /**
     * Shared by every field-setting edit cell and called on focus loss and on clear; those cells
     * pass "0" instead of an empty string.
     */
    private Action0<String> focusChange;

    public RecyclerViewTable(Context context) {
        this(context, null);
    }

    public RecyclerViewTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewTable(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * Every shorter constructor ends here; the four-argument LinearLayout constructor needs API
     * level 21 or later.
     */
    public RecyclerViewTable(Context context, AttributeSet attrs, int defStyle, int style) {
        super(context, attrs, defStyle, style);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        setOrientation(HORIZONTAL);
        // These params only hold until a parent adds the row with params of its own, which replace
        // them.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

    /**
     * Appends one label per title, in order; a null or empty array adds nothing. The last label
     * gets a different border-side code than the others, and the code goes straight to
     * BorderTextView.
     */
    public void addTextViews(String... titles){
        if (titles != null && titles.length > 0){
            for (int i = 0; i < titles.length; i++) {
                BorderTextView textView = new BorderTextView(mContext);
                textView.setBackground(null);
                if (i == titles.length -1){
                    //最后1个
                    textView.setDrawLineSite(11);
                }else{
                    textView.setDrawLineSite(7);
                }
                textView.setTextSize(14);
                textView.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor)));
                textView.setText(titles[i]);
                textView.setGravity(Gravity.CENTER);
                // Zero width with weight 1 gives each cell an equal share; with four cells, each
                // gets a quarter of the row.
                LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                textView.setPadding(0,10,0,10);
                layoutParams.weight = 1;
                layoutParams.gravity = Gravity.CENTER;
                // setPadding replaces all four sides, so this reset clears any negative edge set
                // earlier by addTextView(value, true), addTextViewAll or the isFocus edit
                // overload.
                setPadding(0, 0, 0, 0);
                addViewInLayout(textView, getChildCount(), layoutParams);
            }
        }
    }

    /**
     * Same steps as the String overload, but the label keeps the spans of each SpannableString.
     */
    public void addTextViews(SpannableString... spannableStrings){
        if (spannableStrings != null && spannableStrings.length > 0){
            for (int i = 0; i < spannableStrings.length; i++) {
                BorderTextView textView = new BorderTextView(mContext);
                textView.setBackground(null);
                if (i == spannableStrings.length -1){
                    //最后1个
                    textView.setDrawLineSite(11);
                }else{
                    textView.setDrawLineSite(7);
                }
                textView.setTextSize(14);
                textView.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor)));
                textView.setText(spannableStrings[i]);
                textView.setGravity(Gravity.CENTER);
                LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                textView.setPadding(0,10,0,10);
                layoutParams.weight = 1;
                layoutParams.gravity = Gravity.CENTER;
                setPadding(0, 0, 0, 0);
                addViewInLayout(textView, getChildCount(), layoutParams);
            }
        }
    }

    /**
     * Adds a label that is not last, so the row padding is left as it is.
     */
    public void addTextView(String value){
        addTextView(value, false);
    }

    /**
     * Unlike addTextViews, this adds one label per call, and the caller marks the last one through
     * isLast.
     */
    public void addTextView(String value, boolean isLast){
        BorderTextView textView = new BorderTextView(mContext);
        textView.setDrawLineSite(2);
        textView.setTextSize(14);
        textView.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor)));
        // A null or empty value leaves the label blank, yet it still takes its share of the width.
        if(!TextUtils.isEmpty(value)){
            textView.setText(value);
        }
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(10,20,10,20);
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        // Shifts the row's right padding to -2 pixels; because all four sides are replaced, a left
        // offset from addTextViewAll is cleared.
        if (isLast){
            setPadding(0, 0, -2, 0);
        }
        addViewInLayout(textView, getChildCount(), layoutParams);
    }

    /**
     * Returns the new label so the caller can restyle it or change its text later.
     */
    public BorderTextView addTextViewLeftLine(String value){
        BorderTextView textView = new BorderTextView(mContext);
        textView.setDrawLineSite(4);
        textView.setTextSize(14);
        textView.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor)));
        if(!TextUtils.isEmpty(value)){
            textView.setText(value);
        }
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(10,20,10,20);
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        addViewInLayout(textView, getChildCount(), layoutParams);
        return textView;
    }

    /**
     * new BigDecimal(double) keeps the exact binary value. For example, 0.1 becomes
     * 0.1000000000000000055511151231257827021181583404541015625 and goes to the maximum filter in
     * that form.
     */
    public void addEditText(String value, double floatStartValue, int maxDecimalDigit){
        addEditText(value, new BigDecimal(floatStartValue), maxDecimalDigit, null);
    }

    public void addEditText(String value, BigDecimal floatStartValue, int maxDecimalDigit ){
        addEditText(value, floatStartValue, maxDecimalDigit, null);
    }

    /**
     * Routes to the title overload, so this cell updates the unit and mBtnClose fields and uses
     * the shared callbacks.
     */
    public void addEditText(String value, double floatStartValue, int maxDecimalDigit, String title){
        addEditText(value, new BigDecimal(floatStartValue), maxDecimalDigit, title);
    }

    /**
     * Builds a cell that reports only to its own action0, never to inputCallback or focusChange.
     */
    public void addEditText(String value, BigDecimal startValue, int maxDecimalDigit, boolean isLastLine, Action0<String> action0 ){
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.table_textview_editext, null);
        // These locals hide the fields of the same names, so this method leaves unit and mBtnClose
        // unchanged, and setUnitGone never reaches this cell.
        TextView unit = rootView.findViewById(R.id.unit);
        ImageView mBtnClose = rootView.findViewById(R.id.btn_close);
        View v = rootView.findViewById(R.id.view);

        XEditText text = rootView.findViewById(R.id.text);
        text.setTextSize(14);
        text.setHint("请输入");
        text.setHintTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.hintTextColor)));
        text.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor)));
        // The text is set before any listener is attached, so a starting value is not reported to
        // action0.
        if(!TextUtils.isEmpty(value)){
            text.setText(value);
            mBtnClose.setVisibility(VISIBLE);
        }
        unit.setVisibility(GONE);
        // The layout's extra view is shown only for the last line.
        v.setVisibility(isLastLine ? VISIBLE : GONE);
        // With zero digits, the input type stays as inflated and only a ten-character limit
        // applies. Otherwise a decimal keyboard is set, and a null startValue picks the digit-only
        // filter instead of the maximum filter.
        if (maxDecimalDigit != 0){
            text.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            if (startValue == null){
                text.setDecimalFilter(maxDecimalDigit);
            }else{
                text.setMaxmumFilter(startValue, maxDecimalDigit);
            }
        }else{
            text.setMaxLengthFilter(10);
        }
        text.setTitle("");
        // setText("") first runs afterTextChanged, which hides the button and calls action0 with
        // "". This click then calls action0 with "" again, so the callback receives the empty
        // string twice.
        mBtnClose.setOnClickListener(v1 -> {
            text.setText("");
            if (action0 != null){
                action0.call("");
            }
            BaseActivity.handlerStop();
        });
        // On focus loss, reports the current text, or an empty string when the field is blank.
        text.setOnFocusChangeListener((v12, hasFocus) -> {
            if (!hasFocus){
                if (action0 != null){
                    action0.call(!TextUtils.isEmpty(text.getText().toString()) ? text.getText().toString(): "");
                }
            }
        });
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field has text, and this runs on every
                // edit, including programmatic ones after setup.
                if (s.toString().length() > 0){
                    mBtnClose.setVisibility(VISIBLE);
                }else{
                    mBtnClose.setVisibility(GONE);
                }
                if (action0 != null) {
                    action0.call(s.toString());
                }
                BaseActivity.handlerStop();
            }
        });
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        addViewInLayout(rootView, getChildCount(), layoutParams);
    }

    /**
     * Text-only variant: the input type is not changed, and maxLength caps the character count.
     */
    public void addEditText(String value, boolean isLastLine, int maxLength, Action0<String> action0 ){
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.table_textview_editext, null);
        TextView unit = rootView.findViewById(R.id.unit);
        ImageView mBtnClose = rootView.findViewById(R.id.btn_close);
        View v = rootView.findViewById(R.id.view);

        XEditText text = rootView.findViewById(R.id.text);
        text.setTextSize(14);
        text.setHint("请输入");
        text.setHintTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.hintTextColor)));
        text.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor)));
        if(!TextUtils.isEmpty(value)){
            text.setText(value);
            mBtnClose.setVisibility(VISIBLE);
        }
        unit.setVisibility(GONE);
        v.setVisibility(isLastLine ? VISIBLE : GONE);
        text.setMaxLengthFilter(maxLength);
        text.setTitle("");
        mBtnClose.setOnClickListener(v1 -> {
            text.setText("");
            if (action0 != null){
                action0.call("");
            }
            BaseActivity.handlerStop();
        });
        text.setOnFocusChangeListener((v12, hasFocus) -> {
            if (!hasFocus){
                if (action0 != null){
                    action0.call(!TextUtils.isEmpty(text.getText().toString()) ? text.getText().toString(): "");
                }
            }
        });
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0){
                    mBtnClose.setVisibility(VISIBLE);
                }else{
                    mBtnClose.setVisibility(GONE);
                }
                if (action0 != null) {
                    action0.call(s.toString());
                }
                BaseActivity.handlerStop();
            }
        });
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        addViewInLayout(rootView, getChildCount(), layoutParams);
    }

    /**
     * The only edit variant that sets a hint and can label the unit view. A null or empty title
     * leaves the unit text from the layout, and unit stays visible here, unlike in the Action0
     * variants.
     */
    public void addEditText(String value, BigDecimal startValue, int maxDecimalDigit, String title){
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.table_textview_editext, null);
        // Assigning the fields makes this cell the target of setUnitGone and of the EdTextWatcher
        // created below.
        unit = rootView.findViewById(R.id.unit);
        mBtnClose = rootView.findViewById(R.id.btn_close);
        // Glide ties the icon load to this view, so the request follows the row's lifecycle.
        Glide.with(this).load(R.drawable.icon_empty_input).into(mBtnClose);
        XEditText text = rootView.findViewById(R.id.text);
        text.setTextSize(14);
        text.setHint("请输入");
        text.setHintTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.hintTextColor)));
        text.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor)));
        if(!TextUtils.isEmpty(value)){
            text.setText(value);
            mBtnClose.setVisibility(VISIBLE);
        }
        if(!TextUtils.isEmpty(title)){
            unit.setText(title);
        }
        // Zero digits switches to a plain number keyboard with the integer filter (argument 1) and
        // ignores startValue. Any other value allows decimals, bounded by the maximum filter.
        if (maxDecimalDigit != 0){
            text.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            text.setMaxmumFilter(startValue, maxDecimalDigit);
        }else{
            text.setInputType(InputType.TYPE_CLASS_NUMBER);
            text.setIntergerFilter(1);
        }
        text.setTitle("");
        // setText("") first runs EdTextWatcher, which hides the button and sends "" to
        // inputCallback. The field is then empty, so focusChange receives "0".
        mBtnClose.setOnClickListener(v -> {
            text.setText("");
            if (focusChange != null){
                focusChange.call(!TextUtils.isEmpty(text.getText().toString()) ? text.getText().toString(): "0");
            }
            BaseActivity.handlerStop();
        });
        // A blank field is reported as "0", so focusChange always gets a non-empty string.
        text.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus){
                if (focusChange != null){
                    focusChange.call(!TextUtils.isEmpty(text.getText().toString()) ? text.getText().toString(): "0");
                }
            }
        });
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        // Created after mBtnClose is assigned above, so the watcher captures this cell's button
        // and not an earlier one.
        text.addTextChangedListener(new EdTextWatcher());
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        addViewInLayout(rootView, getChildCount(), layoutParams);
    }

    /**
     * Range variant: no hint is set here, so any hint comes from the inflated layout.
     */
    public void addEditText(String value, BigDecimal startValue, BigDecimal endValue, int maxDecimalDigit ){
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.table_textview_editext, null);
        unit = rootView.findViewById(R.id.unit);
        mBtnClose = rootView.findViewById(R.id.btn_close);
        Glide.with(this).load(R.drawable.icon_empty_input).into(mBtnClose);
        XEditText text = rootView.findViewById(R.id.text);
        text.setTextSize(14);
        text.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor)));
        if(!TextUtils.isEmpty(value)){
            text.setText(value);
            mBtnClose.setVisibility(VISIBLE);
        }

        if (maxDecimalDigit != 0){
            text.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            // The range filter takes endValue first and startValue second, the reverse of this
            // method's parameter order.
            text.setValueRangeFloatBigDecimalFilter(endValue, startValue, maxDecimalDigit);
        }else{
            text.setInputType(InputType.TYPE_CLASS_NUMBER);
            // With zero digits, the range is ignored and only the integer filter applies.
            text.setIntergerFilter(1);
        }
        text.setTitle("");
        mBtnClose.setOnClickListener(v -> {
            text.setText("");
            if (focusChange != null){
                focusChange.call(!TextUtils.isEmpty(text.getText().toString()) ? text.getText().toString(): "0");
            }
            BaseActivity.handlerStop();
        });
        text.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus){
                if (focusChange != null){
                    focusChange.call(!TextUtils.isEmpty(text.getText().toString()) ? text.getText().toString(): "0");
                }
            }
        });
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        text.addTextChangedListener(new EdTextWatcher());
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        addViewInLayout(rootView, getChildCount(), layoutParams);
    }

    /**
     * Always uses a decimal keyboard and the range filter, even when maxDecimalDigit is zero,
     * unlike the range variant of addEditText.
     */
    public void addLitmitEditText(String value, BigDecimal startValue, BigDecimal endValue, int maxDecimalDigit ){
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.table_textview_editext, null);
        unit = rootView.findViewById(R.id.unit);
        mBtnClose = rootView.findViewById(R.id.btn_close);
        Glide.with(this).load(R.drawable.icon_empty_input).into(mBtnClose);
        XEditText text = rootView.findViewById(R.id.text);
        text.setTextSize(14);
        text.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor)));
        if(!TextUtils.isEmpty(value)){
            text.setText(value);
            mBtnClose.setVisibility(VISIBLE);
        }

        text.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        text.setValueRangeFloatBigDecimalFilter(endValue, startValue, maxDecimalDigit);
        text.setTitle("");
        mBtnClose.setOnClickListener(v -> {
            text.setText("");
            if (focusChange != null){
                focusChange.call(!TextUtils.isEmpty(text.getText().toString()) ? text.getText().toString(): "0");
            }
            BaseActivity.handlerStop();
        });
        text.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus){
                if (focusChange != null){
                    focusChange.call(!TextUtils.isEmpty(text.getText().toString()) ? text.getText().toString(): "0");
                }
            }
        });
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        text.addTextChangedListener(new EdTextWatcher());
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        addViewInLayout(rootView, getChildCount(), layoutParams);
    }

    /**
     * Same steps as addLitmitEditText, but returns the field so the caller can read or set its
     * value directly.
     */
    public XEditText addAndGetLitmitEditText(String value, BigDecimal startValue, BigDecimal endValue, int maxDecimalDigit){
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.table_textview_editext, null);
        unit = rootView.findViewById(R.id.unit);
        mBtnClose = rootView.findViewById(R.id.btn_close);
        Glide.with(this).load(R.drawable.icon_empty_input).into(mBtnClose);
        XEditText text = rootView.findViewById(R.id.text);
        text.setTextSize(14);
        text.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor)));
        if(!TextUtils.isEmpty(value)){
            text.setText(value);
            mBtnClose.setVisibility(VISIBLE);
        }
        text.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        text.setValueRangeFloatBigDecimalFilter(endValue, startValue, maxDecimalDigit);
        text.setTitle("");
        mBtnClose.setOnClickListener(v -> {
            text.setText("");
            if (focusChange != null){
                focusChange.call(!TextUtils.isEmpty(text.getText().toString()) ? text.getText().toString(): "0");
            }
            BaseActivity.handlerStop();
        });
        text.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus){
                if (focusChange != null){
                    focusChange.call(!TextUtils.isEmpty(text.getText().toString()) ? text.getText().toString(): "0");
                }
            }
        });
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        text.addTextChangedListener(new EdTextWatcher());
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        addViewInLayout(rootView, getChildCount(), layoutParams);
        return text;
    }

    /**
     * The child at index must be a label added by one of the text methods. An edit cell fails the
     * cast, and an out-of-range index gives null from getChildAt.
     */
    public void viewPostInvalidate(int index, String string){
        BorderTextView textView = (BorderTextView) getChildAt(index);
        // Resets the border-side code to the one addTextView uses, replacing any code set by
        // addTextViews or addTextViewAll.
        textView.setDrawLineSite(2);
        textView.setTextSize(14);
        textView.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor)));
        // A null or empty string keeps the label's previous text instead of clearing it.
        if(!TextUtils.isEmpty(string)){
            textView.setText(string);
        }
        textView.setGravity(Gravity.CENTER);
        postInvalidate();
    }

    /**
     * One instance is attached per edit cell. It keeps the button inflated alongside its own
     * field. It reports text from onTextChanged, before afterTextChanged runs.
     */
    class EdTextWatcher implements TextWatcher{
        /**
         * Copied from the outer field when the watcher is constructed, so each add method must
         * assign mBtnClose before it calls new EdTextWatcher().
         */
        private final ImageView btnClose = mBtnClose;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().length() > 0){
                btnClose.setVisibility(VISIBLE);
            }else{
                btnClose.setVisibility(GONE);
            }
            // Every such cell calls the same callback with only the string, so the callback alone
            // cannot tell which cell changed.
            if (inputCallback != null) {
                inputCallback.call(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Replaces any earlier callback, and every existing cell uses the new one from its next
     * change; passing null stops the reports.
     */
    public void onInputCall(Action0<String> action0) {
        this.inputCallback = action0;
    }

    /**
     * unit is null until a field-setting edit method has run, so calling this earlier throws
     * NullPointerException. After that, it hides only the most recently added such cell's unit.
     */
    public void setUnitGone() {
        unit.setVisibility(GONE);
    }

    /**
     * Replaces any earlier callback for all field-setting edit cells at once, since each listener
     * reads the field when it fires.
     */
    public void onFocusChangeListener(Action0<String> action0){
        this.focusChange = action0;
    }

    /**
     * Shifts the row's left padding to -2 pixels; a later addTextViews call or the isFocus edit
     * overload replaces it.
     */
    public void addTextViewAll(String value){
        BorderTextView textView = new BorderTextView(mContext);
        textView.setDrawLineSite(9);
        textView.setTextSize(14);
        textView.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor)));
        if(!TextUtils.isEmpty(value)){
            textView.setText(value);
        }
        setPadding(-2, 0, 0, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(10,20,10,20);
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        addViewInLayout(textView, getChildCount(), layoutParams);
    }

    /**
     * Both branches apply the same range filter and differ only in keyboard type. isFocus does not
     * change any step here.
     */
    public void addEditText(String value, BigDecimal startValue, BigDecimal endValue, int maxDecimalDigit, boolean isFocus){
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.table_textview_editext, null);
        unit = rootView.findViewById(R.id.unit);
        mBtnClose = rootView.findViewById(R.id.btn_close);
        Glide.with(this).load(R.drawable.icon_empty_input).into(mBtnClose);
        XEditText text = rootView.findViewById(R.id.text);
        text.setTextSize(14);
        text.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor)));
        if(!TextUtils.isEmpty(value)){
            text.setText(value);
            mBtnClose.setVisibility(VISIBLE);
        }

        if (maxDecimalDigit != 0){
            text.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            text.setValueRangeFloatBigDecimalFilter(endValue, startValue, maxDecimalDigit);
        }else{
            text.setInputType(InputType.TYPE_CLASS_NUMBER);
            // With zero digits, the range filter receives 0 as its decimal-digit limit, while the
            // keyboard allows whole numbers only.
            text.setValueRangeFloatBigDecimalFilter(endValue, startValue, maxDecimalDigit);
        }
        text.setTitle("");
        mBtnClose.setOnClickListener(v -> {
            text.setText("");
            if (focusChange != null){
                focusChange.call(!TextUtils.isEmpty(text.getText().toString()) ? text.getText().toString(): "0");
            }
            BaseActivity.handlerStop();
        });
        text.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus){
                if (focusChange != null){
                    focusChange.call(!TextUtils.isEmpty(text.getText().toString()) ? text.getText().toString(): "0");
                }
            }
        });
        // Sets the row's right padding to -2 pixels, and because all four sides are replaced, this
        // also clears a left offset from addTextViewAll.
        setPadding(0, 0, -2, 0);
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        text.addTextChangedListener(new EdTextWatcher());
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        addViewInLayout(rootView, getChildCount(), layoutParams);
    }
}
