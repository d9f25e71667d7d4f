/*
 * A titled multi-line input box with a required marker, an error hint, a clear button and a
 * text-change callback. init inflates the layout and reads the XML attributes, then onRefresh
 * applies text, hint and input type and installs the watcher. When a required field loses focus,
 * an ErrorHintContext built from the title text and the input decides whether an error hint is
 * shown. Any text change clears the hint, toggles the clear button and forwards the trimmed text
 * to OnTextChange. setEnabled detaches or reattaches the watcher and switches editing and the
 * background.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.animset.util.DialogEffects;
import com.base.tools.ScreenShotUtil;
import com.base.tools.common.KeyboardUtil;
import com.bumptech.glide.Glide;
import com.raltelin.asenbase.BaseActivity;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.resources.R;
import com.drarovia.resources.errorhintstrategy.ErrorHintContext;

import skin.support.widget.SkinCompatLinearLayout;

public class JndMultiLineEditTextView extends SkinCompatLinearLayout implements View.OnClickListener {

    private XEditText mInputText;
    private TextView mTvTitle;
    private TextView mTvFill;
    private TextView mTvErrorHint;
    private ImageView mBtnClose;
    private LinearLayout mContainer;
    private String hintText = "";
    /**
     * Replaced by the ml_inputType attribute when present.
     */
    private int inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE;
    private boolean isErrorHintShow = false;
    private String errorHint = "";
    private String text = "";
    /**
     * Zero or negative means no maximum length filter is installed.
     */
    private int textLen = 0;
    private boolean isFill =false;
    /**
     * Created on the first focus loss and reused afterwards, with its input and title refreshed
     * each time.
     */
    private ErrorHintContext hintContext;
    public JndMultiLineEditTextView(Context context) {
        this(context,null);
    }

    public JndMultiLineEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public JndMultiLineEditTextView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs,defStyleAttr);
        init(context,attrs);

    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_jnd_multi_line_edit_text, this, true);

        mContainer = (LinearLayout) findViewById(R.id.container);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvFill = (TextView) findViewById(R.id.tv_fill);
        mTvErrorHint = (TextView) findViewById(R.id.tv_error_hint);
        mInputText = (XEditText) findViewById(R.id.input_text);
        mBtnClose = (ImageView) findViewById(R.id.btn_close);
        Glide.with(this).load(R.drawable.icon_empty_input).into(mBtnClose);
        setClickable(true);



        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JndMultiLineEditTextView);
        // getString returns null for absent attributes, so these fields may hold null instead of
        // their "" defaults.
        hintText = ta.getString(R.styleable.JndMultiLineEditTextView_ml_hint);
        inputType = ta.getInt(R.styleable.JndMultiLineEditTextView_ml_inputType, inputType);
        isErrorHintShow = ta.getBoolean(R.styleable.JndMultiLineEditTextView_ml_isErrorHint, isErrorHintShow);
        errorHint = ta.getString(R.styleable.JndMultiLineEditTextView_ml_errorHint);
        text = ta.getString(R.styleable.JndMultiLineEditTextView_ml_text);
        textLen = ta.getInt(R.styleable.JndMultiLineEditTextView_ml_textLen, textLen);
        isFill=ta.getBoolean(R.styleable.JndMultiLineEditTextView_ml_isFill,isFill);
        String fillhint=ta.getString(R.styleable.JndMultiLineEditTextView_ml_fillHint);
        if (textLen > 0) {
            getInputText().setMaxLengthFilter(textLen);
        }
        String title = ta.getString(R.styleable.JndMultiLineEditTextView_ml_title);
        ta.recycle();

        // The title is given to both the XEditText and the visible title label.
        if (title != null) {
            mInputText.setTitle(title);
            setTitle(title);
        }
        setInputFill(isFill,null);
        if(fillhint!=null){
            setFillHint(fillhint);
        }
        // Installed before onRefresh, so the focus listener exists before the first text is set.
        setNormalFocusChangeListener();
        onRefresh();
    }

    //设置标题
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
            mInputText.setTitle(title);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }

    }

    //是否必填 红色字体提醒
    public void setInputFill(boolean isFill,String res) {
        this.isFill=isFill;
        if(res!=null){
            mTvFill.setText(res);
        }
        if(isFill){
            mTvFill.setVisibility(VISIBLE);
        }else{
            mTvFill.setVisibility(GONE);
        }
    }
    //设置“必填”提示文本
    public void setFillHint(String fillhint) {
        if (!TextUtils.isEmpty(fillhint)) {
            mTvFill.setText(fillhint);
        }
    }

    private  void setNormalFocusChangeListener(){
        mInputText.setOnFocusChangeListener((v, hasFocus) -> {
            // Runs only when a required field loses focus; gaining focus, or losing it on an
            // optional field, goes to the else branch.
            if(!hasFocus && isFill) {

                buildErrorHint();
                if(hintContext==null){

                    int mErrorHintType=mInputText.getErrorHintType();
                    // A title containing that keyword forces hint type 3 regardless of the
                    // XEditText's own type.
                    if(errorHint.contains("身份证")){
                        mErrorHintType=3;
                    }

                    hintContext = new ErrorHintContext(errorHint, mInputText.getInputText(),mErrorHintType);
                }
                hintContext.setInputStr(mInputText.getInputText());
                hintContext.setTitle(errorHint);
                String hint = hintContext.getErrorHint();
                if(!TextUtils.isEmpty(hint)){
                    int width = mContainer.getWidth();
                    // Container width is converted to dp; narrower than 200dp shows a short fixed
                    // prompt instead of the full hint.
                    int widthpx=ScreenShotUtil.px2dip(BaseApp.getInstance(),width);
                    if(widthpx<200){
                        setErrorHint("请输入");
                    }else{
                        setErrorHint(hint);
                    }
                }
            }else{
                Editable mEditable=mInputText.getText();
                if(mEditable!=null){
                    // Puts the cursor at the end of the existing text.
                    mInputText.setSelection(mEditable.length());
                }
            }
        });
    }

    private void buildErrorHint() {
        String title = mTvTitle.getText().toString();
        String reg = "(";
        // Cuts the title at the first ASCII "(": "Phone(mobile)" gives "Phone"; with no "(" the
        // whole title is used.
        int index = title.indexOf(reg);
        if(index != -1){
            errorHint= title.substring(0, index);
        }else{
            errorHint = title;
        }
    }

    //设置必填提醒提醒文本
    public void setErrorHint(String str){
        mTvErrorHint.setText(str);
        if(!TextUtils.isEmpty(str)){
            mTvErrorHint.setVisibility(VISIBLE);
            // A non-empty hint is shown and shaken each time it is set; an empty one hides the
            // label.
            DialogEffects.Shake.getAnimator().start(mTvErrorHint);
        }else{
            mTvErrorHint.setVisibility(GONE);
        }
    }

    public void onRefresh() {

        mInputText.setText(text);
        mInputText.setHint(hintText);
        mInputText.setInputType(inputType);
        // Shows errorHint straight from the ml_errorHint attribute.
        if(isErrorHintShow){
            setErrorHint(errorHint);
        }
        mBtnClose.setOnClickListener(this);
        // Replaces any previous watcher so onRefresh can be called repeatedly without duplicate
        // callbacks.
        removeAndAddTextChangedListener();
    }



    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(enabled) {
            removeAndAddTextChangedListener();
            setEdit(true);
            setBackgroundResource(R.drawable.edittext_round_background);
        }else{
            // Disabling removes the watcher, so text changes made while disabled neither toggle
            // the clear button nor reach OnTextChange.
            setOnClickListener(null);
            removeTextChangedListener();
            mBtnClose.setVisibility(INVISIBLE);
            setEdit(false);
            setBackgroundResource(R.drawable.edittext_round_background_enable);
        }
    }

    //设置输入框能否编辑
    public void setEdit(boolean isEdit) {
        getInputText().setFocusable(isEdit);
        getInputText().setEnabled(isEdit);
        getInputText().setFocusableInTouchMode(isEdit);
        getInputText().setCursorVisible(isEdit);
    }

    public XEditText getInputText() {
        return mInputText;
    }

    //获取输入的文本
    public String getText() {
        if(mInputText.getText() == null){
            return "";
        }else{
            // Trailing and leading spaces are removed; "  ab " returns "ab".
            return mInputText.getText().toString().trim();
        }
    }

    public void setText(String text) {
        // Any non-null text, even "", hides the error hint; null or empty is stored as "".
        if(text!=null){
            mTvErrorHint.setVisibility(View.GONE);
        }
        String mText= TextUtils.isEmpty(text)?"":text;
        mInputText.setText(mText);

    }

    class JndTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every edit clears the error hint shown by the focus listener.
            setErrorHint("");
            String text=s.toString();
            if(text.length()>0)  {
                mBtnClose.setVisibility(VISIBLE);
            }else{
                mBtnClose.setVisibility(INVISIBLE);
            }
            if (mOnTextChange != null) {
                // Only the exact number-plus-decimal input type is checked; typing a lone "."
                // there forwards "" so callers never parse ".".
                if (mInputText.getInputType() == InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL && ".".equals(text.trim())) {
                    mOnTextChange.onTextChange("", start, before, count);
                } else {
                    mOnTextChange.onTextChange(text.trim(), start, before, count);
                }

            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    //输入提示文本监听
    private JndTextWatcher jndTextWatcher;
    private void removeAndAddTextChangedListener() {
        // The old watcher is removed before a new one is made, so one watcher is attached at a
        // time.
        mInputText.removeTextChangedListener(jndTextWatcher);
        jndTextWatcher = new JndTextWatcher();
        mInputText.addTextChangedListener(jndTextWatcher);
    }

    public void removeTextChangedListener() {
        mInputText.removeTextChangedListener(jndTextWatcher);
    }

    //输入提示文本监听回调
    private OnTextChange mOnTextChange;
    public interface OnTextChange {
        void onTextChange(String s, int start, int before, int count);
    }
    public void setOnTextChange(OnTextChange onTextChange) {
        mOnTextChange = onTextChange;
    }

    public void setOnTextChangeByRemove(OnTextChange onTextChange) {


        mOnTextChange = onTextChange;

        // Reuses the existing watcher; removing it before adding keeps it attached once, at the
        // end of the listener list.
        if (jndTextWatcher == null) {
            jndTextWatcher = new JndTextWatcher();
        }
        mInputText.removeTextChangedListener(jndTextWatcher);
        mInputText.addTextChangedListener(jndTextWatcher);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            BaseActivity.handlerStop();
            // Clearing the text fires the watcher, which also hides the button; focus and the
            // keyboard then return to the field.
            mInputText.setText("");
            mBtnClose.setVisibility(INVISIBLE);
            mInputText.requestFocus();
            KeyboardUtil.showKeyboard(mInputText);
        }
    }
}
