/*
 * Collects a business name and description for one client and passes them to the presenter when
 * the confirm card is tapped. The client id comes from the bundle key "id" and is kept in
 * mClientId. onView binds the two edit fields and the button, and onClick forwards the id plus
 * both texts to addBusiness. Any error text the presenter returns through setError is shown as a
 * hint on the name field. Nothing is loaded when the screen opens.
 */
package com.drarovia.jndsale.business.view;

import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.business.contract.IAddBusinessScopeContract;
import com.drarovia.jndsale.business.presenter.AddBusinessScopePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;

/**
 * 新增经营范围 view
 */
public class AddBusinessScopeFragment extends JndFragment implements IAddBusinessScopeContract.View, View.OnClickListener {

    /**
     * Starts at -1, but getBundleExtras overwrites it, and Bundle.getLong returns 0 when "id" is
     * absent, so a missing key leaves 0, not -1.
     */
    private long mClientId = -1;
    private IAddBusinessScopeContract.Presenter mPresenter;
    /* 业务名称 */
    private JndEditTextView mEtBusinessName;
    /* 业务描述 */
    private JndEditTextView mEtBusinessDes;
    /* 提交按钮 */
    private CardView mBtnConfirm;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.sale_add_business_scope));
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_add_business_scope;
    }

    @Override
    protected void onView(View view) {
        mEtBusinessName = view.findViewById(R.id.et_business_name);
        mEtBusinessDes = view.findViewById(R.id.et_business_des);
        mBtnConfirm = view.findViewById(R.id.btn_confirm);
        initClickListener();
        // The form has no list, so the base fragment's refresh and load-more are switched off.
        setRefreshAndLoadMoreEnable(false);
    }

    @Override
    protected void getBundleExtras(Bundle data) {
        mClientId = data.getLong("id");
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {

    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // mPresenter stays null until this runs, and onClick dereferences it, so the presenter
        // must exist before the confirm button can be tapped.
        mPresenter = new AddBusinessScopePresenterImpl();
    }

    @Override
    public void setError(String string) {
        // Every error message lands on the name field, including any that concern the description.
        mEtBusinessName.setErrorHint(string);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // Both texts are sent as they stand when the button is clicked; nothing here trims
            // them or checks them for empty.
            mPresenter.addBusiness(mClientId, mEtBusinessName.getText(),
                mEtBusinessDes.getText());
        }
    }

    private void initClickListener() {
        mBtnConfirm.setOnClickListener(this);
    }
}
