/*
 * Loads shipment records page by page from the sale API, merges them into a list held by a
 * load-more helper, and builds a table from it with fixed column widths, colored status text and a
 * button column. Clicking a row's button records its position and id, then sends the view to a
 * handling or detail screen depending on permission and check status. When that screen returns,
 * getListByChange fetches only the page holding the recorded row and swaps that row in place. It
 * posts a refresh event instead when nothing was opened, the total changed or the row id moved.
 */
package com.drarovia.jndsale.shipment.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.sale.ShipmentCheckStatus;
import com.drarovia.api.annotate.storage.SendOutCheckStatus;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.storage.bean.FinishedDeliver;
import com.drarovia.api.storage.in.GetFinishedDeliverPageBySellJoin;
import com.drarovia.api.storage.out.GetFinishedDeliverPageBySellOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.shipment.contract.IShipmentManagerContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShipmentManagerPresenterImpl extends BasePresenterImpl<IShipmentManagerContract.View> implements IShipmentManagerContract.Presenter {



    /**
     * Position in the accumulated list and id of the row whose button was last clicked; -1 means
     * no row has been opened, which getListByChange turns into a refresh event.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;

    /**
     * Request object shared by both fetches, so getListByChange reuses the keyword and statuses
     * set by the last getShipmentList call.
     */
    private GetFinishedDeliverPageBySellJoin mJoin = new GetFinishedDeliverPageBySellJoin();
    private LoadMoreHelper<FinishedDeliver> mLoadMoreHelper = new LoadMoreHelper<>();

    @Override
    public void getShipmentList(int checkStatus, int signStatus, final String keyword, final boolean isShowLoading, boolean isRefresh) {
        // The helper decides whether a page should be requested for this refresh or load-more;
        // when it refuses, no request is sent and the loading indicator is never shown.
        if (!mLoadMoreHelper.next(isRefresh)) {
            return;
        }
        if (isShowLoading) {
            getView().showLoading(true);
        }
        mJoin.setKeyword(keyword);
        mJoin.setCheckStatus(checkStatus);
        mJoin.setSignStatus(signStatus);
        // The page number is read after next(isRefresh), so it reflects the page the helper just
        // chose.
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());

        addDisposable(JndSaleApi.getFinishedDeliverPageBySell(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowLoading) {
                    getView().showLoading(false);
                }
                ResponseData<GetFinishedDeliverPageBySellOut> responseData = new ResponseData<>(response.body(), GetFinishedDeliverPageBySellOut.class);
                // Page 1 clears the accumulated rows before the response code is checked, so a
                // refresh replaces old data and a failed first page leaves an empty list.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    if (responseData.getData().getFinishedDelivers() != null) {
                        int total = responseData.getData().getTotal();
                        mLoadMoreHelper.addData(responseData.getData().getFinishedDelivers(), total, keyword);
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(total);
                        handleTableData(mLoadMoreHelper.getList());
                    } else {
                        // A null row list only changes the view on page 1; on later pages the
                        // table and totals already shown stay as they are.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotal(0);
                        }
                    }
                } else {
                    // On a non-200 code or null data, the table is redrawn from whatever is
                    // already accumulated and its size is reported as the total; after a failed
                    // first page that list is empty, so the empty status 3 is shown.
                    handleTableData(mLoadMoreHelper.getList());
                    getView().setTotal(mLoadMoreHelper.getList().size());
                }

            }
        }));


    }

    /**
     * Rebuilds every column and the whole table on each call; an empty list only sets status 3 and
     * shows no table.
     */
    private void handleTableData(final List<FinishedDeliver> list) {
        if (list.size() == 0) {
            getView().setLoadStatus(3);
            return;
        }

        // Sort numbers follow the current list positions and are reassigned on every rebuild, so
        // 45 rows get 1 through 45 even after a row is replaced.
        for (int i = 0; i < list.size(); i++) {
            FinishedDeliver finishedDeliver = list.get(i);
            finishedDeliver.initBySell();
            finishedDeliver.setSort(i + 1);
        }

        // 序号
        Column<String> column = new Column<>("序号", "sort");
        // 发货单号
        Column<String> code = new Column<>("发货单号", "code");
        // 发货日期
        Column<String> shipmentDateStr = new Column<>("发货日期", "shipmentDateStr");
        // 客户
        Column<String> user = new Column<>("客户", "clientName");
        // 联系人
        Column<String> linkman = new Column<>("联系人", "linkman");
        // 联系人手机号
        Column<String> linkmanphone = new Column<>("联系人手机号", "linkmanphone");

        // 状态
        Column<String> state = new Column<>("状态", "statusStr");
        // 操作
        Column<String> operation = new Column<>("操作", "operation");

        // 发货单号
        code.setWidth(178);
        // 发货日期
        shipmentDateStr.setWidth(135);
        //   客户
        user.setWidth(214);
        // 联系人
        linkman.setWidth(156);
        // 联系人手机号
        linkmanphone.setWidth(147);
        // 状态
        state.setWidth(122);

        // Status text is drawn in red only when it equals the name of the INVALID check status;
        // all other values use the normal text color.
        state.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object value, String text, int position) {
                if (ShipmentCheckStatus.INVALID.name.equals(text)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });

        // 操作
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
            @Override
            protected int getColor(String value, int position) {
                // Detail buttons always use the button background color; any other label is
                // colored by the same update permission that the click handler checks, so buttons
                // the user cannot act on look disabled.
                if ("详情".equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                } else {
                    if (SystemInfo.isAuthorization("/storage-server/finishedDeliver/upFinishedDeliverById")) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                    }
                }
            }
        });
        // The listener captures this list, so position indexes the rows that were drawn in this
        // rebuild.
        operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                // The position and id are stored before navigation, and also when permission is
                // denied, so getListByChange can find this row afterwards.
                targetIndex = position;
                targetId = list.get(position).getId();
                // A continue button with permission opens the handling screen only for rows whose
                // check status is UN_SIGN, otherwise the detail screen; without permission it
                // shows a message. Every other label opens the detail screen.
                if ("继续".equals(value)) {
                    if (SystemInfo.isAuthorization("/storage-server/finishedDeliver/upFinishedDeliverById")) {
                        if (list.get(position).getCheckStatus() == SendOutCheckStatus.UN_SIGN.status) {
                            getView().jumpOrderHandle(bundle);
                        } else {
                            getView().jumpOrderDetail(bundle);
                        }
                    } else {
                        getView().showMessage("暂无权限");
                    }
                } else {
                    getView().jumpOrderDetail(bundle);
                }
            }
        });
        // Columns are passed in display order after an empty title; the sort column keeps its
        // default width.
        TableData<FinishedDeliver> tableData = new TableData<>("", list, column, code, shipmentDateStr, user, linkman, linkmanphone, state, operation);
        getView().showTable(tableData);
    }

    @Override
    public void getListByChange() {
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // pages hold 20 rows each
        final int currentPageNum = targetIndex / 20 + 1;
        // Example: targetIndex 45 gives page 45 / 20 + 1 = 3. This overwrites the page number in
        // the shared request but not the helper's, and the next getShipmentList sets it again.
        mJoin.setPageNumber(currentPageNum);
        addDisposable(JndSaleApi.getFinishedDeliverPageBySell(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetFinishedDeliverPageBySellOut> responseData = new ResponseData<>(response.body(), GetFinishedDeliverPageBySellOut.class);
                // A non-200 code or null data does nothing, leaving the current table unchanged.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    int total = responseData.getData().getTotal();
                    List<FinishedDeliver> list = responseData.getData().getFinishedDelivers();
                    // A changed total means rows may have shifted between pages, so an in-place
                    // swap could hit the wrong row; a full refresh is requested instead.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        // Continuing the example, index 45 minus (3 - 1) * 20 gives offset 5
                        // within the fetched page.
                        int index = targetIndex - (currentPageNum - 1) * 20;
                        // The row at that offset must still carry the recorded id; a short page, a
                        // null list or a different id falls back to a refresh event.
                        if (list != null && list.size() > index && list.get(index).getId().compareTo(targetId) == 0) {
                            FinishedDeliver finishedDeliver = list.get(index);
                            // The fresh row replaces the old one at its global position, and the
                            // table is rebuilt so sort numbers and click handlers use the updated
                            // list.
                            mLoadMoreHelper.replace(finishedDeliver, targetIndex);
                            handleTableData(mLoadMoreHelper.getList());
                        } else {
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }
                }
            }
        }));
    }
}
