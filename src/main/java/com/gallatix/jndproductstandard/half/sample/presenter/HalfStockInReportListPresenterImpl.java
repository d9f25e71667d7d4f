/*
 * Fetches the half-product inspection checks for a storage record or a production batch and turns
 * them into a table grid. The grid has numbered rows, a grouped action header, and clickable
 * recheck and detail buttons. getData picks one of two endpoints, stores the successful response
 * in mData and calls handleAndShowTable. handleAndShowTable reads mData, decorates each HalfCheck
 * and hands a TableData to the view. Column cells are bound by field-name strings, so each string
 * must match a HalfCheck field name.
 */
package com.gallatix.jndproductstandard.half.sample.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.half.HalfApi;
import com.drarovia.api.productstandard.half.out.GetHalfCheckPageOut;
import com.drarovia.api.productstandard.standard.HalfCheck;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.half.sample.contract.IHalfStockInReportListContract;

import java.util.List;

public class HalfStockInReportListPresenterImpl extends BasePresenterImpl<IHalfStockInReportListContract.View> implements IHalfStockInReportListContract.Presenter {

    /**
     * Last successful page response; handleAndShowTable reads its check list.
     */
    private ResponseData<GetHalfCheckPageOut> mData;

    @Override
    public void getData(String halfStorageId, String confId) {
        getView().showLoading(true);
        // halfStorageId takes precedence: confId is used only when halfStorageId is null or empty.
        if (!TextUtils.isEmpty(halfStorageId)) {
            addDisposable(HalfApi.getHalfCheckByHalfStorageId(halfStorageId, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<GetHalfCheckPageOut> data = new ResponseData<>(response.body(), GetHalfCheckPageOut.class);
                    if (data.isSuccess()) {
                        mData = data;

                        List<HalfCheck> halfCheckList = mData.getData().getHalfChecks();

                        handleAndShowTable();
                    } else {
                        getView().onFail();
                    }
                }
            }));
        } else if (!TextUtils.isEmpty(confId)) {
            // Same handling as the storage branch, but the checks are looked up by batch id.
            addDisposable(HalfApi.getHalfCheckByOrderBatchId(confId, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<GetHalfCheckPageOut> data = new ResponseData<>(response.body(), GetHalfCheckPageOut.class);
                    if (data.isSuccess()) {
                        mData = data;

                        List<HalfCheck> halfCheckList = mData.getData().getHalfChecks();

                        handleAndShowTable();
                    } else {
                        getView().onFail();
                    }
                }
            }));
        }
    }

    private void handleAndShowTable() {
        List<HalfCheck> list = mData.getData().getHalfChecks();
        // A null or empty list is reported through onFail instead of showing an empty table.
        if (list != null && list.size() != 0) {
            int count = 0;
            for (HalfCheck halfCheck : list) {
                // Sort numbers start at 1 in list order; e.g. three checks with statuses 0, 1 and
                // 2 become rows 1, 2 and 3, showing the in-progress label and then the detail
                // label twice.
                halfCheck.setSort(++count);
                halfCheck.init();
                Integer statusTag = halfCheck.getCheckStatus();
                // Status 0 gets the in-progress label and any other status gets the detail label.
                // The detail column's color and click handlers compare against that same string,
                // so both copies, including the inner spaces, must stay identical.
                if (statusTag == 0) {
                    halfCheck.setOperateStr("检验中");
                } else if (statusTag == 1) {
                    halfCheck.setOperateStr("详   情");
                } else {
                    halfCheck.setOperateStr("详   情");
                }
            }

            // The second constructor argument names the HalfCheck field each cell of the column is
            // read from.
            Column columnSort = new Column<>("序号", "sort");
            Column columnCode = new Column<>("生产批号", "confectInfoCode");
            Column columnName = new Column<>("产品名", "orderNameList");
            Column columnDate = new Column<>("配制完成日期", "confectFinishDateStr");
            Column columnInstrumentCode = new Column<>("产品标准号", "standardCode");
            Column columnRealityWeight = new Column<>("总配制重量", "realityExistWeightStr");
            Column columnTakeWeight = new Column<>("抽检重量", "takeWeightStr");
            Column columnResult = new Column<>("检验状态", "statusStr");
            Column columnReCheck = new Column<>("重检", "mAfreshStatusStr");
            Column columnCheckDetail = new Column<>("详情", "operateStr");
            // Grouping column: it draws one header over the recheck and detail child columns, and
            // only this parent is passed to TableData.
            Column columnCheck = new Column<>("操作", columnReCheck, columnCheckDetail);

            columnName.setMinWidth(200);
            columnName.setWidth(200);

            columnInstrumentCode.setMinWidth(200);
            columnInstrumentCode.setWidth(200);

            columnReCheck.setMinWidth(100);
            // Cells are drawn as buttons whose color depends only on the cell text. The
            // initiate-recheck label is yellow from the current skin, and any other text uses the
            // line color.
            columnReCheck.setDrawFormat(new ButtonColorDrawFormat(5, 45) {
                @Override
                protected int getColor(String value, int position) {
                    if ("发起重检".equals(value)) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow));
                    } else {
                        return ContextCompat.getColor(getContext(), R.color.lineColor);
                    }
                }
            });
            // 重检
            columnReCheck.setOnColumnItemClickListener(new OnColumnItemClickListener() {
                @Override
                public void onClick(Column column, String value, Object o, int position) {
                    // Clicks on cells without the initiate-recheck label are ignored. Otherwise
                    // the user must be authorized for the addHalfCheckAgain endpoint before the
                    // dialog opens.
                    if ("发起重检".equals(value)) {
                        Boolean isAuth = SystemInfo.isAuthorization("/standard-server/halfCheck/addHalfCheckAgain");
                        if (isAuth) {
                            getView().showDialog();
                        } else {
                            getView().showMessage("暂无权限");
                        }
                    }
                }
            });

            columnCheckDetail.setDrawFormat(new ButtonColorDrawFormat(5, 45) {
                @Override
                protected int getColor(String value, int position) {
                    if ("详   情".equals(value)) {
                        return ContextCompat.getColor(getContext(), R.color.buttonBgColor);
                    } else {
                        return ContextCompat.getColor(getContext(), R.color.lineColor);
                    }
                }
            });
            // 详情
            columnCheckDetail.setOnColumnItemClickListener(new OnColumnItemClickListener() {
                @Override
                public void onClick(Column column, String value, Object o, int position) {
                    // position indexes the same list the table was built from, so that list must
                    // not be reordered after TableData is created.
                    HalfCheck halfCheck = list.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.ID, String.valueOf(halfCheck.getId()));

                    // The bundle is built on every click, but only rows showing the detail label
                    // navigate; rows still in inspection do nothing.
                    if ("详   情".equals(value)) {
                        getView().toDetail(bundle);
                    }
                }
            });

            TableData<HalfCheck> tableData = new TableData<>("", list, columnSort, columnCode, columnName, columnDate, columnInstrumentCode, columnRealityWeight, columnTakeWeight, columnResult, columnCheck);

            getView().showTable(tableData);
        } else {
            getView().onFail();
        }
    }

    @Override
    public void recheck(String halfStorageId, String confId) {

    }
}
