/*
 * Drives the edit screen for a two-sample density-difference inspection record, turning four P
 * inputs into per-sample D ratios, their absolute difference and their mean, then judging the
 * result. Record data arrives as a bundled CellPassBean; onView builds the shared
 * Physics1DensityDifferJoin, wires the widgets and asks the presenter for stored data, which is
 * filled in through setData. Every edit to a P input or the stated value lands in
 * afterTextChanged, which recomputes the derived values and the judgment in both the widgets and
 * mJoin. Save hands the on-screen strings plus mJoin to the presenter; the presenter can call back
 * into showDialog or back.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.Physics1DensityDifferJoin;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDiffer;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CheckSaveView;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.StatedValueView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics1DensityDifferContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics1DensityDifferPresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * The fragment registers itself as the TextWatcher on all four P inputs and on the stated value,
 * so any edit to them ends in afterTextChanged; beforeTextChanged and onTextChanged are left
 * empty.
 */
public class Physics1DensityDifferFragment extends JndFragment implements IPhysics1DensityDifferContract.View, TextWatcher {

    private TitleBarView mTitleBar;
    private ContainerLayout mTitle;
    private StatedValueView mStatedValue;
    private TextView mTestRequest;
    private SpannableTextView mSpannableMiss;
    private TextView mDensity;
    private TitleInputView mSample1P1;
    private TitleInputView mSample1P2;
    private TitleInputView mSample1D;
    private TitleInputView mSample2P1;
    private TitleInputView mSample2P2;
    private TitleInputView mSample2D;
    /**
     * Filled from the "cell_pass_bean" bundle entry in getBundleExtras. onView and most helpers
     * dereference it without a null check, so it must be set before the view is built.
     */
    private CellPassBean mBean;
    private DeviceChooseTextView mChoose;
    private CheckSaveView mSave;
    private TitleBarRightView mRemade;
    private ResultView mResult;
    /**
     * Set just before the instrument chooser opens and cleared in onResult, so a returned
     * selection is applied only after a chooser was opened from this screen.
     */
    private boolean isClickChoose = false;
    /**
     * The one record object that collects every value shown on screen. setData, afterTextChanged,
     * reset, the device callbacks and the not-applicable checkbox all write into it, and save
     * passes it to the presenter.
     */
    private Physics1DensityDifferJoin mJoin;
    private IPhysics1DensityDifferContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics1DensityDifferPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics1DensityDifferFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.physics_1_density_differ;
    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mStatedValue = view.findViewById(R.id.stated_value);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mDensity = view.findViewById(R.id.density);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        if(mBean.getShowSave() == 1){
            //隐藏保存按钮
            mSave.setVisibility(View.GONE);
        }
        mSample1P1 = view.findViewById(R.id.sample1_p1);
        mSample1P2 = view.findViewById(R.id.sample1_p2);
        mSample1D = view.findViewById(R.id.sample1_d);
        mSample2P1 = view.findViewById(R.id.sample2_p1);
        mSample2P2 = view.findViewById(R.id.sample2_p2);
        mSample2D = view.findViewById(R.id.sample2_d);
        // The join starts with judge 0 and a null id, which marks it as unsaved until setData
        // copies in a stored id. Long.parseLong throws NumberFormatException when the bean's data
        // id is not a plain decimal long.
        mJoin = new Physics1DensityDifferJoin();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        mResult.setTitle("未定义");
        // init registers the text watchers and fills the stated value before the checkbox listener
        // exists. Because initResultJudge runs afterwards, the setCheckBoxChecked(false) call on
        // the next line cannot trigger that listener's reset.
        init();
        mResult.setCheckBoxChecked(false);
        initResultJudge();          //初始化不适用判定
        initMachine();
        initDevice();
        // Loaded records come back through setData, which fills the widgets and mJoin.
        mPresenter.getData(mBean, mBean.getType(),false);
    }

    /**
     * Pre-fills the chooser only when the bean carries a non-empty top device name. The device
     * code is copied along with it even if that code is empty.
     */
    private void initDevice() {
        //初始化基础设备数据
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
        }
    }

    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        mChoose.setCheckChangeCall(new Action0<Boolean>() {
            @Override
            public void call(Boolean isCheck) {
                // The instrument lists are copied into mJoin before the recompute, because
                // afterTextChanged gates the judgment on the selected device code.
                mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
                mJoin.setInstrumentNameList(mChoose.getDeviceName());
                // Called with null because afterTextChanged never reads its Editable argument.
                afterTextChanged(null);
            }
        });
        mChoose.setClickCall(new Action0<View>() {
            @Override
            public void call(View view) {
                // While the record is marked not applicable the chooser stays closed, so no device
                // can be picked for a record that will not be judged.
                if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                    isClickChoose = true;
                    jumpDeviceChooseFragment();
                }
            }
        });
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        // Shows the first company argument's value and replaces it with value plus remark when a
        // remark list exists. get(0) throws if getCompanyItemArguments() is empty.
        mStatedValue.setValue(mBean.getCompanyItemArguments().get(0).getValue() + "");
        List<String> argumentRemarkList = mBean.getArgumentRemarkList();
        if (argumentRemarkList != null && argumentRemarkList.size() > 0) {
            mStatedValue.setValue(mBean.getCompanyItemArguments().get(0).getValue() + argumentRemarkList.get(0));
        }
        mTestRequest.setText(mBean.getTestTitle());
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });
        // Builds the error-value label from three slices, with the limit 0.02 in a separate
        // colour. reset, setData and afterTextChanged rebuild the same three slices, and setData
        // and afterTextChanged append the actual error as a fourth slice.
        mSpannableMiss.addSlice(new Slice.Builder("误差值(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("≤0.02")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder("):")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.display();

        // Only the P inputs are watched. The D fields are outputs written by afterTextChanged and
        // carry no listener.
        mSample1P1.getInputView().addTextChangedListener(this);
        mSample1P2.getInputView().addTextChangedListener(this);
        mSample2P1.getInputView().addTextChangedListener(this);
        mSample2P2.getInputView().addTextChangedListener(this);

        mStatedValue.getInputView().addTextChangedListener(this);

        // Each P input gets an upper value of 9.999 and 3 decimals, the same 0 to 9.999 range that
        // check enforces on the computed D values.
        mSample1P1.setMaxDecimals(new BigDecimal("9.999"), 3);
        mSample1P2.setMaxDecimals(new BigDecimal("9.999"), 3);
        mSample2P1.setMaxDecimals(new BigDecimal("9.999"), 3);
        mSample2P2.setMaxDecimals(new BigDecimal("9.999"), 3);

        // The stated value gets a much wider bound with 4 decimals, since it is a comparison
        // target rather than a measured reading.
        mStatedValue.setMaxDecimals(new BigDecimal("999999999999.9999"), 4);

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // D values are taken as the text last written by afterTextChanged, so they can be
                // empty when a sample is incomplete.
                String oneD = mSample1D.getRightText();
                String dTwo = mSample2D.getRightText();
                String p11 = mSample1P1.getInputContent();
                String p12 = mSample1P2.getInputContent();
                String p21 = mSample2P1.getInputContent();
                String p22 = mSample2P2.getInputContent();
                String parameterStatedValue = mStatedValue.getInputContent();
                String codeList = mChoose.getDeviceCode();
                String nameList = mChoose.getDeviceName();
                // The presenter receives the raw strings together with mJoin, which already holds
                // the computed error, mean and judge.
                mPresenter.buildJoin(oneD, dTwo, p11, p12, p21, p22, parameterStatedValue, codeList, nameList, mJoin);
            }
        });
        mChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the flag first lets onResult accept the selection this click produces.
                isClickChoose = true;
                jumpDeviceChooseFragment();
            }
        });

        mRemade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
    }

    private void reset() {
        // Each setText on a watched input fires afterTextChanged. With the inputs emptied, that
        // recompute clears the join's judge, error, mean and result and sets the title to 未定义
        // before the lines below run.
        mSample1P1.getInputView().setText("");
        mSample1P2.getInputView().setText("");
        mSample2P1.getInputView().setText("");
        mSample2P2.getInputView().setText("");
        mSample1D.setRightText("");
        mSample2D.setRightText("");
        mChoose.clean();
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("误差值(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("≤0.02")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder("):")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.display();
        mDensity.setText("相对密度:");
        // Runs after the watcher callbacks, so reset leaves the result title empty rather than
        // 未定义.
        mResult.setTitle("");

        mStatedValue.setInputValue("");
        // Clears only the judgment-related join fields. The id, data id and instrument lists in
        // mJoin stay as they were, even though mChoose.clean() empties the chooser widget.
        mJoin.setJudge(0);
        mJoin.setResult("");
        mJoin.setMistakeValue(null);
        mJoin.setMeanValue(null);
        mResult.setCheckBoxChecked(false);
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsDensityDiffer differ) {
        // A stored CHECKING judge is rewritten to 0 before anything else reads it, so for such a
        // record the join ends up holding 0 rather than the checking status.
        if (differ.getJudge() != null && differ.getJudge() == JudgeResultStatus.CHECKING.status) {
            differ.setJudge(0);
        }
        mJoin.setId(differ.getId());
        String codeList = differ.getInstrumentCodeList();
        String nameList = differ.getInstrumentNameList();
        // A stored device list is pushed to both the chooser and mJoin. When the list is empty,
        // the chooser falls back to initDevice() and mJoin keeps whatever it had.
        if (!TextUtils.isEmpty(codeList)) {
            mChoose.setDeviceCode(codeList);
            mJoin.setInstrumentCodeList(codeList);
        } else {
            mChoose.initDevice();
        }
        if (!TextUtils.isEmpty(nameList)) {
            mChoose.setDeviceName(nameList);
            mJoin.setInstrumentNameList(nameList);
        } else {
            mChoose.initDevice();
        }
        BigDecimal value = differ.getValue();
        if (value != null) {
            mStatedValue.setInputValue(MathUtil.stripTrailingToString(value) + "");
        }

        // When an error value is stored, the label is rebuilt with the three standard slices plus
        // that value, and mJoin keeps it so an unchanged record can be saved again.
        BigDecimal mistakeValue = differ.getMistakeValue();
        if (mistakeValue != null) {
            mSpannableMiss.reset();
            mSpannableMiss.addSlice(new Slice.Builder("误差值(")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder("≤0.02")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
            mSpannableMiss.addSlice(new Slice.Builder("):")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mistakeValue) + "")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mJoin.setMistakeValue(mistakeValue);
            mSpannableMiss.display();
        }
        BigDecimal meanValue = differ.getMeanValue();
        // With no stored mean the label shows only the prefix, and mJoin's mean is left untouched.
        if (meanValue == null) {
            mDensity.setText("相对密度:");
        } else {
            mDensity.setText("相对密度:" + MathUtil.stripTrailingToString(meanValue) + "");
            mJoin.setMeanValue(meanValue);
        }
        BigDecimal oneP1 = differ.getOneP1();
        BigDecimal oneP2 = differ.getOneP2();
        BigDecimal twoP1 = differ.getTwoP1();
        BigDecimal twoP2 = differ.getTwoP2();

        // The stored P values go to both the inputs and the join, so mJoin matches the screen even
        // before any edit triggers a recompute.
        mSample1P1.setInputValue(oneP1);
        mSample1P2.setInputValue(oneP2);
        mSample2P1.setInputValue(twoP1);
        mSample2P2.setInputValue(twoP2);

        mJoin.setOneP1(oneP1);
        mJoin.setOneP2(oneP2);
        mJoin.setTwoP1(twoP1);
        mJoin.setTwoP2(twoP2);

        BigDecimal oneD = differ.getOneD();
        BigDecimal twoD = differ.getTwoD();
        // Stored D values are shown and copied only when present. A missing D leaves the field and
        // the join entry unchanged.
        if (oneD != null) {
            mSample1D.setRightText(MathUtil.stripTrailingToString(oneD) + "");
            mJoin.setOneD(oneD);
        }
        if (twoD != null) {
            mSample2D.setRightText(MathUtil.stripTrailingToString(twoD) + "");
            mJoin.setTwoD(twoD);
        }


        Integer judge = differ.getJudge();
        if (judge != null) {
            // Maps the stored status to a title and checkbox state; only NOT_APPLICABLE ticks the
            // checkbox. A status that matches none of these branches leaves the title as it was
            // but is still copied into mJoin.
            if (judge == JudgeResultStatus.UNDEFINED.status || judge == JudgeResultStatus.CHECKING.status) {
                mResult.setTitle("未定义");
                mResult.setCheckBoxChecked(false);
            } else if (judge == JudgeResultStatus.QUALIFIED.status) {
                mResult.setTitle("符合");
                mResult.setCheckBoxChecked(false);
            } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
                mResult.setTitle("不符合");
                mResult.setCheckBoxChecked(false);
            } else if (judge == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResult.setTitle("不适用");
                mResult.setCheckBoxChecked(true);
            }
            mJoin.setJudge(differ.getJudge());
        } else {
            // A record with no judge counts as 0 in the join.
            mJoin.setJudge(0);
        }
    }

    @Override
    public void showDialog() {
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean isUpload) {
                // Choosing upload hands control to the presenter. The other choice first clears
                // the screen through reset, then lets the presenter overwrite the local data.
                if (isUpload) {
                    mPresenter.uploadData();
                } else {
                    reset();
                    mPresenter.coverLocalData();
                }
            }
        });
    }

    @Override
    public void back() {
        removeFragment(this);
    }

    @Override
    protected void onResult(FragmentResult event) {
        // Only results with code 1507 arriving while isClickChoose is set are used, and the flag
        // is cleared at once so a later unrelated result with that code is ignored.
        if (event.code == 1507 && isClickChoose) {
            isClickChoose = false;
            // Unchecked cast: the bundle entry keyed by Instrument's simple name is assumed to be
            // a List of Instrument.
            List<Instrument> devices = (List<Instrument>) event.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(devices);
            // The device selection feeds the judgment gate in afterTextChanged, so the result is
            // recomputed immediately.
            afterTextChanged(null);
        }
    }

    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        // The chooser is opened by class name through getFragment and receives the current code
        // and name lists, so the existing selection is pre-set.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    protected void getData() {

    }

    /**
     * Recomputes everything from the current widget text. The Editable argument is unused, which
     * is why other methods call this with null.
     */
    @Override
    public void afterTextChanged(Editable s) {
        //计算D1 D2
        String p11 = mSample1P1.getInputContent();
        String p12 = mSample1P2.getInputContent();
        String p21 = mSample2P1.getInputContent();
        String p22 = mSample2P2.getInputContent();

        // D1 is computed only when both P inputs are filled and P2 is not zero, which avoids
        // division by zero; otherwise the D field is blanked.
        if (!TextUtils.isEmpty(p11) && !TextUtils.isEmpty(p12) && BigDecimalCompareUtils.isNotZero(p12)) {
            BigDecimal b11 = new BigDecimal(p11);
            BigDecimal b12 = new BigDecimal(p12);
            // Truncated to 3 decimals, for example 1.234 / 1.1 = 1.12181... gives D1 = 1.121.
            BigDecimal d1 = b11.divide(b12, 3, BigDecimal.ROUND_DOWN);
            mSample1D.setRightText(MathUtil.stripTrailingToString(d1) + "");
        } else {
            mSample1D.setRightText("");
        }


        if (!TextUtils.isEmpty(p21) && !TextUtils.isEmpty(p22) && BigDecimalCompareUtils.isNotZero(p22)) {
            BigDecimal b21 = new BigDecimal(p21);
            BigDecimal b22 = new BigDecimal(p22);
            // Same rule as D1. For example, 1.2155 / 1.1 = 1.10500 gives D2 = 1.105.
            BigDecimal d2 = b21.divide(b22, 3, BigDecimal.ROUND_DOWN);
            mSample2D.setRightText(MathUtil.stripTrailingToString(d2) + "");
        } else {
            mSample2D.setRightText("");
        }
        // The D values are read back from the widgets, so later steps use exactly what is
        // displayed, including empty text when a sample could not be computed.
        String d1 = mSample1D.getRightText();
        String d2 = mSample2D.getRightText();
        //检验数据的准确性
        check(d1, d2);

        // If either D is missing, every derived join value is cleared, the labels fall back to
        // their empty form and the method returns before any judgment.
        if (TextUtils.isEmpty(d1) || TextUtils.isEmpty(d2)) {
            mJoin.setJudge(0);
            mJoin.setMistakeValue(null);
            mJoin.setMeanValue(null);
            mJoin.setResult(null);
            mSpannableMiss.reset();
            mSpannableMiss.addSlice(new Slice.Builder("误差值(")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder("≤0.02")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
            mSpannableMiss.addSlice(new Slice.Builder("):")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.display();
            mDensity.setText("相对密度:");
            mResult.setTitle("未定义");
            return;
        }
        BigDecimal bigDecimalOne = new BigDecimal(d1);
        BigDecimal bigDecimalTwo = new BigDecimal(d2);
        // Absolute error between the samples, for example |1.121 − 1.105| = 0.016.
        BigDecimal subtract = bigDecimalOne.subtract(bigDecimalTwo).abs();              //误差值
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("误差值(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("≤0.02")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder("):")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        // The error is appended exactly as BigDecimal prints it, for example 0.016, without the
        // trailing-zero formatting used in setData.
        mSpannableMiss.addSlice(new Slice.Builder(subtract + "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.display();

        mJoin.setMistakeValue(subtract);

        BigDecimal add = bigDecimalOne.add(bigDecimalTwo);                              //两个D值之和
        // The mean is kept at 4 decimals, truncated. For example, (1.121 + 1.105) / 2 = 1.113,
        // stored and shown as 1.1130.
        BigDecimal finalResult = add.divide(new BigDecimal(2), 4, BigDecimal.ROUND_DOWN);     //相对密度

        mDensity.setText("相对密度:" + finalResult);
        mJoin.setMeanValue(finalResult);
        mJoin.setResult(finalResult + "");
        //获取判定标准
        String parameterStatedValue = mStatedValue.getInputContent();
        // The first company argument's value, after MathUtil.stripTrailingZeros, is passed as the
        // third argument to compareBigDecimalByFix for both samples.
        String standardMiss = MathUtil.stripTrailingZeros(mBean.getCompanyItemArguments().get(0).getValue());
        // Judgment proceeds only when MachineCheckUtil.isMachineMust accepts the current device
        // code. Otherwise, or when the stated value is empty, the result is 未定义 with judge 0.
        if (MachineCheckUtil.isMachineMust(mChoose.getDeviceCode())) {
            if (!TextUtils.isEmpty(parameterStatedValue)) {
                BigDecimal decimal = new BigDecimal(parameterStatedValue);
                // Each D is compared separately against the stated value. Both comparisons must
                // pass before the error limit is even looked at; either one failing gives 不符合.
                if (BigDecimalCompareUtils.compareBigDecimalByFix(bigDecimalOne, decimal, new BigDecimal(standardMiss))
                        && BigDecimalCompareUtils.compareBigDecimalByFix(bigDecimalTwo, decimal, new BigDecimal(standardMiss))) {       //单项合格
                    // compareTo below 1 means less than or equal. An error of 0.016 or exactly
                    // 0.020 passes, while 0.025 gives 不符合.
                    if (subtract.compareTo(new BigDecimal("0.02")) < 1) {         //误差值在0.02以内
                        mResult.setTitle("符合");
                        // The judge is written as the raw codes 1 for 符合 and 2 for 不符合.
                        mJoin.setJudge(1);
                    } else {                                //误差值不在0.02以内
                        mResult.setTitle("不符合");
                        mJoin.setJudge(2);
                    }
                } else {                                                                    //单项不合格
                    mResult.setTitle("不符合");
                    mJoin.setJudge(2);
                }
            } else {            //参数标准值未填写
                mResult.setTitle("未定义");
                mJoin.setJudge(0);
            }
        } else {
            mResult.setTitle("未定义");
            mJoin.setJudge(0);
        }
    }

    /**
     * Checks that each non-empty D lies between 0 and 9.999 through compareValue. Any failure
     * shows a warning on the save view and disables its button; when both values pass, the warning
     * is cleared and the button enabled.
     */
    private void check(String d1, String d2) {
        String standard = "9.999";
        boolean can = true;
        String msg = "";
        if (!TextUtils.isEmpty(d1)) {
            can = BigDecimalCompareUtils.compareValue(d1, standard, "0");
            if (!can) {
                msg = "样品1中D的值不在0～9.999范围内";
            }
        }

        // When both samples are out of range, the sample-2 message replaces the sample-1 one, so
        // only one warning is shown.
        if (!TextUtils.isEmpty(d2) && !BigDecimalCompareUtils.compareValue(d2, standard, "0")) {
            can = false;
            msg = "样品2中D的值不在0～9.999范围内";
        }

        if (can) {
            mSave.setWarningText("");
        } else {
            mSave.setWarningText(msg);
        }
        mSave.setBtnEnable(can);
    }

    private void initResultJudge() {
        if (mBean != null) {
            // The not-applicable checkbox is shown only when the bean's canInconformity equals
            // CAN.
            mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // reset runs first because it sets the judge to 0, so NOT_APPLICABLE must
                        // be written afterwards to survive. All inputs and the chooser are then
                        // disabled.
                        reset();
                        mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                        mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                        mSample1D.setEnabled(false);
                        mSample1P1.setEnabled(false);
                        mSample1P2.setEnabled(false);
                        mSample2D.setEnabled(false);
                        mSample2P1.setEnabled(false);
                        mSample2P2.setEnabled(false);
                        mStatedValue.setEnabled(false);
                        mChoose.setEnabled(false);
                        mResult.setCheckBoxChecked(true);
                    } else {
                        // Unticking also clears everything, restores UNDEFINED and re-enables the
                        // inputs, so the user starts a fresh measurement rather than getting the
                        // earlier values back.
                        reset();
                        mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                        mResult.setTitle(JudgeResult.UNDEFINED.getName());
                        mSample1D.setEnabled(true);
                        mSample1P1.setEnabled(true);
                        mSample1P2.setEnabled(true);
                        mSample2D.setEnabled(true);
                        mSample2P1.setEnabled(true);
                        mSample2P2.setEnabled(true);
                        mStatedValue.setEnabled(true);
                        mChoose.setEnabled(true);
                    }
                }
            });
        }
    }


}
