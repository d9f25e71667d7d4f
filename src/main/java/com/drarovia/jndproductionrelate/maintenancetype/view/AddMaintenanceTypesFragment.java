/*
 * Drives a two-stage form for creating a maintenance type. The user first enters a name and remark
 * and saves them through the presenter. When the presenter answers with setBaseInfo, the form
 * collapses into a read-only grid, the type id is kept, and the regulation table, its add button
 * and the title bar's complete button are unlocked. initMutex switches between these two stages
 * and rebinds the base-info button each time. Regulations are added, modified and deleted through
 * dialogs that call back into the same presenter, which pushes the table back via
 * showCompanyMaintainItemTable.
 */
package com.drarovia.jndproductionrelate.maintenancetype.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productionrelate.out.CompanyMaintainItem;
import com.drarovia.api.productionrelate.out.CompanyMaintainType;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.maintenancetype.contract.IAddMaintenanceTypesContract;
import com.drarovia.jndproductionrelate.maintenancetype.dialog.MaintenanceRegulationsDialog;
import com.drarovia.jndproductionrelate.maintenancetype.presenter.AddMaintenanceTypesPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class AddMaintenanceTypesFragment extends JndFragment implements IAddMaintenanceTypesContract.View {

    private LinearLayout mLlBaseInfo;
    private ContainerLayout mContainerBaseInfo;
    private ContainerLayout mContainerMaintenanceRegulations;
    private JndEditTextView mEtName;
    private JndEditTextView mEtRemark;
    private JndGridLayout mKeyRemark;
    private TableView mTableMaintenanceRegulations;
    private IAddMaintenanceTypesContract.Presenter mPresenter;
    /**
     * Id of the saved type. It is null until setBaseInfo runs, and onBack treats null or 0 as not
     * saved.
     */
    private Long maintainTypeId;
    /**
     * Kept from initTitleBar so initMutex can later enable or disable its right button.
     */
    private TitleBarView mTitleBar;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddMaintenanceTypesPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        mTitleBar = titleBar;
        titleBar.setTitle(getString(R.string.productionrelate_add_maintenance_types_title));
        // The single complete button stays disabled until the base info is saved, because
        // initMutex(true) runs just below.
        titleBar.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(titleBar.getContext(), getString(R.string.productionrelate_complete))});
        titleBar.setOnLeftClickListener(() -> onBack());
        // Both back and complete go through onBack, so leaving an incomplete type asks for
        // confirmation first.
        titleBar.setOnRightClickListener((title, position) -> onBack());
        initMutex(true);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_maintenance_types;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mEtName = view.findViewById(R.id.et_name);
        mEtRemark = view.findViewById(R.id.et_remark);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mLlBaseInfo = view.findViewById(R.id.ll_base_info);
        mContainerBaseInfo = view.findViewById(R.id.container_base_info);
        mTableMaintenanceRegulations = view.findViewById(R.id.table_maintenance_regulations);
        mContainerMaintenanceRegulations = view.findViewById(R.id.container_maintenance_regulations);
        initView();
    }

    private void initView() {
        mTableMaintenanceRegulations.setMinTableWidth10dp();
        mContainerMaintenanceRegulations.setTitleLeftText(getString(R.string.productionrelate_add_maintenance_types_hint),
                ContextCompat.getColor(mContainerMaintenanceRegulations.getContext(), SkinUtil.getInstance().getColorResourceName(mContainerMaintenanceRegulations.getContext(), R.color.fillColor)));
        mContainerMaintenanceRegulations.addButton(TitleBarRightView.getBlueButton(mContainerMaintenanceRegulations.getContext(), getString(R.string.productionrelate_add_maintenance_regulations)));
        mContainerMaintenanceRegulations.setButtonClickListener(position -> onContainerMaintenanceRegulationsButtonClick(position));
    }

    private void onContainerMaintenanceRegulationsButtonClick(int position) {
        // The dialog receives the presenter directly, so the new regulation is submitted there and
        // not through this fragment.
        MaintenanceRegulationsDialog.showAddMaintenanceRegulationsDialog(getContext(), mPresenter);
    }

    // While the base info is being edited, the title bar and regulation controls stay disabled
    private void initMutex(boolean mutex) {
        mTitleBar.setButtonEnable(!mutex);
        // A mutex of true labels the button as save, and false labels it as modify. The label and
        // the listener below are set together so that a click matches its label.
        mContainerBaseInfo.addButton(TitleBarRightView.getBlueButton(mContainerBaseInfo.getContext(), getString(mutex ? R.string.productionrelate_save_base_info : R.string.productionrelate_modify_base_info)));
        // The listener captures the mutex value of this call, so a later click knows which stage
        // it was bound in.
        mContainerBaseInfo.setButtonClickListener(position -> onContainerBaseInfoButtonClick(mutex));
        mTableMaintenanceRegulations.setButtonEnable(!mutex);
        mContainerMaintenanceRegulations.setButtonEnable(!mutex);
    }

    private void onContainerBaseInfoButtonClick(boolean mutex) {
        if (mutex) {
            // Saving only sends the typed values. The form switches to read-only later, when the
            // presenter calls setBaseInfo.
            mPresenter.addOrUpCompanyMaintainType(mEtName.getText(), mEtRemark.getText());
        } else {
            // Modify reopens the editable fields in place of the read-only grid and locks the
            // regulation controls again until the next save.
            mLlBaseInfo.setVisibility(View.VISIBLE);
            mKeyRemark.setVisibility(View.GONE);
            initMutex(true);
        }
    }

    @Override
    public void setBaseInfo(CompanyMaintainType companyMaintainType) {
        // With this id recorded and at least one regulation in the table, onBack skips its
        // confirmation.
        maintainTypeId = companyMaintainType.getId();
        mLlBaseInfo.setVisibility(View.GONE);
        mKeyRemark.setVisibility(View.VISIBLE);
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        keyValueBeans.add(new KeyValueBean("保养类型名：", companyMaintainType.getName()));
        keyValueBeans.add(new KeyValueBean("备注：", companyMaintainType.getRemark()));
        mKeyRemark.setData(keyValueBeans, 1);
        // The renderer captures this type object, so the status label matches the values shown in
        // the rows.
        mKeyRemark.setOnRenderListener((view, item) -> onRenderListener(view, item, companyMaintainType));
        initMutex(false);
    }

    private void onRenderListener(KeyLinerLayoutTextView view, KeyValueBean item, CompanyMaintainType companyMaintainType) {
        // Only the row whose key equals the type-name string resource is redrawn, with a gray
        // label after the value. Status 0 shows as unavailable and any other status shows as
        // normal.
        if (getString(R.string.productionrelate_maintenance_type_name).equals(item.getKey())) {
            view.setKeyText(item.getKey());
            view.addTextView(view.getTextView(item.getValue()),
                    view.addGrayLabel(companyMaintainType.getStatus() == 0 ? "不可用" : "正常"));
        }
    }

    @Override
    public void showCompanyMaintainItemTable(TableData tableData) {
        mTableMaintenanceRegulations.showTable(tableData);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void getData() {

    }

    @Override
    public void showModifyMaintenanceRegulationsDialog(CompanyMaintainItem companyMaintainItem) {
        MaintenanceRegulationsDialog.showModifyMaintenanceRegulationsDialog(getContext(), mPresenter, companyMaintainItem);
    }

    @Override
    public void showDeteleMaintenanceRegulationsDialog(CompanyMaintainItem companyMaintainItem) {
        // On confirmation the presenter deletes the item by its id, and the callback dismisses the
        // dialog whatever isSuccess holds.
        JNDDialogUtils.showCloseDialog(getContext(), dialog -> mPresenter.delCompanyMaintainItemById(companyMaintainItem.getId(), isSuccess -> dialog.dismiss()));
    }

    @Override
    public void setNameError(String nameError) {
        mEtName.setErrorHint(nameError);
    }

    // Leaving without a saved type or without regulations asks for confirmation first
    private void onBack() {
        // Confirmation is needed when the type was never saved (id null or 0) or when the table
        // has no rows. For example, id 12 with 3 items leaves at once, while id 12 with 0 items
        // shows the dialog.
        if (maintainTypeId == null || maintainTypeId == 0 || mTableMaintenanceRegulations.getItems() == null || mTableMaintenanceRegulations.getItems().size() == 0) {
            // The prompt warns that without regulations the type is unavailable. Confirming
            // dismisses the dialog and removes this fragment.
            JNDDialogUtils.showCloseDialog(getContext(), "没有保养条例，该保养类型不可用，是否确定退出", dialog -> {
                dialog.dismiss();
                removeFragment(this);
            });
        } else {
            removeFragment(this);
        }
    }
}
