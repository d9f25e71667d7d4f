/*
 * Shows a waterproof test standard. The request side renders one styled line built from two
 * request values and a remark. The result side shows read-only put-in/take-out time fields and
 * check boxes named after the result titles. setRequestData and setRemark each store their part in
 * fields and then rebuild the whole line through setStandRequest, so whichever is called later
 * still shows the other's last value. onFindRequestView must have run before either call, because
 * setStandRequest writes into the view it finds.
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
import com.drarovia.resources.view.CheckBoxsView;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.ArrayList;
import java.util.List;

public class Physics15WaterproofView extends BaseStandardView {

    private SpannableTextView mTvStandRequest;
    private TestResultView mTestResultView;
    private CheckBoxsView mCheckBoxsView;
    /**
     * The request values and the remark are kept between calls. They start empty so that a rebuild
     * before any data arrives still has text for every slice.
     */
    private String mTemp = "";
    private String mHour = "";
    private String mRemark = "";

    public Physics15WaterproofView(Context context) {
        super(context);
    }

    public Physics15WaterproofView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics15WaterproofView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout(){
        return R.layout.fragment_physics15_waterproof_request;
    }

    @Override
    public int getCheckResultLayout(){
        return R.layout.fragment_physics15_waterproof_result;
    }

    @Override
    public void onFindRequestView(View inflate){
        mTvStandRequest = inflate.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View inflate){
        mTestResultView = inflate.findViewById(R.id.testResultView);
        mCheckBoxsView = inflate.findViewById(R.id.checkBoxsView);

        // Both time fields get the put-in and take-out time captions. Disabling the view makes the
        // result side display-only.
        mTestResultView.setTopTimeSelect2("放入时间：", "取出时间：");
        mTestResultView.setEnabled(false);
    }

    @Override
    public void setRequestData(List<RequestBean> list){
        if (!ListUtils.isNullOrEmpty(list)){
            for (RequestBean bean : list) {
                // Entries are matched on their English name. A later entry with the same name
                // overwrites an earlier one, and a name that never appears keeps the previous
                // value.
                if ("waterproof_humidity_a".equals(bean.getEnglishName())){
                    mTemp = bean.getValue();
                }else if ("waterproof_humidity_b".equals(bean.getEnglishName())){
                    mHour = bean.getValue();
                }
            }
        }
        // The line is rebuilt even for a null or empty list, so the stored remark is still shown.
        setStandRequest();
    }

    @Override
    public void setResultData(List<ResultBean> list){
        if (!ListUtils.isNullOrEmpty(list)){
            List<String> strings = new ArrayList<>();
            for (ResultBean resultBean : list) {
                // Titles are passed in list order, and each one becomes one check box label.
                strings.add(resultBean.getTitle());
            }
            mCheckBoxsView.setCheckBoxsString(strings);
        }
        // The check boxes are disabled whether or not new titles were set. An empty list therefore
        // leaves any earlier labels in place, read-only.
        mCheckBoxsView.setEnabled(false);
    }

    @Override
    public void setRemark(List<String> list){
        if (!ListUtils.isNullOrEmpty(list)){
            // Only the first remark is used. A null or empty list clears it before the rebuild.
            mRemark = list.get(0);
        }else {
            mRemark = "";
        }
        setStandRequest();
    }

    private void setStandRequest() {
        // Clearing earlier slices first makes each rebuild replace the line rather than append to
        // it.
        mTvStandRequest.reset();

        List<Slice> timeSet = new ArrayList<>();
        // The colour is resolved once per rebuild through the skin mapping and shared by all six
        // slices. Each slice is 14sp converted to pixels.
        int textColor = BaseApp.getInstance().getResourcesColor(SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        timeSet.add(new Slice.Builder("<")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(textColor)
                .build());
        timeSet.add(new Slice.Builder(mTemp)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(textColor)
                .build());
        timeSet.add(new Slice.Builder("%室温,时长")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(textColor)
                .build());
        timeSet.add(new Slice.Builder(mHour)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(textColor)
                .build());
        // With mTemp 90, mHour 30 and an empty remark, the slices join as <90%室温,时长30min能通过测试.
        timeSet.add(new Slice.Builder("min能通过测试")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(textColor)
                .build());
        // Unlike the mercaptoacetic views, this one appends the remark slice even when the remark
        // is empty.
        timeSet.add(new Slice.Builder(mRemark)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(textColor)
                .build());
        for (Slice slice : timeSet) {
            mTvStandRequest.addSlice(slice);
        }
        mTvStandRequest.display();
    }

}
