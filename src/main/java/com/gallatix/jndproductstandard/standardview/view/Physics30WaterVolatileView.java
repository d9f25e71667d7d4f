/*
 * Shows a water-volatile test standard. The result panel has two read-only sample rows labelled W,
 * R and L, plus a fixed error-rate caption. The requirement line reads "≤ " followed by a limit
 * and an optional remark. The caption is built once in onFindResultView. The requirement line is
 * rebuilt by setRequestStr whenever setRequestData or setRemark stores a new value, which requires
 * onFindRequestView to have bound mTvStandRequest first.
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

public class Physics30WaterVolatileView extends BaseStandardView {

    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private SpannableTextView mTvStandRequest;
    /**
     * Caption text for the error rate. It is bound and filled within onFindResultView and is not
     * changed afterwards.
     */
    private SpannableTextView mTvErrorValue;

    private String mRemark = "";
    /**
     * Holds the water_volatile_a value printed after "≤ ". It stays "" until a matching request
     * entry is received.
     */
    private String mMin = "";

    public Physics30WaterVolatileView(Context context) {
        super(context);
    }

    public Physics30WaterVolatileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics30WaterVolatileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.fragment_physics_30_water_volatile_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_physics_30_water_volatile_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View view) {

        mTestResultView41 = (TestResultView4) view.findViewById(R.id.testResultView41);
        mTestResultView42 = (TestResultView4) view.findViewById(R.id.testResultView42);
        mTvErrorValue = view.findViewById(R.id.tvErrorValue);

        // Each row labels three inputs W, R and L and hides the fourth column. The row title is
        // split with newlines so it stacks vertically, one character per line.
        mTestResultView41.setOneSubscriptText("W","");
        mTestResultView41.setTwoSubscriptText("R","");
        mTestResultView41.setThreeTextText("L","");
        mTestResultView41.setFourInvisible();
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");

        mTestResultView42.setOneSubscriptText("W","");
        mTestResultView42.setTwoSubscriptText("R","");
        mTestResultView42.setThreeTextText("L","");
        mTestResultView42.setFourInvisible();
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");

        // Inputs in both sample rows are disabled, so the panel displays values without accepting
        // entry.
        mTestResultView41.setEnable(false);
        mTestResultView42.setEnable(false);

        // The caption is drawn here because mTvErrorValue is bound only a few lines above. Calling
        // setErrorValue any earlier would dereference a null field.
        setErrorValue();
    }

    @Override
    public void setRequestData(List<RequestBean> requestDatas) {
        // The last water_volatile_a entry wins. A missing key leaves mMin unchanged, and
        // requestDatas must not be null.
        for (RequestBean requestData : requestDatas) {
            if("water_volatile_a".equals(requestData.getEnglishName())){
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
        // Uses only the first remark. A null or empty list resets it to "", which removes it from
        // the next redraw.
        if(!ListUtils.isNullOrEmpty(remarks)){
            mRemark = remarks.get(0);
        }else{
            mRemark = "";
        }
        setRequestStr();
    }

    private void setRequestStr() {
        // Reset makes each call replace the earlier slices instead of appending after them.
        mTvStandRequest.reset();
        int textColor1 = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int textColor2 = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));

        // With mMin "2" and no remark, the line is "≤ 2". A non-empty remark follows the value
        // directly.
        mTvStandRequest.addSlice(new Slice.Builder("≤ ")
                .textColor(textColor1)
                .textSize(DisplayUtil.sp2px(getContext(),14)).build());
        mTvStandRequest.addSlice(new Slice.Builder(mMin)
                .textColor(textColor2)
                .textSize(DisplayUtil.sp2px(getContext(),14)).build());

        if(!TextUtils.isEmpty(mRemark)){
            mTvStandRequest.addSlice(new Slice.Builder(mRemark)
                    .textSize(DisplayUtil.sp2px(getContext(),14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mTvStandRequest.display();
    }

    private void setErrorValue(){
        // Reset clears the caption, so calling this again redraws it instead of duplicating it.
        mTvErrorValue.reset();

        int color1 = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));

        mTvErrorValue.addSlice(new Slice.Builder("L误差率/%(")
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(color1).build());
        // The caption reads L误差率/%(≤5):. Only the "≤5" slice takes the baseYellow colour to
        // highlight the limit, and the rest use textColor.
        mTvErrorValue.addSlice(new Slice.Builder("≤5")
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mTvErrorValue.addSlice(new Slice.Builder("):")
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(color1).build());

        mTvErrorValue.display();
    }
}
