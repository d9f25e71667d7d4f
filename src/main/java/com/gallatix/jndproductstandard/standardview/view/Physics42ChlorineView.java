/*
 * Shows a chlorine requirement as a range with a remark, and a read-only result form for two
 * specimens. setRequestData and setRemark each update only their own fields and then call
 * setArgumentVule, which rebuilds the whole line from all three fields, so the two can arrive in
 * either order. Both need onFindRequestView to have run first, because setArgumentVule draws into
 * the SpannableTextView found there. The result side gets titles, disabled inputs and a styled
 * limit line, and setResultData leaves it unchanged.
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

public class Physics42ChlorineView extends BaseStandardView {
    private SpannableTextView mSpannable;


    /**
     * Lower and upper ends of the range, drawn on either side of "~". They start empty, so the
     * first redraw shows only "~".
     */
    private String chlorineA = "";
    private String chlorineB = "";
    /**
     * Every remark string joined into one; drawn after the upper end.
     */
    private String argumentRemark = "";

    public Physics42ChlorineView(Context context) {
        super(context);
    }

    public Physics42ChlorineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics42ChlorineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_42_chlorine_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_42_chlorine_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        // Draws right after the lookup with whatever the fields hold, so the line reads "~" until
        // data or a remark arrives.
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View view) {
        TitleInputView specimen_1V1 = view.findViewById(R.id.specimen_1V1);
        TitleInputView specimen_1V0 = view.findViewById(R.id.specimen_1V0);
        TitleInputView specimen_1AgNO3 = view.findViewById(R.id.specimen_1AgNO3);
        TitleInputView specimen_1M = view.findViewById(R.id.specimen_1M);

        TitleInputView specimen_2V1 = view.findViewById(R.id.specimen_2V1);
        TitleInputView specimen_2V0 = view.findViewById(R.id.specimen_2V0);
        TitleInputView specimen_2AgNO3 = view.findViewById(R.id.specimen_2AgNO3);
        TitleInputView specimen_2M = view.findViewById(R.id.specimen_2M);

        SpannableTextView spannable_miss = view.findViewById(R.id.spannable_miss);
        // Only the V1 and V0 rows of each specimen get titles here; the AgNO3 and M rows get none
        // in this method.
        specimen_1V1.setTitle("V1", 1, 2);
        specimen_1V0.setTitle("V0", 1, 2);

        specimen_2V1.setTitle("V1", 1, 2);
        specimen_2V0.setTitle("V0", 1, 2);

        // All eight inputs are disabled, so the form only shows values and takes no entry.
        specimen_1V1.setEnabled(false);
        specimen_1V0.setEnabled(false);
        specimen_1AgNO3.setEnabled(false);
        specimen_1M.setEnabled(false);

        specimen_2V1.setEnabled(false);
        specimen_2V0.setEnabled(false);
        specimen_2AgNO3.setEnabled(false);
        specimen_2M.setEnabled(false);

        //误差率
        spannable_miss.addSlice(new Slice.Builder("ω误差率/%(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        // The middle slice holds the limit values in baseYellow, set apart from the textColor text
        // around it; all three slices use 14sp converted to pixels.
        spannable_miss.addSlice(new Slice.Builder("<0.1或<0.13").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        spannable_miss.addSlice(new Slice.Builder(")：").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        spannable_miss.display();

    }

    @Override
    public void setRequestData(List<RequestBean> requestBean) {
        // A null or empty list clears both ends. A non-empty list overwrites only the ends whose
        // English name matches, so an end missing from the list keeps its earlier value. If two
        // beans are named "chlorine_a", the later one wins, because the loop does not stop at a
        // match.
        if (requestBean != null && requestBean.size() > 0) {
            for (RequestBean bean : requestBean) {
                if ("chlorine_a".equals(bean.getEnglishName())) {
                    chlorineA = bean.getValue();
                } else if ("chlorine_b".equals(bean.getEnglishName())) {
                    chlorineB = bean.getValue();
                }
            }
        } else {
            chlorineA = "";
            chlorineB = "";
        }
        // Redraws on both branches, so a cleared range is shown at once.
        setArgumentVule();
    }

    @Override
    public void setResultData(List<ResultBean> resultBean) {

    }

    @Override
    public void setRemark(List<String> remarks) {
        // Remarks are joined with no separator, e.g. ["x", "y"] gives "xy"; a null or empty list
        // clears the remark.
        if (remarks != null && remarks.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (String s : remarks) {
                sb.append(s);
            }
            argumentRemark = sb.toString();
        } else {
            argumentRemark = "";
        }
        setArgumentVule();
    }

    private void setArgumentVule() {
        // reset drops the earlier slices, so each call replaces the line instead of appending to
        // it.
        mSpannable.reset();
        // A null or empty value draws as an empty slice. E.g. A "0.5", B "1.0" and remark ""
        // render "0.5~1.0". The colour comes from the textColor resource that SkinUtil picks for
        // the current context.
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(chlorineA) ? chlorineA : "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("~").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(chlorineB) ? chlorineB : "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentRemark) ? argumentRemark : "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.display();
    }
}
