/*
 * Shows an internal-pressure test standard as two panels: a read-only result area and a
 * requirement line built from request parameters and an optional remark. setRequestData and
 * setRemark each store their part in a field and then call setRequestStr, which rebuilds the whole
 * requirement text from all four stored strings. Whichever of the two arrives first, the final
 * text holds both. Both depend on onFindRequestView having already bound mTvStandRequest.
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
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TestResultView4;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

public class Physics28InternalpressureView extends BaseStandardView {

    private TestResultView  mTestResultView;
    private TestResultView4  mTestResultView4;
    private SpannableTextView mTvStandRequest;

    /**
     * The requirement pieces are kept as fields, starting empty, so each setter can redraw the
     * full text using the other setter's latest value.
     */
    private String mRemark = "";
    private String mTemp = "";
    private String mHour = "";
    private String mMax = "";

    public Physics28InternalpressureView(Context context) {
        super(context);
    }

    public Physics28InternalpressureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics28InternalpressureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.fragment_physics28_pressure_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_physics28_pressure_result;
    }

    @Override
    public void onFindRequestView(View view) {
        // setRequestStr dereferences this field, so setRequestData and setRemark must not run
        // before this binding.
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View view) {
        mTestResultView = (TestResultView) view.findViewById(R.id.testResultView);
        mTestResultView4 = (TestResultView4) view.findViewById(R.id.testResultView4);

        // The first result row gets a temperature title and two time pickers. The second gets
        // three sample labels, an average column and a pressure input hint.
        mTestResultView.setTitleText("温度℃：");
        mTestResultView.setTopTimeSelect2("放入时间：","取出时间：");

        mTestResultView4.setOneText("样品1");
        mTestResultView4.setTwoText("样品2");
        mTestResultView4.setThreeText("样品3");
        mTestResultView4.setFourTextText("平均值","");
        mTestResultView4.setAllHintText("请输入压力");

        // Both result widgets and each of the three sample inputs are disabled, so the panel
        // displays values and does not take user entry.
        mTestResultView.setEnabled(false);
        mTestResultView4.setEnabled(false);
        mTestResultView4.getOneText().setEnabled(false);
        mTestResultView4.getTwoText().setEnabled(false);
        mTestResultView4.getThreeText().setEnabled(false);
    }

    @Override
    public void setRequestData(List<RequestBean> requestDatas) {
        // requestDatas must be non-null because the loop has no guard. If a key repeats, the last
        // match wins. A key that is absent leaves its field at the previous value, "" at first.
        for (RequestBean requestData : requestDatas) {
            if("internalpressure_a".equals(requestData.getEnglishName())){
                mMax = requestData.getValue();
            }else if("internalpressure_b".equals(requestData.getEnglishName())){
                mTemp = requestData.getValue();
            }else if("internalpressure_c".equals(requestData.getEnglishName())){
                mHour = requestData.getValue();
            }
        }
        // The text is redrawn at once so it reflects the new values alongside any remark already
        // set.
        setRequestStr();
    }

    @Override
    public void setResultData(List<ResultBean> resultDatas) {

    }

    @Override
    public void setRemark(List<String> remarks) {
        // Only the first remark is used. A null or empty list clears it, so a previously shown
        // remark disappears on the next redraw.
        if(!ListUtils.isNullOrEmpty(remarks)){
            mRemark = remarks.get(0);
        }else{
            mRemark = "";
        }
        setRequestStr();
    }

    private void setRequestStr() {
        // Resetting first makes every call rebuild the line from scratch instead of adding slices
        // after the ones from the previous call.
        mTvStandRequest.reset();
        int textColor1 = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int textColor2 = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));

        // Slices are appended in reading order. With mMax "0.5", mTemp "20", mHour "30" and no
        // remark, the line reads 应小于等于0.5(在20℃恒温水浴中试验，30min). Every slice is 14sp.
        mTvStandRequest.addSlice(new Slice.Builder("应小于等于")
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(textColor1).build());
        mTvStandRequest.addSlice(new Slice.Builder(mMax)
                .textColor(textColor2)
                .textSize(DisplayUtil.sp2px(getContext(),14)).build());
        mTvStandRequest.addSlice(new Slice.Builder("(在")
                .textColor(textColor1)
                .textSize(DisplayUtil.sp2px(getContext(),14)).build());
        mTvStandRequest.addSlice(new Slice.Builder(mTemp)
                .textColor(textColor2)
                .textSize(DisplayUtil.sp2px(getContext(),14)).build());
        mTvStandRequest.addSlice(new Slice.Builder("℃恒温水浴中试验，")
                .textColor(textColor1)
                .textSize(DisplayUtil.sp2px(getContext(),14)).build());
        mTvStandRequest.addSlice(new Slice.Builder(mHour)
                .textColor(textColor1)
                .textSize(DisplayUtil.sp2px(getContext(),14)).build());
        mTvStandRequest.addSlice(new Slice.Builder("min)")
                .textColor(textColor1)
                .textSize(DisplayUtil.sp2px(getContext(),14)).build());
        // The remark slice is added only when non-empty. Otherwise the line ends at "min)".
        if(!TextUtils.isEmpty(mRemark)){
            mTvStandRequest.addSlice(new Slice.Builder(mRemark)
                    .textSize(DisplayUtil.sp2px(getContext(),14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mTvStandRequest.display();
    }
}
