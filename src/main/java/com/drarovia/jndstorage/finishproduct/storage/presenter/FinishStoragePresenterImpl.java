/*
 * Loads a paged, filtered list of finished-product storage records and renders it as a table with
 * a detail button on each row. getStorageList fetches pages through a LoadMoreHelper, which holds
 * the accumulated rows, and handleTableData numbers those rows and rebuilds every column on each
 * response. A click on a row's button records its position and id. getListByChange later refetches
 * only the page that row sits on and swaps in the updated record, or posts a refresh event when
 * the row can no longer be matched. Both requests share one request object, so filters set by
 * getStorageList carry over into getListByChange.
 */
package com.drarovia.jndstorage.finishproduct.storage.presenter;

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
import com.drarovia.jndstorage.finishproduct.storage.contract.IFinishStorageContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FinishStoragePresenterImpl extends BasePresenterImpl<IFinishStorageContract.View> implements IFinishStorageContract.Presenter {

    /**
     * Last parsed list response; it is only read inside the callback that sets it.
     */
    private ResponseData<GetFinishedStoragePageOut> mData;
    /**
     * One request object is reused for every call. Filters and keyword stay from the latest
     * getStorageList, while each request overwrites the page number.
     */
    private GetFinishedStoragePageJoin mJoin = new GetFinishedStoragePageJoin();
    private LoadMoreHelper<FinishedStorage> mLoadMoreHelper = new LoadMoreHelper();
    /**
     * Position and id of the row whose detail was last opened. A value of -1 means none yet, which
     * makes getListByChange fall back to a full refresh.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;

    @Override
    public void getStorageList(boolean init, final boolean isShowLoading, boolean showCompleteBtn, final String mKeyword, AnnotateBean finishStatusBean, AnnotateBean reworkStatusBean,AnnotateBean expireBean) {

        // When the helper says no page is to be fetched, nothing is requested and the view is left
        // as it is.
        if (!mLoadMoreHelper.next(init)) {
            return;
        }
        mJoin.setFinishStatus(finishStatusBean.status);
        mJoin.setReworkStatus(reworkStatusBean.status);
        mJoin.setIsExpire(expireBean.status);
        // The page number is read from the helper after next(init) has run, so the caller never
        // sets it.
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        mJoin.setKeyword(mKeyword);

        if (isShowLoading) {
            getView().showLoading(true);
        }
        addDisposable(JndStorageApi.getFinishedStoragePage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is hidden only when this call showed it, so silent loads never toggle
                // the indicator.
                if(isShowLoading){
                    getView().showLoading(false);
                }
                mData = new ResponseData<>(response.body(), GetFinishedStoragePageOut.class);

                //刷新
                if (mLoadMoreHelper.getPageNumber() == 1){
                    // The list is cleared before the result is checked, so a failed first page
                    // leaves it empty. handleTableData below then turns that empty list into load
                    // status 3.
                    mLoadMoreHelper.getList().clear();
                }
                if (mData.getCode() == 200 && mData.getData() != null) {
                    if (mData.getData().getFinishedStorages() != null) {
                        int total=mData.getData().getTotal() ;
                        // The rows, the server total and the keyword all go to the helper, and
                        // isNoMore is read only after it has taken them.
                        mLoadMoreHelper.addData(mData.getData().getFinishedStorages(), total, mKeyword);
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(total);
                        handleTableData(mLoadMoreHelper.getList());
                    } else {
                        // A null record list on a later page changes nothing, so the rows already
                        // shown stay.
                        if (mLoadMoreHelper.getPageNumber() == 1){
                            //空数据页面
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotal(0);
                        }
                    }
                }else {
                    //处理表格
                    handleTableData(mLoadMoreHelper.getList());
                    // On a non-200 code or null data, the held rows are redrawn and the count
                    // shown is their number rather than a server total. For example, after two
                    // loaded pages of 20, a failed third page shows 40.
                    getView().setTotal(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    /**
     * The table is rebuilt from scratch on every call. An empty list sets load status 3 and
     * returns without calling showTable, so the previous table object is not replaced.
     */
    private void handleTableData(List<FinishedStorage> finishedStorages) {
        if(finishedStorages.size()==0){
            getView().setLoadStatus(3);
            return;
        }
        //处理序号
        for (int i = 0; i < finishedStorages.size(); i++) {
            FinishedStorage finishedStorage = finishedStorages.get(i);
            // Sort numbers are 1-based and rewritten each time, so after a replace they still
            // match row positions.
            finishedStorage.setSort(i + 1);
            // An empty or null brand name is written back into the record itself as "-", not only
            // into the cell.
            if (TextUtils.isEmpty(finishedStorage.getBrandName())) {
                finishedStorage.setBrandName("-");
            }
        }
        final List<FinishedStorage> list = finishedStorages;
        // Each Column takes a header and the name of the record field its cells read.
        Column sort = new Column<String>("序号", "sort");
        Column orderCode = new Column<String>("订单号", "orderCode");
        Column orderName = new Column<String>("订单名", "orderName");
        Column clientName = new Column<String>("客户名", "clientName");
        Column brandName = new Column<String>("品牌", "brandName");
        Column orderQuantity = new Column<String>("订单数量", "orderQuantity");
        Column checkPackQuantity = new Column<String>("待检验数量", "checkPackQuantity");
        Column allowPackQuantity = new Column<String>("可出货数量", "allowPackQuantity");
        Column totalAllowPackQuantity = new Column<String>("已出货数量", "totalallowPackQuantity");
        Column operation = new Column<String>("操作", "operation");
        // The sort and operation columns get no setWidth call here.
        orderCode.setWidth(134);
        orderName.setWidth(166);
        clientName.setWidth(157);
        brandName.setWidth(148);
        orderQuantity.setWidth(85);
        checkPackQuantity.setWidth(89);
        allowPackQuantity.setWidth(89);
        totalAllowPackQuantity.setWidth(85);

        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80) {
            @Override
            protected int getColor(String o, int position) {
                // Every row's button gets the same skin-resolved background color, whatever the
                // row holds.
                return ContextCompat.getColor(FinishStoragePresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String s, Object o, int position) {
                Bundle bundle = new Bundle();
                // position indexes the list passed to this call, so it follows the row order just
                // drawn.
                bundle.putLong("id", list.get(position).getId());
                //准备点击的id
                targetIndex = position;
                targetId =list.get(position).getId() ;
                getView().jumpStorageDetail(bundle);
            }
        });
        TableData<FinishedStorage> tableData = new TableData<>(
                "", list, sort, orderCode, orderName,clientName,brandName,orderQuantity,checkPackQuantity,allowPackQuantity,totalAllowPackQuantity,operation);
        getView().showTable(tableData);
    }

    @Override
    public void getListByChange() {
        // No row has been opened, so the whole table is reloaded through the refresh event.
        if(targetIndex==-1){
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Pages are taken as 20 rows each. For example, targetIndex 45 gives page index 2, page
        // number 3, and an in-page index of 45 - 40 = 5.
        final int http_pageIndex = (targetIndex / 20);
        final int pageNumber = http_pageIndex + 1;
        // The current filters and keyword in mJoin are kept; only the page changes.
        mJoin.setPageNumber(pageNumber);
        addDisposable(JndStorageApi.getFinishedStoragePage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetFinishedStoragePageOut> responseData = new ResponseData<>(response.body(), GetFinishedStoragePageOut.class);
                // A non-200 code or null data does nothing here, and the current table stays on
                // screen.
                if(responseData.getCode()==200&&responseData.getData()!=null){
                    int total=responseData.getData().getTotal();
                    List<FinishedStorage> finishedStorages = responseData.getData().getFinishedStorages();
                    // A changed total means rows were added or removed, so positions may have
                    // shifted and a full refresh is requested instead.
                    if(total!=mLoadMoreHelper.getTotal()){
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    int index=targetIndex-(pageNumber-1)*20;
                    // The id check rejects a different record that now sits at the same position.
                    if(finishedStorages!=null&&finishedStorages.size()>index&& finishedStorages.get(index).getId().compareTo(targetId)==0){
                        FinishedStorage finishedStorage=finishedStorages.get(index) ;
                        // Only the clicked row is swapped in the helper's list, and then the whole
                        // table is redrawn from that list.
                        mLoadMoreHelper.replace(finishedStorage,targetIndex);
                        handleTableData(mLoadMoreHelper.getList());
                    }else {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    }
                }
            }
        }));
    }
}
