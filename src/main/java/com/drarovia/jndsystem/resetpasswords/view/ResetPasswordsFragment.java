/*
 * Backs the password-reset screen for a user who is already logged in. In onView it finds the
 * views, wires the click and text listeners, then fills the phone field and the shared
 * resetPassword request from the login data. Before each presenter check, a button click copies
 * the typed verification code into resetPassword. The presenter then either asks for a code or
 * submits the reset. It answers through the View callbacks: field error hints that may scroll to
 * the field, starting the code button, and a success dialog that stops TimedTaskUtil's task and
 * opens LoginFragment.
 */
package com.drarovia.jndsystem.resetpasswords.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.base.tools.ViewClickUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.system.in.ResetPasswordJoin;
import com.drarovia.api.system.out.UserLogging;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.login.view.LoginFragment;
import com.drarovia.jndsystem.resetpasswords.contract.IResetPasswordsContract;
import com.drarovia.jndsystem.resetpasswords.presenter.ResetPasswordsPresenterImpl;
import com.drarovia.jndsystem.transactioncenter.util.TimedTaskUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndCipherStrengthView;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.cardview.CardViewButton;

/**
 * 重置密码
 **/
public class ResetPasswordsFragment
        extends JndFragment
        implements IResetPasswordsContract.View, View.OnClickListener {

    /**
     * 密码强度
     **/
    private JndCipherStrengthView mProgressBar;

    private MyNestedScrollView mNestedScrollView;

    /**
     * 手机号
     **/
    private JndEditTextView mEtPhoneNumber;

    /**
     * 密码
     **/
    private JndEditTextView mEtPasswoed;
    /**
     * 密码强度文字描述
     **/
    private TextView mTvMpa;

    /**
     * 再次密码
     **/
    private JndEditTextView mEtRepeatPassword;

    /**
     * 验证码
     **/
    private JndEditTextView mEtVerificationCode;

    /**
     * 验证码按钮
     **/
    private CardViewButton mBtnVerifyCode;

    /**
     * 确认重置密码
     **/
    private CardView mBtnConfirm;

    /**
     * 公司ID
     **/
    private Long companyId = null;

    private IResetPasswordsContract.Presenter mPresenter;

    /**
     * Built once and reused by every click: initData sets the mobile and company id, and
     * setResetPasswordJoin refreshes only the verification code before each check.
     */
    private final ResetPasswordJoin resetPassword = new ResetPasswordJoin();

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("重置密码");
        titleBar.setLeftImageResource(R.drawable.icon_menu);
        titleBar.setOnLeftClickListener(this::openMenu);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_reset_passwords;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);
        mEtPhoneNumber = view.findViewById(R.id.et_phone_number);
        mEtPasswoed = view.findViewById(R.id.et_passwoed);
        mTvMpa = view.findViewById(R.id.tv_mpa);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mEtRepeatPassword = view.findViewById(R.id.et_repeat_password);
        mEtVerificationCode = view.findViewById(R.id.et_verification_code);
        // The code button lives inside the verification-code input rather than in the layout, so
        // onClick matches it by reference instead of by id.
        mBtnVerifyCode = mEtVerificationCode.getmCardViewButton();
        mBtnVerifyCode.setVisibility(View.VISIBLE);
        mBtnConfirm = view.findViewById(R.id.btn_confirm);
        // initData runs last because it writes the mobile into mEtPhoneNumber, which must already
        // be found.
        initClickListener();
        initInputListener();
        initData();
    }

    private void initData() {
        // Needs a logged-in session, since the login bean and its user info are read without null
        // checks.
        UserLogging loginBean = SystemInfo.getLoginBean();
        // Kept in a field because the code request in onClick passes it separately from
        // resetPassword.
        companyId = loginBean.getUserInfo().getCompanyId();
        resetPassword.setMobile(loginBean.getUserInfo().getMobile());
        resetPassword.setCompanyId(companyId);
        mEtPhoneNumber.setText(loginBean.getUserInfo().getMobile());
        resetPassword.setMobile(loginBean.getUserInfo().getMobile());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ResetPasswordsPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void getData() {

    }

    /**
     * 点击
     **/
    private void initClickListener() {
        mProgressBar.setProgressProgress(1);
        // The number comes from the login data, so the field is display-only.
        mEtPhoneNumber.setEnabled(false);
        ViewClickUtil.onClick(mBtnVerifyCode, 2, this::onClick);
        ViewClickUtil.onClick(mBtnConfirm, 2, this::onClick);
    }

    /**
     * 输入框监听
     **/
    private void initInputListener() {
        mEtPasswoed.setOnTextChange((s, start, before, count) -> {
            // Clearing the field returns early, so the strength view and mTvMpa keep the level of
            // the last non-empty text.
            if (TextUtils.isEmpty(s)) {
                return;
            }
            mProgressBar.setPassWord(s, mTvMpa);
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnVerifyCode) {
            setResetPasswordJoin();
            // Check type 1 is used for the code request and type 2 for confirm; the request goes
            // out only when the check returns false.
            if (!mPresenter.isResetPasswordEmpty(resetPassword, mEtPasswoed.getText(), mEtRepeatPassword.getText(), 1)) {
                mPresenter.getResetPasswordVerificationCode(companyId, mEtPhoneNumber.getText());
            }
        } else if (v.getId() == R.id.btn_confirm) {
            setResetPasswordJoin();
            if (!mPresenter.isResetPasswordEmpty(resetPassword, mEtPasswoed.getText(), mEtRepeatPassword.getText(), 2)) {
                // The two passwords are passed as raw field text next to resetPassword, not stored
                // in it.
                mPresenter.resetPassword(resetPassword, mEtPasswoed.getText(), mEtRepeatPassword.getText());
            }
        }

    }

    /**
     * Each of these four callbacks sets the field's error hint, and scrolls to that field only
     * when isScrollView is true, so a caller can flag several fields but scroll to just one.
     */
    @Override
    public void onPhoneNumberEmpty(String message, boolean isScrollView) {
        mEtPhoneNumber.setErrorHint(message);
        if (isScrollView) {
            mNestedScrollView.setScrollViewscrollTo(mEtPhoneNumber);
        }
    }

    @Override
    public void onPasswoedEmpty(String message, boolean isScrollView) {
        mEtPasswoed.setErrorHint(message);
        if (isScrollView) {
            mNestedScrollView.setScrollViewscrollTo(mEtPasswoed);
        }
    }

    @Override
    public void onRepeatPasswordEmpty(String message, boolean isScrollView) {
        mEtRepeatPassword.setErrorHint(message);
        if (isScrollView) {
            mNestedScrollView.setScrollViewscrollTo(mEtRepeatPassword);
        }
    }

    @Override
    public void onVerificationCodeEmpty(String message, boolean isScrollView) {
        mEtVerificationCode.setErrorHint(message);
        if (isScrollView) {
            mNestedScrollView.setScrollViewscrollTo(mEtVerificationCode);
        }
    }

    /**
     * 重置密码的验证码
     **/
    @Override
    public void onResetPasswordVerificationCodeSucceed() {
        // Clears any earlier code and error hint before starting the button for the new code.
        mEtVerificationCode.setText("");
        mEtVerificationCode.setErrorHint("");
        mBtnVerifyCode.start();
    }

    @Override
    public void onResetPasswordSucceed() {
        JNDDialogUtils.showRemindClosedDialog(
                getContext(), "重置密码成功！请重新登录", dialog -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Stops the shared TimedTaskUtil task before the screen is swapped for the
                    // login page.
                    TimedTaskUtil.getInstance().stopTimedTask();
                    replaceFragment(new LoginFragment());
                });
    }

    private void setResetPasswordJoin() {
        // Only the code changes between clicks; mobile and company id were set once in initData.
        resetPassword.setVerificationCode(mEtVerificationCode.getText());
    }
}
