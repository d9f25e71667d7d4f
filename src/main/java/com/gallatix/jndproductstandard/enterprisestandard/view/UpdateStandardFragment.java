/*
 * Edits a standard's base info: it loads the detail by id and type, fills code, name, department
 * and remark, and the right title button sends the update once name and code are non-empty.
 * Leaving the code or name field triggers a presenter uniqueness check, and isClick suppresses the
 * one caused by the Finish tap. back posts FragmentResult 2512 and then either closes, or, for a
 * clone, replaces this fragment with StandardDetailFragment for the same id.
 */
package com.gallatix.jndproductstandard.enterprisestandard.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.enterprisestandard.contract.IUpdateStandardContract;
import com.gallatix.jndproductstandard.enterprisestandard.presenter.UpdateStandardPresenterImpl;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：编辑标准
 */
public class UpdateStandardFragment extends JndFragment
        implements IUpdateStandardContract.View {

    private Long mId;
    /**
     * Stores the "standard_type" value read by Bundle.getInt, which is 0 when absent; it is sent
     * with the id when loading the detail.
     */
    private Integer type;

    /**
     * Set when Finish is tapped and the fields pass the check, so the focus loss that tap causes
     * does not also fire a uniqueness check. The next focus change of either field resets it.
     */
    private boolean isClick;
    /**
     * Read from the bundle with a default of false; it decides only where back navigates.
     */
    private boolean isClone;

    private IUpdateStandardContract.Presenter mPresenter;

    /**
     * 标准名称
     */
    private JndEditTextView mEtName;

    /**
     * 标准号
     */
    private JndEditTextView mEtCode;

    /**
     * 所属部门
     */
    private JndEditTextView mEtDepartment;

    /**
     * 备注
     */
    private JndEditTextView mEtRemark;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new UpdateStandardPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.title_update_standard));
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
        titleBar.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), getString(R.string.btn_deploy))});
        titleBar.setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String title, int position) {
                // isClick becomes true only when both required fields are filled, so a failed
                // check still lets the focus-loss uniqueness checks run.
                isClick = checkData();
                if (isClick) {
                    mPresenter.updateStandard(mEtCode.getText(),
                            mEtName.getText(),
                            mEtDepartment.getText(),
                            mEtRemark.getText());
                }
            }
        });
    }

    private boolean checkData() {

        boolean flag = true;
        // Both fields are checked before returning, so each empty one gets its hint together.
        if (TextUtils.isEmpty(mEtName.getText())) {
            mEtName.setErrorHint("标准名不能为空");
            flag = false;
        }
        if (TextUtils.isEmpty(mEtCode.getText())) {
            mEtCode.setErrorHint("标准编号不能为空");
            flag = false;
        }
        return flag;
    }

    @Override
    protected void getData() {
        mPresenter.getStandardDetail(mId, type);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_standard;
    }

    @Override
    protected void onView(View superView) {
        mEtCode = superView.findViewById(R.id.sc_code);
        mEtName = superView.findViewById(R.id.et_name);
        mEtDepartment = superView.findViewById(R.id.et_department);
        mEtRemark = superView.findViewById(R.id.et_remark);

        // Listeners are attached before any text is set by setBaseInfo.
        initTextChangeListener();

        mEtCode.setMaxLengthFilter(100);
        mEtName.setMaxLengthFilter(100);
        mEtRemark.setMaxLengthFilter(500);
        mEtDepartment.setMaxLengthFilter(500);
    }

    private void initTextChangeListener() {
        mEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any other focus event, including gaining focus, resets isClick, so one
                // suppressed check is all the flag allows.
                if (!hasFocus && !isClick) {
                    mPresenter.verifyCode(mId, mEtCode.getText());
                } else {
                    isClick = false;
                }
            }
        });

        mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !isClick) {
                    // Same rule as the code field: the check is skipped only while isClick is set,
                    // and the flag is then cleared.
                    mPresenter.verifyName(mId, mEtName.getText());
                } else {
                    isClick = false;
                }
            }
        });

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing id comes back as 0, and that 0 is passed on to the detail, verify and update
        // paths as it is.
        mId = bundle.getLong("id");
        type = bundle.getInt("standard_type");
        isClone = bundle.getBoolean("is_clone", false);
    }

    @Override
    public void showCodeError() {
        mEtCode.setErrorHint("标准编号已存在");
    }

    @Override
    public void showNameError() {
        mEtName.setErrorHint("标准名已存在");
    }

    @Override
    public void setBaseInfo(String code, String name, String department, String remark) {
        mEtCode.setText(code);
        mEtName.setText(name);
        mEtDepartment.setText(department);
        mEtRemark.setText(remark);
    }

    @Override
    public void back() {
        // The result code 2512 is posted before navigation, whichever path follows.
        EventBus.getDefault().post(new FragmentResult(2512));
        if (isClone) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", mId);
            // A cloned standard opens its detail screen with the same id instead of just closing.
            removeFragmentAndAddFragment(this, new StandardDetailFragment(), bundle);
        } else {
            removeCurrentFragment();
        }
    }

    /**
     * These overloads show a message from the presenter instead of the fixed "already exists"
     * text.
     */
    @Override
    public void showCodeError(String message) {
        mEtCode.setErrorHint(message);
    }

    @Override
    public void showNameError(String message) {
        mEtName.setErrorHint(message);
    }
}
