/*
 * Screen for adding a rework record to a finished-storage item. The id read from the arguments is
 * passed to the presenter, which fills in the code, the key remarks and the signature widget.
 * Submitting is gated behind the signature widget. A tap validates the rework reason, the
 * signature dialog opens, and only its result triggers the presenter's save with the cached
 * reason. On completion this screen is replaced by the rework detail screen.
 */
package com.drarovia.jndstorage.finishproduct.storage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action1;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.storage.contract.IAddFinishReworkContract;
import com.drarovia.jndstorage.finishproduct.storage.presenter.AddFinishReworkPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;
import java.util.Map;

public class AddFinishReworkFragment extends JndFragment implements IAddFinishReworkContract.View {
    private IAddFinishReworkContract.Presenter mPresenter;
    private JndEditTextView mEtReason;
    private KeyLinerLayoutTextView mKlCode;
    private JndGridLayout mKeyRemark;
    private JndSignatureNoticeView<Object> mSignature;
    private String mReason;
    /**
     * Stays 0 until getBundleExtras reads "id", and getData sends whatever value it holds at that
     * time.
     */
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddFinishReworkPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("添加成品返工");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(AddFinishReworkFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_finish_add_rework;
    }

    @Override
    protected void onView(View view) {
        mKlCode = view.findViewById(R.id.kl_code);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mEtReason = view.findViewById(R.id.et_reason);
        mSignature = view.findViewById(R.id.signature);
        // The reason text is capped at 500 characters.
        mEtReason.setMaxLengthFilter(500);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> list) {
        mKeyRemark.setData(list);
    }

    @Override
    public void setCode(String code) {
        // The text color is looked up through SkinUtil, so it follows the current skin rather than
        // a fixed resource.
        TextView textView = mKlCode.getTextView(code, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        mKlCode.addTextView(textView);
    }

    @Override
    public void initSignatureView(Long organizationId) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("organizationId", organizationId);
        // The signature task is loaded from this path, using the organization id as its only
        // parameter. The fragment's showLoading serves as the loading callback.
        mSignature.initTask("/storage-server/finishedRework/getInitFinishedReworkTask", map, AddFinishReworkFragment.this::showLoading);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // Validation runs before the dialog, so an empty reason shows an inline error and
                // never opens it.
                boolean b = checkData();
                if (b) {
                    mSignature.showDialog(getActivity(), new Action1<String, String>() {
                        @Override
                        public void call(String s, String other) {
                            // Only the second string from the dialog is forwarded, together with
                            // the reason cached by checkData.
                            mPresenter.onSignatureSuccess(other, mReason);
                        }
                    });
                }
            }
        });
    }

    private boolean checkData() {
        boolean flag = true;
        // The reason is read into mReason here, so the value saved is the one present when the
        // signature button was tapped.
        mReason = mEtReason.getText();
        if (TextUtils.isEmpty(mReason)) {
            flag = false;
            mEtReason.setErrorHint("返工原因不能为空");
        }
        return flag;
    }

    @Override
    public void jumpOrderDetail(Bundle bundle) {
        // The order detail screen is looked up by class name through getFragment, not referenced
        // as a type.
        addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // This screen is replaced rather than stacked, so going back from the detail screen does
        // not return to this form.
        removeFragmentAndAddFragment(this, new FinishReworkDetailFragment(), bundle);
    }
}
