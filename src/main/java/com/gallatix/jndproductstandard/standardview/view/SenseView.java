/*
 * Shows a sensory test entry in two areas. The request area holds only the remarks, joined into
 * one spannable line, and any request beans are ignored. The result area lists skinned check boxes
 * that cannot be clicked, one per result bean. mSpannable and mCheckBoxLayout are assigned only in
 * onFindRequestView and onFindResultView, so setRemark and setResultData must be called after
 * them.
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
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

public class SenseView extends BaseStandardView {

    private SpannableTextView mSpannable;

    /**
     * All remarks joined with no separator; it is the only text drawn in the request area.
     */
    private String argumentRemark = "";

    private LinearLayout mCheckBoxLayout;

    public SenseView(Context context) {
        super(context);
    }

    public SenseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SenseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.sense_requst;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.sense_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        // Draws the line at once from argumentRemark, which starts empty, so the request area is
        // blank until setRemark supplies text.
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View view) {
        mCheckBoxLayout = view.findViewById(R.id.check_box_layout);
    }

    /**
     * Ignores its input, so the request area never shows request values.
     */
    @Override
    public void setRequestData(List<RequestBean> datas) {
    }

    @Override
    public void setResultData(List<ResultBean> datas) {
        // Removes earlier boxes so each call rebuilds the list from scratch.
        mCheckBoxLayout.removeAllViews();
        if (datas != null && datas.size() > 0) {
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                ResultBean resultBean = datas.get(i);
                CheckBox checkBox = new CheckBox(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Gives 15 px of top spacing to every box except the first; two results give top
                // margins of 0 and 15.
                if (i != 0) {
                    params.topMargin = 15;
                }

                params.leftMargin = 5;
                checkBox.setLayoutParams(params);
                checkBox.setPadding(15, 0, 0, 0);
                checkBox.setTextColor(Color.WHITE);
                // Drops the default check mark; the skin drawable at the start side is the visible
                // indicator.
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
                // Keeps each result's tag and title on its box under separate keys.
                checkBox.setTag(R.id.tag_type, resultBean.getTag());
                checkBox.setTag(R.id.tag_value, resultBean.getTitle());
                checkBox.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                // Boxes only display results, and tapping them does not toggle them.
                checkBox.setClickable(false);
                // The layout was emptied first and i counts up from 0, so inserting at index i
                // places boxes in list order.
                mCheckBoxLayout.addView(checkBox,i);
            }
        }
    }

    @Override
    public void setRemark(List<String> data) {
        if (data != null && data.size() > 0) {
            // Remarks are joined with no separator: ["a", "b"] becomes "ab".
            StringBuffer sb = new StringBuffer();
            for (String remark : data) {
                sb.append(remark);
            }
            argumentRemark = sb.toString();
        }else {
            argumentRemark = "";
        }
        setArgumentVule();
    }

    private void setArgumentVule() {
        // Clears old slices so the line holds only the current remarks, drawn at 14 sp in the
        // skin's text colour.
        mSpannable.reset();
        Slice string3 = new Slice.Builder(TextUtils.isEmpty(argumentRemark) ? "" : argumentRemark)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build();
        mSpannable.addSlice(string3);
        mSpannable.display();
    }
}
