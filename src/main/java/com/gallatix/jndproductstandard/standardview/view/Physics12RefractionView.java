/*
 * Shows a refraction standard as a read-only panel. The request layout shows a temperature line, a
 * remark line and a disabled value field. The result layout shows two sample blocks and an
 * error-limit line, which is built once when the result view is found. setRequestData routes beans
 * by English name: one feeds the temperature line and the first input of both sample blocks, and
 * the other feeds the value field. Because setRequestData writes to views from both layouts, both
 * onFind callbacks must run before it.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.StatedValueView;
import com.drarovia.resources.view.TestResultView4;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

public class Physics12RefractionView extends BaseStandardView {

    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private SpannableTextView mTvErrorValue;
    private StatedValueView mTivValue;
    private SpannableTextView mStTem;
    private SpannableTextView mTvRemark;
    /**
     * Last "refraction_a" value seen in the request list. It is only stored and passed on to the
     * value field.
     */
    private String mScope;

    public Physics12RefractionView(Context context) {
        super(context);
    }

    public Physics12RefractionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics12RefractionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_physics_12_refraction_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_physics_12_refraction_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mStTem = view.findViewById(R.id.stTem);
        mTvRemark = view.findViewById(R.id.remark);
        mTivValue = view.findViewById(R.id.tivValue);
        // Disabled so the value field displays the scope without accepting edits.
        mTivValue.setEnabled(false);
    }

    @Override
    public void onFindResultView(View view) {
        mTestResultView41 = view.findViewById(R.id.testResultView41);
        mTestResultView42 = view.findViewById(R.id.testResultView42);
        mTvErrorValue = view.findViewById(R.id.tvErrorValue);
        // Both sample blocks are display-only.
        mTestResultView41.setEnable(false);
        mTestResultView42.setEnable(false);
        //提示
        mTestResultView41.setOneText("t");
        // The first slot keeps the label "t" and cannot be edited. setRequestData fills it with
        // the temperature.
        mTestResultView41.setOneEnable(false);
        mTestResultView41.setTwoImage(R.drawable.refraction_ndt1);
        mTestResultView41.setThreeImage(R.drawable.refraction_t1);
        mTestResultView41.setFourImageAndText(R.drawable.refraction_ndt, "");
        mTestResultView41.showTvOne(false);
        // Newlines between the characters make the title stack one character per line.
        mTestResultView41.setTitle("样\n品\n1");

        //提示
        mTestResultView42.setOneText("t");
        mTestResultView42.setOneEnable(false);
        mTestResultView42.setTwoImage(R.drawable.refraction_ndt1);
        mTestResultView42.setThreeImage(R.drawable.refraction_t1);
        mTestResultView42.setFourImageAndText(R.drawable.refraction_ndt, "");
        mTestResultView42.setTitle("样\n品\n2");

        // The drawable id is resolved through SkinUtil before it is loaded.
        Drawable drawable = ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.refraction_ndt));
        // setCompoundDrawables draws nothing unless the drawable has bounds, so a 30 by 30 pixel
        // box is set here.
        drawable.setBounds(0, 0, 30, 30);
        mTvErrorValue.setCompoundDrawables(drawable, null, null, null);
        // Reset first so the three slices replace any earlier text rather than follow it.
        mTvErrorValue.reset();
        int textColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        // The line reads "误差值(<0.0002):". Only the limit uses the baseYellow color, and the label
        // and brackets use the text color.
        mTvErrorValue.addSlice(new Slice.Builder("误差值(")
                .textSize(DisplayUtil.sp2px(getContext(), 14.f))
                .textColor(textColor)
                .build());
        mTvErrorValue.addSlice(new Slice.Builder("<0.0002")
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
            // Entries are matched by English name. Unmatched names are skipped, and if a name
            // repeats, the later entry's value wins.
            for (RequestBean requestBean : list) {
                if ("refraction_b".equals(requestBean.getEnglishName())) {
                    sTemp(requestBean.getValue());
                    // Both samples take the same temperature in their first input.
                    mTestResultView41.setOneInputText(requestBean.getValue());
                    mTestResultView42.setOneInputText(requestBean.getValue());
                } else if ("refraction_a".equals(requestBean.getEnglishName())) {
                    mScope = requestBean.getValue();
                    mTivValue.setValue(mScope);
                }
            }
        }

    }

    private void sTemp(String temp) {
        // Rebuilds the line from scratch. For temp "20" it shows "温度(t)：20℃".
        mStTem.reset();
        mStTem.addSlice(new Slice.Builder("温度(t)：").textSize(DisplayUtil.sp2px(getContext(), 14.f))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mStTem.addSlice(new Slice.Builder(temp).textSize(DisplayUtil.sp2px(getContext(), 14.f))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mStTem.addSlice(new Slice.Builder("℃").textSize(DisplayUtil.sp2px(getContext(), 14.f))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mStTem.display();
    }

    @Override
    public void setResultData(List<ResultBean> list) {

    }

    @Override
    public void setRemark(List<String> list) {
        String remark;
        if (!ListUtils.isNullOrEmpty(list)) {
            remark = list.get(0);
        } else {
            remark = "";
        }
        // A null or empty list, or an empty first string, leaves the remark view untouched, so
        // earlier text stays on screen. Only the first string is ever used.
        if (!TextUtils.isEmpty(remark)) {
            mTvRemark.reset();
            mTvRemark.addSlice(new Slice.Builder(remark).textSize(DisplayUtil.sp2px(getContext(), 14.f))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mTvRemark.display();
        }


    }
}
