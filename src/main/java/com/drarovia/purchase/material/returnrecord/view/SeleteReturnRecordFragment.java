/*
 * Lists order details to choose from when adding a return record, with a search bar, one status
 * tab row and a total count. The presenter loads with (false, false) at start and (false, true) on
 * refresh, and delivers rows through showTableData. The presenter calls jumpReturn with its bundle
 * to open the add-return form. A child result with code 794 reloads the list.
 */
package com.drarovia.purchase.material.returnrecord.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.returnrecord.contract.ISeleteReturnRecordContract;
import com.drarovia.purchase.material.returnrecord.presenter.SeleteReturnRecordPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

public class SeleteReturnRecordFragment extends BaseTableFragment
    implements ISeleteReturnRecordContract.View {

  private ISeleteReturnRecordContract.Presenter mPresenter;

  @Override
  protected void initTitleBar(TitleBarView titleBarView) {
    titleBarView.setTitle(getString(R.string.purchase_selete_rerurn_record_title));

    // 左侧标题栏监听
    titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
  }

  @Override
  protected void getData() {
    mPresenter.getAllNotAllFeedbacksPlantrawOrderDetail(false, false);
  }

  @Override
  public BasePresenter getPresenter() {
    return mPresenter;
  }

  @Override
  public void initPresenter() {
    mPresenter = new SeleteReturnRecordPresenterImpl();
  }

  @Override
  public void showTableData(TableData tableData) {
    showTable(tableData);
  }

  @Override
  protected void onTableRefresh() {
    mPresenter.getAllNotAllFeedbacksPlantrawOrderDetail(false, true);
  }

  @Override
  protected void onTableLoadMore() {

  }

  @Override
  protected void setup() {
    // Auto refresh is turned on here, inside setup, for this selection list.
    setAutoRefresh(true);
    addTotalCount();
    addSearchBar(
        getString(R.string.purchase_selete_rerurn_record_search_keyword),
        mPresenter.onSearch(),
        mPresenter.textChange());
    // A single tab row is built from purchase_return_arr, and the presenter handles its clicks.
    addTabView(
        mPresenter.onStatusClickListener(),
        null,
        new String[][]{
            getResources().getStringArray(R.array.purchase_return_arr)
        });
  }

  @Override
  protected void onResult(FragmentResult event) {
    // 刷新
    if(event.code == 794) {
      // Result code 794 reloads the list from the start by calling getData. Other codes are
      // ignored.
      getData();
    }
  }

  @Override
  public void setTotalCount(Integer totalCount) {
    super.setTotalCount(totalCount);
  }

  @Override
  public void jumpReturn(Bundle bundle) {
    addFragment(new AddReturnRecordFragment(), bundle);
  }
}
