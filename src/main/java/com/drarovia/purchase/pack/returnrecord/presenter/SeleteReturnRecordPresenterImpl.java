/*
 * Shows pack order details in a table filtered by keyword and put status, with an operation button
 * on each row that passes the row's id to the view's jumpReturn. The search and status callbacks
 * update the filter fields and call getAllNotAllFeedbacksPackOrderDetail. That method fetches the
 * whole result in one request, adds it to a LoadMoreHelper and passes the helper's list to
 * setTableData, which rebuilds and shows the table.
 */
package com.drarovia.purchase.pack.returnrecord.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.pack.GetAllNotAllFeedbacksPackOrderDetailOut;
import com.drarovia.api.purchase.out.pack.PackOrderDetail;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.returnrecord.contract.ISeleteReturnRecordContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class SeleteReturnRecordPresenterImpl extends BasePresenterImpl<ISeleteReturnRecordContract.View> implements ISeleteReturnRecordContract.Presenter {

    /**
     * These filters go with every request. mPutStatus starts at -1, the same value that status tab
     * 0 produces.
     */
    private String mKeyword = "";
    private int mPutStatus = -1;

    /**
     * Collects the returned rows. The request carries no page number, so each response is treated
     * as the full result.
     */
    private final LoadMoreHelper<PackOrderDetail> loadMoreHelper = new LoadMoreHelper<>();

    @Override
    public void getAllNotAllFeedbacksPackOrderDetail(Boolean loadMore, Boolean refreshStatus) {
        if (!loadMore && !refreshStatus) {
            getView().startProgress(false);// 开启加载框
        }
        if (loadMoreHelper.next(loadMore)) {
            addDisposable(JndPurchaseApi.getAllNotAllFeedbacksPackOrderDetail(mPutStatus, mKeyword, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().closeProgress();
                    ResponseData responseData = new ResponseData<>(response.body(), GetAllNotAllFeedbacksPackOrderDetailOut.class);
                    if (responseData.getCode() == 200) {
                        GetAllNotAllFeedbacksPackOrderDetailOut getAllNotAllFeedbacksPackOrderDetailOut = (GetAllNotAllFeedbacksPackOrderDetailOut) responseData.getData();
                        List<PackOrderDetail> packOrderDetailList = getAllNotAllFeedbacksPackOrderDetailOut.getPackOrderDetails();
                        // The list size is used as the total count. noMoreData is then set to true
                        // because there are no further pages to request.
                        if (packOrderDetailList != null && packOrderDetailList.size() > 0) {
                            getView().setTotalCount(packOrderDetailList.size());
                            loadMoreHelper.addData(packOrderDetailList, packOrderDetailList.size(), mKeyword);
                            setTableData(loadMoreHelper.getList());
                            getView().noMoreData(true);
                            getView().setLoadStatus(1);
                        } else {
                            // A null or empty list sets the count to 0. Load status 3 is set only
                            // on the first page.
                            getView().setTotalCount(0);
                            if (loadMoreHelper.getPageNumber() == 1) {
                                getView().setLoadStatus(3);
                            }
                        }
                    } else {
                        // A code other than 200 only stops the refresh and load-more indicators.
                        getView().finishLoadMoreAndRefresh();
                    }
                }
            }));
        }
    }

    @Override
    public SearchBarView.SearchClickListener onSearch() {
        return keyword -> {
            // Searching stores the keyword and reloads with the progress dialog.
            mKeyword = keyword;
            getAllNotAllFeedbacksPackOrderDetail(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange textChange() {
        return keyword -> {
            // Typing records the keyword without reloading.
            mKeyword = keyword;
        };
    }

    @Override
    public Action0<Integer> onStatusClickListener() {
        return integer -> {
            // Tab positions shift down by one: tab 0 gives -1 and tab 2 gives 1.
            mPutStatus = integer - 1;
            getAllNotAllFeedbacksPackOrderDetail(false, false);
        };
    }

    private void setTableData(List<PackOrderDetail> list) {

        // Each rebuild sets every row's operation label, numbers the rows from 1 and calls
        // initForSelectReturnRecord. There is no early return, so an empty list still produces an
        // empty table.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setOperation(getContext().getString(R.string.purchase_return_record));
            list.get(i).setSort(i + 1);
            list.get(i).initForSelectReturnRecord();
        }

        // Each column's second argument names the PackOrderDetail field it shows. Sort is the only
        // text column given no fixed width.
        Column<String> sort = new Column<>(getContext().getString(R.string.purchase_sort), "sort");
        Column<String> basicPackCode = new Column<>(getContext().getString(R.string.purchase_basic_pack_code), "basicPackCode");
        Column<String> basicPackName = new Column<>(getContext().getString(R.string.purchase_basic_pack_name), "basicPackName");
        Column<String> specification = new Column<>(getContext().getString(R.string.purchase_specification), "specification");
        Column<String> purchaseQuantityStr = new Column<>(getContext().getString(R.string.purchase_get_quantity), "purchaseQuantityStr");
        Column<String> orderCode = new Column<>(getContext().getString(R.string.purchase_order_no), "orderCode");
        Column<String> createDateStr = new Column<>(getContext().getString(R.string.purchase_order_date), "createDateStr");
        Column<String> supplierName = new Column<>(getContext().getString(R.string.purchase_supplier_name), "supplierName");
        Column<String> putStatusStr = new Column<>(getContext().getString(R.string.purchase_rerurn_record_status), "putStatusStr");

        basicPackCode.setWidth(123);
        basicPackName.setWidth(152);
        specification.setWidth(148);
        purchaseQuantityStr.setWidth(106);
        orderCode.setWidth(116);
        createDateStr.setWidth(85);
        supplierName.setWidth(165);
        putStatusStr.setWidth(58);

        // Every operation button is drawn yellow, whatever the row holds.
        Column<String> operation = new Column<>(getContext().getString(R.string.purchase_rerurn_record_operation), "operation", new ButtonColorDrawFormat(5, 80, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String value, int row) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
            }
        });

        // Clicking passes that row's id to jumpReturn; unlike the manage screen, no row is cached
        // for a later update.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            getView().jumpReturn(bundle);
        });

        // The columns appear on screen in the order they are listed here.
        TableData<PackOrderDetail> tableData = new TableData<>("", list, sort, basicPackCode, basicPackName, specification, purchaseQuantityStr, orderCode, createDateStr, supplierName, putStatusStr, operation);

        getView().showTableData(tableData);
    }
}
