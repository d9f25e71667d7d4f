/*
 * Renders an oxidizing-agent requirement as styled text "≤ value%" followed by an optional remark,
 * and labels two read-only sample result panels. setRequestData and setRemark each store one piece
 * of state, mMin or mRemark, and then rebuild the whole requirement text from both fields. The two
 * calls may therefore arrive in either order, but both need mTvStandRequest to be bound by
 * onFindRequestView first. The panels are only labelled and disabled here, because setResultData
 * writes nothing into them.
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

public class Physics32OxidizingView extends BaseStandardView {
    private TestResultView4 mTestResultView41, mTestResultView42;
    private SpannableTextView mTvStandRequest;
    /**
     * Both fields start empty, so a rebuild before either setter has run shows "≤ %".
     */
    private String mMin = "", mRemark = "";

    public Physics32OxidizingView(Context context) {
        super(context);
    }

    public Physics32OxidizingView(Context context,
                                  AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics32OxidizingView(Context context,
                                  AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.fragment_physics_32_oxidizing_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_physics_32_oxidizing_result;
    }

    @Override
    public void onFindRequestView(View view){
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View view){
        // The two panels get the same labels and differ only in their titles. The "\n" between
        // characters stacks each title vertically, one character per line. setEnable(false) is
        // applied to both after labelling.
        mTestResultView41 = view.findViewById(R.id.testResultView41);
        mTestResultView42 = view.findViewById(R.id.testResultView42);
        mTestResultView41.setOneText("V");
        mTestResultView41.setTwoText("c");
        mTestResultView41.setThreeText("m");
        mTestResultView41.setFourTextText("结果","");
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");
        mTestResultView42.setOneText("V");
        mTestResultView42.setTwoText("c");
        mTestResultView42.setThreeText("m");
        mTestResultView42.setFourTextText("结果","");
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");
        mTestResultView41.setEnable(false);
        mTestResultView42.setEnable(false);
    }

    @Override
    public void setRequestData(List<RequestBean> requestBeans) {
        // Every entry is scanned without a break, so if several carry "oxidizing_a" the last value
        // wins. If nothing matches, mMin keeps its previous value. requestBeans must be non-null.
        for (RequestBean requestBean : requestBeans){
            if ("oxidizing_a".equals(requestBean.getEnglishName())){
                mMin = requestBean.getValue();
            }
        }
        setStandRequest();
    }

    @Override
    public void setRemark(List<String> remark) {
        // Only the first remark is kept, and a null or empty list clears it so an earlier remark
        // is not redrawn.
        if (!ListUtils.isNullOrEmpty(remark)){
            mRemark = remark.get(0);
        }else {
            mRemark = "";
        }
        setStandRequest();
    }

    @Override
    public void setResultData(List<ResultBean> resultBeans) {

    }

    private void setStandRequest() {
        // reset() runs before any slice is added, so each rebuild starts from no slices. For
        // example, mMin "3" with an empty remark gives "≤ 3%".
        mTvStandRequest.reset();
        // Both colours resolve the same skin-aware text colour resource through SkinUtil, and
        // every slice is sized at 14sp converted to pixels.
        int color1 = ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor));
        int color2 = ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor));
        mTvStandRequest.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14F))
                .textColor(color1)
                .build());
        mTvStandRequest.addSlice(new Slice.Builder(mMin)
                .textSize(DisplayUtil.sp2px(getContext(), 14F))
                .textColor(color2)
                .build());
        mTvStandRequest.addSlice(new Slice.Builder("%")
                .textSize(DisplayUtil.sp2px(getContext(), 14F))
                .textColor(color1)
                .build());
        // The remark slice is added only when it is non-empty, and it follows "%" directly with no
        // separator.
        if (!TextUtils.isEmpty(mRemark)) {
            mTvStandRequest.addSlice(new Slice.Builder(mRemark)
                    .textSize(DisplayUtil.sp2px(getContext(), 14F))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mTvStandRequest.display();
    }
}
