/*
 * Shows the fall test's requirement line and a read-only result form. setRequestData picks the
 * entry named "fall_a" and setRemark joins the remark strings. Both store into fields and then
 * rebuild the requirement text through setArgumentVule, which reads both fields, so either call
 * may come first and the text reflects the latest of each. setArgumentVule writes to the
 * SpannableTextView found in onFindRequestView, so that view must be found before either setter
 * runs. On the result side the six inputs are only disabled; result data is not applied.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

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

public class Physics47FallView extends BaseStandardView {

    private SpannableTextView mSpannable;
    /**
     * Requirement value from the "fall_a" request entry. It starts empty so the text can be built
     * before any data arrives.
     */
    private String argumentVule = "";
    /**
     * Remarks joined into one string, shown last in the requirement text.
     */
    private String argumentRemark = "";

    public Physics47FallView(Context context) {
        super(context);
    }

    public Physics47FallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics47FallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_47_fall_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_47_fall_result;
    }

    @Override
    public void onFindRequestView(View root) {
        // Building the text right away shows "≤ (破损)" with an empty value and remark until data is
        // set.
        mSpannable = root.findViewById(R.id.spannable);
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View root) {
        // Each of the six specimen inputs is looked up only to be disabled. No reference is kept,
        // so nothing in this class fills them later.
        TitleInputView mSpecimen1 = root.findViewById(R.id.specimen_1);
        TitleInputView mSpecimen2 = root.findViewById(R.id.specimen_2);
        TitleInputView mSpecimen3 = root.findViewById(R.id.specimen_3);
        TitleInputView mSpecimen4 = root.findViewById(R.id.specimen_4);
        TitleInputView mSpecimen5 = root.findViewById(R.id.specimen_5);
        TitleInputView mSpecimenNub = root.findViewById(R.id.specimen_nub);

        // 默认设置TitleInputView不可编辑
        mSpecimen1.setEnabled(false);
        mSpecimen2.setEnabled(false);
        mSpecimen3.setEnabled(false);
        mSpecimen4.setEnabled(false);
        mSpecimen5.setEnabled(false);
        mSpecimenNub.setEnabled(false);
    }

    @Override
    public void setRequestData(List<RequestBean> mRequestInfoBeanList) {
        // A non-empty list without a "fall_a" entry leaves the previous value in place; only a
        // null or empty list clears it. The loop stops at the first match, so later entries with
        // the same name are ignored.
        if (mRequestInfoBeanList != null && mRequestInfoBeanList.size() > 0) {
            for (RequestBean requestInfoDto : mRequestInfoBeanList) {
                if ("fall_a".equals(requestInfoDto.getEnglishName())) {
                    argumentVule = requestInfoDto.getValue();
                    break;
                }
            }

        } else {
            argumentVule = "";
        }
        setArgumentVule();
    }

    @Override
    public void setRemark(List<String> mRemarkList) {
        //备注
        if (mRemarkList != null && mRemarkList.size() > 0) {
            // Remarks are concatenated with no separator, so ["a", "b"] becomes "ab".
            StringBuffer stringBuffer = new StringBuffer();
            for (String s : mRemarkList) {
                stringBuffer.append(s);
            }
            argumentRemark = stringBuffer.toString();
        } else {
            argumentRemark = "";
        }
        setArgumentVule();
    }


    @Override
    public void setResultData(List<ResultBean> mResultBeanList) {

    }

    /**
     * Rebuilds the whole text from scratch. reset drops the old slices, then four 14sp slices in
     * the skin's text color are added in order: "≤ ", the value, "(破损)" and the remark. With value
     * "5" and no remark the result reads "≤ 5(破损)".
     */
    private void setArgumentVule() {
        // 设置说明
        mSpannable.reset();
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor((ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))).build());
        // The isEmpty check turns a null value into an empty slice instead of passing null to the
        // builder.
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentVule) ? argumentVule : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("(破损)")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor((ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))).build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentRemark) ? argumentRemark : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor((ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))))
                .build());
        // Nothing appears until display is called after all slices are added.
        mSpannable.display();
    }
}
