/*
 * Shows a fluorine test standard as a read-only request line and a result form whose input fields
 * are locked. The request line is rebuilt as "lower ~ upper" plus a remark whenever setRequestData
 * or setRemark runs. Both of those methods write to the text view found in onFindRequestView, so
 * that method must run before either of them. onFindResultView builds a coloured error-rate label
 * from three styled pieces.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
 * 氟离子检测
 */
public class Physics7FluorineScopeView extends BaseStandardView {

    /**
     * Starts as the placeholder " ~ " and is later overwritten by onRequestChange; a setter called
     * before this view is found would fail on a null reference.
     */
    private TextView mTvRequest;
    private TitleInputView mSample1P1;
    private TitleInputView mSample1P2;
    private TitleInputView mSample1D;
    private TitleInputView mSample2P1;
    private TitleInputView mSample2P2;
    private TitleInputView mSample2D;
    private SpannableTextView mSpannableMiss;

    private TextView mDensity;

    /**
     * Kept between calls so setRequestData and setRemark can arrive in either order and each
     * redraw still shows all three parts; until set, a side prints as blank, for example " ~ 1.5".
     */
    private String mValue1 = "";
    private String mValue2 = "";
    private String mRemark = "";

    public Physics7FluorineScopeView(Context context) {
        super(context);
    }

    public Physics7FluorineScopeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics7FluorineScopeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_standard_request_text;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_7_fluorine_scope_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mTvRequest = view.findViewById(R.id.tv_request);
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

        // Only the two P1 and P2 inputs are switched off here; the D inputs keep whatever state
        // the layout gives them.
        mSample1P1.setEnabled(false);
        mSample1P2.setEnabled(false);
        mSample2P1.setEnabled(false);
        mSample2P2.setEnabled(false);

        // All three slices use 14sp so the label reads as one line, and only the middle "±5" slice
        // takes the baseYellow skin colour; display() must come after the addSlice calls to render
        // them.
        mSpannableMiss.addSlice(new Slice.Builder("X误差率%(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("±5")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder("):")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.display();

    }


    @Override
    public void setRequestData(List<RequestBean> requestBean) {
        // A bean named fluorine_scope_a sets the lower bound and fluorine_scope_b the upper; other
        // names are ignored, and a repeated name lets the last one win. A null or empty list keeps
        // the old bounds but still redraws.
        if (!ListUtils.isNullOrEmpty(requestBean)) {
            for (RequestBean bean : requestBean) {
                if ("fluorine_scope_a".equals(bean.getEnglishName())) {
                    mValue1 = bean.getValue();
                } else if ("fluorine_scope_b".equals(bean.getEnglishName())) {
                    mValue2 = bean.getValue();
                }
            }
        }
        onRequestChange();
    }

    @Override
    public void setRemark(List<String> stringList) {
        if (!ListUtils.isNullOrEmpty(stringList)) {
            // Only the first remark is used; a null or empty list clears it.
            mRemark = stringList.get(0);
        } else {
            mRemark = "";
        }
        onRequestChange();
    }

    private void onRequestChange() {
        // For example, "0.5", "1.5" and remark "mg/L" give "0.5 ~ 1.5mg/L"; the remark is joined
        // with no space, and a null bean value prints as "null".
        String request = String.format("%s ~ %s%s", mValue1, mValue2, mRemark);
        mTvRequest.setText(request);
    }

    @Override
    public void setResultData(List<ResultBean> list) {

    }

}
