/*
 * Presents a list of pack collect records as a seven-column table and submits them as a purchase
 * application. The list given to the constructor is kept, and getJoin copies each of its records
 * into one detail entry of the request. handleTableData works on whatever list it is passed.
 * addPackApply sends a prepared request, shows loading while it runs and reports success through
 * the callback.
 */
package com.drarovia.purchase.pack.ordersubscribe.presenter;

import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.AddPackApplyDetailJoin;
import com.drarovia.api.purchase.in.AddPackApplyJoin;
import com.drarovia.api.purchase.out.pack.PackCollect;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.pack.ordersubscribe.contract.ICreatePurchaseContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class CreatePurchasePresenterImpl extends BasePresenterImpl<ICreatePurchaseContract.View> implements ICreatePurchaseContract.Presenter {

    /**
     * Records read by getJoin. The field holds the caller's list itself, so changes made to those
     * records after construction, such as handleTableData's init and setSort when it is passed the
     * same list, show up in the request.
     */
    private List<PackCollect> mList;

    public CreatePurchasePresenterImpl(List<PackCollect> list) {
        this.mList = list;
    }

    @Override
    public void handleTableData(List<PackCollect> list) {
        // An empty list makes the view clear its table by passing null, and no columns are built.
        if (list.size() == 0) {
            getView().showTable(null);
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            PackCollect packCollect = list.get(i);
            // init runs on each record before the table reads its fields. The sort number is
            // one-based, so the third record gets 3.
            packCollect.init();
            packCollect.setSort(i + 1);
        }

        // The first argument is the header text and the second names the record field whose value
        // fills the cells.
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> basicPackCode = new Column<>("包材编号", "basicPackCode");
        Column<String> basicPackName = new Column<>("包材名", "basicPackName");
        Column<String> specification = new Column<>("规格", "specification");
        Column<String> needWeightStr = new Column<>("需求数量", "needWeightStr");
        Column<String> applyWeightStr = new Column<>("申购数量", "applyWeightStr");
        Column<String> planDateStr = new Column<>("计划回料日期", "planDateStr");

        // The sort column gets no width here, so it keeps whatever width the table library gives
        // it.
        basicPackCode.setWidth(171);
        basicPackName.setWidth(229);
        specification.setWidth(250);
        needWeightStr.setWidth(124);
        applyWeightStr.setWidth(124);
        planDateStr.setWidth(121);

        // The title is empty, and the order of the columns passed here is the order they are shown
        // in.
        TableData<PackCollect> tableData = new TableData<>("", list, sort, basicPackCode, basicPackName, specification, needWeightStr, applyWeightStr, planDateStr);
        getView().showTable(tableData);
    }

    @Override
    public void addPackApply(AddPackApplyJoin join, Action0<Boolean> callBack) {
        // Loading is switched off again inside onSuccess.
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addPackApply(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The body is parsed with no data class because only the code is checked. A code
                // of 200 calls the callback with true, and any other code leaves the callback
                // uncalled.
                ResponseData result = new ResponseData<>(response.body(), null);
                if (result.getCode() == 200) {
                    callBack.call(true);
                }
            }
        }));
    }

    @Override
    public AddPackApplyJoin getJoin() {
        // Builds one detail per record of mList, in list order, so an empty mList gives an empty
        // detail list. Only the detail list is set on the request.
        AddPackApplyJoin addPackApplyJoin = new AddPackApplyJoin();

        List<AddPackApplyDetailJoin> details = new ArrayList<>();
        for (PackCollect packCollect : mList) {
            AddPackApplyDetailJoin detail = new AddPackApplyDetailJoin();
            detail.setApplyQuantity(packCollect.getApplyQuantity());
            detail.setBasicPackCode(packCollect.getBasicPackCode());
            detail.setPlanDate(packCollect.getPlanDate());
            detail.setBasicPackId(packCollect.getBasicPackId());
            detail.setBasicPackName(packCollect.getBasicPackName());
            detail.setPacktypeId(packCollect.getPacktypeId());
            detail.setPacktypeName(packCollect.getPacktypeName());
            detail.setSpecification(packCollect.getSpecification());
            detail.setUnit(packCollect.getUnit());
            detail.setUnitName(packCollect.getUnitName());
            detail.setBasicPackType(packCollect.getBasicPackType());
            details.add(detail);
        }

        addPackApplyJoin.setAddPackApplyDetailJoins(details);

        return addPackApplyJoin;
    }
}
