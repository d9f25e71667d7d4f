/*
 * Shows a standard's requirement as a range (lower value, "~", upper value) plus an optional
 * remark, and sets up a fixed, disabled result panel. Request values and the remark arrive through
 * separate calls and are kept in fields. Each call ends in setRequestStr, which rebuilds the text
 * from all stored fields, so the latest of both is shown whichever comes first. onFindRequestView
 * must set mTvStandRequest before either call.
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

public class Physics19HydrogenScopeView extends BaseStandardView {

    private TestResultView4 mTestResultView4;

    private SpannableTextView mTvStandRequest;


    public Physics19HydrogenScopeView(Context context) {
        super(context);
    }

    public Physics19HydrogenScopeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics19HydrogenScopeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.fragment_physics19_hydrogen_scope_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_physics19_hydrogen_scope_result;
    }

    @Override
    public void onFindRequestView(View root) {
        mTvStandRequest = root.findViewById(R.id.tvStandRequest);

    }

    @Override
    public void onFindResultView(View root) {
        // Labels the result panel with V, C, m and a subscripted X2, hides the left title and
        // disables it.
        mTestResultView4 = root.findViewById(R.id.testResultView4);
        mTestResultView4.setOneText("V");
        mTestResultView4.setTwoText("C");
        mTestResultView4.setThreeText("m");
        mTestResultView4.setFourSubscriptTextText("X2", 1, 2, "");
        mTestResultView4.showTitleLeft(false);
        mTestResultView4.setEnable(false);
    }

    /**
     * Both bounds start empty and keep their last value when a later request list omits their key.
     */
    private String hydrogenScopeA = "";
    private String hydrogenScopeB = "";
    private String mRemark = "";
    @Override
    public void setRequestData(List<RequestBean> list) {
        // Expects a non-null list. If a key repeats, the last entry's value is kept; keys other
        // than the two bounds are ignored.
        for (RequestBean requestBean : list) {
            if ("hydrogen_scope_a".equals(requestBean.getEnglishName())) {
                hydrogenScopeA = requestBean.getValue();
            } else if ("hydrogen_scope_b".equals(requestBean.getEnglishName())) {
                hydrogenScopeB = requestBean.getValue();
            }
        }
        setRequestStr();
    }

    @Override
    public void setRemark(List<String> list) {
        // A null or empty list clears the remark; otherwise only the first string is used.
        if (!ListUtils.isNullOrEmpty(list)) {
            mRemark = list.get(0);
        } else {
            mRemark = "";
        }
        setRequestStr();
    }

    private void setRequestStr() {
        // Clearing first stops each rebuild from appending to the previous slices.
        mTvStandRequest.reset();
        // Every slice looks up the skin-aware text colour again and uses a size of 14 through
        // DisplayUtil.sp2px; with bounds 7.0 and 9.0 and no remark the text reads 7.0~9.0.
        mTvStandRequest.addSlice(new Slice.Builder(hydrogenScopeA).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTvStandRequest.addSlice(new Slice.Builder("~").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTvStandRequest.addSlice(new Slice.Builder(hydrogenScopeB).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        // An empty remark adds no slice; a non-empty one follows the upper bound with no
        // separator.
        if (!TextUtils.isEmpty(mRemark)) {
            mTvStandRequest.addSlice(new Slice.Builder(mRemark).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mTvStandRequest.display();
    }

    @Override
    public void setResultData(List<ResultBean> list) {

    }
}
