/*
 * Shows the hard particle requirement as fixed text plus an optional first remark, and fills a
 * read-only check box group from result beans. mTvRequest and mCb are assigned only when the
 * request and result views are found, so those lookups must come before setRemark and
 * setResultData.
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
import com.drarovia.resources.view.CheckBoxsView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

public class Physics6HardParticleView extends BaseStandardView {

    private String mRemark="";
    private TextView mTvRequest;

    public Physics6HardParticleView(Context context) {
        super(context);
    }

    public Physics6HardParticleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics6HardParticleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setRequestData(List<RequestBean> requestBean) {

    }

    @Override
    public void setResultData(List<ResultBean> resultBeans) {
        // Locked after filling so the results display without being editable.
        mCb.setCheckBoxsByStandardView(resultBeans);
        mCb.setEnabled(false);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_standard_request_text;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_physics_6_hard_particle_result;
    }

    private CheckBoxsView mCb;

    @Override
    public void onFindRequestView(View requestChildView) {
        mTvRequest=requestChildView.findViewById(R.id.tv_request);
        // Default requirement text, shown until a remark is set.
        mTvRequest.setText("玻璃无划痕");
    }

    @Override
    public void onFindResultView(View resultChildView) {
        mCb=resultChildView.findViewById(R.id.cb);
    }

    @Override
    public void setRemark(List<String> remarks) {
        if(!ListUtils.isNullOrEmpty(remarks)){
            // Only the first remark is appended. An empty list clears it and restores the plain
            // text.
            mRemark=remarks.get(0);
        }else {
            mRemark="";
        }
        mTvRequest.setText(String.format("玻璃无划痕%s",mRemark));
    }
}
