/*
 * Fetches every finished-product check record tied to one id and shows the records as a table with
 * colored status text and a detail button on each row. Three public methods differ only in which
 * endpoint they call with the id they receive. Each feeds the response into one LoadMoreHelper and
 * then into handleTableData, which formats dates, numbers rows and rebuilds the columns. Each
 * response is taken as the full list with no paging. Only the first method redraws the held rows
 * when the server code is not 200.
 */
package com.drarovia.jndstorage.finishproduct.storage.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.finished.out.GetCheckPageOut;
import com.drarovia.api.productstandard.standard.FinishedCheck;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.storage.contract.IFinishedCheckRecordContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * All three loaders share one helper, so their responses all land in the same list.
 */
public class FinishedCheckRecordPresenterImpl extends BasePresenterImpl<IFinishedCheckRecordContract.View> implements IFinishedCheckRecordContract.Presenter {
    /**
     * next() is never called, so every addData is a refresh that replaces the helper's list, and
     * rows from earlier calls do not stay in it.
     */
    private LoadMoreHelper<FinishedCheck> mLoadMoreHelper = new LoadMoreHelper<>();

    @Override
    public void getAllFinishCheckByConfectInfoId(long confectId, final boolean isSilent) {
        // Silent calls skip the progress display, but showLoading(false) still runs on every
        // success.
        if (!isSilent) {
            getView().startProgress(false);
        }
        // Fetches by finished-storage id, whatever the parameter is called.
        addDisposable(JndStorageApi.getAllFinishedCheckByFinishedStorageId(confectId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Runs whatever the result, so any loading indicator ends here.
                getView().showLoading(false);
                ResponseData<GetCheckPageOut> responseData = new ResponseData<>(response.body(), GetCheckPageOut.class);
                // Null data leaves the table and the load status untouched. Any other code
                // redraws the rows held, which ends a pull-down refresh.
                if (responseData.getCode() == 200) {
                    if (responseData.getData() != null) {
                        if (responseData.getData().getFinishedChecks() != null) {
                            // The total passed is this response's own row count, since the
                            // endpoint returns all records in one call.
                            mLoadMoreHelper.addData(responseData.getData().getFinishedChecks(), responseData.getData().getFinishedChecks().size(), "");
                            handleTableData(mLoadMoreHelper.getList());
                            // Read after addData so it reflects the rows just added.
                            getView().noMoreData(mLoadMoreHelper.isNoMore());
                            getView().setLoadStatus(1);
                        }else {
                            // A 200 response with a null record list sets status 3, the value the
                            // storage list uses for its empty page, and stops further loading.
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                        }

                    }
                } else {
                    handleTableData(mLoadMoreHelper.getList());
                }
            }
        }));
    }

    @Override
    public void getAllFinishCheck(long confectId, final boolean isSilent) {
        // Same flow as getAllFinishCheckByConfectInfoId but by packaging-info id. A non-200 code
        // here leaves the table unchanged instead of redrawing it.
        if (!isSilent) {
            getView().startProgress(false);
        }
        addDisposable(JndStorageApi.getAllFinishedCheckByPackagingInfoId(confectId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetCheckPageOut> responseData = new ResponseData<>(response.body(), GetCheckPageOut.class);
                if (responseData.getCode() == 200) {
                    if (responseData.getData() != null) {
                        if (responseData.getData().getFinishedChecks() != null) {
                            mLoadMoreHelper.addData(responseData.getData().getFinishedChecks(), responseData.getData().getFinishedChecks().size(), "");
                            handleTableData(mLoadMoreHelper.getList());
                            getView().noMoreData(mLoadMoreHelper.isNoMore());
                            getView().setLoadStatus(1);
                        } else {
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                        }

                    }
                }
            }
        }));
    }

    private void handleTableData(List<FinishedCheck> finishedCheckList) {
        // A null or empty list passes null to showTable to clear it, unlike the storage screen,
        // which only changes the load status.
        if (ListUtils.isNullOrEmpty(finishedCheckList)) {
            getView().showTable(null);
            return;
        }
        //处理序号
        for (int i = 0; i < finishedCheckList.size(); i++) {
            FinishedCheck finishedCheck = finishedCheckList.get(i);
            // init() runs on every item each time the table is rebuilt.
            finishedCheck.init();
            // The date string is derived afresh from finishDate on each rebuild, so the shown text
            // follows the current value.
            finishedCheck.setFinishDateStr(DateUtil.getDateYYYYMMDDhhmm_java(finishedCheck.getFinishDate()));
            // Row numbers are 1-based and rewritten on every rebuild.
            finishedCheck.setSort(i + 1);
        }

        final List<FinishedCheck> list = finishedCheckList;
        Column sort = new Column<String>("序号", "sort");
        Column confectInfoCode = new Column<String>("生产批号", "confectInfoCode");
        Column orderNameList = new Column<String>("产品名", "orderNameList");
        Column standardCode = new Column<String>("产品标准号", "standardCode");
        Column orderQuantity = new Column<String>("订单数量", "orderQuantity");
        Column takeQuantity = new Column<String>("抽检数量", "takeQuantity");
        // The status column reads statusStr and the operation column reads operateStr, not the raw
        // fields.
        Column status = new Column<String>("检验状态", "statusStr");
        Column finishDate = new Column<String>("检验完成时间", "finishDateStr");
        Column operate = new Column<String>("操作", "operateStr");
        // The sort, status and operate columns get no setWidth call here.
        confectInfoCode.setWidth(124);
        orderNameList.setWidth(314);
        standardCode.setWidth(128);
        orderQuantity.setWidth(98);
        takeQuantity.setWidth(86);
        finishDate.setWidth(120);
        // The color is chosen from the cell text: "符合" is green, "不符合" is red, and anything else,
        // including an empty cell, uses the normal text color. Each color is looked up through the
        // skin by resource name.
        status.setDrawFormat(new TextColorDrawFormat(87) {
            @Override
            public int getColor(Object obj, String cellValue, int position) {
                if ("符合".equals(cellValue)) {
                    return ContextCompat.getColor(FinishedCheckRecordPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(FinishedCheckRecordPresenterImpl.this.getContext(), R.color.baseGreen));
                } else if ("不符合".equals(cellValue)) {
                    return ContextCompat.getColor(FinishedCheckRecordPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(FinishedCheckRecordPresenterImpl.this.getContext(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(FinishedCheckRecordPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(FinishedCheckRecordPresenterImpl.this.getContext(), R.color.textColor));
                }

            }
        });
        operate.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80) {
            @Override
            protected int getColor(String o, int position) {
                // Unlike the status colors, the button color is resolved against the app instance
                // rather than the presenter context.
                return ContextCompat.getColor(FinishedCheckRecordPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName( BaseApp.getInstance(),R.color.buttonBgColor));
            }
        });
        operate.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String s, Object o, int position) {
                Bundle bundle = new Bundle();
                // The id goes out as a string under Constant.ID, whereas the storage screen sends
                // a long under "id".
                bundle.putString(Constant.ID, list.get(position).getId().toString());
                getView().jumpDetail(bundle);
            }
        });

        // Columns are passed in display order after an empty table title.
        TableData<FinishedCheck> tableData = new TableData<>(
                "", list, sort, confectInfoCode, orderNameList, standardCode, orderQuantity, takeQuantity,status,finishDate,operate);

        getView().showTable(tableData);
    }

    @Override
    public void getAllFinishCheckByConfectInfoIdReal(long confectId, final boolean isSilent) {
        if (!isSilent) {
            getView().startProgress(false);
        }
        addDisposable(JndStorageApi.getAllFinishedCheckByProductBatchId(confectId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetCheckPageOut> responseData = new ResponseData<>(response.body(), GetCheckPageOut.class);
                if (responseData.getCode() == 200) {
                    if (responseData.getData() != null) {
                        if (responseData.getData().getFinishedChecks() != null) {
                            mLoadMoreHelper.addData(responseData.getData().getFinishedChecks(), responseData.getData().getFinishedChecks().size(), "");
                            handleTableData(mLoadMoreHelper.getList());
                            getView().noMoreData(mLoadMoreHelper.isNoMore());
                            getView().setLoadStatus(1);
                        }else {
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                        }

                    }
                }
            }
        }));
    }
}
