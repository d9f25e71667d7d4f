/*
 * Loads other orders' demand for one basic pack and shows it as a table, with a row count and a
 * summed need quantity. The unit name given to the constructor is written onto every row before
 * that row is initialised. The whole list arrives in one reply, so paging is closed after each
 * load.
 */
package com.drarovia.purchase.pack.ordersubscribe.presenter;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.GetBasicPackOtherOrderNeedByIdEntityOut;
import com.drarovia.api.sale.out.GetBasicPackOtherOrderNeedByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.pack.ordersubscribe.contract.IUnFinishOrderRequireContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class UnFinishOrderRequirePresenterImpl extends BasePresenterImpl<IUnFinishOrderRequireContract.View> implements IUnFinishOrderRequireContract.Presenter {

    String mUnitName;

    public UnFinishOrderRequirePresenterImpl(String unitName) {
        mUnitName = unitName;
    }

    @Override
    public void getBasicPackOtherOrderNeedById(Long id) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getBasicPackOtherOrderNeedById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetBasicPackOtherOrderNeedByIdOut> responseData = new ResponseData<>(response.body(), GetBasicPackOtherOrderNeedByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    // A null or empty list shows load status 3 and a count of 0; otherwise the
                    // count is the number of rows. Either way noMoreData(true) ends paging.
                    if (ListUtils.isNullOrEmpty(responseData.getData().getOrderNeeds())) {
                        getView().setLoadStatus(3);
                        getView().setTotal(0);
                    } else {
                        getView().setTotal(responseData.getData().getOrderNeeds().size());
                        handleTableData(responseData.getData().getOrderNeeds());
                    }
                    getView().noMoreData(true);
                }
            }
        }));

    }

    private void handleTableData(List<GetBasicPackOtherOrderNeedByIdEntityOut> orderNeeds) {
        // Repeats the empty check, so the method also holds when called with an empty list.
        if (orderNeeds.size() == 0) {
            getView().setLoadStatus(3);
            return;
        }

        Integer total = new Integer(0);
        for (int i = 0; i < orderNeeds.size(); i++) {
            GetBasicPackOtherOrderNeedByIdEntityOut entityOut = orderNeeds.get(i);
            // The unit is set before init() runs on the row, and need quantities are summed: needs
            // of 5 and 7 give a total of "12".
            entityOut.setUnitName(mUnitName);
            total = total + entityOut.getNeedQuantity();
            entityOut.init();
            entityOut.setSort(i + 1);

        }

        getView().setTotalQuantity(String.valueOf(total));

        // Columns bind to row properties by name, so renaming a row field breaks its column; the
        // sequence column keeps the default width.
        Column<Integer> column = new Column<>("序号", "sort");
        Column<String> no = new Column<>("订单号", "orderCode");
        Column<String> totalRequired = new Column<>("总需求数量", "collectQuantityStr");
        Column<String> issued = new Column<>("已发料数量", "storeIssueQuantityStr");
        Column<String> waste = new Column<>("已报废数量", "scrapQuantityStr");
        Column<String> required = new Column<>("需求数量", "needQuantityStr");


        no.setWidth(206);
        totalRequired.setWidth(220);
        issued.setWidth(191);
        waste.setWidth(208);
        required.setWidth(202);

        TableData<GetBasicPackOtherOrderNeedByIdEntityOut> tableData = new TableData<>("", orderNeeds, column, no, totalRequired, issued, waste, required);
        getView().showTable(tableData);
    }

}
