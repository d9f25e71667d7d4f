/*
 * Shows a mercaptoacetic test standard. The request line is an upper limit: "≤ ", then one request
 * value, then an optional remark. The result side holds two read-only four-field panels, one per
 * sample. setRequestData and setRemark each update their field and rebuild the line through
 * setRequestStr, so the later call keeps the other's stored value. onFindRequestView must run
 * before either, and setResultData does nothing here.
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

public class Physics18Mercaptoacetic39OneView extends BaseStandardView {

    /**
     * Both fields start empty so the line can be built before the other value arrives.
     */
    private String mFirstIndicatorValue = "";
    private String mRemark = "";
    private SpannableTextView mTvStandRequest;
    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;

    public Physics18Mercaptoacetic39OneView(Context context) {
        super(context);
    }

    public Physics18Mercaptoacetic39OneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics18Mercaptoacetic39OneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout(){
        return R.layout.fragment_physics18_mercaptoacetic39_one_request;
    }

    @Override
    public int getCheckResultLayout(){
        return R.layout.fragment_physics18_mercaptoacetic39_one_result;
    }

    @Override
    public void onFindRequestView(View inflate){
        mTvStandRequest = inflate.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View inflate){
        mTestResultView41 = inflate.findViewById(R.id.testResultView41);
        mTestResultView42 = inflate.findViewById(R.id.testResultView42);

        // Both panels get the same symbol labels D, ρ, V and m and the same ω result caption. Only
        // the vertical title, sample 1 or sample 2, differs.
        mTestResultView41.setOneText("D");
        mTestResultView41.setTwoText("ρ");
        mTestResultView41.setThreeText("V");
        mTestResultView41.setFourText("m");
        mTestResultView41.setTvOneText("ω：");
        mTestResultView41.setTitle("样\n品\n1");

        mTestResultView42.setOneText("D");
        mTestResultView42.setTwoText("ρ");
        mTestResultView42.setThreeText("V");
        mTestResultView42.setFourText("m");
        mTestResultView42.setTvOneText("ω：");
        mTestResultView42.setTitle("样\n品\n2");

        // The panels are disabled so they only display values.
        mTestResultView41.setEnable(false);
        mTestResultView42.setEnable(false);
    }

    @Override
    public void setRequestData(List<RequestBean> list){
        // The list must be non-null because it is iterated directly. If several entries share the
        // key, the last one wins; if none match, the previous value stays.
        for (RequestBean requestBean : list) {
            if ("mercaptoacetic_39one_a".equals(requestBean.getEnglishName())){
                mFirstIndicatorValue = requestBean.getValue();
            }
        }

        // The rebuild runs even when no entry matched, so a remark set earlier is kept.
        setRequestStr();
    }

    @Override
    public void setResultData(List<ResultBean> list){

    }

    @Override
    public void setRemark(List<String> list){
        if (!ListUtils.isNullOrEmpty(list)){
            // Only the first remark is kept. A null or empty list clears it, so the next rebuild
            // drops the remark slice.
            mRemark = list.get(0);
        }else {
            mRemark = "";
        }
        setRequestStr();
    }

    private void setRequestStr(){
        // The view is reset first so each rebuild replaces the slices instead of adding to them.
        mTvStandRequest.reset();
        // Each slice is 14sp converted to pixels and coloured by resolving the skin-mapped text
        // colour resource through ContextCompat.
        mTvStandRequest.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTvStandRequest.addSlice(new Slice.Builder(mFirstIndicatorValue)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // TextUtils.isEmpty is true for both null and "", so the remark slice is added only when
        // there is text. For example, value 10 with no remark shows "≤ 10".
        if (!TextUtils.isEmpty(mRemark)){
            mTvStandRequest.addSlice(new Slice.Builder(mRemark)
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mTvStandRequest.display();
    }

}
