/*
 * A form screen for one foam test item: two whole-number readings are entered, their mean is
 * shown, and the result is judged against the threshold from the item's "froth_a" argument. mBean
 * is read from the bundle and supplies the ids, the texts, the device defaults and the
 * inconformity option. mJoin is the record handed to the presenter on save. Reading edits, device
 * changes, reset and the not-applicable checkbox all write into mJoin and then call checkData,
 * which keeps the judge in step. Save pushes mJoin and refetches. The presenter then answers
 * through showDialog, setData or saveSuccessfully.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFroth;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics21FrothContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics21FrothPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Describe: 力学 泡沫
 */
public class Physics21FrothFragment extends JndFragment implements IPhysics21FrothContract.View, TextWatcher {
    private TitleBarRightView mBtnSave;
    private TitleBarRightView mBtnReset;
    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private TitleInputView mTitleInput1, mTitleInput2;
    private TextView mTvAvg;
    private DeviceChooseTextView mCtvDevice;
    private ResultView mResultView;
    private IPhysics21FrothContract.Presenter mPresenter;
    private ContainerLayout mRootLayout;
    private CellPassBean mBean;
    /**
     * The record sent to the presenter. Every handler copies view state into it, and checkData
     * owns its judge field.
     */
    private BlockPhysicsFroth mJoin = new BlockPhysicsFroth();//获取入参实体
    /**
     * Threshold from the "froth_a" argument. It stays zero when no such argument is present, so
     * any reading of at least zero then counts as meeting it.
     */
    private BigDecimal frothA = BigDecimal.ZERO;//泡沫A

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics21FrothPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("检验记录编辑");
        mTitleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // Loads any stored record for this item. The false flag is what separates this call from
        // the save path, which passes true.
        mPresenter.getBlockPhysicsFrothByTypeAndDataIdAndItemId(mBean, false);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics21_froth;
    }

    @Override
    protected void onView(View view) {
        //实例化为默认状态
        mJoin.setJudge(0);
        // Long.parseLong throws NumberFormatException when the bean's dataId is null or not
        // numeric.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // The id stays null until setData copies the stored record's id.
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);//标准要求
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);//试验要求
        mTitleInput1 = view.findViewById(R.id.title_input1);//第一次检查值
        mTitleInput2 = view.findViewById(R.id.title_input2);//第二次检查值
        mTvAvg = view.findViewById(R.id.tvAvg);//平均值 （第一次 + 第二次 )/2
        mResultView = view.findViewById(R.id.resultView);//结果
        mCtvDevice = view.findViewById(R.id.ctvDevice);//设备
        mBtnReset = view.findViewById(R.id.btnReset);//重置
        mBtnSave = view.findViewById(R.id.btnSave);//保存
        //showSave 为 1 时隐藏保存按钮
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        mRootLayout = view.findViewById(R.id.rootLayout);//container

        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // initDevice runs after initView, so a preset top device replaces whatever the chooser
        // held when initView first judged.
        initView();
        initDevice();

    }

    /**
     * Prefills the chooser with the bean's top device when its name is non-empty. mJoin then takes
     * the codes and names back from the chooser.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    private void initView() {
        mRootLayout.setTitleText(mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());
        // Opens the test requirement page, keyed by the bean's request id.
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        // Only the "froth_a" argument is rendered, as "≥ value" followed by the remark, and its
        // value becomes frothA. A second "froth_a" entry would append its slices again and
        // overwrite frothA.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                if (!"froth_a".equals(argument.getEnglishName())) {
                    continue;
                }
                mTvStandRequest.addSlice(new Slice.Builder("≥ ")//需求上的大于等于提示
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(),
                                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build());
                if ("froth_a".equals(argument.getEnglishName())) {//如果是泡沫A 与填报的判断比较
                    mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(argument.getValue()))
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(),
                                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());
                    frothA = argument.getValue();
                }
                //备注
                if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
                    mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(),
                                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());
                }
                mTvStandRequest.display();
            }
        }

        //TitleInputView
        mTitleInput1.setInputNumber();
        mTitleInput2.setInputNumber();
        mTitleInput1.setMaxDecimals(new BigDecimal("999"), 0);//设置最大值
        mTitleInput2.setMaxDecimals(new BigDecimal("999"), 0);//设置最大值
        // The fragment is the watcher for both inputs, so an edit to either one rebuilds both
        // values and the mean in afterTextChanged.
        mTitleInput1.addTextChangedListener(this);
        mTitleInput2.addTextChangedListener(this);
        //CanInconformityAnnotation 是否可以不符合
        if (mBean != null)
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, null);

        mCtvDevice.setOnClickListener(view -> jumpDeviceChooseFragment());
        mBtnReset.setOnClickListener(this::onReplacementClick);
        mBtnSave.setOnClickListener(this::onSaveClick);

        // This first judge runs with empty readings, so it starts as undefined.
        checkData();
        initResultView();
        initMachine();
    }

    /**
     * 设备
     */
    private void initMachine() {
        // Whether the chooser allows deselecting follows the bean's instrument flag.
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        // A selection change copies codes and names into mJoin before rejudging, because checkData
        // reads the device codes from the chooser.
        mCtvDevice.setCheckChangeCall(isChecked -> {
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
            checkData();
        });

        // While the judge is not applicable, clicks do not open the chooser, which matches the
        // disabled inputs.
        mCtvDevice.setClickCall(view -> {
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                // Reset comes first so readings, device and mean are cleared. The reset's
                // checkData sets judge 0, which is then replaced by the not-applicable ordinal.
                // Reset also unchecks the box when inconformity is allowed, so the box is checked
                // again afterwards.
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mCtvDevice.setEnabled(false);
                mTitleInput1.setEnabled(false);
                mTitleInput2.setEnabled(false);
            } else {
                // Unchecking returns to undefined with the fields re-enabled. The readings stay
                // empty because the check cleared them.
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mCtvDevice.setEnabled(true);
                mTitleInput1.setEnabled(true);
                mTitleInput2.setEnabled(true);
            }
        });
    }

    /**
     * Opens the instrument multi-select by class name, passing the current selection. onResult
     * reads an Instrument list back under code 1507.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"),
                bundle);
    }

    /**
     * Clears both readings, the device and the mean. Since both values are then null, checkData
     * leaves the judge undefined. The view argument is not read, so callers pass null or a button.
     */
    private void onReplacementClick(View view) {
        mTitleInput1.setInputText("");
        mTitleInput2.setInputText("");
        mJoin.setOneValue(null);
        mJoin.setTwoValue(null);
        mCtvDevice.clean();
        mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
        mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
        checkData();
        setFinshResult(null);
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    private void onSaveClick(View view) {
        // The presenter receives mJoin first. The refetch with true then uses it on the save path.
        mPresenter.setBlockPhysicsFroth(mJoin);
        mPresenter.getBlockPhysicsFrothByTypeAndDataIdAndItemId(mBean, true);
    }

    /**
     * Sets the judge to 0 when isMachineMust reports the device codes as lacking, or when either
     * reading is missing. Otherwise BigDecimal compareTo decides, ignoring scale. With frothA 50,
     * the readings 52 and 50 both give compareTo at least 0, so the result is pass with judge 1.
     * The readings 52 and 48 give 48 below 50, so the result is fail with judge 2. For two
     * non-null values these branches cover every case.
     */
    private void checkData() {
        if (MachineCheckYUtil.isMachineMust(mCtvDevice.getDeviceCode()) ||
                mJoin.getOneValue() == null || mJoin.getTwoValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        } else if (mJoin.getOneValue().compareTo(frothA) > -1 && mJoin.getTwoValue().compareTo(frothA) > -1) {
            mResultView.setTitle("符合");//第一次检查值 ≥ 泡沫A 且 第二次检查值 ≥ 泡沫A，记符合。
            mJoin.setJudge(1);
        } else if (mJoin.getOneValue().compareTo(frothA) < 0 || mJoin.getTwoValue().compareTo(frothA) < 0) {
            mResultView.setTitle("不符合");//任一检查值（第一次检查值、第二次检查值）＜ 泡沫A，记不符合。
            mJoin.setJudge(2);
        }
    }

    /**
     * With null, the mean text and the result are cleared. Otherwise the mean is stored as given
     * and the result as its integer part: 47 becomes "47".
     */
    private void setFinshResult(BigDecimal result) {
        mTvAvg.setText(String.format("均值：%s", result != null ? MathUtil.stripTrailingToString(result) : ""));
        mJoin.setMeanValue(result);
        mJoin.setResult(result != null ? "" + result.intValue() : null);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Every other method reads mBean without a null check, so the bundle must carry
        // "cell_pass_bean".
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    /**
     * 获取 选择返回的数据
     */
    @Override
    protected void onResult(FragmentResult result) {
        switch (result.code) {
            case 1507:
                // The list is cast unchecked from the serializable stored under the Instrument
                // simple name. The chooser then yields the codes and names written into mJoin.
                List<Instrument> instrumentList1 = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
                mCtvDevice.setDevice(instrumentList1);
                mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
                mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
                checkData();
                break;
        }
    }

    /**
     * TextWatcher
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both inputs are re-read whichever one changed, and empty text maps to null. With 45 and
        // 50 the sum is 95. If MathUtil.divide returns 47.5, setScale with ROUND_DOWN gives the
        // mean 47. The mean exists only when both inputs are filled.
        String value1 = mTitleInput1.getInputContent();
        String value2 = mTitleInput2.getInputContent();
        mJoin.setOneValue(!TextUtils.isEmpty(value1) ? (new BigDecimal(value1)) : null);
        mJoin.setTwoValue(!TextUtils.isEmpty(value2) ? (new BigDecimal(value2)) : null);
        setFinshResult(!TextUtils.isEmpty(value1) && !TextUtils.isEmpty(value2) ?
                MathUtil.divide(MathUtil.add(new BigDecimal(value1),
                        new BigDecimal(value2)), new BigDecimal("2")).setScale(0, BigDecimal.ROUND_DOWN) : null);
        checkData();
    }

    /**
     * IPhysics21FrothContract.View
     */
    @Override
    public void showDialog() {
        // On cover, the current mJoin goes to the presenter and is merged. Otherwise the form is
        // reset and the presenter's coverLocalData runs.
        JNDDialogUtils.showCoverDialog(getContext(), isCover -> {
            if (isCover) {
                mPresenter.setBlockPhysicsFroth(mJoin);
                mPresenter.mergeBlockPhysicsFroth();
            } else {
                onReplacementClick(mBtnReset);
                mPresenter.coverLocalData();
            }
        });
    }

    /**
     * IPhysics21FrothContract.View
     */
    @Override
    public void setData(BlockPhysicsFroth blockPhysicsFroth) {
        // A stored CHECKING status is treated as 0 before the judge is captured.
        if (blockPhysicsFroth.getJudge() != null &&
                blockPhysicsFroth.getJudge() == JudgeResultStatus.CHECKING.status) {
            blockPhysicsFroth.setJudge(0);
        }
        // The stored judge is kept here because checkData below overwrites mJoin's judge. That
        // lets not applicable be restored afterwards.
        Integer judge = blockPhysicsFroth.getJudge();
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(blockPhysicsFroth.getId());
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        mTitleInput1.setInputText(blockPhysicsFroth.getOneValue() != null ?
                MathUtil.stripTrailingToString(blockPhysicsFroth.getOneValue()) : "");
        mTitleInput2.setInputText(blockPhysicsFroth.getTwoValue() != null ?
                MathUtil.stripTrailingToString(blockPhysicsFroth.getTwoValue()) : "");
        mJoin.setOneValue(blockPhysicsFroth.getOneValue());
        mJoin.setTwoValue(blockPhysicsFroth.getTwoValue());
        // The chooser is cleared if either name or code is empty. mJoin still copies both stored
        // strings as they are.
        if (TextUtils.isEmpty(blockPhysicsFroth.getInstrumentNameList()) ||
                TextUtils.isEmpty(blockPhysicsFroth.getInstrumentCodeList())) {
            mCtvDevice.clean();
        } else {
            mCtvDevice.setDeviceName(blockPhysicsFroth.getInstrumentNameList());
            mCtvDevice.setDeviceCode(blockPhysicsFroth.getInstrumentCodeList());
        }
        mJoin.setInstrumentCodeList(blockPhysicsFroth.getInstrumentCodeList());
        mJoin.setInstrumentNameList(blockPhysicsFroth.getInstrumentNameList());
        // The stored mean is shown as saved rather than recomputed from the two readings.
        setFinshResult(blockPhysicsFroth.getMeanValue());
        checkData();
        // Runs last so the checkbox reflects a stored not-applicable judge after checkData has
        // judged the readings.
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        // Only the not-applicable ordinal acts here. Any other or null judge leaves the checkbox
        // as it is.
        if (judge != null &&
                JudgeResult.NOT_APPLICABLE.ordinal() == judge) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    /**
     * IPhysics21FrothContract.View
     */
    @Override
    public void saveSuccessfully() {
        // A successful save closes this fragment.
        removeFragment(Physics21FrothFragment.this);
    }

}
