/*
 * Collects a return reason for the record id passed in the bundle and submits it through the
 * presenter. The confirm button checks the input first: empty text shows an error hint on the
 * field and nothing is sent. Otherwise the id and text go to presenter.save.
 */
package com.drarovia.purchase.pack.returnrecord.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.returnrecord.contract.IRefundReasonContract;
import com.drarovia.purchase.pack.returnrecord.presenter.RefundReasonPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;

/**
 * 退货理由输入
 */
public class RefundReasonFragment extends JndFragment implements IRefundReasonContract.View {

    private JndEditTextView mEtItems;
    private IRefundReasonContract.Presenter mPresenter;
    /**
     * Stays 0 until getBundleExtras runs; a missing "id" key also yields 0, which is then what
     * save receives.
     */
    private long mId = 0;

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_refund_reason));
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_refund_reason;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mEtItems = view.findViewById(R.id.et_items);
        View button = view.findViewById(R.id.btn_confirm);
        button.setOnClickListener(v -> {
            // TextUtils.isEmpty treats both null and zero-length text as empty, so whitespace-only
            // input still passes and is saved.
            if (TextUtils.isEmpty(mEtItems.getText())) {
                mEtItems.setErrorHint("请填写退货理由");
            }
            else {
                mPresenter.save(mId, mEtItems.getText());
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    protected void getData() {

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
