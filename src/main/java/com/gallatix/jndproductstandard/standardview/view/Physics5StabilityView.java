/*
 * Shows the stability requirement as a fixed sentence plus an optional remark, and shows the
 * result as a check box group filled from result beans. The check box view and both template views
 * are looked up in onFindResultView. setResultData uses mCb, so the result view must be found
 * first. setRemark writes to mTvRequest, which only onFindRequestView assigns. Request data is
 * ignored because the requirement text is fixed.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.base.tools.ListUtils;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.resources.view.CheckBoxsView;
import com.drarovia.resources.view.TestResultView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

public class Physics5StabilityView extends BaseStandardView {

    private String mRemark="";
    private TextView mTvRequest;

    public Physics5StabilityView(Context context) {
        super(context);
    }

    public Physics5StabilityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics5StabilityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setRequestData(List<RequestBean> requestBean) {

    }

    @Override
    public void setResultData(List<ResultBean> resultBeans) {
        // The check box group is filled from the beans and then locked, so results are shown but
        // cannot be changed.
        mCb.setCheckBoxsByStandardView(resultBeans);
        mCb.setEnabled(false);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_standard_request_text;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_physics_5_stability_result;
    }

    private TestResultView mTemplate;
    private LinearLayout mCheckBoxLayout2;
    private TestResultView mTemplate2;
    private CheckBoxsView mCb;


    @Override
    public void onFindRequestView(View requestChildView) {
        mTvRequest=requestChildView.findViewById(R.id.tv_request);
        // Default requirement text, shown until a remark is set.
        mTvRequest.setText("膏体不溢出管口，不分离出液体，香味色泽正常");
    }

    @Override
    public void onFindResultView(View resultChildView) {
        mTemplate=resultChildView.findViewById(R.id.template);
        mCheckBoxLayout2=resultChildView.findViewById(R.id.check_box_layout2);
        mTemplate2=resultChildView.findViewById(R.id.template2);
        mCb=resultChildView.findViewById(R.id.cb);
        // Both template rows are disabled so they only display values.
        mTemplate.setEnabled(false);
        mTemplate2.setEnabled(false);
    }

    @Override
    public void setRemark(List<String> remarks) {
        if(!ListUtils.isNullOrEmpty(remarks)){
            // Only the first remark is appended. A null or empty list drops any earlier remark and
            // restores the plain sentence.
            mRemark=remarks.get(0);
        }else {
            mRemark="";
        }
        mTvRequest.setText(String.format("膏体不溢出管口，不分离出液体，香味色泽正常%s",mRemark));
    }
}
