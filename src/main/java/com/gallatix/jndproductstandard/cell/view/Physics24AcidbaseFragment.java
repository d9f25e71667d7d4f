/*
 * Edits one acid-base test record: two checkbox groups (red and blue) each record whether the
 * indicator changed color, an instrument picker records devices, and a result view shows the
 * derived verdict. All edits write into the single mJoin record, and each input change ends in
 * checkData, which recomputes the judge from the two results and the picker's device codes. mBean
 * must be set by getBundleExtras before onView and getData, which use it without a null check.
 * setData, showDialog and saveSuccessfully are the contract's view callbacks for loading a stored
 * record, choosing between merging and overwriting, and closing after a save.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsAcidbase;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CheckBoxsView;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics24AcidbaseContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics24AcidbasePresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.util.List;

public class Physics24AcidbaseFragment extends JndFragment implements IPhysics24AcidbaseContract.View {

    private IPhysics24AcidbaseContract.Presenter mPresenter;
    private TextView mTvStandRequest, mTvTestRequest;
    private CheckBoxsView mRedCheckBox, mBlueCheckBox;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    private TitleBarRightView mBtnReset, mBtnSave;
    /**
     * Incoming item description; source of ids, type, requirement text, default device and the
     * flags that hide save or allow the not-applicable checkbox.
     */
    private CellPassBean mBean;
    /**
     * Record being edited and handed to the presenter; created once and mutated in place, so every
     * listener writes to the same instance.
     */
    private BlockPhysicsAcidbase mJoin = new BlockPhysicsAcidbase();
    private ContainerLayout mRootLayout;//根容器


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics24AcidbasePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle("检验记录编辑");
        mTitleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // Loads any stored record with false as the flag, while onSaveClick passes true to the
        // same call.
        mPresenter.getBlockPhysicsAcidbaseByTypeAndDataIdAndItemId(mBean, false);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics24_acidbase;
    }

    @Override
    protected void onView(View rootView) {
        // Seeds the record before any stored data arrives: judge 0 is the value checkData uses for
        // undefined, and the null id is later filled by setData. Long.parseLong throws
        // NumberFormatException if the data id is null or not numeric.
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        mTvStandRequest = rootView.findViewById(R.id.tvStandRequest);
        mTvTestRequest = rootView.findViewById(R.id.tvTestRequest);
        mRedCheckBox = rootView.findViewById(R.id.redCheckBox);
        mBlueCheckBox = rootView.findViewById(R.id.blueCheckBox);
        mResultView = rootView.findViewById(R.id.resultView);
        mCtvDevice = rootView.findViewById(R.id.ctvDevice);
        mBtnReset = rootView.findViewById(R.id.btnReset);
        mBtnSave = rootView.findViewById(R.id.btnSave);
        // A showSave value of 1 hides the save button; any other value leaves it visible.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        mRootLayout = rootView.findViewById(R.id.rootLayout);
        // The standard text is replaced only when a remark exists; otherwise the layout's own text
        // stays.
        if(!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            String standardStr = "显中性反应" + mBean.getArgumentRemark();
            mTvStandRequest.setText(standardStr);
        }
        initView();
        initDevice();
    }

    private void initDevice() {
        // The default device is applied only when a name exists, and mJoin then copies codes and
        // names back from the picker so both hold the same lists.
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
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // Listeners ignore unchecking, so moving the selection within a group does not blank the
        // stored result. For example, checking 不变色 in the red group sets aResult to that label and
        // reevaluates.
        mRedCheckBox.addCheckBox("变色", (button, checked) -> {
            if (!checked) {
                return;
            }
            mJoin.setaResult("变色");
            checkData();
        });
        mRedCheckBox.addCheckBox("不变色", (button, checked) -> {
            if (!checked) {
                return;
            }
            mJoin.setaResult("不变色");
            checkData();
        });
        mBlueCheckBox.addCheckBox("变色", (button, checked) -> {
            if (!checked) {
                return;
            }
            mJoin.setbResult("变色");
            checkData();
        });
        mBlueCheckBox.addCheckBox("不变色", (button, checked) -> {
            if (!checked) {
                return;
            }
            mJoin.setbResult("不变色");
            checkData();
        });
        mCtvDevice.setOnClickListener(v -> jumpDeviceChooseFragment());
        mBtnReset.setOnClickListener(v -> onReplacementClick(v));
        mBtnSave.setOnClickListener(v -> onSaveClick(v));
        // The hidden checkbox and placeholder title are overwritten right away by initResultView.
        mResultView.showCheckBox(false);
        mResultView.setTitle("未定义");
        initResultView();
        initMachine();
    }

    private void initMachine() {
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        // Device changes copy the picker's codes and names into the record before checkData, since
        // checkData reads codes from the picker and the saved record must match.
        mCtvDevice.setCheckChangeCall(isChange -> {
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
            checkData();
        });
        mCtvDevice.setClickCall(v -> {
            // While the judge is not applicable the chooser is not opened.
            if (mJoin.getJudge() == JudgeResult.NOT_APPLICABLE.ordinal()) {
                return;
            }
            jumpDeviceChooseFragment();
        });
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The checkbox appears only when canInconformity equals CAN. Checking it first runs
        // onReplacementClick, which clears results and devices and calls checkData, so the
        // not-applicable judge is set afterward to avoid being overwritten; the box is rechecked
        // because that reset unchecks it. Inputs are then disabled so nothing recomputes the
        // verdict.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (button, checked) -> {
            if (checked) {
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mCtvDevice.setEnabled(false);
                mRedCheckBox.setEnabled(false);
                mBlueCheckBox.setEnabled(false);
            } else {
                // Unchecking returns to undefined and reenables inputs; results stay cleared from
                // the earlier reset.
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mCtvDevice.setEnabled(true);
                mRedCheckBox.setEnabled(true);
                mBlueCheckBox.setEnabled(true);
            }
        });
    }

    private void jumpDeviceChooseFragment() {
        // The chooser is loaded by class name through getFragment and receives the picker's
        // current name and code strings.
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    private void onReplacementClick(View view) {
        // Reset clears both groups, the record's results and its device lists, then reevaluates,
        // which yields judge 0 because both results are now empty.
        mRedCheckBox.clearCheck();
        mBlueCheckBox.clearCheck();
        mJoin.setaResult(null);
        mJoin.setbResult(null);
        mCtvDevice.clean();
        mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
        mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
        checkData();
        // The not-applicable box is unchecked only where it was shown.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    private void onSaveClick(View view) {
        // Hands the current record to the presenter, then queries again with true instead of
        // getData's false.
        mPresenter.setBlockPhysicsAcidbase(mJoin);
        mPresenter.getBlockPhysicsAcidbaseByTypeAndDataIdAndItemId(mBean, true);
    }

    //两项均不变色为合格，否则不合格；结果不全或缺少必需仪器时未定义
    private void checkData() {
        // An empty result or a true isMachineMust on the current codes gives judge 0. Example:
        // aResult 不变色 with bResult 变色 passes this check and reaches the else branch, judge 2; both
        // 不变色 give judge 1.
        if (MachineCheckYUtil.isMachineMust(mCtvDevice.getDeviceCode()) || TextUtils.isEmpty(mJoin.getaResult()) || TextUtils.isEmpty(mJoin.getbResult())) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }
        if ("不变色".equals(mJoin.getaResult()) && "不变色".equals(mJoin.getbResult())) {
            mResultView.setTitle("合格");
            mJoin.setJudge(1);
        } else {
            mResultView.setTitle("不合格");
            mJoin.setJudge(2);
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A bundle without cell_pass_bean leaves mBean null, and onView then fails on its first
        // use.
        mBean = bundle.getParcelable("cell_pass_bean");
    }


    @Override
    protected void onResult(FragmentResult result) {
        // Only results with code 1507 are handled; the list is read under Instrument's simple
        // class name with an unchecked cast, then copied into the record like any other device
        // change.
        if (result.code == 1507) {
            List<Instrument> list = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(list);
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
            checkData();
        }
    }

    @Override
    public void showDialog() {
        // Confirming merges the current record through the presenter; declining resets the inputs
        // first, then has the presenter overwrite with local data.
        JNDDialogUtils.showCoverDialog(getContext(), confirm -> {
            if (confirm) {
                mPresenter.setBlockPhysicsAcidbase(mJoin);
                mPresenter.mergeBlockPhysicsAcidbase();
            } else {
                onReplacementClick(mBtnReset);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsAcidbase blockPhysicsAcidbase) {
        // A stored CHECKING status is turned into 0 before the judge is read.
        if (blockPhysicsAcidbase.getJudge() != null && blockPhysicsAcidbase.getJudge() == JudgeResultStatus.CHECKING.status) {
            blockPhysicsAcidbase.setJudge(0);
        }
        // The stored judge is captured before checkData, which recomputes mJoin's judge from
        // results and devices only and would drop a stored not-applicable verdict.
        Integer judge = blockPhysicsAcidbase.getJudge();
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(blockPhysicsAcidbase.getId());
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // Results are restored into both the checkboxes and the record so checkData sees them.
        mRedCheckBox.selectCheckbox(blockPhysicsAcidbase.getaResult());
        mBlueCheckBox.selectCheckbox(blockPhysicsAcidbase.getbResult());
        mJoin.setaResult(blockPhysicsAcidbase.getaResult());
        mJoin.setbResult(blockPhysicsAcidbase.getbResult());
        // The picker shows stored devices only when names and codes are both non-empty, otherwise
        // it is cleared; the record still takes whatever lists were stored.
        if (!TextUtils.isEmpty(blockPhysicsAcidbase.getInstrumentNameList()) && !TextUtils.isEmpty(blockPhysicsAcidbase.getInstrumentCodeList())) {
            mCtvDevice.setDeviceName(blockPhysicsAcidbase.getInstrumentNameList());
            mCtvDevice.setDeviceCode(blockPhysicsAcidbase.getInstrumentCodeList());
        } else {
            mCtvDevice.clean();
        }
        mJoin.setInstrumentCodeList(blockPhysicsAcidbase.getInstrumentCodeList());
        mJoin.setInstrumentNameList(blockPhysicsAcidbase.getInstrumentNameList());
        checkData();
        // Runs after checkData so a stored not-applicable judge is applied last.
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        // Only the checkbox is set here; title and judge are not changed directly.
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
        // Closes this screen when saveSuccessfully is called.
        removeFragment(this);
    }
}
