/*
 * Builds one horizontal row from three inflated pieces: a title cell, then two content cells made
 * from the same layout, each sized to a quarter of the screen width. The title cell shows either a
 * SingleChooseTextView selector or an edit text. That choice is made once in init from the
 * choose_horizontal XML attribute, and the temperature, listener and text methods forward to the
 * selector. Each content setter rebuilds a cell's styled text in the same order: reset, add 14 sp
 * slices, then display. setEnabled and setDetailType change the selector and both get buttons
 * together.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.base.tools.ScreenShotUtil;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;
import com.drarovia.resources.databinding.ViewResultContentBinding;
import com.drarovia.resources.databinding.ViewResultTitleBinding;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;

import java.math.BigDecimal;

public class TestResultViewHorizontal extends LinearLayout {
    /**
     * Bindings created in init in left-to-right order: title, first content cell, second content
     * cell. All three constructors call init, so every public method can rely on them being
     * non-null.
     */
    private ViewResultTitleBinding titleBinding;
    private ViewResultContentBinding contentBinding1;
    private ViewResultContentBinding contentBinding2;

    public TestResultViewHorizontal(Context context) {
        super(context);
        // With null attributes neither visibility branch in init runs, so the selector and edit
        // text keep the visibility their layout gives them.
        init(null);
    }

    public TestResultViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TestResultViewHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Besides enabling or disabling, this picks the round button background or its unselect
     * variant for both get buttons, and the matching title background. Each one is resolved
     * through SkinUtil, so the drawable comes from the current skin.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleBinding.singleChooseTextView.setEnabled(enabled);
        contentBinding1.tvGet.setEnabled(enabled);
        contentBinding2.tvGet.setEnabled(enabled);
        if (enabled) {
            contentBinding1.tvGet.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.background_btn_round)));
            contentBinding2.tvGet.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.background_btn_round)));
            titleBinding.singleChooseTextView.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background));
        } else {
            contentBinding1.tvGet.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.background_btn_round_unselect)));
            contentBinding2.tvGet.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.background_btn_round_unselect)));
            titleBinding.singleChooseTextView.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background_enable));
        }
    }

    private void init(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        // attachToRoot is true, so each inflated view is added to this layout right away and the
        // inflation order fixes the on-screen order: title, content 1, content 2.
        titleBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_result_title, this, true);
        contentBinding1 = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_result_content, this, true);
        contentBinding2 = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_result_content, this, true);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TestResultViewHorizontal);
            boolean chooseHorizontal = typedArray.getBoolean(R.styleable.TestResultViewHorizontal_choose_horizontal, false);
            typedArray.recycle();

            // A true attribute shows the selector and hides the edit text; false does the reverse.
            if (chooseHorizontal) {
                titleBinding.singleChooseTextView.setVisibility(VISIBLE);
                titleBinding.editText.setVisibility(GONE);
            } else {
                titleBinding.singleChooseTextView.setVisibility(GONE);
                titleBinding.editText.setVisibility(VISIBLE);
            }
        }
        // Each cell's layout_2 width is the screen width divided by 4 using integer division; for
        // example, 1080 px gives 270 px per cell. Only the first content cell also gets 10 px left
        // and right margins, which separate it from its neighbours. The LayoutParams objects are
        // changed in place without a setLayoutParams call.
        LinearLayout.LayoutParams params1 = (LayoutParams) titleBinding.layout_2.getLayoutParams();
        params1.width = ScreenShotUtil.getScreenWidth(getContext()) / 4;

        LinearLayout.LayoutParams params2 = (LayoutParams) contentBinding1.layout_2.getLayoutParams();
        params2.width = ScreenShotUtil.getScreenWidth(getContext()) / 4;
        params2.leftMargin = 10;
        params2.rightMargin = 10;

        LinearLayout.LayoutParams params3 = (LayoutParams) contentBinding2.layout_2.getLayoutParams();
        params3.width = ScreenShotUtil.getScreenWidth(getContext()) / 4;
    }

    public void setTitleText(String title) {
        titleBinding.tvTitle.setText(title);
    }

    public void initTemperature(BigDecimal minTemperature, BigDecimal maxTemperature) {
        titleBinding.singleChooseTextView.newInitTemperature(minTemperature, maxTemperature);
    }

    public void initTemperatureByFloat(BigDecimal minTemperature, BigDecimal maxTemperature) {
        titleBinding.singleChooseTextView.initTemperatureByFloat(minTemperature, maxTemperature);
    }

    public void initTemperatureMinus(int minTemperature, int maxTemperature) {
        titleBinding.singleChooseTextView.initTemperatureMinus(minTemperature, maxTemperature);
    }

    public void setSelectItemListener(SingleChooseTextView.OnItemSelectListener onItemSelectListener) {
        titleBinding.singleChooseTextView.setOnItemSelectListener(onItemSelectListener);
    }

    /**
     * Returns the selector's text, except that the literal "请选择" maps to an empty string, so
     * callers see "" for that value.
     */
    public String getChooseData() {
        String text = titleBinding.singleChooseTextView.getText();
        return "请选择".equals(text) ? "" : text;
    }

    /**
     * Resets first so the new slices replace, rather than follow, the old content. The caller's
     * text is drawn in textColor, followed by " 请获取" in lineColor.
     */
    public void resetBottomContent(String text) {
        contentBinding2.tvContent.reset();
        contentBinding2.tvContent.addSlice(new Slice.Builder(text)
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        contentBinding2.tvContent.addSlice(new Slice.Builder(" 请获取")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)))
                .build());
        contentBinding2.tvContent.display();
    }

    public void setChooseText(String text) {
        titleBinding.singleChooseTextView.setText(text);
    }

    /**
     * Applies the same pattern as resetBottomContent to both cells: text goes to the first cell
     * and time to the second, each followed by a " 请获取" slice in lineColor.
     */
    public void setTopTimeSelect(String text, String time) {
        contentBinding1.tvContent.reset();
        contentBinding1.tvContent.addSlice(new Slice.Builder(text)
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        contentBinding1.tvContent.addSlice(new Slice.Builder(" 请获取")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)))
                .build());
        contentBinding1.tvContent.display();
        contentBinding2.tvContent.reset();
        contentBinding2.tvContent.addSlice(new Slice.Builder(time)
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        contentBinding2.tvContent.addSlice(new Slice.Builder(" 请获取")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)))
                .build());
        contentBinding2.tvContent.display();
    }

    /**
     * Both slices use textColor, and no separator is inserted, so "36.5" and "℃" display as
     * "36.5℃".
     */
    public void setTopContent(String text, String text2) {
        contentBinding1.tvContent.reset();
        contentBinding1.tvContent.addSlice(new Slice.Builder(text)
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        contentBinding1.tvContent.addSlice(new Slice.Builder(text2)
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        contentBinding1.tvContent.display();
    }

    /**
     * Same as setTopContent, but it fills the second content cell.
     */
    public void setBottomContent(String text, String text2) {
        contentBinding2.tvContent.reset();
        contentBinding2.tvContent.addSlice(new Slice.Builder(text)
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        contentBinding2.tvContent.addSlice(new Slice.Builder(text2)
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        contentBinding2.tvContent.display();
    }

    /**
     * Returns the get button of the first content cell; getTv2 returns the second one.
     */
    public TextView getTv1() {
        return contentBinding1.tvGet;
    }

    public TextView getTv2() {
        return contentBinding2.tvGet;
    }

    /**
     * The selector's icon is hidden whatever the value of enabled, so passing true re-enables the
     * selector without showing the icon again.
     */
    public void setChooseEnabled(boolean enabled) {
        titleBinding.singleChooseTextView.setEnabled(enabled);
        titleBinding.singleChooseTextView.hideIcon();
    }

    /**
     * Hides both get buttons and disables the selector. The view's own enabled state and the skin
     * backgrounds chosen in setEnabled are left as they are.
     */
    public void setDetailType() {
        contentBinding1.tvGet.setVisibility(GONE);
        contentBinding2.tvGet.setVisibility(GONE);
        setChooseEnabled(false);
    }
}
