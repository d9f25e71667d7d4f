/*
 * Shows a mercaptoacetic test standard whose request line is a range: lower value, "~", upper
 * value, then an optional remark. The result side is one read-only four-field panel. Both bounds
 * come from setRequestData and the remark from setRemark. Each call stores its part and rebuilds
 * the full line through setRequestStr, so either order ends with all parts shown.
 * onFindRequestView must have run before either call, and setResultData does nothing.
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

public class Physics18Mercaptoacetic39TwoView extends BaseStandardView {

    /**
     * All three fields start empty, so a rebuild before request data arrives shows only the tilde
     * and any remark.
     */
    private String mRemark = "";
    private String mMercaptoacetic39TwoA = "";
    private String mMercaptoacetic39TwoB = "";
    private SpannableTextView mTvStandRequest;
    private TestResultView4 mTestResultView4;

    public Physics18Mercaptoacetic39TwoView(Context context) {
        super(context);
    }

    public Physics18Mercaptoacetic39TwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics18Mercaptoacetic39TwoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout(){
        return R.layout.fragment_physics18_mercaptoacetic39_two_request;
    }

    @Override
    public int getCheckResultLayout(){
        return R.layout.fragment_physics18_mercaptoacetic39_two_result;
    }

    @Override
    public void onFindRequestView(View inflate){
        mTvStandRequest = inflate.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View inflate){
        mTestResultView4 = inflate.findViewById(R.id.testResultView4);

        // The fields are labelled ρ, V, m and ω. The left title is hidden and the panel disabled,
        // so it only displays values.
        mTestResultView4.setOneText("ρ");
        mTestResultView4.setTwoText("V");
        mTestResultView4.setThreeText("m");
        mTestResultView4.setFourTextText("ω", "");
        mTestResultView4.showTitleLeft(false);

        mTestResultView4.setEnable(false);
    }

    @Override
    public void setRequestData(List<RequestBean> list){
        // The list must be non-null. The "a" key fills the lower bound and the "b" key the upper
        // bound. A repeated key keeps its last value, and a missing key keeps the old one.
        for (RequestBean requestBean : list) {
            if ("mercaptoacetic_39two_a".equals(requestBean.getEnglishName())){
                mMercaptoacetic39TwoA = requestBean.getValue();
            }else if ("mercaptoacetic_39two_b".equals(requestBean.getEnglishName())){
                mMercaptoacetic39TwoB = requestBean.getValue();
            }
        }
        // The line is rebuilt even if neither key matched, so the stored remark still shows.
        setRequestStr();
    }

    @Override
    public void setResultData(List<ResultBean> list){

    }

    @Override
    public void setRemark(List<String> list){
        if (!ListUtils.isNullOrEmpty(list)){
            // Only the first remark is used. A null or empty list clears it so the remark slice is
            // dropped.
            mRemark = list.get(0);
        }else {
            mRemark = "";
        }
        setRequestStr();
    }

    private void setRequestStr(){
        // The view is reset so repeated rebuilds do not stack slices. Each slice is 14sp converted
        // to pixels and coloured with the skin-mapped text colour resource.
        mTvStandRequest.reset();
        // For example, bounds 2 and 8 with no remark render as "2~8".
        mTvStandRequest.addSlice(new Slice.Builder(mMercaptoacetic39TwoA)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTvStandRequest.addSlice(new Slice.Builder("~")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTvStandRequest.addSlice(new Slice.Builder(mMercaptoacetic39TwoB)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // The remark slice is added only when the remark is non-empty. TextUtils.isEmpty treats
        // null the same as "".
        if (!TextUtils.isEmpty(mRemark)){
            mTvStandRequest.addSlice(new Slice.Builder(mRemark)
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mTvStandRequest.display();
    }

}
