/*
 * Drives the scrap record table for one product production.
 * getAllHalfOperationScrapByProductProductionId fetches every record for the id in a single call.
 * It feeds them to LoadMoreHelper with the list size as the total and rebuilds a table whose
 * operation column opens a record's detail. Because one response holds the whole set, the view is
 * told right away that there is no more data.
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
import com.drarovia.api.storage.out.GetAllHalfOperationScrapByProductProductionIdOut;
import com.drarovia.api.storage.out.HalfOperationScrap;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IScrapRecordContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * @描述： 报废记录
 **/
public class ScrapRecordPresenterImpl extends BasePresenterImpl<IScrapRecordContract.View> implements IScrapRecordContract.Presenter {
    /**
     * Holds the rows shown in the table; the total it is given is always the size of the last
     * response.
     */
    private final LoadMoreHelper<HalfOperationScrap> mLoadMoreHelper = new LoadMoreHelper<>();

    /**
     * 设置表格数据
     *
     * @param list
     */
    private void setTableData(List<HalfOperationScrap> list) {
        // Each row gets a 1-based sort number and is initialised before the columns read it.
        for (int i = 0; i < list.size(); i++) {
            HalfOperationScrap datum = list.get(i);
            datum.setSort(i + 1);
            list.get(i).init();
        }
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> code = new Column<>("报废单号", "code");
        Column<String> reason = new Column<>("报废原因", "reason");
        Column<String> createDateStr = new Column<>("报废日期", "createDateStr");
        Column<String> checkStatusStr = new Column<>("状态", "checkStatusStr");
        //设置宽度
        code.setWidth(204);
        // The reason column gets the widest fixed width.
        reason.setWidth(470);
        createDateStr.setWidth(148);
        checkStatusStr.setWidth(128);
        //<editor-fold desc="操作column">
        Column<String> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat(5, 80f, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String t, int position) {
                // Every row's button uses the same buttonBgColor whatever its check status.
                int mainColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                return mainColor;
            }
        });
        // Every row is clickable and passes its id under "id".
        operation.setOnColumnItemClickListener((column, value, o, pos) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(pos).getId());
            getView().jumpDetail(bundle);
        });
        //</editor-fold>
        TableData<HalfOperationScrap> tableData = new TableData<>("", list, sort, code, reason, createDateStr, checkStatusStr, operation);
        getView().showTableData(tableData);
    }

    @Override
    public void getAllHalfOperationScrapByProductProductionId(Long id, Boolean next) {
        // Progress appears only when next is false.
        if (!next)
            getView().startProgress(false);
        // No page number is sent; the whole record set comes back in one response.
        addDisposable(JndStorageApi.getAllHalfOperationScrapByProductProductionId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetAllHalfOperationScrapByProductProductionIdOut> data = new ResponseData(response.body(), GetAllHalfOperationScrapByProductProductionIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    List<HalfOperationScrap> halfOperationScraps = data.getData().getHalfOperationScraps();
                    if (!ListUtils.isNullOrEmpty(halfOperationScraps)) {
                        // With the total equal to this response's size, the helper treats the list
                        // as complete, which matches the noMoreData(true) below.
                        mLoadMoreHelper.addData(halfOperationScraps, halfOperationScraps.size(), "");
                        setTableData(mLoadMoreHelper.getList());
                        getView().noMoreData(true);
                        getView().setLoadStatus(1);
                    } else if (mLoadMoreHelper.getPageNumber() == 1) {
                        getView().showTableData(null);
                        getView().setLoadStatus(3);
                    }
                } else {
                    // A non-200 reply or null data also clears the table before ending the loading
                    // indicators.
                    getView().showTableData(null);
                    getView().finishLoadMoreAndRefresh();
                }
            }
        }));
    }
}
