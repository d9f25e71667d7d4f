/*
 * Shows a single stated value for a standard, made of one request value with the remark appended,
 * in a disabled StatedValueView. It also lays out a read-only result panel of six disabled sample
 * inputs, a density text and a styled label. setRequestData and setRemark store their inputs in
 * fields, and both call onRequestChange, which rewrites the stated value from both fields, so
 * either call may come first. onFindRequestView must run before onFindResultView, which clears
 * mStatedValue, and before either data call.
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
import com.drarovia.resources.view.StatedValueView;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

/**
 * @explain 密度差
 */
public class Physics1DensityDifferView extends BaseStandardView {
    /**
     * Result inputs for two samples, three each, found and disabled in onFindResultView.
     */
    private TitleInputView mSample1P1, mSample1P2, mSample1D, mSample2P1, mSample2P2, mSample2D;
    private TextView mDensity;
    private StatedValueView mStatedValue;
    private SpannableTextView mSpannableMiss;

    public Physics1DensityDifferView(Context context) {
        super(context);
    }

    public Physics1DensityDifferView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public Physics1DensityDifferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getRequestLayout() {
        return R.layout.physics_1_density_differ_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_1_density_differ_result;
    }

    @Override
    public void onFindRequestView(View root) {
        mStatedValue = root.findViewById(R.id.stated_value);
        mStatedValue.setEnabled(false);
    }

    @Override
    public void onFindResultView(View root) {
        mSample1P1 = root.findViewById(R.id.sample1_p1);
        mSample1P2 = root.findViewById(R.id.sample1_p2);
        mSample1D = root.findViewById(R.id.sample1_d);
        mSample2P1 = root.findViewById(R.id.sample2_p1);
        mSample2P2 = root.findViewById(R.id.sample2_p2);
        mSample2D = root.findViewById(R.id.sample2_d);
        mSpannableMiss = root.findViewById(R.id.spannable_miss);

        mDensity = root.findViewById(R.id.density);
        mSample1P1.setEnabled(false);
        mSample1P2.setEnabled(false);
        mSample1D.setEnabled(false);
        mSample2P1.setEnabled(false);
        mSample2P2.setEnabled(false);
        mSample2D.setEnabled(false);
        // Builds the label from three slices at size 14: the outer text uses the skin text colour
        // and the "≤0.02" limit uses the skin's base yellow. The label is displayed once, since
        // nothing here rebuilds it later.
        mSpannableMiss.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("≤0.02").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.display();
        // Clears the stated value. This dereferences mStatedValue, so the request view must have
        // been found first.
        mStatedValue.setValue("");
    }

    /**
     * Both start empty. mValue keeps its previous value when a later list is empty or lacks
     * density_differ_a.
     */
    private String mValue = "";
    private String mRemark = "";

    @Override
    public void setRequestData(List<RequestBean> list) {
        // Unlike the remark, a null or empty list leaves mValue unchanged rather than clearing it,
        // but the stated value is still refreshed.
        if (!ListUtils.isNullOrEmpty(list)) {
            for (RequestBean requestBean : list) {
                if ("density_differ_a".equals(requestBean.getEnglishName())) {
                    mValue = requestBean.getValue();
                }
            }
        }
        onRequestChange();
    }


    @Override
    public void setRemark(List<String> list) {
        // Only the first remark is used; a null or empty list resets it to empty.
        if (!ListUtils.isNullOrEmpty(list)) {
            mRemark = list.get(0);
        } else {
            mRemark = "";
        }
        onRequestChange();
    }

    private void onRequestChange() {
        StringBuilder builder = new StringBuilder();
        // Joins value and remark with no separator; for example "0.85" and "(g/cm³)" give
        // "0.85(g/cm³)", and an empty remark leaves just the value.
        String format = String.format("%s%s", mValue, mRemark);
        builder.append(format);
        mStatedValue.setValue(builder.toString());
    }

    @Override
    public void setResultData(List<ResultBean> list) {
    }

}
