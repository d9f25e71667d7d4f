/*
 * Shows one saponification test standard as a request panel and a result panel. The request panel
 * is a single line, built as "≥ " + limit + remark. setRequestData and setRemark store their
 * strings in fields and then rebuild that line through setArgumentVule. Both therefore depend on
 * onFindRequestView having set mSpannable first. The result panel titles ten inputs, V4, V3, C2,
 * m2 and X2 for each of two specimens, and disables all except the two X2 inputs. It also shows an
 * error caption and a "X2平均值：" label.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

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

public class Physics41SaponificationView extends BaseStandardView {
    /**
     * Request-panel line; it is null until onFindRequestView runs.
     */
    private SpannableTextView mSpannable;
    /**
     * Limit from the request bean named "saponification_a"; it starts as "".
     */
    private    String    argumentVule = "";
    /**
     * Remarks concatenated with no separator.
     */
    private    String    argumentRemark = "";
    public Physics41SaponificationView(Context context) {
        super(context);
    }

    public Physics41SaponificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics41SaponificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_41_saponification_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_41_saponification_result;
    }

    @Override
    public void onFindRequestView(View requestView) {
        mSpannable =  requestView.findViewById(R.id.spannable);
        // Renders immediately, so "≥ " shows even before any data is set.
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View resultView) {
        TitleInputView specimen1V4 =  resultView.findViewById(R.id.specimen_1V4);
        TitleInputView specimen1V3 =  resultView.findViewById(R.id.specimen_1V3);
        TitleInputView specimen1C2 =  resultView.findViewById(R.id.specimen_1C2);
        TitleInputView specimen1M2 =  resultView.findViewById(R.id.specimen_1M2);
        TitleInputView specimen1X2 =  resultView.findViewById(R.id.specimen_1X2);
        TitleInputView specimen2V4 =  resultView.findViewById(R.id.specimen_2V4);
        TitleInputView specimen2V3 =  resultView.findViewById(R.id.specimen_2V3);
        TitleInputView specimen2C2 =  resultView.findViewById(R.id.specimen_2C2);
        TitleInputView specimen2M2 =  resultView.findViewById(R.id.specimen_2M2);
        TitleInputView specimen2X2 =  resultView.findViewById(R.id.specimen_2X2);
        SpannableTextView mSpannableTV= resultView.findViewById(R.id.spannable_miss);
        TextView result= resultView.findViewById(R.id.finsh_result);

        // These calls pass three arguments, unlike the four-argument calls the moisture views use.
        specimen1V4.setTitle("V4"     ,1,2);
        specimen1V3.setTitle("V3"     ,1,2);
        specimen1C2.setTitle("C2"     ,1,2);
        specimen1M2.setTitle("m2"     ,1,2);
        specimen1X2.setTitle("X2"     ,1,2);
        specimen2V4.setTitle("V4"     ,1,2);
        specimen2V3.setTitle("V3"     ,1,2);
        specimen2C2.setTitle("C2"     ,1,2);
        specimen2M2.setTitle("m2"     ,1,2);
        specimen2X2.setTitle("X2"     ,1,2);

        // Only V4, V3, C2 and m2 are disabled. specimen1X2 and specimen2X2 stay enabled.
        specimen1V4.setEnabled(false);
        specimen1V3.setEnabled(false);
        specimen1C2.setEnabled(false);
        specimen1M2.setEnabled(false);
        specimen2V4.setEnabled(false);
        specimen2V3.setEnabled(false);
        specimen2C2.setEnabled(false);
        specimen2M2.setEnabled(false);

        // Three slices let "<1" take the baseYellow colour alone. display() runs after the last
        // slice is added.
        mSpannableTV.addSlice(new Slice.Builder("误差值(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());
        mSpannableTV.addSlice(new Slice.Builder("<1")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseYellow)))
                .build());
        mSpannableTV.addSlice(new Slice.Builder(")：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());
        mSpannableTV.display();

        // The label is styled through a plain SpannableString rather than slices.
        String resultValue="X2平均值：";
        SpannableString ss = new SpannableString(resultValue);
        // The true flag makes the size 10 in dip units rather than pixels.
        AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(10, true); //dp
        // The range 1 to 2 covers only index 1, the "2" after "X", so that character is drawn at
        // 10dp while the rest keeps the TextView's size.
        ss.setSpan(textSize, 1, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        result.setText(ss);
    }

    @Override
    public void setRequestData(List<RequestBean> data) {
        // The first bean named "saponification_a" sets the limit. A non-empty list with no match
        // leaves the previous value, and only a null or empty list clears it.
        if(data != null && data.size() > 0){
            for(RequestBean bean : data){
                if("saponification_a".equals(bean.getEnglishName())){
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
        // Remarks are appended with no separator, so ["a","b"] gives "ab". A null element becomes
        // the text "null".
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
        // Removes the old slices; otherwise each call would add a duplicate line.
        mSpannable.reset();
        mSpannable.addSlice(new Slice.Builder("≥ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());
        // A null limit becomes an empty slice. With limit "180" and remark "(x)" the line reads "≥
        // 180(x)".
        mSpannable.addSlice(new Slice.Builder(TextUtils.isEmpty(argumentVule)?"":argumentVule)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(TextUtils.isEmpty(argumentRemark)?"":argumentRemark)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());
        // display() renders the slices added since reset; without it the line would not update.
        mSpannable.display();
    }

}
