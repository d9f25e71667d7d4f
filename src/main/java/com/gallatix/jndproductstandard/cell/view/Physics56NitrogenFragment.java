/*
 * Edits one nitrogen inspection record. It takes a CellPassBean from the arguments, shows the "≥
 * nitrogenA" requirement, and collects a typed numeric result and an instrument selection into a
 * BlockPhysicsNitrogenJoin, rejudging after every change. getBundleExtras must fill mBean before
 * onView runs, since onView reads it at once. onView builds mJoin, wires the widgets and asks the
 * presenter to load any stored record, which comes back through setData. Saving hands mJoin to the
 * presenter and repeats the load with true; showDialog, setData and saveSuccessfully are the
 * callbacks the presenter drives.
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
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsNitrogenJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsNitrogen;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics56NitrogenContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics56NitrogenPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

public class Physics56NitrogenFragment extends JndFragment implements IPhysics56NitrogenContract.View {
    private TextView mTestRequest;
    private ContainerLayout mTitle;
    private ResultView mResultView;
    private TitleBarRightView mSave;
    private TitleBarRightView mRemade;
    private SpannableTextView mSpannable;
    /**
     * Incoming record from the "cell_pass_bean" parcelable; every init method dereferences it
     * without a null check.
     */
    private CellPassBean mBean;
    private IPhysics56NitrogenContract.Presenter mPresenter;
    private XEditText mTitleInput;
    /**
     * Outgoing record that every listener writes into; it is created in onView before any listener
     * is wired, because checkData and the listeners read it.
     */
    private BlockPhysicsNitrogenJoin mJoin;
    /**
     * Pass threshold, left at ZERO when no argument named "nitrogen_a" exists, in which case any
     * non-negative result judges as 1.
     */
    private BigDecimal nitrogenA = BigDecimal.ZERO;
    private DeviceChooseTextView mChoose;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics56NitrogenPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics56_nitrogen;
    }

    @Override
    protected void onView(View rootView) {
        mSpannable = rootView.findViewById(R.id.spannable);
        mTestRequest = rootView.findViewById(R.id.test_request);
        mTitleInput = rootView.findViewById(R.id.title_input);
        mResultView = rootView.findViewById(R.id.result);
        mChoose = rootView.findViewById(R.id.choose);
        mRemade = rootView.findViewById(R.id.remade);
        mSave = rootView.findViewById(R.id.save);
        // A getShowSave value of 1 hides the save button, so onSaveClick has no trigger on screen.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mTitle = rootView.findViewById(R.id.title);
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mJoin = new BlockPhysicsNitrogenJoin();
        // Starts at 0, the same value checkData uses for an undecided result.
        mJoin.setJudge(0);
        // Long.parseLong throws NumberFormatException if the bean's dataId is null or not numeric.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // init ends with checkData before initDevice copies the bean's top device, so that
        // preselected device only affects the judge on the next checkData call.
        init();
        initResultView();
        initMachine();
        initDevice();
        // Initial load passes false; onSaveClick makes the same call with true after handing mJoin
        // over.
        mPresenter.getBlockPhysicsNitrogenByTypeAndDataId(mBean, false);
    }

    private void initDevice() {
        // The top device is applied only when its name is non-empty; its code is copied unchecked.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    /**
     * 初始化 选择按钮
     */
    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // Any selection change mirrors the chooser's code and name strings into mJoin and
        // rejudges.
        mChoose.setCheckChangeCall(isChecked -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        mChoose.setClickCall(view -> {
            // While the judge holds the NOT_APPLICABLE ordinal, this click callback does not open
            // the chooser.
            if (mJoin.getJudge() == JudgeResult.NOT_APPLICABLE.ordinal()){
                return;
            }
            jumpDeviceChooseFragment();
        });
    }

    /**
     * 初始化 判定按钮
     */
    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The checkbox is shown only when getCanInconformity equals CAN.status. Ticking it first
        // clears the form through onReplacementClick, which also unticks the box at its end, so
        // the box is ticked again afterwards.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                mTitleInput.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), com.drarovia.resources.R.drawable.edittext_round_background_enable));
            } else {
                // Unticking restores the undefined title and judge but leaves the cleared input
                // and device empty.
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                mTitleInput.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), com.drarovia.resources.R.drawable.edittext_round_background));

            }

        });

    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTestRequest.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // Takes the first argument named "nitrogen_a"; later duplicates are ignored.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("nitrogen_a".equals(companyItemArgument.getEnglishName())) {
                    nitrogenA = companyItemArgument.getValue();
                    break;
                }
            }
        }
        // The requirement line is built from slices: "≥ ", the threshold, then the remark if
        // present, all at 14sp in the skin's text colour.
        mSpannable.addSlice(new Slice.Builder("≥ ").textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(
                ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build()); // 空格
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(nitrogenA)).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(
                ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(
                    ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannable.display();

        // The XEditText filter is given 9.99 and 2; the BigDecimal parse below depends on the text
        // it lets through.
        mTitleInput.setMaxmumFilter(new BigDecimal("9.99"), 2);
        mTitleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Empty text stores null in both fields, which makes checkData report undefined.
                mJoin.setResult(!TextUtils.isEmpty(mTitleInput.getText().toString()) ? mTitleInput.getText().toString() : null);
                // new BigDecimal throws NumberFormatException on text that is not a number, such
                // as a lone ".".
                mJoin.setResultValue(!TextUtils.isEmpty(mTitleInput.getText().toString()) ?new BigDecimal(mTitleInput.getText().toString()) : null);
                checkData();
            }
        });

        // A plain click on the chooser also opens the instrument picker.
        mChoose.setOnClickListener(view -> jumpDeviceChooseFragment());
        mRemade.setOnClickListener(view -> {
            onReplacementClick(view);
        });
        mSave.setOnClickListener(this::onSaveClick);

        // With empty input this first pass sets the judge to 0 and the title to "未定义".
        checkData();
    }

    private void onSaveClick(View view) {
        // The presenter receives the current join before the reload flagged true.
        mPresenter.setBlockPhysicsNitrogenJoin(mJoin);
        mPresenter.getBlockPhysicsNitrogenByTypeAndDataId(mBean, true);
    }

    /**
     * Clearing the text fires the TextWatcher, which already nulls the result. The explicit nulls
     * below keep mJoin consistent either way. The device is then cleared and the record rejudged.
     */
    private void onReplacementClick(View view) {
        mTitleInput.setText("");
        mJoin.setResultValue(null);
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
        // Judges undefined when MachineCheckYUtil.isMachineMust reports the device code or there
        // is no value. Otherwise compareTo ignores scale: with nitrogenA 2.5, a result of 2.50
        // gives 0 and judge 1 ("符合"), while 2.4 gives judge 2 ("不符合").
        if (MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode()) || mJoin.getResultValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        } else {
            if (mJoin.getResultValue().compareTo(nitrogenA) >= 0) {
                mResultView.setTitle("符合");
                mJoin.setJudge(1);
            } else {
                mResultView.setTitle("不符合");
                mJoin.setJudge(2);
            }
        }
    }

    @Override
    protected void onResult(FragmentResult result) {
        switch (result.code) {
            // Result code 1507 carries the picked instruments; other codes are ignored.
            case 1507:
                // The list is read under Instrument's simple class name, with an unchecked cast.
                List<Instrument> list = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
                mChoose.setDevice(list);
                mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
                mJoin.setInstrumentNameList(mChoose.getDeviceName());
                checkData();
                break;
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        // The current selection strings are passed under "instrumentName" and "instrumentCode".
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        // The picker fragment is resolved from its class name string through getFragment.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    public void showDialog() {
        // A true answer merges the current join through the presenter. A false answer clears the
        // form and calls coverLocalData.
        JNDDialogUtils.showCoverDialog(getContext(), cover -> {
            if (cover) {
                mPresenter.setBlockPhysicsNitrogenJoin(mJoin);
                mPresenter.mergeBlockPhysicsNitrogen();
            } else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsNitrogen bean) {
        // A stored CHECKING status is turned into 0 before the local judge is read.
        if (bean.getJudge() != null && bean.getJudge() == JudgeResultStatus.CHECKING.status){
            bean.setJudge(0);
        }
        Integer judge = bean.getJudge();
        // setText fires the TextWatcher, which sets the result from the text. The next lines then
        // overwrite it with the bean's own value and result.
        mTitleInput.setText(bean.getResultValue()  != null ? MathUtil.stripTrailingToString(bean.getResultValue()) : "");
        mJoin.setResultValue(bean.getResultValue());

        mJoin.setResult(!TextUtils.isEmpty(bean.getResult()) ? bean.getResult() : null);

        //设备
        if (!TextUtils.isEmpty(bean.getInstrumentNameList()) && !TextUtils.isEmpty(bean.getInstrumentCodeList())) {
            mChoose.setDeviceName(bean.getInstrumentNameList());
            mChoose.setDeviceCode(bean.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }
        mJoin.setInstrumentCodeList(bean.getInstrumentCodeList());
        mJoin.setInstrumentNameList(bean.getInstrumentNameList());
        checkData();
        // checkData recomputes the judge from the value alone. The stored judge is reapplied only
        // when it is NOT_APPLICABLE, by ticking the checkbox.
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        // The null check guards the unboxing of the Integer judge.
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }


    /** 当存库时执行 */
    @Override
    public void saveSuccessfully() {
        //存库操作完成
        removeFragment(this);
    }
}
