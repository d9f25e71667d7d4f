/*
 * Reuses the add screen's layout and title to edit an existing Business record, passed in the
 * bundle under "business_bean". getBundleExtras reads the parcelable, initPresenter hands it to
 * the presenter, and setData copies its name and remark into the fields once onView has bound
 * them. On confirm, the record's client id and id go to upBusinessById along with the current
 * field texts.
 */
package com.drarovia.jndsale.business.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.sale.out.Business;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.business.contract.IEditBusinessScopeContract;
import com.drarovia.jndsale.business.presenter.EditBusinessScopePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;

/**
 * 修改经营范围 view
 */
public class EditBusinessScopeFragment extends JndFragment
    implements IEditBusinessScopeContract.View, View.OnClickListener {

    /**
     * This is null when the bundle has no "business_bean". setData allows for that, but onClick
     * does not.
     */
    private Business mClientBusinesssBean;
    private IEditBusinessScopeContract.Presenter mPresenter;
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
        setRefreshAndLoadMoreEnable(false);
        // This must come after the findViewById calls above, because setData writes into the two
        // edit fields.
        setData();
    }

    @Override
    protected void getBundleExtras(Bundle data) {
        mClientBusinesssBean = data.getParcelable("business_bean");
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
        mPresenter = new EditBusinessScopePresenterImpl();
        // The presenter gets the bean only if getBundleExtras ran before this. If it did not, the
        // presenter receives null.
        mPresenter.setClientBusinesssBean(mClientBusinesssBean);
    }

    @Override
    public void setError(String string) {
        mEtBusinessName.setErrorHint(string);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // Both identifiers come from the bean, not from the form, so only the name and
            // description can change. A null bean throws here.
            mPresenter.upBusinessById(mClientBusinesssBean.getClientId(), mClientBusinesssBean.getId(),
                mEtBusinessName.getText(),
                mEtBusinessDes.getText());
        }
    }

    private void setData() {
        if (mClientBusinesssBean != null) {
            // An empty name leaves the field as the layout defines it, rather than writing an
            // empty string into it.
            if (!TextUtils.isEmpty(mClientBusinesssBean.getName())) {
                mEtBusinessName.setText(mClientBusinesssBean.getName());
            }
            // A remark of "-" is treated like an empty one and is not copied in, so the
            // description field stays blank instead of showing the dash.
            if (!TextUtils.isEmpty(mClientBusinesssBean.getRemark()) &&
                !"-".equals(mClientBusinesssBean.getRemark())) {
                mEtBusinessDes.setText(mClientBusinesssBean.getRemark());
            }
        }
    }


    private void initClickListener() {
        mBtnConfirm.setOnClickListener(this);
    }
}
