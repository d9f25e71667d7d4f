/*
 * Loads an existing partition by id, fills the form with its values, and saves edits after the
 * presenter checks the name. getBundleExtras supplies the area id and getData asks the presenter
 * for the partition. The presenter then calls setBacisInfo, which sets multilayer, warehouseId and
 * the baseline name used by the focus check. Saving works like the add screen, but the area id is
 * passed to both the name check and the save. A successful update closes the fragment.
 */
package com.drarovia.jndstorage.plantraw.warehouse.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.warehouse.contract.IModifyPlantrawPartitionContract;
import com.drarovia.jndstorage.plantraw.warehouse.presenter.ModifyPlantrawPartitionPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

public class ModifyPlantrawPartitionFragment extends JndFragment implements IModifyPlantrawPartitionContract.View {

    /**
     * Read from the bundle's "id" key; Bundle.getLong gives 0 if the key is missing. It is used to
     * load the partition and is sent with every check and save.
     */
    private Long areaId;
    private JndEditTextView mEtName;
    private SingleChooseView<ChooseBaseBean> mCtMultilayer;
    private JndEditTextView mEtRemark;
    private JndEditTextView mEtXquantity;
    private JndEditTextView mEtYquantity;
    private JndEditTextView mEtZquantity;

    private JndEditTextView mEtXname;
    private JndEditTextView mEtYname;
    private JndEditTextView mEtZname;

    private IModifyPlantrawPartitionContract.Presenter mPresenter;

    /**
     * Starts at 0 and is replaced both by the loaded partition in setBacisInfo and by later choose
     * selections.
     */
    private int multilayer;
    /**
     * Not taken from the bundle. It is set only when setBacisInfo receives the loaded partition,
     * and it stays null until then.
     */
    private Long warehouseId;
    /**
     * Set to the loaded partition's name, so leaving the name field without editing does not start
     * a check.
     */
    private String name = "";

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyPlantrawPartitionPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle(getString(R.string.storage_modify_partition));
        mTitleBarView.setRightButton(TitleBarRightView.getBlueButton(mTitleBarView.getContext(), getString(R.string.storage_save)));
        mTitleBarView.setOnLeftClickListener(() -> removeFragment(ModifyPlantrawPartitionFragment.this));
        mTitleBarView.setOnRightClickListener(this::onTitleBarRightClick);
    }

    private void onTitleBarRightClick(String s, int i) {
        // Uses the current text for the Save check even if focus never left the name field.
        name = mEtName.getText();
        verifyPlantrawWarehouseAreaName(true);
    }

    @Override
    protected void getData() {
        // Asks the presenter for the partition; the form is filled when setBacisInfo is called.
        mPresenter.getPlantrawWarehouseAreaById(areaId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_modify_plantraw_partition;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);

        mEtName = view.findViewById(R.id.et_name);
        mCtMultilayer = view.findViewById(R.id.ct_multilayer);
        mEtRemark = view.findViewById(R.id.et_remark);

        mEtXquantity = view.findViewById(R.id.et_xquantity);
        mEtYquantity = view.findViewById(R.id.et_yquantity);
        mEtZquantity = view.findViewById(R.id.et_zquantity);

        mEtXname = view.findViewById(R.id.et_xname);
        mEtYname = view.findViewById(R.id.et_yname);
        mEtZname = view.findViewById(R.id.et_zname);

        initView();
    }

    private void initView() {
        mEtName.setOnFocusChangeListener(this::onNameFocusChange);

        mEtXquantity.getInputText().setValueRangeIntFilter(1, 10000);
        mEtYquantity.getInputText().setValueRangeIntFilter(1, 10000);
        mEtZquantity.getInputText().setValueRangeIntFilter(1, 10000);

        mCtMultilayer.setData(mPresenter.getMultilayerChooseBean());
        // Unlike the add screen, nothing is preselected here; setBacisInfo selects the stored
        // value after loading.
        mCtMultilayer.setEnterAction((integer, chooseBaseBean) -> {
            multilayer = (int) chooseBaseBean.getSingleChooseId();
            // multilayer 0 hides the Z fields but keeps their space in the layout; any other value
            // shows them.
            mEtZquantity.setVisibility(multilayer == 0 ? View.INVISIBLE : View.VISIBLE);
            mEtZname.setVisibility(multilayer == 0 ? View.INVISIBLE : View.VISIBLE);
        });
    }

    private void onNameFocusChange(View view, boolean hasFocus) {
        // Checks only on focus loss with a non-empty name that differs from the last checked or
        // loaded name.
        if (!hasFocus && !TextUtils.isEmpty(mEtName.getText()) && !name.equals(mEtName.getText())) {
            name = mEtName.getText();
            verifyPlantrawWarehouseAreaName(false);
        }
    }

    /**
     * isId true is the Save path: it runs the presenter's isEmpty check on name, multilayer and
     * quantities, and saves only if the name check passes. false is the focus path: it only
     * requires a non-empty name and never saves.
     */
    private void verifyPlantrawWarehouseAreaName(boolean isId) {
        if (isId) {
            if (mPresenter.isEmpty(mEtName.getText(), multilayer, mEtXquantity.getText(), mEtYquantity.getText(), mEtZquantity.getText()))
                return;
        } else {
            if (TextUtils.isEmpty(mEtName.getText())) {
                mEtName.setErrorHint("分区名不能为空");
                return;
            }
        }

        // Sends areaId along with name and warehouseId. A false flag marks the name as taken; a
        // true flag saves only on the Save path.
        mPresenter.verifyPlantrawWarehouseAreaName(areaId, name, warehouseId, flag -> {
            if (!flag)
                mEtName.setErrorHint("分区名已存在");
            else if (isId)
                mPresenter.saveValidationData(areaId, warehouseId, mEtName.getText(), multilayer, mEtRemark.getText(), mEtXquantity.getText(), mEtYquantity.getText(),
                        mEtZquantity.getText(), mEtXname.getText(), mEtYname.getText(), mEtZname.getText());
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        areaId = bundle.getLong("id");
    }

    @Override
    public void setBacisInfo(PlantrawWarehouseArea plantrawWarehouseArea) {
        // The stored multilayer is also used as an index into the choose list. For example, 1
        // selects the second item and shows the Z fields.
        multilayer = plantrawWarehouseArea.getMultilayer();
        warehouseId = plantrawWarehouseArea.getWarehouseId();
        name = plantrawWarehouseArea.getName();

        mCtMultilayer.setSelectItem(mPresenter.getMultilayerChooseBean().get(multilayer));
        mEtName.setText(plantrawWarehouseArea.getName());
        mEtRemark.setText(plantrawWarehouseArea.getRemark());

        // Quantities are numbers and are turned into text with String.valueOf. For example, an x
        // quantity of 12 shows "12".
        mEtXquantity.setText(String.valueOf(plantrawWarehouseArea.getxQuantity()));
        mEtYquantity.setText(String.valueOf(plantrawWarehouseArea.getyQuantity()));
        mEtXname.setText(plantrawWarehouseArea.getxName());
        mEtYname.setText(plantrawWarehouseArea.getyName());

        mEtZquantity.setVisibility(multilayer == 0 ? View.INVISIBLE : View.VISIBLE);
        mEtZname.setVisibility(multilayer == 0 ? View.INVISIBLE : View.VISIBLE);
        // The Z quantity and Z name are filled only when multilayer is exactly 1. Any other
        // non-zero value shows the Z fields but leaves them empty.
        if (multilayer == 1) {
            mEtZquantity.setText(String.valueOf(plantrawWarehouseArea.getzQuantity()));
            mEtZname.setText(plantrawWarehouseArea.getzName());
        }
    }

    @Override
    public void upPlantrawWarehouseAreaByIdSuccessful() {
        // Called by the presenter after a successful update, and returns to the previous fragment.
        removeFragment(this);
    }

    @Override
    public void setNameError(String errorStr) {
        mEtName.setErrorHint(errorStr);
    }

    @Override
    public void setMultilayerError(String errorStr) {
        mCtMultilayer.setErrorHint(errorStr);
    }

    @Override
    public void setxQuantityError(String errorStr) {
        mEtXquantity.setErrorHint(errorStr);
    }

    @Override
    public void setyQuantityError(String errorStr) {
        mEtYquantity.setErrorHint(errorStr);
    }

    @Override
    public void setzQuantityError(String errorStr) {
        mEtZquantity.setErrorHint(errorStr);
    }
}
