/*
 * Shows an acid-value standard as a read-only panel. The request side is one spannable line
 * rebuilt from a cached value and remark, so setRequestData and setRemark may run in either order
 * and the line reflects the latest of both. The result side is built once in onFindResultView. It
 * has a fixed error-limit line and two disabled sample blocks, whose four images come from
 * SkinUtil's drawable lookup. Both setters write to the request line, so onFindRequestView must
 * run before them.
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

public class Physics13AcidView extends BaseStandardView {

    private SpannableTextView mTvStandRequest;
    /**
     * First request bean's value, or "" for a null or empty list.
     */
    private String mValue;
    /**
     * First remark, or "" for a null or empty list. It stays null until setRemark runs, and
     * setRequestStr treats null like "".
     */
    private String mRemark;
    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private SpannableTextView mTvErrorValue;

    public Physics13AcidView(Context context) {
        super(context);
    }

    public Physics13AcidView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics13AcidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.fragment_physics13_acid_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_physics13_acid_result;
    }

    @Override
    public void onFindRequestView(View view) {
        // Must be found before either setter runs, because setRequestStr uses it without a null
        // check.
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View view) {
        mTestResultView41 = view.findViewById(R.id.testResultView41);
        mTestResultView42 = view.findViewById(R.id.testResultView42);
        mTvErrorValue = view.findViewById(R.id.tvErrorValue);

        //误差值显示
        initErrorValue();

        // Sample 1 images go through SkinUtil's skin lookup. Sample 2 below does the same.
        mTestResultView41.setOneImage(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.acid_v0));
        mTestResultView41.setTwoImage(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.acid_c0));
        mTestResultView41.setThreeImage(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.acid_m0));
        // The fourth slot gets an image and empty text.
        mTestResultView41.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.acid_x0), "");
        mTestResultView41.showTvOne(false);
        // Newlines between the characters make the title stack one character per line.
        mTestResultView41.setTitle("样\n品\n1");

        //提示
        mTestResultView42.setOneImage(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.acid_v0));
        mTestResultView42.setTwoImage(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.acid_c0));
        mTestResultView42.setThreeImage(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.acid_m0));
        mTestResultView42.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.acid_x0), "");
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");

        // Disabling after setup leaves both sample blocks display-only.
        mTestResultView41.setEnable(false);
        mTestResultView42.setEnable(false);

    }

    private void initErrorValue() {
        // Reset first so a repeated call replaces the slices instead of appending to them.
        mTvErrorValue.reset();
        int textColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvErrorValue.addSlice(new Slice.Builder("误差值(")
                .textSize(DisplayUtil.sp2px(getContext(), 14.f))
                .textColor(textColor)
                .build());
        // Only the limit "<0.2" takes the baseYellow color, and the label and brackets use the
        // text color, giving "误差值(<0.2):".
        mTvErrorValue.addSlice(new Slice.Builder("<0.2")
                .textSize(DisplayUtil.sp2px(getContext(), 14.f))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build());
        mTvErrorValue.addSlice(new Slice.Builder("):")
                .textSize(DisplayUtil.sp2px(getContext(), 14.f))
                .textColor(textColor)
                .build());
        mTvErrorValue.display();
    }

    @Override
    public void setRequestData(List<RequestBean> list) {
        if (!ListUtils.isNullOrEmpty(list)) {
            // Only the first bean is read.
            mValue = list.get(0).getValue();
        } else {
            mValue = "";
        }
        setRequestStr();
    }

    @Override
    public void setResultData(List<ResultBean> list) {

    }

    @Override
    public void setRemark(List<String> list) {
        if (!ListUtils.isNullOrEmpty(list)) {
            mRemark = list.get(0);
        } else {
            mRemark = "";
        }
        // Redraws with the cached value as well, so a value set earlier stays on the line.
        setRequestStr();

    }

    private void setRequestStr() {
        mTvStandRequest.reset();
        mTvStandRequest.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14.f))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());

        // Null or empty parts are skipped, so with no data the line is just "≤ ". For example,
        // value "3" and remark "mg KOH/g" show "≤ 3mg KOH/g", with no separator added.
        if (!TextUtils.isEmpty(mValue)) {
            mTvStandRequest.addSlice(new Slice.Builder(mValue)
                    .textSize(DisplayUtil.sp2px(getContext(), 14.f))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        if (!TextUtils.isEmpty(mRemark)) {
            mTvStandRequest.addSlice(new Slice.Builder(mRemark)
                    .textSize(DisplayUtil.sp2px(getContext(), 14.f))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }

        mTvStandRequest.display();
    }
}
