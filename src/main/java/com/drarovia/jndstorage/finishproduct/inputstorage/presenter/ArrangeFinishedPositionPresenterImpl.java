/*
 * Shows the storage positions of one finished-goods record as a table with a delete button on each
 * row, and deletes positions on request. getPositionList fetches the list, numbers the rows and
 * hands the view a TableData. A tapped delete button reports that row's location back to the view,
 * which then calls deleteLocation. mData holds the last list so deleteLocation and checkData can
 * count the positions; both refuse when only one remains and hasStorage is true. A successful
 * delete reloads the list.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.presenter;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.bean.FinishedStorageLocation;
import com.drarovia.api.storage.finish.out.StorageLocationList;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.inputstorage.contract.IArrangeFinishedPositionContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ArrangeFinishedPositionPresenterImpl extends BasePresenterImpl<IArrangeFinishedPositionContract.View> implements IArrangeFinishedPositionContract.Presenter {


    /**
     * Set only on a 200 response. deleteLocation and checkData read it, so getPositionList must
     * have succeeded before either runs.
     */
    private ResponseData<StorageLocationList> mData;

    public ArrangeFinishedPositionPresenterImpl() {
    }

    private long mId;

    @Override
    public void getPositionList(Long id) {
        mId = id;
        getView().showLoading(true);
        addDisposable(JndStorageApi.getFinishedStorageLocationByFinishedStorageId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<StorageLocationList> responseData = new ResponseData<>(response.body(), StorageLocationList.class);
                if (responseData.getCode() == 200) {
                    mData = responseData;
                    handleTableData(mData.getData().getFinishedStorageLocations());
                }
            }
        }));
    }

    /**
     * A null or empty list gives the view a null table. Otherwise each row is initialised and
     * numbered from 1, so three rows get sort values 1, 2 and 3.
     */
    private void handleTableData(List<FinishedStorageLocation> finishedStorageDetail) {
        if (ListUtils.isNullOrEmpty(finishedStorageDetail)) {
            getView().showTable(null);
            return;
        }
        for(int i=0;i<finishedStorageDetail.size();i++){
            FinishedStorageLocation location = finishedStorageDetail.get(i);
            location.init();
            location.setSort(i+1);
        }
        // Each column binds a row field by the name in its second argument, for example the "sort"
        // value set just above.
        Column<Integer> sortColumn = new Column<>("序号", "sort");
        Column<String> warehouseColumn = new Column<>("仓库名", "warehouseName");
        Column<String> warehouseAreaColumn = new Column<>("分区名", "warehouseAreaName");
        Column<String> warehouseAreaLocationColumn = new Column<>("位置", "location");
        // The operation column draws each cell as a button coloured with the skin's
        // dangerous-button color.
        Column operationColumn = new Column("操作", "operation", new ButtonColorDrawFormat<String>(5,
                66f) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDangerousColor));
            }
        });

        warehouseColumn.setWidth(318);
        warehouseAreaColumn.setWidth(318);
        warehouseAreaLocationColumn.setWidth(318);
        // The click position indexes the same list given to TableData, so a tap maps straight to
        // that row's location.
        operationColumn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                FinishedStorageLocation finishedStorageLocation = finishedStorageDetail.get(position);
                getView().onDeletePosition(finishedStorageLocation);
            }
        });
        TableData<FinishedStorageLocation> tableData = new TableData<>("", finishedStorageDetail, sortColumn, warehouseColumn,
                warehouseAreaColumn, warehouseAreaLocationColumn ,operationColumn);
        getView().showTable(tableData);
    }

    @Override
    public void deleteLocation(Long finishedStorageLocationId, Long finishedStorageId, boolean hasStorage) {
        if(mData.getData().getFinishedStorageLocations().size() == 1 && hasStorage){
            getView().showMessage("当前成品还有库存，请保留最少一条储存定位");
            return;
        }
        getView().showLoading(true);
        addDisposable(JndStorageApi.delFinishedStorageLocationById(finishedStorageId, finishedStorageLocationId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage("删除成功");
                    // Reloads from the server so the table and mData match the state after the
                    // delete.
                    getPositionList(finishedStorageId);
                }
            }
        }));
    }

    @Override
    public boolean checkData(Long _finishedStorageId, long _finishedStorageLocationId, boolean hasStorage) {
        if(mData.getData().getFinishedStorageLocations().size() == 1 && hasStorage){
            getView().showMessage("当前成品还有库存，请保留最少一条储存定位");
            return false;
        }
        return true;
    }
}
