/*
 * Lets the user enter the three measured inputs of one test item (c, V and m), computes a
 * whole-number result X1 from them and judges it against a lower and an upper limit taken from the
 * item's company arguments. Each input watcher stores its parsed value both in a field and in the
 * record object `in`, then calls judge(), which writes X1, the result text and the judge code back
 * into `in` and the ResultView. The presenter is asked for stored data in onView and fills the
 * screen through setData; the save button hands `in` to the presenter, and showDialog lets the
 * user choose between uploading and overwriting local data. A not-applicable checkbox clears and
 * locks the inputs, and a device choice comes back through onResult, which also re-judges.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic64one;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.base.SimpleTextWatcher;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TestResultView4;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics18Mercaptoacetic64oneContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics18Mercaptoacetic64onePresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics18Mercaptoacetic64oneFragment extends JndFragment implements IPhysics18Mercaptoacetic64oneContract.View {
    private TestResultView4 mTestResultView4;
    /**
     * Record being edited and later saved. clearUi and setData replace the instance, so other code
     * must read it through this field and not hold an older reference.
     */
    private BlockPhysicsMercaptoacetic64one in;
    CellPassBean mBean;
    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;
    /**
     * Parsed input values kept beside the record so judge() can test them for null; each is null
     * while its input box is empty.
     */
    private BigDecimal mValue;
    private BigDecimal vValue;
    private BigDecimal cValue;


    private IPhysics18Mercaptoacetic64oneContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics18Mercaptoacetic64onePresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        // The bean read here is used without a null check throughout onView, so the caller must
        // supply it under this key.
        mBean = savedInstanceState.getParcelable("cell_pass_bean");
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
        return R.layout.fragment_physics_18_mercaptoacetic_64one;
    }

    private DeviceChooseTextView mCtvDevice;
    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private ResultView mResultView;
    private ContainerLayout mRootLayout;

    @Override
    protected void onView(View view) {
        in = new BlockPhysicsMercaptoacetic64one();
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        // Picks the two limits by English name: the _a argument becomes the lower limit and _b the
        // upper. If either is missing, the limit line is not built and judge() never sets PASS or
        // NOT_PASS.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument each : mBean.getCompanyItemArguments()) {
                if ("mercaptoacetic_64one_a".equals(each.getEnglishName())) {
                    firstIndicatorValue = each.getValue();
                } else if ("mercaptoacetic_64one_b".equals(each.getEnglishName())) {
                    twoIndicatorValue = each.getValue();
                }
            }
        }
        mRootLayout = (ContainerLayout) view.findViewById(R.id.rootLayout);
        mTvStandRequest = (SpannableTextView) view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = (TextView) view.findViewById(R.id.tvTestRequest);
        mTestResultView4 = (TestResultView4) view.findViewById(R.id.testResultView4);
        mResultView = (ResultView) view.findViewById(R.id.resultView);
        mCtvDevice = (DeviceChooseTextView) view.findViewById(R.id.ctvDevice);
        mBtnReset = (TitleBarRightView) view.findViewById(R.id.btnReset);
        mBtnSave = (TitleBarRightView) view.findViewById(R.id.btnSave);

        // A showSave value of 1 hides the save button; any other value leaves it shown.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }

        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mTvTestRequest.setText(mBean.getTestTitle());

        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        mTestResultView4.setOneImage(R.drawable.mercaptoacetic_c_expression);

        mTestResultView4.setTwoText("V");
        mTestResultView4.setThreeText("m");
        mTestResultView4.setFourSubscriptTextText("X1", 1, 2, "");

        // Each filter gets a limit and a digit count: c takes 9.9 with 1, V takes 99.99 with 2,
        // and m takes 99.9999 with 4.
        mTestResultView4.setOneDecimalFilter(new BigDecimal("9.9"), 1);
        mTestResultView4.setTwoDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView4.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);


        mTestResultView4.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text) {
                // Empty text clears the value instead of parsing it, since new BigDecimal("")
                // would throw; judge() then falls back to the undefined state.
                if (!TextUtils.isEmpty(text)) {
                    cValue = new BigDecimal(String.valueOf(text));
                    in.setcValue(cValue);
                } else {
                    cValue = null;
                    in.setcValue(null);

                }
                judge();
            }
        });

        mTestResultView4.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text) {
                if (!TextUtils.isEmpty(text)) {
                    vValue = new BigDecimal(String.valueOf(text));
                    in.setvValue(vValue);
                } else {
                    vValue = null;
                    in.setvValue(null);

                }
                judge();
            }
        });

        mTestResultView4.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text) {
                if (!TextUtils.isEmpty(text)) {
                    // m becomes the divisor in judge(), where a zero value is caught before
                    // dividing.
                    mValue = new BigDecimal(String.valueOf(text));
                    in.setmValue(mValue);
                } else {
                    mValue = null;
                    in.setmValue(null);

                }
                judge();
            }
        });
        mTestResultView4.showTitleLeft(false);
        mCtvDevice.setOnClickListener(v -> {
            jumpDeviceChooseFragment();
        });
        // Reset clears the inputs, device and judge but keeps the record's id; see clearUi.
        mBtnReset.setOnClickListener2(v -> {
            clearUi();
        });
        mBtnSave.setOnClickListener2(v -> {
            emitSave();
        });
        setTitle(mBean.getName());
        initResultJudge();
        // Requests the stored data for this bean from the presenter; setData below is the contract
        // method that fills the screen from a loaded record.
        mPresenter.getData(mBean, mBean.getType(), false);
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        if (companyItemArguments != null && companyItemArguments.size() > 0) {
            String standRemark = mBean.getArgumentRemark();
            // The limit line is built as lower limit, "~", upper limit, then the remark, each
            // slice at 14sp in the skin's text color; for limits 10 and 20 it begins 10~20. It
            // needs both limits and the remark.
            if (firstIndicatorValue != null && standRemark != null && twoIndicatorValue != null) {
                int baseColor = BaseApp.getInstance().getResourcesColor(SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));

                List<Slice> sliceList = new ArrayList<Slice>();
                sliceList.add(new Slice.Builder(MathUtil.stripTrailingToString(firstIndicatorValue)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(baseColor).build());
                sliceList.add(new Slice.Builder("~").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(baseColor).build());
                sliceList.add(new Slice.Builder(MathUtil.stripTrailingToString(twoIndicatorValue)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(baseColor).build());
                sliceList.add(new Slice.Builder(standRemark).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(baseColor).build());
                setStandRequest(sliceList);
            }
        }
        setTitle(mBean.getName());
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        initResultView();
        initMachine();
        initDevice();

    }

    private void initDevice() {
        // Prefills the device from the bean's top device only when that device has a name, then
        // copies the picker's code and name into the record.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
        }

    }


    private void initMachine() {
        // The bean's useInstrument flag decides whether the picker allows unselecting. Any change
        // to the selection is copied into the record and re-judged, because judge() reads the code
        // list.
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        mCtvDevice.setCheckChangeCall(compoundButton -> {
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        });
        //拦截click事件
        mCtvDevice.setClickCall(v -> {
            // Taps open the picker only while the item is not marked not applicable, when the
            // inputs are locked.
            if (in.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });

    }


    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // When checked, clearUi runs first because it resets the judge and unchecks the box; the
        // not-applicable title, judge and check are set after it so they survive, and the picker
        // and inputs are disabled. Unchecking restores the undefined judge and re-enables both.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                clearUi();
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                in.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mCtvDevice.setEnabled(false);
                mTestResultView4.setEnable(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                in.setJudge(JudgeResult.UNDEFINED.ordinal());
                mCtvDevice.setEnabled(true);
                mTestResultView4.setEnable(true);
            }
        });


    }

    @Override
    protected void onResult(FragmentResult result) {
        // Code 1507 carries an instrument list, serialized under the Instrument class's simple
        // name; the unchecked cast assumes a List of Instrument.
        if (result.code == 1507) {
            Bundle bundle = result.mBundle;
            List<Instrument> instruments = (List<Instrument>) bundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instruments);
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        }
    }

    /**
     * Computes X1 = 92.1 × c × V × 100 ÷ (m × 1000), cut to a whole number. Any missing input
     * clears the result, X1 and the judge. Example: c 0.1, V 10.00, m 1.0000 gives 9210 ÷ 1000 =
     * 9.21, stored as 9.
     */
    protected void judge() {
        if (cValue == null || vValue == null) {
            setResult("");
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
            in.setResult("");
            in.setX1Value(null);
            return;
        }

        if (mValue == null) {
            setResult("");
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
            in.setResult("");
            in.setX1Value(null);
            return;
        }
        // A zero mass returns before dividing, which avoids an ArithmeticException. The previous
        // X1 and judge are cleared, as for a missing input.
        if (mValue.compareTo(BigDecimal.ZERO) == 0) {
            setResult("");
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
            in.setResult("");
            in.setX1Value(null);
            return;
        }
        // Mass is scaled by 1000 first; the quotient is taken at scale 0 with ROUND_DOWN, so 9.99
        // becomes 9 and never rounds up.
        BigDecimal realM = mValue.multiply(new BigDecimal(1000));
        BigDecimal result = new BigDecimal("92.1").multiply(cValue).multiply(vValue).multiply(new BigDecimal("100")).divide(realM, 0, BigDecimal.ROUND_DOWN);

        setResult(MathUtil.stripTrailingToString(result));
        // intValue keeps only the whole part, which equals the scale-0 result.
        in.setX1Value(result.intValue());
        in.setResult(result.toString());

        // When this helper reports true for the current instrument codes, the result is still
        // shown but the judge stays undefined.
        if (MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())) {
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
            return;
        }

        // Out of range means below the lower limit or above the upper; both limits are inclusive,
        // so a result equal to either passes. Without both limits the judge keeps whatever value
        // it already had.
        if (firstIndicatorValue != null && twoIndicatorValue != null) {
            if (result.compareTo(firstIndicatorValue) < 0 || result.compareTo(twoIndicatorValue) > 0) {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                in.setJudge(JudgeResult.NOT_PASS.ordinal());
            } else {
                mResultView.setTitle(JudgeResult.PASS.getName());
                in.setJudge(JudgeResult.PASS.ordinal());
            }
        }
    }

    private void setTitle(String name) {
        // The root layout title is the fixed prefix followed by the item name.
        mRootLayout.setTitleText("检验项目：" + name);
    }

    private void emitSave() {
        // Saves the record as it stands; nothing here checks that inputs are filled or judged.
        mPresenter.save(in);
    }

    private BigDecimal twoIndicatorValue;
    private BigDecimal firstIndicatorValue;

    private void clearUi() {
        // The record is replaced but its id is kept, so it stays the same record across a reset.
        // Item id, data id and type are restored because the new instance starts empty.
        Long id = in.getId();
        in = new BlockPhysicsMercaptoacetic64one();
        in.setId(id);
        in.setItemId(mBean.getItemId());
        // Inputs, value fields, device text and judge are all reset, leaving the screen as for a
        // new record.
        setResult("");
        setV1("");
        setM("");
        setC("");
        cValue = null;
        vValue = null;
        mValue = null;
        mCtvDevice.setDeviceCode("");
        mCtvDevice.setDeviceName("");
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();
        // The checkbox is unchecked for every item, whether or not it may be marked not
        // applicable.
        mResultView.setCheckBoxChecked(false);
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    private void setV1(String str) {
        mTestResultView4.setTwoInputText(str);
    }

    private void setC(String str) {
        mTestResultView4.setOneInputText(str);

    }

    private void setM(String str) {
        mTestResultView4.setThreeInputText(str);
    }

    private void setResult(String str) {
        mTestResultView4.setFourSubscriptTextText("X1", 1, 2, str);
    }

    private void jumpDeviceChooseFragment() {
        // Passes the current selection so the chooser can show it; the chooser is created by class
        // name through getFragment.
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);

    }

    @Override
    public void showDialog() {
        // Confirming uploads through the presenter; declining clears the screen first and then has
        // the presenter overwrite the local data.
        JNDDialogUtils.showCoverDialog(getContext(), result -> {
            if (result) {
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

    protected void setJudge(int judge) {
        in.setJudge(judge);
    }

    @Override
    public void setData(BlockPhysicsMercaptoacetic64one in) {
        // A stored CHECKING status is reset to 0 before the judge is captured.
        if (in.getJudge() != null && in.getJudge() == JudgeResultStatus.CHECKING.status) {
            in.setJudge(0);
        }
        // The captured judge is re-applied at the end, because setDevice calls judge(), which sets
        // the judge to undefined while the value fields are still null.
        Integer judge = in.getJudge();
        this.in = in;
        // Item, data id and type always come from the bean, overriding what the loaded record
        // held.
        in.setItemId(mBean.getItemId());
        this.in.setDataId(Long.valueOf(mBean.getDataId()));
        this.in.setType(mBean.getType());

        if (in.getJudge() != null && in.getJudge() == JudgeResultStatus.NOT_APPLICABLE.status) {
            mResultView.setTitle("不适用");
            mResultView.setCheckBoxChecked(true);
        }
        setDevice(in.getInstrumentNameList(), in.getInstrumentCodeList());
        BigDecimal decimal = in.getmValue();
        BigDecimal decimal1 = in.getcValue();
        BigDecimal decimal2 = in.getvValue();
        Integer x1Value = in.getX1Value();
        // Only non-null stored values are written back into the inputs; X1 is shown as the stored
        // integer.
        if (decimal != null) {
            setM(MathUtil.stripTrailingToString(decimal));
        }
        if (decimal1 != null) {
            setC(MathUtil.stripTrailingToString(decimal1));
        }
        if (decimal2 != null) {
            setV1(MathUtil.stripTrailingToString(decimal2));
        }
        if (x1Value != null) {
            setResult(x1Value + "");
        }
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        // Restores not applicable in both the checkbox and the record, undoing any reset made
        // during loading.
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
            mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
            in.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
        }
    }

    protected void setDevice(String instrumentNameList, String instrumentCodeList) {
        // Null names or codes leave the picker's text unchanged, but setDeviceParam still copies
        // them, nulls included, into the record.
        if (instrumentNameList != null) {
            mCtvDevice.setDeviceName(instrumentNameList);
        }
        if (instrumentCodeList != null) {
            mCtvDevice.setDeviceCode(instrumentCodeList);
        }
        setDeviceParam(instrumentNameList, instrumentCodeList);
    }

    protected void setDeviceParam(String instrumentNameList, String instrumentCodeList) {
        in.setInstrumentCodeList(instrumentCodeList);
        in.setInstrumentNameList(instrumentNameList);
        // Re-judges because the instrument codes decide whether judge() may set a pass or fail.
        judge();
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    private void initResultJudge() {
        if (mBean != null) {
            // Registers the same not-applicable handling as initResultView, guarded for a null
            // bean; clearUi again runs before the judge and title are set, so they are not undone.
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
                if (isChecked) {
                    clearUi();
                    in.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                    mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                    mCtvDevice.setEnabled(false);
                    mTestResultView4.setEnable(false);
                    mResultView.setCheckBoxChecked(true);
                } else {
                    mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                    in.setJudge(JudgeResult.UNDEFINED.ordinal());
                    mCtvDevice.setEnabled(true);
                    mTestResultView4.setEnable(true);
                }
            });
        }


    }


    private void setStandRequest(List<Slice> sliceList) {
        // Clears old slices before adding, so repeated calls replace the text instead of
        // appending.
        mTvStandRequest.reset();
        for (Slice each : sliceList) {
            mTvStandRequest.addSlice(each);
        }
        mTvStandRequest.display();
    }


}
