/*
 * Shows a dry-heat standard as a temperature and duration request line above a result form with a
 * locked template view and locked sample fields. setRequestData and setRemark store their parts
 * and rebuild one line through onRequestChange. Both methods need the text view found by
 * onFindRequestView to exist.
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
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TitleInputView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

/**
 * 干热条件
 */
public class Physics9HotContainView extends BaseStandardView {

    private TextView mTvRequest;
    private TestResultView mTemplate;

    private TitleInputView mSample1P1;
    private TitleInputView mSample1P2;
    private TitleInputView mSample1D;
    private TitleInputView mSample1K;

    private String mValue1 = "";
    private String mValue2 = "";
    private String mRemark = "";

    public Physics9HotContainView(Context context) {
        super(context);
    }

    public Physics9HotContainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics9HotContainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_standard_request_text;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_physics_9_hot_contain_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mTvRequest = view.findViewById(R.id.tv_request);
        // Matches the later format with both values empty, so the line reads the same before any
        // data arrives.
        mTvRequest.setText("(±1)℃保持h");
    }

    @Override
    public void onFindResultView(View view) {
        mTemplate = view.findViewById(R.id.template);
        mSample1P1 = view.findViewById(R.id.sample1_p1);
        mSample1P2 = view.findViewById(R.id.sample1_p2);
        mSample1D = view.findViewById(R.id.sample1_d);
        mSample1K = view.findViewById(R.id.sample1_k);

        // The template and the P1, P2 and D inputs are locked; the K input keeps its layout state.
        mTemplate.setEnabled(false);
        mSample1P1.setEnabled(false);
        mSample1P2.setEnabled(false);
        mSample1D.setEnabled(false);

    }

    @Override
    public void setRequestData(List<RequestBean> requestBean) {
        if (!ListUtils.isNullOrEmpty(requestBean)) {
            for (RequestBean bean : requestBean) {
                // hot_contain_a supplies the temperature and hot_contain_b the hours; when a name
                // appears twice the later bean wins, and a null or empty list still triggers a
                // redraw with the old values.
                if ("hot_contain_a".equals(bean.getEnglishName())) {
                    mValue1 = bean.getValue();
                } else if ("hot_contain_b".equals(bean.getEnglishName())) {
                    mValue2 = bean.getValue();
                }
            }
        }
        onRequestChange();
    }

    @Override
    public void setRemark(List<String> stringList) {
        if (!ListUtils.isNullOrEmpty(stringList)) {
            // The first entry becomes the remark; a null or empty list blanks it.
            mRemark = stringList.get(0);
        } else {
            mRemark = "";
        }
        onRequestChange();
    }

    private void onRequestChange() {
        // For example, temperature "105" and hours "2" give "(105±1)℃保持2h", with the remark placed
        // right after the "h".
        String request = String.format("(%s±1)℃保持%sh%s", mValue1, mValue2, mRemark);
        mTvRequest.setText(request);
    }

    @Override
    public void setResultData(List<ResultBean> list) {

    }

}
