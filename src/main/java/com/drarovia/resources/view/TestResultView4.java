/*
 * Builds a horizontal, skin-aware row: a left title label, then a data-bound layout holding four
 * TitleInputView fields and a TextView. Each constructor runs init, which attaches the title
 * layout first and the bound layout second, so the label sits leftmost and later calls reach the
 * children through view4Binding. Most public methods forward their arguments unchanged to one
 * field, picked by the One/Two/Three/Four part of the name. A few act on all four at once: hints,
 * numeric input, enabling and the read-only conversion. Colors are looked up through SkinUtil at
 * call time so they follow the active skin.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;
import com.drarovia.resources.databinding.ViewTestView4Binding;

import java.math.BigDecimal;

import skin.support.widget.SkinCompatLinearLayout;

/**
 * 4个输入框控件
 */
public class TestResultView4 extends SkinCompatLinearLayout {

    /**
     * Binding for view_test_view4, set once in init. It holds tivOne to tivFour and tvOne. Every
     * method except setTitle and showTitleLeft reads it, and every constructor fills it.
     */
    private ViewTestView4Binding view4Binding;

    /**
     * Label from view_title_left. It is looked up by id just after that layout is attached, so it
     * is ready before any setter runs.
     */
    private TextView tvTitleLeft;

    /**
     * Code-only constructor. Like the other two, it leaves all child creation to init, so each way
     * of building the view gives the same children.
     */
    public TestResultView4(Context context) {
        super(context);
        init();
    }

    /**
     * Constructor used when the view is inflated from XML. The attributes go only to the
     * superclass; init does not read them.
     */
    public TestResultView4(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TestResultView4(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The order matters. The title layout is attached first, so the horizontal layout places it
     * left of the four fields. findViewById has to come after that inflate, or it would find
     * nothing.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_title_left, this, true);
        tvTitleLeft = findViewById(R.id.tv_title_left);

        // Because attachToRoot is true, the layout is added as a child of this view, and the
        // returned binding points at those attached children.
        view4Binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_test_view4, this, true);
    }

    /**
     * INVISIBLE hides the fourth field but keeps its space in the layout. hideFour uses GONE,
     * which also removes the space.
     */
    public void setFourInvisible() {
        view4Binding.tivFour.setVisibility(INVISIBLE);
    }

    public void setTitle(String text) {
        tvTitleLeft.setText(text);
    }

    /**
     * GONE takes the label out of the layout entirely, so the fields start at the left edge.
     */
    public void showTitleLeft(boolean show) {
        tvTitleLeft.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 以下4个，第一个字符串是标题
     */
    public void setOneTextText(String title, String s2) {
        // The first argument becomes the field's title and s2 its text. Both go to
        // TitleInputView.setTextAndText unchanged.
        view4Binding.tivOne.setTextAndText(title, s2);
    }

    public void setTwoTextText(String title, String s2) {
        view4Binding.tivTwo.setTextAndText(title, s2);
    }

    public void setThreeTextText(String title, String s2) {
        view4Binding.tivThree.setTextAndText(title, s2);
    }

    public void setFourTextText(String title, String s2) {
        view4Binding.tivFour.setTextAndText(title, s2);
    }


    /**
     * 以下设置带下标的标题
     */

    public void setOneSubscriptTextText(String title, String subscripts, String s2) {
        // The three overloads per field mirror TitleInputView.setSubscriptTextText. The variants
        // take a subscript string, a start/end index pair, or an extra start2 index. How the
        // indexes are read is decided by TitleInputView.
        view4Binding.tivOne.setSubscriptTextText(title, subscripts, s2);
    }

    public void setOneSubscriptTextText(String title, int start, int end, String s2) {
        view4Binding.tivOne.setSubscriptTextText(title, start, end, s2);
    }

    public void setOneSubscriptTextText(String title, int start2, int start, int end, String s2) {
        view4Binding.tivOne.setSubscriptTextText(title, start2, start, end, s2);
    }

    public void setTwoSubscriptTextText(String title, String subscripts, String s2) {
        view4Binding.tivTwo.setSubscriptTextText(title, subscripts, s2);
    }

    public void setTwoSubscriptTextText(String title, int start, int end, String s2) {
        view4Binding.tivTwo.setSubscriptTextText(title, start, end, s2);
    }

    public void setTwoSubscriptTextText(String title, int start2, int start, int end, String s2) {
        view4Binding.tivTwo.setSubscriptTextText(title, start2, start, end, s2);
    }

    public void setThreeSubscriptTextText(String title, String subscripts, String s2) {
        view4Binding.tivThree.setSubscriptTextText(title, subscripts, s2);
    }

    public void setThreeSubscriptTextText(String title, int start, int end, String s2) {
        view4Binding.tivThree.setSubscriptTextText(title, start, end, s2);
    }

    public void setThreeSubscriptTextText(String title, int start2, int start, int end, String s2) {
        view4Binding.tivThree.setSubscriptTextText(title, start2, start, end, s2);
    }

    public void setFourSubscriptTextText(String title, String subscripts, String s2) {
        view4Binding.tivFour.setSubscriptTextText(title, subscripts, s2);
    }

    public void setFourSubscriptTextText(String title, int start, int end, String s2) {
        view4Binding.tivFour.setSubscriptTextText(title, start, end, s2);
    }

    public void setFourSubscriptTextText(String title, int start2, int start, int end, String s2) {
        view4Binding.tivFour.setSubscriptTextText(title, start2, start, end, s2);
    }

    public void setTvOneText(String title) {
        view4Binding.tvOne.setText(title);
    }

    /**
     * start to end is set at 16 px (AbsoluteSizeSpan with no dip flag), and 0 to end gets the skin
     * text color. Example: "CO2 level" with start 2 and end 3 makes "2" small and "CO2" colored,
     * while " level" keeps the TextView's default style. setSpan throws IndexOutOfBoundsException
     * if end exceeds the length or start is after end.
     */
    public void setTvOneText(String title, int start, int end) {
        SpannableString strB = new SpannableString(title);
        strB.setSpan(new AbsoluteSizeSpan(16), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // SkinUtil maps R.color.textColor to the current skin's color resource, and ContextCompat
        // turns that id into an ARGB value.
        strB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))), 0, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        view4Binding.tvOne.setText(strB);
    }

    /**
     * 以下4个，设置输入框的文字
     */
    public void setOneInputText(String text) {
        view4Binding.tivOne.setInputText(text);
    }

    public void setTwoInputText(String text) {
        view4Binding.tivTwo.setInputText(text);
    }

    public void setThreeInputText(String text) {
        view4Binding.tivThree.setInputText(text);
    }

    public void setFourInputText(String text) {
        view4Binding.tivFour.setInputText(text);
    }

    public void setOneText(String title) {
        view4Binding.tivOne.setTitle(title);
    }

    /**
     * Only the first field is changed. setEnable applies the same flag to all four.
     */
    public void setOneEnable(boolean enable){
        view4Binding.tivOne.setEnabled(enable);
    }

    public void setTwoText(String title) {
        view4Binding.tivTwo.setTitle(title);
    }

    public void setThreeText(String title) {
        view4Binding.tivThree.setTitle(title);
    }

    public void setFourText(String title) {
        view4Binding.tivFour.setTitle(title);
    }

    public void setOneImage(int resId) {
        view4Binding.tivOne.setImage(resId);
    }

    public void setTwoImage(int resId) {
        view4Binding.tivTwo.setImage(resId);
    }

    public void setThreeImage(int resId) {
        view4Binding.tivThree.setImage(resId);
    }

    public void setFourImage(int resId) {
        view4Binding.tivFour.setImage(resId);
    }

    public void setOneImageAndText(int resId, String title) {
        view4Binding.tivOne.setImageAndText(resId, title);
    }

    public void setTwoImageAndText(int resId, String title) {
        view4Binding.tivTwo.setImageAndText(resId, title);
    }

    public void setThreeImageAndText(int resId, String title) {
        view4Binding.tivThree.setImageAndText(resId, title);
    }

    public void setFourImageAndText(int resId, String title) {
        view4Binding.tivFour.setImageAndText(resId, title);
    }

    /**
     * Visibility of the standalone tvOne label, separate from the four input fields.
     */
    public void showTvOne(boolean show) {
        view4Binding.tvOne.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The watcher is passed to the first field's addTextChangedListener. Each of the four fields
     * has its own method, so a watcher sees only its own field.
     */
    public void addOneTextChangedListener(TextWatcher textWatcher) {
        view4Binding.tivOne.addTextChangedListener(textWatcher);
    }

    public void addTwoTextChangedListener(TextWatcher textWatcher) {
        view4Binding.tivTwo.addTextChangedListener(textWatcher);
    }

    public void addThreeTextChangedListener(TextWatcher textWatcher) {
        view4Binding.tivThree.addTextChangedListener(textWatcher);
    }

    public void addFourTextChangedListener(TextWatcher textWatcher) {
        view4Binding.tivFour.addTextChangedListener(textWatcher);
    }

    /**
     * Returns the live child view, not a copy, so changes made through it show up in the displayed
     * field.
     */
    public TitleInputView getOneText() {
        return view4Binding.tivOne;
    }

    public TitleInputView getTwoText() {
        return view4Binding.tivTwo;
    }

    public TitleInputView getThreeText() {
        return view4Binding.tivThree;
    }

    public TitleInputView getFourText() {
        return view4Binding.tivFour;
    }

    /**
     * Unlike setFourInvisible, GONE lets the other children take the freed space.
     */
    public void hideFour() {
        view4Binding.tivFour.setVisibility(GONE);
    }

    /*
    第一个字符串是标题，第二个是下标
    */
    public void setOneSubscriptText(String title, String subscripts) {
        // Title-only versions of the SubscriptTextText setters. The string form goes to
        // setSubscript, while the index forms go to TitleInputView.setTitle.
        view4Binding.tivOne.setSubscript(title, subscripts);
    }

    public void setOneSubscriptText(String s, int start, int end) {
        view4Binding.tivOne.setTitle(s, start, end);
    }

    public void setOneSubscriptText(String s, int start2, int start, int end) {
        view4Binding.tivOne.setTitle(s, start2, start, end);
    }

    public void setTwoSubscriptText(String title, String subscripts) {
        view4Binding.tivTwo.setSubscript(title, subscripts);
    }

    public void setTwoSubscriptText(String s, int start, int end) {
        view4Binding.tivTwo.setTitle(s, start, end);
    }

    public void setTwoSubscriptText(String s, int start2, int start, int end) {
        view4Binding.tivTwo.setTitle(s, start2, start, end);
    }

    public void setThreeSubscriptText(String title, String subscripts) {
        view4Binding.tivThree.setSubscript(title, subscripts);
    }

    public void setThreeSubscriptText(String s, int start, int end) {
        view4Binding.tivThree.setTitle(s, start, end);
    }

    public void setThreeSubscriptText(String s, int start2, int start, int end) {
        view4Binding.tivThree.setTitle(s, start2, start, end);
    }

    public void setFourSubscriptText(String title, String subscripts) {
        view4Binding.tivFour.setSubscript(title, subscripts);
    }

    public void setFourSubscriptText(String s, int start, int end) {
        view4Binding.tivFour.setTitle(s, start, end);
    }

    public void setFourSubscriptText(String s, int start2, int start, int end) {
        view4Binding.tivFour.setTitle(s, start2, start, end);
    }

    /**
     * maxValue and maxDecimals go unchanged to the first field's setMaxDecimals. Each field is set
     * up on its own.
     */
    public void setOneDecimalFilter(BigDecimal maxValue, int maxDecimals) {
        view4Binding.tivOne.setMaxDecimals(maxValue, maxDecimals);
    }

    public void setTwoDecimalFilter(BigDecimal maxValue, int maxDecimals) {
        view4Binding.tivTwo.setMaxDecimals(maxValue, maxDecimals);
    }

    public void setThreeDecimalFilter(BigDecimal maxValue, int maxDecimals) {
        view4Binding.tivThree.setMaxDecimals(maxValue, maxDecimals);
    }

    public void setFourDecimalFilter(BigDecimal maxValue, int maxDecimals) {
        view4Binding.tivFour.setMaxDecimals(maxValue, maxDecimals);
    }

    /**
     * The same hint goes on all four inner input views. editTextToTextView later clears these
     * hints to an empty string.
     */
    public void setAllHintText(String hintText) {
        view4Binding.tivOne.getInputView().setHint(hintText);
        view4Binding.tivTwo.getInputView().setHint(hintText);
        view4Binding.tivThree.getInputView().setHint(hintText);
        view4Binding.tivFour.getInputView().setHint(hintText);

    }

    /**
     * Numeric input can only be switched on for all four fields together; there is no per-field
     * version here.
     */
    public void setInputNumber() {
        view4Binding.tivOne.setInputNumber();
        view4Binding.tivTwo.setInputNumber();
        view4Binding.tivThree.setInputNumber();
        view4Binding.tivFour.setInputNumber();
    }

    /**
     * Turns each inner input into a display-only box. Clearing both focusable flags stops taps
     * from focusing it or opening the keyboard. Disabling it and hiding the cursor removes editing
     * cues, the bgColor background blends it in, and an empty hint shows nothing for empty fields.
     * The four blocks are identical, so change them together. Nothing in this class undoes them.
     */
    public void editTextToTextView(){
        view4Binding.tivOne.getInputView().setFocusableInTouchMode(false);
        view4Binding.tivOne.getInputView().setFocusable(false);
        view4Binding.tivOne.getInputView().setEnabled(false);
        view4Binding.tivOne.getInputView().setCursorVisible(false);

        // The background color is resolved once, at call time, from the skin's bgColor entry.
        view4Binding.tivOne.getInputView().setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        view4Binding.tivOne.getInputView().setHint("");

        view4Binding.tivTwo.getInputView().setFocusableInTouchMode(false);
        view4Binding.tivTwo.getInputView().setFocusable(false);
        view4Binding.tivTwo.getInputView().setEnabled(false);
        view4Binding.tivTwo.getInputView().setCursorVisible(false);

        view4Binding.tivTwo.getInputView().setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        view4Binding.tivTwo.getInputView().setHint("");

        view4Binding.tivThree.getInputView().setFocusableInTouchMode(false);
        view4Binding.tivThree.getInputView().setFocusable(false);
        view4Binding.tivThree.getInputView().setEnabled(false);
        view4Binding.tivThree.getInputView().setCursorVisible(false);

        view4Binding.tivThree.getInputView().setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        view4Binding.tivThree.getInputView().setHint("");

        view4Binding.tivFour.getInputView().setFocusableInTouchMode(false);
        view4Binding.tivFour.getInputView().setFocusable(false);
        view4Binding.tivFour.getInputView().setEnabled(false);
        view4Binding.tivFour.getInputView().setCursorVisible(false);

        view4Binding.tivFour.getInputView().setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        view4Binding.tivFour.getInputView().setHint("");
    }

    /**
     * Sets the enabled state of the four TitleInputView containers, not of their inner input
     * views. Passing true does not restore the focusable or cursor settings that
     * editTextToTextView cleared.
     */
    public void setEnable(boolean enable){
        view4Binding.tivOne.setEnabled(enable);
        view4Binding.tivTwo.setEnabled(enable);
        view4Binding.tivThree.setEnabled(enable);
        view4Binding.tivFour.setEnabled(enable);
    }
}
