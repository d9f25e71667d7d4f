/*
 * Shows the storage locations of one half storage record as a table and lets rows be deleted.
 * getHalfStorageDetailLocationByHalfStorageId loads the rows and remembers the record id.
 * setTableStorageLocation builds the warehouse, area, position and operation columns. A click on
 * the operation column only asks the view to confirm. delHalfWarehouseById then deletes the
 * location and reloads with the remembered id.
 */
package com.drarovia.jndstorage.half.storage.presenter;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfStorageDetailLocationByHalfStorageIdOut;
import com.drarovia.api.storage.out.HalfStorageDetailLocation;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.storage.contract.IAddHalfStorageLocationListContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class AddHalfStorageLocationListPresenterImpl extends BasePresenterImpl<IAddHalfStorageLocationListContract.View>
        implements IAddHalfStorageLocationListContract.Presenter {
    /**
     * Record id from the last load, reused to refresh the table after a deletion.
     */
    private Long mHalfStorageId;

    @Override
    public void getHalfStorageDetailLocationByHalfStorageId(Long id) {
        this.mHalfStorageId = id;
        getView().showLoading(true);
        addDisposable(JndStorageApi.getHalfStorageDetailLocationByHalfStorageId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetHalfStorageDetailLocationByHalfStorageIdOut> responseData = new ResponseData<>(response.body(),
                        GetHalfStorageDetailLocationByHalfStorageIdOut.class);
                // The table is rebuilt only on a 200 code; other replies leave the current table
                // shown.
                if (responseData.getCode() == 200) {
                    setTableStorageLocation(responseData.getData().getHalfStorageDetailLocations());
                }
            }
        }));
    }

    /**
     * A null or empty list sends a null table to the view instead of an empty table. Each row's
     * init() is run before the columns are built, since the columns read row fields by the names
     * given to them.
     */
    private void setTableStorageLocation(List<HalfStorageDetailLocation> halfStorageDetailLocations) {
        if (ListUtils.isNullOrEmpty(halfStorageDetailLocations)) {
            getView().showTableStorageLocation(null);
            return;
        }
        for (HalfStorageDetailLocation location : halfStorageDetailLocations) {
            location.init();
        }
        Column<String> warehouseColumn = new Column<>("仓库名", "warehouseName");
        Column<String> areaColumn = new Column<>("分区名", "warehouseAreaName");
        Column<String> locationColumn = new Column<>("位置", "locationStr");
        // The operation column is drawn as a button whose colour is read from the current skin's
        // dangerous-button colour.
        Column<Object> operationColumn = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(66) {

            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                        .getColorResourceName(getContext(), R.color.buttonDangerousColor));
            }
        });

        // The three text columns get the same fixed width; the operation column keeps the width
        // set by its format.
        warehouseColumn.setWidth(318);
        areaColumn.setWidth(318);
        locationColumn.setWidth(318);

        // The click position indexes the same list given to the TableData, so it picks the clicked
        // row. The view gets that location's id and its half storage id.
        operationColumn.setOnColumnItemClickListener((column, value, o, position) -> {
            getView().showTips(halfStorageDetailLocations.get(position).getId(), halfStorageDetailLocations.get(position).getHalfStorageId());
        });

        TableData<HalfStorageDetailLocation> tableData = new TableData<>(
                "", halfStorageDetailLocations, warehouseColumn, areaColumn, locationColumn, operationColumn);

        getView().showTableStorageLocation(tableData);
    }

    /**
     * Deletes one location and, on a 200 reply, reloads using mHalfStorageId from the last load
     * rather than the halfStorgeId argument.
     */
    @Override
    public void delHalfWarehouseById(Long id, Long halfStorgeId) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.delHalfStorageDetailLocationById(id, halfStorgeId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getHalfStorageDetailLocationByHalfStorageId(mHalfStorageId);
                }
            }
        }));
    }
}
