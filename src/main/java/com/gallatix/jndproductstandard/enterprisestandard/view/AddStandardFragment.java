/*
 * Lets the user enter a code, name, department and remark for a new standard and submit them to
 * the presenter from the title bar's deploy button. If a CloneNationalOut was passed under
 * "clone_standard", the fields start with its values, but only when getBundleExtras runs before
 * onView. When the code or name field loses focus, the presenter is asked to check that value for
 * uniqueness. The presenter answers through the showCodeError/showNameError variants or
 * jumpStandardDetail. The isClick flag is shared by the deploy handler and both focus listeners
 * and skips that check once after a deploy press that passes validation.
 */
package com.gallatix.jndproductstandard.enterprisestandard.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productstandard.enterprise_standard.out.CloneNationalOut;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.enterprisestandard.contract.IAddStandardContract;
import com.gallatix.jndproductstandard.enterprisestandard.presenter.AddStandardPresenterImpl;

/**
 * 添加标准页面
 */
public class AddStandardFragment extends JndFragment implements IAddStandardContract.View {

	private JndEditTextView mEtCode;
	private JndEditTextView mEtName;
	private JndEditTextView mEtDepartment;
	private JndEditTextView mEtRemark;

	private CloneNationalOut mItem;
	private IAddStandardContract.Presenter mPresenter;
	private Long mId;

	@Override
	public BasePresenter getPresenter() {
		return mPresenter;
	}

	@Override
	public void initPresenter() {
		mPresenter = new AddStandardPresenterImpl();
	}

	@Override
	protected void getData() {
	}

	@Override
	protected void initTitleBar(TitleBarView titleBar) {
		titleBar.setTitle(getString(R.string.title_add_standard));
		titleBar.setOnLeftClickListener(() -> removeCurrentFragment());
		titleBar.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), getString(R.string.btn_deploy))});
		titleBar.setOnRightClickListener(new TitleBarView.OnRightClickListener() {
			@Override
			public void onItemClick(String itemTitle, int id) {
				// Set when the fields pass, so that the focus loss caused by pressing deploy does not
				// also start a uniqueness check. The focus listeners clear it again.
				isClick = checkData();
				if (isClick) {
					mPresenter.addStandard(mEtCode.getText(), mEtName.getText(), mEtDepartment.getText(), mEtRemark.getText());
				}
			}
		});
	}

	/**
	 * Checks both fields instead of stopping at the first failure, so both error hints can appear
	 * together; TextUtils.isEmpty treats null and "" alike, so either one fails the form.
	 */
	private boolean checkData() {

		boolean result = true;

		if (TextUtils.isEmpty(mEtName.getText())) {
			mEtName.setErrorHint("标准名不能为空");
			result = false;
		}
		if (TextUtils.isEmpty(mEtCode.getText())) {
			mEtCode.setErrorHint("标准编号不能为空");
			result = false;
		}
		return result;
	}

	@Override
	protected int onLayout() {
		return R.layout.fragment_add_standard;
	}

	@Override
	protected void onView(View view) {
		mEtCode = view.findViewById(R.id.sc_code);
		mEtName = view.findViewById(R.id.et_name);
		mEtDepartment = view.findViewById(R.id.et_department);
		mEtRemark = view.findViewById(R.id.et_remark);

		initBaseInfo();
		initTextChangeListener();

		mEtCode.setMaxLengthFilter(100);
		mEtName.setMaxLengthFilter(100);
		mEtRemark.setMaxLengthFilter(500);
		mEtDepartment.setMaxLengthFilter(500);
	}

	private void initTextChangeListener() {
		mEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				// The check runs only on focus loss with no pending deploy press; every other
				// focus event, including gaining focus, clears isClick, so the skip lasts for one
				// event. Example: deploy passes and sets isClick, the code field blurs and skips
				// verifyCode, and the next blur verifies again.
				if (!b && !isClick) {
					mPresenter.verifyCode(mId, mEtCode.getText());
				} else {
					isClick = false;
				}
			}
		});

		mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if (!b && !isClick) {
					mPresenter.verifyName(mId, mEtName.getText());
				} else {
					isClick = false;
				}
			}
		});
	}

	private void initBaseInfo() {
		// Null when the page was opened without a clone item, which leaves all four fields blank.
		if (mItem != null) {
			mEtCode.setText(mItem.getCode());
			mEtName.setText(mItem.getName());
			mEtDepartment.setText(mItem.getDepartment());
			mEtRemark.setText(mItem.getRemark());
		}
	}

	@Override
	protected void getBundleExtras(Bundle bundle) {
		// getSerializable gives null for an absent key, and initBaseInfo treats that as no
		// prefill.
		mItem = (CloneNationalOut) bundle.getSerializable("clone_standard");
	}

	/**
	 * Starts false, so the first blur of code or name always triggers a uniqueness check.
	 */
	private boolean isClick;

	/**
	 * The no-argument variants show fixed messages; the String overloads below show whatever text
	 * the presenter supplies.
	 */
	@Override
	public void showCodeError() {
		mEtCode.setErrorHint("标准编号已存在");
	}

	@Override
	public void showNameError() {
		mEtName.setErrorHint("标准名已存在");
	}

	@Override
	public void jumpStandardDetail(Bundle bundle) {
		// Closes this form and opens StandardDetailFragment with the bundle the presenter built
		// after adding.
		removeFragmentAndAddFragment(this, new StandardDetailFragment(), bundle);
	}

	@Override
	public void showCodeError(String codeError) {
		mEtCode.setErrorHint(codeError);
	}

	@Override
	public void showNameError(String nameError) {
		mEtName.setErrorHint(nameError);
	}
}
