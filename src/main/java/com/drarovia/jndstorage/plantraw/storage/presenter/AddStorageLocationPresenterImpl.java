/*
 * Edits the single storage location of a plant raw material storage record: warehouse, area and up
 * to three coordinates. One shared join object gathers all of it. The fetch prefills join from the
 * server's current location, the enterAction and setA/B/C methods overwrite parts of it as the
 * user picks, validationData checks it, and addPlantrawStorageDetailLocation sends it. join is
 * never reset, so values from an earlier fetch or earlier input stay until something overwrites
 * them.
 */
package com.drarovia.jndstorage.plantraw.storage.presenter;

import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetAllPlantrawWarehouseAndPlantrawStorageDetailLocationByPlantrawIdOut;
import com.drarovia.api.storage.plantraw.in.AddPlantrawStorageDetailLocationJoin;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailLocation;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouse;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouseArea;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.storage.contract.IAddStorageLocationContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;

public class AddStorageLocationPresenterImpl extends BasePresenterImpl<IAddStorageLocationContract.View>
        implements IAddStorageLocationContract.Presenter {

    /**
     * Request body built up across many calls; it lives as long as the presenter, not just one
     * submission.
     */
    private final AddPlantrawStorageDetailLocationJoin join = new AddPlantrawStorageDetailLocationJoin();
    /**
     * Last id passed to the fetch, kept so that onNoDataListener can repeat the same fetch.
     */
    private Long plantrawId;
    /**
     * Warehouse areas indexed by id across all warehouses. Entries are only ever added or
     * replaced, never removed, so areas from earlier fetches remain.
     */
    private final HashMap<Long, PlantrawWarehouseArea> map = new HashMap<>();

    @Override
    public void getAllPlantrawWarehouseAndPlantrawStorageDetailLocationByPlantrawId(Long plantrawId) {
        // Stored before the request is made, so a retry uses this id even if this request fails.
        this.plantrawId = plantrawId;
        getView().showLoading(true);
        addDisposable(JndStorageApi.getAllPlantrawWarehouseAndPlantrawStorageDetailLocationByPlantrawId(plantrawId,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<GetAllPlantrawWarehouseAndPlantrawStorageDetailLocationByPlantrawIdOut> responseData =
                                new ResponseData(response.body(), GetAllPlantrawWarehouseAndPlantrawStorageDetailLocationByPlantrawIdOut.class);
                        if (responseData.getCode() == 200 && responseData.getData() != null) {
                            GetAllPlantrawWarehouseAndPlantrawStorageDetailLocationByPlantrawIdOut data = responseData.getData();
                            List<PlantrawWarehouse> warehouses = data.getPlantrawWarehouses();
                            // A null or empty warehouse list leaves the view's current warehouse
                            // list unchanged.
                            if (!ListUtils.isNullOrEmpty(warehouses)) {
                                getView().setPlantrawWarehouses(warehouses);
                            }

                            PlantrawStorageDetailLocation plantrawStorageDetailLocation = data.getPlantrawStorageDetailLocation();
                            // If the server has no current location, join keeps whatever it
                            // already holds.
                            if (plantrawStorageDetailLocation != null) {
                                join.setWarehouseId(plantrawStorageDetailLocation.getWarehouseId());
                                join.setWarehouseName(plantrawStorageDetailLocation.getWarehouseName());
                                join.setWarehouseAreaId(plantrawStorageDetailLocation.getWarehouseAreaId());
                                join.setWarehouseAreaName(plantrawStorageDetailLocation.getWarehouseAreaName());
                                join.setxLocation(plantrawStorageDetailLocation.getxLocation());
                                join.setxName(plantrawStorageDetailLocation.getxName());
                                join.setyLocation(plantrawStorageDetailLocation.getyLocation());
                                join.setyName(plantrawStorageDetailLocation.getyName());
                                join.setzLocation(plantrawStorageDetailLocation.getzLocation());
                                join.setzName(plantrawStorageDetailLocation.getzName());

                                // The area map is filled only when a current location exists.
                                // Indexing areas from every warehouse lets the location's area be
                                // found by id alone, without knowing which warehouse holds it.
                                if (!ListUtils.isNullOrEmpty(warehouses)) {
                                    for (PlantrawWarehouse warehouse : data.getPlantrawWarehouses()) {
                                        for (PlantrawWarehouseArea area : warehouse.getPlantrawWarehouseAreas()) {
                                            map.put(area.getId(), area);
                                        }
                                    }
                                }
                                // The three capacities are passed to the view as null when the
                                // location's area id is not in map.
                                Integer _xQuantity = null;
                                Integer _yQuantity = null;
                                Integer _zQuantity = null;
                                PlantrawWarehouseArea area = map.get(plantrawStorageDetailLocation.getWarehouseAreaId());
                                if (area != null) {
                                    _xQuantity = area.getxQuantity();
                                    _yQuantity = area.getyQuantity();
                                    _zQuantity = area.getzQuantity();
                                }
                                getView().setPlantrawStorageDetailLocation(plantrawStorageDetailLocation, _xQuantity,
                                        _yQuantity, _zQuantity);
                            }
                        }
                    }
                }));

    }

    /**
     * Sets the detail id on join right before sending; every other field must already be in join.
     * validationData calls this only when all of its checks pass.
     */
    @Override
    public void addPlantrawStorageDetailLocation(Long plantrawStorageDetailId) {
        join.setPlantrawStorageDetailId(plantrawStorageDetailId);
        getView().showLoading(true);
        addDisposable(JndStorageApi.addPlantrawStorageDetailLocation(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data class is given because only the code is read.
                ResponseData<Object> responseData = new ResponseData(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.storage_add_successful));
                    getView().addPlantrawStorageDetailLocationSuccessful();
                }
            }
        }));
    }

    /**
     * The warehouse and area checks fail only when an id is set but its name is empty; with no id
     * at all they pass. x and y must be non-null and non-zero, and z is checked only when _isShowC
     * is true. Every check runs so all field errors show together. Example: x=3, y=0, _isShowC
     * false sets only the B error and sends nothing.
     */
    @Override
    public void validationData(boolean _isShowC, Long plantrawStorageDetailId) {
        boolean isHasError = false;
        if (join.getWarehouseId() != null) {
            if (TextUtils.isEmpty(join.getWarehouseName())) {
                isHasError = true;
                getView().setScStorageError("\u8bf7\u9009\u62e9\u4ed3\u5e93");
            }
        }
        if (join.getWarehouseAreaId() != null) {
            if (TextUtils.isEmpty(join.getWarehouseAreaName())) {
                isHasError = true;
                getView().setScAreaError("\u8bf7\u9009\u62e9\u5206\u533a");
            }
        }
        // null covers empty or unparsable text from parseLocation, and 0 is rejected the same way
        // as a missing value.
        if (join.getxLocation() == null || join.getxLocation() == 0) {
            isHasError = true;
            getView().setaError("A\u4e0d\u80fd\u4e3a\u7a7a");
        }

        if (join.getyLocation() == null || join.getyLocation() == 0) {
            isHasError = true;
            getView().setbError("B\u4e0d\u80fd\u4e3a\u7a7a");
        }

        // When C is hidden, a z value left in join from an earlier fetch or input is neither
        // checked nor cleared, and it is still sent.
        if (_isShowC) {
            if (join.getzLocation() == null || join.getzLocation() == 0) {
                isHasError = true;
                getView().setcError("C\u4e0d\u80fd\u4e3a\u7a7a");
            }
        }

        // The add request goes out only when no error was set above.
        if (!isHasError) {
            addPlantrawStorageDetailLocation(plantrawStorageDetailId);
        }
    }

    /**
     * The returned listener repeats the fetch with the stored plantrawId, which is null if no
     * fetch has happened yet.
     */
    @Override
    public SingleChooseView.OnNoDataListener onNoDataListener() {
        return () -> getAllPlantrawWarehouseAndPlantrawStorageDetailLocationByPlantrawId(plantrawId);
    }

    /**
     * Only the warehouse id and name are replaced; an area and coordinates chosen under the
     * previous warehouse stay in join.
     */
    @Override
    public void enterActionStorage(ChooseBaseBean enterBean) {
        join.setWarehouseId(enterBean.getSingleChooseId());
        join.setWarehouseName(enterBean.getSingleChooseName());
    }

    @Override
    public void enterActionArea(ChooseBaseBean enterBean) {
        join.setWarehouseAreaId(enterBean.getSingleChooseId());
        join.setWarehouseAreaName(enterBean.getSingleChooseName());
    }

    /**
     * setA, setB and setC write x, y and z respectively. The name is stored even when the value
     * does not parse and the coordinate becomes null.
     */
    @Override
    public void setA(String _name, String _value) {
        join.setxLocation(parseLocation(_value));
        join.setxName(_name);
    }

    @Override
    public void setB(String _name, String _value) {
        join.setyLocation(parseLocation(_value));
        join.setyName(_name);
    }

    @Override
    public void setC(String _name, String _value) {
        join.setzLocation(parseLocation(_value));
        join.setzName(_name);
    }

    /**
     * The coordinate's range filter lets a decimal such as "1.5" through; like empty text it
     * stores null, which validation rejects.
     */
    private Integer parseLocation(String _value) {
        try {
            // Integer.valueOf rejects surrounding spaces, so " 3" throws and ends up as null, the
            // same as a decimal.
            return !TextUtils.isEmpty(_value) ? Integer.valueOf(_value) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
