/*
 * Shows the total activity B requirement as a "≥" line with a value and a remark, and sets up a
 * read-only result form of two four-field rows. setRequestData and setRemark each update one field
 * and then call onRequestChange, which rewrites mTvRequest from both. mTvRequest is assigned only
 * in onFindRequestView, so that must run before either setter.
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
import com.drarovia.resources.view.TestResultView4;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

public class Physics58TotalActivitybView extends BaseStandardView {

   private String mValue="";
   private String mRemark="";
    private TextView mTvRequest;

    public Physics58TotalActivitybView(Context context) {
        super(context);
    }

    public Physics58TotalActivitybView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics58TotalActivitybView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setRequestData(List<RequestBean> requestBean) {
        // A null or empty list keeps the previous mValue and just refreshes the text.
        if(!ListUtils.isNullOrEmpty(requestBean)){
            for(RequestBean bean:requestBean){
                // There is no break, so the last matching entry decides the value.
                if("total_activity_b_a".equals(bean.getEnglishName())){
                    mValue=bean.getValue();
                }
            }
        }
        onRequestChange();
    }

    @Override
    public void setResultData(List<ResultBean> resultBeans) {

    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_standard_request_text;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_physics_58_total_activity_b;
    }

    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private TextView mTvErrorValue;
    private TextView mTvAcid;

    @Override
    public void onFindRequestView(View requestChildView) {
        mTvRequest=requestChildView.findViewById(R.id.tv_request);
        // Placeholder until a value or remark is set.
        mTvRequest.setText("≥");
    }

    @Override
    public void onFindResultView(View resultChildView) {
        mTestResultView41=resultChildView.findViewById(R.id.testResultView41);
        mTestResultView42=resultChildView.findViewById(R.id.testResultView42);
        mTvErrorValue=resultChildView.findViewById(R.id.tvErrorValue);
        mTvAcid=resultChildView.findViewById(R.id.tvAcid);

        // Both rows use all four slots, labelled m, m1, m3 and X2. Unlike the A variant, no slot
        // is hidden.
        mTestResultView41.setOneSubscriptText("m","");
        mTestResultView41.setTwoSubscriptText("m1",1,2,13);
        mTestResultView41.setThreeSubscriptText("m3",1,2,13);
        mTestResultView41.setFourSubscriptTextText("X2",1,2,"");
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");
        
        mTestResultView42.setOneSubscriptText("m","");
        mTestResultView42.setTwoSubscriptText("m1",1,2,13);
        mTestResultView42.setThreeSubscriptText("m3",1,2,13);
        mTestResultView42.setFourSubscriptTextText("X2",1,2,"");
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");


        // Both rows are disabled so results are shown but not edited.
        mTestResultView41.setEnable(false);
        mTestResultView42.setEnable(false);
    }

    @Override
    public void setRemark(List<String> remarks) {
        if(!ListUtils.isNullOrEmpty(remarks)){
            // Only the first remark is kept; an empty list clears it.
            mRemark=remarks.get(0);
        }else {
            mRemark="";
        }
        onRequestChange();
    }

    private void onRequestChange(){
        // For example, value "200" with remark "U/g" gives "≥200U/g".
        String txt=String.format("≥%s%s",mValue,mRemark);
        mTvRequest.setText(txt);
    }
}
