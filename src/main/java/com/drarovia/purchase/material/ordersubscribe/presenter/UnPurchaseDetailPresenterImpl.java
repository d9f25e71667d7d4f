/*
 * Fetches the purchase applications for one item that are not yet purchased. It shows them as a
 * seven-column table and sets a tip holding the caller's code and the summed apply weight divided
 * by 1000. A response with data is stored in mData. jumpDetail later reads mData to turn a tapped
 * row index into the application id passed on in a Bundle, so it depends on getDetail having
 * succeeded first.
 */
package com.drarovia.purchase.material.ordersubscribe.presenter;

import android.os.Bundle;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.GetAllNotPurchaseOut;
import com.drarovia.api.purchase.out.PlantrawApplyDetail;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.material.ordersubscribe.contract.IUnPurchaseDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.List;

public class UnPurchaseDetailPresenterImpl extends BasePresenterImpl<IUnPurchaseDetailContract.View> implements IUnPurchaseDetailContract.Presenter {
    /**
     * Holds the latest response that had data; it stays null until getDetail receives one.
     */
    private GetAllNotPurchaseOut mData;
    /**
     * The code passed in at construction, shown unchanged in the tip.
     */
    private String mCode;

    public UnPurchaseDetailPresenterImpl(String code) {
        this.mCode = code;
    }

    @Override
    public void jumpDetail(int id) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mData.getPlantrawApplyDetails().get(id).getApplyId());
        getView().jumpDetail(bundle);
    }

    @Override
    public void getDetail(long id) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getAllNotPurchasePlantrawApplyDetailByPlantrawId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllNotPurchaseOut> data = new ResponseData<>(response.body(), GetAllNotPurchaseOut.class);
                // No response code is checked: any response with data replaces mData and redraws
                // both the table and the tip.
                if (data.getData() != null) {
                    mData = data.getData();
                    handleTableData(mData.getPlantrawApplyDetails());
                    handleTip();
                }
            }
        }));
    }

    private void handleTableData(List<PlantrawApplyDetail> data) {
        if (data.size() == 0) {
            // An empty list gives the view a null table rather than a table with no rows.
            // handleTip still runs afterwards and, with no items, sets a total of 0.
            getView().showTable(null);
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            data.get(i).init();
            data.get(i).setSort(i + 1);
        }
        Column<Integer> order = new Column<Integer>("序号", "sort");
        Column<String> weight = new Column<String>("申购重量(kg)", "subscribeWeightStr");
        Column<String> requiredTime = new Column<String>("计划回料日期", "planDateStr");
        Column<String> state = new Column<String>("审核状态", "statusStr");
        Column<String> orderNum = new Column<String>("申购单号", "applyCode");
        Column<String> purchaseTime = new Column<String>("申购日期", "applyDateStr");
        Column<String> applicant = new Column<String>("申购人", "applyUserName");

        weight.setWidth(175);
        requiredTime.setWidth(187);
        state.setWidth(162);
        orderNum.setWidth(177);
        purchaseTime.setWidth(172);
        applicant.setWidth(154);

        TableData<PlantrawApplyDetail> tableData = new TableData<PlantrawApplyDetail>("", data, order, weight, requiredTime, state, orderNum, purchaseTime, applicant);
        getView().showTable(tableData);
    }

    private void handleTip() {
        BigDecimal total = new BigDecimal("0");
        for (PlantrawApplyDetail item : mData.getPlantrawApplyDetails()) {
            total = total.add(item.getApplyWeight());
        }
        // Dividing by 1000 is always exact. stripTrailingZeros can produce an exponent form, so
        // toPlainString keeps the text readable: a sum of 1000000 divides to 1000, strips to 1E+3
        // and prints as "1000".
        BigDecimal totalKg = total.divide(new BigDecimal("1000"));
        getView().setTip(mCode, totalKg.stripTrailingZeros().toPlainString());
    }
}
