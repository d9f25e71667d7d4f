/*
 * Shows a fixed requirement text plus a remark, and a result form with a disabled template row and
 * read-only option check boxes. Request values are ignored; setRemark redraws the line through
 * setArgumentVule, which needs onFindRequestView to have found the SpannableTextView.
 * onFindResultView sets up the template and keeps the check box container, which setResultData
 * later fills, so that order must hold.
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

public class Physics46InunctionView extends BaseStandardView {
    private SpannableTextView mSpannable;
    /**
     * Container found in onFindResultView; setResultData empties and refills it on each call.
     */
    private LinearLayout mCheckBoxLayout;

    private String argumentRemark = "";

    public Physics46InunctionView(Context context) {
        super(context);
    }

    public Physics46InunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics46InunctionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_46_inunction_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_46_inunction_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        // Draws the fixed text immediately, with an empty remark slice until setRemark is called.
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View view) {
        mCheckBoxLayout = view.findViewById(R.id.check_box_layout);
        TestResultView template = view.findViewById(R.id.template);
        // Labels the template's two time pickers and its title, then turns off choosing and the
        // row itself, so it only displays values.
        template.setTopTimeSelect("放入时间：","取出时间：");
        template.setTitleText("温度℃：");
        template.setChooseEnabled(false);
        template.setEnabled(false);
    }

    @Override
    public void setRequestData(List<RequestBean> requestBean) {

    }

    @Override
    public void setResultData(List<ResultBean> resultBean) {
        // Removes earlier boxes first, so calling again replaces the list instead of adding to it;
        // a null or empty list leaves it empty.
        mCheckBoxLayout.removeAllViews();
        if (resultBean != null && resultBean.size() > 0) {
            for (int i = 0; i < resultBean.size(); i++) {
                ResultBean bean = resultBean.get(i);
                CheckBox checkBox = new CheckBox(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The first box gets no top margin and each later one gets 15px, so boxes are
                // spaced only between each other. Margin, padding and drawable padding are pixels;
                // text size 15 is sp.
                if (i != 0) {
                    layoutParams.topMargin = 15;
                }
                layoutParams.leftMargin = 5;
                checkBox.setLayoutParams(layoutParams);
                checkBox.setTextColor(Color.WHITE);
                // Hiding the default button leaves the skinned round drawable, placed at the start
                // 10px from the text, as the only state mark.
                checkBox.setButtonDrawable(null);
                checkBox.setCompoundDrawablePadding(10);
                checkBox.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
                checkBox.setTextSize(15);
                checkBox.setPadding(15, 0, 0, 0);
                checkBox.setGravity(Gravity.CENTER_VERTICAL);
                checkBox.setText(bean.getTitle());
                // The tag goes in as an Integer under tag_type and the title under tag_value, so a
                // reader of these boxes can match them to beans.
                checkBox.setTag(R.id.tag_type, Integer.valueOf(bean.getTag()));
                checkBox.setTag(R.id.tag_value, bean.getTitle());
                checkBox.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                // Not clickable, so the boxes only display the options and the user cannot change
                // them.
                checkBox.setClickable(false);
                // Appends in list order, so the boxes follow the order of the result beans.
                mCheckBoxLayout.addView(checkBox);
            }
        }
    }

    @Override
    public void setRemark(List<String> remarks) {
        // Remarks are joined back to back; null or empty clears the remark. Either way the line is
        // redrawn.
        if (remarks != null && remarks.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (String s : remarks) {
                sb.append(s);
            }
            argumentRemark = sb.toString();
        } else {
            argumentRemark = "";
        }
        setArgumentVule();
    }

    private void setArgumentVule() {
        // Clears earlier slices so each redraw shows the fixed text exactly once.
        mSpannable.reset();
        // The fixed requirement text comes first, then the remark, both 14sp in the skin's
        // textColor; a null remark draws as empty.
        mSpannable.addSlice(new Slice.Builder("油块面积≤1/4粉块面积").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentRemark) ? argumentRemark : "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.display();
    }
}
