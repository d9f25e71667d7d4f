/*
 * Lists raw-material storages in a paged table with a total count, a search bar and two tab column
 * sets. The base table's refresh and load-more hooks forward to the presenter, and the search and
 * tab listeners also come from it. showPlantrawStorageTable and setTotalCount are the View methods
 * that display the results. Opening a row goes to PlantrawStorageDetailFragment.
 */
package com.drarovia.jndstorage.plantraw.storage.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.storage.contract.IPlantrawStorageManageContract;
import com.drarovia.jndstorage.plantraw.storage.presenter.PlantrawStorageManagePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

public class PlantrawStorageManageFragment extends BaseTableFragment implements IPlantrawStorageManageContract.View {
	private IPlantrawStorageManageContract.Presenter mPresenter;

	@Override
	protected void onTableRefresh() {
		mPresenter.onTableRefresh();
	}

	@Override
	protected void onTableLoadMore() {
		mPresenter.onTableLoadMore();
	}

	@Override
	protected void setup() {
		// The listeners are read from mPresenter here, so initPresenter must have run before
		// setup.
		addTotalCount();
		addSearchBar(getString(R.string.storage_plantraw_storage_manage_search_hint),
				mPresenter.searchClick(), mPresenter.getTextChange());
		// The first array gives the tab labels and the second gives the per-tab table setup; the
		// presenter supplies the initial position.
		addTabView(mPresenter.onTabSelectPosition(), new String[][]{
				getResources().getStringArray(R.array.storage_plantraw_storage_manage_table_one),
				getResources().getStringArray(R.array.storage_plantraw_storage_manage_table_two)
		});
		setOnTabClickListener(mPresenter.onTabClickListener());
	}

	@Override
	public BasePresenter getPresenter() {
		return mPresenter;
	}

	@Override
	public void initPresenter() {
		mPresenter = new PlantrawStorageManagePresenterImpl();
	}

	@Override
	protected void initTitleBar(TitleBarView titleBarView) {
		titleBarView.setTitle(getString(R.string.storage_plantraw_storage_manage));
		titleBarView.setLeftImageResource(R.drawable.icon_menu);
		titleBarView.setOnLeftClickListener(this::openMenu);
	}

	@Override
	protected void getData() {
		mPresenter.getPlantrawStoragePage(true, false);
	}

	@Override
	protected void onResult(FragmentResult result) {
		// Reloads the list only for result code 1525; every other result is ignored.
		if (result.code== 1525){
			mPresenter.getPlantrawStoragePage();
		}
	}

	@Override
	public void setTotalCount(int totalCount) {
		super.setTotalCount(totalCount);
	}

	@Override
	public void showPlantrawStorageTable(TableData data) {
		showTable(data);
	}

	@Override
	public void jumpPlantrawStorageDetailFragment(Bundle bundle) {
		addFragment(new PlantrawStorageDetailFragment(), bundle);
	}

}
