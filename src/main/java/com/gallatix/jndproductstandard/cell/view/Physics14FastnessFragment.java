/*
 * Edits one inspection record for a fastness check item, built from the CellPassBean that
 * getBundleExtras reads, so that bundle must arrive before onView runs. The working record `in` is
 * changed by every UI event, is replaced when the presenter returns saved data through setData,
 * and is handed to the presenter on save. Picking an option sets the result and the `pass` flag.
 * onCheckBoxCheck turns `pass` and the chosen instruments into a judge, and it runs again when the
 * device list changes. The not-applicable check box clears the form and disables the inputs until
 * it is unchecked.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFastness;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics14FastnessContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics14FastnessPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.util.List;

public class Physics14FastnessFragment extends JndFragment implements IPhysics14FastnessContract.View {
    //父view
    private ContainerLayout mRootLayout;
    //多选view
    private CheckBoxsView mCheckBoxViews;

    private ResultView mResultView;
    //选择设备view
    private DeviceChooseTextView mCtvDevice;


    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;
    private TextView mTvStandRequest;
    private TextView mTvTestRequest;

    /**
     * Set only in getBundleExtras; onView and the handlers use it without a null check, so a
     * missing "cell_pass_bean" extra fails on first use.
     */
    CellPassBean mBean;
    //用于记录该页面的数据
    private BlockPhysicsFastness in;

    private IPhysics14FastnessContract.Presenter mPresenter;
    /**
     * Tri-state: null until an option is checked and again after clearUi. Keeping it lets a later
     * device change recompute the judge without re-reading the options.
     */
    private Boolean pass;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics14FastnessPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_14_fastness;
    }

    @Override
    protected void onView(View rootView) {
        in = new BlockPhysicsFastness();
        // A new record starts with judge 0 and a null id; Long.parseLong throws
        // NumberFormatException if the bean's dataId is not numeric.
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());

        mRootLayout = rootView.findViewById(R.id.rootLayout);
        mTvStandRequest = rootView.findViewById(R.id.tvStandRequest);
        mTvTestRequest = rootView.findViewById(R.id.tvTestRequest);
        mCheckBoxViews = rootView.findViewById(R.id.checkBoxViews);
        mResultView = rootView.findViewById(R.id.resultView);
        mCtvDevice = rootView.findViewById(R.id.ctvDevice);
        mBtnReset = rootView.findViewById(R.id.btnReset);
        mBtnSave = rootView.findViewById(R.id.btnSave);
        //隐藏保存按钮
        if (mBean.getShowSave() == 1){
            // Only a showSave value of exactly 1 hides the button; any other value leaves it
            // visible.
            mBtnSave.setVisibility(View.GONE);
        }
        // The colour resource is resolved through SkinUtil, so the background follows the current
        // skin instead of the raw bgColor.
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.bgColor)));
        setTestRequest(mBean.getTestTitle());//测试要求
        setJudgeResult(JudgeResult.UNDEFINED.getName());//检定结果

        mCtvDevice.setOnClickListener(t->{
            jumpDeviceChooseFragment();
        });

        mBtnReset.setOnClickListener2(t->{
            clearUi();
        });
        mBtnSave.setOnClickListener2(t->{
            emitSave();
        });


        // The first checked option wins. Any ResultType other than NOT_PASS counts as a pass, so
        // an option with resultType == NOT_PASS.ordinal() gives judge=false and the others give
        // true. If nothing is checked, the previous result and judge are left as they were.
        mCheckBoxViews.setCheckBoxsChangeListener(()->{
            List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
            if (companyItemOptions == null || companyItemOptions.size()<=0){
                return;
            }
            for (CompanyItemOption option : companyItemOptions){
                if (option.isCheck()){
                    boolean judge = option.getResultType() != ResultType.NOT_PASS.ordinal();
                    setResultParam(option.getResultValue());
                    onCheckBoxCheck(judge);
                    break;
                }
            }
        });
        // initResultView later calls showCheckBox again, this time with a listener.
        initResultJudge();

        setTitle(mBean.getName());
        setCheckBoxs(mBean.getCompanyItemOptions());

        mTvTestRequest.setOnClickListener(t->{
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID,mBean.getmRequestId());
            addFragment(new TestRequirementFragment(),bundle);
        });


        // The standard-request text is replaced only when argumentRemark is non-empty; the fixed
        // prefix is then joined directly to the remark.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())){
            String name = "实验后无脱落"+mBean.getArgumentRemark();
            mTvStandRequest.setText(name);
        }



        initResultView();

        //初始化，设置设备那个view
        initMachine();

        // Copies the preset top device into `in` only when a device name exists; otherwise `in`
        // keeps no instruments.
        initDevice();
        // The `false` flag is passed through to the presenter; the loaded record comes back
        // through setData, or the presenter asks for a choice through showDialog.
        mPresenter.getData(mBean,mBean.getType(),false);
    }

    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())){
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());

            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    /**
     * 初始化，设置设备那个view
     */
    private void initMachine() {
        // Whether the device selection may be cleared is taken from the bean's useInstrument
        // value.
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        // A device change refreshes the codes and names in `in` and re-judges when an option has
        // already set `pass`.
        mCtvDevice.setCheckChangeCall(b -> {
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            if (pass != null){
                onCheckBoxCheck(pass);
            }
        });
        mCtvDevice.setClickCall(v->{
            // While the record is not applicable, clicks on the device view do not open the
            // chooser.
            if (in.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()){
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The check box appears only when canInconformity equals CAN. Checking it clears the form,
        // sets NOT_APPLICABLE and disables the inputs. Unchecking it sets UNDEFINED and re-enables
        // them, but it does not restore the option or devices that were cleared.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked){
                clearUi();
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                in.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mCtvDevice.setEnabled(false);
                mCheckBoxViews.setEnabled(false);
            }else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                in.setJudge(JudgeResult.UNDEFINED.ordinal());
                mCtvDevice.setEnabled(true);
                mCheckBoxViews.setEnabled(true);
            }
        });
    }

    /**
     * 设置多选框
     * @param companyItemOptions
     */
    private void setCheckBoxs(List<CompanyItemOption> companyItemOptions) {
        mCheckBoxViews.setCheckBoxs(companyItemOptions);
    }

    /**
     * If isMachineMust reports true for the current instrument codes, the judge stays UNDEFINED
     * whatever `pass` is. Otherwise `pass` maps to PASS or NOT_PASS. `pass` is stored first, so a
     * later device change can re-run this.
     */
    protected void onCheckBoxCheck(Boolean pass) {
        if (pass == null){
            return;
        }
        this.pass = pass;
        if (MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())){
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
        }else {
            if (pass){
                mResultView.setTitle(JudgeResult.PASS.getName());
                setJudge(JudgeResult.PASS.ordinal());
            }else {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                setJudge(JudgeResult.NOT_PASS.ordinal());
            }
        }
    }

    protected void setResultParam(String param) {
        in.setResult(param);
    }

    /**
     * 清空ui
     */
    public void clearUi() {
        // The id is carried over so that a save after a reset still targets the same stored
        // record. Result, instruments and judge are dropped, and itemId, dataId and type are
        // restored from the bean.
        Long id = in.getId();
        in = new BlockPhysicsFastness();
        in.setId(id);
        pass = null;
        in.setItemId(mBean.getItemId());
        mCtvDevice.setDeviceCode("");
        mCtvDevice.setDeviceName("");
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();

        mCheckBoxViews.clearCheck();
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status){
            mResultView.setCheckBoxChecked(false);
        }
    }

    protected void setDateId() {
        // Unlike onView, this uses Long.valueOf; both throw on a non-numeric dataId.
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }


    /**
     * The judge is stored even when null. The title changes only for the four known ordinals; any
     * other value leaves the previous title showing.
     */
    protected void setJudge(Integer judge) {
        in.setJudge(judge);
        if (judge != null){
            if (judge == JudgeResult.NOT_APPLICABLE.ordinal()){
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
            }else if(judge == JudgeResult.NOT_PASS.ordinal()){
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
            }else if (judge == JudgeResult.PASS.ordinal()){
                mResultView.setTitle(JudgeResult.PASS.getName());
            }else if (judge == JudgeResult.UNDEFINED.ordinal()){
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            }
        }
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only result code 1507 is handled. The instrument list is read under the Instrument
        // class's simple name and cast without a check.
        if (result.code == 1507){
            //设备选择
            Bundle bundle = result.mBundle;
            List<Instrument> instruments = (List<Instrument>) bundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instruments);

            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());

            if (pass != null){
                onCheckBoxCheck(pass);
            }
        }
    }

    /**
     * Re-applies PASS or NOT_PASS from `pass` without consulting MachineCheckYUtil; setData
     * follows it with onCheckBoxCheck, which does apply that rule.
     */
    private void setDeviceParam(String deviceName, String deviceCode) {
        in.setInstrumentCodeList(deviceCode);
        in.setInstrumentNameList(deviceName);
        if (pass!=null){
            if (pass){
                mResultView.setTitle(JudgeResult.PASS.getName());
                setJudge(JudgeResult.PASS.ordinal());
            }else {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                setJudge(JudgeResult.NOT_PASS.ordinal());
            }
        }
        mCtvDevice.setDeviceName(deviceName);
        mCtvDevice.setDeviceCode(deviceCode);
    }

    private void emitSave() {
        // Sends the working record as it stands; nothing checks that an option or device was
        // chosen.
        mPresenter.save(in);
    }

    /**
     * 跳转选择设备页面
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        // The current selection is passed to the chooser, which is created by class name; its
        // answer returns through onResult.
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode",mCtvDevice.getDeviceCode());
        // 按类名获取该页面
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    /**
     * Left empty; loading starts from onView through the presenter.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void showDialog() {
        // A true answer uploads the data. A false answer clears the form before the presenter
        // covers the local data.
        JNDDialogUtils.showCoverDialog(getContext(), isCover -> {
            if (isCover){
                mPresenter.uploadData();
            }else {
                clearUi();
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsFastness out) {
        // A record with a null judge is ignored completely. A CHECKING status is reset to 0 before
        // anything else reads it.
        if (out.getJudge() == null){
            return;
        }
        if (out.getJudge() !=null && out.getJudge() == JudgeResultStatus.CHECKING.status){
            out.setJudge(0);
        }
        // Captured here because setJudge and onCheckBoxCheck below may overwrite the judge in
        // `in`.
        Integer checkStatus = out.getJudge();

        // The loaded object becomes the working record, and its itemId, dataId and type are
        // overwritten from the bean.
        this.in = out;
        in.setItemId(mBean.getItemId());
        this.in.setDataId(Long.valueOf(mBean.getDataId()));
        this.in.setType(mBean.getType());

        if (out.getResult() != null){
            // Marks the option that matches the saved result value.
            selectCheckbox(out.getResult());
        }

        if (!TextUtils.isEmpty(out.getInstrumentCodeList())){
            setDeviceParam(out.getInstrumentNameList(),out.getInstrumentCodeList());
        }else {
            // With no saved instrument codes, the device view is reset rather than left with
            // earlier values.
            mCtvDevice.initDevice();
        }


        // Shows the saved judge first; a non-null `pass` then recomputes it, and the
        // not-applicable state is applied last from the captured status.
        setJudge(out.getJudge());

        if (pass!=null){
            onCheckBoxCheck(pass);
        }


        setJudgeIfNotApplicable(checkStatus);
    }

    /**
     * 判断检定结果是否不适用
     * @param judge
     */
    private void setJudgeIfNotApplicable(Integer judge) {
        // For example, a saved NOT_APPLICABLE judge ticks the check box again, while a null judge
        // leaves the box untouched.
        if (judge == null){
            return;
        }
        if (judge == JudgeResult.NOT_APPLICABLE.ordinal()){
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    private void setJudgeResult(String result) {
        mResultView.setTitle(result);
    }

    private void selectCheckbox(String result) {
        mCheckBoxViews.selectCheckbox(result);
    }

    private void setTitle(String title){
        // Adds a fixed label prefix to the item name before showing it as the container title.
        String name = "检验项目："+title;
        mRootLayout.setTitleText(name);
    }

    private void setTestRequest(String name) {
        mTvTestRequest.setText(name);
    }

    private void initResultJudge() {
        // Shows the check box without a listener; guarded against a null bean, unlike the rest of
        // onView.
        if (mBean != null){
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status,null);
        }
    }
}
