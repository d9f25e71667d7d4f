/*
 * Shows one equipment record: a header row with its code and status, repair and upkeep labels, a
 * grid of key/value details, and two tables of repair and upkeep records. getBundleExtras stores
 * the id that getData hands to the presenter. The presenter answers through the contract callbacks
 * setBaseInfo, showMaintainSubsidiaryTable and showUpkeepSubsidiaryTable. setBaseInfo keeps the
 * Equipment in a field that the edit-scrap, add-record and report navigations read, so those
 * actions depend on it having run first. Buttons for adding records and for scrapping are added
 * only when the status and the caller's flag allow it and the user holds the matching server
 * permission.
 */
package com.drarovia.jndproductionrelate.production.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.productionrelate.EquipmentStatus;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.manage.view.AcceptanceReportDetailFragment;
import com.drarovia.jndproductionrelate.manage.view.EditAcceptanceReportFragment;
import com.drarovia.jndproductionrelate.manage.view.EvaluationReportDetailFragment;
import com.drarovia.jndproductionrelate.manage.view.SelectionReportDetailFragment;
import com.drarovia.jndproductionrelate.production.contract.IEquipmentDetailContract;
import com.drarovia.jndproductionrelate.production.presenter.EquipmentDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备详情
 */
public class EquipmentDetailFragment extends JndFragment implements IEquipmentDetailContract.View {

    /**
     * Created in initPresenter; getData and onClickView call into it, so it must exist before any
     * data loads.
     */
    private IEquipmentDetailContract.Presenter mPresenter;
    private KeyLinerLayoutTextView mKeyText;
    private JndGridLayout mKeyRemark;
    private TableView mTableMaintainSubsidiary, mTableUpkeepSubsidiary;
    private ContainerLayout mContainerMaintainSubsidiary, mContainerUpkeepSubsidiary;
    private TitleBarView mTitleBar;

    /**
     * Equipment id from the opening Bundle's "id" entry, which is 0 when the entry is missing, as
     * Bundle.getLong defaults. It is sent to the presenter and to the scrap-record page.
     */
    private long id;

    /**
     * Set only in setBaseInfo and null until the first load returns. The click handlers that read
     * it rely on their buttons being added in that same method.
     */
    private Equipment equipment;
    /**
     * Comes from the "DISTINGUISH_RESOURCE" extra and is false when absent. When true, setBaseInfo
     * adds no action buttons and removes any that exist.
     */
    private boolean isDistinguishResource;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EquipmentDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        this.mTitleBar = mTitleBar;
        mTitleBar.setTitle(getString(R.string.productionrelate_equipment_detail));
        mTitleBar.setOnLeftClickListener(() -> removeFragment(this));
        // The right button is only placed in setBaseInfo, so equipment is already stored when this
        // runs. The scrap editor receives it under "Equipment_info".
        mTitleBar.setOnRightClickListener((str, position) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("Equipment_info", equipment);
            addFragment(new EditEquipmentScrapFragment(), bundle);
        });
    }

    @Override
    protected void getData() {
        //设备基本信息
        mPresenter.getEquipmentById(id);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_equipment_detail;
    }

    @Override
    protected void onView(View view) {
        // Pull-to-refresh and load-more are off for this single-record page, while auto refresh
        // stays on.
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);
        mKeyText = view.findViewById(R.id.key_text);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mTableMaintainSubsidiary = view.findViewById(R.id.table_maintain_subsidiary);
        mContainerMaintainSubsidiary = view.findViewById(R.id.container_maintain_subsidiary);
        mTableUpkeepSubsidiary = view.findViewById(R.id.table_upkeep_subsidiary);
        mContainerUpkeepSubsidiary = view.findViewById(R.id.container_upkeep_subsidiary);
        initView();
    }

    private void initView() {
        // Hooks each table container's button to its add-record handler, and the position argument
        // is not used. The buttons themselves appear later in setBaseInfo.
        mContainerMaintainSubsidiary.setButtonClickListener(position -> onMaintainSubsidiaryClick(position));
        mContainerUpkeepSubsidiary.setButtonClickListener(position -> onUpkeepSubsidiaryClick(position));
        mTableMaintainSubsidiary.setMinTableWidth10dp();
        mTableUpkeepSubsidiary.setMinTableWidth10dp();
    }

    //保养记录
    private void onUpkeepSubsidiaryClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Equipment_info", equipment);
        // The "id" sent to the add-upkeep page is the equipment's maintain type id, not the
        // equipment id.
        bundle.putLong("id", equipment.getMaintainTypeId());
        addFragment(new AddMaintenanceRecordFragment(), bundle);
    }


    //维修记录
    private void onMaintainSubsidiaryClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("id", equipment.getMaintainTypeId());
        bundle.putSerializable("Equipment_info", equipment);
        addFragment(new AddEquipmentMaintenanceFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        id = extras.getLong("id");
        isDistinguishResource = extras.getBoolean("DISTINGUISH_RESOURCE");
    }

    @Override
    public void setBaseInfo(Equipment equipment, List<KeyValueBean> data) {
        this.equipment = equipment;
        // Actions are offered only while the status is below SCRAP and the distinguish flag is
        // off. Inside that, only the ACCEPTANCE status gets buttons, so any other status below
        // SCRAP leaves the containers and title bar as they were.
        if (equipment.getEquipmentStatus() < EquipmentStatus.SCRAP.status && !isDistinguishResource) {
            if (equipment.getEquipmentStatus() == EquipmentStatus.ACCEPTANCE.status && !isDistinguishResource) {
                // Each button also needs the user to hold permission for the server path that
                // button leads to.
                if (SystemInfo.isAuthorization("/productionrelate-server/equipmentRepair/publishEquipmentRepairTask"))
                    //维修记录按钮
                    mContainerMaintainSubsidiary.addButton(TitleBarRightView.getBlueButton(mContainerMaintainSubsidiary.getContext(),
                            getString(R.string.productionrelate_add_service_record)));

                if (SystemInfo.isAuthorization("/productionrelate-server/equipmentMaintain/addEquipmentMaintain"))
                    mContainerUpkeepSubsidiary.addButton(TitleBarRightView.getBlueButton(mContainerMaintainSubsidiary.getContext(),
                            getString(R.string.productionrelate_add_upkeep_record)));

                //报废按钮
                if (SystemInfo.isAuthorization("/productionrelate-server/equipmentScrap/publishEquipmentScrapTask"))
                    mTitleBar.setRightButton(TitleBarRightView.getRedButton(mTitleBar.getContext(),
                            getString(R.string.productionrelate_scrap)));
            }
        } else {
            // Reached when the status is SCRAP or above or the distinguish flag is set. It clears
            // any buttons left over from an earlier load.
            mTitleBar.removeButton();
            mContainerMaintainSubsidiary.removerButton();
            mContainerUpkeepSubsidiary.removerButton();
        }
        mKeyText.setKeyText("设备编号：");
        // Header labels go in this order: code, equipment status, repair status, upkeep status.
        // They are collected first so they can be added in one call.
        List<TextView> sonView = new ArrayList<>();
        sonView.add(mKeyText.getTextView(equipment.getCode()));
        // Fills the status text from the numeric status before the default branch below reads it.
        equipment.setEquipmentStatusStr(equipment.getEquipmentStatus());
        // Scrapped gets a blue label and cancelled a gray one, both with fixed text. Any other
        // status shows the stored status text in gray.
        if (equipment.getEquipmentStatus() == EquipmentStatus.SCRAP.status) {
            sonView.add(mKeyText.addBlueLabel("已报废"));
        } else if (equipment.getEquipmentStatus() == EquipmentStatus.CANCEL.status) {
            sonView.add(mKeyText.addGrayLabel("已作废"));
        } else {
            sonView.add(mKeyText.addGrayLabel(equipment.getEquipmentStatusStr()));
        }
        // Only 0 means repair pending; every other value, negative included, shows normal. The
        // upkeep label below follows the same rule.
        if (equipment.getMaintainStatus() == 0) {
            sonView.add(mKeyText.addGrayLabel("待维修"));
        } else {
            sonView.add(mKeyText.addGrayLabel("维修正常"));
        }
        if (equipment.getUpkeepStatus() == 0) {
            sonView.add(mKeyText.addGrayLabel("待保养"));
        } else {
            sonView.add(mKeyText.addGrayLabel("保养正常"));
        }
        mKeyText.addTextView(sonView.toArray(new TextView[sonView.size()]));
        // Only a label whose text equals the have_been_scrapped string opens the scrap record.
        // Other header labels ignore clicks.
        mKeyText.setOnItemClick((view, position) -> {
            if (getString(R.string.productionrelate_have_been_scrapped).equals(view.getText().toString())) {
                onScrapClickView();
            }
        });
        mKeyRemark.setData(data);
        // Custom rendering for the three report-status rows. The finished value gets a blue label
        // and the in-progress value a yellow one, and both open the matching report through
        // onClickView. Any other value is plain text. Rows with other keys are not touched by this
        // listener.
        mKeyRemark.setOnRenderListener(new JndGridLayout.OnRenderListener() {
            @Override
            public void onRenderItem(KeyLinerLayoutTextView keyLinerLayoutTextView, KeyValueBean keyValueBean) {
                switch (keyValueBean.getKey()) {
                    case "验收状态：":
                        keyLinerLayoutTextView.setKeyText(keyValueBean.getKey());
                        if (getString(R.string.productionrelate_acceptance).equals(keyValueBean.getValue())) {
                            keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.addBlueLabel(keyValueBean.getValue()));
                            keyLinerLayoutTextView.setOnItemClick((view, position) -> onClickView(keyValueBean.getValue(), equipment));
                        } else if (getString(R.string.productionrelate_in_acceptance).equals(keyValueBean.getValue())) {
                            keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.addYellowLabel(keyValueBean.getValue()));
                            keyLinerLayoutTextView.setOnItemClick((view, position) -> onClickView(keyValueBean.getValue(), equipment));
                        } else {
                            keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.getTextView(keyValueBean.getValue()));
                        }
                        break;
                    case "选型状态：":
                        keyLinerLayoutTextView.setKeyText(keyValueBean.getKey());
                        if (getString(R.string.productionrelate_selection_has).equals(keyValueBean.getValue())) {
                            keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.addBlueLabel(keyValueBean.getValue()));
                            keyLinerLayoutTextView.setOnItemClick((view, position) -> onClickView(keyValueBean.getValue(), equipment));
                        } else if (getString(R.string.productionrelate_in_selection).equals(keyValueBean.getValue())) {
                            keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.addYellowLabel(keyValueBean.getValue()));
                            keyLinerLayoutTextView.setOnItemClick((view, position) -> onClickView(keyValueBean.getValue(), equipment));
                        } else {
                            keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.getTextView(keyValueBean.getValue()));
                        }
                        break;
                    case "评定状态：":
                        keyLinerLayoutTextView.setKeyText(keyValueBean.getKey());
                        if (getString(R.string.productionrelate_have_been_evaluated).equals(keyValueBean.getValue())) {
                            keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.addBlueLabel(keyValueBean.getValue()));
                            keyLinerLayoutTextView.setOnItemClick((view, position) -> onClickView(keyValueBean.getValue(), equipment));
                        } else if (getString(R.string.productionrelate_in_evaluation).equals(keyValueBean.getValue())) {
                            keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.addYellowLabel(keyValueBean.getValue()));
                            keyLinerLayoutTextView.setOnItemClick((view, position) -> onClickView(keyValueBean.getValue(), equipment));
                        } else {
                            keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.getTextView(keyValueBean.getValue()));
                        }
                        break;
                }
            }
        });
    }

    //跳转报废记录
    private void onScrapClickView() {
        Bundle bundle = new Bundle();
        // Passes the page's own id under "Equipment_id" rather than reading it from the equipment
        // field.
        bundle.putLong("Equipment_id", id);
        addFragment(new EquipmentScrapDetailFragment(), bundle);
    }


    /**
     * Maps a report-status value to its page, and each target gets the equipment id under
     * "Equipment_id". For acceptance, the presenter first checks the receive record: isPass true
     * opens the acceptance report, and false opens the form that starts acceptance. A value
     * matching no case does nothing.
     */
    private void onClickView(String value, Equipment equipment) {
        Bundle bundle = new Bundle();
        bundle.putLong("Equipment_id", equipment.getId());
        switch (value) {
            case "已验收":
            case "验收中":
                mPresenter.getEquipmentReceiveByEquipmentId(equipment.getId(), isPass -> {
                    if (isPass) {
                        addFragment(new AcceptanceReportDetailFragment(), bundle);//验收
                    } else {
                        addFragment(new EditAcceptanceReportFragment(), bundle);//发起验收
                    }
                });
                break;
            case "已选型":
            case "选型中":
                addFragment(new SelectionReportDetailFragment(), bundle);//选型
                break;
            case "已评定":
            case "评定中":
                addFragment(new EvaluationReportDetailFragment(), bundle);
                break;

        }
    }

    @Override
    public void showMaintainSubsidiaryTable(TableData tableData) {
        // Contract callback that hands prepared table data to the repair table; the upkeep
        // callback below does the same for its table.
        mTableMaintainSubsidiary.showTable(tableData);
    }

    @Override
    public void showUpkeepSubsidiaryTable(TableData tableData) {
        mTableUpkeepSubsidiary.showTable(tableData);
    }

    //跳转维修记录详细
    @Override
    public void jumpEquipmentMaintenanceDetailFragment(Bundle bundle) {
        // Opens the record detail with the Bundle built by the caller, unchanged.
        addFragment(new EquipmentMaintenanceDetailFragment(), bundle);
    }

    //跳转保养记录详细
    @Override
    public void jumpMaintenanceRecordDetailFragment(Bundle bundle) {
        addFragment(new MaintenanceRecordDetailFragment(), bundle);
    }
}
