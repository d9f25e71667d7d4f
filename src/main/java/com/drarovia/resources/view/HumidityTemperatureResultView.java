/*
 * Compound view for a humidity and temperature result, built from three data-binding rows stacked
 * vertically: a title row with a temperature chooser, a humidity input and a detail text, then two
 * identical time rows. Callers read the chosen temperature with getChooseData and the humidity
 * with getEditText. Time rows are rebuilt from styled slices by showRow each time they are set.
 * setEnabled and setDetailType switch between the editable form and the read-only detail layout.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;
import com.drarovia.resources.databinding.ViewHumiditytemperatureTitleBinding;
import com.drarovia.resources.databinding.ViewResultContentBinding;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;

import java.math.BigDecimal;

import skin.support.widget.SkinCompatLinearLayout;

/**
 * 温湿度测试结果填写View：标题行选择温度、填写湿度，下面两行获取放入/取出时间
 */
public class HumidityTemperatureResultView extends SkinCompatLinearLayout {

    /**
     * Also serves as the "nothing chosen" marker: getChooseData compares the chooser text against
     * it.
     */
    private static final String PLACEHOLDER = "请选择";

    private ViewHumiditytemperatureTitleBinding titleBinding;
    private ViewResultContentBinding contentBinding1;
    private ViewResultContentBinding contentBinding2;

    public HumidityTemperatureResultView(Context context) {
        this(context, null);
    }

    public HumidityTemperatureResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Each inflate attaches its row to this layout, so inflation order fixes the stack: title,
        // then row 1, then row 2.
        titleBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_humiditytemperature_title, this, true);
        contentBinding1 = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_result_content, this, true);
        contentBinding2 = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_result_content, this, true);
        // The detail text stays hidden until setDetailType swaps it in for the input.
        titleBinding.tvText.setVisibility(GONE);
        titleBinding.singleChooseTextView.setText(PLACEHOLDER);
    }

    public void setTitleText(String text) {
        titleBinding.tvTitle.setText(text);
    }

    /**湿度标题*/
    public void setCenterTitle(SpannableString title) {
        titleBinding.tvCenterTitle.setText(title);
    }

    /**温度选项：min 到 max 的整数*/
    public void initTemperature(int min, int max) {
        // Replaces the chooser's options with whole numbers from min to max; negative values are
        // allowed.
        titleBinding.singleChooseTextView.initTemperatureMinus(min, max);
    }

    public void setSelectItemListener(SingleChooseTextView.OnItemSelectListener listener) {
        titleBinding.singleChooseTextView.setOnItemSelectListener(listener);
    }

    /**选择的温度，未选择为 ""*/
    public String getChooseData() {
        String text = titleBinding.singleChooseTextView.getText();
        // Worked case: the placeholder gives "", and a chosen "25" gives "25".
        return PLACEHOLDER.equals(text) ? "" : text;
    }

    /**空值显示“请选择”*/
    public void setChooseText(String text) {
        // A null or empty value shows the placeholder, so getChooseData then returns "".
        titleBinding.singleChooseTextView.setText(TextUtils.isEmpty(text) ? PLACEHOLDER : text);
    }

    public void setChooseEnabled(boolean enable) {
        titleBinding.singleChooseTextView.setEnabled(enable);
    }

    public void setMaxmumFilter(BigDecimal max, int digits) {
        titleBinding.editText.setMaxmumFilter(max, digits);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        titleBinding.editText.addTextChangedListener(watcher);
    }

    public void setEditTextText(String text) {
        titleBinding.editText.setText(text);
    }

    /**填写的湿度，未填写或不是整数时为 null*/
    public Integer getEditText() {
        String text = titleBinding.editText.getInputText();
        // The emptiness check runs before trimming, so whitespace-only input reaches parsing.
        if (TextUtils.isEmpty(text)) return null;
        try {
            // Worked cases: "45" gives 45, " 45 " gives 45, and "45.5" or "   " throw
            // NumberFormatException and give null.
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**详情中显示湿度*/
    public void setTvTitle(String text) {
        titleBinding.tvText.setText(text);
    }

    /**两行时间都显示为“请获取”*/
    public void setTopTimeSelect(String top, String bottom) {
        // Both rows show only their left label followed by the gray prompt.
        showRow(contentBinding1, top, null);
        showRow(contentBinding2, bottom, null);
    }

    /**
     * A non-empty right value replaces the prompt in the top row.
     */
    public void setTopContent(String left, String right) {
        showRow(contentBinding1, left, right);
    }

    public void setBottomContent(String left, String right) {
        showRow(contentBinding2, left, right);
    }

    /**
     * Resets only the bottom row; the top row keeps whatever it last showed.
     */
    public void resetBottomContent(String bottom) {
        showRow(contentBinding2, bottom, null);
    }

    /**right 为空时显示灰色的“ 请获取”*/
    private void showRow(ViewResultContentBinding row, String left, String right) {
        // Size and color are resolved on every call, and the color goes through SkinUtil so the
        // active skin's text color is used.
        int textSize = DisplayUtil.sp2px(getContext(), 14);
        int textColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        // Each call rebuilds the row in order: reset, left slice, then the prompt or the right
        // slice, then display.
        row.tvContent.reset();
        row.tvContent.addSlice(new Slice.Builder(left).textSize(textSize).textColor(textColor).build());
        // A null or empty right value shows the prompt text in the skin's line color instead.
        if (TextUtils.isEmpty(right)) {
            row.tvContent.addSlice(new Slice.Builder(" 请获取").textSize(textSize)
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor))).build());
        } else {
            row.tvContent.addSlice(new Slice.Builder(right).textSize(textSize).textColor(textColor).build());
        }
        row.tvContent.display();
    }

    public TextView getTv1() {
        // Top row's get button; setEnabled toggles it and setDetailType hides it.
        return contentBinding1.tvGet;
    }

    public TextView getTv2() {
        return contentBinding2.tvGet;
    }

    /**只改变温度选择、湿度输入和获取按钮的状态*/
    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled is not called, so this layout's own enabled state never changes here.
        titleBinding.singleChooseTextView.setEnabled(enabled);
        titleBinding.editText.setEnabled(enabled);
        contentBinding1.tvGet.setEnabled(enabled);
        contentBinding2.tvGet.setEnabled(enabled);
        // Disabled uses the unselect button background and the edittext_round_background_enable
        // input background; both are resolved through the skin.
        int button = enabled ? R.drawable.background_btn_round : R.drawable.background_btn_round_unselect;
        int input = enabled ? R.drawable.edittext_round_background : R.drawable.edittext_round_background_enable;
        contentBinding1.tvGet.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), button));
        contentBinding2.tvGet.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), button));
        titleBinding.singleChooseTextView.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), input));
        titleBinding.editText.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), input));
    }

    /**详情：隐藏获取按钮和湿度输入框，湿度以文字显示，温度不可选*/
    public void setDetailType() {
        // No method in this class makes these views visible again or re-enables the chooser, so
        // the switch to detail mode is one-way.
        contentBinding1.tvGet.setVisibility(GONE);
        contentBinding2.tvGet.setVisibility(GONE);
        titleBinding.editText.setVisibility(GONE);
        titleBinding.tvText.setVisibility(VISIBLE);
        setChooseEnabled(false);
    }
}
