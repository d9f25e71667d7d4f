/*
 * Shows a froth standard as a "≥ value" requirement followed by a remark, with a result area of
 * three disabled specimen input views. setRequestData takes the froth_three_a value and setRemark
 * the first remark. Each then calls setRequestStr, which resets mSpannable and rebuilds it from
 * both fields. mSpannable is bound in onFindRequestView, so that method has to run before either
 * setter.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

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

public class Physics21FrothThreeView extends BaseStandardView {

    public Physics21FrothThreeView(Context context) {
        super(context);
    }

    public Physics21FrothThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics21FrothThreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private SpannableTextView mSpannable;
    private TitleInputView mSpecimen1;
    private TitleInputView mSpecimen2;
    private TitleInputView mSpecimen3;
    private String mRemark = "";
    /**
     * The lower limit shown after "≥ ". It stays empty until a froth_three_a entry is seen.
     */
    private String frothThreeA = "";

    @Override
    public int getRequestLayout() {
        return R.layout.fragment_physics21_froth_three_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_physics21_froth_three_result;
    }

    @Override
    public void onFindRequestView(View requestView) {
        mSpannable = requestView.findViewById(R.id.spannable);
    }

    @Override
    public void onFindResultView(View resultView) {
        mSpecimen1 = resultView.findViewById(R.id.specimen_1);
        mSpecimen2 = resultView.findViewById(R.id.specimen_2);
        mSpecimen3 = resultView.findViewById(R.id.specimen_3);
        // These calls use the standard View setEnabled, not the setEnable method called on
        // TestResultView4 in the other views.
        mSpecimen1.setEnabled(false);
        mSpecimen2.setEnabled(false);
        mSpecimen3.setEnabled(false);
    }

    @Override
    public void setRequestData(List<RequestBean> requestData) {
        //标准要求：大于等于标准指标 + 标准指标限定
        for (RequestBean bean : requestData) {
            if ("froth_three_a".equals(bean.getEnglishName())) {
                frothThreeA = bean.getValue();
            }
        }
        setRequestStr();
    }

    @Override
    public void setRemark(List<String> remark) {
        if (!ListUtils.isNullOrEmpty(remark)) {
            mRemark = remark.get(0);
        } else {
            mRemark = "";
        }
        setRequestStr();
    }

    private void setRequestStr() {
        // Clearing first stops each setter call from appending a second copy of the requirement.
        mSpannable.reset();
        mSpannable.addSlice(new Slice.Builder("≥ ").textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().
                        getColorResourceName(getContext(), R.color.textColor))).
                        build());
        mSpannable.addSlice(new Slice.Builder(frothThreeA).textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().
                        getColorResourceName(getContext(), R.color.textColor))).
                        build());
        // Unlike the bromate view, this view adds the remark slice even when the remark is empty.
        // Example: value "5" with remark "A" gives "≥ 5A"; with no remark it gives "≥ 5".
        mSpannable.addSlice(new Slice.Builder(mRemark).textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().
                        getColorResourceName(getContext(), R.color.textColor))).
                        build());
        mSpannable.display();
    }

    @Override
    public void setResultData(List<ResultBean> data) {

    }
}
