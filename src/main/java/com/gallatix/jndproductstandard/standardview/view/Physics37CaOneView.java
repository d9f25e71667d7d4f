/*
 * Renders a test item whose request line is a range: setRequestData stores a lower and an upper
 * bound from two named request beans, setRemark stores joined remark text, and both then rebuild
 * the line through setArgumentVule, which onFindRequestView also calls once the request layout is
 * inflated. The result layout holds two specimen groups of five inputs, all disabled, with a ρ0
 * title and an error-rate label whose limit is highlighted. Result data is not applied.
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

public class Physics37CaOneView extends BaseStandardView {

    /**
     * Request-side range line; set in onFindRequestView, which must run before setArgumentVule
     * dereferences it.
     */
    private SpannableTextView mSpannable;
    /**
     * Lower bound from the ca_one_a bean.
     */
    private String caOneA = "";
    /**
     * Upper bound from the ca_one_b bean.
     */
    private String caOneB = "";
    private String argumentRemark = "";

    public Physics37CaOneView(Context context) {
        super(context);
    }

    public Physics37CaOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics37CaOneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_37_ca_one_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_37_ca_one_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        // Renders straight away, so before data arrives the line shows just the ~ separator.
        setArgumentVule();

    }

    @Override
    public void onFindResultView(View view) {
        TitleInputView specimen_1p = view.findViewById(R.id.specimen_1P);
        TitleInputView specimen_1p0 = view.findViewById(R.id.specimen_1P0);
        TitleInputView specimen_1v = view.findViewById(R.id.specimen_1V);
        TitleInputView specimen_1f = view.findViewById(R.id.specimen_1F);
        TitleInputView specimen_1m = view.findViewById(R.id.specimen_1M);
        TitleInputView specimen_2p = view.findViewById(R.id.specimen_2P);
        TitleInputView specimen_2p0 = view.findViewById(R.id.specimen_2P0);
        TitleInputView specimen_2v = view.findViewById(R.id.specimen_2V);
        TitleInputView specimen_2f = view.findViewById(R.id.specimen_2F);
        TitleInputView specimen_2m = view.findViewById(R.id.specimen_2M);
        SpannableTextView spannableMiss = view.findViewById(R.id.spannable_miss);
        // In the title ρ0 the pair 1..2 brackets the 0 after ρ; the trailing 13 is passed through
        // to TitleInputView as given.
        specimen_1p0.setTitle("ρ" + "0", 1, 2, 13);
        specimen_2p0.setTitle("ρ" + "0", 1, 2, 13);


        /**
         * 输入框不可用
         */
        specimen_1p.setEnabled(false);
        specimen_1p0.setEnabled(false);
        specimen_1v.setEnabled(false);
        specimen_1f.setEnabled(false);
        specimen_1m.setEnabled(false);
        specimen_2p.setEnabled(false);
        specimen_2p0.setEnabled(false);
        specimen_2v.setEnabled(false);
        specimen_2f.setEnabled(false);
        specimen_2m.setEnabled(false);

        // Label reads X误差率%(<10)： once the three slices are joined, with only the middle <10 in
        // baseYellow.
        Slice sliceOne = new Slice.Builder("X误差率%(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(this.getContext(), R.color.textColor)))
                .build();

        spannableMiss.addSlice(sliceOne);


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

        // Slices are not shown until display() is called.
        spannableMiss.display();

    }

    @Override
    public void setRequestData(List<RequestBean> data) {
        // Null or empty input clears both bounds; a non-empty list that lacks one of the names
        // leaves that bound unchanged.
        if (data != null && data.size() > 0) {
            for (RequestBean requestBean : data) {
                // The loop has no break, so if a name appears twice the later bean wins; the two
                // names are matched independently.
                if ("ca_one_a".equals(requestBean.getEnglishName())) {
                    caOneA = requestBean.getValue();
                } else if ("ca_one_b".equals(requestBean.getEnglishName())) {
                    caOneB = requestBean.getValue();
                }
            }
        } else {
            caOneA = "";
            caOneB = "";
        }

        // Rebuild runs even when nothing matched, so the line always reflects the current fields.
        setArgumentVule();

    }

    @Override
    public void setRemark(List<String> data) {
        // Joins entries with no separator, e.g. ["a", "b"] becomes "ab".
        if (data != null && data.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String s : data) {
                stringBuffer.append(s);
            }
            argumentRemark = stringBuffer.toString();
        } else {
            argumentRemark = "";
        }
        // Refreshes the line so the new remark follows the range.
        setArgumentVule();
    }


    /**
     * Draws lower bound, ~, upper bound and remark in that order.
     */
    private void setArgumentVule() {

        // Reset keeps repeated calls from stacking old slices behind new ones.
        mSpannable.reset();

        // Null or empty bounds render as empty text. With 1.0 and 2.0 and remark %, the slices
        // read 1.0, ~, 2.0, % in that order; with no data only ~ remains.
        Slice sliceFirst = new Slice.Builder(!TextUtils.isEmpty(caOneA) ? caOneA : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(this.getContext(), R.color.textColor)))
                .build();

        mSpannable.addSlice(sliceFirst);

        Slice slice = new Slice.Builder("~")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(this.getContext(), R.color.textColor)))
                .build();

        mSpannable.addSlice(slice);

        Slice sliceTwo = new Slice.Builder(!TextUtils.isEmpty(caOneB) ? caOneB : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(this.getContext(), R.color.textColor)))
                .build();
        mSpannable.addSlice(sliceTwo);

        // Remark follows the upper bound directly, with no space added.
        Slice sliceThree = new Slice.Builder(!TextUtils.isEmpty(argumentRemark) ? argumentRemark : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(this.getContext(), R.color.textColor)))
                .build();

        mSpannable.addSlice(sliceThree);

        mSpannable.display();
    }

    /**
     * Result beans are ignored; the disabled inputs keep whatever the layout gives them.
     */
    @Override
    public void setResultData(List<ResultBean> data) {

    }

}
