/*
 * Shows a half-finished item's code and key/value remarks, collects a rework reason and publishes
 * a rework task once the user signs. getData asks the presenter to load the item by the bundle id,
 * and the presenter then calls setCode, setKeyRemark and initSignatureView. Tapping the signature
 * area validates the reason before the signing dialog opens. The dialog's result is packed with
 * the item id and reason and sent to the presenter, which can call jumpReworkDetail to swap this
 * screen for the detail screen.
 */
package com.drarovia.jndstorage.half.storage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.in.PublishHalfReworkTaskJoin;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.storage.contract.IAddHalfReworkContract;
import com.drarovia.jndstorage.half.storage.presenter.AddHalfReworkPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;
import java.util.Map;

public class AddHalfReworkFragment extends JndFragment implements IAddHalfReworkContract.View {
    private IAddHalfReworkContract.Presenter mPresenter;
    private KeyLinerLayoutTextView mKlCode;
    private JndGridLayout mKeyRemark;
    private JndEditTextView mEtReason;
    private JndSignatureNoticeView<Object> mSignature;
    /**
     * Read from the bundle with getLong, which gives 0 if the key is missing; it is used both for
     * loading and for the published task.
     */
    private long mId;
    /**
     * Filled by checkData just before the dialog opens, so the dialog callback sends the reason
     * that was validated.
     */
    private String mReason;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddHalfReworkPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("添加半成品返工");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getHalfStorageById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_half_add_rework;
    }

    @Override
    protected void onView(View view) {
        mKlCode = view.findViewById(R.id.kl_code);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mEtReason = view.findViewById(R.id.et_reason);
        mSignature = view.findViewById(R.id.signature);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");

    }

    @Override
    public void setKeyRemark(List<KeyValueBean> keyValues) {
        mKeyRemark.setData(keyValues);
    }

    @Override
    public void setCode(String code) {
        mKlCode.addTextView(mKlCode.getTextView(code));
    }

    @Override
    public void initSignatureView(Long organizationId) {
        Map<String, Object> param = new ArrayMap<>();
        param.put("organizationId", organizationId);
        // Prepares the signature view against the given server path with the organization id as
        // its only parameter, and shows loading through this fragment's showLoading.
        mSignature.initTask("/storage-server/halfRework/initHalfReworkTask", param,
                this::showLoading);
        mSignature.setOnSignatureClickListener(() -> {
            // Validating first means the signing dialog never opens while the reason is empty.
            if (!checkData()) {
                return;
            }
            mSignature.showDialog(getActivity(), (name, signature) -> {
                PublishHalfReworkTaskJoin publishHalfReworkTaskJoin = new PublishHalfReworkTaskJoin();
                publishHalfReworkTaskJoin.setHalfStorageId(mId);
                publishHalfReworkTaskJoin.setReason(mReason);
                publishHalfReworkTaskJoin.setSignatureImg(signature);
                mPresenter.publishHalfReworkTask(publishHalfReworkTaskJoin);
            });
        });
    }

    /**
     * 检查输入
     *
     * @return true无误
     */
    private boolean checkData() {
        boolean isLegal = true;
        mReason = mEtReason.getText();
        // TextUtils.isEmpty is true for null or an empty string, so a reason of only spaces still
        // passes.
        if (TextUtils.isEmpty(mReason)) {
            isLegal = false;
            mEtReason.setErrorHint("返工原因不能为空");
        }

        return isLegal;
    }

    @Override
    public void jumpReworkDetail(Bundle bundle) {
        // Removes this fragment and opens the detail fragment with the bundle the presenter
        // supplies.
        removeFragmentAndAddFragment(this, new HalfReworkDetailFragment(), bundle);
    }
}
