/*
 * Shows the peroxide value test (mmol/kg): a styled requirement line made of "≤ ", the limit
 * value, a fixed note and an optional remark, plus two disabled per-sample result panels and a
 * "最终X1:" label. The limit comes from the first RequestBean and the remark from the first remark
 * entry. setRequestData and setRemark each store their part and then call setRequestStr, which
 * rebuilds the whole line from both fields. For that reason the text stays consistent whichever
 * setter runs last. setResultData does nothing, so the result panels keep only the labels set at
 * binding time.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.drarovia.resources.view.TestResultView4;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

/**
 * 类描述：过氧化值（mmol/kg）
 */
public class Physics11PeroxideMmolKgView extends BaseStandardView {

    private TestResultView4   mTestResultView41;
    private TestResultView4   mTestResultView42;
    private TextView          mTvFinally;
    private SpannableTextView mTvStandRequest;

    /**
     * Both fields are null until their setter runs. setRequestStr checks them with
     * TextUtils.isEmpty, which treats null the same as an empty string, so the missing part is
     * simply left out.
     */
    private String mValue;
    private String mRemark;

    public Physics11PeroxideMmolKgView(Context context) {
        super(context);
    }

    public Physics11PeroxideMmolKgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics11PeroxideMmolKgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_physics_11_peroxide_mmol_kg_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_physics_11_peroxide_mmol_kg_result;
    }

    @Override
    public void onFindRequestView(View rootView) {
        mTvStandRequest     = rootView.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View rootView) {
        // The two panels get identical labels and differ only in their titles, which mark sample 1
        // and sample 2.
        mTestResultView41   = rootView.findViewById(R.id.testResultView41);
        mTestResultView42   = rootView.findViewById(R.id.testResultView42);
        mTvFinally          = rootView.findViewById(R.id.tvFinally);

        mTestResultView41.setEnable(false);
        mTestResultView42.setEnable(false);

        mTestResultView41.setOneSubscriptText("V1",1,2);
        mTestResultView41.setTwoSubscriptText("V2",1,2);
        mTestResultView41.setThreeSubscriptText("C1",1,2);
        mTestResultView41.setFourSubscriptText("M1",1,2);
        mTestResultView41.setTvOneText("X1:",1,2);
        mTestResultView41.setTitle("样\n品\n1");

        mTestResultView42.setOneSubscriptText("V1",1,2);
        mTestResultView42.setTwoSubscriptText("V2",1,2);
        mTestResultView42.setThreeSubscriptText("C1",1,2);
        mTestResultView42.setFourSubscriptText("M1",1,2);
        mTestResultView42.setTvOneText("X1:",1,2);
        mTestResultView42.setTitle("样\n品\n2");

        // The indices count characters of "最终X1:": 最=0, 终=1, X=2, 1=3, :=4. The size span 3 to 4
        // therefore covers only the digit "1", and AbsoluteSizeSpan's single-argument form sets
        // that size in pixels.
        SpannableString spannableString = new SpannableString("最终X1:");
        spannableString.setSpan(new AbsoluteSizeSpan(16),3,4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The colour span 0 to 4 covers "最终X1". The colon at index 4 is excluded because the end
        // index is exclusive.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor))),0,4,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mTvFinally.setText(spannableString);
    }

    @Override
    public void setRequestData(List<RequestBean> requestBeans) {
        // Only the first bean's value is read, whatever its name. A null or empty list clears the
        // limit, so the "≤ " is then followed directly by the fixed note.
        if (!ListUtils.isNullOrEmpty(requestBeans)) {
            mValue = requestBeans.get(0).getValue();
        } else {
            mValue = "";
        }
        setRequestStr();
    }

    @Override
    public void setResultData(List<ResultBean> resultBeans) {

    }

    @Override
    public void setRemark(List<String> mRemark) {
        // The parameter shadows the field, so "this." is needed here to store the first entry.
        if (!ListUtils.isNullOrEmpty(mRemark)) {
            this.mRemark = mRemark.get(0);
        } else {
            this.mRemark = "";
        }

        setRequestStr();
    }


    /**
     * Builds the requirement line from four slices, all at 14sp in the skin's text colour. The
     * value and remark slices are added only when non-empty. For example, a limit of "10" and no
     * remark shows "≤ 10(含植物油产品)".
     */
    private void setRequestStr() {
        // Clears the slices from the previous call. Without this, every setter call would append
        // another copy of the line.
        mTvStandRequest.reset();
        //设置“≤”
        mTvStandRequest.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        //设置小于等于什么（不为空则设置）
        if (!TextUtils.isEmpty(mValue)) {
            mTvStandRequest.addSlice(new Slice.Builder(mValue)
                    .textSize(DisplayUtil.sp2px(getContext(),14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        //设置“(含植物油产品)”
        mTvStandRequest.addSlice(new Slice.Builder("(含植物油产品)")
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        //设置备注（不为空则设置）
        if (!TextUtils.isEmpty(mRemark)) {
            mTvStandRequest.addSlice(new Slice.Builder(mRemark)
                    .textSize(DisplayUtil.sp2px(getContext(),14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        // The slices are only rendered once this call runs after the last addSlice.
        mTvStandRequest.display();
    }

}
