/*
 * Shows and edits one mould-and-yeast count record. It reads the item's limit, culture temperature
 * and culture duration from the CellPassBean it is given, takes paired counts for three dilutions
 * and a single blank count, and derives a total, a final result in scientific notation and a
 * pass/fail judgement. The fragment listens to all seven input boxes, and setTime also calls
 * afterTextChanged. That method rebuilds every derived value from the current box text. Each run
 * writes counts, averages, result and judge into the shared BlockGermMould mJoin built in onView.
 * getData hands the bean to the presenter, setData fills the screen from a stored record, and
 * showDialog lets the user choose between uploading and covering local data.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockGermMould;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TestResultViewHorizontal;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.germstrategy.GermContext;
import com.gallatix.jndproductstandard.cell.germstrategy.bean.GermBean;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IGerm2MouldDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Germ2MouldDetailPresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Only afterTextChanged of the TextWatcher callbacks does any work; the other two are empty.
 */
public class Germ2MouldDetailFragment extends JndFragment implements IGerm2MouldDetailContract.View, TextWatcher {

    private IGerm2MouldDetailContract.Presenter mPresenter;
    private TitleBarView mTitleBar;
    private ContainerLayout mTitle;
    private SpannableTextView mProductQual;
    private SpannableTextView mTestRequest;
    private SpannableTextView mTemplateRequest;
    private SpannableTextView mTrainTime;
    private TestResultViewHorizontal mTemplate;
    private TextView mTvChooseDevice, mTvDeviceCode, mTvDeviceName;
    private SpannableTextView mDilution1, mDilution2, mDilution3;
    private XEditText mDilution1Input1, mDilution1Input2, mDilution2Input1;
    private XEditText mDilution2Input2, mDilution3Input1, mDilution3Input2;
    private XEditText mTestInput;
    private TextView mMean1, mMean2, mMean3, mMean4;
    private TextView mTotal;
    private SpannableTextView mResultValue;
    private SpannableTextView mResult;
    private Integer mMeanValue1, mMeanValue2, mMeanValue3, mMeanValue4;
    /**
     * Record passed in under "cell_pass_bean"; onView, init and every later method read it, so it
     * must be set before the view is built.
     */
    private CellPassBean mBean;
    /**
     * Last text read from each dilution box. afterTextChanged replaces a value only when the box
     * returns non-null text, so otherwise the previous value is reused.
     */
    private String mDilution1Text1;
    private String mDilution1Text2;
    private String mDilution2Text1;
    private String mDilution2Text2;
    private String mDilution3Text1;
    private String mDilution3Text2;
    private String mTestText;
    /**
     * Record being edited. In this class its judge is 0 for undecided, 1 for 合格, 2 for 不合格 and 4
     * for 不可计.
     */
    private BlockGermMould mJoin;
    /**
     * Instrument code and name lists from the loaded record. mCode stays null until setData runs
     * and is what MachineCheckUtil checks before any judgement.
     */
    private String mCode, mName;
    /**
     * Limit, culture temperature and culture duration, taken from the bean's arguments in
     * initTestPro; each stays null when no matching argument exists.
     */
    private BigDecimal mMax, mTemp, mTimeLine;
    private BigDecimal mTotalGerm;
    private BigDecimal mResultGerm;
    /**
     * Put-in and take-out times as numeric timestamp strings; an empty or null value means that
     * time has not been set, which blocks the judgement.
     */
    private String mPutTime, mGetTime;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Germ2MouldDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录详情");
        // The back button only removes this fragment and saves nothing.
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_germ_1_bacterial_detail;
    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mProductQual = view.findViewById(R.id.product_qual);
        mTestRequest = view.findViewById(R.id.test_request);
        mTemplateRequest = view.findViewById(R.id.template_request);
        mTrainTime = view.findViewById(R.id.train_time);
        mTemplate = view.findViewById(R.id.template);
        mTvChooseDevice = view.findViewById(R.id.tv_choose_device);
        mTvDeviceCode = view.findViewById(R.id.tv_device_code);
        mTvDeviceName = view.findViewById(R.id.tv_device_name);
        mDilution1 = view.findViewById(R.id.dilution_1);
        mDilution2 = view.findViewById(R.id.dilution_2);
        mDilution3 = view.findViewById(R.id.dilution_3);
        mDilution1Input1 = view.findViewById(R.id.dilution_1_input1);
        mDilution1Input2 = view.findViewById(R.id.dilution_1_input2);
        mDilution2Input1 = view.findViewById(R.id.dilution_2_input1);
        mDilution2Input2 = view.findViewById(R.id.dilution_2_input2);
        mDilution3Input1 = view.findViewById(R.id.dilution_3_input1);
        mDilution3Input2 = view.findViewById(R.id.dilution_3_input2);
        mTestInput = view.findViewById(R.id.test_input);
        mMean1 = view.findViewById(R.id.mean_1);
        mMean2 = view.findViewById(R.id.mean_2);
        mMean3 = view.findViewById(R.id.mean_3);
        mMean4 = view.findViewById(R.id.mean_4);
        mTotal = view.findViewById(R.id.total);
        mResultValue = view.findViewById(R.id.result_value);
        mResult = view.findViewById(R.id.result);
        // The result line gets the skin's bgColor background, resolved through SkinUtil like every
        // other colour here.
        mResult.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // A fresh record starts undecided (judge 0) and tied to the bean's data id, type and item;
        // the id stays null until setData copies the stored one.
        mJoin = new BlockGermMould();
        mJoin.setJudge(0);
        // The bean's data id must be a numeric string, or Long.parseLong throws and the view is
        // never finished.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        init();
    }

    /**
     * initTestPro must run before initTemplateAndDevice, because the latter passes mTemp, which
     * only initTestPro assigns. Watchers are attached last, after all labels are built.
     */
    private void init() {
        initTestPro();
        initTemplateAndDevice();
        initDilution();
        initXEditText();
        mTitle.setTitleText(mBean.getName());
    }

    private void initXEditText() {
        // The fragment is the single watcher for all seven boxes, so any edit in any box
        // recomputes every dilution, the total and the judgement.
        mDilution1Input1.addTextChangedListener(this);
        mDilution1Input2.addTextChangedListener(this);
        mDilution2Input1.addTextChangedListener(this);
        mDilution2Input2.addTextChangedListener(this);
        mDilution3Input1.addTextChangedListener(this);
        mDilution3Input2.addTextChangedListener(this);
        mTestInput.addTextChangedListener(this);
    }


    private void initDilution() {
        // Each dilution label is "10" plus a superscript exponent, giving 10⁻¹, 10⁻² and 10⁻³ for
        // the three rows.
        mDilution1.addSlice(new Slice.Builder("10").textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).
                build());
        mDilution1.addSlice(new Slice.Builder("-1").textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).
                superscript().
                build());
        mDilution1.display();
        mDilution2.addSlice(new Slice.Builder("10").textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).
                build());
        mDilution2.addSlice(new Slice.Builder("-2").textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).
                superscript().
                build());
        mDilution2.display();
        mDilution3.addSlice(new Slice.Builder("10").textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).
                build());
        mDilution3.addSlice(new Slice.Builder("-3").textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).
                superscript().
                build());
        mDilution3.display();
    }

    private void initTemplateAndDevice() {

        // Both device fields read 未选 until setData replaces them with the record's lists or "-".
        mTvDeviceCode.setText("未选");
        mTvDeviceName.setText("未选");

        mTemplate.setTopTimeSelect("放入时间：", "取出时间：");
        mTemplate.setTitleText("实际温度℃:");
        // Gets the same mTemp shown in the requirement text and the same 2 as its "±2℃" suffix;
        // mTemp is null if no "mould_b" argument was found.
        mTemplate.initTemperature(mTemp, new BigDecimal(2));
        mTemplate.getTv2().setVisibility(View.GONE);
        mTemplate.getTv1().setVisibility(View.GONE);
        mTemplate.setChooseEnabled(false);

    }

    private void initTestPro() {
        // Sorts arguments by English name: "mould_a" is the limit, "mould_b" the temperature, and
        // anything else becomes the duration. With several unmatched arguments the last one wins.
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument item = companyItemArguments.get(i);
            if ("mould_a".equals(item.getEnglishName())) {
                mMax = item.getValue();
            } else if ("mould_b".equals(item.getEnglishName())) {
                mTemp = item.getValue();
            } else {
                mTimeLine = item.getValue();
            }
        }

        mTestRequest.addSlice(new Slice.Builder("试验要求：").
                textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).
                build());
        mTestRequest.addSlice(new Slice.Builder(mBean.getTestTitle()).
                textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor))).
                build());
        mTestRequest.display();

        // Tapping the requirement line opens TestRequirementFragment, passing the bean's request
        // id under Constant.ID.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });

        mProductQual.addSlice(new Slice.Builder("指标要求：≤")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());

        // String concatenation with a null limit displays the text "null", so an item without
        // "mould_a" shows "≤null".
        mProductQual.addSlice(new Slice.Builder(mMax + "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());

        List<String> remarkList = mBean.getArgumentRemarkList();
        // Only the first remark is appended after the limit; further entries are ignored.
        if (remarkList != null && remarkList.size() > 0) {
            mProductQual.addSlice(new Slice.Builder(remarkList.get(0))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mProductQual.display();

        mTemplateRequest.addSlice(new Slice.Builder("培养温度：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());

        // Built as "培养温度：" + mTemp + "±2℃", so a temperature of 28 reads "培养温度：28±2℃".
        mTemplateRequest.addSlice(new Slice.Builder(mTemp + "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());

        mTemplateRequest.addSlice(new Slice.Builder("±2℃")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());

        mTemplateRequest.display();

        mTrainTime.addSlice(new Slice.Builder("培养时长：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());

        // Duration followed by "d", so a duration of 5 reads "培养时长：5d".
        mTrainTime.addSlice(new Slice.Builder("" + mTimeLine)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());

        mTrainTime.addSlice(new Slice.Builder("d")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTrainTime.display();

        // Reset first so the label holds only "最终结果:" until afterTextChanged computes a value.
        mResultValue.reset();
        mResultValue.addSlice(new Slice.Builder("最终结果:")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mResultValue.display();
    }

    @Override
    public void setTime(String time, int type) {
        // Type 1 sets the put-in time; any other type sets the take-out time. time must be a
        // numeric string for Long.parseLong.
        if (type == 1) {
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mPutTime = time;
            // A new put-in time clears the take-out label and mGetTime, so the judgement stays 未定义
            // until a take-out time is chosen again.
            mTemplate.resetBottomContent("取出时间：");
            mGetTime = "";
            String chooseData = mTemplate.getChooseData();
            // The reminder text uses the temperature chosen at this moment and the configured
            // duration.
            String content = mBean.getName() + "检验,温度" + chooseData
                    + ",时长" + mTimeLine + "d,时间已到,请前往处理。";
            // The reminder offset is the culture length in minutes: 5 days gives 5 × 60 × 24 = 7200.
            // An item without a duration argument offers no reminder.
            if (mTimeLine != null) {
                BigDecimal remindDate = mTimeLine.multiply(new BigDecimal(60)).multiply(new BigDecimal(24));
                // The dialog shows the duration. Only a positive answer registers a mission under
                // "germ_2_mould" with the minute offset; a negative answer does nothing.
                RecheckDialog.showDialog(getContext(), mTimeLine + "", "检验项提醒任务", content, mBean.getShowSave(), new Action2<Boolean, String, String>() {
                    @Override
                    public void call(Boolean result, String title, String remark) {
                        if (result) {
                            mPresenter.setMission(mBean.getDataId(), title, remark, "germ_2_mould", remindDate);
                        }
                    }
                });
            }
        } else {
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mGetTime = time;
        }
        // afterTextChanged ignores its argument and reads every box itself, so passing null just
        // forces a recompute that takes the new time into account.
        afterTextChanged(null);
    }

    @Override
    public void showDialog() {
        // A positive answer uploads; any other answer keeps the local data through coverLocalData.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean cover) {
                if (cover) {
                    mPresenter.uploadData();
                } else {
                    mPresenter.coverLocalData();
                }
            }
        });
    }

    /**
     * Copies a stored record onto the screen. The id goes to mJoin, the devices, temperature and
     * times go to the template, the counts go into the boxes and the averages into the mean
     * fields. It then overrides the result line for 不可计 and 不适用 records.
     */
    @Override
    public void setData(BlockGermMould blockGermMould) {
        mJoin.setId(blockGermMould.getId());
        mCode = blockGermMould.getInstrumentCodeList();
        mName = blockGermMould.getInstrumentNameList();
        // An empty or null code shows "-" for both code and name, whatever the name holds.
        if (!TextUtils.isEmpty(mCode)) {
            mTvDeviceCode.setText(mCode);
            mTvDeviceName.setText(mName);
        } else {
            mTvDeviceCode.setText("-");
            mTvDeviceName.setText("-");
        }
        BigDecimal temperature = blockGermMould.getTemperature();
        if (temperature != null) {
            // The temperature is shown only when stored; otherwise the template keeps its initial
            // state.
            mTemplate.setChooseText(MathUtil.stripTrailingZerosToBigDecimalByNull(temperature) + "");
        }
        Long beginDate = blockGermMould.getBeginDate();
        Long endDate = blockGermMould.getEndDate();
        if (beginDate != null) {
            // Stored as strings so that afterTextChanged checks them the same way as times set
            // through setTime.
            mPutTime = beginDate + "";
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(beginDate));
        }
        if (endDate != null) {
            mGetTime = endDate + "";
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(endDate));
        }
        //第一稀释度
        Integer aOneValue = blockGermMould.getaOneValue();
        Integer aTwoValue = blockGermMould.getaTwoValue();
        Integer aAverageValue = blockGermMould.getaAverageValue();
        if (aOneValue != null) {
            // Counts go into the boxes, while the stored average goes straight to the mean field;
            // afterTextChanged replaces that average with one computed from the boxes whenever it
            // runs.
            mDilution1Input1.setText(String.valueOf(aOneValue));
        }
        if (aTwoValue != null) {
            mDilution1Input2.setText(String.valueOf(aTwoValue));
        }
        if (aAverageValue != null) {
            mMean1.setText(String.valueOf(aAverageValue));
        }

        //第二稀释度
        Integer bOneValue = blockGermMould.getbOneValue();
        Integer bTwoValue = blockGermMould.getbTwoValue();
        Integer bAverageValue = blockGermMould.getbAverageValue();
        if (bOneValue != null) {
            mDilution2Input1.setText(String.valueOf(bOneValue));
        }
        if (bTwoValue != null) {
            mDilution2Input2.setText(String.valueOf(bTwoValue));
        }
        if (bAverageValue != null) {
            mMean2.setText(String.valueOf(bAverageValue));
        }

        //第三稀释度
        Integer cOneValue = blockGermMould.getcOneValue();
        Integer cTwoValue = blockGermMould.getcTwoValue();
        Integer cAverageValue = blockGermMould.getcAverageValue();
        if (cOneValue != null) {
            mDilution3Input1.setText(String.valueOf(cOneValue));
        }
        if (cTwoValue != null) {
            mDilution3Input2.setText(String.valueOf(cTwoValue));
        }
        if (cAverageValue != null) {
            mMean3.setText(String.valueOf(cAverageValue));
        }

        //空白
        Integer blankValue = blockGermMould.getBlankValue();
        Integer blankAverageValue = blockGermMould.getBlankAverageValue();
        if (blankAverageValue != null) {
            mMean4.setText(String.valueOf(blankAverageValue));
        }
        // The blank has one count. Its stored average fills mMean4 first, and the blank box is
        // then set from blankValue.
        if (blankValue != null) {
            mTestInput.setText(String.valueOf(blankValue));
        }
        Integer judge = blockGermMould.getJudge();
        // A 不可计 record sets mJoin's judge to 4, clears its result and replaces times and
        // temperature with "-", with the verdict in yellow.
        if (judge.intValue() == JudgeResultStatus.NOT_COUNTED.status) {
            mJoin.setJudge(4);
            mJoin.setResult("");
            mJoin.setResultValue(null);
            mResult.reset();
            mTemplate.setBottomContent("取出时间：", "-");
            mTemplate.setTopContent("放入时间：", "-");
            mTemplate.setChooseText("-");
            mResult.addSlice(new Slice.Builder("结果判定:")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.addSlice(new Slice.Builder("不可计")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                    .build());
            mResult.display();
        } else if (judge.intValue() == JudgeResultStatus.NOT_APPLICABLE.status) {
            mResult.reset();
            mResult.addSlice(new Slice.Builder("结果判定:")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.addSlice(new Slice.Builder("不适用")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.display();
        }
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Copies every box into its text field first, so the calculations below work from one
        // snapshot of all seven inputs.
        Editable dilution1Input1Text = mDilution1Input1.getText();
        if (dilution1Input1Text != null) {
            mDilution1Text1 = dilution1Input1Text.toString();
        }

        Editable dilution1Input2Text = mDilution1Input2.getText();
        if (dilution1Input2Text != null) {
            mDilution1Text2 = dilution1Input2Text.toString();
        }

        Editable dilution2Input1Text = mDilution2Input1.getText();
        if (dilution2Input1Text != null) {
            mDilution2Text1 = dilution2Input1Text.toString();
        }

        Editable dilution2Input2Text = mDilution2Input2.getText();
        if (dilution2Input2Text != null) {
            mDilution2Text2 = dilution2Input2Text.toString();
        }

        Editable dilution3Input1Text = mDilution3Input1.getText();
        if (dilution3Input1Text != null) {
            mDilution3Text1 = dilution3Input1Text.toString();
        }

        Editable dilution3Input2Text = mDilution3Input2.getText();
        if (dilution3Input2Text != null) {
            mDilution3Text2 = dilution3Input2Text.toString();
        }

        Editable testInputText = mTestInput.getText();
        if (testInputText != null) {
            mTestText = testInputText.toString();
        }

        // The mean of a pair is truncated toward zero, for example 13 and 14 give 27/2 = 13. When
        // either box is empty, the average is cleared on mJoin and each plate value follows its box.
        if (!TextUtils.isEmpty(mDilution1Text1) && !TextUtils.isEmpty(mDilution1Text2)) {
            // Any non-empty box is parsed with new BigDecimal, so it must hold a plain number;
            // intValue then drops any fraction.
            BigDecimal a = new BigDecimal(mDilution1Text1);
            BigDecimal b = new BigDecimal(mDilution1Text2);
            BigDecimal divide = a.add(b).divide(new BigDecimal(2), 0, RoundingMode.DOWN);
            mMean1.setText(String.format("%s", divide));
            mJoin.setaAverageValue(divide.intValue());
            mJoin.setaOneValue(a.intValue());
            mJoin.setaTwoValue(b.intValue());
            mMeanValue1 = divide.intValue();
        } else {
            mMean1.setText("");
            mJoin.setaAverageValue(null);
            mJoin.setaOneValue(TextUtils.isEmpty(mDilution1Text1) ? null : new BigDecimal(mDilution1Text1).intValue());
            mJoin.setaTwoValue(TextUtils.isEmpty(mDilution1Text2) ? null : new BigDecimal(mDilution1Text2).intValue());
            mMeanValue1 = null;
        }

        // Second dilution, same pairing rule, writing the b fields of mJoin and mMean2.
        if (!TextUtils.isEmpty(mDilution2Text1) && !TextUtils.isEmpty(mDilution2Text2)) {
            BigDecimal a = new BigDecimal(mDilution2Text1);
            BigDecimal b = new BigDecimal(mDilution2Text2);
            BigDecimal divide = a.add(b).divide(new BigDecimal(2), 0, RoundingMode.DOWN);
            mMean2.setText(String.format("%s", divide));
            mJoin.setbAverageValue(divide.intValue());
            mJoin.setbOneValue(a.intValue());
            mJoin.setbTwoValue(b.intValue());
            mMeanValue2 = divide.intValue();
        } else {
            mMean2.setText("");
            mJoin.setbAverageValue(null);
            mJoin.setbOneValue(TextUtils.isEmpty(mDilution2Text1) ? null : new BigDecimal(mDilution2Text1).intValue());
            mJoin.setbTwoValue(TextUtils.isEmpty(mDilution2Text2) ? null : new BigDecimal(mDilution2Text2).intValue());
            mMeanValue2 = null;
        }

        // Third dilution, same pairing rule, writing the c fields of mJoin and mMean3.
        if (!TextUtils.isEmpty(mDilution3Text1) && !TextUtils.isEmpty(mDilution3Text2)) {
            BigDecimal a = new BigDecimal(mDilution3Text1);
            BigDecimal b = new BigDecimal(mDilution3Text2);
            BigDecimal divide = a.add(b).divide(new BigDecimal(2), 0, RoundingMode.DOWN);
            mMean3.setText(String.format("%s", divide));
            mJoin.setcAverageValue(divide.intValue());
            mJoin.setcOneValue(a.intValue());
            mJoin.setcTwoValue(b.intValue());
            mMeanValue3 = divide.intValue();
        } else {
            mMean3.setText("");
            mJoin.setcAverageValue(null);
            mJoin.setcOneValue(TextUtils.isEmpty(mDilution3Text1) ? null : new BigDecimal(mDilution3Text1).intValue());
            mJoin.setcTwoValue(TextUtils.isEmpty(mDilution3Text2) ? null : new BigDecimal(mDilution3Text2).intValue());
            mMeanValue3 = null;
        }

        // The blank is not averaged. A count of 3 is shown as 3 in mMean4 and stored as both blank
        // value and blank average.
        if (!TextUtils.isEmpty(mTestText)) {
            BigDecimal b = new BigDecimal(mTestText);
            mMean4.setText(String.format("%s", b));
            mJoin.setBlankAverageValue(b.intValue());
            mJoin.setBlankValue(b.intValue());
            mMeanValue4 = b.intValue();
        } else {
            mMean4.setText("");
            mJoin.setBlankAverageValue(null);
            mJoin.setBlankValue(null);
            mMeanValue4 = null;
        }


        // Read back from the mean fields, which are empty exactly when a pair is incomplete or the
        // blank is empty. The check below therefore needs all four to be complete.
        String first = mMean1.getText().toString();
        String next = mMean2.getText().toString();
        String third = mMean3.getText().toString();
        String blank = mMean4.getText().toString();


        // With any mean missing, the result is 未定义, the total label shows only its caption, and
        // mJoin is reset to no result and judge 0 before returning.
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(next) ||
                TextUtils.isEmpty(third) || TextUtils.isEmpty(blank)) {
            mResult.reset();
            mResult.addSlice(new Slice.Builder("结果判定:")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.addSlice(new Slice.Builder("未定义")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.display();
            mTotal.setText("霉菌和酵母菌总数(cfu/g或cfu/ml):");

            mResultValue.reset();
            mResultValue.addSlice(new Slice.Builder("最终结果:")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResultValue.display();
            mJoin.setResult("");
            mJoin.setResultValue(null);
            mJoin.setJudge(0);
            mTotalGerm = null;
            mResultGerm = null;
            return;
        }

        // The three dilutions are labelled "10", "100" and "1000", each with its mean and the
        // fixed strings "5" and "50". GermContext combines them into the total.
        GermBean dilution10 = new GermBean();
        GermBean dilution100 = new GermBean();
        GermBean dilution1000 = new GermBean();
        dilution10.setDilution("10");
        dilution10.setValue(first, "5", "50");
        dilution100.setDilution("100");
        dilution100.setValue(next, "5", "50");
        dilution1000.setDilution("1000");
        dilution1000.setValue(third, "5", "50");

        GermContext germContext = new GermContext(dilution10, dilution100, dilution1000);
        BigDecimal total = germContext.getTotalGerm();

        // -1 is GermContext's marker for an abnormal count. The result, judge and both cached
        // totals are cleared before returning, as for missing values.
        if (total.compareTo(new BigDecimal(-1)) == 0) {
            //不正常
            mTotal.setText("菌落总数(cfu/g或cfu/ml):不正常");

            mResult.reset();
            mResult.addSlice(new Slice.Builder("结果判定:")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.addSlice(new Slice.Builder("不正常")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.display();

            mResultValue.reset();
            mResultValue.addSlice(new Slice.Builder("最终结果:不正常")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResultValue.display();
            mJoin.setResult("");
            mJoin.setResultValue(null);
            mJoin.setJudge(0);
            mTotalGerm = null;
            mResultGerm = null;
            return;
        }

        // A valid total, zero included, is shown as-is in the total label before the final result
        // is formatted.
        mTotal.setText("菌落总数(cfu/g或cfu/ml):" + total);
        // A total of exactly zero is reported as "<10" rather than in scientific notation.
        if (total.compareTo(new BigDecimal(0)) == 0) {
            mResultValue.reset();
            mResultValue.addSlice(new Slice.Builder("最终结果:<10")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResultValue.display();
        } else {
            // Writes the total as a mantissa times a power of ten. count is the string length
            // minus one, or 0 for a one-character string. When s is "12345", count is 4, b is
            // 10000, and 1.2345 rounds HALF_UP to 1.2, giving 1.2x10⁴.
            String s = MathUtil.stripTrailingToString(total);
            int length = s.length();
            int count = length >= 2 ? length - 1 : 0;
            //10的count次方
            BigDecimal b = new BigDecimal("1");
            // Builds b = 10^count by repeated multiplication; for count 0 it stays 1, so a total
            // of 7 shows as 7.0x10⁰.
            for (int i = 0; i < count; i++) {
                b = b.multiply(new BigDecimal("10"));
            }
            BigDecimal divide = new BigDecimal(s).divide(b, 1, RoundingMode.HALF_UP);
            // A mantissa that rounds up to 10, as 995 does, moves on to the next power of ten.
            if (divide.compareTo(new BigDecimal(10)) >= 0) {
                divide = divide.divide(new BigDecimal(10), 1, RoundingMode.HALF_UP);
                count++;
            }
            mResultValue.reset();
            mResultValue.addSlice(new Slice.Builder("最终结果:")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());

            // The mantissa and "x10" share one slice, and the exponent follows as a separate
            // superscript slice.
            mResultValue.addSlice(new Slice.Builder(divide + "x10")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());

            mResultValue.addSlice(new Slice.Builder(count + "")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .superscript()
                    .build());
            mResultValue.display();
        }
        mTotalGerm = total;
        mResultGerm = total;

        // A judgement is made only when the MachineCheckUtil check passes for mCode and a
        // temperature, a put-in time and a take-out time are all present.
        if (MachineCheckUtil.isMachineMust(mCode) && !TextUtils.isEmpty(mTemplate.getChooseData())
                && !TextUtils.isEmpty(mPutTime) && !TextUtils.isEmpty(mGetTime)) {
            //均选了
            if (BigDecimalCompareUtils.compareBigDecimalByLess(total, mMax)) {
                if (!BigDecimalCompareUtils.isNotZero(blank)) {
                    mJoin.setJudge(1);
                    // The result keeps the total's full text, while resultValue takes
                    // total.intValue(), which drops any fraction.
                    mJoin.setResult(total + "");
                    mJoin.setResultValue(total.intValue());
                    mResult.reset();
                    mResult.addSlice(new Slice.Builder("结果判定:")
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());
                    mResult.addSlice(new Slice.Builder("合格")
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen)))
                            .build());
                    mResult.display();
                } else {
                    //空白不为0 全部不合格
                    mJoin.setJudge(2);
                    mJoin.setResult(total + "");
                    mJoin.setResultValue(total.intValue());
                    mResult.reset();
                    mResult.addSlice(new Slice.Builder("结果判定:")
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());
                    mResult.addSlice(new Slice.Builder("不合格")
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed)))
                            .build());
                    mResult.display();
                }
            } else {
                // When the limit comparison fails, the verdict is 不合格 whatever the blank holds.
                mJoin.setJudge(2);
                mJoin.setResult(total + "");
                mJoin.setResultValue(total.intValue());
                mResult.reset();
                mResult.addSlice(new Slice.Builder("结果判定:")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build());
                mResult.addSlice(new Slice.Builder("不合格")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed)))
                        .build());
                mResult.display();
            }
        } else {
            //未选齐
            mResult.reset();
            mResult.addSlice(new Slice.Builder("结果判定:")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.addSlice(new Slice.Builder("未定义")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.display();
            //存储
            mJoin.setResult(total + "");
            mJoin.setResultValue(total.intValue());
            // Unlike the early returns, an incomplete selection still stores the total as result
            // and resultValue; only the judge stays 0.
            mJoin.setJudge(0);
        }

    }
}
