/*
 * Shows a test-standard card whose inputs are all disabled: a project title, a quality requirement
 * line, a test requirement line and four incubation stages, each with a temperature line, a
 * duration line and a time/temperature selector, plus a result view. onFindAllView binds every
 * widget, disables the inputs and fills each label with its default text. After that,
 * setRequestData and setRemark store incoming values in fields, and both call onRequestChange,
 * which rebuilds the quality line and all eight stage lines from whatever the fields currently
 * hold. Stored values persist between calls, so a rebuild always shows the latest value received
 * for each key. The result view's check box reports its state by posting a CanInconformityEvent on
 * the default EventBus, and setCanInconformity sets that box from outside.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.event.CanInconformityEvent;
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
 * The setters below dereference the widget fields, so they need onFindAllView to have run first;
 * before that every widget field is null and any setter would throw NullPointerException.
 */
public class Germ3ColiformView extends BaseStandardView {
    private ContainerLayout mTitle;
    private SpannableTextView mProductQual;
    private SpannableTextView mTestRequest;
    private TextView mTvChooseDevice;
    private TextView mTvDeviceCode;
    private TextView mTvDeviceName;
    private SpannableTextView mSort1TrainTemplate;
    private SpannableTextView mSort1TrainTime;
    private TestResultViewHorizontal mSort1TemplateSelect;
    private SpannableTextView mSort2TrainTemplate;
    private SpannableTextView mSort2TrainTime;
    private TestResultViewHorizontal mSort2TemplateSelect;
    private SpannableTextView mSort3TrainTemplate;
    private SpannableTextView mSort3TrainTime;
    private TestResultViewHorizontal mSort3TemplateSelect;
    private SpannableTextView mSort4TrainTemplate;
    private SpannableTextView mSort4TrainTime;
    private TestResultViewHorizontal mSort4TemplateSelect;
    private CheckBox mCheckYin;
    private CheckBox mCheckYan;
    private ResultView mResult;
    /**
     * Text appended to the quality requirement line; it starts empty, so until setRemark runs the
     * line shows only its fixed prefix.
     */
    private String mRemark = "";
    /**
     * mValue1 to mValue8 hold the raw request values that onRequestChange appends to the stage
     * labels. They start as empty strings, so before any request data arrives a temperature line
     * reads just its label followed by its tolerance slice.
     */
    private String mValue1 = "";
    private String mValue2 = "";
    private String mValue3 = "";
    private String mValue4 = "";
    private String mValue5 = "";
    private String mValue6 = "";
    private String mValue7 = "";
    private String mValue8 = "";

    /**
     * Project-title label; setTitle and setContainerTitle both overwrite it with the fixed prefix
     * followed by the given title.
     */
    private TextView mTvTitle;


    /**
     * The three constructors only forward to BaseStandardView; widget setup happens later in
     * onFindAllView.
     */
    public Germ3ColiformView(Context context) {
        super(context);
    }

    public Germ3ColiformView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Germ3ColiformView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInitFinish() {
        requestOtherLayout();
    }

    @Override
    public void requestOtherLayout() {
        super.requestOtherLayout();
    }

    @Override
    protected void onFindAllView(View view) {
        mTitle = view.findViewById(R.id.title);
        mProductQual = view.findViewById(R.id.product_qual);
        mTestRequest = view.findViewById(R.id.test_request);
        mTvChooseDevice = view.findViewById(R.id.tv_choose_device);
        mTvDeviceCode = view.findViewById(R.id.tv_device_code);
        mTvDeviceName = view.findViewById(R.id.tv_device_name);
        mSort1TrainTemplate = view.findViewById(R.id.sort1_train_template);
        mSort1TrainTime = view.findViewById(R.id.sort1_train_time);
        mSort1TemplateSelect = view.findViewById(R.id.sort1_template_select);
        mSort2TrainTemplate = view.findViewById(R.id.sort2_train_template);
        mSort2TrainTime = view.findViewById(R.id.sort2_train_time);
        mSort2TemplateSelect = view.findViewById(R.id.sort2_template_select);
        mSort3TrainTemplate = view.findViewById(R.id.sort3_train_template);
        mSort3TrainTime = view.findViewById(R.id.sort3_train_time);
        mSort3TemplateSelect = view.findViewById(R.id.sort3_template_select);
        mSort4TrainTemplate = view.findViewById(R.id.sort4_train_template);
        mSort4TrainTime = view.findViewById(R.id.sort4_train_time);
        mSort4TemplateSelect = view.findViewById(R.id.sort4_template_select);
        mCheckYin = view.findViewById(R.id.check_yin);
        mCheckYan = view.findViewById(R.id.check_yan);
        mResult = view.findViewById(R.id.result);
        mTvTitle = view.findViewById(R.id.tv_title);

        // The four selectors, the choose-device button and both check boxes are disabled, so this
        // card only displays values and takes no input through them.
        mSort1TemplateSelect.setEnabled(false);
        mSort2TemplateSelect.setEnabled(false);
        mSort3TemplateSelect.setEnabled(false);
        mSort4TemplateSelect.setEnabled(false);
        mTvChooseDevice.setEnabled(false);
        // The disabled button also gets the round "unselect" background, resolved through SkinUtil
        // so the active skin can supply its own drawable.
        mTvChooseDevice.setBackground(ContextCompat.getDrawable(
                getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(),
                        com.drarovia.resources.R.drawable.background_btn_round_unselect)));
        mCheckYin.setEnabled(false);
        mCheckYan.setEnabled(false);

        // The prefix alone, with no project name yet; setTitle or setContainerTitle append the
        // name later.
        mTvTitle.setText("检测项目：");
        // Each SpannableTextView is rebuilt in the same order: reset clears old slices, addSlice
        // appends styled pieces, display renders them. Skipping reset would leave the earlier
        // slices in place and repeat the text.
        mProductQual.reset();
        // Each slice is 14 sp, converted to pixels by DisplayUtil.sp2px, and coloured with the
        // textColor resource as SkinUtil maps it for the current skin.
        mProductQual.addSlice(new Slice.Builder("指标要求：不应检出")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mProductQual.display();

        // Default test requirement text; setRequestTitle replaces it with the same prefix plus a
        // title.
        mTestRequest.reset();
        mTestRequest.addSlice(new Slice.Builder("试验要求：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTestRequest.display();


        // Stage 1 temperature line: a label slice, then a fixed tolerance slice. The stored
        // temperature value is inserted between them only in onRequestChange.
        mSort1TrainTemplate.reset();
        mSort1TrainTemplate.addSlice(new Slice.Builder("培养温度：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // Stages 1, 2 and 4 use a ±0.5℃ tolerance; stage 3 uses ±1℃.
        mSort1TrainTemplate.addSlice(new Slice.Builder("±0.5℃")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort1TrainTemplate.display();

        mSort1TrainTime.reset();
        mSort1TrainTime.addSlice(new Slice.Builder("培养时长：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort1TrainTime.addSlice(new Slice.Builder("h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort1TrainTime.display();

        // Sets the two time-picker captions and the actual-temperature caption on each stage's
        // selector; onRequestChange repeats these same calls on every rebuild.
        mSort1TemplateSelect.setTopTimeSelect("放入时间：","取出时间：");
        mSort1TemplateSelect.setTitleText("实际温度℃:");

        mSort2TrainTemplate.reset();
        mSort2TrainTemplate.addSlice(new Slice.Builder("培养温度：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort2TrainTemplate.addSlice(new Slice.Builder("±0.5℃")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort2TrainTemplate.display();

        mSort2TrainTime.reset();
        mSort2TrainTime.addSlice(new Slice.Builder("培养时长：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort2TrainTime.addSlice(new Slice.Builder("h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort2TrainTime.display();

        mSort2TemplateSelect.setTopTimeSelect("放入时间：","取出时间：");
        mSort2TemplateSelect.setTitleText("实际温度℃:");

        mSort3TrainTemplate.reset();
        mSort3TrainTemplate.addSlice(new Slice.Builder("培养温度：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // Stage 3 is the only stage with ±1℃; onRequestChange keeps the same tolerance for it.
        mSort3TrainTemplate.addSlice(new Slice.Builder("±1℃")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort3TrainTemplate.display();

        mSort3TrainTime.reset();
        mSort3TrainTime.addSlice(new Slice.Builder("培养时长：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort3TrainTime.addSlice(new Slice.Builder("h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort3TrainTime.display();

        mSort3TemplateSelect.setTopTimeSelect("放入时间：","取出时间：");
        mSort3TemplateSelect.setTitleText("实际温度℃:");

        mSort4TrainTemplate.reset();
        mSort4TrainTemplate.addSlice(new Slice.Builder("培养温度：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort4TrainTemplate.addSlice(new Slice.Builder("±0.5℃")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort4TrainTemplate.display();

        mSort4TrainTime.reset();
        mSort4TrainTime.addSlice(new Slice.Builder("培养时长：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort4TrainTime.addSlice(new Slice.Builder("h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort4TrainTime.display();

        mSort4TemplateSelect.setTopTimeSelect("放入时间：","取出时间：");
        mSort4TemplateSelect.setTitleText("实际温度℃:");


        // The newline splits the result title over two lines, and the leading spaces pad the
        // shorter first word.
        mResult.setTitle("  符合\n不符合");
    }

    @Override
    protected int getOtherLayout() {
        return R.layout.view_germ_3_coliform_standard;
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
    public void setTitle(String title) {

        mTvTitle.setText("检测项目："+title);

    }

    @Override
    public void setRequestTitle(String title) {

        mTestRequest.reset();
        mTestRequest.addSlice(new Slice.Builder("试验要求："+title)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTestRequest.display();

    }

    @Override
    public void showNotApplicable() {
        mResult.showCheckBox(true, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to CAN.status and unchecked to NOT.status; subscribers to
                // CanInconformityEvent on the default EventBus receive that status.
                EventBus.getDefault().post(new CanInconformityEvent(
                        isChecked ? CanInconformityAnnotation.CAN.status : CanInconformityAnnotation.NOT.status));
            }
        });
    }


    @Override
    public void setContainerTitle(String title) {
        mTitle.setTitleText(title);
        mTvTitle.setText(String.format("检测项目：%s", title));
    }

    @Override
    public void setCanInconformity(Integer canInconformity) {
        mResult.setCheckBoxChecked(canInconformity.intValue() == CanInconformityAnnotation.CAN.status);
    }


    @Override
    public void setRequestData(List<RequestBean> requestData) {
        // A null or empty list stores nothing, but the labels are still rebuilt below from the
        // values already held.
        if (!ListUtils.isNullOrEmpty(requestData)) {
            for (RequestBean requestBean : requestData) {
                // Each englishName coliform_a to coliform_h is matched to one field; any other name
                // (including a null name) is skipped. A repeated name overwrites its earlier value.
                // Odd fields (mValue1, 3, 5, 7) feed the temperatures of sorts 1 to 4, and even
                // fields (mValue2, 4, 6, 8) feed their durations.
                if ("coliform_a".equals(requestBean.getEnglishName())) {
                    mValue1 = requestBean.getValue();
                } else if ("coliform_b".equals(requestBean.getEnglishName())) {
                    mValue2 = requestBean.getValue();
                } else if ("coliform_c".equals(requestBean.getEnglishName())) {
                    mValue3 = requestBean.getValue();
                } else if ("coliform_d".equals(requestBean.getEnglishName())) {
                    mValue4 = requestBean.getValue();
                } else if ("coliform_e".equals(requestBean.getEnglishName())) {
                    mValue5 = requestBean.getValue();
                } else if ("coliform_f".equals(requestBean.getEnglishName())) {
                    mValue6 = requestBean.getValue();
                } else if ("coliform_g".equals(requestBean.getEnglishName())) {
                    mValue7 = requestBean.getValue();
                } else if ("coliform_h".equals(requestBean.getEnglishName())) {
                    mValue8 = requestBean.getValue();
                }
            }
        }
        // Rebuilds the labels after every call, so the new values appear at once.
        onRequestChange();
    }

    @Override
    public void setResultData(List<ResultBean> resultData) {

    }

    @Override
    public void setRemark(List<String> remark) {
        // A null or empty list clears the remark back to "", so the quality line falls back to its
        // bare prefix.
        if (!ListUtils.isNullOrEmpty(remark)) {
            mRemark = remark.get(0);
        } else {
            mRemark = "";
        }
        // Rebuilds every label, including the stage lines, even though only the remark changed.
        onRequestChange();
    }

    /**
     * Rebuilds the quality line and all four stages from mRemark and mValue1 to mValue8. It is
     * called from both setRequestData and setRemark, so it must not depend on which of them ran
     * last. Each label is fully reset and rebuilt instead of patched, which keeps repeated calls
     * from stacking slices.
     */
    private void onRequestChange() {

        mProductQual.reset();
        // The remark is appended directly after the fixed requirement text, with no separator.
        mProductQual.addSlice(new Slice.Builder("指标要求：不应检出" + mRemark)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mProductQual.display();

        mSort1TrainTemplate.reset();
        // Stage 1 temperature comes from mValue1 (key coliform_a). For example, with coliform_a
        // set to "36", the line renders "培养温度：36" followed by the "±0.5℃" slice. A null value
        // stored from a RequestBean is concatenated as "null".
        mSort1TrainTemplate.addSlice(new Slice.Builder("培养温度："+mValue1)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort1TrainTemplate.addSlice(new Slice.Builder("±0.5℃")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort1TrainTemplate.display();

        mSort1TrainTime.reset();
        // Stage 1 duration comes from mValue2 (key coliform_b). With coliform_b set to "48", the
        // line reads "培养时长：48" followed by the "h" slice.
        mSort1TrainTime.addSlice(new Slice.Builder("培养时长："+mValue2)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort1TrainTime.addSlice(new Slice.Builder("h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort1TrainTime.display();

        // Selector captions are reapplied on each rebuild and stay the same as those set in
        // onFindAllView.
        mSort1TemplateSelect.setTopTimeSelect("放入时间：","取出时间：");
        mSort1TemplateSelect.setTitleText("实际温度℃:");

        mSort2TrainTemplate.reset();
        // Stage 2 uses mValue3 for temperature and mValue4 for duration, with the same ±0.5℃
        // tolerance as stage 1.
        mSort2TrainTemplate.addSlice(new Slice.Builder("培养温度："+mValue3)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort2TrainTemplate.addSlice(new Slice.Builder("±0.5℃")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort2TrainTemplate.display();

        mSort2TrainTime.reset();
        mSort2TrainTime.addSlice(new Slice.Builder("培养时长："+mValue4)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort2TrainTime.addSlice(new Slice.Builder("h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort2TrainTime.display();

        mSort2TemplateSelect.setTopTimeSelect("放入时间：","取出时间：");
        mSort2TemplateSelect.setTitleText("实际温度℃:");

        mSort3TrainTemplate.reset();
        // Stage 3 uses mValue5 and mValue6, and keeps its ±1℃ tolerance.
        mSort3TrainTemplate.addSlice(new Slice.Builder("培养温度："+mValue5)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort3TrainTemplate.addSlice(new Slice.Builder("±1℃")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort3TrainTemplate.display();

        mSort3TrainTime.reset();
        mSort3TrainTime.addSlice(new Slice.Builder("培养时长："+mValue6)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort3TrainTime.addSlice(new Slice.Builder("h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort3TrainTime.display();

        mSort3TemplateSelect.setTopTimeSelect("放入时间：","取出时间：");
        mSort3TemplateSelect.setTitleText("实际温度℃:");

        mSort4TrainTemplate.reset();
        // Stage 4 uses mValue7 and mValue8 with ±0.5℃, completing the a-to-h key mapping.
        mSort4TrainTemplate.addSlice(new Slice.Builder("培养温度："+mValue7)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort4TrainTemplate.addSlice(new Slice.Builder("±0.5℃")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort4TrainTemplate.display();

        mSort4TrainTime.reset();
        mSort4TrainTime.addSlice(new Slice.Builder("培养时长："+mValue8)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort4TrainTime.addSlice(new Slice.Builder("h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort4TrainTime.display();

        mSort4TemplateSelect.setTopTimeSelect("放入时间：","取出时间：");
        mSort4TemplateSelect.setTitleText("实际温度℃:");
    }

    /**
     * Left empty; the choose-device button stays disabled as set in onFindAllView.
     */
    @Override
    public void setCanUseMachine() {

    }

    /**
     * Left empty; the choose-device button's visibility is not changed here.
     */
    @Override
    public void setChooseMachineGone() {

    }

    /**
     * Left empty, like setChooseMachineGone, so the button keeps whatever visibility the layout
     * gives it.
     */
    @Override
    public void setChooseMachineVisibly() {

    }
}
