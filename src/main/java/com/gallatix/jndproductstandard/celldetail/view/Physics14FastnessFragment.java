/*
 * Shows a fastness test record and keeps a BlockPhysicsFastness as the working record for it.
 * onView first builds a default record from mBean, then binds views and asks the presenter to
 * load. setData swaps in the loaded record and stamps it again with mBean's item id, data id and
 * type. The judge is kept on the record by setJudge, which also updates the result title. It is
 * driven by onCheckBoxCheck, which stores the pass choice, and by onResult, which records a chosen
 * instrument and reapplies that stored choice.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFastness;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics14FastnessDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics14FastnessDetailPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

/**
 * description： 牢度
 */
public class Physics14FastnessFragment extends JndFragment implements IPhysics14FastnessDetailContract.View {


    private IPhysics14FastnessDetailContract.Presenter mPresenter;
    private ContainerLayout mRootLayout;
    private TextView mTvStandRequest;
    private TextView mTvTestRequest;
    private TextView mTvResult;
    private DeviceChooseTextView mCtvDevice;
    private ResultView mResultView;
    CellPassBean mBean;
    /**
     * Record that every handler writes to; replaced wholesale in setData.
     */
    private BlockPhysicsFastness mFastness;
    /**
     * Last checkbox choice; it stays null until onCheckBoxCheck runs, which lets setDeviceParam
     * tell that no choice has been made yet.
     */
    private Boolean pass;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics14FastnessDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        // The back arrow removes this fragment.
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_14_fastness_detail;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View contentView) {
        // Gives the handlers a record to write to before any load finishes. Long.parseLong throws
        // NumberFormatException if mBean's dataId is not a plain integer.
        mFastness= new BlockPhysicsFastness();
        mFastness.setJudge(0);
        mFastness.setDataId(Long.parseLong(mBean.getDataId()));
        mFastness.setId(null);
        mFastness.setType(mBean.getType());
        mFastness.setItemId(mBean.getItemId());
        mRootLayout = contentView.findViewById(R.id.rootLayout);
        mTvStandRequest = contentView.findViewById(R.id.tvStandRequest);
        mTvTestRequest = contentView.findViewById(R.id.tvTestRequest);
        mTvResult = contentView.findViewById(R.id.tvResult);
        mResultView = contentView.findViewById(R.id.resultView);
        mCtvDevice =  contentView.findViewById(R.id.ctvDevice);
        mCtvDevice.detailMode();

        /**
         * 数据填充
         */
        setTestRequest(mBean.getTestTitle());
        // The checkbox is offered only when the cell's canInconformity equals
        // CanInconformityAnnotation.CAN.status.
        initResultJudge();
        setTitle(mBean.getName());
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().
                getColorResourceName(getContext(),R.color.bgColor)));
        // The requirement text is set only when a remark exists; it is the fixed phrase followed
        // by the remark.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            StringBuffer sb=new StringBuffer();
            mTvStandRequest.setText ( sb.append("实验后无脱落").append(mBean.getArgumentRemark()).toString());
        }
        // Opens the test requirement screen for this cell's request id.
        mTvTestRequest.setOnClickListener((v) -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // Starts the load; results arrive through setData.
        mPresenter.getData(mBean);
        mResultView.showCheckBox(false);
    }

    /**
     * Stores the choice first, so a later instrument selection can reapply it. When isMachineMust
     * is true for the record's current instrument codes, the judge becomes UNDEFINED whatever was
     * checked. Otherwise PASS or NOT_PASS goes through setJudge.
     */
    protected void onCheckBoxCheck(boolean check) {
        pass = check;
        if (MachineCheckYUtil.isMachineMust(mFastness.getInstrumentCodeList())) {
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            mFastness.setJudge(JudgeResult.UNDEFINED.ordinal());
        } else {
            if (check) {
                mResultView.setTitle(JudgeResult.PASS.getName());
                setJudge(JudgeResult.PASS.ordinal());
            } else {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                setJudge(JudgeResult.NOT_PASS.ordinal());
            }
        }
    }

    /**
     * Copies the data id again using Long.valueOf, which has the same parse rules as parseLong.
     */
    protected void setDateId() {
        mFastness.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        mFastness.setType(mBean.getType());
    }

    /**
     * Stores the judge on the record even when it is null. Only NOT_APPLICABLE also overwrites the
     * result text; the other branches leave it as loaded.
     */
    protected void setJudge(Integer judge) {
        mFastness.setJudge(judge);
        if (judge != null) {
            if (judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mTvResult.setText("不适用");
            }else
            if (judge == JudgeResult.NOT_PASS.ordinal()) {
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
        // Only result code 1507 is handled; its bundle carries "instrumentCode" and
        // "instrumentName".
        if (result.code == 1507) {
            String machineCode = result.mBundle.getString("instrumentCode");
            setDeviceParam(result.mBundle.getString("instrumentName"), machineCode);
        }
    }

    /**
     * Writes the instrument to the record only; mCtvDevice is not updated here. A stored pass
     * choice is reapplied as PASS or NOT_PASS without consulting MachineCheckYUtil.
     */
    private void setDeviceParam(String machineName, String machineCode) {
        mFastness.setInstrumentCodeList(machineCode);
        mFastness.setInstrumentNameList(machineName);
        if (pass != null) {
            if (pass) {
                mResultView.setTitle(JudgeResult.PASS.getName());
                setJudge(JudgeResult.PASS.ordinal());
            } else {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                setJudge(JudgeResult.NOT_PASS.ordinal());
            }
        }
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsFastness data) {
        // The loaded record replaces the default one. Item id, data id and type are overwritten
        // from mBean so the record matches this cell.
        this.mFastness=data;
        data.setItemId(mBean.getItemId());
        mFastness.setDataId(Long.valueOf(mBean.getDataId()));
        mFastness.setType(mBean.getType());
        if (data.getResult() != null) {
            mTvResult.setText(data.getResult());
        }
        String instrumentNameList = data.getInstrumentNameList();
        String instrumentCodeList = data.getInstrumentCodeList();
        // The device is filled only when the name list is non-empty; the code list is set with it,
        // even if empty.
        if (!TextUtils.isEmpty(instrumentNameList)) {
            setDeviceCode(instrumentCodeList);
            setDeviceName(instrumentNameList);
        }
        // Runs last, so the title reflects the loaded judge.
        setJudge(data.getJudge());
    }

    private void setDeviceCode(String model) {
        mCtvDevice.setDeviceCode(model);
    }

    private void setDeviceName(String model) {
        mCtvDevice.setDeviceName(model);
    }

    private void setTitle(String model) {
        mRootLayout.setTitleText("检验项目：" + model);
    }

    private void setTestRequest(String model) {
        mTvTestRequest.setText(model);
    }

    /**
     * Skips the call when mBean is null; passes null as the second argument.
     */
    private void initResultJudge() {
        if (mBean != null) {
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, null);
        }
    }

}
