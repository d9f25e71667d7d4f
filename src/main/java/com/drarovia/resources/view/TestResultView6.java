/*
 * A horizontal compound view that shows a left-hand title beside a data-bound layout holding six
 * input items, tivOne to tivSix, plus a separate text view, tvOne. Every constructor runs init,
 * which inflates both layouts and stores tvTitleLeft and view6Binding; all later calls read these
 * two fields. Almost every public method forwards its arguments unchanged to one item, or to all
 * six in turn. The only logic done here is the span styling in setTvOneText and the read-only
 * switch in editTextToTextView.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;
import com.drarovia.resources.databinding.ViewTestView6Binding;

import java.math.BigDecimal;

/**
 * Each constructor calls super and then init. Both fields are therefore set before a caller can
 * reach any public method, and every public method dereferences one of them.
 */
public class TestResultView6 extends LinearLayout {
    /**
     * Found by id right after the title layout is inflated; setTitle and showTitleLeft are its
     * only users.
     */
    private TextView tvTitleLeft;
    /**
     * Binding for view_test_view6, giving typed access to tivOne through tivSix and tvOne without
     * per-view lookups.
     */
    private ViewTestView6Binding view6Binding;

    public TestResultView6(Context context) {
        super(context);
        init();
    }

    public TestResultView6(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TestResultView6(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters: both inflate calls attach to this view, so the title layout is added first
     * and sits to the left of the bound layout in the horizontal row. The lookup of tv_title_left
     * runs between the two inflates, when only the title layout is in the tree.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        // With attachToRoot true the inflated views are added to this LinearLayout at once, so
        // findViewById on the next line can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_title_left, this, true);
        tvTitleLeft = findViewById(R.id.tv_title_left);
        // DataBindingUtil.inflate attaches the layout root to this view and returns the generated
        // binding for it.
        view6Binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_test_view6, this, true);
    }

    public void setTitle(String title) {
        tvTitleLeft.setText(title);
    }

    /**
     * GONE also frees the title's width, so the bound layout takes the whole row; INVISIBLE would
     * keep the gap.
     */
    public void showTitleLeft(boolean show) {
        tvTitleLeft.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Each set...TextText method passes text and title straight to setTextAndText on the item
     * named in the method, One through Six.
     */
    public void setOneTextText(String text, String title) {
        view6Binding.tivOne.setTextAndText(text, title);
    }

    public void setTwoTextText(String text, String title) {
        view6Binding.tivTwo.setTextAndText(text, title);
    }

    public void setThreeTextText(String text, String title) {
        view6Binding.tivThree.setTextAndText(text, title);
    }

    public void setFourTextText(String text, String title) {
        view6Binding.tivFour.setTextAndText(text, title);
    }

    public void setFiveTextText(String text, String title) {
        view6Binding.tivFive.setTextAndText(text, title);
    }

    public void setSixTextText(String text, String title) {
        view6Binding.tivSix.setTextAndText(text, title);
    }

    /**
     * Every item has three subscript overloads: (text, tip, text2), (text, size, startColorIndex,
     * text2) and (text, size, color, startColorIndex, text2). All pass their values through
     * unchanged, so ranges and meanings are those of the item's setSubscriptTextText.
     */
    public void setOneSubscriptTextText(String text, String tip, String text2) {
        view6Binding.tivOne.setSubscriptTextText(text, tip, text2);
    }

    public void setOneSubscriptTextText(String text, int textSize, int startColorIndex, String text2) {
        view6Binding.tivOne.setSubscriptTextText(text, textSize, startColorIndex, text2);
    }

    public void setOneSubscriptTextText(String text, int textSize, int textColor, int startColorIndex, String text2) {
        view6Binding.tivOne.setSubscriptTextText(text, textSize, textColor, startColorIndex, text2);
    }

    public void setTwoSubscriptTextText(String text, String tip, String text2) {
        view6Binding.tivTwo.setSubscriptTextText(text, tip, text2);
    }

    public void setTwoSubscriptTextText(String text, int textSize, int startColorIndex, String text2) {
        view6Binding.tivTwo.setSubscriptTextText(text, textSize, startColorIndex, text2);
    }

    public void setTwoSubscriptTextText(String text, int textSize, int textColor, int startColorIndex, String text2) {
        view6Binding.tivTwo.setSubscriptTextText(text, textSize, textColor, startColorIndex, text2);
    }

    public void setThreeSubscriptTextText(String text, String tip, String text2) {
        view6Binding.tivThree.setSubscriptTextText(text, tip, text2);
    }

    public void setThreeSubscriptTextText(String text, int textSize, int startColorIndex, String text2) {
        view6Binding.tivThree.setSubscriptTextText(text, textSize, startColorIndex, text2);
    }

    public void setThreeSubscriptTextText(String text, int textSize, int textColor, int startColorIndex, String text2) {
        view6Binding.tivThree.setSubscriptTextText(text, textSize, textColor, startColorIndex, text2);
    }

    public void setFourSubscriptTextText(String text, String tip, String text2) {
        view6Binding.tivFour.setSubscriptTextText(text, tip, text2);
    }

    public void setFourSubscriptTextText(String text, int textSize, int startColorIndex, String text2) {
        view6Binding.tivFour.setSubscriptTextText(text, textSize, startColorIndex, text2);
    }

    public void setFourSubscriptTextText(String text, int textSize, int textColor, int startColorIndex, String text2) {
        view6Binding.tivFour.setSubscriptTextText(text, textSize, textColor, startColorIndex, text2);
    }

    public void setFiveSubscriptTextText(String text, String tip, String text2) {
        view6Binding.tivFive.setSubscriptTextText(text, tip, text2);
    }

    public void setFiveSubscriptTextText(String text, int textSize, int startColorIndex, String text2) {
        view6Binding.tivFive.setSubscriptTextText(text, textSize, startColorIndex, text2);
    }

    public void setFiveSubscriptTextText(String text, int textSize, int textColor, int startColorIndex, String text2) {
        view6Binding.tivFive.setSubscriptTextText(text, textSize, textColor, startColorIndex, text2);
    }

    public void setSixSubscriptTextText(String text, String tip, String text2) {
        view6Binding.tivSix.setSubscriptTextText(text, tip, text2);
    }

    public void setSixSubscriptTextText(String text, int textSize, int startColorIndex, String text2) {
        view6Binding.tivSix.setSubscriptTextText(text, textSize, startColorIndex, text2);
    }

    public void setSixSubscriptTextText(String text, int textSize, int textColor, int startColorIndex, String text2) {
        view6Binding.tivSix.setSubscriptTextText(text, textSize, textColor, startColorIndex, text2);
    }

    /**
     * Plain text with no spans; it replaces any styling a prior setTvOneText(text, start, end)
     * call applied.
     */
    public void setTvOneText(String text) {
        view6Binding.tvOne.setText(text);

    }

    /**
     * Styles two overlapping ranges. The size span covers [start, end) and the colour span covers
     * [0, end), so the colour reaches text before start too. For example, with "12.5 kg", start 5
     * and end 7, "kg" gets size 16 and all seven characters get the skin colour. Both spans need 0
     * <= start <= end <= text.length(), or setSpan throws.
     */
    public void setTvOneText(String text, int start, int end) {
        SpannableString ss = new SpannableString(text);
        // AbsoluteSizeSpan(int) takes pixels, not dp, so 16 renders at a different physical size
        // on different screen densities.
        ss.setSpan(new AbsoluteSizeSpan(16), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The colour resource id comes from SkinUtil's mapping of R.color.textColor and is then
        // resolved by ContextCompat. Characters from end onward keep the view's default colour.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))), 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        view6Binding.tvOne.setText(ss);
    }

    /**
     * The set...InputText methods write into each item's input through setInputText;
     * get...InputText reads it back through getInputContent.
     */
    public void setOneInputText(String text) {
        view6Binding.tivOne.setInputText(text);
    }

    public void setTwoInputText(String text) {
        view6Binding.tivTwo.setInputText(text);
    }

    public void setThreeInputText(String text) {
        view6Binding.tivThree.setInputText(text);
    }

    public void setFourInputText(String text) {
        view6Binding.tivFour.setInputText(text);
    }

    public void setFiveInputText(String text) {
        view6Binding.tivFive.setInputText(text);
    }

    public void setSixInputText(String text) {
        view6Binding.tivSix.setInputText(text);
    }

    /**
     * Returns whatever the first item's getInputContent gives; no trimming or parsing happens
     * here.
     */
    public String getOneInputText() {
        return view6Binding.tivOne.getInputContent();
    }

    public String getTwoInputText() {
        return view6Binding.tivTwo.getInputContent();
    }

    public String getThreeInputText() {
        return view6Binding.tivThree.getInputContent();
    }

    public String getFourInputText() {
        return view6Binding.tivFour.getInputContent();
    }

    public String getFiveInputText() {
        return view6Binding.tivFive.getInputContent();
    }

    public String getSixInputText() {
        return view6Binding.tivSix.getInputContent();
    }

    /**
     * Each set...Title method forwards to the matching item's single-argument setTitle.
     */
    public void setOneTitle(String title) {
        view6Binding.tivOne.setTitle(title);
    }

    public void setTwoTitle(String title) {
        view6Binding.tivTwo.setTitle(title);
    }

    public void setThreeTitle(String title) {
        view6Binding.tivThree.setTitle(title);
    }

    public void setFourTitle(String title) {
        view6Binding.tivFour.setTitle(title);
    }

    public void setFiveTitle(String title) {
        view6Binding.tivFive.setTitle(title);
    }

    public void setSixTitle(String title) {
        view6Binding.tivSix.setTitle(title);
    }

    /**
     * resId is passed through as-is. Each item has its own setter, and only the fourth has the
     * combined image-and-text form below.
     */
    public void setOneImage(int resId) {
        view6Binding.tivOne.setImage(resId);
    }

    public void setTwoImage(int resId) {
        view6Binding.tivTwo.setImage(resId);
    }

    public void setThreeImage(int resId) {
        view6Binding.tivThree.setImage(resId);
    }

    public void setFourImage(int resId) {
        view6Binding.tivFour.setImage(resId);
    }

    public void setFiveImage(int resId) {
        view6Binding.tivFive.setImage(resId);
    }

    public void setSixImage(int resId) {
        view6Binding.tivSix.setImage(resId);
    }

    /**
     * The fourth item is the only one with a setter that takes an image and a text value in one
     * call.
     */
    public void setFourImageAndText(int resId, String val) {
        view6Binding.tivFour.setImageAndText(resId, val);
    }

    /**
     * Toggles tvOne only. The six items keep their visibility.
     */
    public void showTvOne(boolean show) {
        view6Binding.tvOne.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Each add...TextChangedListener forwards the watcher to the matching item. Nothing here
     * removes watchers, so calling it twice registers the watcher twice if the item appends.
     */
    public void addOneTextChangedListener(TextWatcher watcher) {
        view6Binding.tivOne.addTextChangedListener(watcher);
    }

    public void addTwoTextChangedListener(TextWatcher watcher) {
        view6Binding.tivTwo.addTextChangedListener(watcher);
    }

    public void addThreeTextChangedListener(TextWatcher watcher) {
        view6Binding.tivThree.addTextChangedListener(watcher);
    }

    public void addFourTextChangedListener(TextWatcher watcher) {
        view6Binding.tivFour.addTextChangedListener(watcher);
    }

    public void addFiveTextChangedListener(TextWatcher watcher) {
        view6Binding.tivFive.addTextChangedListener(watcher);
    }

    public void addSixTextChangedListener(TextWatcher watcher) {
        view6Binding.tivSix.addTextChangedListener(watcher);
    }

    /**
     * Only the fourth item can be hidden here. No method in this class makes it visible again, so
     * callers must use the binding or the item directly.
     */
    public void hideFour() {
        view6Binding.tivFour.setVisibility(GONE);
    }

    /**
     * The (text, subscript) form calls the item's setSubscript. The (text, startColorIndex,
     * textColor) form below calls the item's setTitle instead, so it changes the title, not a
     * subscript.
     */
    public void setOneSubscriptText(String text, String subscript) {
        view6Binding.tivOne.setSubscript(text, subscript);
    }

    public void setOneSubscriptText(String text, int startColorIndex, int textColor) {
        view6Binding.tivOne.setTitle(text, startColorIndex, textColor);
    }

    public void setTwoSubscriptText(String text, String subscript) {
        view6Binding.tivTwo.setSubscript(text, subscript);
    }

    public void setTwoSubscriptText(String text, int startColorIndex, int textColor) {
        view6Binding.tivTwo.setTitle(text, startColorIndex, textColor);
    }

    public void setThreeSubscriptText(String text, String subscript) {
        view6Binding.tivThree.setSubscript(text, subscript);
    }

    public void setThreeSubscriptText(String text, int startColorIndex, int textColor) {
        view6Binding.tivThree.setTitle(text, startColorIndex, textColor);
    }

    public void setFourSubscriptText(String text, String subscript) {
        view6Binding.tivFour.setSubscript(text, subscript);
    }

    public void setFourSubscriptText(String text, int startColorIndex, int textColor) {
        view6Binding.tivFour.setTitle(text, startColorIndex, textColor);
    }

    public void setFiveSubscriptText(String text, String subscript) {
        view6Binding.tivFive.setSubscript(text, subscript);
    }

    public void setFiveSubscriptText(String text, int startColorIndex, int textColor) {
        view6Binding.tivFive.setTitle(text, startColorIndex, textColor);
    }

    public void setSixSubscriptText(String text, String subscript) {
        view6Binding.tivSix.setSubscript(text, subscript);
    }

    public void setSixSubscriptText(String text, int startColorIndex, int textColor) {
        view6Binding.tivSix.setTitle(text, startColorIndex, textColor);
    }

    /**
     * Only the sixth item has this variant, which also passes a text size to setTitle.
     */
    public void setSixSubscriptText(String text, int textSize, int startColorIndex, int textColor) {
        view6Binding.tivSix.setTitle(text, textSize, startColorIndex, textColor);
    }

    /**
     * Each set...DecimalFilter passes the BigDecimal and point count unchanged to the matching
     * item's setMaxDecimals.
     */
    public void setOneDecimalFilter(BigDecimal bigDecimal, int point) {
        view6Binding.tivOne.setMaxDecimals(bigDecimal, point);
    }

    public void setTwoDecimalFilter(BigDecimal bigDecimal, int point) {
        view6Binding.tivTwo.setMaxDecimals(bigDecimal, point);
    }

    public void setThreeDecimalFilter(BigDecimal bigDecimal, int point) {
        view6Binding.tivThree.setMaxDecimals(bigDecimal, point);
    }

    public void setFourDecimalFilter(BigDecimal bigDecimal, int point) {
        view6Binding.tivFour.setMaxDecimals(bigDecimal, point);
    }

    public void setFiveDecimalFilter(BigDecimal bigDecimal, int point) {
        view6Binding.tivFive.setMaxDecimals(bigDecimal, point);
    }

    public void setSixDecimalFilter(BigDecimal bigDecimal, int point) {
        view6Binding.tivSix.setMaxDecimals(bigDecimal, point);
    }

    /**
     * Applies to all six items at once; there is no per-item form or a way back from here.
     */
    public void setInputNumber() {
        view6Binding.tivOne.setInputNumber();
        view6Binding.tivTwo.setInputNumber();
        view6Binding.tivThree.setInputNumber();
        view6Binding.tivFour.setInputNumber();
        view6Binding.tivFive.setInputNumber();
        view6Binding.tivSix.setInputNumber();

    }

    /**
     * Sets the same hint on each item's input view, reached through getInputView.
     * editTextToTextView later clears all six hints.
     */
    public void setAllHintText(String text) {
        view6Binding.tivOne.getInputView().setHint(text);
        view6Binding.tivTwo.getInputView().setHint(text);
        view6Binding.tivThree.getInputView().setHint(text);
        view6Binding.tivFour.getInputView().setHint(text);
        view6Binding.tivFive.getInputView().setHint(text);
        view6Binding.tivSix.getInputView().setHint(text);
    }

    /**
     * Makes all six input views display-only. Each loses focus in touch and key modes and is
     * disabled, and its cursor is hidden. Its hint is cleared so an empty field shows nothing, and
     * its background is painted bgColor so it blends in. Nothing in this class restores
     * focusability, cursor, hint or background afterwards.
     */
    public void editTextToTextView() {
        view6Binding.tivOne.getInputView().setFocusableInTouchMode(false);
        view6Binding.tivOne.getInputView().setFocusable(false);
        view6Binding.tivOne.getInputView().setEnabled(false);
        view6Binding.tivOne.getInputView().setCursorVisible(false);
        view6Binding.tivOne.getInputView().setHint("");
        // bgColor is resolved directly with ContextCompat and does not go through SkinUtil, unlike
        // the colour in setTvOneText.
        view6Binding.tivOne.getInputView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor));
        view6Binding.tivTwo.getInputView().setFocusableInTouchMode(false);
        view6Binding.tivTwo.getInputView().setFocusable(false);
        view6Binding.tivTwo.getInputView().setEnabled(false);
        view6Binding.tivTwo.getInputView().setCursorVisible(false);
        view6Binding.tivTwo.getInputView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor));
        view6Binding.tivTwo.getInputView().setHint("");
        view6Binding.tivThree.getInputView().setFocusableInTouchMode(false);
        view6Binding.tivThree.getInputView().setFocusable(false);
        view6Binding.tivThree.getInputView().setEnabled(false);
        view6Binding.tivThree.getInputView().setCursorVisible(false);
        view6Binding.tivThree.getInputView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor));
        view6Binding.tivThree.getInputView().setHint("");
        view6Binding.tivFour.getInputView().setFocusableInTouchMode(false);
        view6Binding.tivFour.getInputView().setFocusable(false);
        view6Binding.tivFour.getInputView().setEnabled(false);
        view6Binding.tivFour.getInputView().setCursorVisible(false);
        view6Binding.tivFour.getInputView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor));
        view6Binding.tivFour.getInputView().setHint("");
        view6Binding.tivFive.getInputView().setFocusableInTouchMode(false);
        view6Binding.tivFive.getInputView().setFocusable(false);
        view6Binding.tivFive.getInputView().setEnabled(false);
        view6Binding.tivFive.getInputView().setCursorVisible(false);
        view6Binding.tivFive.getInputView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor));
        view6Binding.tivFive.getInputView().setHint("");
        view6Binding.tivSix.getInputView().setFocusableInTouchMode(false);
        view6Binding.tivSix.getInputView().setFocusable(false);
        view6Binding.tivSix.getInputView().setEnabled(false);
        view6Binding.tivSix.getInputView().setCursorVisible(false);
        view6Binding.tivSix.getInputView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor));
        view6Binding.tivSix.getInputView().setHint("");
    }

    /**
     * Calls setEnabled on each item view itself, not on the input view that editTextToTextView
     * changes.
     */
    public void setEnable(boolean enable) {
        view6Binding.tivOne.setEnabled(enable);
        view6Binding.tivTwo.setEnabled(enable);
        view6Binding.tivThree.setEnabled(enable);
        view6Binding.tivFour.setEnabled(enable);
        view6Binding.tivFive.setEnabled(enable);
        view6Binding.tivSix.setEnabled(enable);
    }

    /**
     * Makes exactly the same six setEnabled calls on the item views as setEnable, so the two
     * methods act alike.
     */
    public void setInputEnable(boolean enable) {
        view6Binding.tivOne.setEnabled(enable);
        view6Binding.tivTwo.setEnabled(enable);
        view6Binding.tivThree.setEnabled(enable);
        view6Binding.tivFour.setEnabled(enable);
        view6Binding.tivFive.setEnabled(enable);
        view6Binding.tivSix.setEnabled(enable);
    }
}
