/*
 * Shows a colour-stability test entry in two areas. The request area is one spannable line: a
 * request value, a fixed "h" slice, then all remarks joined together. The result area is a list of
 * skinned check boxes that cannot be clicked, one per result bean. argumentVule and argumentRemark
 * are shared state: setRequestData and setRemark each update one field, then rebuild the whole
 * line from both. mSpannable and mCheckBoxLayout are assigned only in onFindRequestView and
 * onFindResultView, so the data setters must be called after them.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

public class Sense13ColorStabilityView extends BaseStandardView {

    /**
     * Text widget from the request layout; it stays null until onFindRequestView, and
     * setArgumentVule dereferences it.
     */
    private SpannableTextView mSpannable;

    /**
     * Value of the request bean named sense_colour_stability_b; it stays empty until
     * setRequestData finds one.
     */
    private String argumentVule = "";

    /**
     * All remarks joined with no separator; drawn after the "h" slice.
     */
    private String argumentRemark = "";

    private LinearLayout mCheckBoxLayout;

    public Sense13ColorStabilityView(Context context) {
        super(context);
    }

    public Sense13ColorStabilityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Sense13ColorStabilityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.sense_13_color_stability_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.sense_13_color_stability_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        // Draws the line at once from the current fields, which start empty, so the request area
        // shows only "h" until data arrives.
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View view) {
        mCheckBoxLayout = view.findViewById(R.id.check_box_layout);
        TestResultView timeView = view.findViewById(R.id.time);
        // Fills in the start and end labels for the irradiation time. The lines that follow make
        // the time view read-only: choosing is hidden and disabled, and the whole view is
        // disabled.
        timeView.setTopTimeSelect(
                "照射开始时间：",
                "照射结束时间："
        );
        timeView.setChooseVisiblity(false);
        timeView.setChooseEnabled(false);
        timeView.setEnabled(false);
    }

    @Override
    public void setRequestData(List<RequestBean> datas) {
        // A non-empty list with no matching bean keeps the previous argumentVule; only a null or
        // empty list resets it to empty.
        if (datas != null && datas.size() > 0) {
            for (RequestBean requestBean : datas) {
                if ("sense_colour_stability_b".equals(requestBean.getEnglishName())) {
                    argumentVule = requestBean.getValue();
                    // Only the first bean with a matching name is used.
                    break;
                }
            }
        } else {
            argumentVule = "";
        }
        setArgumentVule();
    }

    @Override
    public void setResultData(List<ResultBean> datas) {
        // Clears earlier boxes so that a repeated call replaces the list rather than adding to it.
        mCheckBoxLayout.removeAllViews();
        if (datas != null && datas.size() > 0) {
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                ResultBean resultBean = datas.get(i);
                CheckBox checkBox = new CheckBox(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every box after the first gets 15 px of top spacing; three results give top
                // margins of 0, 15 and 15.
                if (i != 0) {
                    params.topMargin = 15;
                }
                params.leftMargin = 5;
                checkBox.setLayoutParams(params);
                checkBox.setTextColor(Color.WHITE);
                // Removes the default check mark; the skin-resolved drawable placed on the start
                // side is the indicator instead.
                checkBox.setButtonDrawable(null);
                checkBox.setCompoundDrawablePadding(10);
                checkBox.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander),
                        0,
                        0,
                        0);
                checkBox.setTextSize(15);
                checkBox.setPadding(15, 0, 0, 0);
                checkBox.setGravity(Gravity.CENTER_VERTICAL);
                checkBox.setText(resultBean.getTitle());
                // Stores each result's tag and title on its box under separate keys.
                checkBox.setTag(R.id.tag_type, resultBean.getTag());
                checkBox.setTag(R.id.tag_value, resultBean.getTitle());
                // Replaces the white set earlier with the skin's text colour.
                checkBox.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                // Boxes are display-only, and tapping them does not toggle them.
                checkBox.setClickable(false);
                mCheckBoxLayout.addView(checkBox);
            }
        }
    }

    @Override
    public void setRemark(List<String> data) {
        if (data != null && data.size() > 0) {
            // Remarks are concatenated with no separator: ["a", "b"] gives "ab".
            StringBuffer sb = new StringBuffer();
            for (String remark : data) {
                sb.append(remark);
            }
            argumentRemark = sb.toString();
        } else {
            argumentRemark = "";
        }
        setArgumentVule();
    }

    private void setArgumentVule() {
        // Removes the previous slices so each call rebuilds the line instead of adding to it.
        mSpannable.reset();
        // Builds three slices in order, each at 14 sp in the skin's text colour: the value, the
        // literal "h", then the remarks. For example, a value of "24" and remarks ["x"] render
        // "24hx".
        Slice string1 = new Slice.Builder(TextUtils.isEmpty(argumentVule) ? "" : argumentVule)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build();
        mSpannable.addSlice(string1);

        Slice string4 = new Slice.Builder("h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build();
        mSpannable.addSlice(string4);

        Slice string5 = new Slice.Builder(TextUtils.isEmpty(argumentRemark) ? "" : argumentRemark)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build();
        mSpannable.addSlice(string5);

        mSpannable.display();
    }
}
