/*
 * Shows one density range with an optional remark, and a read-only result area of two sample
 * panels under one error-value caption. Request values arrive through setRequestData and the
 * remark through setRemark. Each stores its part in a field and calls onRequestChange, which
 * rebuilds the single request line from all three fields. onFindRequestView must bind the request
 * view before either setter runs, since onRequestChange writes to mTvRequest directly.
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
 * 密度 两个范围
 */
public class Physics1DensityTwoScopeView extends BaseStandardView {

    public Physics1DensityTwoScopeView(Context context) {
        super(context);
    }

    public Physics1DensityTwoScopeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics1DensityTwoScopeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_standard_request_text;
    }


    private TextView mTvRequest;

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_physics_1_density_two_scope_result;
    }

    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private SpannableTextView mTvErrorValue;
    private TextView mTvAcid;

    /**
     * The empty defaults make onRequestChange produce " ~ ", the same text the request view starts
     * with.
     */
    private String mValue1 = "";
    private String mValue2 = "";
    private String mRemark = "";

    @Override
    public void onFindRequestView(View requestView) {
        mTvRequest = (TextView) requestView.findViewById(R.id.tv_request);
        mTvRequest.setText(" ~ ");
    }

    @Override
    public void onFindResultView(View resultView) {
        mTestResultView41 = (TestResultView4) resultView.findViewById(R.id.testResultView41);
        mTestResultView42 = (TestResultView4) resultView.findViewById(R.id.testResultView42);
        mTvErrorValue = (SpannableTextView) resultView.findViewById(R.id.tvErrorValue);
        mTvAcid = (TextView) resultView.findViewById(R.id.tvAcid);

        // Both panels share the G0, G1 and G2 labels and the density image. They differ only in
        // the vertical title, sample 1 or sample 2.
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

        mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // The textColor lookup is done once and reused for the first and last slices, while the
        // middle ≤0.002 slice uses baseYellow. The closing slice ends in a full-width colon.
        int color = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvErrorValue.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(color).build());
        mTvErrorValue.addSlice(new Slice.Builder("≤0.002").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mTvErrorValue.addSlice(new Slice.Builder(")：").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(color).build());
        mTvErrorValue.display();
    }

    @Override
    public void setRequestData(List<RequestBean> requestData) {
        // Names other than density_two_scope_a and density_two_scope_b are skipped. A null or
        // empty list leaves both bounds as they were but still refreshes the line.
        if (!ListUtils.isNullOrEmpty(requestData)) {
            for (RequestBean bean : requestData) {
                if ("density_two_scope_a".equals(bean.getEnglishName())) {
                    mValue1 = bean.getValue();
                } else if ("density_two_scope_b".equals(bean.getEnglishName())) {
                    mValue2 = bean.getValue();
                }
            }
        }
        onRequestChange();
    }

    @Override
    public void setRemark(List<String> remark) {
        if (!ListUtils.isNullOrEmpty(remark)) {
            // Only the first remark is used; any further entries are ignored.
            mRemark = remark.get(0);
        } else {
            mRemark = "";
        }
        onRequestChange();
    }

    private void onRequestChange() {
        // Example: bounds 0.98 and 1.02 with remark "A" give "0.98 ~ 1.02A". With no remark the
        // line reads "0.98 ~ 1.02".
        String s = String.format("%s ~ %s%s", mValue1, mValue2, mRemark);
        mTvRequest.setText(s);
    }

    @Override
    public void setResultData(List<ResultBean> data) {

    }

}
