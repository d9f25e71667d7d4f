/*
 * Shows a standard's requirement as a range built from two request values and an optional remark,
 * and sets up a fixed, disabled result panel. setRequestData and setRemark each store their inputs
 * in fields and then call setRequestStr. setRequestStr rebuilds the whole styled text from all
 * three fields, so the two calls can arrive in either order and the text shows the latest of both.
 * Both calls rely on onFindRequestView having already set mTvStandRequest.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.BaseApp;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.TestResultView4;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.ArrayList;
import java.util.List;

public class Physics18Mercaptoacetic64oneView extends BaseStandardView {

    private TestResultView4 mTestResultView4;
    private SpannableTextView mTvStandRequest;
    public Physics18Mercaptoacetic64oneView(Context context) {
        super(context);
    }

    public Physics18Mercaptoacetic64oneView(Context context, AttributeSet attrs) {super(context, attrs);}

    public Physics18Mercaptoacetic64oneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getRequestLayout() {
        return R.layout.fragment_physics_18_mercaptoacetic_64one_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_physics_18_mercaptoacetic_64one_result;
    }

    @Override
    public void onFindRequestView(View root) {
        mTvStandRequest = root.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View root) {
        // Sets up the result panel with an image, the labels V and m, a subscripted X1 label and
        // no left title, then disables it.
        mTestResultView4 = root.findViewById(R.id.testResultView4);
        mTestResultView4.setOneImage(R.drawable.mercaptoacetic_c_expression);
        mTestResultView4.setTwoText("V");
        mTestResultView4.setThreeText("m");
        mTestResultView4.setFourSubscriptTextText("X1",1,2,"");
        mTestResultView4.showTitleLeft(false);
        mTestResultView4.setEnable(false);
    }

    /**
     * These values are kept between calls. They start empty and keep their last value when a later
     * request list lacks the matching key.
     */
    private String mFirstIndicatorValue="";
    private String mTwoIndicatorValue="";
    private String mRemark="";



    @Override
    public void setRequestData(List<RequestBean> list) {
        // Expects a non-null list. If a key appears more than once, the last entry's value is
        // kept.
        for (RequestBean requestBean : list) {
            if("mercaptoacetic_64one_a".equals(requestBean.getEnglishName())){
                mFirstIndicatorValue = requestBean.getValue();
            }else if("mercaptoacetic_64one_b".equals(requestBean.getEnglishName())){
                mTwoIndicatorValue = requestBean.getValue();
            }
        }
        setRequestStr();
    }

    @Override
    public void setRemark(List<String> list) {
        // A null or empty list clears the remark; otherwise only the first entry is used and the
        // rest are ignored.
        if(!ListUtils.isNullOrEmpty(list)){
            mRemark = list.get(0);
        }else{
            mRemark = "";
        }
        setRequestStr();
    }

    private void setRequestStr(){
        // The skin-aware text colour is resolved once and shared by all four slices.
        int textColor = BaseApp.getInstance().getResourcesColor(SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        List<Slice> sliceList = new ArrayList<>();
        Slice slice1 = new Slice.Builder(mFirstIndicatorValue).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor).build();
        Slice slice2 = new Slice.Builder("~").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor).build();
        Slice slice3 = new Slice.Builder(mTwoIndicatorValue).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor).build();
        // The remark slice is added even when empty, and it follows the upper value with no
        // separator; for example a="1.0", b="2.0" and remark="" render as 1.0~2.0.
        Slice slice4 = new Slice.Builder(mRemark).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor).build();
        sliceList.add(slice1);
        sliceList.add(slice2);
        sliceList.add(slice3);
        sliceList.add(slice4);
        // Clearing first stops repeated calls from appending a second copy of the slices.
        mTvStandRequest.reset();
        for (Slice slice : sliceList) {
            mTvStandRequest.addSlice(slice);
        }
        mTvStandRequest.display();
    }
    @Override
    public void setResultData(List<ResultBean> list) {

    }
}
