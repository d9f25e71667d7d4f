/*
 * Shows the double-range density standard: two request lines, each built as "low ~ high" plus a
 * remark, and a read-only result layout for two samples, each with top and bottom readings.
 * onFindRequestView and onFindResultView bind widgets from the two layouts. setRequestData and
 * setRemark each store their part in fields and then rebuild both request lines through
 * setRequestText, so either call may come first and the text always reflects the latest of both.
 * Both setters write to the request text views, so onFindRequestView must have run before them.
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
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

/**
 * 物理检测-密度(双值)
 */
public class Physics1DensityDoubleView extends BaseStandardView {

    /**
     * Top request line, built from mValue1, mValue2 and mRemark1.
     */
    private TextView mTvTop;
    /**
     * Bottom request line, built from mValue3, mValue4 and mRemark2.
     */
    private TextView mTvBottom;
    // 样品1 上方
    private TitleInputView mSample1P1;

    private TitleInputView mSample1P2;

    private TitleInputView mSample1D;
    // 样品1 下方
    private TitleInputView mSample1BottomP1;

    private TitleInputView mSample1BottomP2;

    private TitleInputView mSample1BottomD;

    private SpannableTextView mSample1Miss;

    private TextView mSample1Density;
    // 样品2 上方
    private TitleInputView mSample2P1;

    private TitleInputView mSample2P2;

    private TitleInputView mSample2D;
    // 样品2 下方
    private TitleInputView mSample2BottomP1;

    private TitleInputView mSample2BottomP2;

    private TitleInputView mSample2BottomD;

    private TextView mSample2Density;

    private SpannableTextView mSample2Miss;


    /**
     * The four bounds start as empty strings, so a remark set before any request data still
     * formats as " ~ " plus the remark.
     */
    private String mValue1 = "";
    private String mValue2 = "";
    private String mValue3 = "";
    private String mValue4 = "";
    /**
     * mRemark1 goes with the top line and mRemark2 with the bottom one; both stay "" until
     * setRemark supplies them.
     */
    private String mRemark1 = "";
    private String mRemark2 = "";

    public Physics1DensityDoubleView(Context context) {
        super(context);
    }

    public Physics1DensityDoubleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics1DensityDoubleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_standard_request_double_text;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_physics_1_density_double_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mTvTop = view.findViewById(R.id.tv_top);
        mTvBottom = view.findViewById(R.id.tv_bottom);
        // This placeholder is exactly what setRequestText produces while every value and remark is
        // still empty, so the lines look the same before and after empty data arrives.
        mTvBottom.setText(" ~ ");
        mTvTop.setText(" ~ ");
    }

    @Override
    public void onFindResultView(View view) {
        mSample1P1 = view.findViewById(R.id.sample1_p1);
        mSample1P2 = view.findViewById(R.id.sample1_p2);
        mSample1D = view.findViewById(R.id.sample1_d);
        mSample1BottomP1 = view.findViewById(R.id.sample1_bottom_p1);
        mSample1BottomP2 = view.findViewById(R.id.sample1_bottom_p2);
        mSample1BottomD = view.findViewById(R.id.sample1_bottom_d);
        mSample1Miss = view.findViewById(R.id.sample1_miss);
        mSample1Density = view.findViewById(R.id.sample1_density);
        mSample2P1 = view.findViewById(R.id.sample2_p1);
        mSample2P2 = view.findViewById(R.id.sample2_p2);
        mSample2D = view.findViewById(R.id.sample2_d);
        mSample2BottomP1 = view.findViewById(R.id.sample2_bottom_p1);
        mSample2BottomP2 = view.findViewById(R.id.sample2_bottom_p2);
        mSample2BottomD = view.findViewById(R.id.sample2_bottom_d);
        mSample2Miss = view.findViewById(R.id.sample2_miss);
        mSample2Density = view.findViewById(R.id.sample2_density);

        //禁用
        mSample1P1.setEnabled(false);
        // The P1, P2 and D inputs are all disabled.
        mSample1P2.setEnabled(false);
        mSample1D.setEnabled(false);
        mSample1BottomD.setEnabled(false);
        mSample2D.setEnabled(false);
        mSample2BottomD.setEnabled(false);
        mSample1BottomP1.setEnabled(false);
        mSample1BottomP2.setEnabled(false);
        mSample2P1.setEnabled(false);
        mSample2P2.setEnabled(false);
        mSample2BottomP1.setEnabled(false);
        mSample2BottomP2.setEnabled(false);

        // Each error label is three 14sp slices: the label text and the closing bracket in the
        // skin's textColor, with the limit "≤0.02" in baseYellow between them; display() follows
        // the addSlice calls.
        mSample1Miss.addSlice(new Slice.Builder("误差值(")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build()
        );
        mSample1Miss.addSlice(new Slice.Builder("≤0.02")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build()
        );
        mSample1Miss.addSlice(new Slice.Builder("):")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build()
        );
        mSample1Miss.display();

        // Sample 2 gets the same three-slice label as sample 1.
        mSample2Miss.addSlice(new Slice.Builder("误差值(")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build()
        );
        mSample2Miss.addSlice(new Slice.Builder("≤0.02")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build()
        );
        mSample2Miss.addSlice(new Slice.Builder("):")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build()
        );
        mSample2Miss.display();
    }

    @Override
    public void setRequestData(List<RequestBean> data) {
        // A null or empty list leaves the earlier bounds untouched, but both lines are still
        // rebuilt below.
        if(!ListUtils.isNullOrEmpty(data)){
            // Names other than the four density_double keys are skipped, and a repeated key keeps
            // the last bean's value; a and b feed the top line, c and d the bottom.
            for (RequestBean bean : data) {
                if ("density_double_a".equals(bean.getEnglishName())) {
                    mValue1 = bean.getValue();
                } else if ("density_double_b".equals(bean.getEnglishName())) {
                    mValue2 = bean.getValue();
                } else if ("density_double_c".equals(bean.getEnglishName())) {
                    mValue3 = bean.getValue();
                } else if ("density_double_d".equals(bean.getEnglishName())) {
                    mValue4 = bean.getValue();
                }
            }
        }
        setRequestText();
    }

    @Override
    public void setRemark(List<String> remark) {
        if(!ListUtils.isNullOrEmpty(remark)){
            // One remark goes to the top line and clears the bottom one; two remarks fill both
            // lines; a list of three or more matches neither branch and leaves both remarks as
            // they were.
            if(remark.size() == 1){
                mRemark1 = remark.get(0);
                mRemark2 = "";
            }else if(remark.size() == 2){
                mRemark1 = remark.get(0);
                mRemark2 = remark.get(1);
            }
        }else{
            // A null or empty list clears both remarks.
            mRemark1 = "";
            mRemark2 = "";
        }
        setRequestText();
    }

    private void setRequestText() {
        // The remark is appended with no separator: mValue1 "0.90", mValue2 "0.95" and mRemark1
        // "(x)" give "0.90 ~ 0.95(x)".
        String request1 = String.format("%s ~ %s%s", mValue1, mValue2, mRemark1);
        String request2 = String.format("%s ~ %s%s", mValue3, mValue4, mRemark2);
        mTvTop.setText(request1);
        mTvBottom.setText(request2);
    }

    /**
     * Result data is not applied here; the disabled result inputs keep what the layout gives them.
     */
    @Override
    public void setResultData(List<ResultBean> data) {
    }
}
