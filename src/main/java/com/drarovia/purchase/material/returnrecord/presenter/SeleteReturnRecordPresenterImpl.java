/*
 * Lists order details for the return-record selection, filtered by put status and keyword, and
 * shows them in a table whose operation button opens the return view for the chosen row. The
 * search, text and status callbacks store their criteria and call
 * getAllNotAllFeedbacksPlantrawOrderDetail. That method adds the response to loadMoreHelper and
 * draws it through setTableData. No page number is sent, so each response is treated as the full
 * list and load-more is switched off.
 */
package com.drarovia.purchase.material.returnrecord.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.GetAllNotAllFeedbacksPlantrawOrderDetailOut;
import com.drarovia.api.purchase.out.PlantrawOrderDetail;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.returnrecord.contract.ISeleteReturnRecordContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class SeleteReturnRecordPresenterImpl extends BasePresenterImpl<ISeleteReturnRecordContract.View> implements ISeleteReturnRecordContract.Presenter {

    /**
     * 关键字
     */
    private String mKeyword = "";

    /**
     * 状态
     */
    private int mPutStatus = -1;

    /**
     * 加载更多助手
     */
    private final LoadMoreHelper<PlantrawOrderDetail> loadMoreHelper = new LoadMoreHelper<>();


    @Override
    public void getAllNotAllFeedbacksPlantrawOrderDetail(Boolean isRefresh, Boolean isLoad) {

        // The progress indicator is shown only when both flags are false, which is how the search
        // and status callbacks call this method.
        if (!isRefresh && !isLoad)
            getView().startProgress(false);
        // The request is sent only when loadMoreHelper.next(isRefresh) returns true.
        if (loadMoreHelper.next(isRefresh)) {
            addDisposable(JndPurchaseApi.getAllNotAllFeedbacksPlantrawOrderDetail(mPutStatus, mKeyword, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().closeProgress();
                    ResponseData<GetAllNotAllFeedbacksPlantrawOrderDetailOut> responseData = new ResponseData<>(response.body(), GetAllNotAllFeedbacksPlantrawOrderDetailOut.class);
                    // Only the code is checked, so a 200 response must carry a non-null payload
                    // for getData() to be dereferenced.
                    if (responseData.getCode() == 200) {
                        List<PlantrawOrderDetail> data = responseData.getData().getPlantrawOrderDetails();
                        if (data != null) {
                            // The total is the size of the returned list, and noMoreData(true) is
                            // sent after every batch of rows because the request has no page
                            // parameter.
                            getView().setTotalCount(data.size());
                            loadMoreHelper.addData(data, data.size(), mKeyword);
                            setTableData(loadMoreHelper.getList());
                            getView().noMoreData(true);
                            getView().setLoadStatus(1);
                        } else {
                            // A null list shows a total of 0, and sets load status 3 only when the
                            // helper is on page 1.
                            getView().setTotalCount(0);
                            if (loadMoreHelper.getPageNumber() == 1) {
                                getView().setLoadStatus(3);
                            }
                        }
                    } else {
                        // A non-200 code only calls finishLoadMoreAndRefresh and leaves the table
                        // as it was.
                        getView().finishLoadMoreAndRefresh();
                    }
                }
            }));
        }
    }

    @Override
    public SearchBarView.SearchClickListener onSearch() {
        return keyword -> {
            // Submitting a search stores the keyword and reloads with the progress indicator
            // shown.
            mKeyword = keyword;
            getAllNotAllFeedbacksPlantrawOrderDetail(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange textChange() {
        // Typing only stores the keyword; the list reloads at the next search or status change.
        return keyword -> mKeyword = keyword;
    }

    @Override
    public Action0<Integer> onStatusClickListener() {
        return position -> {
            // The put status is the position minus one, so position 0 gives -1 and position 2
            // gives 1.
            mPutStatus = position - 1;
            getAllNotAllFeedbacksPlantrawOrderDetail(false, false);
        };
    }


    private void setTableData(List<PlantrawOrderDetail> data) {
        for (int i = 0; i < data.size(); i++) {
            // Every row gets the return-record text as its operation label, a sort number starting
            // at 1, and its own preparation step before the columns bind to fields by name.
            data.get(i).setOperation(getContext().getString(R.string.purchase_return_record));
            data.get(i).setSort(i + 1);
            data.get(i).initForSelectReturnRecord();
        }
        Column<Integer> columnSort = new Column<>(getContext().getString(R.string.purchase_sort), "sort");
        Column<String> columnPlantrawCode = new Column<>(getContext().getString(R.string.purchase_factory_raw_material_number), "plantrawCode");
        Column<String> columnPlantrawName = new Column<>(getContext().getString(R.string.purchase_trade_name), "plantrawName");
        Column<String> columnPurchaseWeight = new Column<>(getContext().getString(R.string.purchase_order_weight), "purchaseWeightStr");
        Column<String> columnOrderCode = new Column<>(getContext().getString(R.string.purchase_order_no), "orderCode");
        Column<String> columnCreateDate = new Column<>(getContext().getString(R.string.purchase_order_date), "createDateStr");
        Column<String> columnSupplierName = new Column<>(getContext().getString(R.string.purchase_supplier_name), "supplierName");
        Column<String> columnStatus = new Column<>(getContext().getString(R.string.purchase_rerurn_record_status), "putStatusStr");

        columnPlantrawCode.setWidth(121);
        columnPlantrawName.setWidth(234);
        columnPurchaseWeight.setWidth(91);
        columnOrderCode.setWidth(121);
        columnCreateDate.setWidth(88);
        columnSupplierName.setWidth(240);
        columnStatus.setWidth(71);

        Column<String> columnOperation = new Column<>(getContext().getString(R.string.purchase_rerurn_record_operation), "operation", new ButtonColorDrawFormat(5, 70.0f, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {

            @Override
            protected int getColor(String value, int pos) {
                // Every button is drawn in baseYellow whatever its value and position.
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
            }
        });
        // A click passes the row id to the return view under the key "id"; unlike the manage list,
        // no row is remembered for a later patch.
        columnOperation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", data.get(position).getId());
            getView().jumpReturn(bundle);
        });
        // The table is built with an empty title.
        TableData<PlantrawOrderDetail> tableData = new TableData<>("", data, columnSort, columnPlantrawCode, columnPlantrawName, columnPurchaseWeight, columnOrderCode, columnCreateDate, columnSupplierName, columnStatus, columnOperation);
        getView().showTableData(tableData);
    }

}
