/*
 * Edits one inspection record for a fluorine ion physics test, using the CellPassBean passed in
 * the bundle. The limit comes from the index argument named fluorinion_b. X is computed as C × V,
 * cut to two decimals, and judged against that limit. All edited values and the judge code live in
 * mJoin, which is updated by the text watcher, the device chooser callbacks and setData; checkData
 * recomputes the judge after each change. onView reads mBean, so it relies on getBundleExtras
 * having set it first; saving hands mJoin to the presenter.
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
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsFluorinionJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsFluorinion;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics51FluorinionContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics51FluorinionPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Listens as a TextWatcher only on the C and V inputs; X is shown as read-only right text and
 * never typed.
 */
public class Physics51FluorinionFragment extends JndFragment implements IPhysics51FluorinionContract.View, TextWatcher {

    private IPhysics51FluorinionContract.Presenter mPresenter;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TitleInputView mSpecimenC;
    private TitleInputView mSpecimenV;
    private TitleInputView mSpecimenX;
    private ResultView mResultView;
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    /**
     * 传递过来的参数
     */
    private CellPassBean mBean;
    /**
     * Stays zero when no argument named fluorinion_b is found, so any positive X is then judged
     * nonconforming.
     */
    private BigDecimal fluorinionB = BigDecimal.ZERO;
    private ContainerLayout mTitle;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics51FluorinionPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics51_fluorinion;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimenC = view.findViewById(R.id.specimen_C);
        mSpecimenV = view.findViewById(R.id.specimen_V);
        mSpecimenX = view.findViewById(R.id.specimen_X);
        mResultView = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A showSave value of 1 hides the save button, leaving the record read-only to save.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mTitle = view.findViewById(R.id.title);
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // mJoin must exist before init runs, because init's listeners and its checkData call read
        // it. Judge starts at 0 (undefined), and the dataId string is parsed with Long.parseLong,
        // which throws on null or non-numeric text.
        mJoin = new BlockPhysicsFluorinionJoin();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // init registers listeners and runs a first checkData before the result view, chooser and
        // preset device are set up; the stored record is then requested with the flag false.
        init();
        initResultView();
        initMachine();
        initDevice();
        //获取已有数据并赋值
        mPresenter.getBlockPhysicsFluorinionByTypeAndDataId(mBean, false);
    }

    /**
     * A preset device is applied only when its name is non-empty, and the chooser's values are
     * copied into mJoin so both agree.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        mChoose.setCheckChangeCall(change -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        // Taps are ignored while the record is marked not applicable, so no device can be picked
        // then.
        mChoose.setClickCall(view -> {
            if (mJoin.getJudge() == JudgeResult.NOT_APPLICABLE.ordinal()) {
                return;
            }
            jumpDeviceChooseFragment();
        });
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The checkbox is shown only when the bean allows inconformity. Checking it first clears
        // all input via onReplacementClick, which itself sets the box unchecked, so the box is set
        // checked again before the inputs and chooser are disabled.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                mSpecimenC.setEnabled(false);
                mSpecimenV.setEnabled(false);
                mSpecimenX.setEnabled(false);
            } else {
                // Unchecking sets the judge back to undefined and re-enables the inputs; they
                // remain empty from the earlier clear.
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                mSpecimenC.setEnabled(true);
                mSpecimenV.setEnabled(true);
                mSpecimenX.setEnabled(true);
            }
        });
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        //试验要求
        mTestRequest.setText(mBean.getTestTitle());
        mTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        //指标项
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument item : mBean.getCompanyItemArguments()) {
                // Only the first argument with this English name is used.
                if ("fluorinion_b".equals(item.getEnglishName())) {
                    fluorinionB = item.getValue();
                    break;
                }
            }
        }
        // Builds the requirement text as "≤ ", the limit without trailing zeros, then the optional
        // remark, all at 14sp.
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());

        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(fluorinionB))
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
        //标定试样相对重量（C）
        mSpecimenC.setMaxDecimals(new BigDecimal("999.99"), 2);
        //灌水量（V）
        mSpecimenV.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSpecimenC.addTextChangedListener(this);
        mSpecimenV.addTextChangedListener(this);
        //导入仪器按钮
        mChoose.setOnClickListener(v -> {
            jumpDeviceChooseFragment();
        });

        mRemade.setOnClickListener(this::onReplacementClick);
        mSave.setOnClickListener(this::onSaveClick);
        checkData();
    }

    /**
     * Hands the current join to the presenter, then requests the stored record with the flag true,
     * unlike the initial load in onView, which passes false.
     */
    private void onSaveClick(View view) {
        mPresenter.setBlockPhysicsFluorinionJoin(mJoin);
        mPresenter.getBlockPhysicsFluorinionByTypeAndDataId(mBean, true);
    }

    /**
     * 重编
     *
     * @param view
     */
    private void onReplacementClick(View view) {
        // Clears the inputs, the computed X, the result, the judge inputs and the chosen devices,
        // then rejudges, which yields undefined because X is now null.
        mSpecimenC.setInputText("");
        mSpecimenV.setInputText("");
        mSpecimenX.setRightText("");
        mJoin.setcValue(null);
        mJoin.setvValue(null);
        mJoin.setxValue(null);
        mJoin.setResult(null);
        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);
        checkData();
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    private void checkData() {
        // Judge 0 (undefined) when MachineCheckYUtil returns true for the current device code or X
        // is missing. Otherwise X ≤ limit gives 1 and larger gives 2. compareTo ignores scale, so
        // with limit 1.5, X 1.50 is conforming and X 1.51 is not. This overwrites a not-applicable
        // judge.
        if (MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode()) || mJoin.getxValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        } else if (mJoin.getxValue().compareTo(fluorinionB) <= 0) {
            mResultView.setTitle("符合");
            mJoin.setJudge(1);
        } else {
            mResultView.setTitle("不符合");
            mJoin.setJudge(2);
        }
    }

    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        // Passes the current selection so the chooser can preselect it; the picked list comes back
        // through onResult with code 1507.
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // mBean is read under the key cell_pass_bean and is needed by onView.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        switch (result.code) {
            case 1507:
                // The instrument list is stored under the Instrument class's simple name and is
                // cast without a type check.
                List<Instrument> fluorinionList = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
                mChoose.setDevice(fluorinionList);
                mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
                mJoin.setInstrumentNameList(mChoose.getDeviceName());
                checkData();
                break;
            default:
                break;
        }
    }

    @Override
    public void showDialog() {
        // Choosing remote merges the current join; otherwise the form is cleared first and the
        // local data is covered.
        JNDDialogUtils.showCoverDialog(getContext(), isRemote -> {
            if (isRemote) {
                mPresenter.setBlockPhysicsFluorinionJoin(mJoin);
                mPresenter.mergeBlockPhysicsFluorinion();
            } else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsFluorinion result) {
        // A CHECKING status is treated as 0 before the record is displayed.
        if (result.getJudge() != null) {
            if (result.getJudge() == JudgeResultStatus.CHECKING.status) {
                result.setJudge(0);
            }
        }
        // The original judge is kept because checkData below overwrites mJoin's judge;
        // setJudgeIfNotApplicable then restores the not-applicable state by checking the box.
        Integer judge = result.getJudge();
        mSpecimenC.setInputText(result.getcValue() != null ? MathUtil.stripTrailingToString(result.getcValue()) : "");
        mSpecimenV.setInputText(result.getvValue() != null ? MathUtil.stripTrailingToString(result.getvValue()) : "");
        mSpecimenX.setRightText(result.getxValue() != null ? MathUtil.stripTrailingToString(result.getxValue()) : "");
        mJoin.setcValue(result.getcValue());
        mJoin.setvValue(result.getvValue());
        mJoin.setxValue(result.getxValue());
        mJoin.setResult(result.getResult());
        // The chooser shows devices only when both name and code are present, but mJoin copies
        // both raw values either way.
        if (!TextUtils.isEmpty(result.getInstrumentNameList()) && !TextUtils.isEmpty(result.getInstrumentCodeList())) {
            mChoose.setDeviceName(result.getInstrumentNameList());
            mChoose.setDeviceCode(result.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }
        mJoin.setInstrumentCodeList(result.getInstrumentCodeList());
        mJoin.setInstrumentNameList(result.getInstrumentNameList());
        checkData();
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        // The null check comes first because comparing the Integer to an int unboxes it.
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
        removeFragment(this);
    }

    /**
     * Declared here but created in onView; every handler above assumes it is non-null.
     */
    private BlockPhysicsFluorinionJoin mJoin;

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are reread on every change, whichever one fired, so mJoin always matches the
        // current text.
        String cValue = mSpecimenC.getInputContent();
        String vValue = mSpecimenV.getInputContent();
        mJoin.setcValue(TextUtils.isEmpty(cValue) ? null : new BigDecimal(cValue));
        mJoin.setvValue(TextUtils.isEmpty(vValue) ? null : new BigDecimal(vValue));
        BigDecimal rightText = null;
        if (!TextUtils.isEmpty(cValue) && !TextUtils.isEmpty(vValue)) {
            //相对重量含量
            BigDecimal cmultipliedByv = new BigDecimal(cValue).multiply(new BigDecimal(vValue)).setScale(2, BigDecimal.ROUND_DOWN);
            rightText = cmultipliedByv;
        }
        mSpecimenX.setRightText(rightText != null ? MathUtil.stripTrailingToString(rightText) : "");
        mJoin.setxValue(rightText);
        // The stored result string is the same trimmed text that is shown in the X field.
        mJoin.setResult(rightText != null ? MathUtil.stripTrailingToString(rightText) : null);
        checkData();

    }

    /**
     * Unused; only afterTextChanged reacts to edits.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
