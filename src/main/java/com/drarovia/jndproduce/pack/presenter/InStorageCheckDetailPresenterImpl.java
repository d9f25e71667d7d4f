/*
 * Fetches one warehousing check record by warehousing id and task id and feeds a view with two
 * tables, a comma-joined list of sampled batches, signature setup, quantities, a sample count and
 * a button. getData stores the response and both of its lists in fields, then calls the builders
 * in a fixed order. The table builders number rows from 1, call init on each row, and bind columns
 * to row properties by name. handleCheckTips reads the mCheckList field instead of a parameter, so
 * it relies on that field being set first.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.GetPackagingInfoInventoryAndWarehousingByIdOut;
import com.drarovia.api.produce.out.GetPackagingInfoInventoryAndWarehousingCheckDetailOut;
import com.drarovia.api.produce.out.GetPackagingInfoInventoryAndWarehousingProductStatisticsOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IInStorageCheckDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**入库复核 表格
 */
public class InStorageCheckDetailPresenterImpl extends BasePresenterImpl<IInStorageCheckDetailContract.View>
        implements IInStorageCheckDetailContract.Presenter {
    private ResponseData<GetPackagingInfoInventoryAndWarehousingByIdOut> mData;
    /**
     * Refers to the list inside mData, so the sort numbers that the handlers set change the
     * response objects themselves.
     */
    private List<GetPackagingInfoInventoryAndWarehousingProductStatisticsOut> mPackList;
    private List<GetPackagingInfoInventoryAndWarehousingCheckDetailOut> mCheckList;

    /**
     * When the code is not 200 or the data is null, only the loading indicator is hidden, and the
     * tables, tips and button keep their earlier state.
     */
    @Override
    public void getData(Long warehousingId, Long taskId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getPackagingInfoInventoryAndWarehousingById(warehousingId, taskId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackagingInfoInventoryAndWarehousingByIdOut> data = new ResponseData<GetPackagingInfoInventoryAndWarehousingByIdOut>(response.body(), GetPackagingInfoInventoryAndWarehousingByIdOut.class);
                // The response code and a non-null body are checked before the body is read.
                if(data.getCode() == 200 && data.getData() != null) {
                    mData = data;
                    // Either list may be null; both table builders treat null like an empty list.
                    mPackList = mData.getData().getPackagingProductStatistics();
                    mCheckList = mData.getData().getCheckDetailOuts();

                    handlePackTable(mPackList);

                    // Must follow the mCheckList assignment because it reads the field.
                    handleCheckTips();

                    handleCheckTable(mCheckList);
                    // 签字
                    getView().initSignatureView(mData.getData().getFinishedPutStorageId(), mData.getData().getTaskCode(), mData.getData().getCheckStatus());

                    getView().setInfo(String.valueOf(mData.getData().getQuantity()), String.valueOf(mData.getData().getBoxQuantity()));
                    // 抽样数
                    getView().setCheckNumber(String.valueOf(mData.getData().getTakeQuantity() != null ? mData.getData().getTakeQuantity().intValue() : 0));

                    getView().showButton();
                }
            }
        }));
    }

    /**
     * A null or empty list passes null to showTable and returns before any rows or columns are
     * built.
     */
    private void handlePackTable(List<GetPackagingInfoInventoryAndWarehousingProductStatisticsOut> list) {
        if(ListUtils.isNullOrEmpty(list)) {
            getView().showTable(null);
            return;
        }

        // Rows are numbered from 1 in list order, so three rows get sort values 1, 2 and 3; init
        // runs on each row before the table reads its Str properties.
        int index = 0;
        for (GetPackagingInfoInventoryAndWarehousingProductStatisticsOut out : list) {
            ++index;
            out.setSort(index);
            out.init();
        }
        //创建列
        Column fNameColumn = new Column("序号", "sort");
        // The second Column argument names the row property that the cell shows, such as
        // productName.
        Column code = new Column("产品名", "productName");
        Column name = new Column("生产批号", "productBatchCode");
        Column fLeave = new Column("最小单包数量", "elementQuantityStr");
        Column filling = new Column("已灌装产品数量", "alreadyFillingNumStr");
        Column packaging = new Column("已完成包装产品数量", "alreadyPackagingNumStr");
        Column current = new Column("本次包装产品数量", "currentPackagingNumStr");
        // The sequence column gets no explicit width, unlike the other columns.
        code.setWidth(273);
        name.setWidth(212);
        fLeave.setWidth(140);
        filling.setWidth(140);
        packaging.setWidth(128);
        current.setWidth(127);

        // The table title is empty, and columns appear in the order they are passed.
        TableData<GetPackagingInfoInventoryAndWarehousingProductStatisticsOut> tableData = new TableData<GetPackagingInfoInventoryAndWarehousingProductStatisticsOut>(
                "", list, fNameColumn, code, name, fLeave, filling, packaging);

        getView().showTable(tableData);
    }

    /**
     * Same pattern as handlePackTable, with five columns whose last one shows the sample quantity.
     */
    private void handleCheckTable(List<GetPackagingInfoInventoryAndWarehousingCheckDetailOut> list) {
        if(ListUtils.isNullOrEmpty(list)) {
            getView().showCheckTable(null);
            return;
        }

        int index = 0;
        for (GetPackagingInfoInventoryAndWarehousingCheckDetailOut out : list) {
            ++index;
            out.setSort(index);
            out.init();
        }
        //创建列
        Column fNameColumn = new Column("序号", "sort");
        Column code = new Column("产品名", "productName");
        Column name = new Column("生产批号", "productBatchCode");
        Column fLeave = new Column("最小单包数量", "elementQuantityStr");
        Column filling = new Column("抽样产品数量", "canTakeQuantityStr");
        // These widths differ from the pack table's because the column set is different.
        code.setWidth(423);
        name.setWidth(265);
        fLeave.setWidth(137);
        filling.setWidth(157);

        TableData<GetPackagingInfoInventoryAndWarehousingCheckDetailOut> tableData = new TableData<GetPackagingInfoInventoryAndWarehousingCheckDetailOut>(
                "", list, fNameColumn, code, name, fLeave, filling);

        getView().showCheckTable(tableData);
    }

    /**
     * A null or empty list returns without calling setCheckInfo, so the view keeps any earlier tip
     * text.
     */
    private void handleCheckTips() {
        if(ListUtils.isNullOrEmpty(mCheckList)) return;
        StringBuilder tips = new StringBuilder();
        for(int i = 0;i < mCheckList.size();i++) {
            GetPackagingInfoInventoryAndWarehousingCheckDetailOut out = mCheckList.get(i);
            // The first entry has no leading comma; rows with name "A", batch "B1" and name "C",
            // batch "D2" give "AB1生产批次,CD2生产批次".
            if(TextUtils.isEmpty(tips.toString())) {
                tips.append(out.getProductName() + out.getProductBatchCode() + "生产批次");
            } else {
                tips.append("," + out.getProductName() + out.getProductBatchCode() + "生产批次");
            }
        }

        getView().setCheckInfo(tips.toString());
    }
}
