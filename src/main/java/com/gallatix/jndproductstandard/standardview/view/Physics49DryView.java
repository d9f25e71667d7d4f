/*
 * Shows the dry test's requirement, a read-only humidity/temperature result template, and the
 * result entries as a single row of non-clickable check boxes. setRequestData takes the "dry_a"
 * value and setRemark joins the remarks. Both store into fields and rebuild the requirement
 * through setArgumentVule, which needs mSpannable from onFindRequestView. setResultData needs
 * mCheckBoxLayout from onFindResultView and replaces its content on every call.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.BaseApp;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.HumidityTemperatureResultView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

public class Physics49DryView extends BaseStandardView {

    /**
     * Requirement value from the "dry_a" request entry; empty until request data arrives.
     */
    private String argumentVule = "";
    /**
     * Joined remarks, shown after the value.
     */
    private String argumentRemark = "";
    private LinearLayout mCheckBoxLayout;
    private SpannableTextView mSpannable;

    public Physics49DryView(Context context) {
        super(context);
    }

    public Physics49DryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics49DryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_49_dry_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_49_dry_result;
    }

    @Override
    public void onFindRequestView(View root) {
        mSpannable = root.findViewById(R.id.spannable);
        // Builds "≤ " with an empty value and remark so the line is present before data loads.
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View root) {
        // No field reference to the template is kept. It is configured once here and not touched
        // by the setters.
        HumidityTemperatureResultView template = root.findViewById(R.id.template);
        mCheckBoxLayout = root.findViewById(R.id.check_box_layout);
        template.setTopTimeSelect("放入时间：", "取出时间：");
        template.setTitleText("温度℃：");
        // The span from 4 to 7 covers "≤80" (characters 4, 5 and 6 of "湿度%(≤80)："), since the end
        // index is exclusive. Only the limit takes the skin's yellow; the rest of the label keeps
        // its default color.
        SpannableString spannableString = new SpannableString("湿度%(≤80)：");
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow))),
                4, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        template.setCenterTitle(spannableString);
        // Both choosing and editing are disabled, so the template only displays values.
        template.setChooseEnabled(false);
        template.setEnabled(false);
    }

    @Override
    public void setRequestData(List<RequestBean> mRequestInfoBeanList) {
        // The loop stops at the first "dry_a" entry. A non-empty list without that entry keeps the
        // previous value; only a null or empty list clears it.
        if (mRequestInfoBeanList != null && mRequestInfoBeanList.size() > 0) {
            for (RequestBean requestInfoDto : mRequestInfoBeanList) {
                if ("dry_a".equals(requestInfoDto.getEnglishName())) {
                    argumentVule = requestInfoDto.getValue();
                    break;
                }
            }
        } else {
            argumentVule = "";
        }
        setArgumentVule();
    }

    @Override
    public void setResultData(List<ResultBean> mResultBeanList) {
        // Clearing first lets repeated calls replace the row. With a null or empty list nothing is
        // added back.
        mCheckBoxLayout.removeAllViews();
        if (mResultBeanList != null && mResultBeanList.size() > 0) {
            // All boxes go into one horizontal row, which is added to mCheckBoxLayout once, after
            // the loop.
            LinearLayout linearLayout = new LinearLayout(mCheckBoxLayout.getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < mResultBeanList.size(); ++i) {
                ResultBean resultBean = mResultBeanList.get(i);
                CheckBox checkBox = new CheckBox(getContext());
                // Zero width with weight 1 splits the row equally, so three entries each get a
                // third of the width.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 5;
                lp.weight = 1;
                checkBox.setLayoutParams(lp);
                checkBox.setTextColor(Color.WHITE);
                // The default check mark is removed. The skinned round drawable is placed on the
                // start side of the text instead, 10 px from it.
                checkBox.setButtonDrawable(null);
                checkBox.setCompoundDrawablePadding(10);
                checkBox.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
                checkBox.setTextSize(15);
                checkBox.setPadding(15, 0, 0, 0);
                checkBox.setGravity(Gravity.CENTER_VERTICAL);
                checkBox.setText(resultBean.getTitle());
                // The tags store the entry's tag as an Integer and its title, for code that reads
                // the boxes back.
                checkBox.setTag(R.id.tag_type, Integer.valueOf(resultBean.getTag()));
                checkBox.setTag(R.id.tag_value, resultBean.getTitle());
                checkBox.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                // The boxes are display-only: the user cannot toggle them.
                checkBox.setClickable(false);
                linearLayout.addView(checkBox, i);
            }
            mCheckBoxLayout.addView(linearLayout);
        }
    }

    @Override
    public void setRemark(List<String> mRemarkList) {
        //备注
        if (mRemarkList != null && mRemarkList.size() > 0) {
            // Remarks are concatenated with no separator, so ["a", "b"] becomes "ab".
            StringBuffer stringBuffer = new StringBuffer();
            for (String s : mRemarkList) {
                stringBuffer.append(s);
            }
            argumentRemark = stringBuffer.toString();
        } else {
            argumentRemark = "";
        }
        setArgumentVule();
    }

    /**
     * Rebuilds from scratch: reset, then "≤ ", the value and the remark as 14sp slices in the
     * skin's text color. With value "13" and no remark it reads "≤ 13". Null fields become empty
     * slices.
     */
    private void setArgumentVule() {
        // 设置说明
        mSpannable.reset();
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor((ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))).build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentVule) ? argumentVule : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor((ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))))
                .build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentRemark) ? argumentRemark : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor((ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))))
                .build());
        mSpannable.display();
    }
}
