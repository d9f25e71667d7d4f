/*
 * Loads the man-hour rows of one filling record and shows them as a read-only table of serial
 * number, name, normal hours and overtime hours. getDetail fetches the rows and hands them to
 * initRecyclerList, which numbers them and builds the table; an empty or missing row list shows a
 * null table.
 */
package com.drarovia.jndproduce.filling.presenter;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.bean.FillingManhour;
import com.drarovia.api.produce.out.GetAllFillingManhourByFillingInfoIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.contract.IFillingWarkingHourDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class FillingWarkingHourDetailPresenterImpl extends BasePresenterImpl<IFillingWarkingHourDetailContract.View> implements IFillingWarkingHourDetailContract.Presenter {

    private GetAllFillingManhourByFillingInfoIdOut mData;

    @Override
    public void getDetail(Long id) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllFillingManhourByFillingInfoId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllFillingManhourByFillingInfoIdOut> data = new ResponseData<>(response.body(), GetAllFillingManhourByFillingInfoIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    mData = data.getData();
                    initRecyclerList();
                }
            }
        }));
    }

    private void initRecyclerList() {
        List<FillingManhour> fillingManhours = mData.getFillingManhours();
        if (ListUtils.isNullOrEmpty(fillingManhours)) {
            getView().showTable(null);
            return;
        }
        // Serial numbers are 1-based and follow list order, and init runs on each row before the
        // table reads it.
        for (int index = 0; index < fillingManhours.size(); index ++) {
            FillingManhour detail = fillingManhours.get(index);
            detail.setSort(index + 1);
            detail.init();
        }
        // The second argument of each Column names the row property that column displays, so these
        // strings must match the property names on FillingManhour.
        Column<Integer> sortColumn = new Column<>("序号", "sort");
        Column<String> userNameColumn = new Column<>("姓名", "userName");
        Column<String> normalColumn = new Column<>("正常工时", "normalDurationStr");
        Column<String> outColumn = new Column<>("加班工时", "outDurationStr");
        sortColumn.setWidth(183);
        userNameColumn.setWidth(479);
        normalColumn.setWidth(183);
        outColumn.setWidth(183);
        TableData tableData = new TableData("", fillingManhours, sortColumn, userNameColumn, normalColumn, outColumn);
        getView().showTable(tableData);
    }
}
