/*
 * Shows a use-property test standard. Its request text is a fixed requirement sentence plus an
 * optional remark, and its result side is a read-only list of check boxes named after the result
 * titles. Request data is ignored, and only setRemark writes the request text, so
 * onFindRequestView must have run before it.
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

public class Physics16UsePropertyView extends BaseStandardView {

    private TextView mTvStandRequest;
    private CheckBoxsView mCheckBoxViews;

    public Physics16UsePropertyView(Context context) {
        super(context);
    }

    public Physics16UsePropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics16UsePropertyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout(){
        return R.layout.view_physics_16_use_property_request;
    }

    @Override
    public int getCheckResultLayout(){
        return R.layout.view_physics_16_use_property_result;
    }

    @Override
    public void onFindRequestView(View inflate){
        mTvStandRequest = inflate.findViewById(R.id.tvStandRequest);

    }

    @Override
    public void onFindResultView(View inflate){
        mCheckBoxViews = inflate.findViewById(R.id.checkBoxsView);

    }

    /**
     * No request values feed this view's text, so the list is not read.
     */
    @Override
    public void setRequestData(List<RequestBean> list){

    }

    @Override
    public void setResultData(List<ResultBean> list){
        if (!ListUtils.isNullOrEmpty(list)){
            List<String> strings = new ArrayList<>();
            for (ResultBean resultBean : list) {
                // Titles keep their list order, one check box label each.
                strings.add(resultBean.getTitle());
            }
            mCheckBoxViews.setCheckBoxsString(strings);
        }
        // The check boxes are disabled even when no titles arrived, so earlier labels stay
        // read-only.
        mCheckBoxViews.setEnabled(false);
    }

    @Override
    public void setRemark(List<String> list){
        String request = "输芯性能良好；笔芯涂抹效果良好";
        if (!ListUtils.isNullOrEmpty(list)){
            // Only the first remark is appended, directly after the fixed text with no separator.
            // A null or empty list leaves the fixed sentence alone.
            request += list.get(0);
        }
        mTvStandRequest.setText(request);
    }

}
