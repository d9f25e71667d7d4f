/*
 * Shows one repair task and drives its signing workflow. getData loads the repair by the id from
 * the Bundle. The contract callback onKeyRemarkInfo fills the header and grid and caches the two
 * stored descriptions, while the loader callback initDetailTask sets up the signature view and
 * whether the description fields can be edited. When the signature view reports its task list
 * loaded, onGetTaskCall picks which description fields to show from the current signer's role and
 * the cached text. A successful signature posts result code 1512 and reloads the page.
 */
package com.drarovia.jndproductionrelate.production.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.productionrelate.EquipmentStatus;
import com.drarovia.api.productionrelate.out.EquipmentRepair;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.production.contract.IEquipmentMaintenanceDetailContract;
import com.drarovia.jndproductionrelate.production.presenter.EquipmentMaintenanceDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 维修记录详细  待办任务
 */
public class EquipmentMaintenanceDetailFragment extends JndFragment implements IEquipmentMaintenanceDetailContract.View {

    private IEquipmentMaintenanceDetailContract.Presenter mPresenter;
    private KeyLinerLayoutTextView mKeyText;
    private JndGridLayout mKeyRemark;
    private JndEditTextView mFaultDescription;
    private JndEditTextView mLastDescription;
    private JndSignatureNoticeView<Object> mSignatureView;
    /**
     * Repair id from the "id" extra, which is 0 when absent.
     */
    private long id;
    private MyNestedScrollView myNestedScrollView;

    /**
     * Copied from the repair in onKeyRemarkInfo and read by onGetTaskCall. Both are still null if
     * the task list loads before that callback, so no text branch runs.
     */
    private String causeDescription;
    private String lastDescription;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EquipmentMaintenanceDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle(getString(R.string.productionrelate_equipment_maintenance_detail));
        mTitleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        //维修任务详情
        mPresenter.getEquipmentRepairById(id, equipmentRepair -> initDetailTask(equipmentRepair));
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_equipment_maintenance_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mKeyText = view.findViewById(R.id.key_text);
        mKeyRemark = view.findViewById(R.id.keyRemark);
        mFaultDescription = view.findViewById(R.id.faultDescription);
        mLastDescription = view.findViewById(R.id.lastDescription);
        mSignatureView = view.findViewById(R.id.signatureView);
        myNestedScrollView = view.findViewById(R.id.nested_scroll_view);
    }

    private void initDetailTask(EquipmentRepair equipmentRepair) {
        // The signature view finds its task from this data id and task code through the server
        // path given to initTask.
        mSignatureView.setDataId(String.valueOf(equipmentRepair.getId()));
        mSignatureView.setTaskCode(equipmentRepair.getTaskCode());
        mSignatureView.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        mSignatureView.initTaskSuccess(not -> onGetTaskCall(not));
        // Signing and editing stay open only while checkStatus is not 2 and the equipment is below
        // SCRAP. For example, checkStatus 2 makes everything read-only whatever the equipment
        // status.
        mSignatureView.setEndTask(equipmentRepair.getCheckStatus() != 2 && equipmentRepair.getEquipment().getEquipmentStatus() < EquipmentStatus.SCRAP.status);
        onSignatureClick();
        // A signature error reloads the whole page through getData.
        mSignatureView.onSignatureExceptionRefresh(sing -> getData());
        mFaultDescription.setEdit(equipmentRepair.getCheckStatus() != 2 && equipmentRepair.getEquipment().getEquipmentStatus() < EquipmentStatus.SCRAP.status);
        mFaultDescription.setEnabled(equipmentRepair.getCheckStatus() != 2 && equipmentRepair.getEquipment().getEquipmentStatus() < EquipmentStatus.SCRAP.status);
        mLastDescription.setEdit(equipmentRepair.getCheckStatus() != 2 && equipmentRepair.getEquipment().getEquipmentStatus() < EquipmentStatus.SCRAP.status);
        mLastDescription.setEnabled(equipmentRepair.getCheckStatus() != 2 && equipmentRepair.getEquipment().getEquipmentStatus() < EquipmentStatus.SCRAP.status);

    }

    private void onGetTaskCall(Boolean not) {
        // A false result from the task load changes nothing.
        if (!not) {
            return;
        }
        // Assumes the signature index points into getData(). Role GC001 only shows the fault field
        // and keeps the editability from initDetailTask. Otherwise the stored text decides. Both
        // descriptions present shows both fields locked. Only the cause present locks the cause
        // field and shows the after-repair field as set before. Neither present changes nothing.
        if ("GC001".equals(mSignatureView.getData().get(mSignatureView.getSignatureIndex()).getRoleCode())) {
            mFaultDescription.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(causeDescription) && !TextUtils.isEmpty(lastDescription)) {
            mFaultDescription.setEdit(false);
            mFaultDescription.setEnabled(false);
            mFaultDescription.setText(causeDescription);
            mFaultDescription.setVisibility(View.VISIBLE);
            mLastDescription.setEdit(false);
            mLastDescription.setEnabled(false);
            mLastDescription.setText(lastDescription);
            mLastDescription.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(causeDescription)) {
            mFaultDescription.setEdit(false);
            mFaultDescription.setEnabled(false);
            mFaultDescription.setText(causeDescription);
            mFaultDescription.setVisibility(View.VISIBLE);
            mLastDescription.setVisibility(View.VISIBLE);
        }
    }

    private void onSignatureClick() {
        mSignatureView.setOnSignatureClickListener(() -> {
            ArrayMap<String, String> map = new ArrayMap<>();
            // A GC001 signer must fill in the fault cause. If it is empty, the hint is set, the
            // page scrolls to the top and no dialog opens.
            if ("GC001".equals(mSignatureView.getData().get(mSignatureView.getSignatureIndex()).getRoleCode()) && TextUtils.isEmpty(mFaultDescription.getText())) {
                mFaultDescription.setErrorHint("故障原因不能为空");
                myNestedScrollView.smoothScrollTo(0, 0);
                return;
            }
            // Only non-empty texts are sent with the signature, under the keys causeDescription
            // and lastDescription.
            if (!TextUtils.isEmpty(mFaultDescription.getText())) {
                map.put("causeDescription", mFaultDescription.getText());
            }
            // The last signer must give the after-repair description, for example index 2 when the
            // list has 3 entries.
            if (mSignatureView.getSignatureIndex() == mSignatureView.getData().size() - 1 && TextUtils.isEmpty(mLastDescription.getText())) {
                mLastDescription.setErrorHint("维修后描述不能为空");
                myNestedScrollView.smoothScrollTo(0, 0);
                return;
            }
            if (!TextUtils.isEmpty(mLastDescription.getText())) {
                map.put("lastDescription", mLastDescription.getText());
            }
            mSignatureView.showDialogGoSignJson(getBaseActivity(), map, isSucceed -> onSignatureView3SingnSucceed(isSucceed));
        });
    }

    private void onSignatureView3SingnSucceed(Boolean isPass) {
        if (isPass) {
            // Code 1512 is the one EquipmentManageProductFragment.onResult handles by reloading
            // its list; getData then refreshes this page.
            EventBus.getDefault().post(new FragmentResult(1512));
            getData();
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        id = extras.getLong("id");
    }

    @Override
    public void onKeyRemarkInfo(List<KeyValueBean> data, EquipmentRepair equipmentRepair) {
        // The header shows the equipment code and its stored status text in gray.
        mKeyText.setKeyText("设备编号：");
        mKeyText.addTextView(mKeyText.getTextView(equipmentRepair.getEquipment().getCode()), mKeyText.addGrayLabel(equipmentRepair.getEquipment().getEquipmentStatusStr()));
        mKeyRemark.setData(data);
        causeDescription = equipmentRepair.getCauseDescription();
        lastDescription = equipmentRepair.getLastDescription();
    }
}
