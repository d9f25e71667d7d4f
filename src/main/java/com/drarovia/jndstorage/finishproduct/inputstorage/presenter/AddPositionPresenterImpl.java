/*
 * Loads the warehouses that can hold a finished-goods position, lets the user pick a warehouse and
 * one of its zones, and posts the chosen coordinates as a new position. getAllStorage must run
 * first, because its response fills mChooseMap and mZoneMap, which onSelectStorage, onSelectZone
 * and saveInfo read. After a load, the view gets either the first warehouse and its first zone as
 * defaults, or the warehouse, zone and coordinates of an existing location returned by the server.
 * A zone's multilayer flag, or a stored z of null or 0, decides whether the z field is shown.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.presenter;

import android.util.ArrayMap;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.bean.FinishedStorageLocation;
import com.drarovia.api.storage.finish.in.AddFinishedStorageLocationJoin;
import com.drarovia.api.storage.finish.out.FinishWarehouse;
import com.drarovia.api.storage.finish.out.FinishWarehouseArea;
import com.drarovia.api.storage.finish.out.GetAllFinishedWarehouseOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.finishproduct.inputstorage.contract.IAddPositionContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddPositionPresenterImpl extends BasePresenterImpl<IAddPositionContract.View> implements IAddPositionContract.Presenter {

    /**
     * Maps a warehouse id to its zone choices in server order. A warehouse with no zones maps to
     * an empty list, which leads to noZone.
     */
    private Map<Long, List<ChooseBaseBean>> mChooseMap;
    private ArrayList<ChooseBaseBean> storageList;
    /**
     * Maps a zone id to the full zone, used to look up axis names, quantities and the multilayer
     * flag from a chosen id.
     */
    private Map<Long, FinishWarehouseArea> mZoneMap;
    /**
     * Holds the last successful getAllStorage response; handleDataNormal rereads its warehouse
     * list to pick the default.
     */
    private ResponseData<GetAllFinishedWarehouseOut> mData;
    public AddPositionPresenterImpl(){
        mChooseMap = new ArrayMap<>();
        mZoneMap = new ArrayMap<>();
    }

    @Override
    public void getAllStorage(long finishedPutStorageLocationId) {
        // Loading is hidden only in onSuccess. A response with a code other than 200 just hides it
        // and leaves the maps as they were.
        getView().showLoading(true);
        addDisposable(JndStorageApi.getAllFinishedWarehouse(finishedPutStorageLocationId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllFinishedWarehouseOut> data = new ResponseData<>(response.body(), GetAllFinishedWarehouseOut.class);
                if(data.getCode() == 200){
                    mData = data;
                    handleChooseData();
                }
            }
        }));
    }

    @Override
    public void onSelectStorage(ChooseBaseBean baseBean) {
        Long storageId = baseBean.getSingleChooseId();
        List<ChooseBaseBean> zoneList = mChooseMap.get(storageId);

        if(ListUtils.isNullOrEmpty(zoneList)){
            getView().noZone();
            return;
        }
        long zoneId = zoneList.get(0).getSingleChooseId();
        FinishWarehouseArea zone = mZoneMap.get(zoneId);
        Long id = zone.getId();
        String name = zone.getName();
        ChooseBaseBean zoneChoose = new ChooseBaseBean(name, id);
        getView().setZoneData(zoneChoose, zoneList);
        getView().setxInputData(zone.getxName(), zone.getxQuantity());
        getView().setyInputData(zone.getyName(), zone.getyQuantity());
        // Only a multilayer value of exactly 1 shows the z field; any other value hides it.
        if(zone.getMultilayer() == 1){
            getView().setzInputData(zone.getzName(), zone.getzQuantity());
        }else {
            getView().hideZ();
        }
    }

    @Override
    public void onSelectZone(ChooseBaseBean baseBean) {
        long zoneId = baseBean.getSingleChooseId();
        FinishWarehouseArea zone = mZoneMap.get(zoneId);
        getView().setxInputData(zone.getxName(), zone.getxQuantity());
        getView().setyInputData(zone.getyName(), zone.getyQuantity());
        if(zone.getMultilayer() == 1){
            getView().setzInputData(zone.getzName(), zone.getzQuantity());
        }else {
            getView().hideZ();
        }
    }

    @Override
    public void saveInfo(ChooseBaseBean defaultStorage, ChooseBaseBean defaultZone, String xInput, String yInput, String zInput, long finishedPutStorageId, boolean isHideZ, boolean hasLocationId) {
        getView().showLoading(true);
        AddFinishedStorageLocationJoin addFinishedStorageLocationJoin = new AddFinishedStorageLocationJoin();
        addFinishedStorageLocationJoin.setFinishedPutStorageId(finishedPutStorageId);
        addFinishedStorageLocationJoin.setWarehouseAreaId(defaultZone.getSingleChooseId());
        addFinishedStorageLocationJoin.setWarehouseAreaName(defaultZone.getSingleChooseName());
        addFinishedStorageLocationJoin.setWarehouseId(defaultStorage.getSingleChooseId());
        addFinishedStorageLocationJoin.setWarehouseName(defaultStorage.getSingleChooseName());
        addFinishedStorageLocationJoin.setxLocation(Integer.parseInt(xInput));
        addFinishedStorageLocationJoin.setyLocation(Integer.parseInt(yInput));
        if(!isHideZ){
            addFinishedStorageLocationJoin.setzLocation(Integer.parseInt(zInput));
        }
        // Axis names come from the cached zone, not from the view. If the zone id is not in
        // mZoneMap, the names are left unset.
        FinishWarehouseArea zone = mZoneMap.get(defaultZone.getSingleChooseId());
        if(zone != null){
            addFinishedStorageLocationJoin.setxName(zone.getxName());
            addFinishedStorageLocationJoin.setyName(zone.getyName());
            if(!isHideZ){
                addFinishedStorageLocationJoin.setzName(zone.getzName());
            }
        }
        // Without a location id, the record is added through addFinishedPutStorageLocation. With
        // one, finishedStorageId is also set to the same id and addFinishedStorageLocation is
        // used. Both paths show a success message and close the screen on code 200.
        if(!hasLocationId){
            addDisposable(JndStorageApi.addFinishedPutStorageLocation(addFinishedStorageLocationJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<Object> data = new ResponseData<>(response.body(), null);
                    if(data.getCode() == 200){
                        getView().showMessage("添加存放位置成功");
                        getView().back();
                    }
                }
            }));
        }else {
            addFinishedStorageLocationJoin.setFinishedStorageId(finishedPutStorageId);
            addDisposable(JndStorageApi.addFinishedStorageLocation(addFinishedStorageLocationJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<Object> data = new ResponseData<>(response.body(), null);
                    if(data.getCode() == 200){
                        getView().showMessage("添加存放位置成功");
                        getView().back();
                    }
                }
            }));
        }
    }

    /**
     * Rebuilds storageList and fills both maps from mData, then picks the default selection. A
     * null or empty warehouse list instead shows a no-warehouse message and calls noStorage.
     */
    private void handleChooseData() {
        List<FinishWarehouse> finishedWarehouses = mData.getData().getFinishedWarehouses();
        if(!ListUtils.isNullOrEmpty(finishedWarehouses)){
            storageList = new ArrayList<>();
            for(FinishWarehouse storage: finishedWarehouses){
                storageList.add(new ChooseBaseBean(storage.getName(), storage.getId()));
                List<FinishWarehouseArea> zoneList = storage.getFinishedWarehouseAreas();
                // A fresh list is stored even when a warehouse has no zones, so mChooseMap holds
                // every returned warehouse id.
                List<ChooseBaseBean> zoneChooseList = new ArrayList<>();
                if(!ListUtils.isNullOrEmpty(zoneList)){
                    for(FinishWarehouseArea zone: zoneList){
                        zoneChooseList.add(new ChooseBaseBean(zone.getName(), zone.getId()));
                        mZoneMap.put(zone.getId(), zone);
                    }
                }
                mChooseMap.put(storage.getId(), zoneChooseList);
            }
            // A returned location means an existing position is being shown, so its values are
            // used instead of the first-item defaults.
            FinishedStorageLocation finishedStorageLocation = mData.getData().getFinishedStorageLocation();
            if(finishedStorageLocation != null){
                handleDataByLocation(storageList, finishedStorageLocation);
            }else {
                handleDataNormal(storageList);
            }
        }else {
            getView().showMessage("暂无仓库");
            getView().noStorage();
        }
    }

    /**
     * Defaults to the first warehouse in server order and then, like onSelectStorage, to that
     * warehouse's first zone.
     */
    private void handleDataNormal(List<ChooseBaseBean> storageList) {
        FinishWarehouse storage = mData.getData().getFinishedWarehouses().get(0);
        Long Id = storage.getId();
        String name = storage.getName();
        ChooseBaseBean storageChoose = new ChooseBaseBean(name, Id);
        getView().setStorageData(storageChoose, storageList);
        List<ChooseBaseBean> zoneList = mChooseMap.get(Id);
        if(ListUtils.isNullOrEmpty(zoneList)){
            getView().noZone();
            return;
        }
        long zoneId = zoneList.get(0).getSingleChooseId();
        FinishWarehouseArea zone = mZoneMap.get(zoneId);
        Long id = zone.getId();
        String zoneName = zone.getName();
        ChooseBaseBean zoneChoose = new ChooseBaseBean(zoneName, id);
        getView().setZoneData(zoneChoose, zoneList);
        getView().setxInputData(zone.getxName(), zone.getxQuantity());
        getView().setyInputData(zone.getyName(), zone.getyQuantity());
        if(zone.getMultilayer() == 1){
            getView().setzInputData(zone.getzName(), zone.getzQuantity());
        }else {
            getView().hideZ();
        }
    }

    /**
     * Preselects the warehouse and zone named by the stored location and fills the fields from it.
     * Each plain setter gets the zone's axis name and quantity, and each ByService setter gets the
     * stored name and value. For example, a stored x of 3 in a zone with x quantity 10 sends 10 to
     * setxInputData and 3 to setxInputDataByService.
     */
    private void handleDataByLocation(List<ChooseBaseBean> storageList, FinishedStorageLocation finishedStorageLocation) {
        Long warehouseId = finishedStorageLocation.getWarehouseId();
        String warehouseName = finishedStorageLocation.getWarehouseName();
        ChooseBaseBean warehouse = new ChooseBaseBean(warehouseName, warehouseId);
        Long warehouseAreaId = finishedStorageLocation.getWarehouseAreaId();
        String warehouseAreaName = finishedStorageLocation.getWarehouseAreaName();
        ChooseBaseBean warehouseArea = new ChooseBaseBean(warehouseAreaName, warehouseAreaId);
        List<ChooseBaseBean> zoneList = mChooseMap.get(warehouseId);
        FinishWarehouseArea zone = mZoneMap.get(warehouseAreaId);
        getView().setStorageData(warehouse, storageList);
        getView().setStorageDataByService(warehouse, storageList);
        getView().setZoneData(warehouseArea, zoneList);
        getView().setzoneDataByService(warehouseArea, zoneList);
        getView().setxInputData(zone.getxName(), zone.getxQuantity());
        getView().setxInputDataByService(finishedStorageLocation.getxName(), finishedStorageLocation.getxLocation());
        getView().setyInputData(zone.getyName(), zone.getyQuantity());
        getView().setyInputDataByService(finishedStorageLocation.getyName(), finishedStorageLocation.getyLocation());
        Integer zLocation = finishedStorageLocation.getzLocation();
        // Here z visibility depends on the stored z value, not on the multilayer flag: null or 0
        // hides z.
        if(zLocation ==null || zLocation == 0){
            getView().hideZ();
        }else {
            getView().setzInputData(zone.getzName(), zone.getzQuantity());
            getView().setzInputDataByService(finishedStorageLocation.getzName(), finishedStorageLocation.getzLocation());
        }
    }
}
