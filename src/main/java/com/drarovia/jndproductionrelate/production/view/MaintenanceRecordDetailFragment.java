/*
 * Shows one maintenance record as a key/value base-info grid, a maintenance schedule table, a
 * remark line and a list of signatures. getBundleExtras reads the record id and the equipment id,
 * and getData passes both to the presenter in one call. The presenter fills the screen through
 * onKeyRemarkInfo, showMaintenanceScheduleTable and onSignatureViewMessage. Pull refresh and
 * load-more are turned off in onView, so data comes in through getData.
 */
package com.drarovia.jndproductionrelate.production.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.production.contract.IMaintenanceRecordDetailContract;
import com.drarovia.jndproductionrelate.production.presenter.MaintenanceRecordDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

//维修保养 - 保养记录详情
public class MaintenanceRecordDetailFragment extends JndFragment implements IMaintenanceRecordDetailContract.View {
    private IMaintenanceRecordDetailContract.Presenter mPresenter;
    private JndGridLayout mKeyBaseInfo;
    private TableView mMaintenanceSchedule;
    private KeyLinerLayoutTextView mKeyRemark;
    private JndSignatureNoticeView<Object> mSignatureView;

    /**
     * Primitive longs read with bundle.getLong, so a missing key yields 0 and that 0 is passed on
     * unchanged.
     */
    private long id;
    private long equipmentId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MaintenanceRecordDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.productionrelate_maintenance_record_detail));
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // Both ids go to the presenter together, even when one of them is 0.
        mPresenter.getEquipmentMaintainById(id, equipmentId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_maintenance_record_detail;
    }

    @Override
    protected void onView(View rootView) {
        setRefreshAndLoadMoreEnable(false);
        mKeyBaseInfo = rootView.findViewById(R.id.key_base_info);
        mMaintenanceSchedule = rootView.findViewById(R.id.maintenanceSchedule);
        mKeyRemark = rootView.findViewById(R.id.key_remark);
        mSignatureView = rootView.findViewById(R.id.signatureView);
        // Must run after the findViewById calls, because initView uses mMaintenanceSchedule.
        initView();
    }

    private void initView() {
        mMaintenanceSchedule.setMinTableWidth10dp();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        this.id = bundle.getLong("id");
        this.equipmentId = bundle.getLong("Equipment_id");
    }

    @Override
    public void onKeyRemarkInfo(List<KeyValueBean> keyValueBeanList, String content) {
        mKeyBaseInfo.setData(keyValueBeanList);
        // Sets the label first, then appends the content as a single text view after it.
        mKeyRemark.setKeyText("其他情况处理：");
        mKeyRemark.addTextView(mKeyRemark.getTextView(content));
    }

    @Override
    public void showMaintenanceScheduleTable(TableData maintenanceSchedule) {
        // The table data is built by the presenter and only displayed here.
        mMaintenanceSchedule.showTable(maintenanceSchedule);
    }

    @Override
    public void onSignatureViewMessage(List<SigningMessagesBean> signatureMessageList) {
        // showLoading is handed to the signature view as its loading callback.
        mSignatureView.setData(signatureMessageList,this::showLoading);
    }
}
