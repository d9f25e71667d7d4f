/*
 * Builds a form that adds one illness record for the user whose id comes from the bundle extras.
 * The onset date picker writes straight into an AddUserIllJoin. The description and user id are
 * copied in only when the single recorder signature row is tapped and checkData passes. Once
 * signed, the object goes to the presenter, and jumpDetail replaces this form with
 * EditIllnessFragment.
 */
package com.drarovia.jndsystem.usermanage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.system.in.AddUserIllJoin;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IAddIllnessContract;
import com.drarovia.jndsystem.usermanage.presenter.AddIllnessPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;

public class AddIllnessFragment extends JndFragment implements IAddIllnessContract.View {

    private IAddIllnessContract.Presenter mPresenter;
    private JndEditTextView mEtDes;
    private DateChooseView mDcDate;
    private JndSignatureNoticeView<Object> mAuditSignatureView;
    /**
     * Request object shared by the date callbacks and the signature flow; it is created anew in
     * onView.
     */
    private AddUserIllJoin mAddUserIllJoin;
    //用户id
    private Long mId;

    public static AddIllnessFragment getInstance() {
        return new AddIllnessFragment();
    }

    @Override
    protected int onLayout() {
        return R.layout.system_fragment_add_illness;
    }


    @Override
    protected void onView(View rootView) {
        setRefreshAndLoadMoreEnable(false);
        mAddUserIllJoin = new AddUserIllJoin();
        mEtDes = (JndEditTextView) rootView.findViewById(R.id.et_des);
        mDcDate = (DateChooseView) rootView.findViewById(R.id.dc_date);
        mAuditSignatureView = (JndSignatureNoticeView) rootView.findViewById(R.id.signature);
        initSignature();


        //时间选择回调
        mDcDate.setTimeCallback((Date, dateStr, times) -> {
            // The picked date is stored at once as the begin date.
            mAddUserIllJoin.setBeginDate(times);
        });
        mDcDate.setOnCloseListener(() -> {
            // Clearing the picker nulls the begin date so checkData flags it.
            mAddUserIllJoin.setBeginDate(null);
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddIllnessPresenterImpl();
    }

    @Override
    protected void getData() {

    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 when the key is absent, so mId is then 0 rather than null.
        mId = extras.getLong("id");
    }


    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("添加病情记录");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    /**
     * 初始化签名控件
     */

    private void initSignature() {
        // Only one signature row here, the recorder.
        List<SigningMessagesBean> data = new ArrayList<>();

        SigningMessagesBean messagesBean = new SigningMessagesBean();
        messagesBean.setName("记录人");
        messagesBean.setRoleName("记录人");
        data.add(messagesBean);
        mAuditSignatureView.setData(data, this::showLoading);

        mAuditSignatureView.setOnSignatureClickListener(() -> {
            // The description and user id are copied only after both checks pass.
            if (checkData()) {
                mAddUserIllJoin.setUserId(mId);
                mAddUserIllJoin.setDecription(mEtDes.getText());
                mAuditSignatureView.showDialog(getActivity(), (s, s1) -> {
                    // Only the second callback value is stored, as the signature image; no
                    // signature time is set before the request goes to the presenter.
                    mAddUserIllJoin.setRecordUserSignatureImg(s1);
                    mPresenter.onSignatureSuccess(mAddUserIllJoin);
                });

            }
        });
    }


    /**
     * 检查所有必填项是否已填写
     */
    private boolean checkData() {
        // Both checks run so each empty field gets its hint; nothing scrolls here.
        boolean ret = true;
        if (TextUtils.isEmpty(mEtDes.getText())) {
            mEtDes.setErrorHint("症状描述");
            ret = false;
        }
        if (mAddUserIllJoin.getBeginDate() == null) {
            mDcDate.setErrorHint("请选择发病日期");
            ret = false;
        }
        return ret;
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // Replaces this form with the edit fragment and passes the bundle through.
        removeFragmentAndAddFragment(this, new EditIllnessFragment(), bundle);
    }
}
