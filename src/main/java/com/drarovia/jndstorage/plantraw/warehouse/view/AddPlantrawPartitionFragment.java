/*
 * Collects a new partition's name, multilayer choice, remark, X/Y/Z quantities and axis names,
 * then has the presenter check the name and save the partition. The name is checked remotely in
 * two cases: when the name field loses focus after an edit, and when Save is tapped. Only the Save
 * path first runs the presenter's field check, and it saves only after the name check passes. The
 * owning warehouse id comes from the bundle and is sent with every name check and save. The
 * presenter reports results through the View callbacks at the bottom, and a successful add closes
 * the fragment.
 */
package com.drarovia.jndstorage.plantraw.warehouse.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.warehouse.contract.IAddPlantrawPartitionContract;
import com.drarovia.jndstorage.plantraw.warehouse.presenter.AddPlantrawPartitionPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

public class AddPlantrawPartitionFragment extends JndFragment implements IAddPlantrawPartitionContract.View {

    private JndEditTextView mEtName;
    private SingleChooseView<ChooseBaseBean> mCtMultilayer;
    private JndEditTextView mEtRemark;
    private JndEditTextView mEtXquantity;
    private JndEditTextView mEtYquantity;
    private JndEditTextView mEtZquantity;

    private JndEditTextView mEtXname;
    private JndEditTextView mEtYname;
    private JndEditTextView mEtZname;
    /**
     * Read from the bundle's "id" key and passed to both the name check and the save, so the new
     * partition belongs to this warehouse.
     */
    private Long warehouseId;

    private IAddPlantrawPartitionContract.Presenter mPresenter;

    /**
     * Starts at 0, the same as when the first choose item is preselected; the enter action
     * replaces it with the chosen item's id.
     */
    private int multilayer = 0;
    /**
     * The last name sent for checking; the focus handler compares against it so that leaving the
     * field unchanged does not send a second request.
     */
    private String name = "";

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddPlantrawPartitionPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle(getString(R.string.storage_add_partition));
        mTitleBarView.setRightButton(TitleBarRightView.getBlueButton(mTitleBarView.getContext(), getString(R.string.storage_save)));
        mTitleBarView.setOnLeftClickListener(() -> removeFragment(AddPlantrawPartitionFragment.this));
        mTitleBarView.setOnRightClickListener(this::onTitleBarRightClick);
    }

    /**
     * Save copies the current text into name before checking, so the remote check always uses what
     * is on screen even if focus never left the field.
     */
    private void onTitleBarRightClick(String s, int i) {
        name = mEtName.getText();
        verifyPlantrawWarehouseAreaName(true);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_plantraw_partition;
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

        // Each quantity input accepts only integers from 1 to 10000.
        mEtXquantity.getInputText().setValueRangeIntFilter(1, 10000);
        mEtYquantity.getInputText().setValueRangeIntFilter(1, 10000);
        mEtZquantity.getInputText().setValueRangeIntFilter(1, 10000);

        mCtMultilayer.setData(mPresenter.getMultilayerChooseBean());
        mCtMultilayer.setSelectItem(mPresenter.getMultilayerChooseBean().get(0));
        // The chosen item's id becomes multilayer. At 0 the Z quantity and Z name fields are
        // INVISIBLE, so they keep their space in the layout; any other value shows them.
        mCtMultilayer.setEnterAction((integer, chooseBaseBean) -> {
            multilayer = (int) chooseBaseBean.getSingleChooseId();
            mEtZquantity.setVisibility(multilayer == 0 ? View.INVISIBLE : View.VISIBLE);
            mEtZname.setVisibility(multilayer == 0 ? View.INVISIBLE : View.VISIBLE);
        });
    }

    private void onNameFocusChange(View view, boolean hasFocus) {
        // Runs only when focus is lost, the text is non-empty and it differs from the last checked
        // name. For example, typing "A1" and leaving checks it once, and leaving again without
        // edits does nothing.
        if (!hasFocus && !TextUtils.isEmpty(mEtName.getText()) && !name.equals(mEtName.getText())) {
            name = mEtName.getText();
            verifyPlantrawWarehouseAreaName(false);
        }
    }

    /**
     * isPost picks the path. With true it runs the presenter's isEmpty check on name, multilayer
     * and quantities and stops if that returns true. With false it only requires a non-empty name.
     */
    private void verifyPlantrawWarehouseAreaName(boolean isPost) {
        if (isPost) {
            if (mPresenter.isEmpty(mEtName.getText(), multilayer, mEtXquantity.getText(), mEtYquantity.getText(), mEtZquantity.getText()))
                return;
        } else {
            if (TextUtils.isEmpty(mEtName.getText())) {
                mEtName.setErrorHint("分区名不能为空");
                return;
            }
        }

        // The area id is null here because the partition does not exist yet. A false flag marks
        // the name as taken; a true flag triggers the save only on the Save path.
        mPresenter.verifyPlantrawWarehouseAreaName(null, name, warehouseId, flag -> {
            if (!flag)
                mEtName.setErrorHint("分区名已存在");
            else if (isPost)
                mPresenter.saveValidationData(warehouseId, mEtName.getText(), multilayer, mEtRemark.getText(), mEtXquantity.getText(), mEtYquantity.getText(),
                        mEtZquantity.getText(), mEtXname.getText(), mEtYname.getText(), mEtZname.getText());
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 when the key is absent, so warehouseId is never null after this
        // runs.
        warehouseId = bundle.getLong("id");
    }

    @Override
    public void addPlantrawWarehouseAreaSuccessful() {
        // Called by the presenter after a successful save, and returns to the previous fragment.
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
