/*
 * Shows a sulfide requirement as a range with a remark, and a result form whose two inputs are
 * disabled. setRequestData and setRemark store their own values and then call setArgumentVule,
 * which rebuilds the line from the stored ends and remark. This needs onFindRequestView to have
 * found the SpannableTextView first. setResultData leaves the form unchanged.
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

public class Physics43SulfideView extends BaseStandardView {
    private SpannableTextView mSpannable;


    /**
     * Range ends drawn on either side of "~"; both empty gives just "~".
     */
    private String sulfideA = "";
    private String sulfideB = "";
    private String argumentRemark = "";

    public Physics43SulfideView(Context context) {
        super(context);
    }

    public Physics43SulfideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics43SulfideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_43_sulfide_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_43_sulfide_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        // Draws at once from the current fields, so the line appears even before data arrives.
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View view) {
        TitleInputView specimen_V = view.findViewById(R.id.specimen_V);
        TitleInputView specimen_M = view.findViewById(R.id.specimen_M);

        // Both inputs are disabled, so the result form is display-only.
        specimen_V.setEnabled(false);
        specimen_M.setEnabled(false);
    }

    @Override
    public void setRequestData(List<RequestBean> requestBean) {
        // A null or empty list clears both ends. Otherwise only "sulfide_a" and "sulfide_b" beans
        // change a value, and the last matching bean for each name wins. An end with no bean in
        // the list keeps its previous value.
        if (requestBean != null && requestBean.size() > 0) {
            for (RequestBean bean : requestBean) {
                if ("sulfide_a".equals(bean.getEnglishName())) {
                    sulfideA = bean.getValue();
                } else if ("sulfide_b".equals(bean.getEnglishName())) {
                    sulfideB = bean.getValue();
                }
            }
        } else {
            sulfideA = "";
            sulfideB = "";
        }
        // Redraws after either branch so the displayed range matches the fields.
        setArgumentVule();
    }

    @Override
    public void setResultData(List<ResultBean> resultBean) {

    }

    @Override
    public void setRemark(List<String> remarks) {
        if (remarks != null && remarks.size() > 0) {
            // Remarks are concatenated without separators, e.g. ["a", "b"] gives "ab"; a null or
            // empty list clears it.
            StringBuffer sb = new StringBuffer();
            for (String s : remarks) {
                sb.append(s);
            }
            argumentRemark = sb.toString();
        } else {
            argumentRemark = "";
        }
        setArgumentVule();
    }

    private void setArgumentVule() {
        // Clears the old slices first; without this, every update would append a second copy of
        // the range.
        mSpannable.reset();
        // Order is lower end, "~", upper end, remark, all 14sp in the skin's textColor. E.g. "1",
        // "3" and remark "" give "1~3"; null values draw as empty.
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(sulfideA) ? sulfideA : "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("~").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(sulfideB) ? sulfideB : "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentRemark) ? argumentRemark : "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.display();
    }
}
