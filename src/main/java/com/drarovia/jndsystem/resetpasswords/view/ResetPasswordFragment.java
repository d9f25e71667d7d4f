/*
 * Reset-password screen that collects a phone number, a company, the new password twice and a
 * verification code, and drives ResetPasswordPresenterImpl. A phone number from the bundle, or an
 * 11-character one when its field loses focus, starts a company lookup that fills the adapter.
 * Shorter text clears the adapter. Both buttons copy the form into the single resetPassword join
 * and validate through the presenter; only a clean result leads to a code request or the reset.
 * Presenter callbacks set field hints, start the code button, or show a success dialog that closes
 * the screen.
 */
package com.drarovia.jndsystem.resetpasswords.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ViewClickUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.system.in.ResetPasswordJoin;
import com.drarovia.api.system.out.Company;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.login.adapter.LoginCompanyAdapter;
import com.drarovia.jndsystem.resetpasswords.contract.IResetPasswordContract;
import com.drarovia.jndsystem.resetpasswords.presenter.ResetPasswordPresenterImpl;
import com.drarovia.jndsystem.transactioncenter.util.TimedTaskUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndCipherStrengthView;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.cardview.CardViewButton;

import java.util.List;

/**
 * 重置密码界面
 */
public class ResetPasswordFragment extends JndFragment implements IResetPasswordContract.View, View.OnClickListener {
    private JndEditTextView mEtPhoneNumber;
    /**
     * 企业列表
     */
    private RecyclerView mRecyclerView;
    private LoginCompanyAdapter mAdapter;

    private JndEditTextView mEtPasswoed;
    private TextView mTvMpa;
    private JndCipherStrengthView mProgressBar;
    private JndEditTextView mEtRepeatPassword;
    private JndEditTextView mEtVerificationCode;
    private CardView mBtnConfirm;

    private IResetPasswordContract.Presenter mPresenter;

    private CardViewButton mBtnVerifyCode;
    private MyNestedScrollView mNestedScrollView;
    /**
     * Read from the bundle's "mobile" extra in getBundleExtras; initData uses it to prefill the
     * field and start the company lookup.
     */
    private String mobile;
    /**
     * A single join shared by both buttons: setResetPasswordJoin refreshes its mobile, code and
     * company id before each validation, and the presenter later writes the encrypted passwords
     * into it.
     */
    private final ResetPasswordJoin resetPassword = new ResetPasswordJoin();


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ResetPasswordPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView leftView) {
        leftView.setTitle("重置密码");
        leftView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_reset_password;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);
        mEtPhoneNumber = view.findViewById(R.id.et_phone_number);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        mEtPasswoed = view.findViewById(R.id.et_passwoed);
        mTvMpa = view.findViewById(R.id.tv_mpa);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mEtRepeatPassword = view.findViewById(R.id.et_repeat_password);
        mEtVerificationCode = view.findViewById(R.id.et_verification_code);
        // The code button belongs to the verification field, so it is fetched from that view and
        // made visible instead of being found by layout id.
        mBtnVerifyCode = mEtVerificationCode.getmCardViewButton();
        mBtnVerifyCode.setVisibility(View.VISIBLE);
        mBtnConfirm = view.findViewById(R.id.btn_confirm);
        initData();
        initClickListener();
        initInputListener();
        initFocusChangeListener();
        initAdapter();
    }

    private void initData() {
        if (!TextUtils.isEmpty(mobile)) {
            mEtPhoneNumber.setText(mobile);
            mPresenter.getAllCompanyByAccount(mobile);
        }
    }

    private void initClickListener() {
        mProgressBar.setProgressProgress(1);
        // 获取验证码
        ViewClickUtil.onClick(mBtnVerifyCode, 2, this::onClick);
        // 确认
        ViewClickUtil.onClick(mBtnConfirm, 2, this::onClick);
    }

    private void initInputListener() {
        mEtPasswoed.setOnTextChange((s, start, before, count) -> mProgressBar.setPassWord(s, mTvMpa));
        //手机号码为空或不足11位时清空企业列表
        mEtPhoneNumber.setOnTextChange((s, start, before, count) -> {
            // Below 11 characters the earlier lookup no longer matches the number, so the list is
            // emptied; 11 is the same length the focus listener needs before it looks companies up
            // again.
            if (TextUtils.isEmpty(s) || s.length() < 11) {
                mAdapter.setList(null);
            }
        });
    }

    private void initFocusChangeListener() {
        mEtPhoneNumber.getInputText().setTelFilter();
        //手机号码失去焦点时不校验是否合法，只判断是否为空及长度是否为11
        mEtPhoneNumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                // Example: ten digits on blur do nothing, while eleven digits start a lookup with
                // exactly that text.
                if (!TextUtils.isEmpty(mEtPhoneNumber.getText()) && mEtPhoneNumber.getText().length() == 11) {
                    mPresenter.getAllCompanyByAccount(mEtPhoneNumber.getText());
                }
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LoginCompanyAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mobile = extras.getString("mobile");
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onClick(View v) {
        // The code button is matched by reference because it comes from the verification field;
        // the confirm button is matched by its layout id.
        if (v == mBtnVerifyCode) {
            setResetPasswordJoin();
            // Type 1 skips the verification-code check because the code is what is being
            // requested; the company id comes from the adapter.
            if (!mPresenter.isResetPassWordEmpty(resetPassword, mEtPasswoed.getText(), mEtRepeatPassword.getText(), 1)) {
                mPresenter.getResetPasswordVerificationCode(mAdapter.getId(), mEtPhoneNumber.getText());
            }
        } else if (v.getId() == R.id.btn_confirm) {
            setResetPasswordJoin();
            // Type 2 also requires the code; the passwords go to the presenter as plain text, and
            // the presenter encrypts them.
            if (!mPresenter.isResetPassWordEmpty(resetPassword, mEtPasswoed.getText(), mEtRepeatPassword.getText(), 2)) {
                mPresenter.resetPassword(resetPassword, mEtPasswoed.getText(), mEtRepeatPassword.getText());
            }
        }
    }


    @Override
    public void setAllCompany(List<Company> list) {
        // A null or empty result returns early, so whatever list the adapter already shows stays
        // in place.
        if (list == null || list.size() == 0) {
            return;
        }
        // With exactly one company the list is hidden but still set on the adapter, so the adapter
        // keeps that entry for getId.
        mRecyclerView.setVisibility(list.size() == 1 ? View.GONE : View.VISIBLE);
        mAdapter.setList(list);
    }

    @Override
    public void onPhoneNumberEmpty(String message, boolean isScroll) {
        mEtPhoneNumber.setErrorHint(message);
        // The presenter decides isScroll, so only the first failing field is scrolled into view.
        if (isScroll) {
            mNestedScrollView.setScrollViewscrollTo(mEtPhoneNumber);
        }
    }

    @Override
    public void onPasswoedEmpty(String message, boolean isScroll) {
        mEtPasswoed.setErrorHint(message);
        if (isScroll) {
            mNestedScrollView.setScrollViewscrollTo(mEtPasswoed);
        }
    }

    @Override
    public void onRepeatPasswordEmpty(String message, boolean isScroll) {
        mEtRepeatPassword.setErrorHint(message);
        if (isScroll) {
            mNestedScrollView.setScrollViewscrollTo(mEtRepeatPassword);
        }
    }

    @Override
    public void onVerificationCodeEmpty(String message, boolean isScroll) {
        mEtVerificationCode.setErrorHint(message);
        if (isScroll) {
            mNestedScrollView.setScrollViewscrollTo(mEtVerificationCode);
        }
    }

    @Override
    public void onResetPasswordVerificationCodeSucceed() {
        // Clears any earlier code and its error hint, then calls start on the code button.
        mEtVerificationCode.setText("");
        mEtVerificationCode.setErrorHint("");
        mBtnVerifyCode.start();
    }

    @Override
    public void onResetPasswordSucceed() {
        JNDDialogUtils.showRemindClosedDialog(getContext(), "重置密码成功！请重新登录", dialog -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            // Stops the shared TimedTaskUtil task before the screen is removed.
            TimedTaskUtil.getInstance().stopTimedTask();
            removeFragment(this);
        });
    }

    private void setResetPasswordJoin() {
        // Copies the current field values so that validation and requests see what is on screen;
        // the passwords are not stored here and are passed separately.
        resetPassword.setMobile(mEtPhoneNumber.getText());
        resetPassword.setVerificationCode(mEtVerificationCode.getText());
        resetPassword.setCompanyId(mAdapter.getId());
    }

}
