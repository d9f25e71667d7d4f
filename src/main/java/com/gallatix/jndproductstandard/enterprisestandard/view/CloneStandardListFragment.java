/*
 * Shows a searchable, paged table of national standards so the user can pick one to clone. The
 * presenter loads the rows and calls back setTotal and jumpStandardEdit. mKeyword changes on every
 * keystroke, so refresh and load-more use whatever is typed even before search is pressed. Only
 * the search button and the first load pass isClear true.
 */
package com.gallatix.jndproductstandard.enterprisestandard.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.enterprisestandard.contract.ICloneStandardListContract;
import com.gallatix.jndproductstandard.enterprisestandard.presenter.CloneStandardListPresenterImpl;

import org.greenrobot.eventbus.EventBus;

/**
 * 克隆国标页面
 */
public class CloneStandardListFragment extends BaseTableFragment implements ICloneStandardListContract.View {

	private ICloneStandardListContract.Presenter mPresenter;
	private String mKeyword;

	@Override
	protected void onTableRefresh() {
		// Refresh and load-more both pass isClear false, and load-more sets isAdd; a reset is
		// requested only by search and getData.
		getCloneStandardList(false, false);
	}

	@Override
	protected void onTableLoadMore() {
		getCloneStandardList(false, true);
	}

	@Override
	protected void setup() {
		addTotalCount();
		initSearchBar();
	}

	private void initSearchBar() {
		addSearchBar("标准号/标准名", new SearchBarView.SearchClickListener() {
			@Override
			public void onSearchClickListener(String keyword) {
				mKeyword = keyword;
				getCloneStandardList(true, false);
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
		mPresenter = new CloneStandardListPresenterImpl();
	}

	@Override
	protected void initTitleBar(TitleBarView titleBar) {
		titleBar.setTitle("选择需要克隆的国标");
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
	private void getCloneStandardList(boolean isClear, boolean isAdd) {
		mPresenter.getStanderList(mKeyword, isClear, isAdd);
	}

	@Override
	protected void getData() {
		getCloneStandardList(true, false);
	}

	@Override
	public void setTotal(int number) {
		setTotalCount(number);
	}

	@Override
	public void jumpStandardEdit(Bundle data) {
		// Code 2512 is the one EnterpriseStandardListFragment.onResult answers with
		// getListByChange, so the enterprise list is told about the change once a clone begins.
		EventBus.getDefault().post(new FragmentResult(2512));
		// The flag is added to the presenter's bundle, so UpdateStandardFragment receives it with
		// the row data; data must not be null here.
		data.putBoolean("is_clone", true);
		removeFragmentAndAddFragment(this, new UpdateStandardFragment(), data);
	}
}
