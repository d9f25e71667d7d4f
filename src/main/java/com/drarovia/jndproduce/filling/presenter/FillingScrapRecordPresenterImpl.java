/*
 * Loads the scrap records of one filling record and shows them as a table with a detail button on
 * each row, together with a flag passed on to showBtn and showTableData. Each successful reply
 * hands getFillingScrapFlag to showBtn, appends the rows to mLoadMoreHelper, and rebuilds the
 * table from the helper's whole list. Clicks in the operation column index into that same list to
 * open a record's detail.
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
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.FillingProductScrap;
import com.drarovia.api.storage.out.GetBrowseFillingProductScrapPageOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IFillingScrapRecordContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class FillingScrapRecordPresenterImpl extends BasePresenterImpl<IFillingScrapRecordContract.View> implements IFillingScrapRecordContract.Presenter {

    /**
     * Holds every row received so far; setTableData is always given its full list.
     */
    private final LoadMoreHelper<FillingProductScrap> mLoadMoreHelper = new LoadMoreHelper<>();

    @Override
    public void getAllFillingProductScrapByFillingInfoId(Long id, Boolean isLoadMore) {

        // Progress is started with false here, and only when isLoadMore is false; isLoadMore must
        // not be null, since it is unboxed.
        if (!isLoadMore) getView().startProgress(false);
        addDisposable(JndProduceApi.getAllFillingProductScrapByFillingInfoId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetBrowseFillingProductScrapPageOut> responseData = new ResponseData<>(response.body(), GetBrowseFillingProductScrapPageOut.class);
                // Needs code 200 and a non-null body; otherwise the table is cleared with a false
                // flag and both loading indicators are finished.
                if (responseData.getCode() == 200 && null != responseData.getData()) {
                    GetBrowseFillingProductScrapPageOut getBrowseFillingProductScrapPageOut = responseData.getData();
                    // The flag reaches showBtn on every successful reply, before the list is
                    // checked, so the button updates even when no rows come back.
                    getView().showBtn(getBrowseFillingProductScrapPageOut.getFillingScrapFlag());
                    List<FillingProductScrap> fillingProductScraps = getBrowseFillingProductScrapPageOut.getFillingProductScraps();
                    if (!ListUtils.isNullOrEmpty(fillingProductScraps)) {
                        // The reply's size is passed as the second argument, and noMoreData(true)
                        // then ends paging after any non-empty reply.
                        mLoadMoreHelper.addData(fillingProductScraps, fillingProductScraps.size(), "");
                        setTableData(mLoadMoreHelper.getList(), getBrowseFillingProductScrapPageOut.getFillingScrapFlag());
                        getView().noMoreData(true);
                        getView().setLoadStatus(1);
                    } else {
                        // With no rows, the table is cleared only on page 1, still passing the
                        // flag; later pages keep the existing rows.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().showTableData(null, getBrowseFillingProductScrapPageOut.getFillingScrapFlag());
                            getView().setLoadStatus(3);
                        }
                    }
                } else {
                    getView().showTableData(null, false);
                    getView().finishLoadMoreAndRefresh();
                }
            }
        }));
    }

    private void setTableData(List<FillingProductScrap> data, Boolean isHasScrap) {
        // A null or empty list shows an empty table but still passes isHasScrap through.
        if (data == null || data.size() == 0) {
            getView().showTableData(null, isHasScrap);
            return;
        }
        // Rows are numbered 1..n in list order, e.g. the fourth record gets sort 4, and init runs
        // on each before the columns read their named fields.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSort(i + 1);
            data.get(i).init();
        }

        Column colSort = new Column<>("序号", "sort");
        Column colCode = new Column<>("报废单号", "code");
        Column colReason = new Column<>("报废原因", "reason");
        Column colDate = new Column<>("报废日期", "createDateStr");
        Column colStatus = new Column<>("状态", "checkStatusStr");


        colCode.setWidth(204);
        colReason.setWidth(470);
        colDate.setWidth(148);
        colStatus.setWidth(128);

        // Button text takes the skin's textColor; the getColor override gives the skin's
        // buttonBgColor to every row.
        Column colOperation = new Column<>("操作", "operation", new ButtonColorDrawFormat(5, 80, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String value, int row) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        colOperation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            // position matches the index in data because the same list backs the table.
            bundle.putLong("id", data.get(position).getId());
            getView().jumpDetail(bundle);
        });
        TableData<FillingProductScrap> tableData = new TableData<>("", data, colSort, colCode, colReason, colDate, colStatus, colOperation);
        getView().showTableData(tableData, isHasScrap);
    }
}
