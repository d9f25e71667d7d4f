/*
 * Loads the pack apply details not yet purchased for one basic pack id and shows them to the view
 * as a seven-column table plus a summary tip. getDetail sends the request and, when the payload is
 * non-null, stores it in mData and then calls handleTableData followed by handleTip. jumpDetail
 * later indexes the same stored list by row position, so it depends on a load having succeeded
 * first. The code given to the constructor is passed unchanged as the first argument of setTip.
 */
package com.drarovia.purchase.pack.ordersubscribe.presenter;

import android.os.Bundle;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.pack.GetAllNotPurchasePackApplyDetailByBasicPackIdEntityOut;
import com.drarovia.api.purchase.out.pack.GetAllNotPurchasePackApplyDetailByBasicPackIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.pack.ordersubscribe.contract.IUnPurchaseDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.List;

public class UnPurchaseDetailPresenterImpl extends BasePresenterImpl<IUnPurchaseDetailContract.View>
        implements IUnPurchaseDetailContract.Presenter {

    /**
     * Passed through unchanged as the first argument of setTip.
     */
    private String mCode;
    /**
     * Latest successful payload, shared by handleTip and jumpDetail; it stays null until the first
     * non-null response.
     */
    private GetAllNotPurchasePackApplyDetailByBasicPackIdOut mData;

    public UnPurchaseDetailPresenterImpl(String code) {
        mCode = code;
    }

    /**
     * An empty list makes the view show a null table and skips building columns; otherwise every
     * row is prepared and numbered from 1, so three rows show sort values 1, 2 and 3.
     */
    private void handleTableData(List<GetAllNotPurchasePackApplyDetailByBasicPackIdEntityOut> allPackPutInfo) {
        if (allPackPutInfo.size() == 0) {
            getView().showTable(null);
            return;
        }

        for (int i = 0; i < allPackPutInfo.size(); i++) {
            GetAllNotPurchasePackApplyDetailByBasicPackIdEntityOut putinfo = allPackPutInfo.get(i);
            // init runs on every row before the table is built, because the columns below read row
            // fields such as subscribeWeightStr and planDateStr by name.
            putinfo.init();
            putinfo.setSort(i + 1);
        }

        // Each Column pairs a header text with the name of the row field it reads; the sort column
        // keeps its default width while the other six get fixed widths.
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> subscribeQuantity = new Column<>("申购数量", "subscribeWeightStr");
        Column<String> planDate = new Column<>("计划回料日期", "planDateStr");
        Column<String> auditStatus = new Column<>("审核状态", "statusStr");
        Column<String> applyCode = new Column<>("申购单号", "applyCode");
        Column<String> applyDate = new Column<>("申购日期", "applyDateStr");
        Column<String> applicant = new Column<>("申购人", "applyUserName");

        subscribeQuantity.setWidth(175);
        planDate.setWidth(187);
        auditStatus.setWidth(162);
        applyCode.setWidth(177);
        applyDate.setWidth(172);
        applicant.setWidth(154);

        // The table title is empty, and the order of the column arguments sets the left-to-right
        // order on screen.
        TableData<GetAllNotPurchasePackApplyDetailByBasicPackIdEntityOut> data = new TableData
                <>("", allPackPutInfo, sort, subscribeQuantity, planDate, auditStatus,
                applyCode, applyDate, applicant);

        getView().showTable(data);
    }

    @Override
    public void jumpDetail(int pos) {
        Bundle bundle = new Bundle();
        // pos indexes the same packApplyDetails list the table rows came from, so a tapped row
        // maps to its own apply id under the key "id".
        bundle.putLong("id", mData.getPackApplyDetails().get(pos).getApplyId());

        getView().jumpDetail(bundle);
    }

    @Override
    public void getDetail(long id) {
        // Loading is switched on before the request and switched off at the start of onSuccess,
        // before the body is parsed.
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getAllNotPurchasePackApplyDetailByBasicPackId(id, new
                StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllNotPurchasePackApplyDetailByBasicPackIdOut> baseResponse = new
                        ResponseData<>(response.body(), GetAllNotPurchasePackApplyDetailByBasicPackIdOut.class);
                // When the parsed data is null, mData, the table and the tip all keep their
                // previous state.
                if (baseResponse.getData() != null) {
                    mData = baseResponse.getData();
                    handleTableData(mData.getPackApplyDetails());
                    handleTip();
                }
            }
        }));
    }

    private void handleTip() {
        // Each row's applyQuantity is cut to an int before summing; if quantities carry fractions,
        // 2.7 and 3.5 add up to 2 + 3 = 5.
        BigDecimal count = BigDecimal.ZERO;
        for (GetAllNotPurchasePackApplyDetailByBasicPackIdEntityOut unStorage : mData.getPackApplyDetails()
                ) {
            count = count.add(new BigDecimal(unStorage.getApplyQuantity().intValue()));
        }

        String unitName = "";
        // The unit comes from the first row only and stays an empty string when there are no rows.
        if (mData.getPackApplyDetails().size() > 0) {
            unitName = mData.getPackApplyDetails().get(0).getUnitName();
        }

        getView().setTip(mCode, "" + count.intValue(), unitName);
    }
}
