/*
 * Shows a fastness standard as a read-only panel. The request line is fixed text plus an optional
 * remark. The result side is a disabled checkbox group whose labels come from the result beans.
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

public class Physics14FastnessView extends BaseStandardView {

    private TextView mTvStandRequest;
    private CheckBoxsView mCheckBoxViews;

    public Physics14FastnessView(Context context) {
        super(context);
    }

    public Physics14FastnessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics14FastnessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_physics_14_fastness_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_physics_14_fastness_result;
    }

    @Override
    public void onFindRequestView(View view) {
        // Filled by setRemark, not by setRequestData.
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View view) {
        mCheckBoxViews = view.findViewById(R.id.checkBoxViews);

    }

    @Override
    public void setRequestData(List<RequestBean> list) {
    }

    @Override
    public void setResultData(List<ResultBean> list) {
        if(!ListUtils.isNullOrEmpty(list)){
            // There is one label per bean title, in list order. A null or empty list leaves the
            // existing labels as they are.
            List<String> checkBoxStr = new ArrayList<>();
            for (ResultBean resultBean : list) {
                checkBoxStr.add(resultBean.getTitle());
            }
            mCheckBoxViews.setCheckBoxsString(checkBoxStr);
        }

        // Runs whatever the list holds, so the group is disabled even when no labels were set.
        mCheckBoxViews.setEnabled(false);

    }

    @Override
    public void setRemark(List<String> list) {
        String text;
        if(!ListUtils.isNullOrEmpty(list)){
            // Only the first remark is used, appended to the fixed text with no separator. A null
            // or empty list shows the fixed text alone.
            text = "实验后无脱落" + list.get(0);
        } else {
            text = "实验后无脱落";
        }
        mTvStandRequest.setText(text);
    }
}
