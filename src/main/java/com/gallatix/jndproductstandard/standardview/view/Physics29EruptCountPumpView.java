/*
 * Shows an erupt-count pump test standard. The result panel has five read-only sample fields plus
 * a maximum column. The requirement line reads "≤ " followed by a limit value and an optional
 * remark. setRequestData and setRemark each update one stored string and then call setRequestStr
 * to redraw the entire line. Both need onFindRequestView to have bound mTvStandRequest first.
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
import com.drarovia.resources.view.TestResultView6;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

public class Physics29EruptCountPumpView extends BaseStandardView {

    private TestResultView6 mTestResultView6;
    private SpannableTextView mTvStandRequest;

    /**
     * Both strings start empty, so a redraw before either setter runs shows just "≤ ".
     */
    private String mRemark = "";
    private String mMin = "";

    public Physics29EruptCountPumpView(Context context) {
        super(context);
    }

    public Physics29EruptCountPumpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics29EruptCountPumpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.fragment_physics_29_erupt_count_pump_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_physics_29_erupt_count_pump_result;
    }

    @Override
    public void onFindRequestView(View view) {
        // Must be bound before setRequestData or setRemark, because setRequestStr uses it without
        // a null check.
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View view) {

        mTestResultView6 = (TestResultView6) view.findViewById(R.id.testResultView6);

        // Labels the five sample columns. The sixth column holds the maximum with an empty second
        // text.
        mTestResultView6.setOneTitle("样品1");
        mTestResultView6.setTwoTitle("样品2");
        mTestResultView6.setThreeTitle("样品3");
        mTestResultView6.setFourTitle("样品4");
        mTestResultView6.setFiveTitle("样品5");

        mTestResultView6.setSixTextText("最大值","");
        // Hides one text element, sets a hint on every input and disables input, leaving the panel
        // display-only.
        mTestResultView6.showTvOne(false);
        mTestResultView6.setAllHintText("请输入次数");
        mTestResultView6.setInputEnable(false);
    }

    @Override
    public void setRequestData(List<RequestBean> requestDatas) {
        // Only the erupt_count_pump_a entry is read. Repeated entries leave the last value, and a
        // missing one keeps the earlier value. A null list fails in the loop.
        for (RequestBean requestData : requestDatas) {
            if("erupt_count_pump_a".equals(requestData.getEnglishName())){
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
        // Only the first remark is kept. A null or empty list resets it to "" so the next redraw
        // drops it.
        if(!ListUtils.isNullOrEmpty(remarks)){
            mRemark = remarks.get(0);
        }else{
            mRemark = "";
        }
        setRequestStr();
    }

    private void setRequestStr() {
        // Reset clears the earlier slices, so repeated calls replace the line rather than extend
        // it.
        mTvStandRequest.reset();
        int textColor1 = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int textColor2 = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));

        // For a value "3" and no remark, the line reads "≤ 3". The remark, when present, follows
        // the value directly with no separator.
        mTvStandRequest.addSlice(new Slice.Builder("≤ ")
                .textColor(textColor1)
                .textSize(DisplayUtil.sp2px(getContext(),14)).build());
        mTvStandRequest.addSlice(new Slice.Builder(mMin)
                .textColor(textColor2)
                .textSize(DisplayUtil.sp2px(getContext(),14)).build());

        // An empty remark adds no slice, so the line ends at the value.
        if(!TextUtils.isEmpty(mRemark)){
            mTvStandRequest.addSlice(new Slice.Builder(mRemark)
                    .textSize(DisplayUtil.sp2px(getContext(),14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mTvStandRequest.display();
    }
}
