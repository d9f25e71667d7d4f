/*
 * Renders a read-only bacterial-count standard card inside the BaseStandardView framework.
 * getOtherLayout names the layout and onInitFinish calls requestOtherLayout. onFindAllView then
 * binds the widgets, disables the entry controls and writes label-only placeholders.
 * setRequestData and setRemark store the standard values and remark in string fields, then call
 * onRequestChange, which rebuilds three requirement lines from them. setRequestTitle, setTitle and
 * setContainerTitle fill the remaining headings, and because they all use widgets bound in
 * onFindAllView they must run after it; the not-applicable checkbox reports its state through
 * EventBus.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.event.CanInconformityEvent;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TestResultViewHorizontal;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The constructors add no logic of their own; widget fields are assigned only in onFindAllView, so
 * each one stays null until that method has run.
 */
public class Germ1BacterialView extends BaseStandardView {

    public Germ1BacterialView(Context context) {
        super(context);
    }

    public Germ1BacterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Germ1BacterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The three standard values and the remark below start as empty strings, so onRequestChange
     * can concatenate them before any data arrives and show just the fixed labels.
     */
    private ContainerLayout mTitle;
    //产品标准
    private SpannableTextView mProductQual;
    //试验要求
    private SpannableTextView mTestRequest;
    //对照要求
    private SpannableTextView mTemplateRequest;
    //对照培养时间
    private SpannableTextView mTrainTime;
    //对照
    private TestResultViewHorizontal mTemplate;
    //选择仪器
    private TextView mTvChooseDevice;
    //仪器编号
    private TextView mTvDeviceCode;
    //仪器名称
    private TextView mTvDeviceName;
    //稀释度1
    private SpannableTextView mDilution1;
    //稀释度2
    private SpannableTextView mDilution2;
    //稀释度3
    private SpannableTextView mDilution3;
    //1
    private XEditText mDilution1Input1;
    //2
    private XEditText mDilution1Input2;
    //1
    private XEditText mDilution2Input1;
    //2
    private XEditText mDilution2Input2;
    //1
    private XEditText mDilution3Input1;
    //2
    private XEditText mDilution3Input2;
    //试验结果
    private XEditText mTestInput;
    //均1
    private TextView mMean1;
    //均2
    private TextView mMean2;
    //均3
    private TextView mMean3;
    //均4
    private TextView mMean4;
    //平均数
    private TextView mTotal;
    //最终结果
    private SpannableTextView mResultValue;
    //符合
    private CheckBox mCbNot;
    //结果和备注
    private ResultView mResult;
    //检测项目
    private TextView mTvTitle;

    //标准值1
    private String mValue1 = "";
    //标准值2
    private String mValue2 = "";
    //标准值3
    private String mValue3 = "";
    //备注
    private String mRemark = "";

    /**
     * Picks the three standard values out of the request beans by English name, then re-renders
     * the requirement lines.
     */
    @Override
    public void setRequestData(List<RequestBean> datas) {
        // A null or empty list skips the loop, but onRequestChange still runs with whatever values
        // are already held.
        if (!ListUtils.isNullOrEmpty(datas)) {
            for (RequestBean data : datas) {
                // Beans with other names are ignored. If a name repeats, the last bean wins, and a
                // name missing from the list keeps its earlier value.
                if ("bacterial_a".equals(data.getEnglishName())) {
                    mValue1 = data.getValue();
                } else if ("bacterial_b".equals(data.getEnglishName())) {
                    mValue2 = data.getValue();
                } else if ("bacterial_c".equals(data.getEnglishName())) {
                    mValue3 = data.getValue();
                }
            }
        }
        // Re-render even when nothing matched, so the lines always reflect the current fields.
        onRequestChange();
    }

    /**
     * Result beans are ignored; this card shows nothing from them.
     */
    @Override
    public void setResultData(List<ResultBean> datas) {

    }

    @Override
    public void setRemark(List<String> remark) {
        // Only the first remark is used; a null or empty list clears the remark rather than
        // leaving the old one.
        if (!ListUtils.isNullOrEmpty(remark)) {
            mRemark = remark.get(0);
        } else {
            mRemark = "";
        }
        // Re-render because the remark is appended to the product-quality line.
        onRequestChange();
    }

    /**
     * Rebuilds the product-quality, temperature and duration lines from mValue1..3 and mRemark. It
     * needs onFindAllView to have bound the widgets first. mTestRequest and mResultValue are left
     * untouched.
     */
    private void onRequestChange() {
        //指标要求
        mProductQual.reset();
        mProductQual.addSlice(new Slice.Builder("指标要求：≤")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // The value and remark are joined with no separator, e.g. mValue1 "100" and mRemark
        // "CFU/g" display as "指标要求：≤100CFU/g".
        mProductQual.addSlice(new Slice.Builder(mValue1 + mRemark)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mProductQual.display();
        //对照培养温度
        mTemplateRequest.reset();
        // The value sits between label and tolerance, e.g. mValue2 "36" gives "培养温度：36±1℃".
        mTemplateRequest.addSlice(new Slice.Builder("培养温度：" + mValue2)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTemplateRequest.addSlice(new Slice.Builder("±1℃")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTemplateRequest.display();
        //培养时间
        mTrainTime.reset();
        // mValue3 "48" gives "培养时长：48h±2h"; an empty value leaves just "培养时长：h±2h".
        mTrainTime.addSlice(new Slice.Builder("培养时长：" + mValue3)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTrainTime.addSlice(new Slice.Builder("h±2h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTrainTime.display();
    }

    @Override
    protected void onInitFinish() {
        // Hands off to the base class to load the layout from getOtherLayout; widget binding and
        // all later setters depend on this step.
        requestOtherLayout();
    }

    @Override
    protected void onFindAllView(View mRequestView) {
        mTitle = mRequestView.findViewById(R.id.title);
        mProductQual = mRequestView.findViewById(R.id.product_qual);
        mTestRequest = mRequestView.findViewById(R.id.test_request);
        mTemplateRequest = mRequestView.findViewById(R.id.template_request);
        mTrainTime = mRequestView.findViewById(R.id.train_time);
        mTemplate = mRequestView.findViewById(R.id.template);
        mTvChooseDevice = mRequestView.findViewById(R.id.tv_choose_device);
        mTvDeviceCode = mRequestView.findViewById(R.id.tv_device_code);
        mTvDeviceName = mRequestView.findViewById(R.id.tv_device_name);
        mDilution1 = mRequestView.findViewById(R.id.dilution_1);
        mDilution2 = mRequestView.findViewById(R.id.dilution_2);
        mDilution3 = mRequestView.findViewById(R.id.dilution_3);
        mDilution1Input1 = mRequestView.findViewById(R.id.dilution_1_input1);
        mDilution1Input2 = mRequestView.findViewById(R.id.dilution_1_input2);
        mDilution2Input1 = mRequestView.findViewById(R.id.dilution_2_input1);
        mDilution2Input2 = mRequestView.findViewById(R.id.dilution_2_input2);
        mDilution3Input1 = mRequestView.findViewById(R.id.dilution_3_input1);
        mDilution3Input2 = mRequestView.findViewById(R.id.dilution_3_input2);
        mTestInput = mRequestView.findViewById(R.id.test_input);
        mMean1 = mRequestView.findViewById(R.id.mean_1);
        mMean2 = mRequestView.findViewById(R.id.mean_2);
        mMean3 = mRequestView.findViewById(R.id.mean_3);
        mMean4 = mRequestView.findViewById(R.id.mean_4);
        mTotal = mRequestView.findViewById(R.id.total);
        mResultValue = mRequestView.findViewById(R.id.result_value);
        mCbNot = mRequestView.findViewById(R.id.cb_not);
        mResult = mRequestView.findViewById(R.id.result);
        mTvTitle = mRequestView.findViewById(R.id.tv_title);
        //初始化
        mTemplate.setEnabled(false);
        mTvChooseDevice.setEnabled(false);
        mTvChooseDevice.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), com.drarovia.resources.R.drawable.background_btn_round_unselect)));
        // XEditText is disabled through its own setEnableds method rather than setEnabled.
        mDilution1Input1.setEnableds(false);
        mDilution1Input2.setEnableds(false);
        mDilution2Input1.setEnableds(false);
        mDilution2Input2.setEnableds(false);
        mDilution3Input1.setEnableds(false);
        mDilution3Input2.setEnableds(false);
        mTestInput.setEnableds(false);
        mCbNot.setChecked(false);
        mCbNot.setEnabled(false);
        //标准要求
        mProductQual.reset();
        mProductQual.addSlice(new Slice.Builder("指标要求：≤")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mProductQual.display();
        //试验要求
        mTestRequest.reset();
        mTestRequest.addSlice(new Slice.Builder("试验要求：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTestRequest.display();
        //对照基础
        mTemplateRequest.reset();
        mTemplateRequest.addSlice(new Slice.Builder("培养温度：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTemplateRequest.addSlice(new Slice.Builder("±1℃")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTemplateRequest.display();
        //培养时间
        mTrainTime.reset();
        mTrainTime.addSlice(new Slice.Builder("培养时长：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTrainTime.addSlice(new Slice.Builder("h±2h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTrainTime.display();
        //对照选择时间
        mTemplate.setTopTimeSelect("放入时间：", "取出时间：");
        mResultValue.reset();
        mResultValue.addSlice(new Slice.Builder("最终结果:")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mResultValue.display();
        // The result title lists three outcomes on separate lines.
        mResult.setTitle("  符合\n不符合\n不可计");
        mTvTitle.setText("检测项目：");
    }

    @Override
    public int getRequestLayout() {
        // Returns -1 rather than a layout id, matching the empty onFindRequestView; the content
        // comes from getOtherLayout instead.
        return -1;
    }

    @Override
    public void onFindRequestView(View mRequestView) {

    }

    @Override
    public int getCheckResultLayout() {
        return -1;
    }

    @Override
    public void onFindResultView(View mRequestView) {

    }

    @Override
    protected int getOtherLayout() {
        // The single layout that onFindAllView binds against; every id looked up there must exist
        // in it.
        return R.layout.view_germ_1_bacterial_standard;
    }

    @Override
    public void setCanUseMachine() {

    }

    @Override
    public void setTitle(String title) {
        // For example, title "菌落总数" shows as "检测项目：菌落总数".
        mTvTitle.setText(String.format("检测项目：%s", title));
    }

    @Override
    public void setRequestTitle(String title) {
        // Reset first so the fixed label is not added again on each call. The result is the label
        // followed by the title as a second slice.
        mTestRequest.reset();
        mTestRequest.addSlice(new Slice.Builder("试验要求：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTestRequest.addSlice(new Slice.Builder(title)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTestRequest.display();
    }

    @Override
    public void setChooseMachineVisibly() {

    }

    @Override
    public void setChooseMachineGone() {

    }

    @Override
    public void showNotApplicable() {
        // Shows the result checkbox. Each toggle posts a CanInconformityEvent carrying the CAN
        // status when checked and the NOT status when unchecked.
        mResult.showCheckBox(true, (buttonView, isChecked) ->
                EventBus.getDefault().post(new CanInconformityEvent((isChecked ? CanInconformityAnnotation.CAN : CanInconformityAnnotation.NOT).status)));
    }

    @Override
    public void setContainerTitle(String title) {
        // Sets both the container heading and the detection-item line, which setTitle alone also
        // writes.
        mTitle.setTitleText(title);
        mTvTitle.setText(String.format("检测项目：%s", title));
    }

    @Override
    public void setCanInconformity(Integer canInconformity) {
        // canInconformity must be non-null, because comparing it with an int status unboxes it.
        // Only the CAN status checks the box; any other value unchecks it.
        mResult.setCheckBoxChecked(canInconformity == CanInconformityAnnotation.CAN.status);
    }
}
