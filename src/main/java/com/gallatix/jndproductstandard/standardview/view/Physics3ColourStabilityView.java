/*
 * Displays a colour-stability request as one formatted sentence, and sets up a result form with a
 * time and temperature template and a checkbox group. onFindRequestView caches the request
 * TextView and shows the sentence with its slots empty. setRequestData and setRemark store two
 * values and a remark and rewrite the sentence through onRequestText, so the request view must be
 * found first. setResultData passes the result beans to the checkbox group found in
 * onFindResultView and then disables it.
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

import java.util.List;

/**
 * 色泽稳定
 */
public class Physics3ColourStabilityView extends BaseStandardView {
    private TextView mTvRequest;
    private TestResultView mTemplate;
    private CheckBoxsView mCb;
    /**
     * Placed in the slot before "±1)℃" in the request sentence; it comes from the
     * colour_stability_a item.
     */
    private String mValue1 = "";
    /**
     * Placed in the slot before "h" in the request sentence; it comes from the colour_stability_b
     * item.
     */
    private String mValue2 = "";
    /**
     * Only the first remark entry is kept, appended at the very end of the sentence.
     */
    private String mRemark = "";

    public Physics3ColourStabilityView(Context context) {
        super(context);
    }

    public Physics3ColourStabilityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics3ColourStabilityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_standard_request_text;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_physics_3_colour_stability_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mTvRequest = view.findViewById(R.id.tv_request);
        // This text is identical to what onRequestText produces while all three fields are empty.
        mTvRequest.setText("(±1)℃保持h，维持原有色泽不变");
    }

    @Override
    public void onFindResultView(View view) {
        mTemplate = view.findViewById(R.id.template);
        mCb = view.findViewById(R.id.cb);

        mTemplate.setTitleText("温度℃:");
        mTemplate.setTopTimeSelect("放入时间：","取出时间：");
        mTemplate.setChooseText("请选择");

        //手机不可输入
        mTemplate.setEnabled(false);
    }

    @Override
    public void setRequestData(List<RequestBean> data) {
        // A null or empty list leaves both values as they were and does not clear them. Duplicate
        // keys let the last item win.
        if (!ListUtils.isNullOrEmpty(data)){
            for (RequestBean requestBean : data) {
                if ("colour_stability_a".equals(requestBean.getEnglishName())){
                    mValue1 = requestBean.getValue();
                } else if ("colour_stability_b".equals(requestBean.getEnglishName())){
                    mValue2 = requestBean.getValue();
                }
            }
        }
        onRequestText();
    }

    @Override
    public void setResultData(List<ResultBean> data) {
        // mCb is found in onFindResultView, so the result layout must be inflated before results
        // arrive. The checkboxes are filled first and then disabled, which makes them
        // display-only.
        mCb.setCheckBoxsByStandardView(data);
        mCb.setEnabled(false);
    }

    @Override
    public void setRemark(List<String> data) {
        if (!ListUtils.isNullOrEmpty(data)){
            // Any remark entries after the first are dropped. A null or empty list clears the
            // remark.
            mRemark = data.get(0);
        } else {
            mRemark = "";
        }
        onRequestText();
    }

    private void onRequestText() {
        // Example: values "25" and "48" with an empty remark give "(25±1)℃保持48h，维持原有色泽不变".
        String requestText = String.format("(%s±1)℃保持%sh，维持原有色泽不变%s", mValue1, mValue2, mRemark);
        mTvRequest.setText(requestText);
    }
}
