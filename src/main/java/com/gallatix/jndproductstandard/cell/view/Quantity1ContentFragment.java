/*
 * Edits a quantity-inspection record for one product-standard cell: the user enters ten weight
 * readings, a converted net weight, a unit, an optional mark value and a character height, and
 * each edit updates one shared BlockQuantityContent record. Every reading or character-height edit
 * runs judge(). judge() takes the minimum of the ten readings and compares it, together with the
 * character height, against the converted net weight to set PASS, NOT_PASS or the undefined
 * verdict, both on the record and in the result view. A weight or unit change first copies the
 * weight through calResultWeight() and then judges. The presenter loads stored data into the view
 * through setData, saves the record through emitSave, and asks through showDialog whether to
 * upload or overwrite local data.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockQuantityContent;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.base.SimpleTextWatcher;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.SingleChooseTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IQuantity1ContentContract;
import com.gallatix.jndproductstandard.cell.presenter.Quantity1ContentPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Quantity1ContentFragment extends JndFragment implements IQuantity1ContentContract.View {
    private IQuantity1ContentContract.Presenter mPresenter;

    private ContainerLayout mRootLayout;
    private XEditText mEt1;
    private DeviceChooseTextView mCtvDevice;
    private TitleBarRightView mBtnSave;
    private XEditText mEtMarkContent;
    private TitleBarRightView mBtnReset;
    private TextView mTvMin;
    private XEditText mEt2;
    private TextView mTvTestResult;
    private XEditText mEt3;
    private ResultView mResultView;
    private XEditText mEt4;
    private XEditText mEt5;
    private LinearLayout mMarkLayout;
    private XEditText mEt6;
    private XEditText mEt7;
    private XEditText mEt8;
    private XEditText mEt9;
    private XEditText mEtWeight;
    private SingleChooseTextView mSingleChooseTextView;
    private XEditText mEt10;
    private XEditText mEtHeight;
    private TextView mTvContainingNetWeight;
    private TextView mTvRemark;
    private TextView mTvTestRequest;
    /**
     * Arguments for this screen, read from the "cell_pass_bean" parcelable in getBundleExtras;
     * onView reads it at once, so it must be set before the view is built.
     */
    CellPassBean mBean;
    private Integer unit;//0 g, 1 ml
    private BigDecimal conversion;//折算的质量结果
    private BigDecimal oneValue;//oneValue~tenValue 10个重量值
    private BigDecimal twoValue;
    private BigDecimal threeValue;
    private BigDecimal fourValue;
    private BigDecimal fiveValue;
    private BigDecimal sixValue;
    private BigDecimal sevenValue;
    private BigDecimal eightValue;
    private BigDecimal nineValue;
    private BigDecimal tenValue;
    private BigDecimal characterHeightValue;
    /**
     * The record being edited and later saved. clearUi and setData replace it, so listeners must
     * read the field each time rather than hold an earlier instance.
     */
    private BlockQuantityContent in;
    /**
     * Filled from the "oxidizing_a" company argument in onView; judge() does not read it.
     */
    private BigDecimal mMin;
    /**
     * Net weight used as the threshold in judge(); it is a copy of conversion, made only while a
     * unit is selected.
     */
    private BigDecimal resultWeight;
    /**
     * Mark value from mEtMarkContent; emitSave drops it from the record when the mark row is
     * hidden.
     */
    private BigDecimal content;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Quantity1ContentPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_quantity_1_content;
    }

    /**
     * Seeds the record from the bean before any listener can fire, because the unit setup further
     * down already calls judge(), which writes into it.
     */
    @Override
    protected void onView(View view) {
        in = new BlockQuantityContent();
        // A new record starts with judge 0; setData later maps a stored CHECKING status to the
        // same 0.
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());

        // All views are bound before setUnit runs below, because that call reaches setMin and
        // setContainingNetHeight, which write to mTvMin, mTvTestResult and mTvContainingNetWeight.
        mRootLayout = (ContainerLayout) view.findViewById(R.id.rootLayout);
        mMarkLayout = (LinearLayout) view.findViewById(R.id.markLayout);
        mEtMarkContent = (XEditText) view.findViewById(R.id.etMarkContent);
        mSingleChooseTextView = (SingleChooseTextView) view.findViewById(R.id.singleChooseTextView);
        mEtWeight = (XEditText) view.findViewById(R.id.etWeight);
        mTvTestRequest = (TextView) view.findViewById(R.id.tvTestRequest);
        mTvContainingNetWeight = (TextView) view.findViewById(R.id.tvContainingNetWeight);
        mEt1 = (XEditText) view.findViewById(R.id.et1);
        mEt2 = (XEditText) view.findViewById(R.id.et2);
        mEt3 = (XEditText) view.findViewById(R.id.et3);
        mEt4 = (XEditText) view.findViewById(R.id.et4);
        mEt5 = (XEditText) view.findViewById(R.id.et5);
        mEt6 = (XEditText) view.findViewById(R.id.et6);
        mEt7 = (XEditText) view.findViewById(R.id.et7);
        mEt8 = (XEditText) view.findViewById(R.id.et8);
        mEt9 = (XEditText) view.findViewById(R.id.et9);
        mEt10 = (XEditText) view.findViewById(R.id.et10);
        mTvMin = (TextView) view.findViewById(R.id.tvMin);
        mTvTestResult = (TextView) view.findViewById(R.id.tvTestResult);
        mEtHeight = (XEditText) view.findViewById(R.id.etHeight);
        mResultView = (ResultView) view.findViewById(R.id.resultView);
        mCtvDevice = (DeviceChooseTextView) view.findViewById(R.id.ctvDevice);
        mBtnReset = (TitleBarRightView) view.findViewById(R.id.btnReset);
        mBtnSave = (TitleBarRightView) view.findViewById(R.id.btnSave);
        mTvRemark = (TextView) view.findViewById(R.id.tv_remark);

        // A showSave flag of 1 hides the save button, leaving the screen without a save action.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        //展示检验要求
        mTvTestRequest.setText(mBean.getTestTitle());
        // Tapping the requirement text opens TestRequirementFragment with the bean's request id
        // under Constant.ID.
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // If several arguments carry that English name, the loop keeps the value of the last one.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("oxidizing_a".equals(companyItemArgument.getEnglishName())) {
                    mMin = companyItemArgument.getValue();
                }
            }
        }
        // The list index doubles as the stored unit code: "g" is 0 and "ml" is 1, matching the
        // unit field's comment and the "0" check in setUnit(String).
        List<String> units = new ArrayList<>();
        units.add("g");
        units.add("ml");
        mSingleChooseTextView.setData(units);
        mSingleChooseTextView.setText("ml");
        // Defaults to ml (index 1). The call runs calResultWeight, which with no weight yet
        // entered clears the net-weight label and runs judge() on empty readings.
        setUnit(units.indexOf("ml"));
        // Picking "g" hides the mark row and picking "ml" shows it; setUnit(String) keeps the same
        // rule when a stored unit is loaded.
        mSingleChooseTextView.setOnItemSelectListener(item -> {
            setUnit(units.indexOf(item));
            if ("g".equals(item)) {
                mMarkLayout.setVisibility(View.GONE);
            } else {
                mMarkLayout.setVisibility(View.VISIBLE);
            }
        });
        //输入1~10重量值
        mEt1.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Same pattern for all ten reading fields: empty text stores null, otherwise the
                // text is parsed as a BigDecimal, the record is updated and the verdict
                // recomputed. A null reading makes judge() clear the minimum and the verdict.
                String value = s.toString();
                if (!TextUtils.isEmpty(value)) {
                    Quantity1ContentFragment.this.oneValue = new BigDecimal(value);
                } else {
                    Quantity1ContentFragment.this.oneValue = null;

                }
                in.setOneValue(Quantity1ContentFragment.this.oneValue);
                judge();
            }
        });
        mEt2.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String value = s.toString();
                if (!TextUtils.isEmpty(value)) {
                    Quantity1ContentFragment.this.twoValue = new BigDecimal(value);
                } else {
                    Quantity1ContentFragment.this.twoValue = null;

                }
                in.setTwoValue(Quantity1ContentFragment.this.twoValue);
                judge();
            }
        });
        mEt3.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String value = s.toString();
                if (!TextUtils.isEmpty(value)) {
                    Quantity1ContentFragment.this.threeValue = new BigDecimal(value);
                } else {
                    Quantity1ContentFragment.this.threeValue = null;

                }
                in.setThreeValue(Quantity1ContentFragment.this.threeValue);
                judge();
            }
        });
        mEt4.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String value = s.toString();
                if (!TextUtils.isEmpty(value)) {
                    Quantity1ContentFragment.this.fourValue = new BigDecimal(value);
                } else {
                    Quantity1ContentFragment.this.fourValue = null;

                }
                in.setFourValue(Quantity1ContentFragment.this.fourValue);
                judge();
            }
        });
        mEt5.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String value = s.toString();
                if (!TextUtils.isEmpty(value)) {
                    Quantity1ContentFragment.this.fiveValue = new BigDecimal(value);
                } else {
                    Quantity1ContentFragment.this.fiveValue = null;

                }
                in.setFiveValue(Quantity1ContentFragment.this.fiveValue);
                judge();
            }
        });
        mEt6.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String value = s.toString();
                if (!TextUtils.isEmpty(value)) {
                    Quantity1ContentFragment.this.sixValue = new BigDecimal(value);
                } else {
                    Quantity1ContentFragment.this.sixValue = null;

                }
                in.setSixValue(Quantity1ContentFragment.this.sixValue);
                judge();
            }
        });
        mEt7.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String value = s.toString();
                if (!TextUtils.isEmpty(value)) {
                    Quantity1ContentFragment.this.sevenValue = new BigDecimal(value);
                } else {
                    Quantity1ContentFragment.this.sevenValue = null;

                }
                in.setSevenValue(Quantity1ContentFragment.this.sevenValue);
                judge();
            }
        });
        mEt8.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String value = s.toString();
                if (!TextUtils.isEmpty(value)) {
                    Quantity1ContentFragment.this.eightValue = new BigDecimal(value);
                } else {
                    Quantity1ContentFragment.this.eightValue = null;

                }
                in.setEightValue(Quantity1ContentFragment.this.eightValue);
                judge();
            }
        });
        mEt9.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String value = s.toString();
                if (!TextUtils.isEmpty(value)) {
                    Quantity1ContentFragment.this.nineValue = new BigDecimal(value);
                } else {
                    Quantity1ContentFragment.this.nineValue = null;

                }
                in.setNineValue(Quantity1ContentFragment.this.nineValue);
                judge();
            }
        });
        // The tenth reading completes the set; judge() only gets past its first check once all ten
        // are non-null.
        mEt10.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String value = s.toString();
                if (!TextUtils.isEmpty(value)) {
                    Quantity1ContentFragment.this.tenValue = new BigDecimal(value);
                } else {
                    Quantity1ContentFragment.this.tenValue = null;
                }
                in.setTenValue(Quantity1ContentFragment.this.tenValue);
                judge();
            }
        });

        //输入质量标记内容值
        mEtMarkContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                // The mark value updates only the record and never triggers judge(), because the
                // verdict does not depend on it.
                String value = s.toString();
                if (!TextUtils.isEmpty(value)) {
                    Quantity1ContentFragment.this.content = new BigDecimal(value);
                } else {
                    Quantity1ContentFragment.this.content = null;
                }
                in.setContent(Quantity1ContentFragment.this.content);
            }
        });
        //输入折算的质量结果
        mEtWeight.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String value = s.toString();
                if (!TextUtils.isEmpty(value)) {
                    Quantity1ContentFragment.this.conversion = new BigDecimal(value);
                } else {
                    Quantity1ContentFragment.this.conversion = null;

                }
                // The converted weight goes through calResultWeight rather than straight to
                // judge(), so it only becomes the threshold once a unit is set.
                in.setConversion(Quantity1ContentFragment.this.conversion);
                calResultWeight();
            }
        });
        //输入字符高度值
        mEtHeight.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String value = s.toString();
                if (!TextUtils.isEmpty(value)) {
                    Quantity1ContentFragment.this.characterHeightValue = new BigDecimal(value);
                } else {
                    Quantity1ContentFragment.this.characterHeightValue = null;
                }
                // Character height is part of the verdict, so clearing it drops the result back to
                // undefined.
                in.setCharacterHeightValue(Quantity1ContentFragment.this.characterHeightValue);
                judge();
            }
        });

        // Readings, mark value and weight are capped at 9999999.99 with two decimals; character
        // height below is capped at 99.9 with one decimal.
        mEt1.setMaxmumFilter(new BigDecimal("9999999.99"), 2);
        mEt2.setMaxmumFilter(new BigDecimal("9999999.99"), 2);
        mEt3.setMaxmumFilter(new BigDecimal("9999999.99"), 2);
        mEt4.setMaxmumFilter(new BigDecimal("9999999.99"), 2);
        mEt5.setMaxmumFilter(new BigDecimal("9999999.99"), 2);
        mEt6.setMaxmumFilter(new BigDecimal("9999999.99"), 2);
        mEt7.setMaxmumFilter(new BigDecimal("9999999.99"), 2);
        mEt8.setMaxmumFilter(new BigDecimal("9999999.99"), 2);
        mEt9.setMaxmumFilter(new BigDecimal("9999999.99"), 2);
        mEt10.setMaxmumFilter(new BigDecimal("9999999.99"), 2);
        mEtMarkContent.setMaxmumFilter(new BigDecimal("9999999.99"), 2);
        mEtWeight.setMaxmumFilter(new BigDecimal("9999999.99"), 2);
        mEtHeight.setMaxmumFilter(new BigDecimal("99.9"), 1);
        mCtvDevice.setOnClickListener(v -> {
            jumpDeviceChooseFragment();
        });

        // Reset clears the inputs but keeps the record id, so a later save still targets the same
        // record.
        mBtnReset.setOnClickListener2(v -> clearUi());
        mBtnSave.setOnClickListener2(v -> emitSave());

        setTitle(mBean.getName());
        mResultView.showCheckBox(false);
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());

        // Sets up the not-applicable checkbox only after the inputs are bound, because its
        // listener enables and disables them.
        initResultView();

        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mTvRemark.setText(mBean.getArgumentRemark());
        }

        // The device is filled before the presenter call, so stored data from setData can override
        // the default device.
        initDevice();
        // Asks the presenter for stored data; it answers through setData, and may also call
        // showDialog or back.
        mPresenter.getData(mBean, mBean.getType(), false);

    }

    /**
     * 初始化计量设备
     */
    private void initDevice() {
        // Uses the bean's top device only when a device name is present, and copies the chooser's
        // code and name lists into the record.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    /**
     * The checkbox is shown only when the bean's canInconformity equals
     * CanInconformityAnnotation.CAN.status; otherwise the verdict comes only from judge().
     */
    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // Checking clears everything, marks the record NOT_APPLICABLE and locks every input.
        // Unchecking sets the verdict back to undefined and unlocks the inputs, but does not
        // restore the values that were cleared.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                //不适用
                clearUi();
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                in.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mEtMarkContent.setEnableds(false);
                mSingleChooseTextView.setEnabled(false);

                mEtWeight.setEnableds(false);
                mEt1.setEnableds(false);
                mEt2.setEnableds(false);
                mEt3.setEnableds(false);
                mEt4.setEnableds(false);
                mEt5.setEnableds(false);
                mEt6.setEnableds(false);
                mEt7.setEnableds(false);
                mEt8.setEnableds(false);
                mEt9.setEnableds(false);
                mEt10.setEnableds(false);
                mEtHeight.setEnableds(false);
                mCtvDevice.setEnabled(false);

            } else {
                //待检验
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                in.setJudge(JudgeResult.UNDEFINED.ordinal());
                mEtMarkContent.setEnableds(true);
                mSingleChooseTextView.setEnabled(true);
                mEtWeight.setEnableds(true);
                mEt1.setEnableds(true);
                mEt2.setEnableds(true);
                mEt3.setEnableds(true);
                mEt4.setEnableds(true);
                mEt5.setEnableds(true);
                mEt6.setEnableds(true);
                mEt7.setEnableds(true);
                mEt8.setEnableds(true);
                mEt9.setEnableds(true);
                mEt10.setEnableds(true);
                mEtHeight.setEnableds(true);
                mCtvDevice.setEnabled(true);
            }
        });
    }

    private void setTitle(String title) {
        mRootLayout.setTitleText("检验项目：" + title);
    }

    /**
     * Builds a fresh record that carries over only the id, then re-applies itemId, dataId and type
     * so the record still belongs to this cell.
     */
    private void clearUi() {
        Long id = in.getId();
        in = new BlockQuantityContent();
        in.setId(id);
        in.setItemId(mBean.getItemId());
        // Clears each view first and the cached fields afterward, so at the end unit and all
        // readings are null whatever the text watchers computed on the way.
        setContent("");
        resetUnit("");
        setConversion("");
        setOne("");
        setTwo("");
        setThree("");
        setFour("");
        setFive("");
        setSix("");
        setSeven("");
        setEight("");
        setNine("");
        setTen("");
        setMin("");
        setJudgeResult("");
        setCharHeight("");
        setContainingNetHeight("");

        // With unit back to null, a new weight entry is ignored by calResultWeight until a unit is
        // picked again.
        content = null;
        resultWeight = null;
        unit = null;
        conversion = null;
        oneValue = null;
        twoValue = null;
        threeValue = null;
        fourValue = null;
        fiveValue = null;
        sixValue = null;
        sevenValue = null;
        eightValue = null;
        nineValue = null;
        tenValue = null;
        characterHeightValue = null;

        mCtvDevice.setDeviceName("");
        mCtvDevice.setDeviceCode("");
        in.setResultValue(null);

        // Forces the undefined verdict last, overriding any verdict the watchers set while the
        // fields were being cleared.
        setJudge(JudgeResult.UNDEFINED.ordinal());

        setDateId();
        setType();

        // Unchecks not-applicable only where the checkbox is offered.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    @Override
    protected void getData() {

    }

    protected void setJudge(int judge) {
        in.setJudge(judge);
    }

    private void emitSave() {
        // A hidden mark row means unit "g", so the mark value is not saved.
        if (mMarkLayout.getVisibility() == View.GONE) {
            in.setContent(null);
        }
        mPresenter.save(in);
    }

    /**
     * Opens the multi-select instrument screen, resolved by class name, with the current name and
     * code so existing picks stay selected; its reply arrives in onResult with code 1507.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"),
                bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Code 1507 carries the chosen instruments under the Instrument class's simple name. They
        // are stored in the record and the verdict is recomputed, since the instrument codes can
        // block the verdict in judge().
        if (result.code == 1507) {
            String key = Instrument.class.getSimpleName();
            List<Instrument> list = (List<Instrument>) result.mBundle.getSerializable(key);
            mCtvDevice.setDevice(list);
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        }
    }

    @Override
    public void showDialog() {
        // Confirming uploads the data; declining clears the screen first and then lets the
        // presenter overwrite the local data.
        JNDDialogUtils.showCoverDialog(getContext(), sure -> {
            if (sure) {
                //数据上传
                mPresenter.uploadData();
            } else {
                clearUi();
                mPresenter.coverLocalData();
            }
        });
    }

    protected void setDateId() {
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }

    private void setDevice(String name, String code) {
        mCtvDevice.setDeviceName(name);
        mCtvDevice.setDeviceCode(code);
    }

    @Override
    public void setData(BlockQuantityContent blockPointContent) {
        // A stored CHECKING status is shown as judge 0, the same value a new record starts with.
        if (blockPointContent.getJudge() != null && blockPointContent.getJudge() == JudgeResultStatus.CHECKING.status) {
            blockPointContent.setJudge(0);
        }
        // The loaded record replaces the current one; dataId, type and itemId are then taken from
        // the bean rather than from stored data.
        this.in = blockPointContent;

        in.setDataId(Long.valueOf(mBean.getDataId()));
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());

        Integer judge = blockPointContent.getJudge();
        content = blockPointContent.getContent();
        unit = blockPointContent.getUnit();
        conversion = blockPointContent.getConversion();
        oneValue = blockPointContent.getOneValue();
        twoValue = blockPointContent.getTwoValue();
        threeValue = blockPointContent.getThreeValue();
        fourValue = blockPointContent.getFourValue();
        fiveValue = blockPointContent.getFiveValue();
        sixValue = blockPointContent.getSixValue();
        sevenValue = blockPointContent.getSevenValue();
        eightValue = blockPointContent.getEightValue();
        nineValue = blockPointContent.getNineValue();
        tenValue = blockPointContent.getTenValue();
        BigDecimal minValue = blockPointContent.getMinValue();
        BigDecimal resultValue = blockPointContent.getResultValue();
        characterHeightValue = blockPointContent.getCharacterHeightValue();

        // Only non-null stored values are written back, so empty stored fields leave the current
        // view text as it is; numbers are shown without trailing zeros.
        if (minValue != null) {
            setMin(MathUtil.stripTrailingToString(minValue));
        }
        if (resultValue != null) {
            setJudgeResult(MathUtil.stripTrailingToString(resultValue));
        }
        if (content != null) {
            setContent(MathUtil.stripTrailingToString(content));
        }
        // The stored unit code becomes its string ("0" for g) so setUnit(String) can choose the
        // chooser text and show or hide the mark row.
        if (unit != null) {
            setUnit(unit.toString());
        }
        if (conversion != null) {
            setConversion(MathUtil.stripTrailingToString(conversion));
        }
        if (oneValue != null) {
            setOne(MathUtil.stripTrailingToString(oneValue));
        }
        if (twoValue != null) {
            setTwo(MathUtil.stripTrailingToString(twoValue));
        }
        if (threeValue != null) {
            setThree(MathUtil.stripTrailingToString(threeValue));
        }
        if (fourValue != null) {
            setFour(MathUtil.stripTrailingToString(fourValue));
        }
        if (fiveValue != null) {
            setFive(MathUtil.stripTrailingToString(fiveValue));
        }
        if (sixValue != null) {
            setSix(MathUtil.stripTrailingToString(sixValue));
        }
        if (sevenValue != null) {
            setSeven(MathUtil.stripTrailingToString(sevenValue));
        }
        if (eightValue != null) {
            setEight(MathUtil.stripTrailingToString(eightValue));
        }
        if (nineValue != null) {
            setNine(MathUtil.stripTrailingToString(nineValue));
        }
        if (tenValue != null) {
            setTen(MathUtil.stripTrailingToString(tenValue));
        }
        if (characterHeightValue != null) {
            setCharHeight(MathUtil.stripTrailingToString(characterHeightValue));
        }

        // Writing the field texts can fire their watchers, and those rerun judge() and overwrite
        // the record's verdict, so the stored verdict is written back at the end.
        setJudge(judge);
        setDevice(in.getInstrumentNameList(), in.getInstrumentCodeList());
        // A stored not-applicable verdict is reflected by checking the checkbox.
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            //请求数据设置为：不适用
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    /**
     * 修改结果
     */
    private void setJudgeResult(String judgeResult) {
        mResultView.setTitle(judgeResult);
    }

    private void resetUnit(String unit) {
        mSingleChooseTextView.setText("请选择");
    }

    private void setUnit(String unit) {
        // Only "0" means grams; any other string, including null, shows ml and the mark row.
        if ("0".equals(unit)) {
            mSingleChooseTextView.setText("g");
            mMarkLayout.setVisibility(View.GONE);
        } else {
            mSingleChooseTextView.setText("ml");
            mMarkLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setSeven(String sevenValue) {
        mEt7.setText(sevenValue);
    }

    private void setSix(String sixValue) {
        mEt6.setText(sixValue);
    }

    private void setTen(String tenValue) {
        mEt10.setText(tenValue);
    }

    private void setConversion(String conversion) {
        mEtWeight.setText(conversion);
    }

    private void setThree(String threeValue) {
        mEt3.setText(threeValue);
    }

    private void setTwo(String twoValue) {
        mEt2.setText(twoValue);
    }

    private void setOne(String oneValue) {
        mEt1.setText(oneValue);
    }

    private void setNine(String nineValue) {
        mEt9.setText(nineValue);
    }

    /**
     * The minimum reading is also the test result, so both labels show the same value; an empty
     * string leaves just the label prefixes.
     */
    private void setMin(String min) {
        mTvMin.setText("最小值：" + min);
        mTvTestResult.setText("检验结果：" + min);
    }

    private void setFour(String fourValue) {
        mEt4.setText(fourValue);
    }

    private void setFive(String fiveValue) {
        mEt5.setText(fiveValue);
    }

    private void setEight(String eightValue) {
        mEt8.setText(eightValue);
    }

    private void setContent(String content) {
        mEtMarkContent.setText(content);
    }


    /**
     * Displays the net weight in grams, which in the code is always the converted weight.
     */
    private void setContainingNetHeight(String h) {
        mTvContainingNetWeight.setText("净含重量(g)：" + h);
    }

    private void setCharHeight(String h) {
        mEtHeight.setText(h);
    }

    /**
     * 判断结果
     */
    protected void judge(){
        // Any missing reading clears the minimum, result value and result and shows the undefined
        // verdict, so partial input never keeps an old verdict.
        if (oneValue == null || twoValue == null || threeValue == null
                || fourValue == null || fiveValue == null || sixValue == null
                || sevenValue == null || eightValue == null || nineValue == null || tenValue == null) {
            in.setMinValue(null);
            setJudgeResult(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
            in.setResultValue(null);
            in.setResult(null);
            setMin("");
            return;
        }
        // The result is the smallest of the ten readings; for example, readings of 98.5 and 101
        // with the others higher give 98.5.
        BigDecimal minValue = oneValue.min(twoValue).min(threeValue).min(fourValue)
                .min(fiveValue).min(sixValue).min(sevenValue).min(eightValue).min(nineValue).min(tenValue);

        // The minimum is stored as both minValue and resultValue before any early return, so the
        // blocking checks below keep it while leaving the verdict undefined.
        in.setMinValue(minValue);
        setMin(MathUtil.stripTrailingToString(minValue));
        in.setResultValue(minValue);

        // When MachineCheckYUtil.isMachineMust returns true for the chosen instrument codes, no
        // verdict is set here.
        if (MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())) {
            setJudgeResult(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
            return;
        }

        // The verdict needs both the character height and a net weight, and the net weight exists
        // only after a unit is chosen and a weight entered.
        if (characterHeightValue == null || resultWeight == null) {
            setJudgeResult(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
            return;
        }
        // The minimum must reach the net weight, and the height must then reach a level set by the
        // net weight: up to 50 needs 2, above 50 up to 200 needs 3, above 200 up to 1000 needs 4,
        // and above 1000 needs 6. Example: net weight 100, minimum 100.2 and height 3.0 pass;
        // height 2.9 does not.
        if (minValue.compareTo(resultWeight) >= 0) {
            //净含重量
            if (resultWeight.compareTo(new BigDecimal("50")) <= 0) {
                if (characterHeightValue.compareTo(new BigDecimal("2")) >= 0) {
                    pass(minValue);
                } else {
                    notPass(minValue);
                }
            } else if (resultWeight.compareTo(new BigDecimal("50")) > 0 && resultWeight.compareTo(new BigDecimal("200")) <= 0) {
                if (characterHeightValue.compareTo(new BigDecimal("3")) >= 0) {
                    pass(minValue);
                } else {
                    notPass(minValue);
                }
            } else if (resultWeight.compareTo(new BigDecimal("200")) > 0 && resultWeight.compareTo(new BigDecimal("1000")) <= 0) {
                if (characterHeightValue.compareTo(new BigDecimal("4")) >= 0) {
                    pass(minValue);
                } else {
                    notPass(minValue);
                }
            } else {
                // Covers every net weight above 1000.
                if (characterHeightValue.compareTo(new BigDecimal("6")) >= 0) {
                    pass(minValue);
                } else {
                    notPass(minValue);
                }
            }
        } else {
            // A minimum below the net weight fails whatever the character height is.
            notPass(minValue);
        }

    }

    /**
     * “净含重量(g)”值（质量转换结果值）
     */
    private void calResultWeight() {
        // The net weight is the converted weight as typed; the unit only gates the copy and does
        // not change the value. With unit null the method does nothing, so no judge() runs.
        if (unit != null) {
            resultWeight = conversion;
            in.setResultWeight(conversion);
            if (resultWeight != null) {
                setContainingNetHeight(MathUtil.stripTrailingToString(resultWeight));
            } else {
                setContainingNetHeight("");
            }
            // Re-judging here keeps the verdict in step with a weight or unit change.
            judge();
        }
    }

    /**
     * 不符合判断
     */
    private void notPass(BigDecimal minValue) {
        // Stores the minimum as text in result, alongside the numeric resultValue set in judge().
        in.setResult("" + minValue);
        in.setJudge(JudgeResult.NOT_PASS.ordinal());
        setJudgeResult(JudgeResult.NOT_PASS.getName());
    }

    /**
     * 符合判断
     */
    private void pass(BigDecimal minValue) {
        // Same as notPass except for the verdict it records and shows.
        in.setResult("" + minValue);
        in.setJudge(JudgeResult.PASS.ordinal());
        setJudgeResult(JudgeResult.PASS.getName());
    }

    /**
     * 0 g, 1 ml
     */
    public void setUnit(int i) {
        // Called by the unit chooser with the list index (0 for g, 1 for ml); the record is
        // updated before the weight is recalculated, so judge() sees the new unit.
        unit = i;
        in.setUnit(unit);
        calResultWeight();
    }

}
