/*
 * Renders the requirement line for one activity test item and builds a result form with two sample
 * panels, a tolerance caption and an X1 label. onFindResultView looks up the panels, titles them,
 * labels their six fields and disables them. It then draws the two captions, which depend on
 * mTvMistake and mTvX1 having been found just before. The requirement value and the remark come
 * through separate setters that share two fields. Each setter rebuilds the whole requirement line,
 * so the request view must be found before either is called.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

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

public class Physics23ActivityView extends BaseStandardView {
    private SpannableTextView mTvStandRequest;
    private TestResultView6 mTestResultViewA;
    private TestResultView6 mTestResultViewB;
    private SpannableTextView mTvMistake;
    private TextView mTvX1;


    /**
     * Both strings start empty so that whichever setter runs first still renders a defined line.
     */
    private String mRemark = "";
    private String activityA = "";

    public Physics23ActivityView(Context context) {
        super(context);
    }

    public Physics23ActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics23ActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.fragment_physics23_activity_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_physics23_activity_result;
    }


    @Override
    public void onFindRequestView(View requestView) {
        mTvStandRequest = requestView.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View resultView) {
        mTestResultViewA = resultView.findViewById(R.id.testResultViewA);
        mTestResultViewB = resultView.findViewById(R.id.testResultViewB);

        mTvMistake = resultView.findViewById(R.id.tvMistake);
        mTvX1 = resultView.findViewById(R.id.tvX1);
        // The newline after each character stacks the title vertically, so it reads 样, 品, 1 from
        // top to bottom, and likewise for sample 2.
        mTestResultViewA.setTitle("样\n品\n1");
        mTestResultViewB.setTitle("样\n品\n2");

        // Both panels get the same six field labels. c is passed with an empty second argument,
        // while each two-character label is passed with 1 and 2, the same pair setTvX1 below uses
        // as the span range of the digit in X1.
        mTestResultViewA.setOneSubscriptText("c","");
        mTestResultViewA.setTwoSubscriptText("V3",1,2);
        mTestResultViewA.setThreeSubscriptText("Mr",1,2);
        mTestResultViewA.setFourSubscriptText("V1",1,2);
        mTestResultViewA.setFiveSubscriptText("V2",1,2);
        mTestResultViewA.setSixSubscriptText("m0",1,2);

        mTestResultViewB.setOneSubscriptText("c","");
        mTestResultViewB.setTwoSubscriptText("V3",1,2);
        mTestResultViewB.setThreeSubscriptText("Mr",1,2);
        mTestResultViewB.setFourSubscriptText("V1",1,2);
        mTestResultViewB.setFiveSubscriptText("V2",1,2);
        mTestResultViewB.setSixSubscriptText("m0",1,2);

        // The panels are disabled through their own setEnable method, after all labels are set.
        mTestResultViewA.setEnable(false);
        mTestResultViewB.setEnable(false);
        // Both captions need the views looked up above, so they are drawn here once rather than
        // from the data setters.
        setMistakeValue();
        setTvX1();
    }

    /**
     * Builds an X followed by a smaller 1 (10 sp against 14 sp) so that it reads like a subscript,
     * then the caption text. Only the <1.5 limit is colored baseYellow, and that limit is fixed
     * here rather than taken from request data. reset comes first so that a repeated call does not
     * append a second copy.
     */
    private  void setMistakeValue(){
        mTvMistake.reset();
        int mShowColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
        int mTextColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvMistake.addSlice(new Slice.Builder("X").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(mTextColor).build());
        mTvMistake.addSlice(new Slice.Builder("1").textSize(DisplayUtil.sp2px(getContext(), 10)).textColor(mTextColor).build());
        mTvMistake.addSlice(new Slice.Builder("误差率/%(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(mTextColor).build());
        mTvMistake.addSlice(new Slice.Builder("<1.5").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(mShowColor).build());
        mTvMistake.addSlice(new Slice.Builder(")：").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(mTextColor).build());
        mTvMistake.display();
    }

    /**
     * In X1最终活性物含量：, index 1 is the digit 1, which gets an absolute size of 16 pixels. The color
     * span covers indices 0 and 1, which is X1 only, so the rest of the label keeps the TextView's
     * own color.
     */
    private void setTvX1(){
        SpannableString spannableString = new SpannableString("X1最终活性物含量：");
        spannableString.setSpan(new AbsoluteSizeSpan(16), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//X旁边的字体大小
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),com.drarovia.resources.R.color.textColor))),0,2,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvX1.setText(spannableString);
    }

    @Override
    public void setResultData(List<ResultBean> list) {

    }


    @Override
    public void setRequestData(List<RequestBean> list) {
        // Every bean is scanned, so the last bean named activity_a wins. If none matches,
        // activityA keeps its previous value.
        for (RequestBean bean : list) {
            if ("activity_a".equals(bean.getEnglishName())) {
                activityA = bean.getValue();
            }
        }
        setRequestStr();
    }

    @Override
    public void setRemark(List<String> list) {
        // Only the first remark is used, and a null or empty list resets the remark to empty.
        if (!ListUtils.isNullOrEmpty(list)) {
            mRemark = list.get(0);
        } else {
            mRemark = "";
        }
        setRequestStr();
    }

    private void setRequestStr() {
        // Resetting first keeps the two setters from stacking slices. For example, activityA "95"
        // with remark "%" renders "≥ 95%".
        mTvStandRequest.reset();
        mTvStandRequest.addSlice(new Slice.Builder("≥ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTvStandRequest.addSlice(new Slice.Builder(activityA)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // An empty remark adds no slice, so the line ends at the value.
        if (!TextUtils.isEmpty(mRemark)) {
            mTvStandRequest.addSlice(new Slice.Builder(mRemark)
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mTvStandRequest.display();
    }
}
