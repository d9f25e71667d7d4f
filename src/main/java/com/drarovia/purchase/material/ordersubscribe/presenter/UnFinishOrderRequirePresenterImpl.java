/*
 * Loads the order needs for one item by id and, when the response has code 200 and data, either
 * shows them as a ten-column table with their summed need weight or marks the list as empty. The
 * callback sets the item count first. Then handleTableData numbers the rows, totals their need
 * weights and hands the built table to the view. Both the filled and the empty path end by telling
 * the view there is no more data, so the list loads as a single page.
 */
package com.drarovia.purchase.material.ordersubscribe.presenter;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.JndExploitApi;
import com.drarovia.api.exploit.out.GetPlantrawOtherOrderNeedByIdEntityOut;
import com.drarovia.api.exploit.out.GetPlantrawOtherOrderNeedByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.material.ordersubscribe.contract.IUnFinishOrderRequireContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.List;

public class UnFinishOrderRequirePresenterImpl extends BasePresenterImpl<IUnFinishOrderRequireContract.View> implements IUnFinishOrderRequireContract.Presenter {

    @Override
    public void getPlantrawOtherOrderNeedById(Long id) {
        // Loading is switched on here and switched off only in onSuccess, as its first step,
        // before the response is checked.
        getView().showLoading(true);
        addDisposable(JndExploitApi.getPlantrawOtherOrderNeedById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPlantrawOtherOrderNeedByIdOut> data = new ResponseData<>(response.body(), GetPlantrawOtherOrderNeedByIdOut.class);
                // Any other code, or null data, leaves the view as it was apart from hiding the
                // loader.
                if (data.getCode() == 200) {
                    if (data.getData() != null) {
                        if (!ListUtils.isNullOrEmpty(data.getData().getProductProductions())) {
                            getView().setTotal(data.getData().getProductProductions().size());
                            handleTableData(data.getData().getProductProductions());
                        } else {
                            // Status 3 is what the view gets for an empty list. The total is set
                            // to 0 so that a count from an earlier load does not stay on screen.
                            getView().setLoadStatus(3);
                            getView().setTotal(0);
                        }
                        getView().noMoreData(true);
                    }
                }
            }
        }));
    }

    private void handleTableData(List<GetPlantrawOtherOrderNeedByIdEntityOut> data) {
        if (data.size() == 0) {
            getView().setLoadStatus(3);
            return;
        }
        // Need weights are summed through MathUtil.add, and the view shows that sum divided by
        // 1000. For example, needs of 1200 and 800 sum to 2000, which is shown as 2 once trailing
        // zeros are stripped.
        BigDecimal totalWeight = new BigDecimal("0");
        for (int i = 0; i < data.size(); i++) {
            GetPlantrawOtherOrderNeedByIdEntityOut item = data.get(i);
            totalWeight = MathUtil.add(totalWeight, item.getNeedWeight());
            // Each row is run through init and given a 1-based sort number before the table is
            // built; the first column reads that number.
            item.init();
            item.setSort(i + 1);
        }
        getView().setTotalWeight(MathUtil.stripTrailingZeros(totalWeight.divide(new BigDecimal(1000))));
        // The first argument is the column heading. The second names the row field the column
        // reads, so renaming a field on the entity breaks its column.
        Column<Integer> order = new Column<Integer>("序号", "sort");
        Column<String> orderNum = new Column<String>("订单号", "orderCode");
        Column<String> productName = new Column<String>("产品名", "productName");
        Column<String> total = new Column<String>("总重量(kg)", "totalWeightStr");
        Column<String> distributionWeight = new Column<String>("正在配制(kg)", "planConfectWeightStr");
        Column<String> distributed = new Column<String>("配制完成重量(kg)", "putWeightStr");
        Column<String> undistributedWeight = new Column<String>("未配制重量(kg)", "notPreparedWeightStr");
        Column<String> rate = new Column<String>("本原料配比(%)", "ratioStr");
        Column<String> leftWeight = new Column<String>("领料剩余重量(kg)", "residueWeightStr");
        Column<String> iptWeight = new Column<String>("需求重量(kg)", "needWeightStr");

        orderNum.setWidth(120);
        productName.setWidth(194);
        total.setWidth(97);
        distributionWeight.setWidth(97);
        distributed.setWidth(118);
        undistributedWeight.setWidth(118 - 17);
        leftWeight.setWidth(118);
        rate.setWidth(118 - 17);
        iptWeight.setWidth(90);

        // The order of columns in this call is their display order. The sort column has no width
        // set above.
        TableData<GetPlantrawOtherOrderNeedByIdEntityOut> tableData = new TableData<GetPlantrawOtherOrderNeedByIdEntityOut>("", data,
                order, orderNum, productName, total, distributionWeight, distributed, undistributedWeight, rate, leftWeight, iptWeight);
        getView().showTable(tableData);
    }
}
