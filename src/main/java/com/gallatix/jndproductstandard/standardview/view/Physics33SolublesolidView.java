/*
 * Shows a soluble-solids requirement as "≥ value" plus remark text, and a result area with two
 * sample inputs under a fixed error-rate label. The requirement value and the joined remark are
 * held in two fields. setRequestData and setRemark each update one field and then call
 * setArgumentVule, which rebuilds the whole spannable from both, so those calls may come in any
 * order. onFindRequestView binds mSpannable and draws it at once, and every later rebuild depends
 * on that binding. setResultData leaves the result inputs untouched.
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

public class Physics33SolublesolidView extends BaseStandardView {

    private SpannableTextView mSpannable;

    /**
     * Both fields start as empty strings, so the first render from onFindRequestView shows only "≥
     * ".
     */
    private String argumentVule = "";
    private String argumentRemark = "";


    public Physics33SolublesolidView(Context context) {
        super(context);
    }

    public Physics33SolublesolidView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics33SolublesolidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_33_solublesolid_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_33_solublesolid_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View view) {
        // Both sample inputs are enabled here, while the other result views in this package
        // disable theirs. The error-rate label is drawn once from three slices, and only the
        // "<0.5" threshold uses the baseYellow colour.
        TitleInputView sample_1 = view.findViewById(R.id.sample_1);
        TitleInputView sample_2 = view.findViewById(R.id.sample_2);
        SpannableTextView spannable_miss = view.findViewById(R.id.spannable_miss);
        sample_1.setEnabled(true);
        sample_2.setEnabled(true);
        spannable_miss.addSlice(new Slice.Builder("误差率%(")
                .textSize(DisplayUtil.sp2px(getContext(), 14F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        spannable_miss.addSlice(new Slice.Builder("<0.5")
                .textSize(DisplayUtil.sp2px(getContext(), 14F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build());
        spannable_miss.addSlice(new Slice.Builder("):" )
                .textSize(DisplayUtil.sp2px(getContext(), 14F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        spannable_miss.display();
    }

    @Override
    public void setRequestData(List<RequestBean> requestBeans) {
        // Because of the break, the first entry named "solublesolid_a" wins. A non-empty list
        // without that name keeps the previous value, while a null or empty list clears it. For
        // example, a matching value "12" renders "≥ 12".
        if (null != requestBeans && requestBeans.size() > 0){
            for (RequestBean requestBean : requestBeans){
                if ("solublesolid_a".equals(requestBean.getEnglishName())){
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
        // All remarks are joined in order with no separator, so ["x", "y"] gives "xy". A null or
        // empty list clears the remark.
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
     * Rebuilds the text from scratch: reset() runs first, then three 14sp slices are added in the
     * skin text colour. The value and remark sit side by side with no space between them.
     */
    private void setArgumentVule(){
        mSpannable.reset();
        mSpannable.addSlice(new Slice.Builder("≥ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // A null field becomes "", so a null value from getValue shows nothing after "≥ ".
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
