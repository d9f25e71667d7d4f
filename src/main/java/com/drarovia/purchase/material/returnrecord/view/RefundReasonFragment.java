/*
 * Collects a return reason for the record whose id came in the bundle. The confirm button checks
 * the text and, if it is filled in, hands the id and text to the presenter's save.
 */
package com.drarovia.purchase.material.returnrecord.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.returnrecord.contract.IRefundReasonContract;
import com.drarovia.purchase.material.returnrecord.presenter.RefundReasonPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;

public class RefundReasonFragment extends JndFragment implements IRefundReasonContract.View {

    private IRefundReasonContract.Presenter mPresenter;
    private JndEditTextView mEtItems;
    /**
     * Stays 0 unless the bundle supplies an id, since getLong also defaults to 0.
     */
    private long mId = 0;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.purchase_refund_reason));
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_refund_reason;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mEtItems = view.findViewById(R.id.et_items);
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // An empty field shows an inline error and stops there, so save is never called with
            // blank text.
            if (TextUtils.isEmpty(mEtItems.getText())) {
                mEtItems.setErrorHint("请填写退货理由");
            } else {
                mPresenter.save(mId,mEtItems.getText());
            }
        });
    }

    /**
     * Nothing is loaded up front; the screen only sends data.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new RefundReasonPresenterImpl();
    }
}
