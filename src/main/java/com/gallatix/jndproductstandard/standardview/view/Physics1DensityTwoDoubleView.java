/*
 * Shows a density standard with two ranges, one per line, and a read-only result area with two
 * groups of two sample panels each. onFindRequestView and onFindResultView bind the layouts named
 * by getRequestLayout and getCheckResultLayout. setRequestData and setRemark store their inputs in
 * fields, and both end in setRequestText, so both request lines are rebuilt from all six stored
 * strings whichever input arrives last. Both setters need the request view bound first, because
 * setRequestText writes directly to mTvTop and mTvBottom.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.TestResultView4;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

/**
 * 密度
 */
public class Physics1DensityTwoDoubleView extends BaseStandardView {


    public Physics1DensityTwoDoubleView(Context context) {
        super(context);
    }

    public Physics1DensityTwoDoubleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics1DensityTwoDoubleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_standard_request_double_text;
    }


    /**
     * The top line shows the first range, built from values a and b. The bottom line shows the
     * second range, built from values c and d.
     */
    private TextView mTvTop;
    private TextView mTvBottom;

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_physics_1_density_two_double_result;
    }

    /**
     * These fields make up the top result group: two sample panels, an error-value caption and a
     * text view. The four fields after them repeat the same set for the bottom group.
     */
    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private SpannableTextView mTvErrorValue;
    private TextView mTvAcid;
    private TestResultView4 mTestResultView43;
    private TestResultView4 mTestResultView44;
    private SpannableTextView mTvErrorValueBottom;
    private TextView mTvAcidBottom;

    /**
     * Range bounds keyed by the request names ending in a, b, c and d. They start empty, so before
     * any data arrives setRequestText renders each line as " ~ ".
     */
    private String mValue1 = "";
    private String mValue2 = "";
    private String mValue3 = "";
    private String mValue4 = "";
    /**
     * mRemark1 is appended to the top range and mRemark2 to the bottom range.
     */
    private String mRemark1 = "";
    private String mRemark2 = "";

    @Override
    public void onFindRequestView(View requestView) {
        mTvTop = (TextView) requestView.findViewById(R.id.tv_top);
        mTvBottom = (TextView) requestView.findViewById(R.id.tv_bottom);
        // This placeholder matches what setRequestText produces when every value and remark is
        // still empty.
        mTvTop.setText(" ~ ");
        mTvBottom.setText(" ~ ");
    }

    @Override
    public void onFindResultView(View resultView) {
        mTestResultView41 = (TestResultView4) resultView.findViewById(R.id.testResultView41);
        mTestResultView42 = (TestResultView4) resultView.findViewById(R.id.testResultView42);
        mTvErrorValue = (SpannableTextView) resultView.findViewById(R.id.tvErrorValue);
        mTvAcid = (TextView) resultView.findViewById(R.id.tvAcid);

        mTestResultView43 = (TestResultView4) resultView.findViewById(R.id.testResultView43);
        mTestResultView44 = (TestResultView4) resultView.findViewById(R.id.testResultView44);
        mTvErrorValueBottom = (SpannableTextView) resultView.findViewById(R.id.tvErrorValueBottom);
        mTvAcidBottom = (TextView) resultView.findViewById(R.id.tvAcidBottom);

        // All four panels get the same G0, G1 and G2 labels and the same density image. Only the
        // title differs: it reads 样品1 or 样品2 with one character per line, so the top and bottom
        // groups look alike.
        mTestResultView41.setOneSubscriptText("G", "0");
        mTestResultView41.setTwoSubscriptText("G", "1");
        mTestResultView41.setThreeSubscriptText("G", "2");
        mTestResultView41.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), "");
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");
        mTestResultView41.setEnable(false);

        mTestResultView42.setOneSubscriptText("G", "0");
        mTestResultView42.setTwoSubscriptText("G", "1");
        mTestResultView42.setThreeSubscriptText("G", "2");
        mTestResultView42.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), "");
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");
        mTestResultView42.setEnable(false);

        mTestResultView43.setOneSubscriptText("G", "0");
        mTestResultView43.setTwoSubscriptText("G", "1");
        mTestResultView43.setThreeSubscriptText("G", "2");
        mTestResultView43.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), "");
        mTestResultView43.showTvOne(false);
        mTestResultView43.setTitle("样\n品\n1");
        mTestResultView43.setEnable(false);

        mTestResultView44.setOneSubscriptText("G", "0");
        mTestResultView44.setTwoSubscriptText("G", "1");
        mTestResultView44.setThreeSubscriptText("G", "2");
        mTestResultView44.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), "");
        mTestResultView44.showTvOne(false);
        mTestResultView44.setTitle("样\n品\n2");
        mTestResultView44.setEnable(false);

        // Both captions read 误差值(≤0.002): at 14sp. The limit is coloured baseYellow and the rest
        // textColor, and each colour is looked up through SkinUtil before ContextCompat.getColor
        // resolves it.
        mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mTvErrorValueBottom.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mTvErrorValue.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTvErrorValue.addSlice(new Slice.Builder("≤0.002").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mTvErrorValue.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTvErrorValue.display();
        mTvErrorValueBottom.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTvErrorValueBottom.addSlice(new Slice.Builder("≤0.002").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mTvErrorValueBottom.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTvErrorValueBottom.display();
    }

    @Override
    public void setRequestData(List<RequestBean> requestData) {
        // A null or empty list skips the loop and keeps the earlier values, but the text is still
        // refreshed. Entries with other names are ignored, and a later entry with the same name
        // overwrites an earlier one.
        if (!ListUtils.isNullOrEmpty(requestData)) {
            for (RequestBean bean : requestData) {
                if ("density_two_double_a".equals(bean.getEnglishName())) {
                    // If getValue returns null, String.format later prints it as "null".
                    mValue1 = bean.getValue();
                } else if ("density_two_double_b".equals(bean.getEnglishName())) {
                    mValue2 = bean.getValue();
                } else if ("density_two_double_c".equals(bean.getEnglishName())) {
                    mValue3 = bean.getValue();
                } else if ("density_two_double_d".equals(bean.getEnglishName())) {
                    mValue4 = bean.getValue();
                }
            }
        }
        setRequestText();
    }

    @Override
    public void setRemark(List<String> remark) {
        // One entry sets the top remark and clears the bottom one; two entries set both; a null or
        // empty list clears both. Three or more entries match no branch, so both remarks keep
        // their previous values.
        if (!ListUtils.isNullOrEmpty(remark)) {
            if (remark.size() == 1) {
                mRemark1 = remark.get(0);
                mRemark2 = "";
            } else if (remark.size() == 2) {
                mRemark1 = remark.get(0);
                mRemark2 = remark.get(1);
            }
        } else {
            mRemark1 = "";
            mRemark2 = "";
        }
        setRequestText();
    }

    private void setRequestText() {
        // Example: values 1.00, 1.05, 1.10 and 1.15 with remarks "A" and "" give "1.00 ~ 1.05A" on
        // top and "1.10 ~ 1.15" below. No separator is placed before the remark.
        String request1 = String.format("%s ~ %s%s", mValue1, mValue2, mRemark1);
        String request2 = String.format("%s ~ %s%s", mValue3, mValue4, mRemark2);
        mTvTop.setText(request1);
        mTvBottom.setText(request2);
    }

    @Override
    public void setResultData(List<ResultBean> data) {

    }
}
