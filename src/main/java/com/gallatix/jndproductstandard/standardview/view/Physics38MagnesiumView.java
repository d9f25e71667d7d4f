/*
 * Displays a magnesium standard as a range plus remark, and sets up a read-only two-specimen
 * result form. onFindRequestView caches the request SpannableTextView and draws it at once.
 * setRequestData and setRemark update the lower bound, upper bound or remark fields, and each ends
 * by rebuilding the whole text through setArgumentVule. The request view must therefore be found
 * before either setter runs. onFindResultView titles and disables the specimen inputs and builds a
 * fixed error-rate label. setResultData does nothing with its data.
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

public class Physics38MagnesiumView extends BaseStandardView {

    /**
     * Lower bound, filled from the item whose English name is magnesium_a. It starts as an empty
     * string, so the first draw shows only the "~" separator.
     */
    private String magnesiumA = "";
    /**
     * Upper bound, filled from the magnesium_b item and drawn after the "~".
     */
    private String magnesiumB = "";
    /**
     * All remark strings joined into one, appended directly after the upper bound with no space.
     */
    private String argumentRemark = "";
    /**
     * Assigned in onFindRequestView. setArgumentVule dereferences it, so setRequestData or
     * setRemark called before the request layout is found would hit a null field.
     */
    private SpannableTextView mSpannable;

    public Physics38MagnesiumView(Context context) {
        super(context);
    }

    public Physics38MagnesiumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics38MagnesiumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_38_magnesium_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_38_magnesium_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mSpannable = (SpannableTextView) view.findViewById(R.id.spannable);

        // Draws whatever the fields hold at this point. On a fresh view that is two empty bounds
        // and no remark.
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View view) {
        TitleInputView mSpecimen1P = (TitleInputView) view.findViewById(R.id.specimen_1P);
        TitleInputView mSpecimen1P0 = (TitleInputView) view.findViewById(R.id.specimen_1P0);
        TitleInputView mSpecimen1V = (TitleInputView) view.findViewById(R.id.specimen_1V);
        TitleInputView mSpecimen1M = (TitleInputView) view.findViewById(R.id.specimen_1M);
        TitleInputView mSpecimen2P = (TitleInputView) view.findViewById(R.id.specimen_2P);
        TitleInputView mSpecimen2P0 = (TitleInputView) view.findViewById(R.id.specimen_2P0);
        TitleInputView mSpecimen2V = (TitleInputView) view.findViewById(R.id.specimen_2V);
        TitleInputView mSpecimen2M = (TitleInputView) view.findViewById(R.id.specimen_2M);
        SpannableTextView mSpannable_miss = (SpannableTextView) view.findViewById(R.id.spannable_miss);

        // Only the two ρ0 inputs get a custom title here; the other inputs keep the titles given
        // in the layout.
        mSpecimen1P0.setTitle("ρ0",1,2, 13);
        mSpecimen2P0.setTitle("ρ0",1,2, 13);

        // All eight inputs are disabled, so the result form only displays values and cannot be
        // edited.
        mSpecimen1P.setEnabled(false);
        mSpecimen1P0.setEnabled(false);
        mSpecimen1V.setEnabled(false);
        mSpecimen1M.setEnabled(false);

        mSpecimen2P.setEnabled(false);
        mSpecimen2P0.setEnabled(false);
        mSpecimen2V.setEnabled(false);
        mSpecimen2M.setEnabled(false);

        // The label is built from three slices so that only the "<10" limit can take the skin's
        // baseYellow colour. The text around it uses textColor. Every slice is 14sp converted to
        // pixels for the current display.
        mSpannable_miss.addSlice(new Slice.Builder("X误差率%(")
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
    }

    @Override
    public void setRequestData(List<RequestBean> data) {
        // Both keys are matched in one pass with no break, so a duplicate key lets the last item
        // win. A key missing from a non-empty list keeps its earlier value, while a null or empty
        // list clears both bounds.
        if(data != null && data.size()>0){
            for (RequestBean requestBean : data) {
                if("magnesium_a".equals(requestBean.getEnglishName())){
                    magnesiumA = requestBean.getValue();
                }
                if("magnesium_b".equals(requestBean.getEnglishName())){
                    magnesiumB = requestBean.getValue();
                }
            }
        }else{
            magnesiumA = "";
            magnesiumB = "";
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
        // Remarks are concatenated with no separator, so ["a", "b"] becomes "ab". A null or empty
        // list clears the remark.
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
     * Rebuilds the request text from scratch. Without reset, each call would append four more
     * slices to the old ones. Example: bounds "0.5" and "1.2" with an empty remark display
     * "0.5~1.2".
     */
    private void setArgumentVule(){
        mSpannable.reset();
        // TextUtils.isEmpty also treats null as empty, so a null value from the bean becomes an
        // empty slice instead of a null text.
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(magnesiumA)?magnesiumA:"")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder("~")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(magnesiumB)?magnesiumB:"")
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
