/*
 * Loads one packaging physical-inventory record by id and turns it into two tables and a quantity
 * on the view. getDetail shows the loading indicator and starts the request. Its success callback
 * parses the body, and only when the code is 200 and data is present does it store the response.
 * It then builds the batch table from getBatchPackagings, builds the check table from the
 * batch-check list, and pushes getPackagingQuantity through setNumber. The two table builders
 * share the same steps: number the rows, call init(), bind columns by field name, and hand the
 * TableData to the view.
 */
package com.drarovia.jndproduce.pack.presenter;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.GetPackagingInfoPhysicalInventoryBatchCheckByIdOut;
import com.drarovia.api.produce.out.GetPackagingInfoPhysicalInventoryByIdOut;
import com.drarovia.api.produce.pack.bean.BatchPackaging;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IOutPutDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class OutPutDetailPresenterImpl extends BasePresenterImpl<IOutPutDetailContract.View> implements IOutPutDetailContract.Presenter {

    /**
     * Holds the last response whose code was 200 with non-null data. It is assigned and read only
     * inside the getDetail callback.
     */
    private ResponseData<GetPackagingInfoPhysicalInventoryByIdOut> mData;

    @Override
    public void getDetail(long getPackagingInfosId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getPackagingInfoPhysicalInventoryById(getPackagingInfosId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Hidden before the code check, so the indicator also goes away when the server
                // returns a non-200 code.
                getView().showLoading(false);
                ResponseData<GetPackagingInfoPhysicalInventoryByIdOut> data = new ResponseData<>(response.body(), GetPackagingInfoPhysicalInventoryByIdOut.class);
                // On any other code or null data nothing is sent to the view, so the tables and
                // number from an earlier load stay as they were.
                if (data.getCode() == 200 && data.getData() != null){
                    mData = data;
                    handleSuitTableData(mData.getData().getBatchPackagings());
                    handleCheckTableData(mData.getData().getGetPackagingInfoPhysicalInventoryBatchCheckByIdOuts());
                    getView().setNumber(mData.getData().getPackagingQuantity());
                }

            }
        }));
    }

    private void handleSuitTableData(List<BatchPackaging> batchPackagings) {
        // A null or empty list passes null to showSuitTable, and no columns are built.
        if (ListUtils.isNullOrEmpty(batchPackagings)) {
            getView().showSuitTable(null);
            return;
        }
        int size = batchPackagings.size();
        for (int i = 0; i < size; i++) {
            BatchPackaging batchPackaging = batchPackagings.get(i);
            // Sort numbers are 1-based and follow list order; the third item gets 3. Each item is
            // numbered and init() is called before the columns bind to its fields.
            batchPackaging.setSort(i + 1);
            batchPackaging.init();
        }
        // The second Column argument is the bean field name that SmartTable reads for each cell,
        // so it must match a field on BatchPackaging. col1 gets no explicit width.
        Column<Integer> col1 = new Column<>("序号", "sort");
        Column<String> col2 = new Column<>("产品名", "productName");
        Column<String> col3 = new Column<>("生产批号", "confectInfoCode");
        Column<String> col4 = new Column<>("数量", "quantityStr");
        col2.setWidth(522);
        col3.setWidth(328);
        col4.setWidth(172);
        TableData<BatchPackaging> tableData = new TableData<>("", batchPackagings, col1, col2, col3, col4);
        getView().showSuitTable(tableData);

    }

    private void handleCheckTableData(List<GetPackagingInfoPhysicalInventoryBatchCheckByIdOut> getPackagingInfoPhysicalInventoryBatchCheckByIdOuts) {
        // Same steps as handleSuitTableData, applied to the batch-check list. Here the fourth
        // column has a different header and the result goes to showCheckTable.
        if (ListUtils.isNullOrEmpty(getPackagingInfoPhysicalInventoryBatchCheckByIdOuts)) {
            getView().showCheckTable(null);
            return;
        }
        int size = getPackagingInfoPhysicalInventoryBatchCheckByIdOuts.size();
        for (int i = 0; i < size; i++){
            GetPackagingInfoPhysicalInventoryBatchCheckByIdOut getPackagingInfoPhysicalInventoryBatchCheckByIdOut = getPackagingInfoPhysicalInventoryBatchCheckByIdOuts.get(i);
            getPackagingInfoPhysicalInventoryBatchCheckByIdOut.setSort(i + 1);
            getPackagingInfoPhysicalInventoryBatchCheckByIdOut.init();
        }
        Column<Integer> col1 = new Column<>("序号", "sort");
        Column<String> col2 = new Column<>("产品名", "productName");
        Column<String> col3 = new Column<>("生产批号", "confectInfoCode");
        Column<String> col4 = new Column<>("留样数量", "quantityStr");
        col2.setWidth(522);
        col3.setWidth(328);
        col4.setWidth(172);
        TableData<GetPackagingInfoPhysicalInventoryBatchCheckByIdOut> tableData = new TableData<>("", getPackagingInfoPhysicalInventoryBatchCheckByIdOuts, col1, col2, col3, col4);
        getView().showCheckTable(tableData);
    }
}
