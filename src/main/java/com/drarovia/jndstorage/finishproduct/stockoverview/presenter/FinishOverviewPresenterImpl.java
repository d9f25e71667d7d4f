/*
 * Loads paged finished-stock records from the storage API, collects them in a load-more helper and
 * rebuilds the whole table from that list after each response. getOverview copies the filters into
 * one shared request object, which getListByChange later reuses with only its page number changed.
 * Tapping a row's operation button records that row's index and id and asks the view to open the
 * detail screen. getListByChange then re-fetches just that row's page and patches the row in
 * place, or posts a table refresh event when the total or the row's identity no longer matches.
 */
package com.drarovia.jndstorage.finishproduct.stockoverview.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.annotate.AnnotateBean;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.bean.FinishedStorage;
import com.drarovia.api.storage.finish.in.GetFinishedStoragePageJoin;
import com.drarovia.api.storage.finish.out.GetFinishedStoragePageOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.stockoverview.contract.IFinishOverviewContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FinishOverviewPresenterImpl extends BasePresenterImpl<IFinishOverviewContract.View>
    implements IFinishOverviewContract.Presenter {

  /**
   * Index in the accumulated list of the last row whose button was tapped; -1 until a row is
   * opened, which makes getListByChange fall back to a full refresh.
   */
  private int targetIndex = -1;
  private Long targetId = -1L;

  /**
   * Shared request object: filters and keyword set here stay in place for getListByChange, which
   * only overwrites the page number.
   */
  private GetFinishedStoragePageJoin mJoin;
  private LoadMoreHelper<FinishedStorage> mLoadMoreHelper;
  private ResponseData<GetFinishedStoragePageOut> mData;

  public FinishOverviewPresenterImpl() {
    mJoin=new GetFinishedStoragePageJoin();
    mLoadMoreHelper=new LoadMoreHelper<>();
  }

  @Override
  public void getOverview(boolean isLoadMore, final boolean isShowLoading,final String keyword,
      AnnotateBean isFinished, AnnotateBean inStorageStatus,AnnotateBean isExpire) {
    // When the helper's next() rejects this request nothing is sent; otherwise its page number is
    // the one put on the request below.
    if(!mLoadMoreHelper.next(isLoadMore)){
      return;
    }
    mJoin.setFinishStatus(isFinished.status);
    mJoin.setReworkStatus(inStorageStatus.status);
    mJoin.setIsExpire(isExpire.status);
    mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
    mJoin.setKeyword(keyword);
    if(isShowLoading)getView().showLoading(true);
    addDisposable(JndStorageApi.getBrowseFinishedStoragePage(mJoin, new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        if(isShowLoading)getView().showLoading(false);
        mData =new ResponseData<>(response.body(),GetFinishedStoragePageOut.class);
        // On a first-page response the collected rows are dropped before the result code is
        // checked, so a failed first-page call leaves an empty list and the else branch shows the
        // empty state.
        if(mLoadMoreHelper.getPageNumber()==1)mLoadMoreHelper.getList().clear();
        if(mData.getCode()==200&&mData.getData()!=null){
          if(mData.getData().getFinishedStorages()!=null){
            int total = mData.getData().getTotal();
            mLoadMoreHelper.addData(mData.getData().getFinishedStorages(),total,keyword);
            getView().noMoreData(mLoadMoreHelper.isNoMore());
            getView().setTotal(total);
            handleTableData(mLoadMoreHelper.getList());
          }else {
            // A later page that comes back without records changes nothing, so rows already loaded
            // stay on screen.
            if(mLoadMoreHelper.getPageNumber()==1){
              getView().setLoadStatus(3);

              getView().noMoreData(true);
              getView().setTotal(0);
            }
          }
        }else {
          // On a non-200 code or missing data the kept rows are redrawn and the total shown
          // becomes their count rather than the server's total.
          handleTableData(mLoadMoreHelper.getList());
          getView().setTotal(mLoadMoreHelper.getList().size());
        }
      }
    }));

  }

  private void handleTableData(final List<FinishedStorage> list) {
    // An empty list only switches the view's load status and leaves the table as it was.
    if(list.size()==0){
      getView().setLoadStatus(3);
      return;
    }
    for (int i = 0;i<list.size();i++){
      FinishedStorage finishedStorage = list.get(i);
      // Sequence numbers are 1-based and recomputed over the full list on each redraw, so after
      // loading a second page of 20 the new rows continue at 21.
      finishedStorage.setSort(i+1);
      if (TextUtils.isEmpty(finishedStorage.getBrandName())){
        finishedStorage.setBrandName("-");
      }
    }
    Column<String> sort = new Column<>("序号", "sort");
    Column<String> orderCode = new Column<>("订单号", "orderCode");
    Column<String> orderName = new Column<>("订单名", "orderName");
    Column<String> clientName = new Column<>("客户名", "clientName");
    Column<String> brandName = new Column<>("品牌", "brandName");
    Column<String> orderQuantity = new Column<>("订单数量", "orderQuantity");
    Column<String> checkPackQuantity = new Column<>("待检验数量", "checkPackQuantity");
    Column<String> allowPackQuantity = new Column<>("可出货数量", "allowPackQuantity");
    Column<String> totalallowPackQuantity = new Column<>("已出货数量", "totalallowPackQuantity");
    Column<String> operation = new Column<>("操作", "operation");


    // The sequence and operation columns get no fixed width here.
    orderCode.setWidth(134);
    orderName.setWidth(166);
    clientName.setWidth(157);
    brandName.setWidth(148);
    orderQuantity.setWidth(85);
    checkPackQuantity.setWidth(89);
    allowPackQuantity.setWidth(89);
    totalallowPackQuantity.setWidth(85);
    operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80.0f) {
      @Override
      protected int getColor(String value, int position) {
        // The button colour is resolved through the current skin for every cell, so all buttons
        // share one colour whatever the value or position.
        return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
            .getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
      }
    });
    operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
      @Override
      public void onClick(Column column, String value, Object o, int position) {
        Bundle bundle=new Bundle();
        // The list is the one passed in, so position indexes the whole accumulated list; the same
        // index and id are kept for getListByChange.
        bundle.putLong("id",list.get(position).getId());
        targetIndex =position;
        targetId =list.get(position).getId();
        getView().jumpStorageDetail(bundle);
      }
    });

    TableData<FinishedStorage> tableData = new TableData<>("", list, sort, orderCode, orderName,clientName,
        brandName, orderQuantity, checkPackQuantity, allowPackQuantity,totalallowPackQuantity,
        operation);
    getView().showTable(tableData);
  }

  @Override
  public void getListByChange() {
    if(targetIndex ==-1){
      EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
      return;
    }
    // Page is derived from the absolute index with 20 rows per page, e.g. targetIndex 45 gives
    // 45/20+1 = page 3.
    final int targetPageNumber = targetIndex /20+1;
    mJoin.setPageNumber(targetPageNumber);
    addDisposable(JndStorageApi.getBrowseFinishedStoragePage(mJoin, new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        ResponseData<GetFinishedStoragePageOut> data =new ResponseData<>(response.body(),GetFinishedStoragePageOut.class);
        if(data.getCode()==200&&data.getData()!=null){
          int total = data.getData().getTotal();
          List<FinishedStorage> finishedStorages = data.getData().getFinishedStorages();
          // A changed total means rows may have shifted, so the view is told to reload instead of
          // patching a single row.
          if(total!= mLoadMoreHelper.getTotal()){//需要调用界面刷新
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
          }else {
            // Offset within the fetched page, e.g. 45 - (3-1)*20 = 5.
            int targetIndexByPage = targetIndex -(targetPageNumber-1)*20;
            // The row is patched only when the page is long enough and the row at that offset
            // still has the remembered id; any mismatch falls back to a full refresh.
            if(finishedStorages!=null&&finishedStorages.size()>targetIndexByPage
                &&finishedStorages.get(targetIndexByPage).getId().compareTo(targetId)==0) {
              FinishedStorage adjustment = finishedStorages.get(targetIndexByPage);
              // The fresh record replaces the old one at its absolute index, then the whole table
              // is rebuilt so numbering and click bindings match the list.
              mLoadMoreHelper.replace(adjustment, targetIndex);
              handleTableData(mLoadMoreHelper.getList());
            }else {
              EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            }
          }
        }
      }
    }));

  }
}
