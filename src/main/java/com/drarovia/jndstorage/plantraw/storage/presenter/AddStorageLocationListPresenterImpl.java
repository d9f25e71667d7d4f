/*
 * Shows the storage locations attached to one plant raw material storage record as a four-column
 * table whose last column is a red-toned button. Clicking a button does not delete anything: it
 * hands that row's item back to the view. The actual removal goes through
 * delPlantrawStorageDetailLocationById, which reloads the list afterwards so the table matches the
 * server.
 */
package com.drarovia.jndstorage.plantraw.storage.presenter;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.bean.PlantrawStorageDetailLocationListBean;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailLocation;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.storage.contract.IAddStorageLocationListContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class AddStorageLocationListPresenterImpl extends BasePresenterImpl<IAddStorageLocationListContract.View>
        implements IAddStorageLocationListContract.Presenter {

    /**
     * With code 200 it passes the location list to setTableStorageLocation, which also handles a
     * null or empty list.
     */
    @Override
    public void getAllPlantrawStorageDetailLocationByPlantrawStorageDetailId(Long plantrawStorageDetailId) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getAllPlantrawStorageDetailLocationByPlantrawStorageDetailId(plantrawStorageDetailId,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<PlantrawStorageDetailLocationListBean> responseData = new ResponseData(response.body(), PlantrawStorageDetailLocationListBean.class);
                        if (responseData.getCode() == 200) {
                            setTableStorageLocation(responseData.getData().getPlantrawStorageDetailLocations());
                        }
                    }
                }));
    }

    /**
     * On success it shows the message, reloads the list for the same storage detail id, and then
     * calls callBack with true. This is the method's only call to callBack, so it never receives
     * false; failures and non-200 codes never reach it.
     */
    @Override
    public void delPlantrawStorageDetailLocationById(Long plantrawStorageDetailLocationId, Long plantrawStorageDetailId,
                                                     Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.delPlantrawStorageDetailLocationById(plantrawStorageDetailLocationId, plantrawStorageDetailId,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        // No data class is given because only the code of this response is read.
                        ResponseData<Object> responseData = new ResponseData(response.body(), null);
                        if (responseData.getCode() == 200) {
                            getView().showMessage(getContext().getString(R.string.storage_delete_successful));
                            getAllPlantrawStorageDetailLocationByPlantrawStorageDetailId(plantrawStorageDetailId);
                            callBack.call(true);
                        }
                    }
                }));
    }


    /**
     * A null or empty list sends null to the view rather than an empty table. Otherwise init()
     * runs on every item before the table is built. The columns bind by field name to
     * warehouseName, warehouseAreaName, location and operation.
     */
    private void setTableStorageLocation(List<PlantrawStorageDetailLocation> data) {
        boolean isEmpty = data == null || data.size() == 0;
        if (isEmpty) {
            getView().showTableStorageLocation(null);
        } else {
            for (PlantrawStorageDetailLocation item : data) {
                item.init();
            }
            Column col0 = new Column<String>("\u4ed3\u5e93\u540d", "warehouseName");
            Column col1 = new Column<String>("\u5206\u533a\u540d", "warehouseAreaName");
            Column col2 = new Column<String>("\u4f4d\u7f6e", "location");
            // The button color is resolved through SkinUtil from buttonDangerousColor each time
            // getColor is called, not fixed when the column is built.
            Column col3 = new Column("操作", "operation", new ButtonColorDrawFormat<Object>(80.0F) {
                @Override
                protected int getColor(String s, int i) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),
                            R.color.buttonDangerousColor));
                }
            });

            // The three text columns get equal widths; the button column's width of 80 is set
            // through its draw format instead.
            col0.setWidth(318);
            col1.setWidth(318);
            col2.setWidth(318);
            // position indexes into the same list the table was built from, so a click on row 2
            // hands data.get(2) to the view. This lines up only while the table keeps the list's
            // original order.
            col3.setOnColumnItemClickListener((column, value, o, position) -> getView().delPlantrawStorageDetailLocation(data.get(position)));
            TableData<PlantrawStorageDetailLocation> tableData = new TableData<>("", data, col0, col1, col2, col3);
            getView().showTableStorageLocation(tableData);
        }
    }
}
