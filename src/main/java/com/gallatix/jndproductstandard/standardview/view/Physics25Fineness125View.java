/*
 * Shows a fineness standard in two parts. The request part is one text that reads "≥ ", then a
 * minimum value, then an optional remark. The result part has two sample panels with the same
 * labels and a fixed error-rate caption. setRequestData and setRemark each update one shared field
 * and then rebuild the whole request text, so they can arrive in either order. Both paths write to
 * mTvStandRequest, so onFindRequestView must have bound it before either is called, or the rebuild
 * hits a null field.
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

public class Physics25Fineness125View extends BaseStandardView {

    private TestResultView4 mTestResultView41;

    private SpannableTextView mTvStandRequest;

    /**
     * Holds the first remark, or empty when none was given. Empty suppresses the remark slice.
     */
    private String mRemark = "";
    /**
     * Holds the value of the last "fineness125_a" entry. It stays empty until such an entry
     * arrives, and empty renders as a bare "≥ ".
     */
    private String mMin = "";

    private TestResultView4 mTestResultView42;

    private SpannableTextView mTvErrorValue;

    public Physics25Fineness125View(Context context) {
        super(context);
    }

    public Physics25Fineness125View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics25Fineness125View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.fragment_physics_25_fineness_125_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_physics_25_fineness_125_result;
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
        // Both sample panels get the same four labels, so their rows line up. They differ only in
        // the title.
        mTestResultView41.setOneSubscriptText("m1", 1, 2, 13);
        mTestResultView41.setTwoSubscriptText("m2", 1, 2, 13);
        mTestResultView41.setThreeSubscriptText("m", "");
        mTestResultView41.setFourTextText("X", "");
        mTestResultView41.showTvOne(false);
        // The newlines stack the title one character per line.
        mTestResultView41.setTitle("样\n品\n1");

        mTestResultView42.setOneSubscriptText("m1", 1, 2, 13);
        mTestResultView42.setTwoSubscriptText("m2", 1, 2, 13);
        mTestResultView42.setThreeSubscriptText("m", "");
        mTestResultView42.setFourTextText("X", "");
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");

        mTestResultView41.setEnable(false);
        mTestResultView42.setEnable(false);
        // This runs only after mTvErrorValue is bound above. Calling it earlier would dereference
        // a null field.
        setMistakeValue();
    }

    /**
     * Builds the caption from three 14sp slices. Only the limit "≤0.5" takes fillColor, and the
     * text around it uses textColor. reset() clears earlier slices, so a repeated call does not
     * duplicate the text.
     */
    private void setMistakeValue() {
        mTvErrorValue.reset();
        int textColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvErrorValue.addSlice(new Slice.Builder("X误差率/%(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(textColor)
                .build());
        mTvErrorValue.addSlice(new Slice.Builder("≤0.5")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)))
                .build());
        mTvErrorValue.addSlice(new Slice.Builder("):")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(textColor)
                .build());
        mTvErrorValue.display();
    }

    @Override
    public void setRequestData(List<RequestBean> list) {
        // Scans every entry. If the key appears twice, the later value wins. With no match, mMin
        // keeps its previous value. A null list throws from the for-each.
        for (RequestBean bean : list) {
            if ("fineness125_a".equals(bean.getEnglishName())) {
                mMin = bean.getValue();
            }
        }
        setRequestStr();
    }

    @Override
    public void setRemark(List<String> list) {
        if (!ListUtils.isNullOrEmpty(list)) {
            // Only the first remark is used, and any further entries are ignored.
            mRemark = list.get(0);
        } else {
            mRemark = "";
        }
        setRequestStr();
    }

    /**
     * Rebuilds the text from scratch on every call. For example, mMin "95" and mRemark "" give "≥
     * 95", and a remark "(dry)" gives "≥ 95(dry)" because no separator is inserted.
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
        // TextUtils.isEmpty covers both null and "", so either one leaves out the remark slice.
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
