/*
 * Shows the two-sample density standard: a single stated value on the request side and, on the
 * result side, two read-only sample panels plus an error label. setRequestData and setRemark each
 * store their part and push the joined text into mStatedValue through onRequestChange, so the
 * order of the two calls does not matter. onFindRequestView must bind mStatedValue before either
 * call runs. The two result panels are set up the same way apart from their titles.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.StatedValueView;
import com.drarovia.resources.view.TestResultView4;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

/**
 * 物理检测-密度(两个样品)
 */
public class Physics1DensityTwoDifferView extends BaseStandardView {
    private StatedValueView mStatedValue;

    private TestResultView4 mTestResultView41;

    private TestResultView4 mTestResultView42;

    private SpannableTextView mTvErrorValue;

    private TextView mTvAcid;

    /**
     * Stated value read from density_two_differ_a, and the remark appended to it; both start
     * empty.
     */
    private String mValue = "";
    private String mRemark = "";
    public Physics1DensityTwoDifferView(Context context) {
        super(context);
    }

    public Physics1DensityTwoDifferView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics1DensityTwoDifferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_1_density_differ_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_1_density_two_differ_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mStatedValue = view.findViewById(R.id.stated_value);
        // Disabled, so the stated value is set only from code.
        mStatedValue.setEnabled(false);
    }

    @Override
    public void onFindResultView(View view) {
        // Both panels get subscripts G0, G1 and G2 on their first three entries and the same
        // drawable on the fourth, then the first entry is hidden; each title puts one character
        // per line through the embedded newlines.
        mTestResultView41 = view.findViewById(R.id.testResultView41);
        mTestResultView42 = view.findViewById(R.id.testResultView42);
        mTvErrorValue = view.findViewById(R.id.tvErrorValue);
        mTvAcid = view.findViewById(R.id.tvAcid);
        //setOneSubscriptText 设置第一个条目下标
        mTestResultView41.setOneSubscriptText("G", "0");
        //setTwoSubscriptText 设置第二个条目下标
        mTestResultView41.setTwoSubscriptText("G", "1");
        //setThreeSubscriptText 设置第三个条目下标
        mTestResultView41.setThreeSubscriptText("G", "2");
        //setFourImageAndText 设置第四个条目图片和文字
        mTestResultView41.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), "");
        //showTvOne 设置是否显示第一个条目
        mTestResultView41.showTvOne(false);
        //setTitle 设置样品标题
        mTestResultView41.setTitle("样\n品\n1");
        //禁用输入
        mTestResultView41.setEnable(false);

        //setOneSubscriptText 设置第一个条目下标
        mTestResultView42.setOneSubscriptText("G", "0");
        //setTwoSubscriptText 设置第二个条目下标
        mTestResultView42.setTwoSubscriptText("G", "1");
        //setThreeSubscriptText 设置第三个条目下标
        mTestResultView42.setThreeSubscriptText("G", "2");
        //setFourImageAndText 设置第四个条目图片和文字
        mTestResultView42.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), "");
        //showTvOne 设置是否显示第一个条目
        mTestResultView42.showTvOne(false);
        //setTitle 设置样品标题
        mTestResultView42.setTitle("样\n品\n2");
        // Locked like the first panel, so neither sample takes input.
        mTestResultView42.setEnable(false);

        // The bgColor is resolved through SkinUtil, the same way as the text colours.
        mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // Resolved once and shared by the first and last slices.
        int textColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvErrorValue.addSlice(new Slice.Builder("误差值(")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(textColor)
                .build()
        );

        // This view's limit is "≤0.002", a tenth of the "≤0.02" used by the range density views.
        mTvErrorValue.addSlice(new Slice.Builder("≤0.002")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build()
        );

        mTvErrorValue.addSlice(new Slice.Builder(")：")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(textColor)
                .build()
        );

        mTvErrorValue.display();
    }

    @Override
    public void setRequestData(List<RequestBean> data) {
        // A null or empty list keeps the earlier value, and the stated value is still refreshed.
        if(!ListUtils.isNullOrEmpty(data)){
            for (RequestBean bean : data) {
                // Only this key is read; if it repeats, the last bean wins.
                if ("density_two_differ_a".equals(bean.getEnglishName())) {
                    mValue = bean.getValue();
                }
            }
        }
        onRequestChange();
    }

    @Override
    public void setRemark(List<String> remark) {
        if(!ListUtils.isNullOrEmpty(remark)){
            // Only the first remark is used.
            mRemark = remark.get(0);
        }else{
            mRemark = "";
        }
        onRequestChange();
    }

    private void onRequestChange() {
        // No separator is added: value "1.02" with remark "±0.01" gives "1.02±0.01".
        String request = String.format("%s%s", mValue, mRemark);
        mStatedValue.setValue(request);
    }

    /**
     * Result data is not applied; both panels stay disabled.
     */
    @Override
    public void setResultData(List<ResultBean> data) {
    }
}
