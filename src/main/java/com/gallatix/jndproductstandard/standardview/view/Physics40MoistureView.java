/*
 * Shows one moisture test standard as a request panel and a result panel. The request panel is a
 * single line, built as "≤ " + limit + remark, with no "%" slice. setRequestData and setRemark
 * store their strings in fields and rebuild that line. Because of this, mSpannable must already be
 * set by onFindRequestView before either of them is called. The result panel titles and disables
 * six m1/m2/m3 inputs and shows an error-rate caption; setResultData leaves it untouched.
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

public class Physics40MoistureView extends BaseStandardView {
    /**
     * Request-panel line; it stays null until onFindRequestView assigns it.
     */
    private SpannableTextView mSpannable;
    /**
     * Limit from the request bean named "moisture_a"; it starts as "".
     */
    private    String    argumentVule = "";
    /**
     * All remarks concatenated with no separator.
     */
    private    String    argumentRemark = "";
    public Physics40MoistureView(Context context) {
        super(context);
    }

    public Physics40MoistureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics40MoistureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_40_moisture_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_40_moisture_result;
    }

    @Override
    public void onFindRequestView(View requestView) {
        mSpannable =  requestView.findViewById(R.id.spannable);
        // First render happens here, showing "≤ " with empty value and remark until data arrives.
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View resultView) {
        TitleInputView specimen1M1 =  resultView.findViewById(R.id.specimen_1M1);
        TitleInputView specimen1M2 =  resultView.findViewById(R.id.specimen_1M2);
        TitleInputView specimen1M3 =  resultView.findViewById(R.id.specimen_1M3);
        TitleInputView specimen2M1 =  resultView.findViewById(R.id.specimen_2M1);
        TitleInputView specimen2M2 =  resultView.findViewById(R.id.specimen_2M2);
        TitleInputView specimen2M3 =  resultView.findViewById(R.id.specimen_2M3);
        SpannableTextView mSpannableTV= resultView.findViewById(R.id.spannable_miss);

        // Both specimens get the same m1, m2 and m3 titles; the specimen number comes only from
        // the view ids.
        specimen1M1.setTitle("m1"     ,1,2,13);
        specimen1M2.setTitle("m2"     ,1,2,13);
        specimen1M3.setTitle("m3"     ,1,2,13);
        specimen2M1.setTitle("m1"     ,1,2,13);
        specimen2M2.setTitle("m2"     ,1,2,13);
        specimen2M3.setTitle("m3"     ,1,2,13);

        // Every result input is disabled, so the panel only displays values.
        specimen1M1.setEnabled(false);
        specimen1M2.setEnabled(false);
        specimen1M3.setEnabled(false);
        specimen2M1.setEnabled(false);
        specimen2M2.setEnabled(false);
        specimen2M3.setEnabled(false);

        // Three slices give the "<10" part its own baseYellow colour between normal-coloured text.
        // display() must follow the last addSlice.
        mSpannableTV.addSlice(new Slice.Builder("X误差率%(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());
        mSpannableTV.addSlice(new Slice.Builder("<10")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseYellow)))
                .build());
        mSpannableTV.addSlice(new Slice.Builder(")：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());
        mSpannableTV.display();
    }

    @Override
    public void setRequestData(List<RequestBean> data) {
        // The first bean named "moisture_a" sets the limit and the loop stops. A non-empty list
        // with no match keeps the old value, while a null or empty list clears it.
        if(data != null && data.size() > 0){
            for(RequestBean bean : data){
                if("moisture_a".equals(bean.getEnglishName())){
                    argumentVule = bean.getValue();
                    break;
                }
            }
        }else{
            argumentVule = "";
        }

        // Redraws so the new limit is combined with the current remark.
        setArgumentVule();
    }

    @Override
    public void setResultData(List<ResultBean> data) {

    }
    @Override
    public void setRemark(List<String> data) {
        // Remarks are joined with no separator, so ["a","b"] gives "ab". A null element adds the
        // text "null".
        if(data != null && data.size() > 0){
            StringBuffer  sb = new StringBuffer();
            for (String remark : data){
                sb.append(remark);
            }
            argumentRemark =  sb.toString();
        }else{
            argumentRemark = "";
        }
        setArgumentVule();
    }

    private void setArgumentVule() {
       // Drops the old slices; without it each update would append another copy.
       mSpannable.reset();
       mSpannable.addSlice(new Slice.Builder("≤ ")
               .textSize(DisplayUtil.sp2px(getContext(), 14))
               .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
               .build());
       // A null limit becomes an empty slice.
       mSpannable.addSlice(new Slice.Builder(TextUtils.isEmpty(argumentVule)?"":argumentVule)
               .textSize(DisplayUtil.sp2px(getContext(), 14))
               .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
               .build());

       // The remark follows the value directly: limit "12" and remark "(x)" render "≤ 12(x)".
       mSpannable.addSlice(new Slice.Builder(TextUtils.isEmpty(argumentRemark)?"":argumentRemark)
               .textSize(DisplayUtil.sp2px(getContext(), 14))
               .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
               .build());

       mSpannable.display();
    }

}
