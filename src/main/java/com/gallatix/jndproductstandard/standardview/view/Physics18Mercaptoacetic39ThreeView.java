/*
 * Shows a mercaptoacetic test standard with one request limit. The line is "≤ ", then the value,
 * then an optional remark. The result side is a single read-only four-field panel with its left
 * title hidden. setRequestData and setRemark store their parts and both rebuild the whole line
 * through setRequestStr, so neither value is lost whatever the call order. onFindRequestView must
 * have run first, and setResultData does nothing.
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

public class Physics18Mercaptoacetic39ThreeView extends BaseStandardView {

    /**
     * This value stays empty until a request entry with the matching key arrives.
     */
    private String mMercaptoacetic39threeA = "";
    private String mRemark = "";
    private SpannableTextView mTvStandRequest;
    private TestResultView4 mTestResultView4;

    public Physics18Mercaptoacetic39ThreeView(Context context) {
        super(context);
    }

    public Physics18Mercaptoacetic39ThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics18Mercaptoacetic39ThreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout(){
        return R.layout.fragment_physics18_mercaptoacetic39_three_request;
    }

    @Override
    public int getCheckResultLayout(){
        return R.layout.fragment_physics18_mercaptoacetic39_three_result;
    }

    @Override
    public void onFindRequestView(View inflate){
        mTvStandRequest = inflate.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View inflate){
        mTestResultView4 = inflate.findViewById(R.id.testResultView4);

        // The fields are labelled C, V, m and ω, and the ω field gets an empty second text. With
        // only one panel, the left title is hidden.
        mTestResultView4.setOneText("C");
        mTestResultView4.setTwoText("V");
        mTestResultView4.setThreeText("m");
        mTestResultView4.setFourTextText("ω", "");
        mTestResultView4.showTitleLeft(false);

        // The panel is disabled so values are only shown, not entered.
        mTestResultView4.setEnable(false);
    }

    @Override
    public void setRequestData(List<RequestBean> list){
        // The list must be non-null. Duplicate keys resolve to the last match, and a missing key
        // keeps the old value.
        for (RequestBean requestBean : list) {
            if ("mercaptoacetic_39three_a".equals(requestBean.getEnglishName())){
                mMercaptoacetic39threeA = requestBean.getValue();
            }
        }
        // The line is rebuilt after the scan so the stored remark stays in place.
        setRequestStr();
    }

    @Override
    public void setResultData(List<ResultBean> list){

    }

    @Override
    public void setRemark(List<String> list){
        if (!ListUtils.isNullOrEmpty(list)){
            // Only the first remark is used. A null or empty list clears it.
            mRemark = list.get(0);
        }else {
            mRemark = "";
        }
        setRequestStr();
    }

    private void setRequestStr(){
        // Resetting first makes each call replace the slices rather than append to them.
        mTvStandRequest.reset();
        // Every slice uses 14sp converted to pixels and the skin-mapped text colour resolved
        // through ContextCompat.
        mTvStandRequest.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTvStandRequest.addSlice(new Slice.Builder(mMercaptoacetic39threeA)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // The remark slice is added only when the remark is non-empty. For example, value 5 with
        // remark "(x)" yields "≤ 5(x)".
        if (!TextUtils.isEmpty(mRemark)){
            mTvStandRequest.addSlice(new Slice.Builder(mRemark)
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mTvStandRequest.display();
    }

}
