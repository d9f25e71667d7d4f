/*
 * Shows a three-criterion packaging-label inspection item, split between a request layout and a
 * check-result layout. onFindRequestView binds three requirement captions and three option groups
 * on the request layout. onFindResultView binds three matching option groups and three remark
 * fields on the result layout, then disables them. setRemark writes remark strings into the
 * captions by position, so it needs onFindRequestView to have run first.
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

public class Pack3TagView extends BaseStandardView {
    /**
     * Requirement captions for the three criteria, written by setRemark; they stay null until
     * onFindRequestView binds them.
     */
    private TextView mRequireTxtA;
    private TextView mRequireTxtB;
    private TextView mRequireTxtC;

    /**
     * Request-side option groups, bound from checkBoxsViewA to C; the result-side groups below
     * come from different ids.
     */
    private CheckBoxsView mCheckBoxsViewAa;
    private CheckBoxsView mCheckBoxsViewBb;
    private CheckBoxsView mCheckBoxsViewCc;

    /**
     * Result-side option groups and remark fields, matched to each other by position.
     */
    private CheckBoxsView mCheckBoxsViewA;
    private CheckBoxsView mCheckBoxsViewB;
    private CheckBoxsView mCheckBoxsViewC;
    private XEditText mEtRemarkA;
    private XEditText mEtRemarkB;
    private XEditText mEtRemarkC;

    public Pack3TagView(Context context) {
        super(context);
    }

    public Pack3TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Pack3TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_pack_3_tag_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_pack_3_tag_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mRequireTxtA = (TextView) view.findViewById(R.id.require_txt_a);
        mRequireTxtB = (TextView) view.findViewById(R.id.require_txt_b);
        mRequireTxtC = (TextView) view.findViewById(R.id.require_txt_c);

        mCheckBoxsViewAa = (CheckBoxsView) view.findViewById(R.id.checkBoxsViewA);
        mCheckBoxsViewBb = (CheckBoxsView) view.findViewById(R.id.checkBoxsViewB);
        mCheckBoxsViewCc = (CheckBoxsView) view.findViewById(R.id.checkBoxsViewC);

        // Label placement has two choices, no obvious problem or some labels crooked; the result
        // side adds the same labels in the same order, so an option index means the same thing on
        // both layouts.
        mCheckBoxsViewAa.addCheckBox("无明显问题", null);
        mCheckBoxsViewAa.addCheckBox("个别标签有贴歪现象", null);

        mCheckBoxsViewBb.addCheckBox("内容符合标准要求", null);
        mCheckBoxsViewBb.addCheckBox("内容不符", null);

        mCheckBoxsViewCc.addCheckBox("喷码内容清晰、齐全", null);
        mCheckBoxsViewCc.addCheckBox("个别喷码不清晰现象", null);
        mCheckBoxsViewCc.addCheckBox("较多不清晰或喷码错误", null);
    }

    @Override
    public void onFindResultView(View view) {
        mCheckBoxsViewA = (CheckBoxsView) view.findViewById(R.id.checkBoxsView);
        mCheckBoxsViewB = (CheckBoxsView) view.findViewById(R.id.checkBoxsView2);
        mCheckBoxsViewC = (CheckBoxsView) view.findViewById(R.id.checkBoxsView3);

        mEtRemarkA = (XEditText) view.findViewById(R.id.etRemark);
        mEtRemarkB = (XEditText) view.findViewById(R.id.etRemark2);
        mEtRemarkC = (XEditText) view.findViewById(R.id.etRemark3);

        mCheckBoxsViewA.addCheckBox("无明显问题", null);
        mCheckBoxsViewA.addCheckBox("个别标签有贴歪现象", null);

        mCheckBoxsViewB.addCheckBox("内容符合标准要求", null);
        mCheckBoxsViewB.addCheckBox("内容不符", null);

        mCheckBoxsViewC.addCheckBox("喷码内容清晰、齐全", null);
        mCheckBoxsViewC.addCheckBox("个别喷码不清晰现象", null);
        mCheckBoxsViewC.addCheckBox("较多不清晰或喷码错误", null);

        // Disabling the groups and remark fields makes the result layout display-only; nothing
        // here disables the request-side groups.
        mCheckBoxsViewA.setEnabled(false);
        mCheckBoxsViewB.setEnabled(false);
        mCheckBoxsViewC.setEnabled(false);

        mEtRemarkA.setEnabled(false);
        mEtRemarkB.setEnabled(false);
        mEtRemarkC.setEnabled(false);
    }

    @Override
    public void setRequestData(List<RequestBean> beans) {

    }

    @Override
    public void setResultData(List<ResultBean> beans) {

    }

    @Override
    public void setRemark(List<String> remarks) {
        // Null or empty input returns before any caption is touched.
        if (ListUtils.isNullOrEmpty(remarks)){
            return;
        }
        // Position selects the caption: 0 goes to A, 1 to B, 2 to C, and entries past index 2 are
        // skipped. The trimmed remark is appended with no separator, so ["ok", " x "] sets A to
        // its prefix plus "ok" and B to its prefix plus "x", while C keeps its layout text. A null
        // element throws NullPointerException at trim.
        for (int i = 0; i < remarks.size(); i++) {
            if (i == 0){
                String text = "内容需齐全（包含名称、生产商、生产地址、净含量、成分表、保质期等）" + remarks.get(i).trim();
                mRequireTxtA.setText(text);
            }else if (i == 1){
                String text = "内容是否符合GB 5296.3-2008标准要求" + remarks.get(i).trim();
                mRequireTxtB.setText(text);
            }else if (i == 2){
                String text = "喷码是否符合要求（批号、生产日期）" + remarks.get(i).trim();
                mRequireTxtC.setText(text);
            }
        }
    }
}
