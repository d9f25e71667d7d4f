/*
 * Shows the cold-storage test requirement as one formatted line: a temperature range and a holding
 * time in hours, followed by an optional remark. Values come from RequestBeans matched by English
 * name, and the remark comes from the first remark entry. setRequestData and setRemark each store
 * their part and then rebuild the whole line, so calling them in either order ends with both parts
 * shown. The result side only shows checkbox states, filled by setResultData and then locked.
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

public class Physics10ColdView extends BaseStandardView {

    private TextView        mTvRequest;
    private TestResultView  mTemplate;
    private CheckBoxsView   mCb;

    /**
     * These start empty so a rebuild done before all data has arrived still formats without nulls.
     * With every field empty the output is "( ~ ℃)保持h", which matches the placeholder set in
     * onFindRequestView.
     */
    private String mValue1 = "";
    private String mValue2 = "";
    private String mValue3 = "";
    private String mRemark = "";

    public Physics10ColdView(Context context) {
        super(context);
    }

    public Physics10ColdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics10ColdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_standard_request_text;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_physics_10_cold_result;
    }

    @Override
    public void onFindRequestView(View rootView) {
        mTvRequest = rootView.findViewById(R.id.tv_request);
        mTvRequest.setText("( ~ ℃)保持h");
    }

    @Override
    public void onFindResultView(View rootView) {
        mTemplate   = rootView.findViewById(R.id.template);
        mCb         = rootView.findViewById(R.id.cb);

        mTemplate.setEnabled(false);
    }

    /**
     * Beans with other English names are ignored. If a name repeats, the later bean wins. A null
     * or empty list keeps the values stored earlier and only redraws the line.
     */
    @Override
    public void setRequestData(List<RequestBean> requestBeans) {
        if (!ListUtils.isNullOrEmpty(requestBeans)) {
            for (RequestBean requestBean : requestBeans) {
                if ("cold_a".equals(requestBean.getEnglishName())) {
                    mValue1 = requestBean.getValue();
                } else if ("cold_b".equals(requestBean.getEnglishName())) {
                    mValue2 = requestBean.getValue();
                } else if ("cold_c".equals(requestBean.getEnglishName())) {
                    mValue3 = requestBean.getValue();
                }
            }
        }
        onRequestText();
    }

    @Override
    public void setResultData(List<ResultBean> resultBeans) {
        // The group is disabled after it is filled, so the loaded states cannot be changed.
        mCb.setCheckBoxsByStandardView(resultBeans);
        mCb.setEnabled(false);
    }

    @Override
    public void setRemark(List<String> mRemarks) {
        if (!ListUtils.isNullOrEmpty(mRemarks)) {
            mRemark = mRemarks.get(0);
        } else {
            mRemark = "";
        }
        onRequestText();
    }

    private void onRequestText() {
        // Placeholders fill in order: lower bound, upper bound, hours, then the remark. For
        // example, "0", "4", "24" and an empty remark produce "(0 ~ 4℃)保持24h".
        String text = String.format("(%s ~ %s℃)保持%sh%s"
                                , mValue1
                                , mValue2
                                , mValue3
                                , mRemark
        );
        mTvRequest.setText(text);
    }

}
