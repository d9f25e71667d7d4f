/*
 * Edits one color-stability test record. The fragment reads a CellPassBean from its arguments,
 * builds one option checkbox per company item option and keeps a BlockSenseColorStability in mJoin
 * as the record the presenter saves. The presenter fills the form through setData, and it delivers
 * the irradiation start and end times through setTime. checkData turns both times plus the chosen
 * option's check tag into a judge, while the not-applicable checkbox overrides all of it.
 * getBundleExtras must run before onView, because onView and everything after it read mBean.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.CheckTagAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockSenseColorStability;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.ISense13ColorStabilityContract;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.presenter.Sense13ColorStabilityPresenterImpl;
import com.gallatix.jndproductstandard.util.TimeControl;

import java.math.BigDecimal;
import java.util.List;

public class Sense13ColorStabilityFragment extends JndFragment implements ISense13ColorStabilityContract.View {
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private LinearLayout mCheckBoxLayout;
    private ResultView mResult;
    private TestResultView mTime;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;

    private ISense13ColorStabilityContract.Presenter mPresenter;

    private CellPassBean mBean;
    /**
     * Start time as a numeric timestamp string, later read with Long.parseLong. An empty string
     * means no start time has been taken yet.
     */
    private String mPutTime;
    private String mGetTime;
    /**
     * Duration taken from the argument named sense_colour_stability_b. The reminder text labels it
     * in hours; it stays null if no argument has that name.
     */
    private BigDecimal mHour;
    private BlockSenseColorStability mJoin;
    /**
     * Result type of the selected option: null until an option is first touched, and 0 after that
     * option is unchecked.
     */
    private Integer mCheckTag;
    private String mCheckValue;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Sense13ColorStabilityPresenterImpl();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(() -> removeCurrentFragment());
    }

    @Override
    protected int onLayout() {
        return R.layout.sense_layout_color;
    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mCheckBoxLayout = view.findViewById(R.id.check_box_layout);
        mResult = view.findViewById(R.id.result);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // When the bean's show-save flag is 1, the save button is hidden and nothing on screen
        // calls mPresenter.save.
        if (mBean.getShowSave() == 1)
            mSave.setVisibility(View.GONE);
        mTime = view.findViewById(R.id.time);
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.bgColor)));
        // Starts a fresh record with judge 0 and no id; setData later copies in the id of any
        // stored record. Long.parseLong throws if the bean's data id is not numeric.
        mJoin = new BlockSenseColorStability();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // init must build the option checkboxes before the presenter is asked for data, because
        // setData finds the stored result by scanning those checkboxes.
        init();
        mPresenter.getData(mBean,mBean.getType(),false);
        initResultView();
    }

    private void initResultView(){
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        // The not-applicable checkbox is shown only when the bean's canInconformity equals CAN.
        mResult.showCheckBox(mBean.getCanInconformity()== CanInconformityAnnotation.CAN.status,(buttonView, isChecked) -> {
            if (isChecked) {
                reset();
                mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResult.setCheckBoxChecked(true);
                // Disabling every option and the time view stops anything else from changing the
                // judge while the record is not applicable.
                int count = mCheckBoxLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    mCheckBoxLayout.getChildAt(i).setEnabled(false);
                }
                mTime.setEnabled(false);
            } else {
                mResult.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                int count = mCheckBoxLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    mCheckBoxLayout.getChildAt(i).setEnabled(true);
                }
                mTime.setEnabled(true);

            }
        });
    }


    private void init() {

        mTime.setTopTimeSelect("照射开始时间：", "照射结束时间：");
        mTime.setChooseVisiblity(false);
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
        if (companyItemOptions != null) {
            for (int i = 0; i < companyItemOptions.size(); i++) {
                CompanyItemOption companyItemOption = companyItemOptions.get(i);
                CheckBox checkBox = new CheckBox(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The first option gets no top margin and each later one gets 15, so the gaps
                // appear only between options.
                if (i != 0) {
                    layoutParams.topMargin = 15;
                }
                layoutParams.leftMargin = 5;
                checkBox.setLayoutParams(layoutParams);
                checkBox.setTextColor(-1);
                checkBox.setButtonDrawable(null);
                checkBox.setCompoundDrawablePadding(10);
                checkBox.setBackgroundColor(ContextCompat.getColor(mCheckBoxLayout.getContext(),R.color.transparent));
                checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
                checkBox.setTextSize(15);
                checkBox.setPadding(15, 0, 0, 0);
                checkBox.setGravity(Gravity.CENTER_VERTICAL);
                checkBox.setText(companyItemOption.getResultValue());
                // Both tags are read back by the change listener and by setData, which matches a
                // stored result on tag_value.
                checkBox.setTag(R.id.tag_type, companyItemOption.getResultType());
                checkBox.setTag(R.id.tag_value, companyItemOption.getResultValue());
                checkBox.setTextColor(ContextCompat.getColor(mCheckBoxLayout.getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
                // Single choice: clear all options, then restore the state of the clicked one
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // CompoundButton does not re-run the listener of the button that is already
                    // broadcasting, so clearing and restoring buttonView does not recurse.
                    // Clearing another checked option does run that option's listener, which
                    // resets the judge and result before this listener records the new choice.
                    int childCount = mCheckBoxLayout.getChildCount();
                    Integer status = 0;
                    for (int j = 0; j < childCount; j++) {
                        View child = mCheckBoxLayout.getChildAt(j);
                        if (child instanceof CheckBox) {
                            ((CheckBox) child).setChecked(false);
                        }
                    }
                    buttonView.setChecked(isChecked);
                    if (isChecked) {
                        Integer tag = (Integer) buttonView.getTag(R.id.tag_type);
                        String value = (String) buttonView.getTag(R.id.tag_value);
                        mCheckTag = tag;
                        mCheckValue = value;
                        mJoin.setResult(value);
                    } else {
                        // Unchecking sets mCheckTag to 0 rather than null, so checkData takes its
                        // final branch unless 0 equals one of the check-tag statuses.
                        mJoin.setJudge(status);
                        mResult.setTitle("未定义");
                        mJoin.setResult("");
                        mCheckTag = status;
                        mCheckValue = "";
                    }
                    checkData();
                });
                mCheckBoxLayout.addView(checkBox);
            }
        }

        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        if (companyItemArguments != null) {
            for (int i = 0; i < companyItemArguments.size(); i++) {
                CompanyItemArgument argument = companyItemArguments.get(i);
                // Only the argument with this English name sets mHour. If several match, the last
                // one wins.
                if ("sense_colour_stability_b".equals(argument.getEnglishName())) {
                    mHour = argument.getValue();
                }
            }
        }
        // The duration is shown first, followed by the bean's argument remark when there is one.
        mSpannable.addSlice(new Slice.Builder(mHour + "")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannable.display();
        // Saves the current mJoin together with the raw start and end strings. The judge and
        // result have already been set by the listeners and by checkData.
        mSave.setOnClickListener(v -> mPresenter.save(mJoin, mPutTime, mGetTime));
        mRemade.setOnClickListener(v -> reset());
        mTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // Taking the start time again asks for confirmation when a start time already exists. The
        // presenter's answer arrives in setTime with type 1.
        mTime.getTv1().setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mPutTime)) {
                JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?",
                        dialog -> mPresenter.getTime(1));
            } else {
                mPresenter.getTime(1);
            }

        });
        mTime.getTv2().setOnClickListener(v -> {
            // An end time needs a start time, and TimeControl.canGetTime can also refuse it based
            // on the duration, the start time and the show-save flag.
            if (TextUtils.isEmpty(mPutTime)) {
                showMessage("请先获取放入时间", 1000);
                return;
            }
            if (!TimeControl.canGetTime(mHour, mPutTime,mBean.getShowSave()))
                return;
            if (!TextUtils.isEmpty(mGetTime)) {
                JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?",
                        dialog -> mPresenter.getTime(2));
            } else {
                mPresenter.getTime(2);
            }
        });
    }



    /**
     * Returns the form to an undecided state without touching the record id. Unchecking a checked
     * option also runs that option's listener, which sets mCheckTag to 0.
     */
    private void reset() {
        int childCount = mCheckBoxLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mCheckBoxLayout.getChildAt(i);
            if (child instanceof CheckBox) {
                ((CheckBox) child).setChecked(false);
            }
        }
        mResult.setTitle("未定义");
        mJoin.setJudge(0);
        mPutTime = "";
        mGetTime = "";
        mTime.setTopTimeSelect("照射开始时间：", "照射结束时间：");
        // The not-applicable checkbox is only unchecked when it is shown.
        if(mBean.getCanInconformity()== CanInconformityAnnotation.CAN.status){
            mResult.setCheckBoxChecked(false);
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockSenseColorStability blockBusinessTest) {
        // A stored CHECKING status is treated as undecided (0) before anything else reads the
        // judge.
        Integer status = blockBusinessTest.getJudge();
        if(status != null && blockBusinessTest.getJudge()== JudgeResultStatus.CHECKING.status){
            blockBusinessTest.setJudge(0);
        }
        mJoin.setId(blockBusinessTest.getId());
        Long putTime = blockBusinessTest.getBeginDate();
        // A null or zero timestamp counts as not taken, so the matching time string keeps its
        // current value.
        if (putTime != null && putTime != 0) {
            mTime.setTopContent("照射开始时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(putTime));
            mPutTime = putTime+"";
        }
        Long getTime = blockBusinessTest.getEndDate();
        if (getTime != null && getTime != 0) {
            mTime.setBottomContent("照射结束时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(getTime));
            mGetTime = getTime+"";
        }
        Integer judge = blockBusinessTest.getJudge();
        if (!TextUtils.isEmpty(blockBusinessTest.getResult())) {
            int count = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = mCheckBoxLayout.getChildAt(i);
                if (child instanceof CheckBox) {
                    String tag = (String) child.getTag(R.id.tag_value);
                    ((CheckBox) child).setChecked(tag.equals(blockBusinessTest.getResult()));
                }
            }
        }
        if (judge != null){
            if (judge == 0){
                mResult.setTitle("未定义");
            } else if (judge == JudgeResultStatus.QUALIFIED.status) {
                mResult.setTitle("符合");
                mJoin.setJudge(1);
            } else {
                mResult.setTitle("不符合");
                mJoin.setJudge(2);
            }
            mJoin.setJudge(blockBusinessTest.getJudge());
        }else {
            mJoin.setJudge(0);
            mResult.setTitle("未定义");
        }
        // A stored judge equal to NOT_APPLICABLE's ordinal also checks the not-applicable box.
        setJudgeIfNotApplicable(judge);
    }

    /**
     * Compares against the enum ordinal, which is the same value the not-applicable listener
     * writes into mJoin.
     */
    private void setJudgeIfNotApplicable(Integer status) {
        if (status != null && status == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResult.setCheckBoxChecked(true);
        }
    }

    @Override
    public void showDialog() {
        // When the callback returns true, the data is uploaded. Otherwise the form is reset before
        // the presenter overwrites the local data.
        JNDDialogUtils.showCoverDialog(getContext(), b -> {
            if (b) {
                mPresenter.uploadData();
            } else {
                reset();
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void setTime(String time, int type) {
        // Type 1 is the start time, and any other type is treated as the end time.
        if (type == 1) {
            mTime.setTopContent("照射开始时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mPutTime = time;
            // A new start time makes the old end time invalid, so the end label and mGetTime are
            // cleared.
            mTime.resetBottomContent("照射结束时间：");
            mGetTime = "";
            // With a duration known, the user is offered a reminder, and confirming schedules a
            // presenter mission in minutes. For example, 1.5 hours times 60 gives 90.0 minutes.
            if (mHour != null) {
                String content = mBean.getName()+"检验,时长"+mHour+"h,时间已到,请前往处理。";
                BigDecimal minuteInt = mHour.multiply(new BigDecimal(60));
                RecheckDialog.showDialog(getContext(), mHour + "", mBean.getRemindName(),content
                        ,mBean.getShowSave(), new Action2<Boolean, String, String>() {
                    @Override
                    public void call(Boolean aBoolean, String s, String s1) {
                        if (aBoolean)
                            mPresenter.setMission(mBean.getDataId(),s,s1,"sense_13_color_stability",minuteInt);
                    }
                });
            }
        } else {
            mTime.setBottomContent("照射结束时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mGetTime = time;
        }
        // Rechecks the judge after every time change; with only one time set, it falls back to
        // undefined.
        checkData();
    }

    /**
     * Derives the judge only when both times exist. For example, with both times taken and an
     * option tagged COMPATIBLE selected, the title becomes 符合, the judge 1 and the result that
     * option's value.
     */
    private void checkData() {
        if (TextUtils.isEmpty(mGetTime) || TextUtils.isEmpty(mPutTime)) {
            mResult.setTitle("未定义");
            mJoin.setJudge(0);
        } else {
            if (mCheckTag != null && mCheckTag == CheckTagAnnotation.COMPATIBLE.status) {
                mResult.setTitle("符合");
                mJoin.setJudge(1);
                mJoin.setResult(mCheckValue);
            } else if (mCheckTag != null && mCheckTag == CheckTagAnnotation.INCOMPATIBLE.status) {
                mResult.setTitle("不符合");
                mJoin.setJudge(2);
                mJoin.setResult(mCheckValue);
            }  else {
                mJoin.setJudge(0);
                mResult.setTitle("未定义");
                mJoin.setResult("");
            }
        }
    }
}
