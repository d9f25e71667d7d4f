/*
 * Shows the chloradine acetate requirement as one styled line and a read-only result form. The
 * line is built from a fixed "≤ " prefix, a required value and remark text. setRequestData and
 * setRemark each update one of two string fields and then rebuild the whole line through
 * setArgumentVule, so whichever call comes later still shows both parts. That rebuild uses
 * mSpannable, which is assigned only in onFindRequestView, so the request view must be found
 * before data or remarks are set.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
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

public class Physics57ChloradineAcetateView extends BaseStandardView {

    /**
     * Required value shown after the prefix; it starts empty so the line can render before any
     * data arrives.
     */
    private String argumentVule="";
    /**
     * Remark text drawn after the value, rebuilt on each setRemark call.
     */
    private String argumentRemark="";

    public Physics57ChloradineAcetateView(Context context) {
        super(context);
    }

    public Physics57ChloradineAcetateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics57ChloradineAcetateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setRequestData(List<RequestBean> requestBean) {
        // A null or empty list clears the value. A non-empty list with no matching entry keeps the
        // previous value.
        if(requestBean!=null&&requestBean.size()>0){
            for(RequestBean bean:requestBean){
                // Only the first entry whose English name matches is used; the loop stops there.
                if("chloradine_acetate_a".equals(bean.getEnglishName())){
                    argumentVule=bean.getValue();
                    break;
                }
            }
        }else {
            argumentVule="";
        }
        setArgumentVule();
    }

    @Override
    public void setResultData(List<ResultBean> resultBeans) {

    }

    @Override
    public int getRequestLayout() {
        return  R.layout.physics_57_chloradine_acetate_request;
    }

    @Override
    public int getCheckResultLayout() {
        return  R.layout.physics_57_chloradine_acetate_result;
    }

    private SpannableTextView mSpannable;
    @Override
    public void onFindRequestView(View requestChildView) {
        // Rendered at once so the "≤ " prefix shows even before any value or remark is set.
        mSpannable=requestChildView.findViewById(R.id.spannable);
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View resultChildView) {
        TitleInputView templateC=resultChildView.findViewById(R.id.specimen_c);
        TitleInputView templateV1=resultChildView.findViewById(R.id.specimen_V1);
        TitleInputView templateV2=resultChildView.findViewById(R.id.specimen_V2);
        TitleInputView templateM=resultChildView.findViewById(R.id.specimen_m);
        templateV1.setTitle("V1",1,2);
        templateV2.setTitle("V2",1,2);
        // All four result inputs are disabled, so this form only displays values.
        templateC.setEnabled(false);
        templateV1.setEnabled(false);
        templateV2.setEnabled(false);
        templateM.setEnabled(false);
    }

    @Override
    public void setRemark(List<String> remarks) {
        if(remarks!=null&&remarks.size()>0){
            // Remarks are joined with no separator, e.g. ["mg", "/kg"] becomes "mg/kg".
            StringBuffer stringBuffer=new StringBuffer();
            for(String string:remarks){
                stringBuffer.append(string);
            }
            argumentRemark=stringBuffer.toString();
        }else {
            argumentRemark="";
        }
        setArgumentVule();
    }

    private void setArgumentVule(){
        // Clearing first keeps slices from piling up, since this runs on every value or remark
        // change. For example, value "0.5" with remark "%" displays as "≤ 0.5%".
        mSpannable.reset();
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // A null or empty value becomes an empty slice, so only the prefix and remark show.
        mSpannable.addSlice(new Slice.Builder(TextUtils.isEmpty(argumentVule)?"":argumentVule)
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(TextUtils.isEmpty(argumentRemark)?"":argumentRemark)
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.display();
    }
}
