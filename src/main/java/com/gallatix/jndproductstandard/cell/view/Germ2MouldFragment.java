/*
 * Records a mould-and-yeast plate count test for one item, taking the item's limit, culture
 * temperature and culture length from the CellPassBean passed in the bundle. Every edit to the
 * seven count fields, a temperature pick, a device choice or a new time reruns afterTextChanged.
 * That method recomputes the dilution means, the total from GermContext, the scientific-form
 * result and the verdict, and writes them into mJoin and parallel fields that the save button
 * hands to the presenter. The presenter calls back through setTime, setData, showDialog and back.
 * Two checkboxes, "不可计" and the not-applicable box on the result view, clear the form and override
 * the verdict.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockGermMould;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.SingleChooseTextView;
import com.drarovia.resources.view.TestResultViewHorizontal;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IGerm2MouldContract;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.germstrategy.GermContext;
import com.gallatix.jndproductstandard.cell.germstrategy.bean.GermBean;
import com.gallatix.jndproductstandard.cell.presenter.Germ2MouldPresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;
import com.gallatix.jndproductstandard.util.TimeControl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Acts as the presenter's View and as the one TextWatcher shared by all seven count fields; only
 * afterTextChanged does any work.
 */
public class Germ2MouldFragment extends JndFragment implements IGerm2MouldContract.View, TextWatcher {

    private TitleBarView mTitleBar;
    private ContainerLayout mTitle;
    private CellPassBean mBean;
    private SpannableTextView mProductQual;
    private SpannableTextView mTestRequest;
    private SpannableTextView mTemplateRequest;
    private SpannableTextView mTrainTime;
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
    private ResultView mResult;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;

    /**
     * Upper limit for the total, taken from the "mould_a" argument and compared against the total
     * during judgement.
     */
    private BigDecimal mMax;
    /**
     * Target culture temperature from the "mould_b" argument; it centres the temperature picker
     * and the "±2℃" label.
     */
    private BigDecimal mTemp;
    /**
     * Culture length in days, taken from whichever argument is neither "mould_a" nor "mould_b"; if
     * several such arguments exist, the last one wins.
     */
    private BigDecimal mTimeLine;
    /**
     * mTimeLine converted to hours (5 days gives 120), used to decide whether the take-out time
     * may be recorded yet.
     */
    private BigDecimal mHourTime;
    /**
     * Put-in and take-out timestamps as strings parsed with Long.parseLong. An empty string means
     * not yet recorded, and a new put-in time clears the take-out time.
     */
    private String mPutTime;
    private String mGetTime;
    /**
     * Raw text of each count field, cached by afterTextChanged and passed unchanged to save.
     */
    private String mDilution1Text1;
    private String mDilution1Text2;
    private String mDilution2Text1;
    private String mDilution2Text2;
    private String mDilution3Text1;
    private String mDilution3Text2;
    private String mTestText;
    private IGerm2MouldContract.Presenter mPresenter;
    /**
     * Dilution means and the blank value as shown on screen; null while the matching inputs are
     * incomplete.
     */
    private Integer mMeanValue1;
    private Integer mMeanValue2;
    private Integer mMeanValue3;
    private Integer mMeanValue4;
    /**
     * Both hold the same total once all four means exist, and both are nulled when inputs are
     * incomplete.
     */
    private BigDecimal mTotalGerm;
    private BigDecimal mResultGerm;
    /**
     * Comma-joined instrument codes and names, from the bean's top device, restored data or the
     * selector result.
     */
    private String mCode;
    private String mName;
    /**
     * True only while the 不可计 listener runs reset, so the afterTextChanged calls fired by clearing
     * the inputs do not uncheck that box in the middle of its own check.
     */
    private boolean isCheck = false;
    /**
     * Record being built for saving. Its judge code, results and per-dilution values are kept
     * current by afterTextChanged and the two checkboxes.
     */
    private BlockGermMould mJoin;
    private CheckBox mCbNot;

    /**
     * Returns null until initPresenter has run; onView calls mPresenter directly, so initPresenter
     * must come first.
     */
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Germ2MouldPresenterImpl();
    }

    /**
     * The left title-bar button closes this fragment without saving.
     */
    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Germ2MouldFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.germ_2_mould;
    }

    /**
     * Needs mBean from getBundleExtras before it runs, because it dereferences it right away.
     * Listeners are attached through init before the checkbox listeners and the initial data
     * request.
     */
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
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A showSave flag of 1 hides saving here. The same flag is passed to TimeControl and
        // RecheckDialog.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }

        // 不可计
        mCbNot = view.findViewById(R.id.cb_not);

        // Every count field gets the same 8-character limit and 0–99999 integer range filter.
        mTestInput.setMaxLengthFilter(8);
        mTestInput.setValueRangeIntFilter(0, 99999);
        mDilution1Input1.setMaxLengthFilter(8);
        mDilution1Input1.setValueRangeIntFilter(0, 99999);
        mDilution1Input2.setMaxLengthFilter(8);
        mDilution1Input2.setValueRangeIntFilter(0, 99999);
        mDilution2Input1.setMaxLengthFilter(8);
        mDilution2Input1.setValueRangeIntFilter(0, 99999);
        mDilution2Input2.setMaxLengthFilter(8);
        mDilution2Input2.setValueRangeIntFilter(0, 99999);
        mDilution3Input1.setMaxLengthFilter(8);
        mDilution3Input1.setValueRangeIntFilter(0, 99999);
        mDilution3Input2.setMaxLengthFilter(8);
        mDilution3Input2.setValueRangeIntFilter(0, 99999);

        //新建BlockGermMould
        mJoin = new BlockGermMould();
        // A new record starts undefined (judge 0) with no id, so it counts as a new record until
        // setData supplies an id; Long.parseLong throws if the bean's dataId is not numeric.
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        init();

        // 不可计checkBox监听
        mCbNot.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isCheck = true;
                // reset may uncheck the not-applicable box, whose listener writes UNDEFINED, so
                // judge 4 has to be written after reset returns.
                reset();
                mJoin.setJudge(4);
                mJoin.setResult("");
                mJoin.setResultValue(null);
                mResult.setTitle("不可计");
                isCheck = false;
            } else {
                mJoin.setJudge(0);
                mJoin.setResult("");
                mJoin.setResultValue(null);
                mResult.setTitle("未定义");
            }
        });

        initResultView();
        initDevice();
        // Asks the presenter for any stored record; if one exists it comes back through setData.
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    /**
     * Prefills the device only when the bean carries a top device name; otherwise the "未选"
     * placeholders set in init remain.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mTvDeviceCode.setText(mBean.getDeviceCodeTop());
            mTvDeviceName.setText(mBean.getDeviceNameTop());
            mCode = mBean.getDeviceCodeTop();
            mName = mBean.getDeviceNameTop();
        }
    }

    /**
     * The not-applicable checkbox appears only when the bean allows inconformity. Checking it
     * clears the form through reset, sets the not-applicable judge, disables every input and the
     * device button, and unchecks and locks 不可计. Unchecking it reverses all of this and restores
     * the undefined judge.
     */
    private void initResultView() {
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reset();
                    mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                    mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                    mResult.setCheckBoxChecked(true);
                    mTemplate.setEnabled(false);
                    mTvChooseDevice.setEnabled(false);
                    mTvChooseDevice.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), com.drarovia.resources.R.drawable.background_btn_round_unselect)));
                    mDilution1Input1.setEnableds(false);
                    mDilution1Input2.setEnableds(false);
                    mDilution2Input1.setEnableds(false);
                    mDilution2Input2.setEnableds(false);
                    mDilution3Input1.setEnableds(false);
                    mDilution3Input2.setEnableds(false);
                    mTestInput.setEnableds(false);

                    // 不可计checkBox不可选
                    mCbNot.setChecked(false);
                    mCbNot.setEnabled(false);
                } else {
                    mResult.setTitle(JudgeResult.UNDEFINED.getName());
                    mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                    mTemplate.setEnabled(true);
                    mTvChooseDevice.setEnabled(true);
                    mTvChooseDevice.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), com.drarovia.resources.R.drawable.background_btn_round)));
                    mDilution1Input1.setEnableds(true);
                    mDilution1Input2.setEnableds(true);
                    mDilution2Input1.setEnableds(true);
                    mDilution2Input2.setEnableds(true);
                    mDilution3Input1.setEnableds(true);
                    mDilution3Input2.setEnableds(true);
                    mTestInput.setEnableds(true);

                    // 不可计checkBox可选
                    mCbNot.setEnabled(true);
                }
            }
        });
    }


    /**
     * initTestPro must run first, because it fills mTemp, mMax and mTimeLine, which the template,
     * labels and reminder use.
     */
    private void init() {
        initTestPro();

        initTemplateAndDevice();

        initDilution();

        initXEditText();

        mTitle.setTitleText(mBean.getName());
        initBottomButton();
    }

    /**
     * Save passes the current mJoin and cached values to the presenter, which may call back
     * showDialog. Redo clears the form through reset.
     */
    private void initBottomButton() {
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String chooseData = mTemplate.getChooseData();
                mPresenter.save(mJoin, chooseData, mPutTime, mGetTime, mCode, mName, mDilution1Text1, mDilution1Text2,
                        mDilution2Text1, mDilution2Text2, mDilution3Text1, mDilution3Text2, mTestText, mMeanValue1, mMeanValue2
                        , mMeanValue3, mMeanValue4, mTotalGerm, mResultGerm);
            }
        });

        mRemade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
    }

    /**
     * 重作的时候将所有数据重置
     */
    private void reset() {
        mTemplate.setTopTimeSelect("放入时间：", "取出时间：");
        mTemplate.setChooseText("");
        mPutTime = "";
        mGetTime = "";
        mCode = "";
        mName = "";
        mTvDeviceCode.setText("未选");
        mTvDeviceName.setText("未选");
        mDilution1Text1 = "";
        mDilution1Text2 = "";
        mDilution2Text1 = "";
        mDilution2Text2 = "";
        mDilution3Text1 = "";
        mDilution3Text2 = "";
        mTestText = "";
        mMeanValue1 = null;
        mMeanValue2 = null;
        mMeanValue3 = null;
        mMeanValue4 = null;
        mTotalGerm = null;
        mResultGerm = null;
        mDilution1Input1.setText("");
        mDilution1Input2.setText("");
        mDilution2Input1.setText("");
        mDilution2Input2.setText("");
        mDilution3Input1.setText("");
        mDilution3Input2.setText("");
        mTestInput.setText("");
        // 重作时取消结果勾选
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResult.setCheckBoxChecked(false);
        }
    }

    /**
     * The fragment itself is attached to every field, so one keystroke anywhere reruns the whole
     * calculation.
     */
    private void initXEditText() {
        mDilution1Input1.addTextChangedListener(this);
        mDilution1Input2.addTextChangedListener(this);
        mDilution2Input1.addTextChangedListener(this);
        mDilution2Input2.addTextChangedListener(this);
        mDilution3Input1.addTextChangedListener(this);
        mDilution3Input2.addTextChangedListener(this);
        mTestInput.addTextChangedListener(this);
    }

    /**
     * Labels the three dilution rows as 10 with superscript exponents -1, -2 and -3, matching the
     * factors 10, 100 and 1000 used in afterTextChanged.
     */
    private void initDilution() {
        mDilution1.addSlice(new Slice.Builder("10").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mDilution1.addSlice(new Slice.Builder("-1").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).superscript().build());
        mDilution1.display();

        mDilution2.addSlice(new Slice.Builder("10").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mDilution2.addSlice(new Slice.Builder("-2").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).superscript().build());
        mDilution2.display();

        mDilution3.addSlice(new Slice.Builder("10").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mDilution3.addSlice(new Slice.Builder("-3").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).superscript().build());
        mDilution3.display();
    }

    /**
     * Device labels start as "未选". The temperature picker is set up around mTemp with the same
     * 2-degree spread that the requirement label shows.
     */
    private void initTemplateAndDevice() {
        mTvDeviceCode.setText("未选");
        mTvDeviceName.setText("未选");

        mTemplate.setTopTimeSelect("放入时间：", "取出时间：");
        mTemplate.setTitleText("实际温度℃:");
        mTemplate.initTemperature(mTemp, new BigDecimal(2));

        // Recording the put-in time requires a chosen temperature first. An existing put-in time
        // is overwritten only after confirmation, and setTime treats isEnd 1 as the put-in time.
        mTemplate.getTv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String chooseData = mTemplate.getChooseData();
                if (TextUtils.isEmpty(chooseData) || "请选择".equals(chooseData)) {
                    showMessage("请先选择温度", 1000);
                } else {
                    // 点击录入时取消不可计
                    mCbNot.setChecked(false);
                    if (!TextUtils.isEmpty(mPutTime)) {
                        JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", new Action0<Dialog>() {
                            @Override
                            public void call(Dialog dialog) {
                                mPresenter.getTime(1);
                            }
                        });
                    } else {
                        mPresenter.getTime(1);
                    }
                }
            }
        });

        // The take-out time needs a temperature and a put-in time. TimeControl.canGetTime decides
        // from the hour count, the put-in time and the showSave flag whether enough time has
        // passed; if not, nothing is requested here.
        mTemplate.getTv2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String chooseData = mTemplate.getChooseData();
                if (TextUtils.isEmpty(chooseData) || "请选择".equals(chooseData)) {
                    showMessage("请先选择温度", 1000);
                } else {
                    if (TextUtils.isEmpty(mPutTime)) {
                        showMessage("请先获取放入时间", 1000);
                    } else {
                        // 点击录入时取消不可计
                        mCbNot.setChecked(false);
                        //判断是否时间足够。
                        if (TimeControl.canGetTime(mHourTime, mPutTime, mBean.getShowSave())) {
                            if (!TextUtils.isEmpty(mGetTime)) {
                                JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", new Action0<Dialog>() {
                                    @Override
                                    public void call(Dialog dialog) {
                                        mPresenter.getTime(2);
                                    }
                                });
                            } else {
                                mPresenter.getTime(2);
                            }
                        }
                    }
                }
            }
        });

        // The temperature is one of the judgement conditions, so a new pick reruns the calculation
        // with a null Editable.
        mTemplate.setSelectItemListener(new SingleChooseTextView.OnItemSelectListener() {
            @Override
            public void onItemSelect(String text) {
                // 温度改变后取消不可计
                mCbNot.setChecked(false);
                afterTextChanged(null);
            }
        });

        // 设备的编辑
        mTvChooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpDeviceChooseFragment();
            }
        });
    }

    @Override
    protected void onResult(FragmentResult resultArgument) {
        switch (resultArgument.code) {
            case 1507:
                List<Instrument> device = (List<Instrument>) resultArgument.mBundle.getSerializable(Instrument.class.getSimpleName());
                // A null list clears the device fields. Both branches re-run the judgement, since
                // the device is one of its conditions.
                if (device == null) {
                    mTvDeviceCode.setText("");
                    mTvDeviceName.setText("");
                    mCode = "";
                    mName = "";
                    afterTextChanged(null);
                } else {
                    // Names and codes are joined in list order with commas between them and none
                    // at the end; an empty list leaves both as empty strings.
                    StringBuilder nameBuilder = new StringBuilder();
                    StringBuilder codeBuild = new StringBuilder();
                    int size = device.size();
                    for (int i = 0; i < size; i++) {
                        Instrument instrument = device.get(i);
                        nameBuilder.append(instrument.getName());
                        codeBuild.append(instrument.getCode());
                        if (i != size - 1) {
                            nameBuilder.append(",");
                            codeBuild.append(",");
                        }
                    }
                    mCode = codeBuild.toString();
                    mName = nameBuilder.toString();
                    mTvDeviceName.setText(nameBuilder.toString());
                    mTvDeviceCode.setText(codeBuild.toString());
                    afterTextChanged(null);
                }
                break;
        }
    }

    /**
     * Passes the currently shown names and codes, which may be the "未选" placeholder, to the
     * multi-select instrument fragment, whose result comes back through onResult.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mTvDeviceName.getText().toString());
        bundle.putString("instrumentCode", mTvDeviceCode.getText().toString());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    /**
     * Classifies the item arguments by English name, then builds the requirement labels from them.
     * The test request label opens the requirement screen, and the quality label shows "≤", the
     * limit and, if there is one, the first argument remark.
     */
    private void initTestPro() {
        List<CompanyItemArgument> arguments = mBean.getCompanyItemArguments();
        for (int i = 0; i < arguments.size(); i++) {
            CompanyItemArgument argument = arguments.get(i);
            if ("mould_a".equals(argument.getEnglishName())) {
                mMax = argument.getValue();
            } else if ("mould_b".equals(argument.getEnglishName())) {
                mTemp = argument.getValue();
            } else {
                mTimeLine = argument.getValue();
                // Days to hours: 3 days gives 72.
                mHourTime = mTimeLine.multiply(new BigDecimal("24"));
            }
        }
        mTestRequest.addSlice(new Slice.Builder("试验要求：").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTestRequest.addSlice(new Slice.Builder(mBean.getTestTitle()).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor))).build());
        mTestRequest.display();


        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });

        mProductQual.addSlice(new Slice.Builder("指标要求：≤").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mProductQual.addSlice(new Slice.Builder(mMax + "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        List<String> remarkList = mBean.getArgumentRemarkList();
        if (remarkList != null && remarkList.size() > 0) {
            mProductQual.addSlice(new Slice.Builder(remarkList.get(0)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mProductQual.display();

        mTemplateRequest.addSlice(new Slice.Builder("培养温度：").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTemplateRequest.addSlice(new Slice.Builder(mTemp + "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTemplateRequest.addSlice(new Slice.Builder("±2℃").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTemplateRequest.display();

        mTrainTime.addSlice(new Slice.Builder("培养时长：").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTrainTime.addSlice(new Slice.Builder(mTimeLine + "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        mTrainTime.addSlice(new Slice.Builder("d").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTrainTime.display();


        // Starts the final-result label with only its prefix; afterTextChanged rebuilds it
        // whenever a total exists.
        mResultValue.reset();
        mResultValue.addSlice(new Slice.Builder("最终结果:").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mResultValue.display();
    }

    /**
     * isEnd 1 stores and shows the put-in time; any other value stores the take-out time. Either
     * way the calculation reruns, since both times are judgement conditions.
     */
    @Override
    public void setTime(String time, int isEnd) {
        if (isEnd == 1) {

            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mPutTime = time;
            //重置下面的内容
            mTemplate.resetBottomContent("取出时间：");
            mGetTime = "";

            String chooseData = mTemplate.getChooseData();

            String result = mBean.getName() + "检验,温度" + chooseData + ",时长" + mTimeLine + "d,时间已到,请前往处理。";

            // Culture length in minutes for the reminder: 5 days gives 5 × 60 × 24 = 7200. An item
            // without a duration argument offers no reminder.
            if (mTimeLine != null) {
                BigDecimal bigDecimal = mTimeLine.multiply(new BigDecimal(60)).multiply(new BigDecimal(24));

                // Offers a reminder whose message names the item, temperature and duration. Only a
                // confirmed dialog registers a "germ_2_mould" mission with the presenter, using
                // the minutes computed above.
                RecheckDialog.showDialog(getContext(), mTimeLine + "", mBean.getRemindName(), result, "操作时长(天)", mBean.getShowSave(), new Action2<Boolean, String, String>() {
                    @Override
                    public void call(Boolean who, String s, String s2) {
                        if (who) {
                            mPresenter.setMission(mBean.getDataId(), s, s2, "germ_2_mould", bigDecimal);
                        }
                    }
                });
            }

        } else {
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mGetTime = time;
        }
        afterTextChanged(null);
    }

    /**
     * Shown on the presenter's request when saving meets existing data. Uploading keeps the
     * entered form; otherwise the form is cleared and the presenter covers the local data.
     */
    @Override
    public void showDialog() {
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean upload) {
                if (upload) {
                    mPresenter.uploadData();
                } else {
                    reset();
                    mPresenter.coverLocalData();
                }
            }
        });
    }

    /**
     * Restores a stored record into the form. Each input setText fires afterTextChanged, so
     * mJoin's values and verdict are recomputed from the restored numbers rather than copied. A
     * stored CHECKING status is treated as 0 before the checkboxes are restored.
     */
    @Override
    public void setData(BlockGermMould data) {
        mJoin.setId(data.getId());
        if (data.getJudge() != null && data.getJudge().intValue() == JudgeResultStatus.CHECKING.status) {
            data.setJudge(0);
        }
        mCode = data.getInstrumentCodeList();
        mName = data.getInstrumentNameList();
        if (!TextUtils.isEmpty(mCode)) {
            mTvDeviceCode.setText(mCode);
            mTvDeviceName.setText(mName);
        }
        BigDecimal temperature = data.getTemperature();
        if (temperature != null) {
            mTemplate.setChooseText("" + MathUtil.stripTrailingToString(temperature));
        }
        Long beginDate = data.getBeginDate();
        Long endDate = data.getEndDate();
        if (beginDate != null) {
            mPutTime = "" + beginDate;
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(beginDate));
        }
        if (endDate != null) {
            mGetTime = "" + endDate;
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(endDate));
        }
        Integer aValue = data.getaOneValue();
        Integer aValue2 = data.getaTwoValue();
        Integer aAverageValue = data.getaAverageValue();
        if (aValue != null) {
            mDilution1Input1.setText(String.valueOf(aValue));
        }
        if (aValue2 != null) {
            mDilution1Input2.setText(String.valueOf(aValue2));
        }
        if (aAverageValue != null) {
            mMean1.setText(String.valueOf(aAverageValue));
        }


        Integer bValue = data.getbOneValue();
        Integer bValue2 = data.getbTwoValue();
        Integer bAverageValue = data.getbAverageValue();
        if (bValue != null) {
            mDilution2Input1.setText(String.valueOf(bValue));
        }
        if (bValue2 != null) {
            mDilution2Input2.setText(String.valueOf(bValue2));
        }
        if (bAverageValue != null) {
            mMean2.setText(String.valueOf(bAverageValue));
        }


        Integer cValue = data.getcOneValue();
        Integer cValue2 = data.getcTwoValue();
        Integer cAverageValue = data.getcAverageValue();
        if (cValue != null) {
            mDilution3Input1.setText(String.valueOf(cValue));
        }
        if (cValue2 != null) {
            mDilution3Input2.setText(String.valueOf(cValue2));
        }
        if (cAverageValue != null) {
            mMean3.setText(String.valueOf(cAverageValue));
        }


        Integer blankValue = data.getBlankValue();
        Integer blankAverageValue = data.getBlankAverageValue();
        if (blankAverageValue != null) {
            mMean4.setText(String.valueOf(blankAverageValue));
        }
        if (blankValue != null) {
            mTestInput.setText(String.valueOf(blankValue));
        }

        // 回显不可计
        Integer judge = data.getJudge();
        if (judge != null && judge.intValue() == JudgeResultStatus.NOT_COUNTED.status) {
            mCbNot.setChecked(true);
        }
        setJudgeIfNotApplicable(judge);
    }

    /**
     * 设置判定结果
     */
    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResult.setCheckBoxChecked(true);
        }
    }

    @Override
    public void back() {
        removeFragment(this);
    }

    /**
     * Left empty; loading goes through mPresenter.getData in onView.
     */
    @Override
    protected void getData() {

    }

    /**
     * Supplies mBean, which onView and every other method dereference without a null check.
     */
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

    /**
     * The Editable argument is ignored and may be null, because every field is read again. The
     * calculation proceeds in fixed stages: cache the text, compute the means, then, once all four
     * means exist, compute the total, format it and judge. With incomplete means the result is
     * cleared and judge 0 set.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // 录入时取消不可计
        if (!isCheck) {
            mCbNot.setChecked(false);
        }
        // A null Editable leaves the previous cached text in place rather than clearing it.
        Editable dilution1Text1 = mDilution1Input1.getText();
        if (dilution1Text1 != null) {
            mDilution1Text1 = dilution1Text1.toString();
        }
        Editable dilution1Text2 = mDilution1Input2.getText();
        if (dilution1Text2 != null) {
            mDilution1Text2 = dilution1Text2.toString();
        }
        Editable dilution2Text1 = mDilution2Input1.getText();
        if (dilution2Text1 != null) {
            mDilution2Text1 = dilution2Text1.toString();
        }
        Editable dilution2Text2 = mDilution2Input2.getText();
        if (dilution2Text2 != null) {
            mDilution2Text2 = dilution2Text2.toString();
        }
        Editable dilution3Text1 = mDilution3Input1.getText();
        if (dilution3Text1 != null) {
            mDilution3Text1 = dilution3Text1.toString();
        }
        Editable dilution3Text2 = mDilution3Input2.getText();
        if (dilution3Text2 != null) {
            mDilution3Text2 = dilution3Text2.toString();
        }
        Editable text = mTestInput.getText();

        if (text != null) {
            mTestText = text.toString();
        }

        BigDecimal int1 = null;
        BigDecimal int2 = null;
        // A dilution's mean needs both plates and is their sum halved, rounded down: 35 and 38
        // give 73 / 2 = 36. If either plate is empty, only the mean is cleared in mJoin; the
        // single plate values keep whatever was last written.
        if (!TextUtils.isEmpty(mDilution1Text1) && !TextUtils.isEmpty(mDilution1Text2)) {
            int1 = new BigDecimal(mDilution1Text1);
            int2 = new BigDecimal(mDilution1Text2);

            BigDecimal result = int1.add(int2).divide(new BigDecimal(2), 0, BigDecimal.ROUND_DOWN);
            mMean1.setText(String.format("%s", result));
            mJoin.setaAverageValue(result.intValue());
            mJoin.setaOneValue(int1.intValue());
            mJoin.setaTwoValue(int2.intValue());
            mMeanValue1 = result.intValue();
        } else {
            mMean1.setText("");
            mJoin.setaAverageValue(null);
            mMeanValue1 = null;
        }

        if (!TextUtils.isEmpty(mDilution2Text1) && !TextUtils.isEmpty(mDilution2Text2)) {
            int1 = new BigDecimal(mDilution2Text1);
            int2 = new BigDecimal(mDilution2Text2);

            BigDecimal result = int1.add(int2).divide(new BigDecimal(2), 0, BigDecimal.ROUND_DOWN);
            mMean2.setText(String.format("%s", result));
            mJoin.setbAverageValue(result.intValue());
            mJoin.setbOneValue(int1.intValue());
            mJoin.setbTwoValue(int2.intValue());
            mMeanValue2 = result.intValue();
        } else {
            mMean2.setText("");
            mJoin.setbAverageValue(null);
            mMeanValue2 = null;
        }

        if (!TextUtils.isEmpty(mDilution3Text1) && !TextUtils.isEmpty(mDilution3Text2)) {
            int1 = new BigDecimal(mDilution3Text1);
            int2 = new BigDecimal(mDilution3Text2);
            BigDecimal result = int1.add(int2).divide(new BigDecimal(2), 0, BigDecimal.ROUND_DOWN);
            mMean3.setText(String.format("%s", result));
            mJoin.setcAverageValue(result.intValue());
            mJoin.setcOneValue(int1.intValue());
            mJoin.setcTwoValue(int2.intValue());
            mMeanValue3 = result.intValue();
        } else {
            mMean3.setText("");
            mJoin.setcAverageValue(null);
            mMeanValue3 = null;
        }

        // The blank control has one plate, so its "mean" is the entered value itself.
        if (!TextUtils.isEmpty(mTestText)) {
            int1 = new BigDecimal(mTestText);
            mMean4.setText(String.format("%s", int1));
            mJoin.setBlankAverageValue(int1.intValue());
            mJoin.setBlankValue(int1.intValue());
            mMeanValue4 = int1.intValue();
        } else {
            mMean4.setText("");
            mJoin.setBlankAverageValue(null);
            mMeanValue4 = null;
        }

        // The means are read back from the on-screen text, so a mean shown by setData counts too.
        String m1 = mMean1.getText().toString();
        String m2 = mMean2.getText().toString();
        String m3 = mMean3.getText().toString();
        String m4 = mMean4.getText().toString();

        //四个需要测量的值都输入了，才开始计算
        if (!TextUtils.isEmpty(m1) && !TextUtils.isEmpty(m2) && !TextUtils.isEmpty(m3) && !TextUtils.isEmpty(m4)) {
            GermBean bean1 = new GermBean();
            GermBean bean2 = new GermBean();
            GermBean bean3 = new GermBean();
            // Each dilution mean goes into a GermBean with dilution 10, 100 or 1000, and
            // GermContext derives the total from the three.
            bean1.setDilution("10");
            bean1.setValue(m1, "5", "50");
            bean2.setDilution("100");
            bean2.setValue(m2, "5", "50");
            bean3.setDilution("1000");
            bean3.setValue(m3, "5", "50");

            GermContext context = new GermContext(bean1, bean2, bean3);
            BigDecimal totalGerm = context.getTotalGerm();

            // A total of -1 marks the counts as abnormal. It disables save and returns early,
            // leaving mJoin's judge, mTotalGerm and mResultGerm as they were before this call.
            if (totalGerm.compareTo(new BigDecimal(-1)) == 0) {
                mTotal.setText("霉菌和酵母菌总数(cfu/g或cfu/ml):不正常");
                mResult.setTitle("不正常");
                mResultValue.reset();
                mResultValue.addSlice(new Slice.Builder("最终结果:不正常").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                mResultValue.display();
                mSave.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.lineColor));
                mSave.setEnabled(false);
                return;
            }

            mSave.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.buttonBgColor));
            mSave.setEnabled(true);

            mTotal.setText("霉菌和酵母菌总数(cfu/g或cfu/ml):" + totalGerm);
            // A zero total is shown as "<10" instead of in scientific form.
            if (totalGerm.compareTo(new BigDecimal(0)) == 0) {
                mResultValue.reset();
                mResultValue.addSlice(new Slice.Builder("最终结果:<10").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                mResultValue.display();
            } else {
                // Turns the total into one-decimal scientific form, with the exponent equal to the
                // length of toString() minus one, or one more when the mantissa rounds up to 10.
                // For example, 12345 gives 1.2x10 with superscript
                // 4, 125 gives 1.3x10 with superscript 2, and 7 gives 7.0x10 with superscript 0.
                String string = totalGerm.toString();
                int length = string.length();
                int length2;
                if (length >= 2) {
                    length2 = length - 1;
                } else {
                    length2 = 0;
                }
                BigDecimal dec = new BigDecimal(1);
                for (int i = 0; i < length2; i++) {
                    dec = dec.multiply(new BigDecimal(10));
                }

                BigDecimal divide = new BigDecimal(string).divide(dec, 1, RoundingMode.HALF_UP);
                // Rounding can reach 10.0, for example 995 / 100 = 9.95, which rounds to 10.0. It
                // is divided again to 1.0 and the exponent rises from 2 to 3.
                if (divide.compareTo(new BigDecimal(10)) >= 0) {
                    divide = divide.divide(new BigDecimal(10), 1, RoundingMode.HALF_UP);
                    length2++;
                }


                mResultValue.reset();
                mResultValue.addSlice(new Slice.Builder("最终结果:").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                mResultValue.addSlice(new Slice.Builder(divide + "x10").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                mResultValue.addSlice(new Slice.Builder(length2 + "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).superscript().build());
                mResultValue.display();
            }


            mTotalGerm = totalGerm;
            mResultGerm = totalGerm;
            // 设备、温度、放入和取出时间都具备时才判定
            if (MachineCheckUtil.isMachineMust(mCode) && !TextUtils.isEmpty(mTemplate.getChooseData()) && !TextUtils.isEmpty(mPutTime) && !TextUtils.isEmpty(mGetTime)) {
                // A total that passes the comparison with the limit is judged by the blank
                // control: a blank of zero gives pass (judge 1), anything else fail (judge 2). A
                // total that fails the comparison is always fail.
                if (BigDecimalCompareUtils.compareBigDecimalByLess(totalGerm, mMax)) {
                    if (!BigDecimalCompareUtils.isNotZero(m4)) {

                        mJoin.setJudge(1);
                        mJoin.setResult("" + totalGerm);
                        mJoin.setResultValue(totalGerm.intValue());
                        mResult.setTitle("合格");
                    } else {
                        mJoin.setJudge(2);
                        mJoin.setResult("" + totalGerm);
                        mJoin.setResultValue(totalGerm.intValue());
                        mResult.setTitle("不合格");
                    }
                } else {
                    mJoin.setJudge(2);
                    mJoin.setResult("" + totalGerm);
                    mJoin.setResultValue(totalGerm.intValue());
                    mResult.setTitle("不合格");
                }
            } else {
                mJoin.setResult("" + totalGerm);
                mJoin.setResultValue(totalGerm.intValue());
                mJoin.setJudge(0);
                mResult.setTitle("未定义");
            }
        } else {
            mSave.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.buttonBgColor));
            mSave.setEnabled(true);
            mResult.setTitle("未定义");
            mTotal.setText("霉菌和酵母菌总数(cfu/g或cfu/ml):");
            mResultValue.reset();
            mResultValue.addSlice(new Slice.Builder("最终结果:").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mResultValue.display();
            mJoin.setResult("");
            mJoin.setResultValue(null);
            mJoin.setJudge(0);
            mTotalGerm = null;
            mResultGerm = null;
        }
    }
}
