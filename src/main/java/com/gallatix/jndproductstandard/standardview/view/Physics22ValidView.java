/*
 * Renders the requirement line for one valid test item and sets up a result form in three groups.
 * Group A has a temperature panel, inputs titled m3, m2 and m1, and an X1 label. Group B has a
 * temperature panel, inputs m1 and m0, and an X2 label. Group C has three inputs and an X3 label.
 * The result widgets are found, titled and disabled once in onFindResultView. The requirement
 * value and the remark arrive through separate setters that share two fields, and each setter
 * rebuilds the whole line, so onFindRequestView must run before either setter.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

public class Physics22ValidView extends BaseStandardView {
    private SpannableTextView mTvStandRequest;
    private TestResultView mTestResultViewA;
    private TitleInputView mTitleInputAm3;
    private TitleInputView mTitleInputAm2;
    private TitleInputView mTitleInputAm1;
    private TextView mTvX1;
    private TestResultView mTestResultViewB;
    private TitleInputView mTitleInputBm1;
    private TitleInputView mTitleInputBm0;
    private TextView mTvX2;
    private TitleInputView mTitleInputCc;
    private TitleInputView mTitleInputCv;
    private TitleInputView mTitleInputCm;
    private TextView mTvX3;


    /**
     * Both strings start empty so that whichever setter runs first still renders a defined line.
     */
    private String mRemark = "";
    private String validA = "";

    public Physics22ValidView(Context context) {
        super(context);
    }

    public Physics22ValidView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics22ValidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.fragment_physics22_valid_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_physics22_valid_result;
    }


    @Override
    public void onFindRequestView(View requestView) {
        mTvStandRequest = requestView.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View resultView) {
        mTestResultViewA = resultView.findViewById(R.id.testResultViewA);
        mTitleInputAm3 = resultView.findViewById(R.id.title_inputAm3);
        mTitleInputAm2 = resultView.findViewById(R.id.title_inputAm2);
        mTitleInputAm1 = resultView.findViewById(R.id.title_inputAm1);

        // Titles can only be set after the lookups above. All five m-inputs in groups A and B get
        // the same three numeric arguments, and only the label text differs.
        mTitleInputAm3.setTitle("m3", 1, 2, 13);
        mTitleInputAm2.setTitle("m2", 1, 2, 13);
        mTitleInputAm1.setTitle("m1", 1, 2, 13);

        mTvX1 = resultView.findViewById(R.id.tvX1);

        mTestResultViewB = resultView.findViewById(R.id.testResultViewB);
        mTitleInputBm1 = resultView.findViewById(R.id.title_inputBm1);
        mTitleInputBm0 = resultView.findViewById(R.id.title_inputBm0);

        mTitleInputBm1.setTitle("m1", 1, 2, 13);
        mTitleInputBm0.setTitle("m0", 1, 2, 13);

        mTvX2 = resultView.findViewById(R.id.tvX2);

        mTitleInputCc = resultView.findViewById(R.id.title_inputCc);
        mTitleInputCv = resultView.findViewById(R.id.title_inputCv);
        mTitleInputCm = resultView.findViewById(R.id.title_inputCm);
        mTvX3 = resultView.findViewById(R.id.tvX3);

        // The X labels are styled in code. All three strings have the digit of X1, X2 or X3 at
        // index 6, which the fixed indices in setTvX depend on.
        setTvX(mTvX1,"总固体%(X1)：");
        setTvX(mTvX2,"无机盐%(X2)：");
        setTvX(mTvX3,"氯化物%(X3)：");

        // Both temperature panels get the same title and the same pair of time captions, put-in
        // time and take-out time.
        mTestResultViewA.setTitleText("温度℃：");
        mTestResultViewB.setTitleText("温度℃：");
        mTestResultViewA.setTopTimeSelect2("放入时间：", "取出时间：");
        mTestResultViewB.setTopTimeSelect2("放入时间：", "取出时间：");

        // All ten input widgets across the three groups are disabled. The three X labels are plain
        // text views and are not touched here.
        mTestResultViewA.setEnabled(false);
        mTitleInputAm3.setEnabled(false);
        mTitleInputAm2.setEnabled(false);
        mTitleInputAm1.setEnabled(false);

        mTestResultViewB.setEnabled(false);
        mTitleInputBm1.setEnabled(false);
        mTitleInputBm0.setEnabled(false);

        mTitleInputCc.setEnabled(false);
        mTitleInputCv.setEnabled(false);
        mTitleInputCm.setEnabled(false);
    }

    /**
     * Uses fixed indices rather than searching for the X, so it only fits labels shaped like
     * 总固体%(X1)：. In that label, index 6 is the digit 1, which gets an absolute size of 16 pixels,
     * because the one-argument AbsoluteSizeSpan is in pixels, not sp. The color span covers
     * indices 0 to 6, so the closing bracket and the colon keep the TextView's own color. A label
     * shorter than seven characters would make setSpan throw.
     */
    private void setTvX(TextView tv,String text){
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan(16), 6, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//X旁边的字体大小
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),com.drarovia.resources.R.color.textColor))),0,7,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    @Override
    public void setResultData(List<ResultBean> list) {

    }


    @Override
    public void setRequestData(List<RequestBean> list) {
        // Every bean is scanned, so the last bean named valid_a wins. If none matches, validA
        // keeps its previous value.
        for (RequestBean bean : list) {
            if ("valid_a".equals(bean.getEnglishName())) {
                validA = bean.getValue();
            }
        }
        setRequestStr();
    }

    @Override
    public void setRemark(List<String> list) {
        // Only the first remark is used, and a null or empty list resets the remark to empty.
        if (!ListUtils.isNullOrEmpty(list)) {
            mRemark = list.get(0);
        } else {
            mRemark = "";
        }
        setRequestStr();
    }

    private void setRequestStr() {
        // Resetting first keeps repeated calls from both setters from stacking slices. For
        // example, validA "80" with remark "%" renders "≥ 80%".
        mTvStandRequest.reset();
        mTvStandRequest.addSlice(new Slice.Builder("≥ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTvStandRequest.addSlice(new Slice.Builder(validA)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // An empty remark adds no slice, so the line ends at the value.
        if (!TextUtils.isEmpty(mRemark)) {
            mTvStandRequest.addSlice(new Slice.Builder(mRemark)
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mTvStandRequest.display();
    }
}
