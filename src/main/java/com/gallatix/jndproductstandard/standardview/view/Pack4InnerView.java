/*
 * Shows an inner-packaging inspection item with four criteria: accessory completeness, surface
 * defects, leakage under squeezing, and whether it works. The request layout gets four requirement
 * captions and four three-choice option groups. The result layout gets four matching option groups
 * and four remark fields, all disabled once bound. setRemark fills the captions by position and
 * relies on onFindRequestView having bound them first.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.resources.view.CheckBoxsView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

public class Pack4InnerView extends BaseStandardView {
    /**
     * Captions for the four criteria, written by setRemark; null until onFindRequestView binds
     * them.
     */
    private TextView mRequireTxtA;
    private TextView mRequireTxtB;
    private TextView mRequireTxtC;
    private TextView mRequireTxtD;

    /**
     * Request-side option groups, bound from checkBoxsViewA to D; the result-side groups below
     * come from checkBoxsView through checkBoxsView4.
     */
    private CheckBoxsView mCheckBoxsViewAa;
    private CheckBoxsView mCheckBoxsViewBb;
    private CheckBoxsView mCheckBoxsViewCc;
    private CheckBoxsView mCheckBoxsViewDd;

    private CheckBoxsView mCheckBoxsViewA;
    private CheckBoxsView mCheckBoxsViewB;
    private CheckBoxsView mCheckBoxsViewC;
    private CheckBoxsView mCheckBoxsViewD;
    /**
     * Remark fields paired with result groups A to D by position.
     */
    private XEditText mEtRemarkA;
    private XEditText mEtRemarkB;
    private XEditText mEtRemarkC;
    private XEditText mEtRemarkD;

    public Pack4InnerView(Context context) {
        super(context);
    }

    public Pack4InnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Pack4InnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_pack_4_inner_packaging_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_pack_4_inner_packaging_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mRequireTxtA = (TextView)view.findViewById(R.id.require_txt_a);
        mRequireTxtB = (TextView)view.findViewById(R.id.require_txt_b);
        mRequireTxtC = (TextView)view.findViewById(R.id.require_txt_c);
        mRequireTxtD = (TextView)view.findViewById(R.id.require_txt_d);

        mCheckBoxsViewAa = (CheckBoxsView)view.findViewById(R.id.checkBoxsViewA);
        mCheckBoxsViewBb = (CheckBoxsView)view.findViewById(R.id.checkBoxsViewB);
        mCheckBoxsViewCc = (CheckBoxsView)view.findViewById(R.id.checkBoxsViewC);
        mCheckBoxsViewDd = (CheckBoxsView)view.findViewById(R.id.checkBoxsViewD);

        // Accessory check: complete, parts missing, or not applicable. The result side adds these
        // same labels in the same order, so an option index means the same thing on both layouts.
        mCheckBoxsViewAa.addCheckBox("配件齐全，无发现问题", null);
        mCheckBoxsViewAa.addCheckBox("配件有缺失", null);
        mCheckBoxsViewAa.addCheckBox("不适用", null);

        mCheckBoxsViewBb.addCheckBox("无明显问题", null);
        mCheckBoxsViewBb.addCheckBox("个别污迹或个别划痕等", null);
        mCheckBoxsViewBb.addCheckBox("较多污迹、划痕或问题严重", null);

        // Leakage after squeezing, graded from none, to isolated leaks, to damage with leakage.
        mCheckBoxsViewCc.addCheckBox("挤压后无漏液等现象", null);
        mCheckBoxsViewCc.addCheckBox("挤压后个别有漏液等现象", null);
        mCheckBoxsViewCc.addCheckBox("有破损及漏液现象", null);

        mCheckBoxsViewDd.addCheckBox("功能正常，无发现问题", null);
        mCheckBoxsViewDd.addCheckBox("功能不正常", null);
        mCheckBoxsViewDd.addCheckBox("不适用", null);
    }

    @Override
    public void onFindResultView(View view) {
        mCheckBoxsViewA = (CheckBoxsView)view.findViewById(R.id.checkBoxsView);
        mCheckBoxsViewB = (CheckBoxsView)view.findViewById(R.id.checkBoxsView2);
        mCheckBoxsViewC = (CheckBoxsView)view.findViewById(R.id.checkBoxsView3);
        mCheckBoxsViewD = (CheckBoxsView)view.findViewById(R.id.checkBoxsView4);

        mEtRemarkA = (XEditText)view.findViewById(R.id.etRemark);
        mEtRemarkB = (XEditText)view.findViewById(R.id.etRemark2);
        mEtRemarkC = (XEditText)view.findViewById(R.id.etRemark3);
        mEtRemarkD = (XEditText)view.findViewById(R.id.etRemark4);

        mCheckBoxsViewA.addCheckBox("配件齐全，无发现问题", null);
        mCheckBoxsViewA.addCheckBox("配件有缺失", null);
        mCheckBoxsViewA.addCheckBox("不适用", null);

        mCheckBoxsViewB.addCheckBox("无明显问题", null);
        mCheckBoxsViewB.addCheckBox("个别污迹或个别划痕等", null);
        mCheckBoxsViewB.addCheckBox("较多污迹、划痕或问题严重", null);

        mCheckBoxsViewC.addCheckBox("挤压后无漏液等现象", null);
        mCheckBoxsViewC.addCheckBox("挤压后个别有漏液等现象", null);
        mCheckBoxsViewC.addCheckBox("有破损及漏液现象", null);

        mCheckBoxsViewD.addCheckBox("功能正常，无发现问题", null);
        mCheckBoxsViewD.addCheckBox("功能不正常", null);
        mCheckBoxsViewD.addCheckBox("不适用", null);


        // With groups and remarks disabled the result layout only displays values; the
        // request-side groups stay enabled.
        mCheckBoxsViewA.setEnabled(false);
        mCheckBoxsViewB.setEnabled(false);
        mCheckBoxsViewC.setEnabled(false);
        mCheckBoxsViewD.setEnabled(false);


        mEtRemarkA.setEnabled(false);
        mEtRemarkB.setEnabled(false);
        mEtRemarkC.setEnabled(false);
        mEtRemarkD.setEnabled(false);
    }

    @Override
    public void setRequestData(List<RequestBean> beans) {

    }

    @Override
    public void setResultData(List<ResultBean> beans) {

    }

    @Override
    public void setRemark(List<String> remarks) {
        // Null or empty input returns before any caption is changed.
        if (ListUtils.isNullOrEmpty(remarks)){
            return;
        }
        // Position selects the caption: 0 goes to A, 1 to B, 2 to C, 3 to D, and a fifth entry or
        // later is skipped. setText replaces the layout text with the fixed prefix plus the
        // trimmed remark, so ["", "  note"] sets A to its bare prefix and B to its prefix followed
        // by "note", while C and D keep their layout text. A null element throws
        // NullPointerException at trim.
        for (int i = 0; i < remarks.size(); i++) {
            if (i == 0){
                String text = "配件是否齐全" + remarks.get(i).trim();
                mRequireTxtA.setText(text);
            }else if (i == 1){
                String text = "是否有污迹、划痕、毛刺、皱纹、凹凸变型等现象" + remarks.get(i).trim();
                mRequireTxtB.setText(text);
            }else if (i == 2){
                String text = "是否有漏液现象；是否有破损、裂痕或可能导致漏液的现象" + remarks.get(i).trim();
                mRequireTxtC.setText(text);
            }else if (i == 3){
                String text = "使用功能是否正常" + remarks.get(i).trim();
                mRequireTxtD.setText(text);
            }
        }
    }
}
