/*
 * Shows the single-range density standard: one request line built as "low ~ high" plus a remark,
 * and a read-only result layout for two samples with one shared error label. setRequestData and
 * setRemark each store their part and then rebuild the line through onRequestChange, so they can
 * come in either order. Both write to mTvRequest, so onFindRequestView must have run first.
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

/**
 * 物理检测-密度(区间)
 */
public class Physics1DensityScopeView extends BaseStandardView {

    private TextView mTvRequest;
    // 样品1
    private TitleInputView mSample1P1;

    private TitleInputView mSample1P2;

    private TitleInputView mSample1D;
    // 样品2
    private TitleInputView mSample2P1;

    private TitleInputView mSample2P2;

    private TitleInputView mSample2D;

    private SpannableTextView mSpannableMiss;

    private TextView mDensity;


    /**
     * Lower and upper bounds read from density_scope_a and density_scope_b; they stay empty until
     * data arrives, so the line first formats as " ~ ".
     */
    private String scopeValue1 = "";
    private String scopeValue2 = "";
    /**
     * Holds only the first remark from the list.
     */
    private String remark = "";

    public Physics1DensityScopeView(Context context) {
        super(context);
    }

    public Physics1DensityScopeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics1DensityScopeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_standard_request_text;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_physics_1_density_scope_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mTvRequest = view.findViewById(R.id.tv_request);
        // Same text that onRequestChange yields while both bounds and the remark are empty.
        mTvRequest.setText(" ~ ");
    }

    @Override
    public void onFindResultView(View view) {
        mSample1P1 = view.findViewById(R.id.sample1_p1);
        mSample1P2 = view.findViewById(R.id.sample1_p2);
        mSample1D = view.findViewById(R.id.sample1_d);
        mSample2P1 = view.findViewById(R.id.sample2_p1);
        mSample2P2 = view.findViewById(R.id.sample2_p2);
        mSample2D = view.findViewById(R.id.sample2_d);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mDensity = view.findViewById(R.id.density);

        //禁用
        mSample1P1.setEnabled(false);
        mSample1P2.setEnabled(false);
        mSample1D.setEnabled(false);
        mSample2P1.setEnabled(false);
        mSample2P2.setEnabled(false);
        mSample2D.setEnabled(false);

        // The label is built from three 14sp slices, with the limit "≤0.02" in baseYellow between
        // two textColor slices, and display() runs after the last addSlice.
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("误差值(")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build()
        );
        mSpannableMiss.addSlice(new Slice.Builder("≤0.02")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build()
        );
        mSpannableMiss.addSlice(new Slice.Builder("):")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build()
        );
        mSpannableMiss.display();
    }

    @Override
    public void setRequestData(List<RequestBean> data) {
        // A null or empty list keeps the earlier bounds, and the line is still rebuilt.
        if(!ListUtils.isNullOrEmpty(data)){
            for (RequestBean bean : data) {
                // Unknown names are ignored, and a repeated key keeps the last value.
                if ("density_scope_a".equals(bean.getEnglishName())) {
                    scopeValue1 = bean.getValue();
                } else if ("density_scope_b".equals(bean.getEnglishName())) {
                    scopeValue2 = bean.getValue();
                }
            }
        }
        onRequestChange();
    }

    @Override
    public void setRemark(List<String> remark) {
        if(!ListUtils.isNullOrEmpty(remark)){
            // Any entries after the first are dropped.
            this.remark = remark.get(0);
        }else{
            this.remark = "";
        }
        onRequestChange();
    }

    private void onRequestChange() {
        // Bounds "0.90" and "0.95" with remark "" give "0.90 ~ 0.95"; a remark is appended
        // directly after the upper bound.
        String scope = String.format("%s ~ %s%s", scopeValue1, scopeValue2, remark);
        mTvRequest.setText(scope);
    }

    /**
     * Result data is not applied; the six sample inputs stay disabled with their layout content.
     */
    @Override
    public void setResultData(List<ResultBean> data) {
    }
}
