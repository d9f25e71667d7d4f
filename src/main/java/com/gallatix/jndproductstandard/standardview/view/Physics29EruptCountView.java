/*
 * Shows an erupt-count test standard. The result panel has three read-only sample inputs and a
 * maximum column, and the requirement line shows "≤ " plus a limit and an optional remark. Request
 * data and remark updates each store one string and then rebuild the whole line through
 * setRequestStr. As a result, both always appear together regardless of which arrives last.
 * onFindRequestView must bind mTvStandRequest before either update runs.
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

public class Physics29EruptCountView extends BaseStandardView {

    private TestResultView4 mTestResultView4;
    private SpannableTextView mTvStandRequest;

    private String mRemark = "";
    /**
     * Holds the erupt_count_a value shown after "≤ ". It stays "" until a matching request entry
     * arrives.
     */
    private String mMin = "";

    public Physics29EruptCountView(Context context) {
        super(context);
    }

    public Physics29EruptCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics29EruptCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.fragment_physics_29_erupt_count_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_physics_29_erupt_count_result;
    }

    @Override
    public void onFindRequestView(View view) {
        // This binding has to happen before any call to setRequestStr, which uses the field
        // unguarded.
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View view) {

        mTestResultView4 = (TestResultView4) view.findViewById(R.id.testResultView4);
        // Sets the count hint on the inputs, then labels the three sample columns and a maximum
        // column with an empty secondary text.
        mTestResultView4.setAllHintText("请输入次数");

        mTestResultView4.setOneText("样品1");
        mTestResultView4.setTwoText("样品2");
        mTestResultView4.setThreeText("样品3");
        mTestResultView4.setFourTextText("最大值","");

        // Each sample input is disabled separately and so is the widget itself, so none of the
        // fields accepts editing.
        mTestResultView4.getOneText().setEnabled(false);
        mTestResultView4.getTwoText().setEnabled(false);
        mTestResultView4.getThreeText().setEnabled(false);

        mTestResultView4.setEnabled(false);
    }

    @Override
    public void setRequestData(List<RequestBean> requestDatas) {
        // Scans every entry for erupt_count_a. The last duplicate wins, and if none matches, mMin
        // keeps its current value. requestDatas must not be null.
        for (RequestBean requestData : requestDatas) {
            if("erupt_count_a".equals(requestData.getEnglishName())){
                mMin = requestData.getValue();
            }
        }
        setRequestStr();
    }

    @Override
    public void setResultData(List<ResultBean> resultDatas) {

    }

    @Override
    public void setRemark(List<String> remarks) {
        // Takes just the first remark. An empty or null list sets "" so the redraw removes any
        // earlier remark.
        if(!ListUtils.isNullOrEmpty(remarks)){
            mRemark = remarks.get(0);
        }else{
            mRemark = "";
        }
        setRequestStr();
    }

    private void setRequestStr() {
        // Starting from reset means each redraw builds the line anew instead of appending to the
        // previous slices.
        mTvStandRequest.reset();
        int textColor1 = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int textColor2 = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));

        // Example: with mMin "10" and remark "（备注）", the line reads "≤ 10（备注）". The remark is
        // appended with no separator.
        mTvStandRequest.addSlice(new Slice.Builder("≤ ")
                .textColor(textColor1)
                .textSize(DisplayUtil.sp2px(getContext(),14)).build());
        mTvStandRequest.addSlice(new Slice.Builder(mMin)
                .textColor(textColor2)
                .textSize(DisplayUtil.sp2px(getContext(),14)).build());

        // The remark slice appears only when the remark is non-empty.
        if(!TextUtils.isEmpty(mRemark)){
            mTvStandRequest.addSlice(new Slice.Builder(mRemark)
                    .textSize(DisplayUtil.sp2px(getContext(),14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mTvStandRequest.display();
    }
}
