/*
 * Shows a "≤ value remark" request line and a read-only result panel for two groups of specimen
 * inputs. The base class inflates both layouts and passes them to onFindRequestView and
 * onFindResultView. The request value and remark are kept in fields. setRequestData, setRemark and
 * onFindRequestView each rebuild the whole request line through setArgumentVule, so the line
 * always reflects the latest fields and is never appended twice. The setters use mSpannable, so
 * onFindRequestView must run before them. The result views are held only in locals: they are
 * titled, disabled and labelled here, and no reference to them is kept.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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

public class Physics50AntiperspirantOneView extends BaseStandardView {
    /**
     * This is the request line. It is cleared and refilled on every setArgumentVule call.
     */
    private SpannableTextView mSpannable;
    /**
     * Both fields start empty, so the first draw in onFindRequestView shows only "≤ ".
     */
    private String argumentVule = "";
    private String argumentRemark = "";
    public Physics50AntiperspirantOneView(Context context) {
        super(context);
    }

    public Physics50AntiperspirantOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics50AntiperspirantOneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_50_antiperspirant_one_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_50_antiperspirant_one_result;
    }

    @Override
    public void onFindRequestView(View requestView) {
        mSpannable = requestView.findViewById(R.id.spannable);
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View checkResultView) {
        // The first group has four inputs for each of specimens 11 and 12, plus two labels. The
        // second group repeats this pattern for specimens 21 and 22.
        TitleInputView specimen_11P = checkResultView.findViewById(R.id.specimen_11P);
        TitleInputView specimen_11V = checkResultView.findViewById(R.id.specimen_11V);
        TitleInputView specimen_11MT = checkResultView.findViewById(R.id.specimen_11MT);
        TitleInputView specimen_11XZR = checkResultView.findViewById(R.id.specimen_11XZR);
        TitleInputView specimen_12P = checkResultView.findViewById(R.id.specimen_12P);
        TitleInputView specimen_12V = checkResultView.findViewById(R.id.specimen_12V);
        TitleInputView specimen_12MT = checkResultView.findViewById(R.id.specimen_12MT);
        TitleInputView specimen_12XZR = checkResultView.findViewById(R.id.specimen_12XZR);
        TextView spannable_miss1 = checkResultView.findViewById(R.id.spannable_miss1);
        TextView finsh_result1 = checkResultView.findViewById(R.id.finsh_result1);
        TitleInputView specimen_21P = checkResultView.findViewById(R.id.specimen_21P);
        TitleInputView specimen_21V = checkResultView.findViewById(R.id.specimen_21V);
        TitleInputView specimen_21MT = checkResultView.findViewById(R.id.specimen_21MT);
        TitleInputView specimen_21XZR = checkResultView.findViewById(R.id.specimen_21XZR);
        TitleInputView specimen_22P = checkResultView.findViewById(R.id.specimen_22P);
        TitleInputView specimen_22V = checkResultView.findViewById(R.id.specimen_22V);
        TitleInputView specimen_22MT = checkResultView.findViewById(R.id.specimen_22MT);
        TitleInputView specimen_22XZR = checkResultView.findViewById(R.id.specimen_22XZR);
        TextView spannable_miss2 = checkResultView.findViewById(R.id.spannable_miss2);
        TextView finsh_result2 = checkResultView.findViewById(R.id.finsh_result2);
        // These set the titles for the first group's mt and Xzr inputs. The int arguments pass
        // straight through to TitleInputView.
        specimen_11MT.setTitle("mt",1,2, 13);
        specimen_11XZR.setTitle("Xzr",1,3);
        specimen_12MT.setTitle("mt",1,2, 13);
        specimen_12XZR.setTitle("Xzr",1,3);
        // All sixteen inputs are disabled, so the panel only displays values.
        specimen_11P.setEnabled(false);
        specimen_11V.setEnabled(false);
        specimen_11MT.setEnabled(false);
        specimen_11XZR.setEnabled(false);
        specimen_12P.setEnabled(false);
        specimen_12V.setEnabled(false);
        specimen_12MT.setEnabled(false);
        specimen_12XZR.setEnabled(false);
        specimen_21P.setEnabled(false);
        specimen_21V.setEnabled(false);
        specimen_21MT.setEnabled(false);
        specimen_21XZR.setEnabled(false);
        specimen_22P.setEnabled(false);
        specimen_22V.setEnabled(false);
        specimen_22MT.setEnabled(false);
        specimen_22XZR.setEnabled(false);

        // Span offsets count characters. In "Xzr误差率%(<10)：", indexes 1 to 3 are "zr", shrunk to
        // 70%, and indexes 8 to 11 are "<10", coloured baseYellow. Changing the text shifts what
        // these offsets cover.
        SpannableString spannableMiss1 = new SpannableString("Xzr误差率%(<10)：");
        spannableMiss1.setSpan(new RelativeSizeSpan(0.7f),1,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The skin colour is looked up with the application instance from BaseApp, while
        // ContextCompat resolves it with the view's context.
        spannableMiss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow))),8,11,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable_miss1.setText(spannableMiss1);
        // The same 1 to 3 shrink applies to "zr" here. This label has no colour span.
        SpannableString spannableFinsh1 = new SpannableString("Xzr锆含量%(<10)：");
        spannableFinsh1.setSpan(new RelativeSizeSpan(0.7f),1,3,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        finsh_result1.setText(spannableFinsh1);

        // The second group uses "m1" and "XAI" titles. In its two labels, 1 to 3 now covers "AI"
        // and 8 to 11 again covers "<10".
        specimen_21MT.setTitle("m1",1,2, 13);
        specimen_21XZR.setTitle("XAI",1,3);
        specimen_22MT.setTitle("m1",1,2, 13);
        specimen_22XZR.setTitle("XAI",1,3);
        SpannableString spannableMiss2 = new SpannableString("XAI误差率%(<10)：");
        spannableMiss2.setSpan(new RelativeSizeSpan(0.7f),1,3,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableMiss2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow))),8,11,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable_miss2.setText(spannableMiss2);
        SpannableString spannableFinsh2 = new SpannableString("XAI铝含量%(<10)：");
        spannableFinsh2.setSpan(new RelativeSizeSpan(0.7f),1,3,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        finsh_result2.setText(spannableFinsh2);
    }

    @Override
    public void setResultData(List<ResultBean> resultBeans) {

    }

    @Override
    public void setRequestData(List<RequestBean> requestBeans) {
        // A null or empty list clears the value. A non-empty list with no matching entry keeps the
        // previous value.
        if(requestBeans != null && requestBeans.size() > 0){
            String key = "antiperspirant_one_a";
            for (RequestBean requestBean : requestBeans) {
                // The loop stops at the first match, so later entries with the same name are
                // ignored.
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
            // All remarks are joined with no separator. For example, ["(a)", "(b)"] gives
            // "(a)(b)".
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
        // reset drops the slices from the previous call. Without it, each setter call would add
        // another copy of the line.
        mSpannable.reset();
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        // TextUtils.isEmpty is true for null, so a null value becomes "" and the slice always gets
        // a string.
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentVule) ? argumentVule : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        // The remark follows the value directly. For example, value "5" with remark "" reads "≤
        // 5".
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentRemark) ? argumentRemark : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.display();
    }
}
