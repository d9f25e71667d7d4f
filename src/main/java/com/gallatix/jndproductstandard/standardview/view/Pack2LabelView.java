/*
 * Shows a read-only packaging label check. A request area holds the labelling standard text, and a
 * result area holds three fixed label options and a remark field. getRequestLayout and
 * getCheckResultLayout name the two layouts, and onFindRequestView and onFindResultView bind their
 * widgets. setRemark writes into mTvStandRequest, so onFindRequestView must have run before it is
 * called.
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

public class Pack2LabelView extends BaseStandardView {


    private TextView mTvStandRequest;
    private CheckBoxsView mCheckBoxsView;
    private XEditText mEtRemark;

    public Pack2LabelView(Context context) {
        super(context);
    }

    public Pack2LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Pack2LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_pack_2_label_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_pack_2_label_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View view) {
        mCheckBoxsView = view.findViewById(R.id.checkBoxsView);
        mEtRemark = view.findViewById(R.id.etRemark);

        // The options are added in order from best to worst: no obvious problem, a few crooked
        // labels, then wrong or missing labels. Each is added with null as its second argument.
        mCheckBoxsView.addCheckBox("无明显问题", null);
        mCheckBoxsView.addCheckBox("个别标签有贴歪现象", null);
        mCheckBoxsView.addCheckBox("有错贴漏贴等现象", null);

        // Options and remark are disabled, so the result area can only be viewed.
        mCheckBoxsView.setEnabled(false);
        mEtRemark.setEnabled(false);
    }

    @Override
    public void setRequestData(List<RequestBean> datas) {

    }

    @Override
    public void setRemark(List<String> datas) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("标贴不应有错贴、漏贴、倒贴、粘贴不牢固的现象。");
        // Only the first remark is used, and it is appended right after the sentence's closing
        // full stop; a remark "X" gives …的现象。X. A null or empty list leaves the fixed sentence
        // alone.
        String remark = ListUtils.isNullOrEmpty(datas) ? "" : datas.get(0);
        stringBuilder.append(remark);

        mTvStandRequest.setText(stringBuilder.toString());
    }

    @Override
    public void setResultData(List<ResultBean> datas) {

    }
}
