/*
 * Shows a dry-heat standard as a temperature and hold-time request line, with the results shown as
 * a locked group of check boxes. setRequestData and setRemark rebuild the request line from the
 * shared fields through onRequestChange. setResultData fills the check boxes, so it needs
 * onFindResultView to have found them first.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.base.tools.ListUtils;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.resources.view.CheckBoxsView;
import com.drarovia.resources.view.TestResultView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

/**
 * 干热条件
 */
public class Physics9HotView extends BaseStandardView {

    private TextView mTvRequest;
    private TestResultView mTemplate;
    /**
     * Holds the result check boxes; it is filled only by setResultData.
     */
    private CheckBoxsView mCb ;
    private String mValue1 = "";
    private String mValue2 = "";
    private String mRemark = "";

    public Physics9HotView(Context context) {
        super(context);
    }

    public Physics9HotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics9HotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_standard_request_text;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_physics_9_hot_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mTvRequest = view.findViewById(R.id.tv_request);
        mTvRequest.setText("(±1)℃保持h");
    }

    @Override
    public void onFindResultView(View view) {
        mTemplate = view.findViewById(R.id.template);
        // Only the template is disabled here; the check boxes are disabled later, when results
        // arrive.
        mCb=view.findViewById(R.id.cb);
        mTemplate.setEnabled(false);

    }

    @Override
    public void setRequestData(List<RequestBean> requestBean) {
        if (!ListUtils.isNullOrEmpty(requestBean)) {
            for (RequestBean bean : requestBean) {
                // hot_a gives the temperature and hot_b the hold time in hours; other names are
                // ignored and the last matching bean wins.
                if ("hot_a".equals(bean.getEnglishName())) {
                    mValue1 = bean.getValue();
                } else if ("hot_b".equals(bean.getEnglishName())) {
                    mValue2 = bean.getValue();
                }
            }
        }
        onRequestChange();
    }

    @Override
    public void setRemark(List<String> stringList) {
        if (!ListUtils.isNullOrEmpty(stringList)) {
            // Only the first entry is used; a null or empty list clears the remark.
            mRemark = stringList.get(0);
        } else {
            mRemark = "";
        }
        onRequestChange();
    }

    private void onRequestChange() {
        // For example, "120" and "4" give "(120±1)℃保持4h" followed by any remark.
        String request = String.format("(%s±1)℃保持%sh%s", mValue1, mValue2, mRemark);
        mTvRequest.setText(request);
    }

    @Override
    public void setResultData(List<ResultBean> list) {
        // The result list is handed straight to the check box group, which is then disabled.
        mCb.setCheckBoxsByStandardView(list);
        mCb.setEnabled(false);
    }




}
