/*
 * Shows a searchable, paged table of standards to choose from for a company standard.
 * getBundleExtras reads company_standard_id and standard_type, and jumpStandardEdit puts both back
 * into the presenter's bundle before replacing this page with StandardSettingFragment. The
 * settings page therefore gets the chosen row together with the context this page was opened with.
 * Typing updates mKeyword, and search and the first load reset the list.
 */
package com.gallatix.jndproductstandard.enterprisestandard.view;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.enterprisestandard.contract.ISelectStandardListContract;
import com.gallatix.jndproductstandard.enterprisestandard.presenter.SelectStandardListPresenterImpl;

public class SelectStandardListFragment extends BaseTableFragment implements ISelectStandardListContract.View {

	private ISelectStandardListContract.Presenter mPresenter;
	private String mKeyword;
	private int type;
	private Long mCompanyStandardId;

	@Override
	protected void onTableRefresh() {
		// Refresh and load-more keep the list (isClear false); load-more also sets isAdd.
		getSelectStandardList(false, false);
	}

	@Override
	protected void onTableLoadMore() {
		getSelectStandardList(false, true);
	}

	@Override
	protected void setup() {
		addTotalCount();
		initSearchBar();
	}

	private void initSearchBar() {
		addSearchBar(getString(R.string.search_select_standard), new SearchBarView.SearchClickListener() {
			@Override
			public void onSearchClickListener(String keyword) {
				mKeyword = keyword;
				getSelectStandardList(true, false);
			}
		}, new SearchBarView.TextChange() {
			@Override
			public void onTextChange(String input) {
				mKeyword = input;
			}
		});
	}

	@Override
	public BasePresenter getPresenter() {
		return mPresenter;
	}

	@Override
	public void initPresenter() {
		mPresenter = new SelectStandardListPresenterImpl();
	}

	@Override
	protected void initTitleBar(TitleBarView titleBar) {
		titleBar.setTitle(getString(R.string.title_select_standard));
		titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
			@Override
			public void onTitleLeftClick() {
				removeCurrentFragment();
			}
		});
	}

	/**
	 * 列表
	 * isClear是否重置列表，isAdd是否加载更多
	 */
	private void getSelectStandardList(boolean isClear, boolean isAdd) {
		mPresenter.getStanderList(mKeyword, isClear, isAdd);
	}

	@Override
	protected void getData() {
		getSelectStandardList(true, false);
	}

	@Override
	protected void getBundleExtras(Bundle bundle) {
		// getLong and getInt return 0 for a missing key, so a bundle without these entries gives
		// id 0L and type 0 rather than null.
		mCompanyStandardId = bundle.getLong("company_standard_id");
		type = bundle.getInt("standard_type");
	}

	@Override
	public void setTotal(int number) {
		setTotalCount(number);
	}

	@Override
	public void jumpStandardEdit(Bundle data) {
		// Unboxes mCompanyStandardId, so getBundleExtras must have run first or this throws
		// NullPointerException.
		data.putLong("company_standard_id", mCompanyStandardId);
		data.putInt("standard_type", type);
		removeFragmentAndAddFragment(this, new StandardSettingFragment(), data);
	}
}
