/*
 * Edits one partition of a pack warehouse. The partition id comes from the bundle, and getData
 * asks the presenter to load that area. setBacisInfo then fills the form and records the warehouse
 * id and layer mode. Leaving the name field starts a duplicate-name check. The title-bar save
 * button hands every field to the presenter, which reports through the contract's set...Error
 * callbacks or upPackWarehouseAreaByIdSuccessful; the latter closes this fragment. The Z axis
 * inputs are visible only in multi-layer mode.
 */
package com.drarovia.jndstorage.pack.warehouse.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.out.PackWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.warehouse.contract.IModifyPackPartitionContract;
import com.drarovia.jndstorage.pack.warehouse.presenter.ModifyPackPartitionPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.math.BigDecimal;

public class ModifyPackPartitionFragment extends JndFragment implements IModifyPackPartitionContract.View {
    private IModifyPackPartitionContract.Presenter mPresenter;

    //分区id
    private Long mId;

    //仓库id
    private Long mWarehouseId;

    private JndEditTextView mEtName;
    /**
     * Single-layer or multi-layer choice; the chosen item's id becomes mMultilayer.
     */
    private SingleChooseView<ChooseBaseBean> mCtMultilayer;
    private JndEditTextView mEtRemark;
    private JndEditTextView mEtXquantity;
    private JndEditTextView mEtYquantity;
    private JndEditTextView mEtZquantity;
    private JndEditTextView mEtXname;
    private JndEditTextView mEtYname;
    private JndEditTextView mEtZname;

    //单层0,多层1
    private int mMultilayer;

    //最近一次校验过的分区名
    private String mName = "";

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyPackPartitionPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.storage_modify_partition));
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(titleBarView.getContext(),
                getString(R.string.storage_save)));
        titleBarView.setOnRightClickListener((rightButton, position) -> {
            onTitleBarRightClick(rightButton, position);
        });
    }

    private void onTitleBarRightClick(String rightText, int position) {
        // Sends the raw text of every field, including the Z fields even while they are hidden in
        // single-layer mode, together with mId, mWarehouseId and mMultilayer. The view does no
        // checking of its own here.
        mPresenter.saveValidationData(mId, mWarehouseId, mEtName.getText(), mMultilayer, mEtRemark.getText(),
                mEtXquantity.getText(), mEtYquantity.getText(), mEtZquantity.getText(), mEtXname.getText(), mEtYname.getText(),
                mEtZname.getText());
    }

    @Override
    protected void getData() {
        mPresenter.getPackWarehouseAreaById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_modify_pack_partition;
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
        // The X, Y and Z count inputs all get the same range filter, with bounds 1 and 10000 and a
        // third argument of 0, so the three axes share identical input limits.
        mEtXquantity.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal(1),new BigDecimal(10000),0);
        mEtYquantity.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal(1),new BigDecimal(10000),0);
        mEtZquantity.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal(1),new BigDecimal(10000),0);
        // initView calls mPresenter.getMultilayerChooseBean, so initPresenter must already have
        // run by this point.
        initView();
    }

    private void initView() {
        mEtName.setOnFocusChangeListener((v, hasFocus) -> {
            onNameFocusChange(v, hasFocus);
        });
        mCtMultilayer.setData(mPresenter.getMultilayerChooseBean());
        mCtMultilayer.setEnterAction((position, item) -> {
            // The item id is cast to int and stored as the layer mode. The Z fields become
            // INVISIBLE rather than GONE, so they keep their space in the layout.
            mMultilayer = (int) item.getSingleChooseId();
            //单层,多层控制
            mEtZquantity.setVisibility(mMultilayer == 0 ? View.INVISIBLE : View.VISIBLE);
            mEtZname.setVisibility(mMultilayer != 0 ? View.VISIBLE : View.INVISIBLE);
        });

    }

    private void onNameFocusChange(View v, boolean hasFocus) {
        // Checks only when focus leaves a non-empty field whose text differs from the last name
        // checked. mName is updated before the asynchronous call, so leaving the field again with
        // the same text sends no second request and any error hint stays as it was.
        if (!hasFocus && !TextUtils.isEmpty(mEtName.getText())) {
            if (!mName.equals(mEtName.getText())) {
                mName = mEtName.getText();
                // mWarehouseId is still null if this runs before setBacisInfo has filled it.
                mPresenter.verifyPackWarehouseAreaName(mId, mName, mWarehouseId, resulte -> {
                    if (!resulte) {
                        mEtName.setErrorHint("分区名已存在");
                    }
                });
            }
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 when there is no "id" entry, so a missing extra loads area 0.
        mId = bundle.getLong("id");
    }

    @Override
    public void setBacisInfo(PackWarehouseArea area) {
        // Seeding mName with the loaded name means that leaving the field with the original name
        // skips a check against itself.
        mMultilayer = area.getMultilayer();
        mWarehouseId = area.getWarehouseId();
        mName = area.getName();
        // Indexes the choice list by the layer value, so getMultilayerChooseBean must put single
        // layer at position 0 and multi-layer at position 1.
        mCtMultilayer.setSelectItem(mPresenter.getMultilayerChooseBean().get(mMultilayer));
        mEtName.setText(area.getName());
        mEtRemark.setText(area.getRemark());
        mEtXquantity.setText(String.valueOf(area.getxQuantity()));
        mEtYquantity.setText(String.valueOf(area.getyQuantity()));
        mEtXname.setText(area.getxName());
        mEtYname.setText(area.getyName());
        //单层,多层控制
        mEtZquantity.setVisibility(mMultilayer == 0 ? View.INVISIBLE : View.VISIBLE);
        mEtZname.setVisibility(mMultilayer != 0 ? View.VISIBLE : View.INVISIBLE);
        // Z values are filled in only when the value is 1; in single-layer mode the Z inputs keep
        // whatever text they already had.
        if (mMultilayer == 1) {
            mEtZquantity.setText(String.valueOf(area.getzQuantity()));
            mEtZname.setText(area.getzName());
        }
    }

    @Override
    public void upPackWarehouseAreaByIdSuccessful() {
        // Reached once the presenter reports a successful update; it closes this screen.
        removeFragment(this);
    }

    @Override
    public void setNameError(String s) {
        mEtName.setErrorHint(s);
    }

    @Override
    public void setMultilayerError(String s) {
        mCtMultilayer.setErrorHint(s);
    }

    @Override
    public void setXquantityError(String s) {
        mEtXquantity.setErrorHint(s);
    }

    @Override
    public void setYquantityError(String s) {
        mEtYquantity.setErrorHint(s);
    }

    @Override
    public void setZquantityError(String s) {
        mEtZquantity.setErrorHint(s);
    }


}
