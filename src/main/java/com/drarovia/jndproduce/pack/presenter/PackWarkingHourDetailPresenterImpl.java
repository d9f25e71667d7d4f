/*
 * Shows a packaging record's working-hour entries as a table. getDetail fetches all manhour
 * records for the packaging id, and on a 200 response with non-null data it stores the unwrapped
 * payload in mData. initRecyclerList then numbers and initialises each entry and builds a
 * four-column table of sequence, name, normal hours and overtime hours. A null or empty list sends
 * null to showTable.
 */
package com.drarovia.jndproduce.pack.presenter;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.pack.bean.PackagingManhour;
import com.drarovia.api.produce.pack.out.GetAllPackagingManhourByPackagingInfoIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IPackWarkingHourDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class PackWarkingHourDetailPresenterImpl extends BasePresenterImpl<IPackWarkingHourDetailContract.View> implements IPackWarkingHourDetailContract.Presenter {

    /**
     * Holds the unwrapped payload rather than the whole response, set only on a 200 response with
     * non-null data.
     */
    private GetAllPackagingManhourByPackagingInfoIdOut mData;

    @Override
    public void getDetail(Long packagingId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllPackagingManhourByPackagingId(packagingId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllPackagingManhourByPackagingInfoIdOut> data = new ResponseData<GetAllPackagingManhourByPackagingInfoIdOut>(response.body(), GetAllPackagingManhourByPackagingInfoIdOut.class);
                // Any other code, or null data, only hides the loading indicator and leaves the
                // table unchanged.
                if (data.getCode() == 200 && data.getData() != null) {
                    mData = data.getData();
                    initRecyclerList();
                }
            }
        }));
    }

    private void initRecyclerList() {
        List<PackagingManhour> packagingManhours = mData.getPackagingManhours();
        if (!ListUtils.isNullOrEmpty(packagingManhours)) {
            // Each entry gets its 1-based sequence number and then init(), before the table is
            // built from the list.
            for (int i = 0; i < packagingManhours.size(); i++) {
                PackagingManhour manhour = packagingManhours.get(i);
                manhour.setSort(i + 1);
                manhour.init();
            }

            Column<Integer> column1 = new Column<>("序号", "sort");
            Column<String> column2 = new Column<>("姓名", "userName");
            // The two hour columns read the normalDurationStr and outDurationStr fields of each
            // entry.
            Column<String> column3 = new Column<>("正常工时", "normalDurationStr");
            Column<String> column4 = new Column<>("加班工时", "outDurationStr");

            // Name gets the widest fixed width; the sequence column keeps the library default.
            column2.setWidth(479);
            column3.setWidth(183);
            column4.setWidth(183);

            TableData<PackagingManhour> tableData = new TableData<>("", packagingManhours,
                    column1, column2, column3, column4);
            getView().showTable(tableData);
        } else {
            // A null or empty list passes null so the view can show no table.
            getView().showTable(null);
        }
    }

}
