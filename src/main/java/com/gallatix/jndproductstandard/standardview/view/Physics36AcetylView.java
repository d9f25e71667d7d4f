/*
 * Renders one test item's request and result screens within BaseStandardView: the two get*Layout
 * overrides name the layouts, and the onFind*View callbacks set them up once inflated. On the
 * request side, setRequestData and setRemark store a threshold value and remark text in fields,
 * then rebuild one spannable line through setArgumentVule, which the request-view callback also
 * calls. On the result side, two specimen groups of five titled inputs get labels and enabled
 * state, and two labels get a smaller 4 after the X. Incoming result data is not applied.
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

public class Physics36AcetylView extends BaseStandardView {

    /**
     * Request-side line, assigned in onFindRequestView and rebuilt by every setArgumentVule call.
     */
    private SpannableTextView mSpannable;
    /**
     * Value of the request bean named acetyl_a; if that bean's value is null this holds null,
     * which setArgumentVule renders as empty.
     */
    private String argumentVule = "";
    /**
     * Remark entries joined with no separator; empty when no remark list is given.
     */
    private String argumentRemark = "";

    public Physics36AcetylView(Context context) {
        super(context);
    }

    public Physics36AcetylView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics36AcetylView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_36_acetyl_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_36_acetyl_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        // Draws the line at once with whatever is stored, so it shows at least the ≥ prefix before
        // any data arrives.
        setArgumentVule();

    }

    @Override
    public void onFindResultView(View view) {
        TitleInputView specimen_1c4 = view.findViewById(R.id.specimen_1c4);
        TitleInputView specimen_1c5 = view.findViewById(R.id.specimen_1c5);
        TitleInputView specimen_1v9 = view.findViewById(R.id.specimen_1v9);
        TitleInputView specimen_1v10 = view.findViewById(R.id.specimen_1v10);
        TitleInputView specimen_1x4 = view.findViewById(R.id.specimen_1x4);
        TitleInputView specimen_2c4 = view.findViewById(R.id.specimen_2c4);
        TitleInputView specimen_2c5 = view.findViewById(R.id.specimen_2c5);
        TitleInputView specimen_2v9 = view.findViewById(R.id.specimen_2v9);
        TitleInputView specimen_2v10 = view.findViewById(R.id.specimen_2v10);
        TitleInputView specimen_2x4 = view.findViewById(R.id.specimen_2x4);
        SpannableTextView spannableMiss = view.findViewById(R.id.spannable_miss);
        TextView finsh_result = view.findViewById(R.id.finsh_result);
        // The index pair brackets the digits after the leading letter: 1..2 covers the 4 in C4,
        // while V10 needs 1..3 to cover 10.
        specimen_1c4.setTitle("C4", 1, 2);
        specimen_1c5.setTitle("C5", 1, 2);
        specimen_1v9.setTitle("V9", 1, 2);
        specimen_1v10.setTitle("V10", 1, 3);
        specimen_1x4.setTitle("X4", 1, 2);
        specimen_2c4.setTitle("C4", 1, 2);

        specimen_2c5.setTitle("C5", 1, 2);
        specimen_2v9.setTitle("V9", 1, 2);
        specimen_2v10.setTitle("V10", 1, 3);
        specimen_2x4.setTitle("X4", 1, 2);

        /**
         * 除X4外的输入框不可用
         */
        specimen_1c4.setEnabled(false);
        specimen_1c5.setEnabled(false);
        specimen_1v9.setEnabled(false);
        specimen_1v10.setEnabled(false);
        specimen_2c4.setEnabled(false);
        specimen_2c5.setEnabled(false);
        specimen_2v9.setEnabled(false);
        specimen_2v10.setEnabled(false);

        // The miss label is built from five slices in order: X, 4, 误差率%(, <10, )：. Every slice
        // except the limit uses the skin's textColor, which SkinUtil resolves to a resource before
        // ContextCompat turns it into a color.
        Slice slice = new Slice.Builder("X")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(this.getContext(), R.color.textColor)))
                .build();

        spannableMiss.addSlice(slice);

        // Set at 10sp against the 14sp X, so the 4 reads as a smaller trailing digit.
        Slice slice1 = new Slice.Builder("4")
                .textSize(DisplayUtil.sp2px(getContext(), 10))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(this.getContext(), R.color.textColor)))
                .build();

        spannableMiss.addSlice(slice1);

        Slice slice2 = new Slice.Builder("误差率%(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(this.getContext(), R.color.textColor)))
                .build();

        spannableMiss.addSlice(slice2);


        // Only the <10 limit is drawn in baseYellow, setting it apart from the rest of the label.
        Slice slice3 = new Slice.Builder("<10")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(this.getContext(), R.color.baseYellow)))
                .build();

        spannableMiss.addSlice(slice3);

        Slice slice4 = new Slice.Builder(")：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(this.getContext(), R.color.textColor)))
                .build();

        spannableMiss.addSlice(slice4);

        // Nothing shows until display() runs after the last slice is added.
        spannableMiss.display();

        Spannable spannableString = new SpannableString("X4最终结果：");
        // Shrinks only character 1, the 4, to 10 (the true flag makes the size dip rather than
        // pixels), matching the small 4 in the miss label.
        spannableString.setSpan(new AbsoluteSizeSpan(10, true), 1, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        finsh_result.setText(spannableString);

    }

    @Override
    public void setRequestData(List<RequestBean> data) {
        // Null or empty input clears the value; a non-empty list with no acetyl_a bean leaves the
        // previous value in place.
        if (data != null && data.size() > 0) {
            for (RequestBean requestBean : data) {
                // Stops at the first bean named acetyl_a, so any later bean with that name is
                // ignored.
                if ("acetyl_a".equals(requestBean.getEnglishName())) {
                    argumentVule = requestBean.getValue();
                    break;
                }
            }
        } else {
            argumentVule = "";
        }

        // The rebuild runs on every path; without it the line would keep showing the old value.
        setArgumentVule();

    }

    @Override
    public void setRemark(List<String> data) {
        // Joins all entries directly, so ["A", "B"] gives "AB"; a null entry appends the text
        // null, as StringBuffer does.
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
     * Requires mSpannable from onFindRequestView, since it is dereferenced with no null check;
     * setRequestData and setRemark both reach it.
     */
    private void setArgumentVule() {

        // Clears earlier slices first; without it each refresh would append another copy of the
        // line.
        mSpannable.reset();
        Slice sliceFirst = new Slice.Builder("≥ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(this.getContext(), R.color.textColor)))
                .build();

        mSpannable.addSlice(sliceFirst);

        // Null or empty becomes an empty slice. With value 0.5 and remark g/L, the slices read ≥ ,
        // 0.5, g/L in that order.
        Slice slice = new Slice.Builder(!TextUtils.isEmpty(argumentVule) ? argumentVule : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(this.getContext(), R.color.textColor)))
                .build();

        mSpannable.addSlice(slice);

        Slice sliceThree = new Slice.Builder(!TextUtils.isEmpty(argumentRemark) ? argumentRemark : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(this.getContext(), R.color.textColor)))
                .build();

        mSpannable.addSlice(sliceThree);

        mSpannable.display();
    }

    /**
     * Result data is left unapplied; the result screen shows only what onFindResultView set up.
     */
    @Override
    public void setResultData(List<ResultBean> data) {

    }

}
