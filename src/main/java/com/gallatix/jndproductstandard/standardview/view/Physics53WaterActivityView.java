/*
 * Shows a water-activity upper limit and a read-only result form for one product-standard check.
 * The limit comes from the request bean named water_activity_a and is drawn after "≤ ", followed
 * by any remark text. That line is rebuilt into mSpannable on every setRequestData or setRemark
 * call. The result form only disables the three specimen inputs and colors part of the error-value
 * label, and setResultData does nothing. mSpannable is set in onFindRequestView and used without a
 * check, so that callback must run before either setter.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.BaseApp;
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

public class Physics53WaterActivityView extends BaseStandardView {

    private SpannableTextView mSpannable;

    /**
     * Limit value taken from the matching request bean. It keeps its previous value if a non-empty
     * list contains no match.
     */
    private String argumentVule = "";
    private String argumentRemark = "";

    public Physics53WaterActivityView(Context context) {
        super(context);
    }

    public Physics53WaterActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics53WaterActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_53_water_activity_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_53_water_activity_result;
    }

    @Override
    public void onFindRequestView(View requestView) {
        this.mSpannable = requestView.findViewById(R.id.spannable);
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View resultView) {
        TitleInputView specimen_1 = resultView.findViewById(R.id.specimen_1);//试件1
        TitleInputView specimen_2 = resultView.findViewById(R.id.specimen_2);//试件2
        TitleInputView specimen_3 = resultView.findViewById(R.id.specimen_3);//试件3
        TextView spannable_miss = resultView.findViewById(R.id.spannable_miss);//误差值

        // Disabled so the specimen values can be shown but not edited.
        specimen_1.setEnabled(false);
        specimen_2.setEnabled(false);
        specimen_3.setEnabled(false);

        SpannableString span = new SpannableString("误差值(<5)：");
        // Characters 4 to 6 of the label are "<5", so only the threshold inside the parentheses
        // turns the skin's yellow. The color is resolved through the application instance rather
        // than this view's context.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow))), 4, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable_miss.setText(span);
    }

    @Override
    public void setRequestData(List<RequestBean> requestBeans) {
        if (null != requestBeans && requestBeans.size() > 0) {
            // Stops at the first bean named water_activity_a and ignores any later duplicates. A
            // null value from that bean still shows as empty, because the render step checks it
            // with TextUtils.isEmpty.
            for (RequestBean bean : requestBeans) {
                //该参数-water_activity_a
                if ("water_activity_a".equals(bean.getEnglishName())) {
                    argumentVule = bean.getValue();
                    break;
                }
            }
        }else
            argumentVule = "";
        setArgumentVule();
    }

    @Override
    public void setResultData(List<ResultBean> resultBeans) {

    }

    @Override
    public void setRemark(List<String> remarks) {
        if (null != remarks && remarks.size() > 0) {
            // Remark strings are concatenated directly, with nothing between them.
            StringBuffer bufferRemark = new StringBuffer();
            for (String str : remarks) {
                bufferRemark.append(str);
            }
            argumentRemark = bufferRemark.toString();
        }else
            argumentRemark = "";
        setArgumentVule();
    }

    private void setArgumentVule() {
        // Resetting first makes each render replace the previous slices rather than add to them.
        mSpannable.reset();

        String home = "≤ ";

        // The slice order builds one line: a limit of 0.85 with remark "x" displays as "≤ 0.85x".
        mSpannable.addSlice(new Slice.Builder(home)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentVule) ? argumentVule : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentRemark) ? argumentRemark : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.display();
    }
}
