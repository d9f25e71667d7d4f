/*
 * Shows a finer fineness standard. The request text is "≥ " plus a minimum and an optional remark.
 * The result part has two sample panels, an error-rate caption and a final-result label.
 * setRequestData and setRemark each store their piece in a field and then rebuild the whole
 * request text from both fields, so their order does not matter. The rebuild writes to
 * mTvStandRequest, so onFindRequestView must run before either setter. The X1 subscript is drawn
 * two ways: with slice sizes in the caption and with spans in the label.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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

public class Physics25Fineness325View extends BaseStandardView {

    private TestResultView4 mTestResultView41;

    private SpannableTextView mTvStandRequest;

    /**
     * Holds the first remark, or empty when none was supplied.
     */
    private String mRemark = "";
    /**
     * Holds the value of the last "fineness325_a" entry. It stays empty until one arrives, which
     * leaves only "≥ " on screen.
     */
    private String mMin = "";

    private TestResultView4 mTestResultView42;

    private SpannableTextView mTvErrorValue;
    /**
     * Holds the label for the final X1 value. It is filled once in onFindResultView with a styled
     * SpannableString.
     */
    private TextView mTvAcid;

    public Physics25Fineness325View(Context context) {
        super(context);
    }

    public Physics25Fineness325View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics25Fineness325View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.fragment_physics_25_fineness_325_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_physics_25_fineness_325_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View view) {
        mTestResultView41 = view.findViewById(R.id.testResultView41);
        mTestResultView42 = view.findViewById(R.id.testResultView42);
        mTvErrorValue = view.findViewById(R.id.tvErrorValue);
        mTvAcid = view.findViewById(R.id.tvAcid);
        // Both panels receive the same G1 to G3 and X1 labels so their rows line up. Only the
        // stacked titles differ.
        mTestResultView41.setOneSubscriptText("G1", 1, 2);
        mTestResultView41.setTwoSubscriptText("G2", 1, 2);
        mTestResultView41.setThreeSubscriptText("G3", 1, 2);
        mTestResultView41.setFourSubscriptTextText("X1", 1, 2, "");
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");

        mTestResultView42.setOneSubscriptText("G1", 1, 2);
        mTestResultView42.setTwoSubscriptText("G2", 1, 2);
        mTestResultView42.setThreeSubscriptText("G3", 1, 2);
        mTestResultView42.setFourSubscriptTextText("X1", 1, 2, "");
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");

        mTestResultView41.setEnable(false);
        mTestResultView42.setEnable(false);
        // This must follow the binding of mTvErrorValue above, because it writes to that view
        // straight away.
        setMistakeValue();
        // In "最终X1：" the characters sit at indices 0 to 4, with "1" at index 3. The span range 3
        // to 4 therefore shrinks only that "1" to 70% of the text size, so it reads as a
        // subscript.
        SpannableString spannableString = new SpannableString("最终X1：");
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The range 0 to 4 colours "最终X1" and leaves the colon at index 4 in the TextView's own
        // colour. This colour comes from com.drarovia.resources.R, not this module's R.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor))), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAcid.setText(spannableString);
    }

    /**
     * Renders "X" at 14sp and "1" at 10sp so the label looks like X with a subscript 1. The rest
     * of the caption follows at 14sp. Only the limit "≤1" is coloured with baseYellow, and the
     * other slices share textColor. reset() first keeps repeated calls from stacking slices.
     */
    private void setMistakeValue() {
        mTvErrorValue.reset();
        int textColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvErrorValue.addSlice(new Slice.Builder("X")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(textColor)
                .build());
        mTvErrorValue.addSlice(new Slice.Builder("1")
                .textSize(DisplayUtil.sp2px(getContext(), 10))
                .textColor(textColor)
                .build());
        mTvErrorValue.addSlice(new Slice.Builder("误差率/%(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(textColor)
                .build());
        mTvErrorValue.addSlice(new Slice.Builder("≤1")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build());
        mTvErrorValue.addSlice(new Slice.Builder("):")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(textColor)
                .build());
        mTvErrorValue.display();
    }

    @Override
    public void setRequestData(List<RequestBean> list) {
        // Every entry is checked. If the key repeats, the later value wins. If it is absent, mMin
        // keeps what it held before. A null list throws from the for-each.
        for (RequestBean bean : list) {
            if ("fineness325_a".equals(bean.getEnglishName())) {
                mMin = bean.getValue();
            }
        }
        setRequestStr();
    }

    @Override
    public void setRemark(List<String> list) {
        if (!ListUtils.isNullOrEmpty(list)) {
            // Only index 0 is shown. A null or empty list clears the remark instead of keeping an
            // old one.
            mRemark = list.get(0);
        } else {
            mRemark = "";
        }
        setRequestStr();
    }

    /**
     * Rebuilds the whole text on each call. For example, mMin "90" with remark "" shows "≥ 90".
     * Adding remark "(wet)" shows "≥ 90(wet)" because no space is inserted.
     */
    private void setRequestStr() {
        mTvStandRequest.reset();
        mTvStandRequest.addSlice(new Slice.Builder("≥ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTvStandRequest.addSlice(new Slice.Builder(mMin)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // isEmpty treats null and "" alike, so both skip the remark slice.
        if (!TextUtils.isEmpty(mRemark)) {
            mTvStandRequest.addSlice(new Slice.Builder(mRemark)
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mTvStandRequest.display();
    }

    @Override
    public void setResultData(List<ResultBean> list) {

    }
}
