/*
 * Loads the received pack put-in records for a pack id that have not been stored yet and shows
 * them as an eight-column table with a summary tip. getDetail fetches the data and, on a non-null
 * payload, keeps it in mData, then builds the table and the tip in that order. jumpDetail reads
 * mData by row position to pass a record id on, so it assumes a load has already succeeded. mCode
 * comes from the constructor and is only forwarded to setTip.
 */
package com.drarovia.purchase.pack.ordersubscribe.presenter;

import android.os.Bundle;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.pack.GetUnStoragePackOut;
import com.drarovia.api.purchase.out.pack.PackPutInfo;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.pack.ordersubscribe.contract.IUnStorageDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.List;

public class UnStoragePresenterImpl extends BasePresenterImpl<IUnStorageDetailContract.View> implements
        IUnStorageDetailContract.Presenter {

    private String mCode;
    /**
     * Last successful payload, read by handleTip and jumpDetail; it is null until the first
     * non-null response.
     */
    private GetUnStoragePackOut mData;

    public UnStoragePresenterImpl(String code) {
        mCode = code;
    }

    /**
     * With no records the view gets a null table; otherwise each record is initialised and given a
     * 1-based sort number before the columns that read it by field name are built.
     */
    private void handleTableData(List<PackPutInfo> allPackPutInfo) {
        if (allPackPutInfo.size() == 0) {
            getView().showTable(null);
            return;
        }

        for (int i = 0; i < allPackPutInfo.size(); i++) {
            PackPutInfo putinfo = allPackPutInfo.get(i);
            putinfo.init();
            putinfo.setSort(i + 1);
        }

        // The sort column keeps its default width, and the other seven columns get fixed widths.
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> putQuantity = new Column<>("回料数量", "putQuantityStr");
        Column<String> putDate = new Column<>("回料日期", "putDateStr");
        Column<String> batchCode = new Column<>("批号", "batchCode");
        Column<String> piece = new Column<>("件数", "piece");
        Column<String> status = new Column<>("处理状态", "statusStr");
        Column<String> checkStatus = new Column<>("检验状态", "checkReportStatusStr");
        Column<String> orderCode = new Column<>("采购单号", "orderCode");

        putQuantity.setWidth(182);
        putDate.setWidth(159);
        batchCode.setWidth(192);
        piece.setWidth(117);
        status.setWidth(121);
        checkStatus.setWidth(121);
        orderCode.setWidth(140);

        TableData<PackPutInfo> data = new TableData<>("", allPackPutInfo, sort, putQuantity, putDate, batchCode, piece,
                status, checkStatus, orderCode);

        getView().showTable(data);
    }

    @Override
    public void jumpDetail(int pos) {
        Bundle bundle = new Bundle();
        // The tapped position indexes packPutInfos directly, so it passes that record's own id
        // rather than an apply id.
        bundle.putLong("id", mData.getPackPutInfos().get(pos).getId());

        getView().jumpDetail(bundle);
    }

    @Override
    public void getDetail(long id) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getAllPackPutInfoByPackIdAndNoStorage(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // A null data field leaves mData and the screen unchanged, even though loading has
                // already been hidden.
                ResponseData<GetUnStoragePackOut> baseResponse =
                        new ResponseData<>(response.body(), GetUnStoragePackOut.class);
                if (baseResponse.getData() != null) {
                    mData = baseResponse.getData();
                    handleTableData(mData.getPackPutInfos());
                    handleTip();
                }
            }
        }));
    }

    private void handleTip() {
        BigDecimal count = BigDecimal.ZERO;
        for (PackPutInfo unStorage : mData.getPackPutInfos()
                ) {
            // Put quantities are cut to ints one by one before summing, so any fractional parts
            // are dropped for each record separately.
            count = count.add(new BigDecimal(unStorage.getPutQuantity().intValue()));
        }

        String unitName = "";
        if (mData.getPackPutInfos().size() > 0) {
            // The unit is read from the first record; an empty list leaves it as an empty string.
            unitName = mData.getPackPutInfos().get(0).getUnitName();
        }

        getView().setTip(mCode, "" + count.intValue(), unitName);
    }
}
