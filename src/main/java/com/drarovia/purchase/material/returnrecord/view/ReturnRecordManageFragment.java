/*
 * Lists return records in a paged table with a total count, a keyword search bar, two tab filters
 * and a dispose-status chooser. The presenter supplies every filter listener and returns rows
 * through showTableData. The right title-bar buttons are built only when the presenter calls
 * setAutoCheckVisible. A child result with code 793 makes the presenter reload the list. Selecting
 * a row leads to jumpDetail, which opens the detail fragment.
 */
package com.drarovia.purchase.material.returnrecord.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.returnrecord.contract.IReturnRecordManageContract;
import com.drarovia.purchase.material.returnrecord.presenter.ReturnRecordManagePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReturnRecordManageFragment extends BaseTableFragment
    implements IReturnRecordManageContract.View {

  private IReturnRecordManageContract.Presenter mPresenter;

  @Override
  protected void initTitleBar(TitleBarView titleBarView) {
    titleBarView.setTitle(getString(R.string.purchase_rerurn_record_manage_title));

    // 左侧标题栏监听
    titleBarView.setOnLeftClickListener(this::openMenu);

    // Buttons are matched by text. After either target fragment is pushed, the presenter is reset.
    titleBarView.setOnRightClickListener((text, position) -> {
      // 自动检验
      if (text.equals(getString(R.string.purchase_auto_check))) {
        // 跳转
        addFragment(new AutoCheckFragment());
        mPresenter.reset();
      }

      // 添加退货记录
      if (text.equals(getString(R.string.purchase_rerurn_record_add))) {
        addFragment(new SeleteReturnRecordFragment());
        mPresenter.reset();
      }
    });

    // The left icon becomes a menu icon, and the left click opens the menu instead of closing the
    // fragment.
    titleBarView.setLeftImageResource(R.drawable.icon_menu);
  }

  @Override
  protected void getData() {
    // The first load passes (false, false), refresh passes (false, true) and load more passes
    // (true, false).
    mPresenter.getPlantrawPutInfoPage(false, false);
  }

  @Override
  public BasePresenter getPresenter() {
    return mPresenter;
  }

  @Override
  public void initPresenter() {
    mPresenter = new ReturnRecordManagePresenterImpl();
  }

  @Override
  public void showTableData(TableData tableData) {
    showTable(tableData);
  }

  @Override
  protected void onTableRefresh() {
    mPresenter.getPlantrawPutInfoPage(false, true);
  }

  @Override
  protected void onTableLoadMore() {
    mPresenter.getPlantrawPutInfoPage(true, false);
  }

  @Override
  protected void setup() {
    addTotalCount();
    addSearchBar(
        getString(R.string.purchase_rerurn_record_search_keyword),
        mPresenter.onSearch(),
        mPresenter.textChange());
    // Each tab view shows one row of labels from a string array, and its clicks go to a listener
    // provided by the presenter.
    addTabView(
        mPresenter.onCoaClickListener(),
        null,
        new String[][]{
            getResources().getStringArray(R.array.purchase_coa_status_arr)
        });
    addTabView(
        mPresenter.onCheckStatusClickListener(),
        null,
        new String[][]{
            getResources().getStringArray(R.array.purchase_check_status_arr_a)
        });

    initChooseTextView();
  }

  @Override
  protected void onResult(FragmentResult event) {
    // 刷新
    if(event.code == 793) {
      // Instead of calling getData, this code lets the presenter decide how to reload after a
      // child screen returns code 793.
      mPresenter.getListByChange();
    }
  }

  @Override
  public void setTotalCount(Integer totalCount) {
    super.setTotalCount(totalCount);
  }

  @Override
  public void jumpDetail(Bundle bundle) {
    addFragment(new ReturnRecordDetailFragment(), bundle);
  }

  /**
   * 初始化筛选框（处理状态）
   */
  private void initChooseTextView(){
    SingleChooseView singleChooseView =
        addChooseTextView(
            getString(R.string.purchase_rerurn_record_dispose_status),
            getString(R.string.purchase_rerurn_record_total));

    // Each option's index in purchase_dispose_status_arr becomes its ChooseBaseBean value, so the
    // presenter's listener receives positions in array order.
    List<String> list = new ArrayList<>();
    Collections
        .addAll(list, getResources().getStringArray(R.array.purchase_dispose_status_arr));

    List<ChooseBaseBean> baseBeanList = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      baseBeanList.add(new ChooseBaseBean(list.get(i), i));
    }

    singleChooseView
        .setData(baseBeanList, mPresenter.onChooseViewListener());
  }

  @Override
  public void setAutoCheckVisible(Boolean autoCheckVisible) {
    // The button set is rebuilt and replaced on every call. Auto check needs both the presenter's
    // flag and permission, while adding a record needs permission only. A null flag would fail on
    // unboxing.
    List<TitleBarRightView> rightList = new ArrayList<>();
    if (autoCheckVisible
        && SystemInfo.isAuthorization("/purchase-server/plantrawCheckReport/addPlantrawCheckReports")) {
      TitleBarRightView autoCheck = TitleBarRightView.getBlueButton(getContext(),
          getString(R.string.purchase_auto_check));
      rightList.add(autoCheck);
    }

    if (SystemInfo.isAuthorization("/purchase-server/plantrawPutInfo/addPlantrawPutInfo")) {
      TitleBarRightView recordAdd = TitleBarRightView.getBlueButton(getContext(),
          getString(R.string.purchase_rerurn_record_add));
      rightList.add(recordAdd);
    }

    getTitleBarView().setRightButton(rightList.toArray(
        new TitleBarRightView[rightList.size()]));
  }
}
