/*
 * Shows one equipment-scrap record as a header with the equipment code and status label, a
 * key/value grid, and an audit and signature panel. getBundleExtras stores the ids. getData asks
 * the presenter to load the record either by equipment id or by scrap id. The presenter answers
 * through setBaseInfo, which fills the views and then wires the signature panel. A successful
 * signing or a signature error both call getData again, so the whole detail reloads.
 */
package com.drarovia.jndproductionrelate.production.view;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productionrelate.out.EquipmentScrap;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.production.contract.IEquipmentScrapDetail;
import com.drarovia.jndproductionrelate.production.presenter.EquipmentScrapDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

//设备报废详情
public class EquipmentScrapDetailFragment extends JndFragment implements IEquipmentScrapDetail.View {

    private KeyLinerLayoutTextView mKeyText;
    private JndGridLayout mKeyRemark;
    private JndSignatureNoticeView<Object> mAsAuditInformation;
    private IEquipmentScrapDetail.Presenter mPresenter;
    /**
     * Both ids are read with bundle.getLong, which returns 0 for a missing key, so an absent
     * "Equipment_id" arrives as 0L rather than null.
     */
    private Long id;
    private Long equipmentId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EquipmentScrapDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.productionrelate_equipment_scrap_detail));
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // A null or zero equipmentId falls back to the scrap id. For example, a bundle holding
        // only id=7 gives equipmentId 0 and calls getEquipmentScrapById(7).
        if (equipmentId == null || equipmentId == 0L) {
            mPresenter.getEquipmentScrapById(id);
        } else {
            mPresenter.getEquipmentScrapByEquipmentId(equipmentId);
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_equipment_scrap_detail;
    }

    @Override
    protected void onView(View rootView) {
        // This screen loads once per getData call, so pull-to-refresh and load-more are turned
        // off.
        setRefreshAndLoadMoreEnable(false);
        mKeyText = rootView.findViewById(R.id.key_text);
        mKeyRemark = rootView.findViewById(R.id.key_remark);
        mAsAuditInformation = rootView.findViewById(R.id.as_audit_information);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        this.id = bundle.getLong("id");
        this.equipmentId = bundle.getLong("Equipment_id");
    }

    @Override
    public void setBaseInfo(List<KeyValueBean> keyValueBeanList, EquipmentScrap equipmentScrap) {
        // The header shows the equipment code followed by its status as a gray label, both taken
        // from the record's nested equipment.
        mKeyText.setKeyText("设备编号：");
        mKeyText.addTextView(
                mKeyText.getTextView(equipmentScrap.getEquipment().getCode()),
                mKeyText.addGrayLabel(equipmentScrap.getEquipment().getEquipmentStatusStr())
        );
        mKeyRemark.setData(keyValueBeanList);
        // The signature panel is wired only after the record arrives, because it needs the
        // record's id and task code.
        initDetailTask(equipmentScrap);
    }

    /**
     * 报废审核信息
     */
    private void initDetailTask(EquipmentScrap data) {
        mAsAuditInformation.setDataId(String.valueOf(data.getId()));
        mAsAuditInformation.setTaskCode(data.getTaskCode());
        // Points the panel at this server path, with showLoading as its loading callback.
        mAsAuditInformation.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // Any check status other than 2 marks the task as ended; for example, checkStatus 1 gives
        // setEndTask(true).
        mAsAuditInformation.setEndTask(data.getCheckStatus() != 2);
        mAsAuditInformation.setOnSignatureClickListener(() -> {
            // Only a successful signing reloads the detail, so the panel then shows the new
            // signature state.
            mAsAuditInformation.showDialogGoSign(getBaseActivity(), isSuccess -> {
                if (isSuccess) {
                    getData();
                }
            });
        });
        mAsAuditInformation.onSignatureExceptionRefresh(isSign -> getData()); //签字异常时重新加载详情
    }
}
