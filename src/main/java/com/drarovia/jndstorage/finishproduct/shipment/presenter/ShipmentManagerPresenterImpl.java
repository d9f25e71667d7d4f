/*
 * Loads finished-goods shipment records page by page from the storage API and turns the
 * accumulated rows into an eight-column table for the view. getShipmentList fills the shared
 * request object mJoin and lets mLoadMoreHelper decide whether a page is due and which page number
 * to send. It then adds each response to the helper's list and redraws the whole table from that
 * list. Tapping a row's operation button records the row's position and id before opening the
 * handle or detail screen. getListByChange later uses that record to refetch only the page holding
 * the row and patch it in place, and posts a full-refresh event when it cannot.
 */
package com.drarovia.jndstorage.finishproduct.shipment.presenter;

import android.os.Bundle;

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
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.bean.FinishedDeliver;
import com.drarovia.api.storage.in.GetFinishedDeliverPageByStorageJoin;
import com.drarovia.api.storage.out.GetFinishedDeliverPageByStorageOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.shipment.contract.IShipmentManagerContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShipmentManagerPresenterImpl extends BasePresenterImpl<IShipmentManagerContract.View> implements IShipmentManagerContract.Presenter{

    /**
     * Position and id of the last row whose operation button was tapped. An index of -1 means no
     * row has been opened yet, which getListByChange treats as a reason for a full refresh.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;
    
    /**
     * Request parameters shared by both fetches: getListByChange reuses the status filter and
     * keyword from the last getShipmentList call and changes only the page number.
     */
    private GetFinishedDeliverPageByStorageJoin mJoin = new GetFinishedDeliverPageByStorageJoin();
    private LoadMoreHelper<FinishedDeliver> mLoadMoreHelper = new LoadMoreHelper<>();

    @Override
    public void getShipmentList(boolean isShowLoading, boolean isRefresh, int isWarehouseOut, final String mKeyword) {
        // When the helper reports that no page is due, nothing is requested and the loading
        // indicator is not shown.
        if (!mLoadMoreHelper.next(isRefresh)) {
            return;
        }
        if (isShowLoading) {
            getView().showLoading(true);
        }

        this.mJoin.setIsWarehouseOut(isWarehouseOut);
        this.mJoin.setKeyword(mKeyword);
        this.mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        addDisposable(JndStorageApi.getFinishedDeliverPageByStorage(this.mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowLoading) {
                    getView().showLoading(false);
                }

                ResponseData<GetFinishedDeliverPageByStorageOut> data = new ResponseData<>(response.body(), GetFinishedDeliverPageByStorageOut.class);
                // A first-page response drops earlier rows before anything else, so a refresh
                // replaces the list rather than appending to it, even when the response turns out
                // to be an error.
                if(mLoadMoreHelper.getPageNumber() == 1){
                    mLoadMoreHelper.getList().clear();
                }
                if(data.getCode() == 200 && data.getData() != null){
                    // A missing list marks the view as empty only on the first page; on later
                    // pages the rows and totals already shown are kept.
                    if(data.getData().getFinishedDelivers() == null){
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotal(0);
                        }
                        return;
                    }
                    // The server total is stored in the helper with the new rows, and
                    // getListByChange later compares it with a fresh total to detect added or
                    // removed records.
                    int total = data.getData().getTotal();
                    mLoadMoreHelper.addData(
                            data.getData().getFinishedDelivers(),
                            total, mKeyword);
                    getView().noMoreData(mLoadMoreHelper.isNoMore());
                    getView().setTotal(total);
                    handleTableData(mLoadMoreHelper.getList());
                } else {
                    // On an error code or an empty body, the current rows are redrawn and the
                    // count shown is the number of rows held locally, not a server total.
                    handleTableData(mLoadMoreHelper.getList());
                    getView().setTotal(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    private void handleTableData(List<FinishedDeliver> list) {
        // With no rows the table is not rebuilt, and the view only gets load status 3.
        if(list.size() == 0){
            getView().setLoadStatus(3);
            return;
        }
        // Each row is re-initialised and numbered from 1 in list order, so the serial column stays
        // continuous after an append or a replace; for example, the 21st row gets sort 21.
        for (int i = 0; i < list.size(); i++) {
            FinishedDeliver finishedDeliver = list.get(i);
            finishedDeliver.init();
            finishedDeliver.setSort(i+1);
        }
        final Column serialColumn = new Column<>("序号", "sort");
        final Column shipmentCodeColumn = new Column<>("发货单号", "code");
        final Column shipmentDateColumn = new Column<>("发货日期", "shipmentDateStr");
        final Column clientColumn = new Column<>("客户", "clientName");
        final Column linkmanColumn = new Column<>("联系人", "linkman");
        final Column linkmanPhoneColumn = new Column<>("联系人手机号", "linkmanphone");
        final Column statusColumn = new Column<>("状态", "statusStr");
        final Column operateColumn = new Column<>("操作", "operation");
        
        shipmentCodeColumn.setWidth(178);
        shipmentDateColumn.setWidth(135);
        clientColumn.setWidth(214);
        linkmanColumn.setWidth(156);
        linkmanPhoneColumn.setWidth(147);
        statusColumn.setWidth(113);

        // Button colour depends on the cell text: the exact literal "详   情", inner spaces
        // included, gets buttonBgColor, and any other value gets fillColor, both resolved through
        // the current skin.
        operateColumn.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 90.0F){

            @Override
            protected int getColor(String value, int position) {
                if("详   情".equals(value)){
                    return ContextCompat.getColor(ShipmentManagerPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                }else {
                    return ContextCompat.getColor(ShipmentManagerPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                }
            }
        });

        
        // The listener reads the list passed to this call, so position indexes the same rows the
        // table shows. The id and position are stored before navigating so that getListByChange
        // can find the row on return.
        operateColumn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle extras = new Bundle();
                extras.putLong("id", list.get(position).getId());
                targetIndex = position;
                targetId = list.get(position).getId();
                // Only the exact text "去处理" opens the handling screen; every other value opens the
                // detail screen.
                if("去处理".equals(value)){
                    getView().jumpOrderHandle(extras);
                }else {
                    getView().jumpOrderDetail(extras);
                }
            }
        });


        TableData<FinishedDeliver> table = new TableData<>("", list,
                serialColumn,
                shipmentCodeColumn,
                shipmentDateColumn,
                clientColumn,
                linkmanColumn,
                linkmanPhoneColumn,
                statusColumn,
                operateColumn
        );

        getView().showTable(table);
    }

    @Override
    public void getListByChange() {
        if(this.targetIndex == -1){
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // The page arithmetic assumes 20 rows per page. For example, targetIndex 45 gives page 45
        // / 20 + 1 = 3, and the offset inside that page computed below is 45 - 40 = 5.
        final int targetPageNumber = this.targetIndex / 20 + 1;
        this.mJoin.setPageNumber(targetPageNumber);
        addDisposable(JndStorageApi.getFinishedDeliverPageByStorage(this.mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                ResponseData<GetFinishedDeliverPageByStorageOut> data = new ResponseData<>(response.body(), GetFinishedDeliverPageByStorageOut.class);

                if(data.getCode() == 200 && data.getData() != null){
                    int total = data.getData().getTotal();
                    List<FinishedDeliver> finishedDelivers = data.getData().getFinishedDelivers();
                    // A changed total means rows were added or removed and positions may have
                    // shifted, so the whole list is reloaded instead.
                    if(total != mLoadMoreHelper.getTotal()){
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    }else {
                        int index = targetIndex - (targetPageNumber - 1) * 20;
                        // The row is patched only if that offset exists on the fetched page and
                        // still holds the same id. Otherwise the order has changed and a full
                        // refresh is requested.
                        if(finishedDelivers != null && finishedDelivers.size() > index && finishedDelivers.get(index).getId().compareTo(ShipmentManagerPresenterImpl.this.targetId) == 0){
                            FinishedDeliver finishedDeliver = finishedDelivers.get(index);
                            mLoadMoreHelper.replace(finishedDeliver, targetIndex);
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
