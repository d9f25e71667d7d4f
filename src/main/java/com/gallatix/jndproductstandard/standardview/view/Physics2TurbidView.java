/*
 * Shows a turbidity test standard. The requirement is a plain text line built by String.format
 * from a temperature value and an optional remark. The result is a checkbox group filled from
 * result data and then disabled. setRequestData and setRemark each update one field and then call
 * onRequestChange, so the line always combines the latest value of both.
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

import java.util.List;

public class Physics2TurbidView extends BaseStandardView {

    private TextView mTvRequest;

    private String mValue = "";
    private String mRemark = "";

    private CheckBoxsView mCb;

    public Physics2TurbidView(Context context) {
        super(context);
    }

    public Physics2TurbidView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics2TurbidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_standard_request_text;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_physics_2_turbid_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mTvRequest = (TextView) view.findViewById(R.id.tv_request);
        // Placeholder text with no value. It is overwritten by the first onRequestChange call.
        mTvRequest.setText("℃水质清晰，不浑浊");
    }

    @Override
    public void onFindResultView(View view) {
        mCb = view.findViewById(R.id.cb);
    }

    @Override
    public void setRequestData(List<RequestBean> requestDatas) {
        // Unlike the sibling views, a null or empty list is tolerated here. mValue then keeps its
        // value, but the text is still redrawn.
        if(!ListUtils.isNullOrEmpty(requestDatas)){
            for (RequestBean requestData : requestDatas) {
                if("turbid_a".equals(requestData.getEnglishName())){
                    mValue = requestData.getValue();
                }
            }
        }
        onRequestChange();
    }

    @Override
    public void setResultData(List<ResultBean> resultDatas) {
        // Fills the checkboxes from resultDatas and then disables the group, so the stored result
        // can be seen but not changed.
        mCb.setCheckBoxsByStandardView(resultDatas);
        mCb.setEnabled(false);
    }

    @Override
    public void setRemark(List<String> remarks) {
        // Only the first remark is shown. A null or empty list clears it.
        if(!ListUtils.isNullOrEmpty(remarks)){
            mRemark = remarks.get(0);
        }else{
            mRemark = "";
        }
        onRequestChange();
    }

    private void onRequestChange() {
        // With mValue "25" and an empty remark, this yields 25℃水质清晰，不浑浊. The remark is appended
        // directly at the end.
        String format = String.format("%s℃水质清晰，不浑浊%s",mValue,mRemark);
        mTvRequest.setText(format);
    }
}
