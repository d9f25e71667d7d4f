/*
 * Form fragment that adds a partition to the half warehouse whose id comes from the "id" bundle
 * extra. When the name field loses focus, the presenter checks the name. The answer is kept in
 * isSuccess, and while it is false the save button only shows an error. The layer chooser sets
 * mMultilayer and shows or hides the Z fields. On save, every field's text goes to the presenter,
 * which reports problems through the set…Error methods and success through
 * addHalfWarehouseAreaSuccessful, which closes the fragment.
 */
package com.drarovia.jndstorage.half.warehouse.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.warehouse.contract.IAddHalfPartitionContract;
import com.drarovia.jndstorage.half.warehouse.presenter.AddHalfPartitionPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.math.BigDecimal;

public class AddHalfPartitionFragment extends JndFragment implements IAddHalfPartitionContract.View {

    private IAddHalfPartitionContract.Presenter mPresenter;
    /**
     * Read from the bundle and passed to both the name check and the save.
     */
    private Long mWarehouseId;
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
     * Id of the chosen layer option; it stays 0 until the chooser's enter action runs, and 0 keeps
     * the Z fields hidden.
     */
    private int mMultilayer = 0;
    /**
     * Last name sent for checking; cleared on every edit so that the same text is checked again
     * after any change.
     */
    private String mName = "";
    /**
     * Result of the last name check; any edit sets it back to true until a new check answers.
     */
    private boolean isSuccess = true;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddHalfPartitionPresenterImpl();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.storage_add_partition));
        titleBar.setOnLeftClickListener(() -> removeCurrentFragment());
        titleBar.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(titleBar.getContext()
                , getString(R.string.storage_save))});
        titleBar.setOnRightClickListener((title, pos) -> onTitleBarRightClick(title, pos));
    }

    private void onTitleBarRightClick(String title, int pos) {
        // A save is refused while the last check reported the name as taken, and the error hint is
        // shown again.
        if (!isSuccess) {
            mEtName.setErrorHint("分区名已存在");
            return;
        }
        // Field texts are passed unchanged, and all validation and error reporting happens in the
        // presenter.
        mPresenter.saveValidationData(mWarehouseId, mEtName.getText(), mMultilayer, mEtRemark.getText(),
                mEtXquantity.getText(), mEtYquantity.getText(), mEtZquantity.getText(),
                mEtXname.getText(), mEtYname.getText(), mEtZname.getText());
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_add_half_partition;
    }

    @Override
    protected void onView(View baseView) {
        setRefreshAndLoadMoreEnable(false);
        mEtName = (JndEditTextView) baseView.findViewById(R.id.et_name);
        mCtMultilayer = (SingleChooseView) baseView.findViewById(R.id.ct_multilayer);
        mEtRemark = (JndEditTextView) baseView.findViewById(R.id.et_remark);
        mEtXquantity = (JndEditTextView) baseView.findViewById(R.id.et_xquantity);
        mEtYquantity = (JndEditTextView) baseView.findViewById(R.id.et_yquantity);
        mEtZquantity = (JndEditTextView) baseView.findViewById(R.id.et_zquantity);
        mEtXname = (JndEditTextView) baseView.findViewById(R.id.et_xname);
        mEtYname = (JndEditTextView) baseView.findViewById(R.id.et_yname);
        mEtZname = (JndEditTextView) baseView.findViewById(R.id.et_zname);

        // The X, Y and Z quantity inputs are limited by a filter to values between 1 and 10000.
        mEtXquantity.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"),
                new BigDecimal("10000"), 0);
        mEtYquantity.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"),
                new BigDecimal("10000"), 0);
        mEtZquantity.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"),
                new BigDecimal("10000"), 0);
        initView();
    }

    private void initView() {
        mEtName.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String text, int start, int before, int count) {
                isSuccess = true;
                mName = "";
            }
        });
        mEtName.setOnFocusChangeListener((view, b) -> onNameFocusChange(view, b));
        mCtMultilayer.setData(mPresenter.getMultilayerChooseBean());
        // The first layer option is preselected in the chooser.
        mCtMultilayer.setSelectItem(mPresenter.getMultilayerChooseBean().get(0));
        mCtMultilayer.setEnterAction((position, item) -> {
            mMultilayer = (int) item.getSingleChooseId();
            // INVISIBLE keeps the fields' space in the layout; for example, picking id 0 hides Z
            // quantity and Z name, and any other id shows them.
            mEtZquantity.setVisibility(mMultilayer == 0 ? View.INVISIBLE : View.VISIBLE);
            mEtZname.setVisibility(mMultilayer == 0 ? View.INVISIBLE : View.VISIBLE);
        });
    }

    private void onNameFocusChange(View view, boolean b) {
        // The check is skipped when the field gains focus, when it is empty, or when its text
        // equals mName, meaning it was already checked since the last edit.
        if (b || TextUtils.isEmpty(mEtName.getText()) || mName.equals(mEtName.getText())) {
            return;
        }
        mName = mEtName.getText();
        // The id is null because the partition does not exist yet; the name is checked within
        // mWarehouseId.
        mPresenter.verifyHalfWarehouseAreaName(null, mName, mWarehouseId, code -> {
            isSuccess = code;
            if (!code) {
                mEtName.setErrorHint("分区名已存在");
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 when the "id" key is absent.
        mWarehouseId = extras.getLong("id");
    }

    @Override
    public void addHalfWarehouseAreaSuccessful() {
        // Called by the presenter after the save succeeds, and it closes this form.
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
    public void setXquantityError(String errorStr) {
        mEtXquantity.setErrorHint(errorStr);
    }

    @Override
    public void setYquantityError(String errorStr) {
        mEtYquantity.setErrorHint(errorStr);
    }

    @Override
    public void setZquantityError(String errorStr) {
        mEtZquantity.setErrorHint(errorStr);
    }

}
