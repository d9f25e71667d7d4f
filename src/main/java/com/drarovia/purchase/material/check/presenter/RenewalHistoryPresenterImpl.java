/*
 * Fetches the redo history of check reports for one put-in record and shows it as a table with a
 * detail button per row. The request callback closes the progress view, parses the body into
 * ResponseData, and stops unless the code is 200 and both the data and its report list are
 * non-null. It then reports the list size as the total and passes the list through
 * mLoadMoreHelper. setTableData builds the table from the helper's list, and the view is told
 * about no-more-data and load status. setTableData numbers the rows, defines five fixed-width
 * columns and routes button clicks to the view's jumpDetail with the row id.
 */
package com.drarovia.purchase.material.check.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.GetAllPlantrawCheckReportRedoHistoryByPlantrawPutInfoIdOut;
import com.drarovia.api.purchase.out.PlantrawCheckReport;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.check.contract.IRenewalHistoryContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class RenewalHistoryPresenterImpl extends BasePresenterImpl<IRenewalHistoryContract.View>
        implements IRenewalHistoryContract.Presenter {
    /**
     * Held for the presenter's lifetime, so each successful response goes through the same helper;
     * the table is built from its getList, not straight from the response list.
     */
    private final LoadMoreHelper<PlantrawCheckReport> mLoadMoreHelper = new LoadMoreHelper<>();

    /**
     * 设置表格数据
     *
     * @param data 列表数据
     */
    private void setTableData(List<PlantrawCheckReport> data) {
        // Sort numbers start at 1, so the third row gets sort 3; the numbers are rewritten on each
        // call, and initForHistory runs per row before any column reads the fields.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSort(i + 1);
            data.get(i).initForHistory();
        }
        // Each field name string must match a property of PlantrawCheckReport, because the column
        // reads the row value by that name.
        Column<Integer> sort = new Column<>(getContext().getString(R.string.purchase_sort), "sort");
        Column<String> person = new Column<>(getContext().getString(R.string.purchase_operation_person), "editUserName");
        Column<String> date = new Column<>(getContext().getString(R.string.purchase_operation_date), "decideDateStr");
        Column<String> reason = new Column<>(getContext().getString(R.string.purchase_renewal_reason), "fallcause");
        // The four data columns take 948 in width in total (56 + 148 + 161 + 583), most of it for
        // the reason text.
        sort.setWidth(56);
        person.setWidth(148);
        date.setWidth(161);
        reason.setWidth(583);
        // Cells of this column are drawn as buttons with the skin text color; getColor ignores
        // value and position, so every row gets the same skin button color.
        Column<String> operation = new Column<>(getContext().getString(R.string.purchase_rerurn_record_operation), "operation",
                new ButtonColorDrawFormat<String>(5, 78.0F,
                        ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
                    @Override
                    protected int getColor(String value, int position) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                    }
                });
        // position indexes the same list handed to TableData, so it picks the clicked row, whose
        // id goes to the detail screen under key "id".
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", data.get(position).getId());
            getView().jumpDetail(bundle);
        });
        TableData<PlantrawCheckReport> tableData = new TableData<>("",
                data,
                sort,
                person,
                date,
                reason,
                operation);
        getView().showTableData(tableData);
    }

    @Override
    public void getAllPlantrawCheckReportRedoHistoryByPlantrawPutInfoId(Long id) {
        addDisposable(JndPurchaseApi.getAllPlantrawCheckReportRedoHistoryByPlantrawPutInfoId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Closed before any check, so the progress indicator also goes away when the code
                // is not 200 or the data is null.
                getView().closeProgress();
                ResponseData<GetAllPlantrawCheckReportRedoHistoryByPlantrawPutInfoIdOut> responseData
                        = new ResponseData<>(response.body(), GetAllPlantrawCheckReportRedoHistoryByPlantrawPutInfoIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    List<PlantrawCheckReport> plantrawCheckReportList = responseData.getData().getPlantrawCheckReports();
                    if (plantrawCheckReportList != null) {
                        getView().setTotalCount(plantrawCheckReportList.size());
                        // The list size is passed as the total because the request takes only an
                        // id and returns the whole history in one response.
                        mLoadMoreHelper.addData(plantrawCheckReportList, plantrawCheckReportList.size(), "");
                        setTableData(mLoadMoreHelper.getList());
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setLoadStatus(1);
                    }
                }
            }
        }));
    }
}
