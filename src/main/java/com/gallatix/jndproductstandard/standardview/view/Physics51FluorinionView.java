/*
 * Shows a "≤ value remark" request line and a result panel with two disabled inputs. The base
 * class inflates both layouts and passes them to onFindRequestView and onFindResultView. The
 * request value and remark are stored in fields. Each change, like the initial find, redraws the
 * whole line through setArgumentVule. That method uses mSpannable, so the request view must be
 * found before the setters run.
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

public class Physics51FluorinionView extends BaseStandardView {
    private SpannableTextView mSpannable;
    /**
     * Both fields start empty, so the first draw in onFindRequestView shows only "≤ ".
     */
    private String argumentVule = "";
    private String argumentRemark = "";
    public Physics51FluorinionView(Context context) {
        super(context);
    }

    public Physics51FluorinionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics51FluorinionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_51_fluorinion_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_51_fluorinion_result;
    }

    @Override
    public void onFindRequestView(View requestView) {
        mSpannable = requestView.findViewById(R.id.spannable);
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View checkResultView) {
        // The two inputs are disabled so the result panel only displays values. No reference to
        // them is kept.
        TitleInputView specimen_C = checkResultView.findViewById(R.id.specimen_C);
        TitleInputView specimen_V = checkResultView.findViewById(R.id.specimen_V);
        specimen_C.setEnabled(false);
        specimen_V.setEnabled(false);
    }

    @Override
    public void setResultData(List<ResultBean> resultBeans) {

    }

    @Override
    public void setRequestData(List<RequestBean> requestBeans) {
        // A null or empty list clears the value. A non-empty list without a "fluorinion_b" entry
        // keeps the previous value.
        if(requestBeans != null && requestBeans.size() > 0){
            String key = "fluorinion_b";
            for (RequestBean requestBean : requestBeans) {
                // The loop breaks on the first match, so duplicates later in the list are ignored.
                if(key.equals(requestBean.getEnglishName())){
                    argumentVule = requestBean.getValue();
                    break;
                }
            }
        }else{
            argumentVule = "";
        }
        setArgumentVule();
    }

    @Override
    public void setRemark(List<String> remark) {
        if(remark != null && remark.size() > 0){
            // All remarks are joined with no separator. For example, ["x", "y"] gives "xy".
            StringBuffer sb = new StringBuffer();
            for(String temp : remark){
                sb.append(temp);
            }
            argumentRemark = sb.toString();
        }else{
            argumentRemark = "";
        }
        setArgumentVule();
    }

    private void setArgumentVule(){
        // Clearing first means each call draws a fresh line instead of appending to the old one.
        mSpannable.reset();
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        // TextUtils.isEmpty also catches null, so a missing value becomes "". For example, value
        // "1.0" with no remark reads "≤ 1.0".
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentVule) ? argumentVule : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentRemark) ? argumentRemark : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.display();
    }

}
