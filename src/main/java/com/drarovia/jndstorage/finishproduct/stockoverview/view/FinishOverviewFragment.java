/*
 * Shows the finished-goods stock table with a search bar, a total counter and two rows of filter
 * tabs, and sends every reload through the presenter with the current keyword and filter state.
 * Each tab click or search click resets to the first page with a loading indicator, while
 * pull-to-refresh and load-more skip the indicator. Opening a row adds the detail fragment; when
 * that fragment returns code 2512, the presenter refreshes only the changed row.
 */
package com.drarovia.jndstorage.finishproduct.stockoverview.view;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.AnnotateBean;
import com.drarovia.api.annotate.storage.FinishOverDateStatus;
import com.drarovia.api.annotate.storage.FinishReworkStatus;
import com.drarovia.api.annotate.storage.FinishSendOutStatus;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.stockoverview.contract.IFinishOverviewContract;
import com.drarovia.jndstorage.finishproduct.stockoverview.presenter.FinishOverviewPresenterImpl;
import com.drarovia.jndstorage.finishproduct.storage.view.FinishStorageDetailFragment;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

public class FinishOverviewFragment extends BaseTableFragment implements IFinishOverviewContract.View {

  private IFinishOverviewContract.Presenter mPresenter;

  /**
   * Starting filters, which match the first tab of each group, are sent on the first load before
   * any tab is clicked.
   */
  private String mKeyword="";
  private AnnotateBean mSendOutStatus=FinishSendOutStatus.FINISHED;
  private AnnotateBean mReworkStatus= FinishReworkStatus.ALL;
  private AnnotateBean mOverDateStatus= FinishOverDateStatus.NOT_OVER_DATE;

  @Override
  protected void onTableRefresh() {
    getOverview(false,false);
  }

  @Override
  protected void onTableLoadMore() {
    getOverview(true,false);
  }

  @Override
  protected void setup() {
    addTotalCount();
    initSerachBar();
    initTab();
  }

  private void initTab() {
    // The first tab row switches to its first tab in this callback, keeping the shown tab in line
    // with the FINISHED default.
    addTabView(new Action1<SegmentTabLayout, Integer>() {
      @Override
      public void call(SegmentTabLayout tabLayout, Integer i) {
        tabLayout.setCurrentTab(0);
      }
    },new String[][]{{"有出货数","无出货数"}});
    addTabView(new String[]{"全部","正常","返工中"},new String[]{"未过期","已过期"});
    // The clicked tab's label is matched against each status bean's name, and only the matching
    // field changes; the list is reloaded from page one even if no label matched.
    setOnTabClickListener((position, subPosition, tabName) -> {
      if(tabName.equals(FinishSendOutStatus.FINISHED.name)){
        mSendOutStatus =FinishSendOutStatus.FINISHED;
      }else if(tabName.equals(FinishSendOutStatus.NOT_FINISHED.name)){
        mSendOutStatus=FinishSendOutStatus.NOT_FINISHED;
      }else if(tabName.equals(FinishReworkStatus.ALL.name)){
        mReworkStatus=FinishReworkStatus.ALL;
      }else if(tabName.equals(FinishReworkStatus.NORMAL.name)){
        mReworkStatus=FinishReworkStatus.NORMAL;
      }else if(tabName.equals(FinishReworkStatus.REWORKING.name)){
        mReworkStatus=FinishReworkStatus.REWORKING;
      }else if(tabName.equals(FinishOverDateStatus.NOT_OVER_DATE.name)){
        mOverDateStatus=FinishOverDateStatus.NOT_OVER_DATE;
      }else if(tabName.equals(FinishOverDateStatus.OVER_DATE.name)){
        mOverDateStatus=FinishOverDateStatus.OVER_DATE;
      }
      getOverview(false,true);
    });
  }

  private void initSerachBar() {
    addSearchBar(
        "订单号/订单名/客户名/品牌",
        new SearchBarView.SearchClickListener() {
          @Override
          public void onSearchClickListener(String keyword) {
            mKeyword=keyword;
            getOverview(false,true);
          }
        },
        new SearchBarView.TextChange() {
          @Override
          public void onTextChange(String keyword) {
            // Typing only stores the keyword; the next reload of any kind, including
            // pull-to-refresh, sends it.
            mKeyword=keyword;
          }
        });
  }

  /**
   * Every reload goes through here, so the presenter always gets the fields' current values.
   */
  private void getOverview(boolean isLoadMore, boolean isShowLoading) {
    mPresenter.getOverview(isLoadMore,isShowLoading,mKeyword,mSendOutStatus,mReworkStatus,mOverDateStatus);
  }

  @Override
  public BasePresenter getPresenter() {
    return mPresenter;
  }

  @Override
  public void initPresenter() {
    mPresenter=new FinishOverviewPresenterImpl();
  }

  @Override
  protected void initTitleBar(TitleBarView titleBar) {
    titleBar.setTitle("成品库存一览");
    titleBar.setLeftImageResource(R.drawable.icon_menu);
    titleBar.setOnLeftClickListener(() -> onLeftClick());
  }

  private void onLeftClick() {
    openMenu();
  }

  @Override
  protected void getData() {
    getOverview(false,true);
  }

  @Override
  protected void onResult(FragmentResult fragmentResult) {
    int code = fragmentResult.code;
    // Only a result with code 2512 starts the single-row re-fetch; other results are ignored.
    if(code== 2512){
      mPresenter.getListByChange();
    }
  }

  @Override
  public void setTotal(int total) {
    setTotalCount(total);
  }

  @Override
  public void jumpStorageDetail(Bundle bundle) {
    addFragment(new FinishStorageDetailFragment(),bundle);
  }

}
