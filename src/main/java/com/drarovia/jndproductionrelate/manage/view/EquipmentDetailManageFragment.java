/*
 * Shows the details of one equipment record, whose id arrives in the bundle under "id". getData
 * asks the presenter to load the record, and the results come back through the View contract
 * methods: setBaseInfo fills the header labels and the key/value grid, and the two table methods
 * fill the maintenance and upkeep tables. setBaseInfo also stores the loaded equipment and builds
 * the title bar's delete, void, modify and clone buttons from the equipment status and permission
 * checks. The right-click handler then dispatches on the text of whichever button was pressed.
 * Tapping a status label opens a scrap, selection, acceptance or evaluation screen, chosen by the
 * label text, after a permission check or a presenter lookup where one applies.
 */
package com.drarovia.jndproductionrelate.manage.view;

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
import com.drarovia.jndproductionrelate.manage.contract.IEquipmentDetailManageContract;
import com.drarovia.jndproductionrelate.manage.presenter.EquipmentDetailManagePresenterImpl;
import com.drarovia.jndproductionrelate.production.view.EquipmentMaintenanceDetailFragment;
import com.drarovia.jndproductionrelate.production.view.EquipmentScrapDetailFragment;
import com.drarovia.jndproductionrelate.production.view.MaintenanceRecordDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 生产资料---->生产管理---->设备管理---->详情
 */
public class EquipmentDetailManageFragment extends JndFragment implements IEquipmentDetailManageContract.View {

    /**
     * Read from the "id" extra in getBundleExtras, and used for loading, deleting, voiding and
     * cloning. Bundle.getLong gives 0 when the key is absent.
     */
    private long equipmentId;
    private TitleBarView mTitleBar;
    private KeyLinerLayoutTextView mKeyText;
    private JndGridLayout mKeyRemark;
    private TableView mTableMaintainSubsidiary;
    private TableView mTableUpkeepSubsidiary;

    /**
     * Created in initPresenter and handed to the base class through getPresenter.
     */
    private IEquipmentDetailManageContract.Presenter mPresenter;
    /**
     * 保养维修的实体
     */
    private Equipment equipment;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EquipmentDetailManagePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        mTitleBar = view;
        mTitleBar.setTitle(getString(R.string.productionrelate_equipment_detail));
        // Back closes only this detail fragment.
        mTitleBar.setOnLeftClickListener(() -> removeFragment(EquipmentDetailManageFragment.this));
        // The callback receives the pressed button's label and its index; onTitleBarRightClick
        // uses only the label.
        mTitleBar.setOnRightClickListener(this::onTitleBarRightClick);
    }


    /**
     * 处理titleBar右侧 按钮 点击事件
     *
     * @param left 标题名称
     */
    private void onTitleBarRightClick(String left, int position) {
        // The modify branch fills this bundle right away; the clone branch fills it later, inside
        // the asynchronous clone callback.
        Bundle bundle = new Bundle();
        // Dispatch compares the label with the same string resources used to create the buttons in
        // setBaseInfo, so both places must use the same resources.
        if (left.equals(getString(R.string.productionrelate_delete))) {
            JNDDialogUtils.showCloseDialog(getContext(), (dialog) -> {
                // Runs only after the close dialog is confirmed; the delete callback ignores its
                // status and closes this screen.
                mPresenter.delEquipmentById(equipmentId, (status) -> removeFragment(EquipmentDetailManageFragment.this));
            });
        } else if (left.equals(getString(R.string.productionrelate_cancellation))) {
            // The reason typed in the dialog is passed as s, together with the id, to
            // invalidEquipment.
            JNDDialogUtils.showCauseDialogWithTip("作废原因", "请输入作废原因", "当前设备信息将会作废，作废后将无法恢复，是否确定？", getContext(), (s, dialog) -> mPresenter.invalidEquipment(s, equipmentId));
        } else if (left.equals(getString(R.string.productionrelate_modify))) {
            bundle.putLong("id", equipmentId);
            // Uses the equipment stored by setBaseInfo, which is also the only place the modify
            // button is added. A TO_SELECTION status opens ModifyEquipmentFragment; any other
            // status opens ModifyEquipmentSelectionFragment.
            if (equipment.getEquipmentStatus() == EquipmentStatus.TO_SELECTION.status) {
                addFragment(new ModifyEquipmentFragment(), bundle);
            } else {
                addFragment(new ModifyEquipmentSelectionFragment(), bundle);
            }
        } else if (left.equals(getString(R.string.productionrelate_clone))) {
            // Cloning is a chain of steps. The typed code is first checked for uniqueness; a taken
            // code sets an error hint and leaves the dialog open. A free code clones the
            // equipment, and this screen is then replaced by the editor for the new record.
            JNDDialogUtils.showInputCloneDialogByMachine(getContext(), "克隆当前设备，是否确定？", "设备编号", (input, dialog, hasInput) -> {
                mPresenter.verifyEquipmentByCode(input, equipmentId, (isEnable) -> {
                    if (!isEnable) {
                        hasInput.setErrorHint("设备编号已存在");
                    } else {
                        mPresenter.cloneEquipment(equipmentId, input, (id1) -> {
                            bundle.putLong("id", id1);
                            // id1 is the new equipment's id, so the editor opens on the clone and
                            // not on this record.
                            removeFragmentAndAddFragment(this, new ModifyEquipmentFragment(), bundle);
                        });
                    }
                });
            });
        }
    }


    @Override
    protected void getData() {
        // Loads the record by equipmentId; the presenter fills the screen through setBaseInfo and
        // the table callbacks.
        mPresenter.getEquipmentById(equipmentId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_equipment_detail_manage;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);

        mKeyText = view.findViewById(R.id.key_text);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mTableMaintainSubsidiary = view.findViewById(R.id.table_maintain_subsidiary);
        mTableUpkeepSubsidiary = view.findViewById(R.id.table_upkeep_subsidiary);

        initView();
    }

    private void initView() {
        mTableMaintainSubsidiary.setMinTableWidth10dp();
        mTableUpkeepSubsidiary.setMinTableWidth10dp();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The key must match "id", the key that the clone and modify branches put into their
        // bundles for other screens.
        equipmentId = extras.getLong("id");
    }

    @Override
    public void setBaseInfo(Equipment equipment, List<KeyValueBean> list) {
        this.equipment = equipment;
        mKeyText.setKeyText("设备编号：");
        List<TextView> textViews = new ArrayList<>();
        textViews.add(mKeyText.getTextView(equipment.getCode()));
        equipment.setEquipmentStatusStr(equipment.getEquipmentStatus());
        if (equipment.getEquipmentStatus() == EquipmentStatus.SCRAP.status) {
            textViews.add(mKeyText.addBlueLabel("已报废"));
        } else if (equipment.getEquipmentStatus() == EquipmentStatus.CANCEL.status) {
            textViews.add(mKeyText.addGrayLabel("已作废"));
        } else {
            textViews.add(mKeyText.addGrayLabel(equipment.getEquipmentStatusStr()));
        }
        // A maintainStatus of 0 means maintenance is pending, and any other value shows as normal;
        // upkeepStatus below follows the same rule.
        if (equipment.getMaintainStatus() == 0) {
            textViews.add(mKeyText.addGrayLabel("待维修"));
        } else {
            textViews.add(mKeyText.addGrayLabel("维修正常"));
        }
        if (equipment.getUpkeepStatus() == 0) {
            textViews.add(mKeyText.addGrayLabel("待保养"));
        } else {
            textViews.add(mKeyText.addGrayLabel("保养正常"));
        }
        mKeyText.addTextView(textViews.toArray(new TextView[textViews.size()]));
        // Only a label whose text equals the "have been scrapped" resource opens the scrap detail;
        // taps on any other label are ignored.
        mKeyText.setOnItemClick((view, position) -> {
            if (getString(R.string.productionrelate_have_been_scrapped).equals(view.getText().toString())) {
                onScrapClickView();
            }
        });

        // Each grid entry is drawn through onRenderListener, which adds clickable labels for the
        // three status keys.
        mKeyRemark.setData(list);
        mKeyRemark.setOnRenderListener((view, bean) -> {
            onRenderListener(view, bean, equipment);
        });
        // Each button needs both its status condition and the permission for its server path; if
        // no condition passes, the title bar gets an empty button array.
        List<TitleBarRightView> rightButtons = new ArrayList<>();
        if (equipment.getEquipmentStatus() < EquipmentStatus.IN_ELECTION.status && SystemInfo.isAuthorization("/productionrelate-server/equipment/delEquipmentById")) {
            //小于选型状态可删除
            rightButtons.add(TitleBarRightView.getRedButton(mTitleBar.getContext(), getString(R.string.productionrelate_delete)));
        }
        if (equipment.getEquipmentStatus() < EquipmentStatus.ACCEPTANCE.status && SystemInfo.isAuthorization("/productionrelate-server/equipment/invalidEquipment")) {
            //小于验收状态可作废
            rightButtons.add(TitleBarRightView.getRedButton(mTitleBar.getContext(), getString(R.string.productionrelate_cancellation)));
        }
        if (equipment.getEquipmentStatus() < EquipmentStatus.SCRAP.status && SystemInfo.isAuthorization("/productionrelate-server/equipment/upEquipmentById")) {
            //小于报废可修改设备
            rightButtons.add(TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.productionrelate_modify)));
        }
        if (equipment.getEquipmentStatus() != EquipmentStatus.CANCEL.status && SystemInfo.isAuthorization("/productionrelate-server/equipment/cloneEquipment")) {
            //非作废可克隆设备
            rightButtons.add(TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.productionrelate_clone)));  //右侧显示克隆按钮
        }
        // Replaces the right-hand buttons with the list built above.
        mTitleBar.setRightButton(rightButtons.toArray(new TitleBarRightView[rightButtons.size()]));
    }

    /**
     * 点击报废跳转到报废详情界面
     */
    private void onScrapClickView() {
        // The scrap detail reads the id from "Equipment_id", not from "id".
        Bundle bundle = new Bundle();
        //把设备id传递给报废详情界面
        bundle.putLong("Equipment_id", equipmentId);
        addFragment(new EquipmentScrapDetailFragment(), bundle);
    }

    /**
     * 给单个item加控件
     *
     * @param view      KeyView
     * @param bean      一条数据
     * @param equipment 这一条设备数据
     */
    private void onRenderListener(KeyLinerLayoutTextView view, KeyValueBean bean, Equipment equipment) {
        // The keys, including their full-width colons, must match the keys in the list given to
        // setBaseInfo; other keys get no custom rendering here.
        switch (bean.getKey()) {
            case "选型状态：":
                view.setKeyText(bean.getKey());
                // The label is blue when selection is done and yellow otherwise; unlike acceptance
                // and evaluation, it is always clickable.
                if (getString(R.string.productionrelate_selection_has).equals(bean.getValue())) {
                    view.addTextView(view.addBlueLabel(bean.getValue()));
                } else {
                    view.addTextView(view.addYellowLabel(bean.getValue()));
                }
                view.setOnItemClick((view1, position) -> onClickView(bean.getValue(), equipment));
                break;
            case "验收状态：":
                view.setKeyText(bean.getKey());
                // Before TO_ACCEPTANCE the label is gray and gets no click listener, so the
                // acceptance screens cannot be opened from here.
                if (equipment.getEquipmentStatus() < EquipmentStatus.TO_ACCEPTANCE.status) {
                    view.addTextView(view.addGrayLabel(bean.getValue()));
                } else {
                    if (getString(R.string.productionrelate_acceptance).equals(bean.getValue())) {
                        view.addTextView(view.addBlueLabel(bean.getValue()));
                    } else {
                        view.addTextView(view.addYellowLabel(bean.getValue()));
                    }
                    view.setOnItemClick((view1, position) -> onClickView(bean.getValue(), equipment));
                }
                break;
            case "评定状态：":
                view.setKeyText(bean.getKey());
                // The same gating as acceptance, using the TO_ASSESS threshold.
                if (equipment.getEquipmentStatus() < EquipmentStatus.TO_ASSESS.status) {
                    view.addTextView(view.addGrayLabel(bean.getValue()));
                } else {
                    if (getString(R.string.productionrelate_have_been_evaluated).equals(bean.getValue())) {
                        view.addTextView(view.addBlueLabel(bean.getValue()));
                    } else {
                        view.addTextView(view.addYellowLabel(bean.getValue()));
                    }
                    view.setOnItemClick((view1, position) ->

                            onClickView(bean.getValue(), equipment));
                }
                break;
        }
    }

    /**
     * 点击跳转到相应的界面
     */
    private void onClickView(String name, Equipment equipment) {
        Bundle bundle = new Bundle();
        // 设备 id
        bundle.putLong("Equipment_id", equipment.getId());
        // Chooses the screen by the label text; text that matches no case does nothing.
        switch (name) {
            case "未选型":
                // The editor opens only with the publish-task permission; without it a toast is
                // shown.
                if (SystemInfo.isAuthorization("/productionrelate-server/equipmentFiltrate/pulishEquipmentFiltrateTask")) {
                    addFragment(new EditSelectionReportFragment(), bundle);
                } else {
                    showMessage("暂无权限");
                }
                break;
            case "已选型":
            case "选型中":
                addFragment(new SelectionReportDetailFragment(), bundle);
                break;
            case "未验收":
                if (SystemInfo.isAuthorization("/productionrelate-server/equipmentReceive/publishEquipmentReceiveTask")) {
                    addFragment(new EditAcceptanceReportFragment(), bundle);
                } else {
                    showMessage("暂无权限");
                }
                break;
            case "已验收":
            case "验收中":
                // No permission check on this path: the presenter reports whether a receive record
                // exists, and the code opens the detail screen if it does, or else the editor.
                mPresenter.getEquipmentReceiveByEquipmentId(equipment.getId(), (isExist) -> {
                    if (isExist) {
                        addFragment(new AcceptanceReportDetailFragment(), bundle);
                    } else {
                        addFragment(new EditAcceptanceReportFragment(), bundle);
                    }
                });
                break;
            case "未评定":
                if (SystemInfo.isAuthorization("/productionrelate-server/equipmentEvaluate/publishEquipmentEvaluateTask")) {
                    addFragment(new EditEvaluationReportFragment(), bundle);
                } else {
                    showMessage("暂无权限");
                }
                break;
            case "已评定":
            case "评定中":
                addFragment(new EvaluationReportDetailFragment(), bundle);
                break;
        }
    }

    @Override
    public void showMaintainSubsidiaryTable(TableData tableData) {
        // Filled by the presenter; the minimum width was set in initView.
        mTableMaintainSubsidiary.showTable(tableData);
    }

    @Override
    public void showUpkeepSubsidiaryTable(TableData tableData) {
        mTableUpkeepSubsidiary.showTable(tableData);
    }

    @Override
    public void jumpEquipmentMaintenanceDetailFragment(Bundle bundle) {
        addFragment(new EquipmentMaintenanceDetailFragment(), bundle);
    }

    @Override
    public void jumpMaintenanceRecordDetailFragment(Bundle bundle) {
        addFragment(new MaintenanceRecordDetailFragment(), bundle);
    }
}
