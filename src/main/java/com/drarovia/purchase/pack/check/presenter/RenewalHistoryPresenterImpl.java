/*
 * Fetches the check-report redo history of a pack put record and shows it as a table, with a
 * button on each row that opens that report's detail. On a 200 response with data, the reports are
 * added to mLoadMoreHelper. The helper's list is then numbered and laid out as five columns, and
 * the view receives the total, the no-more flag and a load status.
 */
package com.drarovia.purchase.pack.check.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.pack.GetAllPackCheckReportRedoHistoryByPackPutInfoIdOut;
import com.drarovia.api.purchase.out.pack.PackCheckReport;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.check.contract.IRenewalHistoryContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class RenewalHistoryPresenterImpl extends BasePresenterImpl<IRenewalHistoryContract.View>
        implements IRenewalHistoryContract.Presenter {

    /**
     * Collects the rows given to addData; its getList is what the table is built from.
     */
    private final LoadMoreHelper<PackCheckReport> mLoadMoreHelper = new LoadMoreHelper<>();

    /**
     * Writes 1-based positions into each report's sort field and runs initForHistory before any
     * column reads them.
     */
    private void setTableData(List<PackCheckReport> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSort(i + 1);
            list.get(i).initForHistory();
        }
        // Each column's second argument names the PackCheckReport field it reads, so these strings
        // must match the model's field names.
        Column<String> id_column = new Column<>(getContext().getString(R.string.purchase_sort), "sort");
        Column<String> internalNo_column = new Column<>(getContext().getString(R.string.purchase_operation_person), "editUserName");
        Column<String> materialName_column = new Column<>(getContext().getString(R.string.purchase_operation_date), "decideDateStr");
        Column<String> specReporter_column = new Column<>(getContext().getString(R.string.purchase_renewal_reason), "fallcause");
        id_column.setWidth(56);
        internalNo_column.setWidth(148);
        materialName_column.setWidth(161);
        specReporter_column.setWidth(583);
        // Button text uses the skin's text color, and getColor gives every cell the skin's button
        // background color; SkinUtil resolves both through the current skin.
        Column<String> column_operate = new Column<>(getContext().getString(R.string.purchase_rerurn_record_operation), "operation", new ButtonColorDrawFormat(5, 78, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        // position indexes the same list passed in, so the clicked row's report id goes into the
        // bundle under "id".
        column_operate.setOnColumnItemClickListener((column, value, item, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            getView().jumpDetail(bundle);
        });
        TableData<PackCheckReport> tableData = new TableData<>("", list,
                id_column, internalNo_column, materialName_column, specReporter_column,
                column_operate);

        getView().showTableData(tableData);

    }

    @Override
    public void getAllPackCheckReportRedoHistoryByPackPutInfoId(Long id) {
        addDisposable(JndPurchaseApi.getAllPackCheckReportRedoHistoryByPackPutInfoId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The progress indicator is closed for any successful HTTP reply, before the code
                // is checked.
                getView().closeProgress();
                ResponseData responseData = new ResponseData<>(response.body(), GetAllPackCheckReportRedoHistoryByPackPutInfoIdOut.class);
                if (responseData.getCode() == 200) {
                    if (responseData.getData() == null)
                        return;
                    List<PackCheckReport> data = ((GetAllPackCheckReportRedoHistoryByPackPutInfoIdOut) responseData.getData()).getPackCheckReports();
                    // The total is the size of this reply, or 0 when the list is null; a null list
                    // leaves the table and load status as they were.
                    getView().setTotalCount(data == null ? 0 : data.size());
                    if (data != null) {
                        mLoadMoreHelper.addData(data, data.size(), "");
                        setTableData(mLoadMoreHelper.getList());
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setLoadStatus(0x00000001);
                    }
                }
            }
        }));
    }
}
