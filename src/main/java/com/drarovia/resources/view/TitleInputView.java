/*
 * Builds a labelled row whose left side is either an image or styled title text. Its right side is
 * either an editable XEditText or a read-only TextView. init picks both sides from XML attributes,
 * and the inputType it reads also decides where setInputValue writes later. The setTitle and
 * setSubscript variants switch the left side to text styled with spans or slices. The
 * setSubscriptTextText variants do the same and also switch the right side to read-only text. Skin
 * colours and drawables come through SkinUtil, and BaseApp.skin_2 equal to 1 picks the "_white"
 * image variant.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;

import java.math.BigDecimal;

import skin.support.widget.SkinCompatLinearLayout;

public class TitleInputView extends SkinCompatLinearLayout {
    private ImageView mIvLeftImage;
    private SpannableTextView mTvLeftText;
    private XEditText mEtInput;
    private RelativeLayout layoutImage;
    private TextView mTvRightText;
    /**
     * init overwrites all five fields. getInt and getResourceId fall back to these same defaults.
     * TypedArray.getString returns null for a missing attribute, so the titleText and inputText
     * defaults do not survive init.
     */
    private int titleType = 1;
    private int inputType = 0;
    private String titleText = "样品1";
    private String inputText = "";
    private int src = -1;
    public TitleInputView(Context context) {
        super(context);
        init(context, null);
    }

    public TitleInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TitleInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_title_input, this, true);
        mIvLeftImage = findViewById(R.id.title_image);
        mTvLeftText = findViewById(R.id.tv_left_text);
        mEtInput = findViewById(R.id.title_input);
        mTvRightText = findViewById(R.id.tv_right_text);
        layoutImage = findViewById(R.id.layout_image);
        // The one-argument constructor passes null attrs, which yields only defaults: a text title
        // and a visible input. recycle must come after the last attribute read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleInputView);
        titleText = ta.getString(R.styleable.TitleInputView_titleTextInput);
        titleType = ta.getInt(R.styleable.TitleInputView_titleType, 1);
        src = ta.getResourceId(R.styleable.TitleInputView_src, -1);
        inputType = ta.getInt(R.styleable.TitleInputView_inputViewType, 0);
        inputText = ta.getString(R.styleable.TitleInputView_inputText);
        ta.recycle();

        // An image title needs both titleType 0 and a src. titleType 0 without a src, or any other
        // titleType, gives the text title.
        if (titleType == 0 && src != -1) {
            mIvLeftImage.setVisibility(VISIBLE);
            mTvLeftText.setVisibility(GONE);
            // With skin_2 equal to 1, SkinUtil is asked for src's drawable with the "_white"
            // suffix; otherwise the suffix is empty.
            if (BaseApp.skin_2 == 1) {
                mIvLeftImage.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceBySuffix(getContext(), src,  "_white" )));
            } else {
                mIvLeftImage.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceBySuffix(getContext(), src, "")));
            }
        } else {
            mTvLeftText.setVisibility(VISIBLE);
            mTvLeftText.setText(titleText);
            mIvLeftImage.setVisibility(GONE);
        }
        // inputType 0 shows the editable input, and any other value shows the read-only right text
        // instead.
        if (inputType == 0) {
            mEtInput.setVisibility(VISIBLE);
            mTvRightText.setVisibility(GONE);
        } else {
            mTvRightText.setVisibility(VISIBLE);
            mEtInput.setVisibility(GONE);
        }
        mTvLeftText.setTextColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(),  R.color.textColor)));
        mTvRightText.setTextColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(),  R.color.textColor)));

    }

    /**
     * Switches to a read-only two-text display with the input hidden. The left image's visibility
     * is not touched.
     */
    public void setTextAndText(String left ,String right){
        mEtInput.setVisibility(GONE);
        layoutImage.setVisibility(VISIBLE);
        mTvLeftText.setVisibility(VISIBLE);
        mTvRightText.setVisibility(VISIBLE);
        mTvLeftText.setText(left);
        mTvRightText.setText(right);
    }

    /**
     * 设置图片
     */
    public void setImage(int res) {
        layoutImage.setVisibility(VISIBLE);
        mIvLeftImage.setVisibility(VISIBLE);
        mIvLeftImage.setImageResource(res);
        mTvLeftText.setVisibility(GONE);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title){
        mTvLeftText.setVisibility(VISIBLE);
        mTvLeftText.setText(title);
        mTvLeftText.setTextColor( ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor) ));
        layoutImage.setVisibility(VISIBLE);
        mIvLeftImage.setVisibility(GONE);
    }

    /**
     * 设置标题
     */
    public void setTitle(SpannableString ss){
        mTvLeftText.setVisibility(VISIBLE);
        mTvLeftText.setText(ss);
        layoutImage.setVisibility(VISIBLE);
        mIvLeftImage.setVisibility(GONE);
    }


    /**
     * 设置标题
     * 缩小部分文字的大小
     */
    public void setTitle(String title, int start, int end) {
        // RelativeSizeSpan 0.7 shrinks the range [start, end) to 70%, while the colour span covers
        // [0, end), so text after end keeps the TextView's own colour. For "Mass (g)" with start 5
        // and end 8, "(g)" is shrunk. setSpan throws IndexOutOfBoundsException if end is past the
        // title length or start exceeds end.
        SpannableString ss = new SpannableString(title);
        RelativeSizeSpan span = new RelativeSizeSpan(0.7f);
        ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan( ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(),  R.color.textColor) )), 0, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvLeftText.setVisibility(VISIBLE);
        mTvLeftText.setText(ss);
        layoutImage.setVisibility(VISIBLE);
        mIvLeftImage.setVisibility(GONE);

    }

    public void setTitle(String title, int start, int end , int textSize) {
        // textSize is an AbsoluteSizeSpan size in pixels, and zero or a negative value becomes 16
        // px.
        if(textSize<=0){
            textSize = 16;
        }
        SpannableString ss = new SpannableString(title);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize);
        ss.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan( ContextCompat.getColor(getContext(),  SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor) )),
                0, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvLeftText.setVisibility(VISIBLE);
        mTvLeftText.setText(ss);
        layoutImage.setVisibility(VISIBLE);
        mIvLeftImage.setVisibility(GONE);

    }

    /**
     * The title slice and a size-20 subscript slice share the skin text colour. display() is
     * called only after both slices are added.
     */
    public void setSubscript(String title ,String subscript ){
        mTvLeftText.setVisibility(VISIBLE);
        mTvLeftText.reset();
        int color = ContextCompat.getColor(getContext(),  SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor) );
        mTvLeftText.addSlice(new Slice.Builder(title).textColor(color).build());
        mTvLeftText.addSlice(new Slice.Builder(subscript).textSize(20).textColor(color).subscript().build());
        mTvLeftText.display();
        layoutImage.setVisibility(VISIBLE);
        mIvLeftImage.setVisibility(GONE);

    }

    /**
     * 获取左边图片View
     *
     * @return ImageView
     */
    public ImageView getTitleImage() {
        return mIvLeftImage;
    }

    /**
     * 获取右边文字View
     *
     * @return TextView
     */
    public TextView getTitleInputText() {
        return mTvRightText;
    }

    /**
     * 获取输入框
     *
     * @return EditText
     */
    public XEditText getInputView() {
        return mEtInput;
    }

    /**
     * Returns "" when the text is null or exactly ".", so a lone decimal point reads as empty.
     * Values such as "1." or ".5" are returned as typed.
     */
    public String getInputContent() {
        Editable editable = mEtInput.getText();
        String content = "";
        if (editable != null && !".".equals(editable.toString()))
            content = editable.toString();

        return content;
    }

    public void setImageAndText(int imageId, String text) {
        layoutImage.setVisibility(VISIBLE);
        mIvLeftImage.setVisibility(VISIBLE);
        mTvRightText.setVisibility(VISIBLE);
        mEtInput.setVisibility(GONE);
        mTvLeftText.setVisibility(GONE);
        mIvLeftImage.setImageResource(imageId);
        mTvRightText.setText(text);
    }

    /**
     * 添加内容监听
     *
     * @param textWatcher
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        mEtInput.addTextChangedListener(textWatcher);
    }

    public void setTitleTextSize(float textSize){
        mTvLeftText.setTextSize(textSize);
    }

    /**
     * Writes to the right text only when inputType is 1. Every other value writes the input box,
     * even where init showed the right text instead. A null value clears the chosen view with "".
     */
    public void setInputValue(BigDecimal value) {
        if(value!=null){
            if(inputType == 1){
                setRightText("" + MathUtil.stripTrailingToString(value));
            }else{
                setInputText("" + MathUtil.stripTrailingToString(value));
            }
        }else{
            if(inputType == 1){
                setRightText("");
            }else{
                setInputText("");
            }
        }
    }

    public void setInputNumber() {
        mEtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * This form fixes the maximum at 10000. The other overloads take the maximum, or a min-max
     * range, from the caller.
     */
    public void setMaxDecimals(int scale){
        mEtInput.setMaxmumFilter(new BigDecimal(10000),scale);
    }

    public void setMaxDecimals(BigDecimal max,int scale){
        mEtInput.setMaxmumFilter(max,scale);
    }

    public void setMaxDecimals(BigDecimal min,BigDecimal max,int scale){
        mEtInput.setValueRangeFloatBigDecimalFilter(min,max,scale);
    }

    /**
     * 设置右边的文字
     */
    public void setRightText(String rightText) {
        mTvRightText.setText(rightText);
    }

    /**
     * 获取右边的文字
     *
     * @return String
     */
    public String getRightText() {
        return mTvRightText.getText().toString();
    }

    public void setDecimalFilter(int filter){
        mEtInput.setDecimalFilter(filter);
    }

    /**
     * 设置Input的text
     */
    public void setInputText(String text) {
        mEtInput.setText(text);
    }

    /**
     * 设置提示
     */
    public void setInputHint(String hint) {
        mEtInput.setHint(hint);
    }

    /**
     * Only the input box is toggled and given its skin background. super.setEnabled is not called,
     * so this layout's own enabled state is unchanged.
     */
    @Override
    public void setEnabled(boolean enabled) {
        mEtInput.setEnabled(enabled);
        if (enabled) {
            mEtInput.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background));
        } else {
            mEtInput.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background_enable));
        }
    }

    /**
     * 样品索引
     */
    public void setSubscriptTextText(String text, String subscript, String rightText) {
        // Switches the row to a read-only form, with a subscripted label on the left, rightText on
        // the right and the input hidden.
        mTvLeftText.setVisibility(VISIBLE);
        mTvLeftText.reset();
        int color = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),   R.color.textColor) );
        mTvLeftText.addSlice(new Slice.Builder(text).textColor(color).build());
        mTvLeftText.addSlice(new Slice.Builder(subscript).textSize(20).textColor(color).subscript().build());
        mTvLeftText.display();
        layoutImage.setVisibility(VISIBLE);
        mIvLeftImage.setVisibility(GONE);
        mTvRightText.setText(rightText);
        mTvRightText.setVisibility(VISIBLE);
        mEtInput.setVisibility(GONE);
    }

    /**
     * Uses the same span layout as setTitle(String, int, int, int), but with a fixed 16 px size.
     */
    public void setSubscriptTextText(String text, int start, int end, String rightText) {
        mTvLeftText.setVisibility(VISIBLE);
        mTvLeftText.reset();
        SpannableString ss = new SpannableString(text);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(16);
        ss.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan( ContextCompat.getColor(getContext(),  SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor) )),
                0, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvLeftText.setText(ss);
        layoutImage.setVisibility(VISIBLE);
        mIvLeftImage.setVisibility(GONE);
        mTvRightText.setText(rightText);
        mTvRightText.setVisibility(VISIBLE);
        mEtInput.setVisibility(GONE);
    }

    public void setSubscriptTextText(String text, int start, int end, int textSize, String rightText) {
        mTvLeftText.setVisibility(VISIBLE);
        mTvLeftText.reset();
        // A zero or negative size falls back to 16 px, as in setTitle.
        if(textSize<=0){
            textSize = 16;
        }
        SpannableString ss = new SpannableString(text);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize);
        ss.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan( ContextCompat.getColor(getContext(),  SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor) )),
                0, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvLeftText.setText(ss);
        layoutImage.setVisibility(VISIBLE);
        mIvLeftImage.setVisibility(GONE);
        mTvRightText.setText(rightText);
        mTvRightText.setVisibility(VISIBLE);
        mEtInput.setVisibility(GONE);
    }
    /**
     * Makes the input read-only in place: no focus, no cursor, disabled, a flat bgColor background
     * and an empty hint, while its text stays visible. Nothing in this class reverses these
     * settings, and setEnabled(true) restores only the enabled state and background.
     */
    public void editTextToTextView(){
        getInputView().setFocusableInTouchMode(false);
        getInputView().setFocusable(false);
        getInputView().setEnabled(false);
        getInputView().setCursorVisible(false);
        getInputView().setBackgroundColor(ContextCompat.getColor(getContext(),  SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor) ));
        getInputView().setHint("");
    }
}
