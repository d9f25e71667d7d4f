/*
 * Collects the fields for a new partition under the warehouse whose id arrives in the bundle:
 * name, multilayer choice, remark, and X/Y/Z quantities and names. The save button passes them to
 * the presenter's saveValidationData. The name is checked for duplicates when its field loses
 * focus, and the result is kept in isSuccess, which the save button reads first. The presenter
 * reports field errors through the set…Error methods and closes the screen through
 * addPackWarehouseAreaSuccessful.
 */
package com.drarovia.jndstorage.pack.warehouse.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.warehouse.contract.IAddPackPartitionContract;
import com.drarovia.jndstorage.pack.warehouse.presenter.AddPackPartitionPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.math.BigDecimal;

/**
 * 新增分区
 */
public class AddPackPartitionFragment extends JndFragment implements IAddPackPartitionContract.View {

    private IAddPackPartitionContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddPackPartitionPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.storage_add_partition));
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(titleBarView.getContext(), getString(R.string.storage_save)));
        titleBarView.setOnRightClickListener((title, id) -> {

            // Saving is refused while the last duplicate check failed; any typing in the name
            // field resets the flag to true.
            if (!isSuccess) {
                mEtName.setErrorHint("分区名已存在");
                return;
            }

            // Text fields are sent raw, and the presenter does the validation.
            mPresenter.saveValidationData(warehouseId,
                    mEtName.getText(), multilayer, mEtRemark.getText(),
                    mEtXquantity.getText(), mEtYquantity.getText(), mEtZquantity.getText(),
                    mEtXname.getText(), mEtYname.getText(), mEtZname.getText());
        });
    }

    private SingleChooseView<ChooseBaseBean> mCtMultilayer;
    private JndEditTextView mEtName, mEtRemark, mEtXquantity, mEtYquantity, mEtZquantity, mEtXname, mEtYname, mEtZname;

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_add_pack_partition;
    }

    /**
     * Id of the chosen multilayer option; 0 hides the Z quantity and Z name fields.
     */
    private int multilayer = 0;
    private Long warehouseId;
    /**
     * Last name sent for checking, so leaving the field again without edits sends no repeat
     * request; cleared on any text change.
     */
    private String name = "";
    private boolean isSuccess = true;

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mEtName = (JndEditTextView) view.findViewById(R.id.et_name);
        mCtMultilayer = (SingleChooseView<ChooseBaseBean>) view.findViewById(R.id.ct_multilayer);
        mEtRemark = (JndEditTextView) view.findViewById(R.id.et_remark);

        mEtXquantity = (JndEditTextView) view.findViewById(R.id.et_xquantity);
        mEtYquantity = (JndEditTextView) view.findViewById(R.id.et_yquantity);
        mEtZquantity = (JndEditTextView) view.findViewById(R.id.et_zquantity);
        mEtXname = (JndEditTextView) view.findViewById(R.id.et_xname);
        mEtYname = (JndEditTextView) view.findViewById(R.id.et_yname);
        mEtZname = (JndEditTextView) view.findViewById(R.id.et_zname);

        // Quantities are limited to 1 through 10000 with zero decimal places.
        mEtXquantity.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal(1), new BigDecimal(10000), 0);
        mEtYquantity.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal(1), new BigDecimal(10000), 0);
        mEtZquantity.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal(1), new BigDecimal(10000), 0);

        initView();
    }

    private void initView() {
        mEtName.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String text, int start, int lengthBefore, int lengthAfter) {
                // Any edit makes the previous check result stale.
                isSuccess = true;
                name = "";
            }
        });
        mEtName.setOnFocusChangeListener((v, hasFocus) -> {
            // Checks only on focus loss, only for non-empty text that differs from the last
            // checked name.
            if (hasFocus || TextUtils.isEmpty(mEtName.getText()) || name.equals(mEtName.getText()))
                return;
            name = mEtName.getText();
            // Passes null as the first argument plus the parent warehouseId; the callback stores
            // the result for the save button.
            mPresenter.verifyPackWarehouseAreaName(null, name, warehouseId, success -> {
                isSuccess = success;
                if (!success) {
                    mEtName.setErrorHint("分区名已存在");
                }
            });
        });
        mCtMultilayer.setData(mPresenter.getMultilayerChooseBean());
        // Preselects the first option, while multilayer keeps its initial 0 until setEnterAction
        // fires.
        mCtMultilayer.setSelectItem(mPresenter.getMultilayerChooseBean().get(0));
        mCtMultilayer.setEnterAction((pos, bean) -> {
            multilayer = (int) bean.getSingleChooseId();
            // INVISIBLE rather than GONE keeps the hidden Z fields' layout space.
            mEtZquantity.setVisibility(multilayer == 0 ? View.INVISIBLE : View.VISIBLE);
            mEtZname.setVisibility(multilayer == 0 ? View.INVISIBLE : View.VISIBLE);
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 for a missing key, so warehouseId is non-null after this runs.
        warehouseId = extras.getLong("id");
    }

    @Override
    protected void getData() {
    }

    @Override
    public void addPackWarehouseAreaSuccessful() {
        removeFragment(this);
    }

    @Override
    public void setNameError(String txt) {
        mEtName.setErrorHint(txt);
    }

    @Override
    public void setMultilayerError(String txt) {
        mCtMultilayer.setErrorHint(txt);
    }

    @Override
    public void setXquantityError(String txt) {
        mEtXquantity.setErrorHint(txt);
    }

    @Override
    public void setYquantityError(String txt) {
        mEtYquantity.setErrorHint(txt);
    }

    @Override
    public void setZquantityError(String txt) {
        mEtZquantity.setErrorHint(txt);
    }
}
