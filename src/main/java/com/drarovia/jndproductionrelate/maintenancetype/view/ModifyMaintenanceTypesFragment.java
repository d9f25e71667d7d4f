/*
 * Edits one existing maintenance type, picked by the "id" bundle argument: getData asks the
 * presenter to load it, and the presenter answers through setBaseInfo,
 * showCompanyMaintainItemTable and the dialog callbacks. The base-info section switches between a
 * read-only key/value grid and editable name and remark fields. initMutex keeps the two modes
 * apart by disabling the title bar button, the regulations table and the add-regulation button
 * while the fields are editable. Leaving by either title button warns first when the regulations
 * table has no rows.
 */
package com.drarovia.jndproductionrelate.maintenancetype.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productionrelate.out.CompanyMaintainItem;
import com.drarovia.api.productionrelate.out.CompanyMaintainType;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.maintenancetype.contract.IModifyMaintenanceTypesContract;
import com.drarovia.jndproductionrelate.maintenancetype.dialog.MaintenanceRegulationsDialog;
import com.drarovia.jndproductionrelate.maintenancetype.presenter.ModifyMaintenanceTypesPresenterImpl;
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

/**
 * 修改保养类型
 */
public class ModifyMaintenanceTypesFragment extends JndFragment implements IModifyMaintenanceTypesContract.View {
    private IModifyMaintenanceTypesContract.Presenter mPresenter;
    private TitleBarView mTitleBar;
    private JndEditTextView mEtName;
    private JndEditTextView mEtRemark;
    private LinearLayout mLlBaseInfo;
    private JndGridLayout mKeyRemark;
    private ContainerLayout mContainerBaseInfo;
    private TableView mTableMaintenanceRegulations;
    private ContainerLayout mContainerMaintenanceRegulations;
    /**
     * Id of the type being edited, read from the bundle; Bundle.getLong gives 0 when "id" is
     * absent, and that 0 would then go to both the load and the update calls.
     */
    private long id;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyMaintenanceTypesPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        this.mTitleBar = titleBar;
        mTitleBar.setTitle(getString(R.string.productionrelate_modify_maintenance_types_title));
        // The complete button does not save anything; like the back arrow it only runs onBack. It
        // is disabled while the fields are editable, so base info has to be saved through the
        // container button first.
        mTitleBar.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.productionrelate_complete))});
        mTitleBar.setOnLeftClickListener(() -> onBack());
        mTitleBar.setOnRightClickListener((s, i) -> onBack());
    }

    @Override
    protected void getData() {
        // The loaded type comes back through setBaseInfo, which decides the starting mode.
        mPresenter.getCompanyMaintainTypeById(id, false);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_modify_maintenance_types;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mEtName = view.findViewById(R.id.et_name);
        mEtRemark = view.findViewById(R.id.et_remark);
        mLlBaseInfo = view.findViewById(R.id.ll_base_info);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mContainerBaseInfo = view.findViewById(R.id.container_base_info);
        mTableMaintenanceRegulations = view.findViewById(R.id.table_maintenance_regulations);
        mContainerMaintenanceRegulations = view.findViewById(R.id.container_maintenance_regulations);
        // Views must be bound before initView, because it configures the regulations table and its
        // container.
        initView();
    }

    private void initView() {
        //初始化表格属性
        mTableMaintenanceRegulations.setMinTableWidth10dp();
        mContainerMaintenanceRegulations.setTitleLeftText(
                getString(R.string.productionrelate_add_maintenance_types_hint),
                ContextCompat.getColor(mContainerMaintenanceRegulations.getContext(),
                        SkinUtil.getInstance().getColorResourceName(mContainerMaintenanceRegulations.getContext(), R.color.fillColor)));
        mContainerMaintenanceRegulations.addButton(TitleBarRightView.getBlueButton(mContainerMaintenanceRegulations.getContext(),
                getString(R.string.productionrelate_add_maintenance_regulations)));
        // The index is ignored because this container gets only one button, which opens the
        // add-regulation dialog bound to the presenter.
        mContainerMaintenanceRegulations.setButtonClickListener(i -> onContainerMaintenanceRegulationsButtonClick(i));
    }

    private void onContainerMaintenanceRegulationsButtonClick(int i) {
        MaintenanceRegulationsDialog.showAddMaintenanceRegulations2Dialog(getContext(), mPresenter);
    }

    /**
     * With isEditing true, the name and remark fields are open, the title bar button, the table's
     * buttons and the add-regulation button are disabled, and the base-info button reads save.
     * With false, all of these are enabled and the button reads modify. The click listener
     * captures isEditing, so each call rebinds the click to the current mode.
     */
    private void initMutex(boolean isEditing) {
        mTitleBar.setButtonEnable(!isEditing);
        mContainerBaseInfo.addButton(TitleBarRightView.getBlueButton(mContainerBaseInfo.getContext(),
                getString(isEditing ? R.string.productionrelate_save_base_info : R.string.productionrelate_modify_base_info)));
        mContainerBaseInfo.setButtonClickListener(i -> onContainerBaseInfoButtonClick(isEditing));
        mTableMaintenanceRegulations.setButtonEnable(!isEditing);
        mContainerMaintenanceRegulations.setButtonEnable(!isEditing);
    }

    /**
     * In save mode the field text is sent for update, and the view stays in edit mode until
     * setBaseInfo runs again. In modify mode it only swaps the grid for the edit fields and turns
     * on edit mode.
     */
    private void onContainerBaseInfoButtonClick(boolean isEditing) {
        if (isEditing) {
            mPresenter.upCompanyMaintainTypeById(id, mEtName.getText(), mEtRemark.getText());
        } else {
            mLlBaseInfo.setVisibility(View.VISIBLE);
            mKeyRemark.setVisibility(View.GONE);
            initMutex(true);
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        id = bundle.getLong("id");
    }

    @Override
    public void setBaseInfo(CompanyMaintainType type, boolean isOpenEditing) {
        // The flag is inverted before it reaches initMutex: true shows the read-only grid and
        // calls initMutex(false), while false fills the edit fields and calls initMutex(true).
        if (isOpenEditing) {
            mLlBaseInfo.setVisibility(View.GONE);
            mKeyRemark.setVisibility(View.VISIBLE);
            List<KeyValueBean> beans = new ArrayList<>();
            beans.add(new KeyValueBean("保养类型名：", type.getName()));
            // TextUtils.isEmpty covers both null and "", so a missing remark is shown as "-".
            beans.add(new KeyValueBean("备注：", TextUtils.isEmpty(type.getRemark())?"-":type.getRemark()));
            mKeyRemark.setData(beans, 1);
            // The listener captures this type, so the status label reflects the record from the
            // latest load.
            mKeyRemark.setOnRenderListener((view, bean) -> onRenderListener(view, bean,type));
        } else {
            mLlBaseInfo.setVisibility(View.VISIBLE);
            mKeyRemark.setVisibility(View.GONE);
            mEtName.setText(type.getName());
            mEtRemark.setText(type.getRemark());
            // Once the type is in use the name is locked, while the remark stays editable.
            mEtName.setEnabled(!type.getUsed());
        }
        initMutex(!isOpenEditing);
    }

    private void onRenderListener(KeyLinerLayoutTextView view, KeyValueBean bean, CompanyMaintainType type) {
        // Only the row whose key equals the type-name string resource gets a gray status label:
        // status 0 shows "不可用", and any other status shows "正常". All other rows render just the
        // key and value.
        if (getString(R.string.productionrelate_maintenance_type_name).equals(bean.getKey())) {
            view.setKeyText(bean.getKey());
            view.addTextView(view.getTextView(bean.getValue()), view.addGrayLabel(type.getStatus() == 0 ? "不可用" : "正常"));
        } else {
            view.setKeyText(bean.getKey());
            view.addTextView(view.getTextView(bean.getValue()));
        }
    }

    @Override
    public void showCompanyMaintainItemTable(TableData tableData) {
        mTableMaintenanceRegulations.showTable(tableData);
    }

    @Override
    public void showModifyMaintenanceRegulationsDialog(CompanyMaintainItem companyMaintainItem) {
        MaintenanceRegulationsDialog.showModifyMaintenanceRegulations2Dialog(getContext(), mPresenter, companyMaintainItem);
    }

    @Override
    public void showDeteleMaintenanceRegulationsDialog(CompanyMaintainItem companyMaintainItem) {
        // The confirm callback passes the item id to the presenter, and the dialog is dismissed
        // only from the result callback, so it stays open until the delete reports back.
        JNDDialogUtils.showCloseDialog(getContext(), dialog -> mPresenter.delCompanyMaintainItemById(companyMaintainItem.getId(), result -> dialog.dismiss()));
    }

    @Override
    public void setNameError(String message) {
        mEtName.setErrorHint(message);
    }

    private void onBack() {
        // A null items list counts the same as an empty one. Either case asks for confirmation
        // before closing, because the type has no regulations; any rows let the page close at
        // once.
        if (mTableMaintenanceRegulations.getItems() == null || mTableMaintenanceRegulations.getItems().size() == 0) {
            JNDDialogUtils.showCloseDialog(getContext(), "没有保养条例，该保养类型不可用，是否确定退出", dialog -> {
                dialog.dismiss();
                removeFragment(this);
            });
        } else {
            removeFragment(this);
        }

    }
}
