/*
 * Shows a total fluorine test standard as a request range line and a result form of mostly locked
 * sample fields. setRequestData takes the two bounds from matching beans, and setRemark takes the
 * first remark. Each of them then calls onRequestChange, which rewrites the same text view. That
 * text view is found in onFindRequestView, so the setters depend on it having run first.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.base.tools.ListUtils;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.resources.view.TitleInputView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

/**
 * 总氟检测
 */
public class Physics8TotalFluorineView extends BaseStandardView {

    /**
     * Shared by onFindRequestView, which shows " ~ ", and onRequestChange, which replaces it with
     * the formatted range.
     */
    private TextView mTvRequest;
    private TitleInputView mSample1P1;
    private TitleInputView mSample1P2;
    private TitleInputView mSample1D;
    private TitleInputView mSample1K;
    private TitleInputView mSample2P1;
    private TitleInputView mSample2P2;
    private TitleInputView mSample2D;
    private TitleInputView mSample2K;
    /**
     * Unlike the other sample fields this is a plain TextView, and it is not among the views
     * disabled below.
     */
    private TextView mSample3P1;
    private TitleInputView mSample3P2;
    private TitleInputView mSample3P3;
    private TitleInputView mSample3P4;

    private TextView mDensity;
    private TextView mBottomZ;

    private String mValue1 = "";
    private String mValue2 = "";
    private String mRemark = "";

    public Physics8TotalFluorineView(Context context) {
        super(context);
    }

    public Physics8TotalFluorineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics8TotalFluorineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_standard_request_text;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_physics_8_total_fluorine_result;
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
        mSample1K = view.findViewById(R.id.sample1_k);
        mSample2P1 = view.findViewById(R.id.sample2_p1);
        mSample2P2 = view.findViewById(R.id.sample2_p2);
        mSample2D = view.findViewById(R.id.sample2_d);
        mSample2K = view.findViewById(R.id.sample2_k);
        mSample3P1 = view.findViewById(R.id.sample3_p1);
        mSample3P2 = view.findViewById(R.id.sample3_p2);
        mSample3P3 = view.findViewById(R.id.sample3_p3);
        mSample3P4 = view.findViewById(R.id.sample3_p4);
        mDensity = view.findViewById(R.id.density);
        mBottomZ = view.findViewById(R.id.bottom_z);

        // P1, P2 and D of the first two samples and P2 to P4 of the third are locked; the two K
        // inputs are left as the layout defines them.
        mSample1P1.setEnabled(false);
        mSample1P2.setEnabled(false);
        mSample1D.setEnabled(false);
        mSample2P1.setEnabled(false);
        mSample2P2.setEnabled(false);
        mSample2D.setEnabled(false);
        mSample3P2.setEnabled(false);
        mSample3P3.setEnabled(false);
        mSample3P4.setEnabled(false);

    }


    @Override
    public void setRequestData(List<RequestBean> requestBean) {
        // Names total_fluorine_a and total_fluorine_b fill the lower and upper bound; unmatched
        // beans are skipped, and a null or empty list leaves the previous bounds in place before
        // the redraw.
        if (!ListUtils.isNullOrEmpty(requestBean)) {
            for (RequestBean bean : requestBean) {
                if ("total_fluorine_a".equals(bean.getEnglishName())) {
                    mValue1 = bean.getValue();
                } else if ("total_fluorine_b".equals(bean.getEnglishName())) {
                    mValue2 = bean.getValue();
                }
            }
        }
        onRequestChange();
    }

    @Override
    public void setRemark(List<String> stringList) {
        if (!ListUtils.isNullOrEmpty(stringList)) {
            // Only element 0 is kept; further remarks are dropped, and a missing list resets the
            // remark to empty.
            mRemark = stringList.get(0);
        } else {
            mRemark = "";
        }
        onRequestChange();
    }

    private void onRequestChange() {
        // Bounds "1" and "3" with an empty remark render as "1 ~ 3"; any remark text follows the
        // upper bound directly.
        String request = String.format("%s ~ %s%s", mValue1, mValue2, mRemark);
        mTvRequest.setText(request);
    }

    @Override
    public void setResultData(List<ResultBean> list) {

    }

}
