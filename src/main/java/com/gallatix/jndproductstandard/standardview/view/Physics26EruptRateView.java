/*
 * Shows a rate standard. The request text is "≥ " plus a minimum and an optional remark. The
 * result part has three sample panels that share the same m3 to m5 and X2 labels. setRequestData
 * and setRemark each change one field and then rebuild the full request text from both fields.
 * Because the rebuild writes to mTvStandRequest, onFindRequestView has to run before either
 * setter.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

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

public class Physics26EruptRateView extends BaseStandardView {

    private TestResultView4 mTestResultViewA;

    private SpannableTextView mTvStandRequest;

    /**
     * Holds the first remark, or empty when the list was null or empty.
     */
    private String mRemark = "";
    /**
     * Holds the value of the last "erupt_rate_a" entry. It is empty until such an entry arrives,
     * and empty shows as "≥ " alone.
     */
    private String mMin = "";

    private TestResultView4 mTestResultViewB;

    private TestResultView4 mTestResultViewC;

    public Physics26EruptRateView(Context context) {
        super(context);
    }

    public Physics26EruptRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics26EruptRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.fragment_physics_26_erupt_rate_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_physics_26_erupt_rate_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View view) {
        mTestResultViewA = view.findViewById(R.id.testResultViewA);
        mTestResultViewB = view.findViewById(R.id.testResultViewB);
        mTestResultViewC = view.findViewById(R.id.testResultViewC);
        // All three panels get identical labels so each sample row aligns. Only their stacked
        // titles differ.
        mTestResultViewA.setOneSubscriptText("m3", 1, 2, 13);
        mTestResultViewA.setTwoSubscriptText("m4", 1, 2, 13);
        mTestResultViewA.setThreeSubscriptText("m5", 1, 2, 13);
        mTestResultViewA.setFourSubscriptTextText("X2", 1, 2, "");
        mTestResultViewA.showTvOne(false);
        // The newlines stack the title one character per line, and each panel ends with its own
        // sample number.
        mTestResultViewA.setTitle("样\n品\n1");

        mTestResultViewB.setOneSubscriptText("m3", 1, 2, 13);
        mTestResultViewB.setTwoSubscriptText("m4", 1, 2, 13);
        mTestResultViewB.setThreeSubscriptText("m5", 1, 2, 13);
        mTestResultViewB.setFourSubscriptTextText("X2", 1, 2, "");
        mTestResultViewB.showTvOne(false);
        mTestResultViewB.setTitle("样\n品\n2");

        mTestResultViewC.setOneSubscriptText("m3", 1, 2, 13);
        mTestResultViewC.setTwoSubscriptText("m4", 1, 2, 13);
        mTestResultViewC.setThreeSubscriptText("m5", 1, 2, 13);
        mTestResultViewC.setFourSubscriptTextText("X2", 1, 2, "");
        mTestResultViewC.showTvOne(false);
        mTestResultViewC.setTitle("样\n品\n3");

        // Each panel is configured separately, so adding a fourth sample means binding and
        // labelling it here too.
        mTestResultViewA.setEnable(false);
        mTestResultViewB.setEnable(false);
        mTestResultViewC.setEnable(false);
    }

    @Override
    public void setRequestData(List<RequestBean> list) {
        // Checks every entry, and a repeated key leaves the later value. If there is no match,
        // mMin is left as it was. A null list throws from the for-each.
        for (RequestBean bean : list) {
            if ("erupt_rate_a".equals(bean.getEnglishName())) {
                mMin = bean.getValue();
            }
        }
        setRequestStr();
    }

    @Override
    public void setRemark(List<String> list) {
        if (!ListUtils.isNullOrEmpty(list)) {
            // Only the first remark is displayed.
            mRemark = list.get(0);
        } else {
            mRemark = "";
        }
        setRequestStr();
    }

    /**
     * Starts again from an empty text each time. For example, mMin "85" and remark "" yield "≥
     * 85". Remark "(note)" yields "≥ 85(note)" because no separator is added.
     */
    private void setRequestStr() {
        mTvStandRequest.reset();
        mTvStandRequest.addSlice(new Slice.Builder("≥ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTvStandRequest.addSlice(new Slice.Builder(mMin)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());

        // A null or empty remark adds no slice.
        if (!TextUtils.isEmpty(mRemark)) {
            mTvStandRequest.addSlice(new Slice.Builder(mRemark)
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mTvStandRequest.display();
    }

    @Override
    public void setResultData(List<ResultBean> list) {

    }
}
