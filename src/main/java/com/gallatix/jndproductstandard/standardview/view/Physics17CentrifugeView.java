/*
 * Shows a centrifuge test standard. The request side is a fixed requirement sentence plus an
 * optional remark. The result side has two read-only time panels, one captioned for temperature
 * and one for centrifuge time, and check boxes named after the result titles. Request data is
 * ignored, and setRemark alone sets the request text, so onFindRequestView must have run first.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.base.tools.ListUtils;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.resources.view.CheckBoxsView;
import com.drarovia.resources.view.TestResultView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.ArrayList;
import java.util.List;

public class Physics17CentrifugeView extends BaseStandardView {

    private TestResultView mTestResultView1;
    private TestResultView mTestResultView2;
    private CheckBoxsView mCheckBoxsView;
    private TextView mTvStandRequest;

    public Physics17CentrifugeView(Context context) {
        super(context);
    }

    public Physics17CentrifugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics17CentrifugeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout(){
        return R.layout.fragment_physics_17_centrifuge_request;
    }

    @Override
    public int getCheckResultLayout(){
        return R.layout.fragment_physics_17_centrifuge_result;
    }

    @Override
    public void onFindRequestView(View inflate){
        mTvStandRequest = inflate.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View inflate){
        mTestResultView1 = inflate.findViewById(R.id.testResultView1);
        mTestResultView2 = inflate.findViewById(R.id.testResultView2);
        mCheckBoxsView = inflate.findViewById(R.id.checkBoxsView);

        // The two panels get different captions but the same put-in and take-out time labels below
        // them. Both are then disabled so the result side cannot be edited.
        mTestResultView1.setTitleText("温度℃：");
        mTestResultView2.setCenterTitle("离心时间");

        mTestResultView1.setTopTimeSelect2("放入时间：", "取出时间：");
        mTestResultView2.setTopTimeSelect2("放入时间：", "取出时间：");
        mTestResultView1.setEnabled(false);
        mTestResultView2.setEnabled(false);
    }

    @Override
    public void setRequestData(List<RequestBean> list){

    }

    @Override
    public void setResultData(List<ResultBean> list){
        if (!ListUtils.isNullOrEmpty(list)){
            List<String> strings = new ArrayList<>();
            for (ResultBean resultBean : list) {
                // Titles are copied in order, one check box label each.
                strings.add(resultBean.getTitle());
            }
            mCheckBoxsView.setCheckBoxsString(strings);
        }
        // The check boxes are disabled even for a null or empty list, which leaves earlier labels
        // unchanged.
        mCheckBoxsView.setEnabled(false);
    }

    @Override
    public void setRemark(List<String> list){
        String request = "试验后不分层（添加不溶颗粒或不溶粉末的除外）";
        if (!ListUtils.isNullOrEmpty(list)){
            // Only the first remark is appended to the fixed sentence, with no separator. A null
            // or empty list shows the sentence alone.
            request += list.get(0);
        }
        mTvStandRequest.setText(request);
    }

}
