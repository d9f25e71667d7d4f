/*
 * Presenter for a table of the storage locations under one pack storage detail, where each row has
 * a delete button. A fetch turns the returned list into a four-column table for the view. A delete
 * calls the API and then fetches again with the detail ID saved by the last fetch, so the table
 * shows the server's current list.
 */
package com.drarovia.jndstorage.pack.storage.presenter;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetAllPackStorageDetailLocationByPackStorageDetailIdOut;
import com.drarovia.api.storage.out.PackStorageDetailLocation;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.storage.contract.IAddPackStorageLocationListContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class AddPackStorageLocationListPresenterImpl
        extends BasePresenterImpl<IAddPackStorageLocationListContract.View>
        implements IAddPackStorageLocationListContract.Presenter {

    /**
     * Set by every fetch and reused after a delete to refresh the same list.
     */
    private Long mPackStorageDetailId;

    @Override
    public void getAllPackStorageDetailLocationByPackStorageDetailId(Long packStorageDetailId) {
        mPackStorageDetailId = packStorageDetailId;
        getView().showLoading(true);

        addDisposable(
                JndStorageApi.getAllPackStorageDetailLocationByPackStorageDetailId(packStorageDetailId, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData responseData = new ResponseData<>(
                                response.body(),
                                GetAllPackStorageDetailLocationByPackStorageDetailIdOut.class);
                        // A non-200 reply leaves the table as it was.
                        if (responseData.getCode() == 200) {
                            GetAllPackStorageDetailLocationByPackStorageDetailIdOut out = (GetAllPackStorageDetailLocationByPackStorageDetailIdOut) responseData.getData();
                            setTableStorageLocation(out.getPackStorageDetailLocations());
                        }
                    }
                })
        );
    }

    private void setTableStorageLocation(List<PackStorageDetailLocation> packStorageDetailLocations) {
        // A null or empty list gives the view a null table rather than a table with no rows.
        if (packStorageDetailLocations == null || packStorageDetailLocations.size() == 0) {
            getView().showTableStorageLocation(null);
            return;
        }

        // Each row's init() runs before the table is built; the columns bind to rows by field
        // name.
        for (PackStorageDetailLocation data : packStorageDetailLocations) {
            data.init();
        }

        Column PackWarehouseName = new Column("仓库名", "warehouseName");
        Column PackWarehouseAreaName = new Column("分区名", "warehouseAreaName");
        Column location = new Column("位置", "locationStr");
        // Button column 66f wide, with its colour taken from the skin's dangerous-button colour
        // resource.
        Column operation = new Column("操作", "operation", new ButtonColorDrawFormat<Object>(66f) {
            @Override
            protected int getColor(String o, int pos) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDangerousColor));
            }
        });

        PackWarehouseName.setWidth(318);
        PackWarehouseAreaName.setWidth(318);
        location.setWidth(318);

        // The click index points into the same list the table shows, so it picks that row's
        // location ID and detail ID for the warning dialog.
        operation.setOnColumnItemClickListener((column, value, o, index) -> {
            getView().showWarningDialog(
                    packStorageDetailLocations.get(index).getId(),
                    packStorageDetailLocations.get(index).getPackStorageDetailId());
        });

        TableData tableData = new TableData<>("", packStorageDetailLocations, PackWarehouseName, PackWarehouseAreaName, location, operation);

        getView().showTableStorageLocation(tableData);
    }

    /**
     * Deletes one location, then refreshes with mPackStorageDetailId rather than with the
     * packStorageDetailId argument.
     */
    public void delPackWarehouseById(Long id, Long packStorageDetailId) {
        getView().showLoading(true);

        addDisposable(JndStorageApi.delPackStorageDetailLocationById(id, packStorageDetailId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData = new ResponseData(response.body(), null);
                if (responseData.getCode() == 200) {
                    getAllPackStorageDetailLocationByPackStorageDetailId(mPackStorageDetailId);
                }
            }
        }));
    }

    /**
     * Delegates straight to the delete-and-refresh call.
     */
    @Override
    public void remove(Long id, Long packStorageDetailId) {
        delPackWarehouseById(id, packStorageDetailId);
    }
}
