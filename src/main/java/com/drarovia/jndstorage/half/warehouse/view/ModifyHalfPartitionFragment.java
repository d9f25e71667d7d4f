/*
 * Edits one warehouse partition. The id comes in through the bundle, and getData asks the
 * presenter to load that record; setBacisInfo then fills the form and the layer chooser.
 * mMultilayer holds the chosen layer option, and a value of 0 hides the Z quantity and Z name
 * fields. Leaving the name field starts a duplicate-name check through the presenter. Saving hands
 * every field as raw text to the presenter, which reports failures through the set*Error methods
 * and success through upHalfWarehouseAreaByIdSuccessful, which closes the fragment.
 */
package com.drarovia.jndstorage.half.warehouse.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.out.HalfWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.warehouse.contract.IModifyHalfPartitionContract;
import com.drarovia.jndstorage.half.warehouse.presenter.ModifyHalfPartitionPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.math.BigDecimal;

/**
 * 编辑分区
 */

public class ModifyHalfPartitionFragment extends JndFragment implements IModifyHalfPartitionContract.View {

    private IModifyHalfPartitionContract.Presenter mPresenter;
    private Long mId;
    private SingleChooseView<ChooseBaseBean> mCtMultilayer;
    private Long mWarehouseId;
    /**
     * Last name that was loaded or sent for checking. It starts empty, so before setBacisInfo
     * runs, any non-empty name leaving focus is checked.
     */
    private String mName = "";
    /**
     * Serves both as the id of the chosen layer option and, in setBacisInfo, as an index into the
     * presenter's option list, so option ids must match list positions. 0 hides the Z fields, and
     * 1 fills them on load.
     */
    private int mMultilayer;
    private JndEditTextView mEtName;
    private JndEditTextView mEtRemark;
    private JndEditTextView mEtXquantity;
    private JndEditTextView mEtYquantity;
    private JndEditTextView mEtZquantity;
    private JndEditTextView mEtXname;
    private JndEditTextView mEtYname;
    private JndEditTextView mEtZname;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyHalfPartitionPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.storage_modify_partition));
        titleBarView.setOnLeftClickListener(() -> removeCurrentFragment());
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(titleBarView.getContext(), getString(R.string.storage_save)));
        titleBarView.setOnRightClickListener(this::onTitleBarRightClick);
    }

    /**
     * No checks happen here; the presenter validates the raw strings. mWarehouseId stays null
     * until setBacisInfo has run.
     */
    private void onTitleBarRightClick(String btnTxt, int position) {
        mPresenter.saveValidationData(mId, mWarehouseId, mEtName.getText(), mMultilayer,
                mEtRemark.getText(), mEtXquantity.getText(), mEtYquantity.getText(),
                mEtZquantity.getText(), mEtXname.getText(), mEtYname.getText(), mEtZname.getText()
        );
    }

    @Override
    protected void getData() {
        mPresenter.getHalfWarehouseAreaById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_modify_half_partition;
    }

    @Override
    protected void onView(View rootView) {
        setRefreshAndLoadMoreEnable(false);
        mEtName = rootView.findViewById(R.id.et_name);
        mCtMultilayer = rootView.findViewById(R.id.ct_multilayer);
        mEtRemark = rootView.findViewById(R.id.et_remark);
        mEtXquantity = rootView.findViewById(R.id.et_xquantity);
        mEtYquantity = rootView.findViewById(R.id.et_yquantity);
        mEtZquantity = rootView.findViewById(R.id.et_zquantity);
        mEtXname = rootView.findViewById(R.id.et_xname);
        mEtYname = rootView.findViewById(R.id.et_yname);
        mEtZname = rootView.findViewById(R.id.et_zname);

        // Limits each quantity field to values from 1 to 10000 with zero decimal places, so only
        // whole numbers are accepted.
        mEtXquantity.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal("10000"), 0);
        mEtYquantity.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal("10000"), 0);
        mEtZquantity.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal("10000"), 0);

        initView();
    }

    private void initView() {
        // 名称输入框失去光标事件
        mEtName.setOnFocusChangeListener(this::onNameFocusChange);
        // 层数选择
        mCtMultilayer.setData(mPresenter.getMultilayerChooseBean());
        // INVISIBLE keeps the layout space of the Z fields. Any text already in them stays and is
        // still sent on save.
        mCtMultilayer.setEnterAction((integer, singleChooseId) -> {
            mMultilayer = (int) singleChooseId.getSingleChooseId();
            mEtZquantity.setVisibility(mMultilayer == 0 ? View.INVISIBLE : View.VISIBLE);
            mEtZname.setVisibility(mMultilayer == 0 ? View.INVISIBLE : View.VISIBLE);
        });
    }

    /**
     * The check is skipped for an empty name or one equal to mName. For example, if "A" was
     * loaded, leaving the field with "A" sends nothing, while "B" triggers a check.
     */
    private void onNameFocusChange(View v, boolean hasFocus) {
        // 失去焦点
        if (!hasFocus) {
            String name = mEtName.getText();
            if (TextUtils.isEmpty(name)) {
                return;
            }
            if (mName.equals(mEtName.getText())) {
                return;
            }

            // mName is updated before the asynchronous result arrives. If "B" is reported as
            // taken, leaving the field again with "B" does not re-check it.
            mName = mEtName.getText();
            mPresenter.verifyHalfWarehouseAreaName(mId, name, mWarehouseId, success -> {
                if (!success) {
                    // Only failure sets a hint; a later successful check does not clear it here.
                    mEtName.setErrorHint("分区名已存在");
                }
            });
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 when the key is absent. mId must be set here before getData
        // uses it.
        mId = bundle.getLong("id");
    }

    @Override
    public void setBacisInfo(HalfWarehouseArea out) {
        // mMultilayer is assigned first because it selects the chooser item and the Z field
        // visibility below.
        mMultilayer = out.getMultilayer();
        mWarehouseId = out.getWarehouseId();
        mName = out.getName();
        mCtMultilayer.setSelectItem(mPresenter.getMultilayerChooseBean().get(mMultilayer));
        mEtName.setText(out.getName());
        mEtRemark.setText(out.getRemark());
        mEtXquantity.setText(String.valueOf(out.getxQuantity()));
        mEtYquantity.setText(String.valueOf(out.getyQuantity()));
        mEtXname.setText(out.getxName());
        mEtYname.setText(out.getyName());

        mEtZquantity.setVisibility(mMultilayer == 0 ? View.INVISIBLE : View.VISIBLE);
        mEtZname.setVisibility(mMultilayer == 0 ? View.INVISIBLE : View.VISIBLE);

        // Only the value 1 fills the Z fields. Any other non-zero value shows them empty.
        if (mMultilayer == 1) {
            mEtZquantity.setText(String.valueOf(out.getzQuantity()));
            mEtZname.setText(out.getzName());
        }
    }

    @Override
    public void upHalfWarehouseAreaByIdSuccessful() {
        removeFragment(this);
    }

    @Override
    public void setNameError(String errorTxt) {
        mEtName.setErrorHint(errorTxt);
    }

    @Override
    public void setMultilayerError(String errorTxt) {
        mCtMultilayer.setErrorHint(errorTxt);
    }

    @Override
    public void setXquantityError(String errorTxt) {
        mEtXquantity.setErrorHint(errorTxt);
    }

    @Override
    public void setYquantityError(String errorTxt) {
        mEtYquantity.setErrorHint(errorTxt);
    }

    @Override
    public void setZquantityError(String errorTxt) {
        mEtZquantity.setErrorHint(errorTxt);
    }
}
