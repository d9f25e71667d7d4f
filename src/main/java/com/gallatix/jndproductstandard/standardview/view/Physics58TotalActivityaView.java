/*
 * Shows the total activity A requirement as a "≥" line with a value and a remark, and sets up a
 * read-only result form of four multi-field rows. setRequestData and setRemark each update one
 * field and then call onRequestChange, which rewrites mTvRequest from both. That text view is
 * assigned only in onFindRequestView, so the request view must be found before either setter runs.
 * onFindResultView labels each row's fields, hides the unused fourth slot and disables input.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.base.tools.ListUtils;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.resources.view.TestResultView4;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

public class Physics58TotalActivityaView extends BaseStandardView {

   /**
    * Required value. It is kept between calls, so a later request list without a match leaves the
    * old value in place.
    */
   private String mValue="";
   /**
    * First remark, or empty when none is given.
    */
   private String mRemark="";
    private TextView mTvRequest;

    public Physics58TotalActivityaView(Context context) {
        super(context);
    }

    public Physics58TotalActivityaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics58TotalActivityaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setRequestData(List<RequestBean> requestBean) {
        // A null or empty list leaves mValue unchanged but still refreshes the text.
        if(!ListUtils.isNullOrEmpty(requestBean)){
            // There is no break here, so if several entries match, the last one wins.
            for(RequestBean bean:requestBean){
                if("total_activity_a_a".equals(bean.getEnglishName())){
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
        return R.layout.view_physics_58_total_activity_a;
    }

    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private TestResultView4 mTestResultView43;
    private TestResultView4 mTestResultView44;
    private TextView mTvErrorValue;
    private TextView mTvAcid;

    @Override
    public void onFindRequestView(View requestChildView) {
        mTvRequest=requestChildView.findViewById(R.id.tv_request);
        // Placeholder shown until data or a remark arrives.
        mTvRequest.setText("≥");
    }

    @Override
    public void onFindResultView(View resultChildView) {
        mTestResultView41=resultChildView.findViewById(R.id.testResultView41);
        mTestResultView42=resultChildView.findViewById(R.id.testResultView42);
        mTestResultView43=resultChildView.findViewById(R.id.testResultView43);
        mTestResultView44=resultChildView.findViewById(R.id.testResultView44);
        mTvErrorValue=resultChildView.findViewById(R.id.tvErrorValue);
        mTvAcid=resultChildView.findViewById(R.id.tvAcid);

        // The first two rows label their fields V, C and m2. The last two rows use m, m1 and X1.
        // Every row hides its fourth field.
        mTestResultView41.setOneSubscriptText("V","");
        mTestResultView41.setTwoSubscriptText("C","");
        mTestResultView41.setThreeSubscriptTextText("m2",1,2,13,"");
        mTestResultView41.setFourInvisible();
        mTestResultView41.showTvOne(false);
        // The title is stacked one character per line so it fits down the side of the row.
        mTestResultView41.setTitle("样\n品\n1");
        
        mTestResultView42.setOneSubscriptText("V","");
        mTestResultView42.setTwoSubscriptText("C","");
        mTestResultView42.setThreeSubscriptTextText("m2",1,2,13,"");
        mTestResultView42.setFourInvisible();
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");

        mTestResultView43.setOneSubscriptText("m","");
        mTestResultView43.setTwoSubscriptText("m1",1,2,13);
        mTestResultView43.setThreeSubscriptTextText("X1",1,2,"");
        mTestResultView43.setFourInvisible();
        mTestResultView43.showTvOne(false);
        mTestResultView43.setTitle("样\n品\n1");

        mTestResultView44.setOneSubscriptText("m","");
        mTestResultView44.setTwoSubscriptText("m1",1,2,13);
        mTestResultView44.setThreeSubscriptTextText("X1",1,2,"");
        mTestResultView44.showTvOne(false);
        mTestResultView44.setFourInvisible();
        mTestResultView44.setTitle("样\n品\n2");

        // All four rows are disabled so the form only displays values.
        mTestResultView41.setEnable(false);
        mTestResultView42.setEnable(false);
        mTestResultView43.setEnable(false);
        mTestResultView44.setEnable(false);
    }

    @Override
    public void setRemark(List<String> remarks) {
        if(!ListUtils.isNullOrEmpty(remarks)){
            // Only the first remark is used; any later ones are ignored.
            mRemark=remarks.get(0);
        }else {
            mRemark="";
        }
        onRequestChange();
    }

    private void onRequestChange(){
        // For example, value "500" with remark "U/g" gives "≥500U/g".
        String txt=String.format("≥%s%s",mValue,mRemark);
        mTvRequest.setText(txt);
    }
}
