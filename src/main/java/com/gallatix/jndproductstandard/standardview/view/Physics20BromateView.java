/*
 * Shows a bromate standard as a single "≥ value" requirement with an optional remark, plus a
 * read-only result table. setRequestData picks up the bromate_a value and setRemark the first
 * remark. Both then call setRequestStr, which clears mTvStandRequest and rebuilds its slices from
 * the two fields, so the order of the two calls does not matter. onFindRequestView must have bound
 * mTvStandRequest before either setter is called.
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

/**
 * 溴酸盐
 */
public class Physics20BromateView extends BaseStandardView {

    public Physics20BromateView(Context context) {
        super(context);
    }

    public Physics20BromateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics20BromateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private SpannableTextView mTvStandRequest;//标准要求
    private TestResultView4 mTestResultView4;//结果表格区域
    private String mRemark = "";
    /**
     * The lower limit shown after "≥ ". It stays empty until a bromate_a entry arrives.
     */
    private String mBromateA = "";

    @Override
    public int getRequestLayout() {
        return R.layout.fragment_physics20_bromate_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_physics20_bromate_result;
    }

    @Override
    public void onFindRequestView(View requestView) {
        mTvStandRequest = requestView.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View resultView) {
        mTestResultView4 = (TestResultView4) resultView.findViewById(R.id.testResultView4);
        // The table is labelled C, VA, VB and m, with X3: as the result caption.
        mTestResultView4.setOneSubscriptText("C", "");
        mTestResultView4.setTwoSubscriptText("VA", 1, 2);
        mTestResultView4.setThreeSubscriptText("VB", 1, 2);
        mTestResultView4.setFourSubscriptText("m", "");
        mTestResultView4.setTvOneText("X3:", 1, 2);
        mTestResultView4.showTitleLeft(false);
        mTestResultView4.setEnable(false);
    }

    @Override
    public void setRequestData(List<RequestBean> requestData) {
        //标准要求：大于等于标准指标 + 标准指标限定
        for (RequestBean bean : requestData) {
            if ("bromate_a".equals(bean.getEnglishName())) {
                mBromateA = bean.getValue();
            }
        }
        setRequestStr();
    }

    @Override
    public void setRemark(List<String> remark) {
        if (!ListUtils.isNullOrEmpty(remark)) {
            mRemark = remark.get(0);
        } else {
            mRemark = "";
        }
        setRequestStr();
    }

    private void setRequestStr() {
        // reset drops the slices from the previous call, so repeated setter calls replace the text
        // instead of appending to it.
        mTvStandRequest.reset();
        mTvStandRequest.addSlice(new Slice.Builder("≥ ").textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().
                        getColorResourceName(getContext(), R.color.textColor))).
                        build());
        mTvStandRequest.addSlice(new Slice.Builder(mBromateA).textSize(DisplayUtil.sp2px(getContext(), 14)).
                        textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().
                        getColorResourceName(getContext(), R.color.textColor))).
                build());
        // The remark slice is added only when the remark is non-empty. Example: bromate_a "10"
        // with remark "A" renders "≥ 10A"; with no remark it renders "≥ 10".
        if (!TextUtils.isEmpty(mRemark)) {
            mTvStandRequest.addSlice(new Slice.Builder(mRemark).textSize(DisplayUtil.sp2px(getContext(), 14)).
                            textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().
                            getColorResourceName(getContext(), R.color.textColor))).
                    build());
        }
        mTvStandRequest.display();
    }

    @Override
    public void setResultData(List<ResultBean> data) {

    }
}
