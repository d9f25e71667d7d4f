/*
 * Main list of enterprise standards, filtered by a keyword and a status tab and paged through the
 * presenter, which reports the total via setTotal and opens rows via jumpDetail. mKeyword and
 * mStatus are the shared filter state that every getStandardList call reads, and mStatus starts at
 * ALL. The right title-bar buttons depend on two permission paths checked with
 * SystemInfo.isAuthorization. Their clicks open AddStandardFragment or CloneStandardListFragment.
 * A FragmentResult with code 2512 makes the presenter run getListByChange.
 */
package com.gallatix.jndproductstandard.enterprisestandard.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.AnnotateBean;
import com.drarovia.api.annotate.product_stander.EnterpriseStandardAnnotation;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.enterprisestandard.contract.IEnterpriseStandardListContract;
import com.gallatix.jndproductstandard.enterprisestandard.presenter.EnterpriseStandardListPresenterImpl;

/**
 * 企业标准列表页面
 */
public class EnterpriseStandardListFragment extends BaseTableFragment implements IEnterpriseStandardListContract.View {

	private IEnterpriseStandardListContract.Presenter mPresenter;
	private String mKeyword;
	private AnnotateBean mStatus = EnterpriseStandardAnnotation.ALL;

	@Override
	protected void onTableRefresh() {
		getStandardList(false, false);
	}

	@Override
	protected void onTableLoadMore() {
		getStandardList(false, true);
	}

	@Override
	protected void setup() {
		addTotalCount();
		initSearchBar();
		initTabBar();
	}

	private void initTabBar() {
		// One row of four tabs, labelled by the annotation names; the tab listener matches clicks
		// back to these same names.
		String[][] data = {{EnterpriseStandardAnnotation.ALL.name,
			EnterpriseStandardAnnotation.NORMAL.name,
			EnterpriseStandardAnnotation.UN_NORMAL.name,
			EnterpriseStandardAnnotation.FAIL.name}
		};
		addTabView(data);
		setOnTabClickListener(new BaseTableFragment.OnTabClickListener() {
			@Override
			public void onTabClick(int rowId, int columnId, String tabName) {
				// Matching is by label text, and a name matching none of the four leaves mStatus
				// as it was but still reloads. Example: tapping the FAIL tab sets mStatus to FAIL
				// and requests a cleared list with the current keyword.
				if (tabName.equals(EnterpriseStandardAnnotation.ALL.name)) {
					mStatus = EnterpriseStandardAnnotation.ALL;
				} else if (tabName.equals(EnterpriseStandardAnnotation.NORMAL.name)) {
					mStatus = EnterpriseStandardAnnotation.NORMAL;
				} else if (tabName.equals(EnterpriseStandardAnnotation.UN_NORMAL.name)) {
					mStatus = EnterpriseStandardAnnotation.UN_NORMAL;
				} else if (tabName.equals(EnterpriseStandardAnnotation.FAIL.name)) {
					mStatus = EnterpriseStandardAnnotation.FAIL;
				}
				getStandardList(true, false);
			}
		});
	}

	private void initSearchBar() {
		addSearchBar("标准名/标准号", new SearchBarView.SearchClickListener() {
			@Override
			public void onSearchClickListener(String keyword) {
				mKeyword = keyword;
				getStandardList(true, false);
			}
		}, new SearchBarView.TextChange() {
			@Override
			public void onTextChange(String input) {
				mKeyword = input;
			}
		});
	}

	/**
	 * 列表
	 * isClear是否重置列表，isAdd是否加载更多
	 */
	private void getStandardList(boolean isClear, boolean isAdd) {
		// The argument order differs from the clone and select list presenters: flags first, then
		// keyword and status.
		mPresenter.getStanderList(isClear, isAdd, mKeyword, mStatus);
	}

	@Override
	public BasePresenter getPresenter() {
		return mPresenter;
	}

	@Override
	public void initPresenter() {
		mPresenter = new EnterpriseStandardListPresenterImpl();
	}

	@Override
	protected void initTitleBar(TitleBarView titleBar) {
		titleBar.setTitle("企标管理");
		titleBar.setLeftImageResource(R.drawable.icon_menu);
		titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
			@Override
			public void onTitleLeftClick() {
				openMenu();
			}
		});
		// Four cases: both permissions show clone then add, either one alone shows only its
		// button, and neither removes the right buttons. The click listener below is set in every
		// case.
		if (SystemInfo.isAuthorization("/standard-server/companyStandard/cloneNational")
			&& SystemInfo.isAuthorization("/standard-server/companyStandard/addCompanyStandard")) {
			titleBar.setRightButton(new TitleBarRightView[]{
				TitleBarRightView.getBlueButton(getContext(), getString(R.string.clone_standard)),
				TitleBarRightView.getBlueButton(getContext(), getString(R.string.add_standard))
			});
		} else if (SystemInfo.isAuthorization("/standard-server/companyStandard/cloneNational")) {
			titleBar.setRightButton(new TitleBarRightView[]{
				TitleBarRightView.getBlueButton(getContext(), getString(R.string.clone_standard))
			});
		} else if (SystemInfo.isAuthorization("/standard-server/companyStandard/addCompanyStandard")) {
			titleBar.setRightButton(new TitleBarRightView[]{
				TitleBarRightView.getBlueButton(getContext(), getString(R.string.add_standard))
			});
		} else {
			titleBar.removeButton();
		}
		titleBar.setOnRightClickListener(new TitleBarView.OnRightClickListener() {
			@Override
			public void onItemClick(String itemTitle, int id) {
				// Buttons are told apart by their label text, so these string resources must be
				// the same ones used to build the buttons; an unmatched title does nothing.
				if (itemTitle.equals(getString(R.string.add_standard))) {
					addFragment(new AddStandardFragment());
				} else if (itemTitle.equals(getString(R.string.clone_standard))) {
					addFragment(new CloneStandardListFragment());
				}
			}
		});
	}

	@Override
	protected void getData() {
		getStandardList(true, false);
	}

	@Override
	protected void onResult(FragmentResult result) {
		// Only 2512 is handled, the code CloneStandardListFragment posts when a row is picked for
		// cloning; all other codes are ignored.
		switch (result.code) {
			case 2512:
				mPresenter.getListByChange();
				break;
		}
	}

	@Override
	public void setTotal(int number) {
		setTotalCount(number);
	}

	@Override
	public void jumpDetail(Bundle data) {
		// Uses addFragment and leaves this list in place, unlike the clone page, which replaces
		// itself.
		addFragment(new StandardDetailFragment(), data);
	}
}
