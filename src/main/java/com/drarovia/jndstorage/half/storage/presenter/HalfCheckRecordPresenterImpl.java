/*
 * Fetches half-finished quality-check records, either by a preparation id or by a product batch
 * id, and shows them as a table with a detail button on each row. Both fetch methods feed the same
 * LoadMoreHelper. The table is always built from the helper's list rather than straight from the
 * reply, so both entry points share one data set. handleTableData numbers the rows, defines the
 * columns and their colours, and wires the button to the view's jumpDetail.
 */
package com.drarovia.jndstorage.half.storage.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.standard.HalfCheck;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetAllHalfCheckByConfectInfoIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.storage.contract.IHalfCheckRecordContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class HalfCheckRecordPresenterImpl extends BasePresenterImpl<IHalfCheckRecordContract.View> implements IHalfCheckRecordContract.Presenter {
    /**
     * Shared by both fetch methods for the presenter's whole life.
     */
    private final LoadMoreHelper<HalfCheck> mLoadMoreHelper = new LoadMoreHelper<>();

    @Override
    public void getAllHalfCheckByConfectInfoId(Long id, Boolean showLoading) {
        // When showLoading is false, startProgress(false) is called before the request; true skips
        // that call. The callback calls showLoading(false) either way.
        if (!showLoading) {
            getView().startProgress(false);
        }
        addDisposable(JndStorageApi.getAllHalfCheckByConfectInfoId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllHalfCheckByConfectInfoIdOut> responseData =
                        new ResponseData<>(response.body(), GetAllHalfCheckByConfectInfoIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    // A null check list sets load status 3 and marks no more data without touching
                    // the table. An empty but non-null list still goes through addData and sets
                    // status 1.
                    if (responseData.getData().getHalfChecks() != null) {
                        mLoadMoreHelper.addData(responseData.getData().getHalfChecks(), responseData.getData().getHalfChecks().size(), "");
                        handleTableData(mLoadMoreHelper.getList());
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setLoadStatus(1);
                    } else {
                        getView().setLoadStatus(3);
                        getView().noMoreData(true);
                    }
                } else {
                    // On a failed reply the table is rebuilt from whatever the helper already
                    // holds, so earlier rows stay on screen.
                    handleTableData(mLoadMoreHelper.getList());
                }
            }
        }));
    }

    @Override
    public void getAllHalfCheckByProductBatchId(Long id, Boolean showLoading) {
        if (!showLoading) {
            getView().startProgress(false);
        }
        addDisposable(JndStorageApi.getAllHalfCheckByProductBatchId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllHalfCheckByConfectInfoIdOut> responseData = new ResponseData<>(response.body(), GetAllHalfCheckByConfectInfoIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    if (responseData.getData().getHalfChecks() != null) {
                        mLoadMoreHelper.addData(responseData.getData().getHalfChecks(), responseData.getData().getHalfChecks().size(), "");
                        handleTableData(mLoadMoreHelper.getList());
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setLoadStatus(1);
                    } else {
                        getView().setLoadStatus(3);
                        getView().noMoreData(true);
                    }
                } else {
                    handleTableData(mLoadMoreHelper.getList());
                }

            }
        }));
    }

    private void handleTableData(List<HalfCheck> list) {
        // A null or empty list clears the table by passing null to the view.
        if (ListUtils.isNullOrEmpty(list)) {
            getView().showTable(null);
            return;
        }
        int size = list.size();
        // Each item is initialised and numbered from 1 in list order, so the third record gets
        // sort 3. The items themselves are changed, so the numbers stay on them for later renders.
        for (int i = 0; i < size; i++) {
            HalfCheck wait = list.get(i);
            wait.init();
            wait.setSort(i + 1);
        }
        // The second argument names the HalfCheck property each column reads, so it must match a
        // property name on that class.
        Column<Integer> sort = new Column<>("序号", "sort");
        Column<String> confectInfoCode = new Column<>("配制编号", "confectInfoCode");
        Column<String> orderNameList = new Column<>("产品名", "orderNameList");
        Column<String> standardCode = new Column<>("产品标准号", "standardCode");
        Column<String> realityExistWeightStr = new Column<>("配制重量(kg)", "realityExistWeightStr");
        Column<String> takeWeightStrA = new Column<>("抽检重量(g)", "takeWeightStrA");
        Column<String> statusStr = new Column<>("检验状态", "statusStr");
        statusStr.setDrawFormat(new TextColorDrawFormat(87f) {
            @Override
            public int getColor(Object t, String value, int position) {
                // The status text is compared with the storage_fix and storage_un_fix strings to
                // pick green or red. Any other text, including null, falls back to textColor, and
                // every colour is resolved through SkinUtil.
                if (getContext().getString(R.string.storage_fix).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen));
                } else if (getContext().getString(R.string.storage_un_fix).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
            }
        });
        Column<String> finishDateStr = new Column<>("检验完成时间", "finishDateStr");
        Column<String> operation = new Column<>("操作", "operation");
        confectInfoCode.setWidth(131);
        orderNameList.setWidth(300);
        standardCode.setWidth(121);
        realityExistWeightStr.setWidth(103);
        takeWeightStrA.setWidth(90);
        finishDateStr.setWidth(130);

        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 70f) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        // position indexes the same list the TableData is built from, so a click maps to its own
        // record. That record's id goes into the bundle as a string under Constant.ID.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.ID, list.get(position).getId().toString());
            getView().jumpDetail(bundle);
        });
        TableData<HalfCheck> tableData =
                new TableData<>("", list, sort, confectInfoCode, orderNameList, standardCode, realityExistWeightStr, takeWeightStrA, statusStr, finishDateStr, operation);

        getView().showTable(tableData);
    }
}
