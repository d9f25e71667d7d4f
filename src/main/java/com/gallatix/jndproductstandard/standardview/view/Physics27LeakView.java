/*
 * Shows a leak-test standard. The request text combines a maximum, a bath temperature and fixed
 * wording, plus an optional remark. The result part has a temperature panel with put-in and
 * take-out times, and a three-sample panel whose fourth column is hidden. setRequestData fills the
 * fields and setRemark sets the remark. Each then rebuilds the full request text, so the two can
 * arrive in either order. Both write to mTvStandRequest, which onFindRequestView must bind first.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TestResultView4;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

public class Physics27LeakView extends BaseStandardView {

    private TestResultView mTestResultView;

    private SpannableTextView mTvStandRequest;

    private String mRemark = "";
    /**
     * Holds the value of the "leak_b" entry, shown as the bath temperature before "±2℃".
     */
    private String mTemp = "";
    private String mHour = "";
    /**
     * Holds the value of the "leak_a" entry, shown after "≤ ".
     */
    private String mMax = "";

    private TestResultView4 mTestResultView4;

    public Physics27LeakView(Context context) {
        super(context);
    }

    public Physics27LeakView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics27LeakView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.fragment_physics27_leak_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_physics27_leak_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View view) {
        mTestResultView = view.findViewById(R.id.testResultView);
        mTestResultView4 = view.findViewById(R.id.testResultView4);
        // The title and the top and bottom rows label the temperature and the two times. The times
        // start with empty values.
        mTestResultView.setTitleText("温度℃：");
        mTestResultView.setBottomContent2("取出时间：", "");
        mTestResultView.setTopContent2("放入时间：", "");

        mTestResultView4.setOneText("样品1");
        mTestResultView4.setTwoText("样品2");
        mTestResultView4.setThreeText("样品3");
        // The fourth column gets empty text and is then made invisible, which leaves exactly three
        // sample columns.
        mTestResultView4.setFourTextText("", "");
        mTestResultView4.setFourInvisible();
        mTestResultView.setEnabled(false);
        mTestResultView4.setEnabled(false);
        // View.setEnabled does not reach child views, so after the panel is disabled each sample
        // field is disabled on its own.
        mTestResultView4.getOneText().setEnabled(false);
        mTestResultView4.getTwoText().setEnabled(false);
        mTestResultView4.getThreeText().setEnabled(false);
    }

    @Override
    public void setRequestData(List<RequestBean> list) {
        // Checks every entry. A repeated key keeps the later value, and a key that is absent
        // leaves its field unchanged. A null list throws from the for-each.
        for (RequestBean bean : list) {
            if ("leak_a".equals(bean.getEnglishName())) {
                mMax = bean.getValue();
            } else if ("leak_b".equals(bean.getEnglishName())) {
                mTemp = bean.getValue();
            } else if ("leak_c".equals(bean.getEnglishName())) {
                mHour = bean.getValue();
            }
        }
        setRequestStr();
    }

    @Override
    public void setRemark(List<String> list) {
        if (!ListUtils.isNullOrEmpty(list)) {
            // Only the first remark is used. A null or empty list clears it.
            mRemark = list.get(0);
        } else {
            mRemark = "";
        }
        setRequestStr();
    }

    /**
     * Rebuilds from scratch on each call. For example, mMax "0" and mTemp "60" give "≤
     * 0(在60±2℃恒温水浴中试验不得有泄漏现象（冒泡数））". Any remark is appended directly after that.
     */
    private void setRequestStr() {
        mTvStandRequest.reset();
        int textColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        // This reads the same textColor resource as textColor above, so the values and the fixed
        // wording currently render in one colour.
        int valueColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvStandRequest.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(textColor)
                .build());
        mTvStandRequest.addSlice(new Slice.Builder(mMax)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(valueColor)
                .build());
        mTvStandRequest.addSlice(new Slice.Builder("(在")
                .textColor(textColor)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .build());
        mTvStandRequest.addSlice(new Slice.Builder(mTemp)
                .textColor(valueColor)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .build());
        // This fixed slice carries the "±2℃" tolerance, so only the base temperature comes from
        // the data.
        mTvStandRequest.addSlice(new Slice.Builder("±2℃恒温水浴中试验不得有泄漏现象（冒泡数））")
                .textColor(textColor)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .build());

        // A null or empty remark adds nothing after the fixed wording.
        if (!TextUtils.isEmpty(mRemark)) {
            mTvStandRequest.addSlice(new Slice.Builder(mRemark)
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mTvStandRequest.display();
    }

    @Override
    public void setResultData(List<ResultBean> list) {

    }
}
