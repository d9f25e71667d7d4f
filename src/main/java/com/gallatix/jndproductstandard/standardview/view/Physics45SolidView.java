/*
 * Shows a solid requirement as "≥ " plus a minimum value and remark, and a result form with a
 * disabled template row and three disabled mass inputs. setRequestData and setRemark store their
 * values and then call setArgumentVule, which rebuilds the line into the SpannableTextView found
 * in onFindRequestView, so that lookup must come first. setResultData leaves the form unchanged.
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
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

public class Physics45SolidView extends BaseStandardView {
    private SpannableTextView mSpannable;
    /**
     * Minimum value drawn after "≥ "; empty until a "solid_a" bean arrives.
     */
    private String argumentVule = "";
    private String argumentRemark = "";

    public Physics45SolidView(Context context) {
        super(context);
    }

    public Physics45SolidView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics45SolidView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_45_solid_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_45_solid_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        // Draws at once, showing just "≥ " while no value or remark is stored.
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View view) {
        TestResultView template = view.findViewById(R.id.template);

        TitleInputView specimen_M3 = view.findViewById(R.id.specimen_M3);
        TitleInputView specimen_M2 = view.findViewById(R.id.specimen_M2);
        TitleInputView specimen_M1 = view.findViewById(R.id.specimen_M1);

        specimen_M3.setEnabled(false);
        specimen_M2.setEnabled(false);
        specimen_M1.setEnabled(false);

        // The template gets a title and labels for its two time pickers. Choosing and the whole
        // row are then disabled, so it only displays values.
        template.setTitleText("温度：");
        template.setTopTimeSelect("放入：","取出：");
        template.setChooseEnabled(false);
        template.setEnabled(false);

        // Titles are set for the m3, m2 and m1 rows, whose inputs were disabled above.
        specimen_M3.setTitle("m3", 1, 2);
        specimen_M2.setTitle("m2", 1, 2);
        specimen_M1.setTitle("m1", 1, 2);
    }

    @Override
    public void setRequestData(List<RequestBean> requestBean) {

        // A null or empty list clears the value. Otherwise the first bean named "solid_a" wins and
        // the loop stops; a list without one keeps the previous value.
        if (requestBean != null && requestBean.size() > 0) {
            for (RequestBean bean : requestBean) {
                if ("solid_a".equals(bean.getEnglishName())) {
                    argumentVule = bean.getValue();
                    break;
                }
            }
        } else {
            argumentVule = "";
        }
        setArgumentVule();
    }

    @Override
    public void setResultData(List<ResultBean> resultBean) {

    }

    @Override
    public void setRemark(List<String> remarks) {
        // Concatenates remarks without separators, e.g. ["a", "b"] gives "ab"; a null or empty
        // list clears it.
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
        // Starts from an empty line each time so the prefix is not repeated.
        mSpannable.reset();
        // Order is "≥ ", value, remark; e.g. value "5" and remark "" give "≥ 5". A null value
        // draws as empty, leaving just "≥ ".
        mSpannable.addSlice(new Slice.Builder("≥ ").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentVule) ? argumentVule : "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentRemark) ? argumentRemark : "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.display();
    }
}
