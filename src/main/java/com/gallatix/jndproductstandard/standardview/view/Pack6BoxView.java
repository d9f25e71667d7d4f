/*
 * Shows the transport-packaging check: one fixed requirement sentence on the request layout, and a
 * disabled two-option checkbox group with a disabled remark field on the result layout. setRemark
 * appends at most one remark to the requirement text. The request and result data setters do
 * nothing.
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

/**
 * 类描述：运输包装要求
 */
public class Pack6BoxView extends BaseStandardView {

    private CheckBoxsView mCheckBoxsView;

    /**
     * Bound in onFindRequestView, so setRemark depends on that method having run first.
     */
    private TextView mTvStandRequest;

    private XEditText mEtRemark;

    public Pack6BoxView(Context context) {
        super(context);
    }

    public Pack6BoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Pack6BoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_pack_6_box_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_pack_6_box_result;
    }

    @Override
    public void onFindRequestView(View rootView) {
        mTvStandRequest = rootView.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View rootView) {
        mCheckBoxsView = rootView.findViewById(R.id.checkBoxsView);
        mEtRemark = rootView.findViewById(R.id.etRemark);

        // The "no problem found" option comes first, and the damage or misloading option second.
        mCheckBoxsView.addCheckBox("无发现问题",null);
        mCheckBoxsView.addCheckBox("有破损或漏装倒装现象",null);

        mCheckBoxsView.setEnabled(false);
        mEtRemark.setEnabled(false);
    }

    @Override
    public void setRequestData(List<RequestBean> requestBeans) {

    }

    @Override
    public void setResultData(List<ResultBean> resultBeans) {

    }

    @Override
    public void setRemark(List<String> mRemark) {
        // The fixed sentence is always shown. Only the first remark is appended, untrimmed. For
        // example, ["A","B"] produces the sentence followed by "A", and a null or empty list shows
        // the sentence alone.
        String str = "运输包装应整洁、端正、平滑、封箱牢固；标签完整;";
        if (!ListUtils.isNullOrEmpty(mRemark)) {
            str += mRemark.get(0);
        }
        mTvStandRequest.setText(str);
    }

}
