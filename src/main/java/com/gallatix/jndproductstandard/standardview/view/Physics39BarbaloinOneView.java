/*
 * Displays an upper-limit request for barbaloin as "≤ value" followed by a remark, and sets up a
 * two-specimen result form. onFindRequestView caches the request SpannableTextView and draws it.
 * setRequestData and setRemark store the value or remark and redraw through setArgumentVule, so
 * the request view has to be found first. onFindResultView titles eight inputs and disables the
 * C3, V3 and V4 ones. It also builds the error-rate and final-result labels, where the "3" after X
 * is drawn smaller to look like a subscript. setResultData does nothing with its data.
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

public class Physics39BarbaloinOneView extends BaseStandardView {

    /**
     * Limit value taken from the first barbaloin_one_a item. It is shown right after the "≤ "
     * prefix.
     */
    private String argumentVule = "";
    /**
     * Joined remark text, appended right after the limit value.
     */
    private String argumentRemark = "";
    /**
     * Assigned in onFindRequestView and used by every setArgumentVule call, so it must be set
     * before any data or remark arrives.
     */
    private SpannableTextView mSpannable;

    public Physics39BarbaloinOneView(Context context) {
        super(context);
    }

    public Physics39BarbaloinOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics39BarbaloinOneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_39_barbaloin_one_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_39_barbaloin_one_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mSpannable = (SpannableTextView) view.findViewById(R.id.spannable);

        // On a fresh view both fields are empty, so only "≤ " appears until data comes in.
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View view) {
        TitleInputView mSpecimen_C3 = (TitleInputView) view.findViewById(R.id.specimen_C3);
        TitleInputView mSpecimen_1V3 = (TitleInputView) view.findViewById(R.id.specimen_1V3);
        TitleInputView mSpecimen_1V4 = (TitleInputView) view.findViewById(R.id.specimen_1V4);
        TitleInputView mSpecimen_1X2 = (TitleInputView) view.findViewById(R.id.specimen_1X2);
        TitleInputView mSpecimen_2C3 = (TitleInputView) view.findViewById(R.id.specimen_2C3);
        TitleInputView mSpecimen_2V3 = (TitleInputView) view.findViewById(R.id.specimen_2V3);
        TitleInputView mSpecimen_2V4 = (TitleInputView) view.findViewById(R.id.specimen_2V4);
        TitleInputView mSpecimen_2X2 = (TitleInputView) view.findViewById(R.id.specimen_2X2);
        SpannableTextView mSpannable_miss = (SpannableTextView) view.findViewById(R.id.spannable_miss);
        TextView mFinshResult = (TextView) view.findViewById(R.id.finsh_result);

        mSpecimen_C3.setTitle("C3",1,2);
        mSpecimen_1V3.setTitle("V3",1,2);
        mSpecimen_1V4.setTitle("V4",1,2);
        mSpecimen_1X2.setTitle("X2",1,2);
        mSpecimen_2C3.setTitle("C3",1,2);
        mSpecimen_2V3.setTitle("V3",1,2);
        mSpecimen_2V4.setTitle("V4",1,2);
        mSpecimen_2X2.setTitle("X2",1,2);

        // Only C3, V3 and V4 are disabled for each specimen. The X2 inputs are left unchanged
        // here, so they stay in whatever enabled state the layout gives them.
        mSpecimen_C3.setEnabled(false);
        mSpecimen_1V3.setEnabled(false);
        mSpecimen_1V4.setEnabled(false);

        mSpecimen_2C3.setEnabled(false);
        mSpecimen_2V3.setEnabled(false);
        mSpecimen_2V4.setEnabled(false);

        // Split into slices so the "3" can be drawn at 10sp between 14sp text, giving X a
        // subscript 3. The "<10" slice is coloured with the skin's baseYellow. Sizes pass through
        // sp2px, so they scale with the user's font setting.
        mSpannable_miss.addSlice(new Slice.Builder("X")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable_miss.addSlice(new Slice.Builder("3")
                .textSize(DisplayUtil.sp2px(getContext(), 10.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable_miss.addSlice(new Slice.Builder("误差率%(")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable_miss.addSlice(new Slice.Builder("<10")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build());
        mSpannable_miss.addSlice(new Slice.Builder(")：")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable_miss.display();

        // Gives the same subscript look with a plain SpannableString. The span runs from index 1
        // up to 2 exclusive, which is exactly the "3". Its size is 10, and the true flag makes
        // that size density-independent.
        SpannableString mSpanString = new SpannableString("X3最终结果：");
        mSpanString.setSpan(new AbsoluteSizeSpan(10,true),1,2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mFinshResult.setText(mSpanString);
    }

    @Override
    public void setRequestData(List<RequestBean> data) {
        // The loop stops at the first barbaloin_one_a match, so later duplicates are ignored. If
        // the key is absent from a non-empty list, the old value stays; a null or empty list
        // clears it.
        if(data != null && data.size()>0){
            for (RequestBean requestBean : data) {
                if("barbaloin_one_a".equals(requestBean.getEnglishName())){
                    argumentVule = requestBean.getValue();
                    break;
                }
            }
        }else{
            argumentVule = "";
        }

        setArgumentVule();
    }

    /**
     * The result beans are not used; the result form keeps only what onFindResultView set.
     */
    @Override
    public void setResultData(List<ResultBean> data) {

    }

    @Override
    public void setRemark(List<String> data) {
        // Remarks are joined with no separator, for example ["a", "b"] becomes "ab". A null or
        // empty list clears the remark.
        if(data != null && data.size()>0){
            StringBuffer stringBuffer = new StringBuffer();
            for (String string : data) {
                stringBuffer.append(string);
            }
            argumentRemark = stringBuffer.toString();
        }else{
            argumentRemark = "";
        }

        setArgumentVule();
    }

    /**
     * Clears the old slices and then adds three new ones, so repeated calls never stack text.
     * Example: value "2.0" with remark "" shows "≤ 2.0".
     */
    private void setArgumentVule(){
        mSpannable.reset();
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // TextUtils.isEmpty treats null as empty, so a null value from the bean becomes an empty
        // slice.
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentVule)?argumentVule:"")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentRemark)?argumentRemark:"")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.display();
    }
}
