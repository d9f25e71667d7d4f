/*
 * Shows a hair-dye requirement as one fixed sentence, and shows the result titles as a group of
 * disabled check boxes. onFindRequestView binds the text view that setRemark writes to, and
 * onFindResultView binds the check box group that setResultData fills, so each setter needs its
 * view bound first. Request data is not shown.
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
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.ArrayList;
import java.util.List;

public class Physics31DyeView extends BaseStandardView {
    private CheckBoxsView mCheckBoxViews;
    private TextView mTvStandRequest;

    public Physics31DyeView(Context context) {
        super(context);
    }

    public Physics31DyeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics31DyeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_physics_31_dye_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_physics_31_dye_result;
    }

    @Override
    public void onFindRequestView(View view){
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View view){
        mCheckBoxViews = view.findViewById(R.id.checkBoxViews);
    }

    /**
     * This view shows no request values; the requirement text comes only from setRemark.
     */
    @Override
    public void setRequestData(List<RequestBean> list) {}

    @Override
    public void setResultData(List<ResultBean> resultBeans) {
        // One title is added per ResultBean, in list order. A null or empty list leaves the boxes
        // unchanged, but they are still disabled below.
        if (!ListUtils.isNullOrEmpty(resultBeans)){
            List<String> checkBoxsString = new ArrayList<>();
            for (ResultBean resultBean : resultBeans){
                checkBoxsString.add(resultBean.getTitle());
            }
            mCheckBoxViews.setCheckBoxsString(checkBoxsString);
        }
        mCheckBoxViews.setEnabled(false);
    }

    @Override
    public void setRemark(List<String> remark) {
        // Only the first remark is used, and it is appended right after the fixed sentence with no
        // separator. For example, ["A", "B"] gives the sentence followed by "A", and an empty list
        // gives the sentence alone.
        String min = "";
        if (!ListUtils.isNullOrEmpty(remark)){
            min = remark.get(0);
        }
        StringBuffer buf = new StringBuffer();
        buf.append("能将头发染至明示的颜色").append(min);
        mTvStandRequest.setText(buf.toString());
    }
}
