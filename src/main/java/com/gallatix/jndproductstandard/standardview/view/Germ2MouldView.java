/*
 * Shows a read-only mould test standard form with spannable lines for the limit, the test
 * requirement, the culture temperature and the culture time, plus dilution inputs and a result
 * selector. onInitFinish loads content through requestOtherLayout; getOtherLayout names that
 * layout, and onFindAllView binds its widgets, disables them and writes label-only text.
 * setRequestData and setRemark store the mould_a, mould_b and mould_c values and the first remark
 * in fields shared with onRequestChange, which redraws three lines from them. Both setters
 * dereference the bound views, so onFindAllView must have run before either is called, or a
 * NullPointerException follows.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class Germ2MouldView extends BaseStandardView {

    private ContainerLayout mTitle;
    private SpannableTextView mProductQual;
    private SpannableTextView mTestRequest;
    private SpannableTextView mTemplateRequest;
    private SpannableTextView mTrainTime;
    /**
     * Culture template; its two time selectors get their labels in onFindAllView, and the whole
     * widget is disabled there.
     */
    private TestResultViewHorizontal mTemplate;
    private TextView mTvChooseDevice;
    private TextView mTvDeviceCode;
    private TextView mTvDeviceName;
    private SpannableTextView mDilution1;
    private SpannableTextView mDilution2;
    private SpannableTextView mDilution3;
    private XEditText mDilution1Input1;
    private XEditText mDilution1Input2;
    private XEditText mDilution2Input1;
    private XEditText mDilution2Input2;
    private XEditText mDilution3Input1;
    private XEditText mDilution3Input2;
    private XEditText mTestInput;
    private TextView mMean1;
    private TextView mMean2;
    private TextView mMean3;
    private TextView mMean4;
    private TextView mTotal;
    private SpannableTextView mResultValue;
    private CheckBox mCbNot;
    private ResultView mResult;
    private TextView mTvTitle;
    /**
     * Values taken from the mould_a, mould_b and mould_c request entries. They start empty, so a
     * redraw before any data arrives shows only labels and units.
     */
    private String mValue1 = "";
    private String mValue2 = "";
    private String mValue3 = "";
    /**
     * First remark line. It is appended directly after mValue1 on the limit line, with no
     * separator.
     */
    private String mRemark = "";

    public Germ2MouldView(Context context) {
        super(context);
    }

    public Germ2MouldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Germ2MouldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setRequestData(List<RequestBean> datas) {
        // A null or empty list keeps the earlier values, yet the redraw below still runs.
        if (!ListUtils.isNullOrEmpty(datas)) {
            for (RequestBean data : datas) {
                // Entries are matched by English name and other names are ignored; when a name
                // repeats, the last matching entry wins.
                if ("mould_a".equals(data.getEnglishName())) {
                    mValue1 = data.getValue();
                } else if ("mould_b".equals(data.getEnglishName())) {
                    mValue2 = data.getValue();
                } else if ("mould_c".equals(data.getEnglishName())) {
                    mValue3 = data.getValue();
                }
            }
        }
        onRequestChange();
    }

    @Override
    public void setRemark(List<String> datas) {
        // Only the first remark is kept. An empty or null list sets it back to empty, so an
        // earlier remark does not stay on the limit line.
        if (!ListUtils.isNullOrEmpty(datas)) {
            mRemark = datas.get(0);
        } else {
            mRemark = "";
        }
        onRequestChange();
    }

    /**
     * Rebuilds the limit, temperature and time lines from mValue1, mValue2, mValue3 and mRemark,
     * resetting each view before adding its slices. For example, with mValue1 "10", mRemark
     * "CFU/g", mValue2 "28" and mValue3 "72", the lines read 指标要求：≤10CFU/g, 培养温度：28±1℃ and
     * 培养时长：72h±2h.
     */
    private void onRequestChange() {
        mProductQual.reset();
        mProductQual.addSlice(new Slice.Builder("指标要求：≤")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mProductQual.addSlice(new Slice.Builder(mValue1 + mRemark)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mProductQual.display();
        mTemplateRequest.reset();
        // The value shares a slice with its label, and the tolerance unit goes in a second slice;
        // the time line below follows the same pattern.
        mTemplateRequest.addSlice(new Slice.Builder("培养温度：" + mValue2)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTemplateRequest.addSlice(new Slice.Builder("±1℃")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTemplateRequest.display();
        mTrainTime.reset();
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
        // Content comes only through requestOtherLayout here: the request and result layout hooks
        // below return -1, and their find-view hooks do nothing.
        requestOtherLayout();
    }

    @Override
    public int getRequestLayout() {
        return -1;
    }

    @Override
    public int getCheckResultLayout() {
        return -1;
    }

    @Override
    public void onFindRequestView(View view) {

    }

    @Override
    public void onFindResultView(View view) {

    }

    @Override
    protected int getOtherLayout() {
        // Single layout holding both the requirement and the result widgets; onFindAllView looks
        // up each of its ids.
        return R.layout.view_germ_2_mould_standard;
    }

    @Override
    protected void onFindAllView(View view) {
        // Each cast throws ClassCastException if the layout's widget type differs, and an id
        // missing from the layout leaves its field null.
        mTitle = (ContainerLayout) view.findViewById(R.id.title);
        mProductQual = (SpannableTextView) view.findViewById(R.id.product_qual);
        mTestRequest = (SpannableTextView) view.findViewById(R.id.test_request);
        mTemplateRequest = (SpannableTextView) view.findViewById(R.id.template_request);
        mTrainTime = (SpannableTextView) view.findViewById(R.id.train_time);
        mTemplate = (TestResultViewHorizontal) view.findViewById(R.id.template);
        mTvChooseDevice = (TextView) view.findViewById(R.id.tv_choose_device);
        mTvDeviceCode = (TextView) view.findViewById(R.id.tv_device_code);
        mTvDeviceName = (TextView) view.findViewById(R.id.tv_device_name);
        mDilution1 = (SpannableTextView) view.findViewById(R.id.dilution_1);
        mDilution2 = (SpannableTextView) view.findViewById(R.id.dilution_2);
        mDilution3 = (SpannableTextView) view.findViewById(R.id.dilution_3);
        mDilution1Input1 = (XEditText) view.findViewById(R.id.dilution_1_input1);
        mDilution1Input2 = (XEditText) view.findViewById(R.id.dilution_1_input2);
        mDilution2Input1 = (XEditText) view.findViewById(R.id.dilution_2_input1);
        mDilution2Input2 = (XEditText) view.findViewById(R.id.dilution_2_input2);
        mDilution3Input1 = (XEditText) view.findViewById(R.id.dilution_3_input1);
        mDilution3Input2 = (XEditText) view.findViewById(R.id.dilution_3_input2);
        mTestInput = (XEditText) view.findViewById(R.id.test_input);
        mMean1 = (TextView) view.findViewById(R.id.mean_1);
        mMean2 = (TextView) view.findViewById(R.id.mean_2);
        mMean3 = (TextView) view.findViewById(R.id.mean_3);
        mMean4 = (TextView) view.findViewById(R.id.mean_4);
        mTotal = (TextView) view.findViewById(R.id.total);
        mResultValue = (SpannableTextView) view.findViewById(R.id.result_value);
        mCbNot = (CheckBox) view.findViewById(R.id.cb_not);
        mResult = (ResultView) view.findViewById(R.id.result);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        // The form is display-only: the template, the device picker, all seven dilution and test
        // inputs, and the not-applicable checkbox are disabled, and the checkbox is cleared.
        mTemplate.setEnabled(false);
        mTvChooseDevice.setEnabled(false);
        // The picker also gets the skin's unselected round-button background, resolved through
        // SkinUtil.
        mTvChooseDevice.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), com.drarovia.resources.R.drawable.background_btn_round_unselect)));
        mDilution1Input1.setEnableds(false);
        mDilution1Input2.setEnableds(false);
        mDilution2Input1.setEnableds(false);
        mDilution2Input2.setEnableds(false);
        mDilution3Input1.setEnableds(false);
        mDilution3Input2.setEnableds(false);
        mTestInput.setEnableds(false);
        mCbNot.setChecked(false);
        mCbNot.setEnabled(false);


        // Label-only versions of the lines that onRequestChange and setRequestTitle rebuild later.
        // They stay on screen until request data, remarks or a request title arrive.
        mProductQual.reset();
        mProductQual.addSlice(new Slice.Builder("指标要求：≤")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mProductQual.display();
        mTestRequest.reset();
        mTestRequest.addSlice(new Slice.Builder("试验要求：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTestRequest.display();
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

        // Labels the template's put-in and take-out time selectors.
        mTemplate.setTopTimeSelect("放入时间：", "取出时间：");
        mResultValue.reset();
        mResultValue.addSlice(new Slice.Builder("最终结果:")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mResultValue.display();

        // Three result options on separate lines. The two leading spaces pad the two-character
        // first option against the three-character ones.
        mResult.setTitle("  符合\n不符合\n不可计");
        mTvTitle.setText("检测项目：");
    }

    @Override
    public void setResultData(List<ResultBean> datas) {

    }

    @Override
    public void setTitle(String title) {
        // Uses the same label format as setContainerTitle, but leaves the container header
        // unchanged.
        mTvTitle.setText(String.format("检测项目：%s", title));
    }

    @Override
    public void setRequestTitle(String title) {
        // Rebuilt from a reset view as the fixed label plus the given title; a title "X" yields
        // 试验要求：X.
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
    public void showNotApplicable() {
        // Shows the result checkbox, and each toggle posts a CanInconformityEvent on the default
        // EventBus. The event carries CAN status when the box is checked and NOT status when it is
        // cleared.
        mResult.showCheckBox(true, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBus.getDefault().post(new CanInconformityEvent(isChecked ? CanInconformityAnnotation.CAN.status : CanInconformityAnnotation.NOT.status));
            }
        });
    }


    @Override
    public void setCanUseMachine() {

    }

    @Override
    public void setChooseMachineVisibly() {

    }

    @Override
    public void setChooseMachineGone() {

    }

    @Override
    public void setContainerTitle(String title) {
        // Sets both the container header and the item label; a title "Mould" gives the label
        // 检测项目：Mould.
        mTitle.setTitleText(title);
        mTvTitle.setText(String.format("检测项目：%s", title));
    }

    @Override
    public void setCanInconformity(Integer conformity) {
        // Checks the box only when conformity matches CAN status; any other value clears it.
        mResult.setCheckBoxChecked(conformity == CanInconformityAnnotation.CAN.status);
    }
}
