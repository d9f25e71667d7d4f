/*
 * Loads the return records of one filling record from the storage API and shows them as a table
 * with a detail button on each row. Each call parses the JSON reply, appends the rows to
 * mLoadMoreHelper, and rebuilds the whole table from the helper's accumulated list in
 * setTableData. The operation column's click handler indexes into that same list, so row positions
 * and list positions stay aligned. Every non-empty reply also turns off further loading through
 * noMoreData(true).
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetAllHalfReturnByProductProductionIdOut;
import com.drarovia.api.storage.out.HalfReturn;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IFillingReturnRecordContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 灌装车间退料记录
 */
public class FillingReturnRecordPresenterImpl extends BasePresenterImpl<IFillingReturnRecordContract.View> implements IFillingReturnRecordContract.Presenter {

    /**
     * Accumulates rows across calls; the table is always built from its full list, not from the
     * latest reply alone.
     */
    private final LoadMoreHelper<HalfReturn> mLoadMoreHelper = new LoadMoreHelper<>();

    @Override
    public void getAllHalfReturnByProductProductionId(Long fillingInfoId, Boolean isLoadMore) {
        // A spinner is shown only when isLoadMore is false; isLoadMore must not be null, as it is
        // unboxed here.
        if (!isLoadMore) getView().startProgress(true);
        addDisposable(JndStorageApi.getAllHalfReturnByProductProductionId(fillingInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetAllHalfReturnByProductProductionIdOut> responseData = new ResponseData<>(response.body(), GetAllHalfReturnByProductProductionIdOut.class);
                // Both a 200 code and a non-null data body are required; any other reply clears
                // the table and ends the load-more and refresh indicators.
                if (responseData.getCode() == 200 && null != responseData.getData()) {
                    List<HalfReturn> halfReturns = responseData.getData().getHalfReturns();
                    if (!ListUtils.isNullOrEmpty(halfReturns)) {
                        // The reply's own size is passed as the second argument, and
                        // noMoreData(true) below then stops further paging after any non-empty
                        // reply.
                        mLoadMoreHelper.addData(halfReturns, halfReturns.size(), "");
                        setTableData(mLoadMoreHelper.getList());
                        getView().noMoreData(true);
                        getView().setLoadStatus(1);
                    } else {
                        // An empty reply clears the table only on page 1; on a later page the rows
                        // already shown stay in place.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().showTableData(null);
                            getView().setLoadStatus(3);
                        }
                    }
                } else {
                    getView().showTableData(null);
                    getView().finishLoadMoreAndRefresh();
                }
            }
        }));
    }


    /**
     * Numbers rows 1..n in list order, e.g. three records get sort 1, 2 and 3, and calls init on
     * each before the columns are built; each column reads the field named by its second argument.
     */
    private void setTableData(List<HalfReturn> data) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSort(i + 1);
            data.get(i).init();
        }

        Column colSort = new Column<>("序号", "sort");
        Column colCode = new Column<>("退料单号", "code");
        Column colReason = new Column<>("退料原因", "reason");
        Column colDate = new Column<>("退料日期", "createDateStr");
        Column colStatus = new Column<>("状态", "checkStatusStr");
        colCode.setWidth(204);
        colReason.setWidth(470);
        colDate.setWidth(148);
        colStatus.setWidth(128);
        // The button text uses the skin's textColor, while the getColor override returns the
        // skin's buttonBgColor for every row regardless of value or row.
        Column colOperation = new Column<>("操作", "operation", new ButtonColorDrawFormat(5, 80, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String value, int row) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        colOperation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            // position indexes the same list given to TableData, so it maps straight to the
            // clicked record; its id goes out under the key id for the detail screen.
            bundle.putLong("id", data.get(position).getId());
            getView().jumpDetail(bundle);
        });
        TableData<HalfReturn> tableData = new TableData<>("", data, colSort, colCode, colReason, colDate, colStatus, colOperation);
        getView().showTableData(tableData);
    }
}
