/*
 * Drives the finished-product inbound list: getStorageList pages through records with
 * LoadMoreHelper and a reused query object, and rebuilds the whole table after each response.
 * handleTableData numbers the rows, defines the columns, and adds an operation column whose button
 * colour and click action depend on the button text and the user's permission. A click records the
 * row's index and id. getListByChange later uses them to refetch only the page that holds that row
 * and replace it in place. When it cannot confirm the row is still at the same index, it posts a
 * refresh event so the whole list reloads.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.presenter;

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
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.AnnotateBean;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.bean.FinishedPutStorage;
import com.drarovia.api.storage.finish.in.GetFinishedPutStoragePageJoin;
import com.drarovia.api.storage.finish.out.GetFinishedPutStoragePageOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.inputstorage.contract.IFinishInputStorageContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 成品入库页面用的Presenter
 */

public class FinishInputStoragePresenterImpl extends BasePresenterImpl<IFinishInputStorageContract.View> implements IFinishInputStorageContract.Presenter {
    /**
     * -1 means no row has been clicked yet; together with targetId it is set only by the operation
     * column's click handler.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;

    /**
     * The same query object is reused, so getListByChange repeats the status and keyword from the
     * last getStorageList call.
     */
    private GetFinishedPutStoragePageJoin mJoin;
    private LoadMoreHelper<FinishedPutStorage> mLoadMoreHelper;

    public FinishInputStoragePresenterImpl() {
        mJoin = new GetFinishedPutStoragePageJoin();
        mLoadMoreHelper = new LoadMoreHelper<>();
    }

    @Override
    public void getStorageList(boolean isLoadMore, boolean isShowLoading, boolean showResult, String keyword, AnnotateBean annotate) {
        // If the helper refuses the next page, nothing is requested and the view is left as it is.
        if (!mLoadMoreHelper.next(isLoadMore)) {
            return;
        }
        mJoin.setCheckStatus(annotate.status);
        mJoin.setKeyword(keyword);
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        if (isShowLoading) {
            getView().showLoading(true);
        }
        addDisposable(JndStorageApi.getFinishedPutStoragePage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowLoading) {
                    getView().showLoading(false);
                }
                ResponseData<GetFinishedPutStoragePageOut> data = new ResponseData<>(response.body(), GetFinishedPutStoragePageOut.class);
                // A first-page response clears the accumulated list before anything is checked, so
                // a refresh replaces rows rather than appending to them.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (data.getCode() == 200 && data.getData() != null) {
                    if (data.getData().getFinishedPutStorages() != null) {
                        int total = data.getData().getTotal();
                        mLoadMoreHelper.addData(data.getData().getFinishedPutStorages(), total, keyword);
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(total);
                        handleTableData(mLoadMoreHelper.getList());
                    } else {
                        // A null record list on page 1 shows load status 3 and total 0; the
                        // cleared list is not redrawn here.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotal(0);
                        }
                    }
                } else {
                    // On a non-200 code or null data the table is redrawn from whatever the helper
                    // still holds; after a page-1 clear that list is empty, so handleTableData
                    // only sets status 3 and the total becomes 0.
                    handleTableData(mLoadMoreHelper.getList());
                    getView().setTotal(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    /**
     * 处理表格所需要的数据
     */
    private void handleTableData(List<FinishedPutStorage> dataList) {
        // An empty list only sets load status 3 and leaves the previously shown table data
        // untouched.
        if (dataList.size() == 0) {
            getView().setLoadStatus(3);
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            FinishedPutStorage data = dataList.get(i);
            data.initByStorage();
            // Numbering runs over the whole accumulated list, so rows keep counting across loaded
            // pages; with 20 rows per page, the first row of page 2 gets 21.
            data.setSort(i + 1);
        }

        Column<String> sort = new Column<>("序号", "sort");
        Column<String> code = new Column<>("入库单号", "code");
        Column<String> orderCode = new Column<>("订单号", "orderCode");
        Column<String> orderName = new Column<>("订单名", "orderName");
        Column<String> clientName = new Column<>("客户名", "clientName");
        Column<String> packQuantity = new Column<>("入库数量", "packQuantity");
        Column<String> boxQuantity = new Column<>("入库箱数", "boxQuantity");
        Column<String> checkStatusStr = new Column<>("状态", "statusStr");
        Column<String> organizationName = new Column<>("产线", "organizationName");
        Column<String> operation = new Column<>("操作", "operation");
        // Sort and operation get no width here and keep the table defaults.
        code.setWidth(121);
        orderCode.setWidth(143);
        orderName.setWidth(166);
        clientName.setWidth(142);
        packQuantity.setWidth(140);
        boxQuantity.setWidth(98);
        checkStatusStr.setWidth(64);
        organizationName.setWidth(91);


        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 71.0F) {
            @Override
            protected int getColor(String value, int position) {
                int colorId;
                // The label must match exactly, spaces included. "Detail" buttons always use the
                // normal button colour; any other label uses the fill colour if the user holds the
                // dispose permission, otherwise the disabled colour. Each colour is resolved
                // through the skin mapping.
                if ("详   情".equals(value)) {
                    colorId = R.color.buttonBgColor;
                    return ContextCompat.getColor(FinishInputStoragePresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), colorId));
                }
                if (SystemInfo.isAuthorization("/storage-server/finishedPutStorage/disposeFinishedPutStorageTask")) {
                    colorId = R.color.fillColor;
                    return ContextCompat.getColor(FinishInputStoragePresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), colorId));
                }
                colorId = R.color.buttonDisableColor;
                return ContextCompat.getColor(FinishInputStoragePresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), colorId));
            }
        });

        operation.setOnColumnItemClickListener(new OnColumnItemClickListener<Object>() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                // position indexes the full accumulated list, which is the same index
                // getListByChange later passes to the helper's replace.
                bundle.putLong("id", dataList.get(position).getId());
                targetIndex = position;
                targetId = dataList.get(position).getId();
                // Only the "去接收" label opens the update screen, and only with the dispose
                // permission; every other label opens the detail screen.
                if ("去接收".equals(value)) {
                    if (SystemInfo.isAuthorization("/storage-server/finishedPutStorage/disposeFinishedPutStorageTask")) {
                        getView().jumpStorageUpdate(bundle);
                    } else {
                        getView().showMessage("暂无权限");
                    }
                } else {
                    getView().jumpStorageDetail(bundle);
                }
            }
        });

        TableData<FinishedPutStorage> tableData = new TableData<>("", dataList,
                sort, code, orderCode, orderName, clientName, packQuantity, boxQuantity, checkStatusStr, organizationName, operation);
        getView().showTable(tableData);
    }

    @Override
    public void getListByChange() {
        if (targetIndex == -1) {
            // With no clicked row, there is nothing to patch, so the whole list is reloaded
            // through the event.
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
        } else {
            // This arithmetic assumes 20 rows per page: a targetIndex of 45 gives page 45/20+1 = 3
            // and an offset of 45-40 = 5 within it. getStorageList sets the page number again on
            // its next call, so overwriting it here does not affect later paging.
            int targetPageNumber = (targetIndex / 20) + 1;
            mJoin.setPageNumber(targetPageNumber);
            addDisposable(JndStorageApi.getFinishedPutStoragePage(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    ResponseData<GetFinishedPutStoragePageOut> data = new ResponseData<>(response.body(), GetFinishedPutStoragePageOut.class);
                    // A non-200 code or null data does nothing, so neither a patch nor a refresh
                    // happens.
                    if (data.getCode() == 200 && data.getData() != null) {
                        int total = data.getData().getTotal();
                        List<FinishedPutStorage> finishedPutStorages = data.getData().getFinishedPutStorages();
                        // An unchanged total, plus the id check below, is taken as proof that the
                        // clicked row still sits at the same index; any mismatch falls back to a
                        // full reload.
                        if (total == mLoadMoreHelper.getTotal()) {
                            int position = targetIndex - (targetPageNumber - 1) * 20;
                            if (finishedPutStorages != null && finishedPutStorages.size() > position && finishedPutStorages.get(position).getId().compareTo(targetId) == 0) {
                                FinishedPutStorage finishedPutStorage = finishedPutStorages.get(position);
                                // The helper's copy of the row is replaced and the entire table is
                                // rebuilt, which also renumbers the rows and refreshes the button
                                // states.
                                mLoadMoreHelper.replace(finishedPutStorage, targetIndex);
                                handleTableData(mLoadMoreHelper.getList());
                            } else {
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                            }
                        } else {
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }
                }
            }));
        }
    }
}
