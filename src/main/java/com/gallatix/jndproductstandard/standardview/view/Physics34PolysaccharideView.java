/*
 * Shows a polysaccharide requirement as "≥ value" plus remark, and builds a read-only result form:
 * ten inputs for two specimens, an error-rate label and a final-result caption. setRequestData and
 * setRemark each store one field and then rebuild the whole requirement text through
 * setArgumentVule. Their order does not matter once onFindRequestView has bound mSpannable and
 * drawn it. The result form is set up once in onFindResultView, and setResultData puts nothing
 * into it.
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

public class Physics34PolysaccharideView extends BaseStandardView {

    private SpannableTextView mSpannable;

    /**
     * Both fields start empty, so the first render from onFindRequestView shows only "≥ ".
     */
    private String argumentVule = "";
    private String argumentRemark = "";


    public Physics34PolysaccharideView (Context context) {
        super(context);
    }

    public Physics34PolysaccharideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics34PolysaccharideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_34_polysaccharide_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_34_polysaccharide_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View view) {
        // Each specimen has five inputs, c1, c2, v1, d1 and v2, looked up by id. All ten are
        // disabled further down.
        TitleInputView specimen_1c1 = view.findViewById(R.id.specimen_1c1);
        TitleInputView specimen_1c2 = view.findViewById(R.id.specimen_1c2);
        TitleInputView specimen_1v1 = view.findViewById(R.id.specimen_1v1);
        TitleInputView specimen_1d1 = view.findViewById(R.id.specimen_1d1);
        TitleInputView specimen_1v2 = view.findViewById(R.id.specimen_1v2);
        TitleInputView specimen_2c1 = view.findViewById(R.id.specimen_2c1);
        TitleInputView specimen_2c2 = view.findViewById(R.id.specimen_2c2);
        TitleInputView specimen_2v1 = view.findViewById(R.id.specimen_2v1);
        TitleInputView specimen_2d1 = view.findViewById(R.id.specimen_2d1);
        TitleInputView specimen_2v2 = view.findViewById(R.id.specimen_2v2);
        SpannableTextView spannable_miss = view.findViewById(R.id.spannable_miss);
        TextView finsh_result = view.findViewById(R.id.finsh_result);
        specimen_1c1.setEnabled(false);
        specimen_1c2.setEnabled(false);
        specimen_1v1.setEnabled(false);
        specimen_1d1.setEnabled(false);
        specimen_1v2.setEnabled(false);
        specimen_2c1.setEnabled(false);
        specimen_2c2.setEnabled(false);
        specimen_2v1.setEnabled(false);
        specimen_2d1.setEnabled(false);
        specimen_2v2.setEnabled(false);
        // The label starts with "X" at 14sp and then "1" at 10sp, which draws the 1 smaller as an
        // index. The error-rate text follows, with its "<10" threshold in baseYellow and the rest
        // in the skin text colour.
        spannable_miss.addSlice(new Slice.Builder("X")
                .textSize(DisplayUtil.sp2px(getContext(), 14F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        spannable_miss.addSlice(new Slice.Builder("1")
                .textSize(DisplayUtil.sp2px(getContext(), 10F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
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
        // The caption gets the same X1 look with a plain SpannableString. The span runs from index
        // 1 to 2, so it covers only the character "1", and AbsoluteSizeSpan(10, true) sets that
        // character to 10dip. "X" and the rest of the caption keep the TextView's own size.
        Spannable spannable = new SpannableString("X1最终结果：");
        spannable.setSpan(new AbsoluteSizeSpan(10, true), 1, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        finsh_result.setText(spannable);
    }

    @Override
    public void setRequestData(List<RequestBean> requestBeans) {
        // Because of the break, the first entry named "polysaccharide_a" wins. A non-empty list
        // without that name keeps the previous value, while a null or empty list clears it to "".
        if (null != requestBeans && requestBeans.size() > 0){
            for (RequestBean requestBean : requestBeans){
                if ("polysaccharide_a".equals(requestBean.getEnglishName())){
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
        // All remarks are concatenated in list order with no separator, so ["a", "b"] becomes
        // "ab". A null or empty list clears the stored remark.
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
     * Rebuilds the whole text from both fields after reset(), as three 14sp slices in the skin
     * text colour. Null fields render as "", and the value and remark are not separated. For
     * example, value "5" with remark "x" gives "≥ 5x".
     */
    private void setArgumentVule(){
        mSpannable.reset();
        mSpannable.addSlice(new Slice.Builder("≥ ")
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
