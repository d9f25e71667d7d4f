/*
 * Shows a standard's requirement as an upper limit, a "≤ " sign followed by one request value and
 * an optional remark, and sets up a fixed, disabled result panel. setRequestData and setRemark
 * store their inputs in fields, and both end by calling setRequestStr. setRequestStr rebuilds the
 * whole text from the stored fields, so either call may come first. Both need onFindRequestView to
 * have set mTvStandRequest beforehand.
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

public class Physics19HydrogenLessView extends BaseStandardView {
    private TestResultView4 mTestResultView4;

    private SpannableTextView mTvStandRequest;


    public Physics19HydrogenLessView(Context context) {
        super(context);
    }

    public Physics19HydrogenLessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics19HydrogenLessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.fragment_physics19_hydrogen_less_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_physics19_hydrogen_less_result;
    }

    @Override
    public void onFindRequestView(View root) {
        mTvStandRequest = root.findViewById(R.id.tvStandRequest);

    }

    @Override
    public void onFindResultView(View root) {
        // Labels the result panel with V, C, m and a subscripted X2, hides its left title and
        // disables it.
        mTestResultView4 = root.findViewById(R.id.testResultView4);
        mTestResultView4.setOneText("V");
        mTestResultView4.setTwoText("C");
        mTestResultView4.setThreeText("m");
        mTestResultView4.setFourSubscriptTextText("X2", 1, 2, "");
        mTestResultView4.showTitleLeft(false);
        mTestResultView4.setEnable(false);
    }

    private String mRemark = "";
    /**
     * Starts empty and keeps its previous value if a later request list has no hydrogen_less_a
     * entry.
     */
    private String hydrogenLessA = "";

    @Override
    public void setRequestData(List<RequestBean> list) {
        // Expects a non-null list; with duplicate keys the last match wins.
        for (RequestBean requestBean : list) {
            if ("hydrogen_less_a".equals(requestBean.getEnglishName())) {
                hydrogenLessA = requestBean.getValue();
            }
        }
        setRequestStr();
    }

    @Override
    public void setRemark(List<String> list) {
        // A null or empty list clears the remark; otherwise only its first entry is kept.
        if (!ListUtils.isNullOrEmpty(list)) {
            mRemark = list.get(0);
        } else {
            mRemark = "";
        }
        setRequestStr();
    }

    private void setRequestStr() {
        // Clearing first keeps repeated rebuilds from stacking copies of the slices.
        mTvStandRequest.reset();
        // Each slice resolves the skin-aware text colour through ContextCompat and uses a size of
        // 14 passed through DisplayUtil.sp2px; for a value of 0.5 the text reads "≤ 0.5".
        mTvStandRequest.addSlice(new Slice.Builder("≤ ").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTvStandRequest.addSlice(new Slice.Builder(hydrogenLessA).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        // The remark slice is added only when non-empty, and it sits directly after the value with
        // no separator.
        if (!TextUtils.isEmpty(mRemark)) {
            mTvStandRequest.addSlice(new Slice.Builder(mRemark).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mTvStandRequest.display();
    }

    @Override
    public void setResultData(List<ResultBean> list) {

    }
}
