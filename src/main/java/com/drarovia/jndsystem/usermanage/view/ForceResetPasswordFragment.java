/*
 * Drives a forced password reset form. The user id and mobile come from the fragment arguments and
 * are copied into one shared ForceResetPasswordJoin once the views exist. Each button press first
 * copies the typed verification code into that same join, then asks the presenter to check the
 * fields. The code button requests a code only when the check for RESET_TYPE_A passes, and the
 * confirm button submits only when the check for RESET_TYPE_B passes. The presenter answers
 * through the on...Empty callbacks, which mark a field and may scroll to it, or through the two
 * succeed callbacks.
 */
package com.drarovia.jndsystem.usermanage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.base.tools.ViewClickUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.system.in.ForceResetPasswordJoin;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IForceResetPasswordContract;
import com.drarovia.jndsystem.usermanage.presenter.ForceResetPasswordPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndCipherStrengthView;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.cardview.CardViewButton;

/**
 * 类描述：强制修改密码
 */
public class ForceResetPasswordFragment extends JndFragment implements IForceResetPasswordContract.View, View.OnClickListener {

    /**
     * Passed to isResetPasswordEmpty to tell the presenter which action is being checked: A when a
     * code is requested, B when the form is saved.
     */
    public static final Integer RESET_TYPE_A = 1;
    public static final Integer RESET_TYPE_B = 2;

    /**
     * 用户id
     */
    private Long mUserId = null;
    /**
     * 当前用户手机号
     */
    private String mMobile = "";

    /**
     * 最外层滚动
     */
    private MyNestedScrollView mNestedScrollView;
    private JndEditTextView mEtPassword;
    private JndEditTextView mEtVerificationCode;
    private TextView mTvMpa;
    private JndCipherStrengthView mProgressBar;
    private JndEditTextView mEtRepeatPassword;
    /**
     * 验证码按钮
     */
    private CardViewButton mBtnVerifyCode;
    /**
     * 保存按钮
     */
    private CardView mBtnConfirm;
    /**
     * 重置密码 JOIN
     */
    private final ForceResetPasswordJoin mResetPassword = new ForceResetPasswordJoin();

    /**
     * 类描述：修改密码P层
     */
    private IForceResetPasswordContract.Presenter mPresenter;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("强制修改密码");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_force_reset_password;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mNestedScrollView = (MyNestedScrollView) view.findViewById(R.id.nested_scroll_view);
        mEtPassword = (JndEditTextView) view.findViewById(R.id.et_passwoed);
        mTvMpa = (TextView) view.findViewById(R.id.tv_mpa);
        mProgressBar = (JndCipherStrengthView) view.findViewById(R.id.progress_bar);

        mEtRepeatPassword = (JndEditTextView) view.findViewById(R.id.et_repeat_password);
        // 验证码
        mEtVerificationCode = (JndEditTextView) view.findViewById(R.id.et_verification_code);
        // The code button belongs to the code input view. It is made visible here and kept in
        // mBtnVerifyCode so onClick can match it by reference.
        mBtnVerifyCode = mEtVerificationCode.getmCardViewButton();
        mBtnVerifyCode.setVisibility(View.VISIBLE);

        // 保存
        mBtnConfirm = (CardView) view.findViewById(R.id.btn_confirm);

        initClickListener();
        initInputListener();
        // initData needs getBundleExtras to have filled mUserId and mMobile already; otherwise the
        // join is seeded with null and an empty string.
        initData();
    }

    private void initData() {
        // The join is filled once here and then reused for every later request; only its
        // verification code is refreshed on each click.
        mResetPassword.setUserId(mUserId);
        mResetPassword.setMobile(mMobile);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ForceResetPasswordPresenterImpl();
    }


    /**
     * 初始化控件的点击事件
     */
    private void initClickListener() {
        // Sets the strength view's starting progress to 1 before any password has been typed.
        mProgressBar.setProgressProgress(1);
        // 获取验证码
        ViewClickUtil.onClick(mBtnVerifyCode, 2, this::onClick);
        // 保存
        ViewClickUtil.onClick(mBtnConfirm, 2, this::onClick);
    }

    /**
     * 设置输入框回调
     */
    private void initInputListener() {
        mEtPassword.setOnTextChange((text, start, before, count) -> {
            // Clearing the field returns early, so the strength view keeps the level of the last
            // non-empty password.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            //密码长度大于0
            mProgressBar.setPassWord(text, mTvMpa);
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 when "id" is absent, and getString returns null when "mobile"
        // is absent, so mMobile can become null here.
        mUserId = extras.getLong("id");
        mMobile = extras.getString("mobile");
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onClick(View view) {
        // The code button is matched by object identity and the confirm button by view id; clicks
        // from any other view do nothing.
        if (view == mBtnVerifyCode) {
            // The code is copied into the join before validation, so the presenter checks the
            // current field value and not the one from the previous press.
            setResetPasswordJoin();
            if (!mPresenter.isResetPasswordEmpty(mResetPassword,
                    mEtPassword.getText(),
                    mEtRepeatPassword.getText(),
                    RESET_TYPE_A)) {
                // Only the user id is sent for the code request; the mobile stays in the join.
                mPresenter.getForceModifyPasswordVerificationCode(mUserId);
            }
        } else if (view.getId() == R.id.btn_confirm) {
            setResetPasswordJoin();
            if (!mPresenter.isResetPasswordEmpty(mResetPassword,
                    mEtPassword.getText(),
                    mEtRepeatPassword.getText(),
                    RESET_TYPE_B)) {
                // The two password texts are passed beside the join rather than stored in it.
                mPresenter.resetPassword(mResetPassword,
                        mEtPassword.getText(),
                        mEtRepeatPassword.getText());
            }
        }
    }

    @Override
    public void onPasswordEmpty(String hint, Boolean setFocus) {
        // The hint is always set, but the view scrolls to the field only when the presenter asks
        // for focus; the next two callbacks follow the same rule.
        mEtPassword.setErrorHint(hint);
        if (setFocus) {
            mNestedScrollView.setScrollViewscrollTo(mEtPassword);
        }
    }

    @Override
    public void onRepeatPasswordEmpty(String hint, Boolean setFocus) {
        mEtRepeatPassword.setErrorHint(hint);
        if (setFocus) {
            mNestedScrollView.setScrollViewscrollTo(mEtRepeatPassword);
        }
    }

    @Override
    public void onVerificationCodeEmpty(String hint, Boolean setFocus) {
        mEtVerificationCode.setErrorHint(hint);
        if (setFocus) {
            mNestedScrollView.setScrollViewscrollTo(mEtVerificationCode);
        }
    }

    @Override
    public void onResetPasswordVerificationCodeSucceed() {
        // After a code is sent, the old code and its error hint are cleared before the button's
        // start() is called.
        mEtVerificationCode.setText("");
        mEtVerificationCode.setErrorHint("");
        mBtnVerifyCode.start();
    }

    @Override
    public void onResetPasswordSucceed() {
        // A successful reset closes this fragment.
        removeCurrentFragment();
    }

    /**
     * 传递其他值给提交参数
     */
    private void setResetPasswordJoin() {
        mResetPassword.setVerificationCode(mEtVerificationCode.getText());
    }

}
