/*
 * Renders a fixed acid-base requirement text and a result layout with two choice groups, found by
 * the ids redCheckBox and blueCheckBox. Each group offers 变色 (changes color) and 不变色 (no change).
 * Unlike the sibling views, the requirement line is a plain TextView built only from a fixed
 * prefix and the remark, so request data plays no part in it. onFindRequestView must run before
 * setRemark.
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

public class Physics24AcidbaseView extends BaseStandardView {
    private TextView mTvStandRequest;
    private CheckBoxsView mRedCheckBox;
    private CheckBoxsView mBlueCheckBox;

    public Physics24AcidbaseView(Context context) {
        super(context);
    }

    public Physics24AcidbaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics24AcidbaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getRequestLayout() {
        return R.layout.fragment_physics24_acidbase_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_physics24_acidbase_result;
    }

    @Override
    public void onFindRequestView(View requestView) {
        mTvStandRequest = requestView.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View resultView) {
        mRedCheckBox = resultView.findViewById(R.id.redCheckBox);
        mBlueCheckBox = resultView.findViewById(R.id.blueCheckBox);
        // A single list instance is handed to both groups, so both show the same two options in
        // the same order.
        List<String> strList = new ArrayList<>();
        strList.add("变色");
        strList.add("不变色");
        mRedCheckBox.setCheckBoxsString(strList);
        mBlueCheckBox.setCheckBoxsString(strList);

        // Both groups are disabled right after their options are set.
        mRedCheckBox.setEnabled(false);
        mBlueCheckBox.setEnabled(false);
    }

    @Override
    public void setResultData(List<ResultBean> list) {

    }

    @Override
    public void setRequestData(List<RequestBean> list) {

    }

    @Override
    public void setRemark(List<String> list) {
        // The fixed prefix 显中性反应 (shows a neutral reaction) is always shown. Only the first remark
        // is appended, with no separator: remark "(pH 7)" gives 显中性反应(pH 7). A null or empty list
        // leaves just the prefix.
        String remark = "显中性反应";
        if (!ListUtils.isNullOrEmpty(list)) {
            remark = remark + list.get(0);
        }
        mTvStandRequest.setText(remark);
    }
}
