/*
 * Lets a user edit one inspection record for a dye test item. The record's item, data id and type
 * come from a CellPassBean passed in the arguments, and its values live in a single
 * BlockPhysicsDye field that every handler edits. Picking an option in the check-box group sets
 * the result text and a pass flag, which onCheckBoxCheck turns into PASS, NOT_PASS or UNDEFINED,
 * and device changes rerun that judgement. A not-applicable check box clears the form and locks
 * it. The presenter loads stored data into setData, receives the record on save, and through
 * showDialog lets the user upload or overwrite local data.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.ResultType;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDye;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CheckBoxsView;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics31DyeContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics31DyePresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.util.List;

public class Physics31DyeFragment extends JndFragment implements IPhysics31DyeContract.View {
    private IPhysics31DyeContract.Presenter mPresenter;
    private TitleBarRightView mBtnReset, mBtnSave;
    private TextView mTvStandRequest, mTvTestRequest;
    private CheckBoxsView mCheckBoxViews;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    private ContainerLayout mRootLayout;
    /**
     * Set by getBundleExtras from the "cell_pass_bean" argument and read throughout onView, so it
     * must be present before the view is built.
     */
    CellPassBean mBean;
    /**
     * Last pass/fail flag from the chosen option; null until an option is chosen and again after
     * clearUi, and while it is null, device changes leave the judgement alone.
     */
    private Boolean pass;
    /**
     * The record being edited and later passed to save; clearUi and setData replace it, so
     * handlers must read the field rather than keep a reference.
     */
    private BlockPhysicsDye in;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics31DyePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_31_dye;
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void onView(View view) {
        in = new BlockPhysicsDye();
        in.setJudge(0);
        // parseLong throws NumberFormatException if the bean's data id is null or not numeric.
        in.setDataId(Long.parseLong(mBean.getDataId()));
        // A fresh record has no id; clearUi keeps whatever id is present here or after setData.
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        mRootLayout = view.findViewById(R.id.rootLayout);
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mCheckBoxViews = view.findViewById(R.id.checkBoxViews);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);
        mBtnReset = view.findViewById(R.id.btnReset);
        mBtnSave = view.findViewById(R.id.btnSave);
        // A show-save value of 1 hides the save button, leaving reset as the only action.
        if(mBean.getShowSave() == 1){
            mBtnSave.setVisibility(View.GONE);
        }
        mTvTestRequest.setOnClickListener(view1 -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        mCtvDevice.setOnClickListener(view12 -> jumpDeviceChooseFragment());
        mBtnReset.setOnClickListener2(view13 -> clearUi());
        mBtnSave.setOnClickListener2(view14 -> emitSave());
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mTvTestRequest.setText(mBean.getTestTitle());
        // Fires on any change in the group; only the first checked option counts, and with no
        // options or none checked the result and judgement stay as they are.
        mCheckBoxViews.setCheckBoxsChangeListener(() -> {
            List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
            if (companyItemOptions == null || companyItemOptions.size() <= 0) {
                return;
            }
            for (CompanyItemOption option : companyItemOptions) {
                if (option.isCheck()) {
                    // Any result type other than NOT_PASS counts as a pass, so an option of type
                    // PASS, or of any other type, is judged PASS.
                    boolean pass = option.getResultType() != ResultType.NOT_PASS.ordinal();
                    setResultParam(option.getResultValue());
                    onCheckBoxCheck(pass);
                    break;
                }
            }
        });
        // initResultJudge, the call below and initResultView each set up the not-applicable check
        // box; the last one, in initResultView, decides its visibility and installs the listener.
        initResultJudge();
        setTestRequest(mBean.getTestTitle());
        setTitle(mBean.getName());
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(false);
        //添加检验方式
        setCheckBoxs(mBean.getCompanyItemOptions());
        CharSequence requirement = mBean.getArgumentRemark();
        // The requirement line is filled only when the bean has a remark; it reads the fixed
        // phrase followed by the remark.
        if (!TextUtils.isEmpty(requirement)) {
            String s = "能将头发染至明示的颜色" + mBean.getArgumentRemark();
            mTvStandRequest.setText(s);
        }
        initResultView();
        initMachine();
        initDevice();

        // The loaded record comes back through setData.
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    /**
     * Description: pre-fill the device from the bean's top-level device
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            // Copies the device into the record so a save made without opening the chooser still
            // carries it.
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    private void initMachine() {
        // The bean's use-instrument setting decides whether the chooser lets the user deselect a
        // device.
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        // Any selection change re-syncs the record's device lists and, once an option has been
        // chosen, re-judges, because the device state feeds the judgement.
        mCtvDevice.setCheckChangeCall((checked) -> {
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            if (pass != null && pass != null) {
                onCheckBoxCheck(pass);
            }
        });
        mCtvDevice.setClickCall(view -> {
            // Device choice is blocked while the record is marked not applicable.
            if (in.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (compoundButton, isChecked) -> {
            if (isChecked) {
                // clearUi runs first because it resets the judgement to UNDEFINED and unchecks
                // this box; setting NOT_APPLICABLE and re-checking the box afterwards keeps them
                // from being undone.
                clearUi();
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                in.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mCtvDevice.setEnabled(false);
                mCheckBoxViews.setEnabled(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                in.setJudge(JudgeResult.UNDEFINED.ordinal());
                mCtvDevice.setEnabled(true);
                mCheckBoxViews.setEnabled(true);
            }
        });
    }

    private void setCheckBoxs(List<CompanyItemOption> checkBoxs) {
        mCheckBoxViews.setCheckBoxs(checkBoxs);
    }

    /**
     * A null flag is ignored, so callers can pass the field directly.
     */
    protected void onCheckBoxCheck(Boolean pass) {
        if (pass == null) {
            return;
        }
        // The flag is stored before the device check so a later device change can rerun this with
        // the same choice.
        this.pass = pass;
        //判定结果：必选检验设备而未选择时为未判定，否则按勾选项判定合格或不合格
        if (MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())) {
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
        } else {
            if (pass) {
                mResultView.setTitle(JudgeResult.PASS.getName());
                setJudge(JudgeResult.PASS.ordinal());
            } else {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                setJudge(JudgeResult.NOT_PASS.ordinal());
            }
        }
    }

    protected void setResultParam(String result) {
        in.setResult(result);
    }

    /**
     * Rebuilds the record from the bean, keeping only its id, and resets device, options and
     * judgement; pass becomes null so later device changes do not re-judge.
     */
    public void clearUi() {
        Long id = in.getId();
        in = new BlockPhysicsDye();
        in.setId(id);
        pass = null;
        in.setItemId(mBean.getItemId());
        mCtvDevice.setDeviceCode("");
        mCtvDevice.setDeviceName("");
        mCheckBoxViews.clearCheck();
        // setJudge also updates the result title, so the form shows UNDEFINED.
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();
        // The not-applicable box is unticked only where the bean allows it to be shown.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    protected void setDateId() {
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }

    /**
     * 判定结果
     */
    protected void setJudge(Integer judge) {
        // Stores the value even when null; only the four JudgeResult ordinals tested below change
        // the title, and any other value leaves the previous title showing.
        in.setJudge(judge);
        if (judge != null) {
            if (judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
            } else if (judge == JudgeResult.NOT_PASS.ordinal()) {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
            } else if (judge == JudgeResult.PASS.ordinal()) {
                mResultView.setTitle(JudgeResult.PASS.getName());
            } else if (judge == JudgeResult.UNDEFINED.ordinal()) {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            }
        }
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only result code 1507 is handled; its bundle holds the chosen instruments under
        // Instrument's simple class name.
        if (result.code == 1507) {
            Bundle mBundle = result.mBundle;
            List<Instrument> instruments = (List<Instrument>) mBundle.getSerializable(Instrument.class.getSimpleName());
            // The view builds the code and name strings from the list, and the record copies them
            // back so both agree.
            mCtvDevice.setDevice(instruments);
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            // Re-judging with the current flag lets a newly chosen device move an UNDEFINED result
            // to PASS or NOT_PASS.
            if (pass != null) {
                onCheckBoxCheck(pass);
            }
        }
    }

    /**
     * set device param
     */
    private void setDeviceParam(String deviceName, String deviceCode) {
        // Takes the name before the code, the reverse of the order the record's setters are called
        // in; setData passes them in this order.
        in.setInstrumentCodeList(deviceCode);
        in.setInstrumentNameList(deviceName);
        // Unlike onCheckBoxCheck, this applies the flag without the device-requirement check.
        if (pass != null) {
            if (pass) {
                mResultView.setTitle(JudgeResult.PASS.getName());
                setJudge(JudgeResult.PASS.ordinal());
            } else {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                setJudge(JudgeResult.NOT_PASS.ordinal());
            }
        }
        mCtvDevice.setDeviceCode(deviceCode);
        mCtvDevice.setDeviceName(deviceName);
    }

    private void emitSave() {
        // Hands the current record to the presenter as it stands; no judgement check happens here.
        mPresenter.save(in);
    }

    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        // Passes the current selection so the chooser can start from it; its answer comes back to
        // onResult.
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle args) {
        mBean = args.getParcelable("cell_pass_bean");
    }

    @Override
    public void showDialog() {
        // A true answer asks the presenter to upload; otherwise the form is cleared before the
        // presenter overwrites local data.
        JNDDialogUtils.showCoverDialog(getContext(), upload -> {
            if (upload) {
                mPresenter.uploadData();
            } else {
                clearUi();
                mPresenter.coverLocalData();
            }
        });
    }
    @Override
    public void setData(BlockPhysicsDye in) {
        // A stored CHECKING status becomes 0, the same start value onView uses, before anything
        // reads the judgement.
        if(in.getJudge() != null && in.getJudge() == JudgeResultStatus.CHECKING.status){
            in.setJudge(0);
        }
        // The judgement is kept now because setDeviceParam, setJudge and onCheckBoxCheck below may
        // overwrite it; it is used last to restore the not-applicable tick.
        Integer preJudge = in.getJudge();
        this.in = in;
        // The loaded record takes the item, data id and type from the bean, replacing whatever was
        // stored.
        in.setItemId(mBean.getItemId());
        this.in.setDataId(Long.valueOf(mBean.getDataId()));
        this.in.setType(mBean.getType());
        // A stored result selects the matching option; without one the option group is left as it
        // was.
        if (in.getResult() != null) {
            selectCheckbox(in.getResult());
        }
        if (!TextUtils.isEmpty(in.getInstrumentCodeList())) {
            setDeviceParam(in.getInstrumentNameList(), in.getInstrumentCodeList());
        } else {
            // With no stored devices, the chooser resets its own state and the record's device
            // lists stay as loaded.
            mCtvDevice.initDevice();
        }
        // Restores the stored judgement after setDeviceParam, and then a known pass flag overrides
        // it through onCheckBoxCheck.
        setJudge(in.getJudge());
        if (pass != null) {
            onCheckBoxCheck(pass);
        }
        setJudgeIfNotApplicable(preJudge);
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    private void setJudgeIfNotApplicable(Integer preJudge) {
        // Only a not-applicable judgement from before this load ticks the box; other values leave
        // it as it is.
        if (preJudge != null && preJudge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    private void selectCheckbox(String value) {
        mCheckBoxViews.selectCheckbox(value);
    }

    private void setTitle(String title) {
        // Prefixes the item name with a fixed label for the layout title.
        mRootLayout.setTitleText("检验项目：" + title);
    }

    private void setTestRequest(String testText) {
        mTvTestRequest.setText(testText);
    }

    /**
     * 改变不合格项判定对象
     */
    private void initResultJudge() {
        // Shows the box only when inconformity is allowed, with no listener yet; initResultView
        // installs one later in onView.
        if (mBean != null) {
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, null);
        }
    }

}
