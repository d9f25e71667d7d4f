/*
 * Shows the fluorine requirement as a "≤" line with a value and a remark, and prepares a result
 * form for two samples with P1, P2 and D inputs plus a styled error-rate label. setRequestData and
 * setRemark update mValue or mRemark and then rebuild the text through onRequestChange. That
 * rebuild needs onFindRequestView to have assigned mTvRequest first. onFindResultView disables the
 * P1 and P2 inputs and builds the label once.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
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

public class Physics7FluorineLessView extends BaseStandardView {

   /**
    * Required value. It persists across calls, so a list with no matching entry leaves the old
    * value.
    */
   private String mValue="";
   private String mRemark="";
    private TextView mTvRequest;

    public Physics7FluorineLessView(Context context) {
        super(context);
    }

    public Physics7FluorineLessView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics7FluorineLessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setRequestData(List<RequestBean> requestBean) {
        // A null or empty list keeps the previous value but still refreshes the line.
        if(!ListUtils.isNullOrEmpty(requestBean)){
            for(RequestBean bean:requestBean){
                // There is no break, so when several entries match, the last one is used.
                if("fluorine_less_a".equals(bean.getEnglishName())){
                    mValue=bean.getValue();
                }
            }
        }
        onRequestChange();
    }

    @Override
    public void setResultData(List<ResultBean> resultBeans) {

    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_standard_request_text;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_physics_7_fluorine_less_result;
    }

    @Override
    public void onFindRequestView(View requestChildView) {
        mTvRequest=requestChildView.findViewById(R.id.tv_request);
        // Placeholder shown until a value or remark is set.
        mTvRequest.setText("≤");
    }

    private TitleInputView mSample1P1;
    private TitleInputView mSample1P2;
    private TitleInputView mSample1D;
    private TitleInputView mSample2P1;
    private TitleInputView mSample2P2;
    private TitleInputView mSample2D;
    private TextView mDensity;
    private SpannableTextView mSpannableMiss;

    @Override
    public void onFindResultView(View resultChildView) {

        mSample1P1=resultChildView.findViewById(R.id.sample1_p1);
        mSample1P2=resultChildView.findViewById(R.id.sample1_p2);
        mSample1D=resultChildView.findViewById(R.id.sample1_d);
        mSample2P1=resultChildView.findViewById(R.id.sample2_p1);
        mSample2P2=resultChildView.findViewById(R.id.sample2_p2);
        mSample2D=resultChildView.findViewById(R.id.sample2_d);
        mSpannableMiss=resultChildView.findViewById(R.id.spannable_miss);
        mDensity=resultChildView.findViewById(R.id.density);
        // Only the P1 and P2 inputs are disabled; the D inputs and the density text are left
        // unchanged here.
        mSample1P1.setEnabled(false);
        mSample2P1.setEnabled(false);
        mSample1P2.setEnabled(false);
        mSample2P2.setEnabled(false);
        // Reset before adding slices so the label is not duplicated if the result view is found
        // again.
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("X误差率%(")
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // The tolerance "±5" is drawn in the skin's yellow colour. The text around it uses the
        // normal text colour and the same 14sp size.
        mSpannableMiss.addSlice(new Slice.Builder("±5")
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build());

        mSpannableMiss.addSlice(new Slice.Builder("):")
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // Renders the three slices together as one continuous label.
        mSpannableMiss.display();
    }

    @Override
    public void setRemark(List<String> remarks) {
        if(!ListUtils.isNullOrEmpty(remarks)){
            // Only the first remark is used; an empty list clears any earlier one.
            mRemark=remarks.get(0);
        }else {
            mRemark="";
        }
        onRequestChange();
    }

    private void onRequestChange(){
        // For example, value "0.1" with remark "%" gives "≤0.1%".
        String txt=String.format("≤%s%s",mValue,mRemark);
        mTvRequest.setText(txt);
    }
}
