/*
 * A fragment that edits one inspection record for a physics use-property item. It builds a
 * BlockPhysicsUseProperty from the CellPassBean passed in the bundle, lets the user pick one
 * option from checkboxes and instruments from a chooser, and derives a judge value that is shown
 * in a ResultView. mBean is assigned only in getBundleExtras, so that must run before onView,
 * which uses it straight away. The field `in` is the record that every handler changes and that
 * emitSave hands to the presenter. The presenter's getData can call back setData to restore a
 * saved record, or showDialog to ask whether to upload or overwrite.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsUseProperty;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics16UsePropertyContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics16UsePropertyPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.util.List;

public class Physics16UsePropertyFragment extends JndFragment implements IPhysics16UsePropertyContract.View {

    private ContainerLayout mRootLayout;
    private TextView mTvStandRequest;//标准要求
    private TextView mTvTestRequest;//试验条件

    private DeviceChooseTextView mCtvDevice;//现场设备,多选
    /**
     * The record being edited. clearUi and setData replace this instance, so other code should
     * read the field each time rather than keep a reference to it.
     */
    private BlockPhysicsUseProperty in;

    private CheckBoxsView mCheckBoxViews;
    private ResultView mResultView;
    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;
    CellPassBean mBean;
    /**
     * Boxed so that null means no option has been chosen yet; instrument changes re-run
     * onCheckBoxCheck only when it is non-null.
     */
    private Boolean pass;

    private IPhysics16UsePropertyContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics16UsePropertyPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_16_use_property;
    }

    @Override
    protected void onView(View view) {

        // The judge starts at 0. Long.parseLong throws NumberFormatException if the bean's dataId
        // is null or not numeric.
        in=new BlockPhysicsUseProperty();
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());

        mRootLayout = view.findViewById(R.id.rootLayout);
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mCheckBoxViews = view.findViewById(R.id.checkBoxsView);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);
        mBtnReset = view.findViewById(R.id.btnReset);
        mBtnSave = view.findViewById(R.id.btnSave);

        // When showSave is 1 the save button is hidden, so this screen can only reset the record,
        // not submit it.
        if (mBean.getShowSave()==1){
            mBtnSave.setVisibility(View.GONE);
        }

        //选择设备
        mCtvDevice.setOnClickListener(v -> jumpDeviceChooseFragment());

        mBtnReset.setOnClickListener2(v -> clearUi());

        mBtnSave.setOnClickListener2(v -> {
            //保存数据通知
            emitSave();//提交数据
        });

        //设置试验要求
        setTestRequest(mBean.getTestTitle());

        // Scans the options in order and applies only the first checked one. Any result type other
        // than NOT_PASS's ordinal counts as a pass, and its result value goes into in.result. If
        // the list is null or empty, or nothing is checked, nothing changes, so `in` keeps its
        // previous result and judge. The local `pass` shadows the field, which is set inside
        // onCheckBoxCheck.
        mCheckBoxViews.setCheckBoxsChangeListener(() -> {
            boolean pass;
            List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
            if (companyItemOptions != null && companyItemOptions.size() > 0) {
                for (CompanyItemOption companyItemOption : companyItemOptions) {
                    if (companyItemOption.isCheck()) {
                        pass = companyItemOption.getResultType() != ResultType.NOT_PASS.ordinal();
                        setResultParam(companyItemOption.getResultValue());
                        onCheckBoxCheck(pass);
                        return;
                    }
                }
            }

        });

        initResultJudge();

        setTitle(mBean.getName());
        mCheckBoxViews.setCheckBoxs(mBean.getCompanyItemOptions());

        //结果默认未检测
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        //设置背景颜色
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        //试验要求
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        // The standard-requirement text is set only when the bean has an argument remark, which is
        // appended to a fixed prefix.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())){
            String str = "输芯性能良好；笔芯涂抹效果良好"+mBean.getArgumentRemark();
            mTvStandRequest.setText(str);
        }


        initResultView();
        initMachine();
        initDevice();

        // Loading is started after all listeners are wired, so a record returned through setData
        // can drive the checkboxes, device view and result view.
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    private void initDevice() {
        // The preset device is applied only when its name is non-empty. The code and name lists
        // are then read back from the view, so `in` holds exactly what is displayed.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {

            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    private void initMachine() {
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        // After a change in instrument selection, the record's lists are resynced and the judge is
        // recomputed from the last pass value, because the machine check in onCheckBoxCheck
        // depends on the instrument codes.
        mCtvDevice.setCheckChangeCall(aBoolean -> {
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            if (pass != null) {
                if (pass != null){
                    onCheckBoxCheck(pass);
                }
            }
        });
        mCtvDevice.setClickCall(v -> {
            // Clicks do nothing while the record is marked not applicable.
            if (in.getJudge() == JudgeResult.NOT_APPLICABLE.ordinal()) {
            } else {
                jumpDeviceChooseFragment();
            }
        });
    }

    /**
     * 初始化结果状态
     */
    private void initResultView() {
        //默认未检测
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        //是否有不合格品
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            // clearUi runs first because it resets the judge to UNDEFINED. NOT_APPLICABLE is set
            // after it; reversing the order would leave the judge UNDEFINED. The device and option
            // views are disabled so the record cannot be filled while not applicable.
            if (isChecked) {
                clearUi();
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                in.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                //不适用
                mCtvDevice.setEnabled(false);
                mCheckBoxViews.setEnabled(false);
            } else {
                // Unchecking returns the judge to UNDEFINED and re-enables input, but the
                // selections that clearUi removed are not restored.
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                in.setJudge(JudgeResult.UNDEFINED.ordinal());
                mCtvDevice.setEnabled(true);
                mCheckBoxViews.setEnabled(true);
            }
        });
    }


    /**
     * 根据是否合格设置结果
     */
    protected void onCheckBoxCheck(boolean pass) {
        this.pass = pass;
        // When isMachineMust returns true for the current instrument codes, the judge stays
        // UNDEFINED whatever pass is. Otherwise true maps to PASS and false to NOT_PASS.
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


    protected void setResultParam(String resultParam) {
        in.setResult(resultParam);
    }

    /**
     * 清空UI
     */
    public void clearUi() {
        // Only the id survives the reset, so a later save still targets the same record. Item id,
        // data id and type are reapplied from mBean, while instruments, result and pass are
        // dropped and the judge becomes UNDEFINED.
        Long id = in.getId();
        in = new BlockPhysicsUseProperty();
        in.setId(id);

        pass = null;
        in.setItemId(mBean.getItemId());

        mCtvDevice.setDeviceCode("");
        mCtvDevice.setDeviceName("");

        setJudge(JudgeResult.UNDEFINED.ordinal());
        clearCheckBox();
        setDateId();
        setType();
        //是否有不合格品
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }




    private void clearCheckBox() {
        mCheckBoxViews.clearCheck();
    }

    protected void setDateId() {
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }
    protected void setType() {
        in.setType(mBean.getType());
    }

    /**
     * The value is stored even when it is null. The title changes only for the four known
     * ordinals, so a null or any other value leaves the previous title on screen.
     */
    protected void setJudge(Integer waitJudge) {
        in.setJudge(waitJudge);
        if (waitJudge != null) {
            if (waitJudge == JudgeResult.NOT_APPLICABLE.ordinal()) {
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
            } else if (waitJudge == JudgeResult.NOT_PASS.ordinal()) {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
            } else if (waitJudge == JudgeResult.PASS.ordinal()) {
                mResultView.setTitle(JudgeResult.PASS.getName());
            } else if (waitJudge == JudgeResult.UNDEFINED.ordinal()) {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            }
        }
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Code 1507 carries the instruments picked in the chooser, stored under Instrument's
        // simple class name. After they are shown, the lists are copied into `in`, and the judge
        // is recomputed if an option has already been chosen.
        if (fragmentResult.code == 1507) {
            List<Instrument> instrumentList = (List<Instrument>) fragmentResult.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instrumentList);
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            if (pass != null){
                onCheckBoxCheck(pass);
            }
        }
    }

    /**
     * 设置设备名称和设备编码
     */
    private void setDeviceParam(String deviceName, String deviceCode) {
        // The parameters are ordered name first, then code. Unlike onCheckBoxCheck, this sets PASS
        // or NOT_PASS directly from pass and skips the machine check.
        in.setInstrumentCodeList(deviceCode);
        in.setInstrumentNameList(deviceName);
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
        mPresenter.save(in);
    }

    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        // The current name and code go to the chooser so it can show the existing selection; its
        // answer comes back through onResult with code 1507.
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The bean is read under the key "cell_pass_bean". If it is absent, mBean stays null and
        // onView fails on its first use.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void showDialog() {
        // Confirming uploads the data. Declining first clears the screen, then asks the presenter
        // to cover the local data.
        JNDDialogUtils.showCoverDialog(getContext(), confirm -> {
            if (confirm) {
                mPresenter.uploadData();
            } else {
                clearUi();
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsUseProperty in) {
        // A record with a null judge is ignored entirely, leaving the screen as onView set it up.
        if (in.getJudge()==null){
            return;
        }

        // A saved CHECKING status is shown as judge 0.
        if (in.getJudge()!=null && in.getJudge() == JudgeResultStatus.CHECKING.status) {
            in.setJudge(0);
        }
        // The saved judge is captured before the checkbox and device steps below, which can write
        // their own judge into the record. It is applied last through setJudge, so the restored
        // screen shows the stored result.
        Integer waitJudge = in.getJudge();
        this.in = in;
        // Identity fields are forced from mBean so the restored record belongs to this screen's
        // item, data and type.
        this.in.setItemId(mBean.getItemId());
        this.in.setDataId(Long.valueOf(mBean.getDataId()));
        this.in.setType(mBean.getType());
        if (in.getResult() != null) {
            selectCheckbox(in.getResult());
        }
        if (!TextUtils.isEmpty(in.getInstrumentCodeList())) {
            setDeviceParam(in.getInstrumentNameList(), in.getInstrumentCodeList());
        } else {
            // With no saved instrument codes, the device view is put back to its initial state.
            mCtvDevice.initDevice();
        }
        if (pass != null) {
            onCheckBoxCheck(pass);
        }
        setJudge(waitJudge);
        // A saved NOT_APPLICABLE judge also ticks the result checkbox, so the screen matches the
        // stored state.
        setJudgeIfNotApplicable(waitJudge);

    }

    /**
     * 回显之前不适用的结果
     */
    private void setJudgeIfNotApplicable(Integer waitJudge) {
        if (null != waitJudge && waitJudge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }


    private void selectCheckbox(String result) {
        mCheckBoxViews.selectCheckbox(result);
    }


    /**
     * 设置标题
     */
    private void setTitle(String title) {
        // The container title is the item name after a fixed prefix.
        mRootLayout.setTitleText("检验项目：" + title);
    }

    /**
     * 设置试验要求
     */
    private void setTestRequest(String testTitle) {
        mTvTestRequest.setText(testTitle);
    }
    /**
     * 初始化结果状态
     */
    private void initResultJudge() {
        if (mBean != null) {
            // The inconformity checkbox is shown here without a listener; initResultView, called
            // later in onView, calls showCheckBox again with the handler.
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, null);
        }
    }
}
