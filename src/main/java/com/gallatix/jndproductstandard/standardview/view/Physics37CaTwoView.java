/*
 * Renders a test item with a range on the request side and a read-only result form. setRequestData
 * reads a lower and an upper bound from beans named ca_two_a and ca_two_b, and setRemark joins
 * remark text. Each of these, as well as onFindRequestView after inflation, redraws the request
 * line through setArgumentVule, which needs mSpannable already set. The result layout holds two
 * specimen groups of six inputs, every one disabled, plus an error-rate label with a highlighted
 * limit. Result data is not applied.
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

public class Physics37CaTwoView extends BaseStandardView {

    /**
     * Request line, bound in onFindRequestView; any earlier call reaching setArgumentVule would
     * find it unset.
     */
    private SpannableTextView mSpannable;
    /**
     * Lower bound of the range, from ca_two_a.
     */
    private String caTwoA = "";
    /**
     * Upper bound of the range, from ca_two_b.
     */
    private String caTwoB = "";
    /**
     * Concatenated remark, shown after the range.
     */
    private String argumentRemark = "";

    public Physics37CaTwoView(Context context) {
        super(context);
    }

    public Physics37CaTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics37CaTwoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_37_ca_two_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_37_ca_two_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        // Draws the line immediately, using the initial empty fields if no data has been set yet.
        setArgumentVule();

    }

    @Override
    public void onFindResultView(View view) {
        TitleInputView specimen_1t = view.findViewById(R.id.specimen_1T);
        TitleInputView specimen_1v1 = view.findViewById(R.id.specimen_1V1);
        TitleInputView specimen_1v0 = view.findViewById(R.id.specimen_1V0);
        TitleInputView specimen_1v2 = view.findViewById(R.id.specimen_1V2);
        TitleInputView specimen_1v3 = view.findViewById(R.id.specimen_1V3);
        TitleInputView specimen_1m = view.findViewById(R.id.specimen_1M);
        TitleInputView specimen_2t = view.findViewById(R.id.specimen_2T);
        TitleInputView specimen_2v1 = view.findViewById(R.id.specimen_2V1);
        TitleInputView specimen_2v0 = view.findViewById(R.id.specimen_2V0);
        TitleInputView specimen_2v2 = view.findViewById(R.id.specimen_2V2);
        TitleInputView specimen_2v3 = view.findViewById(R.id.specimen_2V3);
        TitleInputView specimen_2m = view.findViewById(R.id.specimen_2M);
        SpannableTextView spannableMiss = view.findViewById(R.id.spannable_miss);
        // Index pair 1..2 brackets the digit after V in each two-character title, such as the 1 in
        // V1.
        specimen_1v1.setTitle("V1", 1, 2);
        specimen_1v0.setTitle("V0", 1, 2);
        specimen_1v2.setTitle("V2", 1, 2);
        specimen_1v3.setTitle("V3", 1, 2);
        specimen_2v1.setTitle("V1", 1, 2);
        specimen_2v0.setTitle("V0", 1, 2);
        specimen_2v2.setTitle("V2", 1, 2);
        specimen_2v3.setTitle("V3", 1, 2);

        /**
         * 输入框不可用
         */
        specimen_1t.setEnabled(false);
        specimen_1v1.setEnabled(false);
        specimen_1v2.setEnabled(false);
        specimen_1v3.setEnabled(false);
        specimen_1m.setEnabled(false);
        specimen_2t.setEnabled(false);
        specimen_2v1.setEnabled(false);
        specimen_2v0.setEnabled(false);
        specimen_2v2.setEnabled(false);
        specimen_2v3.setEnabled(false);
        specimen_2m.setEnabled(false);
        // specimen_1v0 is disabled last, after the other eleven, but the order of these calls does
        // not change the outcome.
        specimen_1v0.setEnabled(false);

        // Three slices form X误差率%(<10)：, drawn only after display() is called.
        Slice sliceOne = new Slice.Builder("X误差率%(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(this.getContext(), R.color.textColor)))
                .build();

        spannableMiss.addSlice(sliceOne);


        // The <10 limit alone uses baseYellow; the surrounding text uses the skin-resolved
        // textColor.
        Slice sliceTwo = new Slice.Builder("<10")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(this.getContext(), R.color.baseYellow)))
                .build();

        spannableMiss.addSlice(sliceTwo);

        Slice sliceThree = new Slice.Builder(")：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(this.getContext(), R.color.textColor)))
                .build();

        spannableMiss.addSlice(sliceThree);

        spannableMiss.display();

    }

    @Override
    public void setRequestData(List<RequestBean> data) {
        // Empty or null input wipes both bounds; otherwise a bound whose name is absent keeps its
        // old value.
        if (data != null && data.size() > 0) {
            for (RequestBean requestBean : data) {
                // Every bean is checked with no early exit, so the last bean carrying a given name
                // sets that bound.
                if ("ca_two_a".equals(requestBean.getEnglishName())) {
                    caTwoA = requestBean.getValue();
                } else if ("ca_two_b".equals(requestBean.getEnglishName())) {
                    caTwoB = requestBean.getValue();
                }
            }
        } else {
            // Reset to empty rather than null, so setArgumentVule prints nothing for them.
            caTwoA = "";
            caTwoB = "";
        }

        setArgumentVule();

    }

    @Override
    public void setRemark(List<String> data) {
        // Concatenates remark entries in list order with nothing between them; ["x", "y"] gives
        // "xy".
        if (data != null && data.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String s : data) {
                stringBuffer.append(s);
            }
            argumentRemark = stringBuffer.toString();
        } else {
            argumentRemark = "";
        }
        setArgumentVule();
    }


    /**
     * Rebuilds the line as lower bound, ~, upper bound, remark; called after every data or remark
     * change.
     */
    private void setArgumentVule() {

        mSpannable.reset();

        // Null or empty values become empty slices. For bounds 5 and 8 with remark mL, the slices
        // read 5, ~, 8, mL in that order.
        Slice sliceFirst = new Slice.Builder(!TextUtils.isEmpty(caTwoA) ? caTwoA : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(this.getContext(), R.color.textColor)))
                .build();

        mSpannable.addSlice(sliceFirst);

        // The ~ separator is always drawn, even when both bounds are empty.
        Slice slice = new Slice.Builder("~")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(this.getContext(), R.color.textColor)))
                .build();

        mSpannable.addSlice(slice);

        Slice sliceTwo = new Slice.Builder(!TextUtils.isEmpty(caTwoB) ? caTwoB : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(this.getContext(), R.color.textColor)))
                .build();
        mSpannable.addSlice(sliceTwo);

        // Remark comes last with no spacing added in front of it.
        Slice sliceThree = new Slice.Builder(!TextUtils.isEmpty(argumentRemark) ? argumentRemark : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(this.getContext(), R.color.textColor)))
                .build();

        mSpannable.addSlice(sliceThree);

        // Shows the rebuilt slices; the reset above ensures only this set is displayed.
        mSpannable.display();
    }

    /**
     * Result beans are not applied; the result form keeps only its titles, label and disabled
     * state.
     */
    @Override
    public void setResultData(List<ResultBean> data) {

    }

}
