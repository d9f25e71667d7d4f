/*
 * Shows an absorbancy requirement as "≤ value" plus remark, and a result area with two disabled
 * specimen inputs under a fixed error-rate label. The requirement value and the joined remarks
 * live in two fields. setRequestData and setRemark each update one field and then call
 * setArgumentVule, which redraws the text from both, so the two calls may come in any order. Any
 * redraw needs mSpannable, which onFindRequestView binds and renders once straight away.
 * setResultData fills nothing.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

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

public class Physics35AbsorbancyView extends BaseStandardView {

    private SpannableTextView mSpannable;

    /**
     * Both fields start empty, so the first render from onFindRequestView shows only "≤ ".
     */
    private String argumentVule = "";
    private String argumentRemark = "";


    public Physics35AbsorbancyView(Context context) {
        super(context);
    }

    public Physics35AbsorbancyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics35AbsorbancyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_35_absorbancy_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_35_absorbancy_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View view) {
        // Both specimen inputs are disabled, and the label below is built once from three slices.
        TitleInputView specimen_1 = view.findViewById(R.id.specimen_1);
        TitleInputView specimen_2 = view.findViewById(R.id.specimen_2);
        SpannableTextView spannable_miss = view.findViewById(R.id.spannable_miss);
        specimen_1.setEnabled(false);
        specimen_2.setEnabled(false);
        // Only the "<10" threshold slice uses baseYellow, and the surrounding text uses the skin
        // text colour.
        spannable_miss.addSlice(new Slice.Builder("误差率%(")
                .textSize(DisplayUtil.sp2px(getContext(), 14F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        spannable_miss.addSlice(new Slice.Builder("<10")
                .textSize(DisplayUtil.sp2px(getContext(), 14F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build());
        spannable_miss.addSlice(new Slice.Builder(")：" )
                .textSize(DisplayUtil.sp2px(getContext(), 14F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        spannable_miss.display();
    }

    @Override
    public void setRequestData(List<RequestBean> requestBeans) {
        // Because of the break, the first entry named "absorbancy_a" wins. A non-empty list
        // without that name keeps the earlier value, while a null or empty list clears it. For
        // example, a matching value "0.8" renders "≤ 0.8".
        if (null != requestBeans && requestBeans.size() > 0){
            for (RequestBean requestBean : requestBeans){
                if ("absorbancy_a".equals(requestBean.getEnglishName())){
                    argumentVule = requestBean.getValue();
                    break;
                }
            }
        } else {
            argumentVule = "";
        }
        setArgumentVule();
    }

    @Override
    public void setResultData(List<ResultBean> resultBeans) {

    }

    @Override
    public void setRemark(List<String> remark) {
        // The remarks are joined in order with no separator, so ["p", "q"] gives "pq". A null or
        // empty list empties the stored remark.
        if (null != remark && remark.size() > 0){
            StringBuffer buffer = new StringBuffer();
            for (String ruler : remark){
                buffer.append(ruler);
            }
            argumentRemark = buffer.toString();
        } else {
            argumentRemark = "";
        }
        setArgumentVule();
    }

    /**
     * Clears the old slices with reset(), then adds "≤ ", the value and the remark as 14sp slices
     * in the skin text colour. Null fields turn into "", and display() shows the result.
     */
    private void setArgumentVule(){
        mSpannable.reset();
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentVule) ? argumentVule : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentRemark) ? argumentRemark : "" )
                .textSize(DisplayUtil.sp2px(getContext(), 14F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.display();
    }
}
