/*
 * Shows a "≤ value remark" request line and a read-only result panel for two specimens. The base
 * class inflates both layouts and passes them to onFindRequestView and onFindResultView.
 * setRequestData and setRemark store their input in fields. Like onFindRequestView, each then
 * rebuilds the whole line in setArgumentVule, which needs mSpannable to be found first. The result
 * views are only disabled and labelled, and no references to them are kept.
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

public class Physics50AntiperspirantTwoView extends BaseStandardView {
    private SpannableTextView mSpannable;
    /**
     * Both fields start empty, so the first draw shows only "≤ ".
     */
    private String argumentVule = "";
    private String argumentRemark = "";
    public Physics50AntiperspirantTwoView(Context context) {
        super(context);
    }

    public Physics50AntiperspirantTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics50AntiperspirantTwoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_50_antiperspirant_two_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_50_antiperspirant_two_result;
    }

    @Override
    public void onFindRequestView(View requestView) {
        mSpannable = requestView.findViewById(R.id.spannable);
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View checkResultView) {
        // Each of the two specimens has four inputs in the result layout.
        TitleInputView specimen_1 = checkResultView.findViewById(R.id.specimen_1);
        TitleInputView specimen_1C = checkResultView.findViewById(R.id.specimen_1C);
        TitleInputView specimen_1V = checkResultView.findViewById(R.id.specimen_1V);
        TitleInputView specimen_1M = checkResultView.findViewById(R.id.specimen_1M);
        TitleInputView specimen_2 = checkResultView.findViewById(R.id.specimen_2);
        TitleInputView specimen_2C = checkResultView.findViewById(R.id.specimen_2C);
        TitleInputView specimen_2V = checkResultView.findViewById(R.id.specimen_2V);
        TitleInputView specimen_2M = checkResultView.findViewById(R.id.specimen_2M);
        TextView spannable_miss = checkResultView.findViewById(R.id.spannable_miss);
        // All eight inputs are disabled, so the panel only displays values.
        specimen_1.setEnabled(false);
        specimen_1C.setEnabled(false);
        specimen_1V.setEnabled(false);
        specimen_1M.setEnabled(false);
        specimen_2.setEnabled(false);
        specimen_2C.setEnabled(false);
        specimen_2V.setEnabled(false);
        specimen_2M.setEnabled(false);
        // In "ω误差率%(<10)：", ω is a single character, so indexes 6 to 9 cover "<10", which is
        // coloured baseYellow. The offsets therefore differ from the Xzr and XAI labels.
        SpannableString spannableString = new SpannableString("ω误差率%(<10)：");
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow))),6,9,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable_miss.setText(spannableString);
    }

    @Override
    public void setResultData(List<ResultBean> resultBeans) {

    }

    @Override
    public void setRequestData(List<RequestBean> requestBeans) {
        // A null or empty list clears the value. A non-empty list without the key keeps the old
        // value.
        if(requestBeans != null && requestBeans.size() > 0){
            String key = "antiperspirant_two_a";
            for (RequestBean requestBean : requestBeans) {
                // Only the first entry with this name is used.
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
            // Remarks are concatenated with no separator. For example, ["a", "b"] gives "ab".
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
        // Without this reset, every setter call would add three more slices to the existing line.
        mSpannable.reset();
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        // A null or empty value becomes "", so the line shows only "≤ " and the remark.
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentVule) ? argumentVule : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentRemark) ? argumentRemark : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.display();
    }

}
