/*
 * Shows a nitrogen lower limit and a disabled single-value result field for one product-standard
 * check. The limit is read from the request bean named nitrogen_a and shown after "≥ ", with any
 * joined remark text after it. It is re-rendered into mSpannable whenever request data or remarks
 * are set. setResultData does nothing. onFindRequestView must run before the setters, because
 * mSpannable is used without a check.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

public class Physics56NitrogenView extends BaseStandardView {

    private SpannableTextView mSpannable;

    /**
     * Lower limit from the nitrogen_a bean. It stays as it was if a non-empty list has no such
     * bean.
     */
    private String argumentVule = "";
    private String argumentRemark = "";

    public Physics56NitrogenView(Context context) {
        super(context);
    }

    public Physics56NitrogenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics56NitrogenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_56_nitrogen_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_56_nitrogen_result;
    }

    @Override
    public void onFindRequestView(View requestView) {
        this.mSpannable = requestView.findViewById(R.id.spannable);
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View resultView) {
        // The single XEditText result field is disabled through its own setEnableds call, leaving
        // it display-only.
        XEditText title_input = resultView.findViewById(R.id.title_input);
        title_input.setEnableds(false);
    }

    @Override
    public void setRequestData(List<RequestBean> requestBeans) {
        if (null != requestBeans && requestBeans.size() > 0) {
            // Uses the first bean named nitrogen_a and stops there. A null value is shown as empty
            // in the render step.
            for (RequestBean bean : requestBeans) {
                //该参数-nitrogen_a
                if ("nitrogen_a".equals(bean.getEnglishName())) {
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
        // Remark strings are concatenated with no separator, and a null or empty list clears them.
        if (null != remarks && remarks.size() > 0) {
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
        // Reset first so each update replaces the displayed slices rather than adding to them.
        mSpannable.reset();

        // Marks a minimum, so a limit of 5 renders as "≥ 5" followed directly by any remark.
        String home = "≥ ";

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
