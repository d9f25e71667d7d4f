/*
 * Shows a waterproof standard as a read-only panel. The request line is fixed text plus an
 * optional first remark. The result side holds two test blocks and a checkbox group. Each test
 * block has two time selectors, labelled for the time put in and the time taken out. The checkbox
 * group's labels come from the result beans, and all result controls end up disabled.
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

public class Physics15WaterproofTwoView extends BaseStandardView {

    private TextView mTvStandRequest;
    private TestResultView mTestResultView1;
    private TestResultView mTestResultView2;
    private CheckBoxsView mCheckBoxsView;


    public Physics15WaterproofTwoView(Context context) {
        super(context);
    }

    public Physics15WaterproofTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics15WaterproofTwoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.fragment_physics15_waterproof_two_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_physics15_waterproof_two_result;
    }

    @Override
    public void onFindRequestView(View view) {
        // Filled by setRemark with the fixed text and the first remark.
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View view) {
        mTestResultView1 = view.findViewById(R.id.testResultView1);
        mTestResultView2 = view.findViewById(R.id.testResultView2);
        mCheckBoxsView = view.findViewById(R.id.checkBoxsView);

        // Both blocks get the same pair of time labels.
        mTestResultView1.setTopTimeSelect2("放入时间：", "取出时间：");
        mTestResultView2.setTopTimeSelect2("放入时间：", "取出时间：");


        // Disabled after the labels are set, so the time selectors only display.
        mTestResultView1.setEnabled(false);
        mTestResultView2.setEnabled(false);
    }

    @Override
    public void setRequestData(List<RequestBean> list) {

    }

    @Override
    public void setResultData(List<ResultBean> list) {
        if (!ListUtils.isNullOrEmpty(list)) {
            // There is one label per bean title, in list order. A null or empty list keeps the
            // existing labels.
            List<String> selectStr = new ArrayList<>();
            for (ResultBean resultBean : list) {
                selectStr.add(resultBean.getTitle());
            }
            mCheckBoxsView.setCheckBoxsString(selectStr);
        }

        // Disabled even when the list was null or empty.
        mCheckBoxsView.setEnabled(false);
    }

    @Override
    public void setRemark(List<String> list) {
        String text;
        if (!ListUtils.isNullOrEmpty(list)) {
            // Only the first remark is appended, with no separator. With no remarks the fixed text
            // is shown alone.
            text = "实验后无明显印痕" + list.get(0);
        } else {
            text = "实验后无明显印痕";
        }
        mTvStandRequest.setText(text);
    }

}
