/*
 * Shows two pH requirement ranges, one per text line, and a read-only result form. The form has
 * two pairs of sample inputs, each pair followed by an error-limit label and a mean field.
 * setRequestData fills four range bounds from entries named ph_double_a to ph_double_d, and
 * setRemark supplies one remark per line. Both then redraw the two lines through onRequestText,
 * which needs the text views from onFindRequestView. onFindResultView builds the error-limit
 * labels once; result data is not applied.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

public class Physics4PHDoubleView extends BaseStandardView {

    /**
     * The top line shows the a ~ b range plus the first remark; the bottom line shows c ~ d plus
     * the second.
     */
    private TextView mTvTop;
    private TextView mTvBottom;

    private TitleInputView mSample1;
    private TitleInputView mSample2;
    private TitleInputView mSample3;
    private TitleInputView mSample4;
    private TextView mMean;
    private TextView mMean2;

    private SpannableTextView mSpannableMiss;
    private SpannableTextView mSpannableMiss2;

    /**
     * Range bounds matched by English name: mValue1 to mValue4 hold ph_double_a to ph_double_d.
     * They start empty so the lines can be formatted before data arrives.
     */
    private String mValue1 = "";
    private String mValue2 = "";
    private String mValue3 = "";
    private String mValue4 = "";
    /**
     * Remark for each line, taken by position from the remark list.
     */
    private String mRemark1 = "";
    private String mRemark2 = "";


    public Physics4PHDoubleView(Context context) {
        super(context);
    }

    public Physics4PHDoubleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics4PHDoubleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_standard_request_double_text;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_physics_4_ph_double_result;
    }

    @Override
    public void onFindRequestView(View root) {
        mTvTop = root.findViewById(R.id.tv_top);
        mTvBottom = root.findViewById(R.id.tv_bottom);
    }

    @Override
    public void onFindResultView(View root) {
        mSample1 = root.findViewById(R.id.sample_1);
        mSample2 = root.findViewById(R.id.sample_2);
        mSpannableMiss = root.findViewById(R.id.spannable_miss);
        mMean = root.findViewById(R.id.mean);
        mSample3 = root.findViewById(R.id.sample_3);
        mSample4 = root.findViewById(R.id.sample_4);
        mSpannableMiss2 = root.findViewById(R.id.spannable_miss2);
        mMean2 = root.findViewById(R.id.mean2);

        // The sample inputs are disabled, so the result form only displays values.
        mSample1.setEnabled(false);
        mSample2.setEnabled(false);
        mSample3.setEnabled(false);
        mSample4.setEnabled(false);

        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mSpannableMiss2.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // 设置说明
        mSpannableMiss.addSlice(new Slice.Builder("误差值(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor((ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))).build());
        // Each label reads "误差值(≤0.1):" and is built from three slices. Splitting it this way lets
        // only "≤0.1" take the skin's yellow.
        mSpannableMiss.addSlice(new Slice.Builder("≤0.1")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor((ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))).build());
        mSpannableMiss.addSlice(new Slice.Builder("):")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor((ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))).build());
        mSpannableMiss.display();

        // The second label repeats the same three slices for the second pair of samples.
        mSpannableMiss2.addSlice(new Slice.Builder("误差值(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor((ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))).build());
        mSpannableMiss2.addSlice(new Slice.Builder("≤0.1")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor((ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))).build());
        mSpannableMiss2.addSlice(new Slice.Builder("):")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor((ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))).build());
        mSpannableMiss2.display();
    }

    @Override
    public void setRequestData(List<RequestBean> mRequestInfoBeanList) {
        // Each entry is checked against all four names, so a later entry with the same name
        // overwrites an earlier one. A null or empty list leaves the bounds unchanged, yet the
        // lines are still redrawn.
        if (!ListUtils.isNullOrEmpty(mRequestInfoBeanList)) {
            for (RequestBean tempBean : mRequestInfoBeanList) {
                if ("ph_double_a".equals(tempBean.getEnglishName())) {
                    mValue1 = tempBean.getValue();

                } else if ("ph_double_b".equals(tempBean.getEnglishName())) {
                    mValue2 = tempBean.getValue();

                } else if ("ph_double_c".equals(tempBean.getEnglishName())) {
                    mValue3 = tempBean.getValue();

                } else if ("ph_double_d".equals(tempBean.getEnglishName())) {
                    mValue4 = tempBean.getValue();
                }
            }
        }
        onRequestText();
    }

    @Override
    public void setResultData(List<ResultBean> mResultBeanList) {

    }

    @Override
    public void setRemark(List<String> mRemarkList) {
        // One remark fills the top line and clears the bottom; two fill both in order. A list of
        // three or more leaves both remarks as they were, and a null or empty list clears both.
        if (!ListUtils.isNullOrEmpty(mRemarkList)) {
            if (mRemarkList.size() == 1) {
                mRemark1 = mRemarkList.get(0);
                mRemark2 = "";

            } else if (mRemarkList.size() == 2) {
                mRemark1 = mRemarkList.get(0);
                mRemark2 = mRemarkList.get(1);
            }
        } else {
            mRemark1 = "";
            mRemark2 = "";
        }
        onRequestText();
    }

    private void onRequestText() {
        // The remark follows the upper bound with no space. Bounds "6.0" and "8.0" with remark
        // "(pH)" give "6.0 ~ 8.0(pH)". A null field prints as the text "null".
        String text1 = String.format("%s ~ %s%s", mValue1, mValue2, mRemark1);
        String text2 = String.format("%s ~ %s%s", mValue3, mValue4, mRemark2);

        // Both text views must already be found, so onFindRequestView has to run before either
        // setter.
        mTvTop.setText(text1);
        mTvBottom.setText(text2);
    }
}
