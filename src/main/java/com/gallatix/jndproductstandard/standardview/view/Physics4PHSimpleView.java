/*
 * Shows a request range built from two request values and an optional remark, and a read-only
 * result panel with two disabled sample inputs and a fixed error-limit label. The base class
 * supplies the layouts through getRequestLayout and getCheckResultLayout and passes the inflated
 * views to onFindRequestView and onFindResultView. setRequestData and setRemark store their values
 * in fields, and both then redraw through onRequestChange. Because onRequestChange writes to
 * mTvRequest, the request view must be found before either setter runs.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

public class Physics4PHSimpleView extends BaseStandardView {
    private TextView mTvRequest;
    private TitleInputView sample_1;
    private TitleInputView sample_2;
    private SpannableTextView error_spannable;
    private TextView mean;
    /**
     * These three start as empty strings, so a redraw before any data arrives prints " ~ " and not
     * the text "null".
     */
    private String mValue1 = "";
    private String mValue2 = "";
    private String mRemark = "";
    public Physics4PHSimpleView(Context context) {
        super(context);
    }
    public Physics4PHSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public Physics4PHSimpleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_standard_request_text;
    }
    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_4_ph_simple_result;
    }
    @Override
    public void onFindRequestView(View requestView) {
        mTvRequest = requestView.findViewById(R.id.tv_request);
        // This placeholder is the same text onRequestChange prints while both values and the
        // remark are still empty.
        mTvRequest.setText(" ~ ");
    }
    @Override
    public void onFindResultView(View checkResultView) {
        sample_1 = checkResultView.findViewById(R.id.sample_1);
        sample_2 = checkResultView.findViewById(R.id.sample_2);
        error_spannable = checkResultView.findViewById(R.id.error_spannable);
        mean = checkResultView.findViewById(R.id.mean);
        sample_1.setEnabled(false);
        sample_2.setEnabled(false);
        // SkinUtil maps the colour resource to the active skin's version before ContextCompat
        // resolves it to a colour value.
        error_spannable.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // Three 14sp slices make one label. The text before and after the limit uses the skin text
        // colour, and the limit "≤0.1" uses baseYellow. display() renders the slices added so far.
        error_spannable.addSlice(new Slice.Builder("误差值(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        error_spannable.addSlice(new Slice.Builder("≤0.1")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        error_spannable.addSlice(new Slice.Builder("):")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        error_spannable.display();
    }
    @Override
    public void setRequestData(List<RequestBean> requestBeans) {
        // A null or empty list keeps the stored values, unlike setRemark, which clears its field.
        // The redraw runs in every case.
        if(!ListUtils.isNullOrEmpty(requestBeans)){
            String key1 = "ph_simple_a";
            String key2 = "ph_simple_b";
            // There is no break, so if a key appears twice the later entry wins. Entries with
            // other names are ignored.
            for (RequestBean requestBean : requestBeans){
                if(key1.equals(requestBean.getEnglishName())){
                    mValue1 = requestBean.getValue();
                }else if(key2.equals(requestBean.getEnglishName())){
                    mValue2 = requestBean.getValue();
                }
            }
        }
        onRequestChange();
    }
    @Override
    public void setResultData(List<ResultBean> resultBeans) {

    }
    @Override
    public void setRemark(List<String> remark) {
        if(!ListUtils.isNullOrEmpty(remark)){
            // Only the first remark is shown and the rest are dropped.
            mRemark = remark.get(0);
        }else{
            mRemark = "";
        }
        onRequestChange();
    }
    private void onRequestChange(){
        // The remark goes straight after the upper value with no separator. For example, "5.5",
        // "7.0" and "" give "5.5 ~ 7.0".
        String requestText = String.format("%s ~ %s%s", mValue1, mValue2, mRemark);
        mTvRequest.setText(requestText);
    }



}
