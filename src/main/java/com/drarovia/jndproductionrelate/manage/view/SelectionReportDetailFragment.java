/*
 * Shows a selection report: equipment code and status, selection info, selection type info, a
 * fixed investigation table, a remark and the approval signatures. getData loads it by equipment
 * id when one was given, otherwise by filtrate id. The presenter fills the page through
 * setBaseInfo and setBaseTypeInfo, and the latter also sets up the signature view. A successful
 * signature posts result code 1512 and reloads this page.
 */
package com.drarovia.jndproductionrelate.manage.view;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.productionrelate.EquipmentStatus;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.productionrelate.out.EquipmentFiltrate;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.manage.ProductionrelateTableBean;
import com.drarovia.jndproductionrelate.manage.contract.ISelectionReportDetailContract;
import com.drarovia.jndproductionrelate.manage.presenter.SelectionReportDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选型报告详情页面
 */
public class SelectionReportDetailFragment extends JndFragment implements ISelectionReportDetailContract.View {
    private ISelectionReportDetailContract.Presenter mPresenter;

    /**
     * Both come from getLong, so a missing key yields 0, not null.
     */
    private Long equipmentId, filtrateId;

    private KeyLinerLayoutTextView mKeyText, mKeyRemark;
    private JndGridLayout mKeyBaseInfo, mKeyBaseType;
    private TableView mTableInvestigateSituation;
    private JndSignatureNoticeView<Object> mSignatureView;

    /**
     * @return 获取当前的P层对象
     */
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * 初始化 P 层
     */
    @Override
    public void initPresenter() {
        mPresenter = new SelectionReportDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.productionrelate_selection_report_detail));
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // When opened from SelectEquipmentFragment only "id" is supplied, equipmentId is 0, and
        // the report is fetched by filtrate id.
        if (equipmentId == null || equipmentId == 0) {
            mPresenter.getEquipmentFiltrateById(filtrateId);
        } else {
            mPresenter.getEquipmentFiltrateByEquipmentId(equipmentId);
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_selection_report_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        //设备Code
        mKeyText = view.findViewById(R.id.key_text);
        //选型信息
        mKeyBaseInfo = view.findViewById(R.id.key_base_info);
        //选型类型信息
        mKeyBaseType = view.findViewById(R.id.key_base_type);
        //调查情况
        mTableInvestigateSituation = view.findViewById(R.id.table_investigate_situation);
        //备注
        mKeyRemark = view.findViewById(R.id.key_remark);
        //审批记录
        mSignatureView = view.findViewById(R.id.signatureView);

        // initView dereferences mTableInvestigateSituation, so it has to run after the views above
        // are bound.
        initView();
    }

    /**
     * 初始化界面组件
     */
    private void initView() {
        //调查情况
        mTableInvestigateSituation.setMinTableWidth10dp();
        // The investigation table is drawn from fixed column definitions and does not depend on
        // the loaded report.
        mTableInvestigateSituation.showTable(ProductionrelateTableBean.getCauseInvestigationTables());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        this.equipmentId = bundle.getLong("Equipment_id");
        this.filtrateId = bundle.getLong("id");
    }

    /**
     * 设置选型信息
     *
     * @param keyValueBeans 信息列表
     */
    @Override
    public void setBaseInfo(Equipment equipment, List<KeyValueBean> keyValueBeans) {
        mKeyText.setKeyText("设备编号：");
        // The code text and a grey status label are added together after the "设备编号：" key.
        mKeyText.addTextView(mKeyText.getTextView(equipment.getCode()), mKeyText.addGrayLabel(equipment.getEquipmentStatusStr()));

        mKeyBaseInfo.setData(keyValueBeans);
    }

    /**
     * 设置选型类型信息
     *
     * @param keyValueBeans 信息列表
     */
    @Override
    public void setBaseTypeInfo(EquipmentFiltrate equipmentFiltrate, List<KeyValueBean> keyValueBeans) {
        mKeyBaseType.setData(keyValueBeans);

        mKeyRemark.setKeyText("备注：");
        mKeyRemark.addTextView(mKeyText.getTextView(equipmentFiltrate.getRemark()));

        // The signature view is set up only now because it needs the filtrate's id, task code,
        // check status and equipment status.
        initDetailTask(equipmentFiltrate);
    }

    /**
     * 绘制签名
     *
     * @param equipmentFiltrate 选型对象
     */
    private void initDetailTask(EquipmentFiltrate equipmentFiltrate) {
        mSignatureView.setDataId(String.valueOf(equipmentFiltrate.getId()));
        mSignatureView.setTaskCode(equipmentFiltrate.getTaskCode());
        // Task details are loaded from this server path for the data id and task code set just
        // above, with showLoading passed in as the loading callback.
        mSignatureView.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // The task counts as ended unless the check status is 2 or the equipment status is above
        // ACCEPTANCE; for check status 1 and a status not above ACCEPTANCE, setEndTask gets true.
        mSignatureView.setEndTask(!(equipmentFiltrate.getCheckStatus() == 2 || equipmentFiltrate.getEquipment().getEquipmentStatus() > EquipmentStatus.ACCEPTANCE.status));
        mSignatureView.setOnSignatureClickListener(() ->
                mSignatureView.showDialogGoSign(getBaseActivity(), isSuccess -> {
                    if (isSuccess) {
                        // 1512 makes SelectEquipmentFragment reload its list, and getData
                        // refreshes this report with the new approval state.
                        EventBus.getDefault().post(new FragmentResult(1512));
                        getData();
                    }
                })
        );
    }
}
