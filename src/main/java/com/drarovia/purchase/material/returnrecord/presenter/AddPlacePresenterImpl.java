/*
 * Lets the user pick a storage location (a warehouse, an area inside it and x/y/z coordinates) and
 * submits it through JndStorageApi. Loading fetches the warehouse list plus any saved location,
 * then prefills the view from that location, or else from the first warehouse and its first area.
 * The choose handlers and text watchers then change the single mJoin request object and the shared
 * axis state (mA, mB, mC, mMultilayer). canGoNext reads these before addPlantrawPutStorageLocation
 * posts mJoin, and on success a FragmentResult goes to EventBus and the screen closes.
 */
package com.drarovia.purchase.material.returnrecord.presenter;

import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetAllPlantrawWarehouseAndPlantrawStorageDetailLocationByPlantrawIdOut;
import com.drarovia.api.storage.plantraw.in.AddPlantrawPutStorageLocationJoin;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailLocation;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouse;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouseArea;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.returnrecord.contract.IAddPlaceContract;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddPlacePresenterImpl extends BasePresenterImpl<IAddPlaceContract.View>
        implements IAddPlaceContract.Presenter{
    /**
     * Id passed to the last load, kept so the empty-warehouse retry in onNoDataStorageListener can
     * repeat the same request.
     */
    private long mId = 0;
    /**
     * Warehouses from the last successful load, each with its areas. It is null before that, and
     * the choose handlers loop over it, so they depend on a load having completed.
     */
    private List<PlantrawWarehouse> mPlantrawWarehouses;
    /**
     * Axis labels for the current area, used in validation messages and copied into mJoin when a
     * coordinate is typed. Resolving an area replaces them with its axis names, or with X, Y and Z
     * when those are empty.
     */
    private String mA = "A";
    private String mB = "B";
    private String mC = "C";
    /**
     * Multilayer flag of the current area. Only the value 1 makes the third coordinate required in
     * canGoNext, and choosing another warehouse resets it to 0.
     */
    private int mMultilayer = 0;
    /**
     * The one request body. The load, the choose handlers and the text watchers build it up in
     * place, and it is sent as it stands on submit.
     */
    private final AddPlantrawPutStorageLocationJoin mJoin = new AddPlantrawPutStorageLocationJoin();

    @Override
    public void getAllPlantrawWarehouseAndPlantrawStorageDetailLocationByPlantrawId(Long plantrawValidateId) {
        // Stored before the request, so a retry reuses the same id even if this load fails.
        mId = plantrawValidateId;
        getView().startProgress(false);
        addDisposable(JndStorageApi.getAllPlantrawWarehouseAndPlantrawStorageDetailLocationByPlantrawId(plantrawValidateId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetAllPlantrawWarehouseAndPlantrawStorageDetailLocationByPlantrawIdOut>
                        responseData = new ResponseData<>(response.body(),
                        GetAllPlantrawWarehouseAndPlantrawStorageDetailLocationByPlantrawIdOut.class);
                // Anything other than code 200 with data leaves the view unfilled once the
                // progress closes.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetAllPlantrawWarehouseAndPlantrawStorageDetailLocationByPlantrawIdOut
                            out = responseData.getData();
                    mPlantrawWarehouses = out.getPlantrawWarehouses();
                    PlantrawStorageDetailLocation plantrawStorageDetailLocation =
                            out.getPlantrawStorageDetailLocation();
                    boolean setDefault = false;
                    // A saved location wins over the defaults; the setDefault flag keeps the first
                    // warehouse from being selected over it.
                    if (plantrawStorageDetailLocation != null) {
                        setDefault = true;
                        setLocationJoin(plantrawStorageDetailLocation);
                        List<PlantrawWarehouseArea> plantrawWarehouseAreas = null;
                        // Finds the saved warehouse by id. With no break, repeated ids let the
                        // last match supply the areas, and with no match the area list and axis
                        // setup are skipped.
                        for (int j = 0; j < mPlantrawWarehouses.size();j++) {
                            if (mPlantrawWarehouses.get(j).getId().equals(plantrawStorageDetailLocation.getWarehouseId())) {
                                plantrawWarehouseAreas = mPlantrawWarehouses.get(j).getPlantrawWarehouseAreas();
                            }
                        }
                        if (!ListUtils.isNullOrEmpty(plantrawWarehouseAreas)) {
                            getView().setArea(plantrawWarehouseAreas);
                            // Restores the saved area's multilayer flag, axis labels and grid
                            // sizes. For example, xName "Row" with an empty yName gives mA "Row"
                            // and mB "Y".
                            for (int k = 0;k < plantrawWarehouseAreas.size();k++) {
                                if (plantrawWarehouseAreas.get(k).getId().equals(plantrawStorageDetailLocation.getWarehouseAreaId())) {
                                    mMultilayer = plantrawWarehouseAreas.get(k).getMultilayer();
                                    if (TextUtils.isEmpty(plantrawWarehouseAreas.get(k).getxName())) {
                                        mA = "X";
                                    } else {
                                        mA = plantrawWarehouseAreas.get(k).getxName();
                                    }
                                    if (TextUtils.isEmpty(plantrawWarehouseAreas.get(k).getyName())) {
                                        mB = "Y";
                                    } else {
                                        mB = plantrawWarehouseAreas.get(k).getyName();
                                    }
                                    if (TextUtils.isEmpty(plantrawWarehouseAreas.get(k).getzName())) {
                                        mC = "Z";
                                    } else {
                                        mC = plantrawWarehouseAreas.get(k).getzName();
                                    }
                                    getView().setXyz(plantrawWarehouseAreas.get(k).getxQuantity(),
                                            plantrawWarehouseAreas.get(k).getyQuantity(),
                                            plantrawWarehouseAreas.get(k).getzQuantity(),mA,
                                            mB,mC);
                                }
                            }
                        }
                        // Passed after setArea and setXyz, so the saved selection reaches the view
                        // after its area list and axis sizes.
                        getView().setPlantrawStorageDetailLocation(plantrawStorageDetailLocation);
                    }
                    // The warehouse list goes to the view whether or not a saved location was
                    // found; the default is applied only when none was.
                    if (!ListUtils.isNullOrEmpty(mPlantrawWarehouses)) {
                        getView().setPlantrawWarehouses(mPlantrawWarehouses);
                        if (!setDefault) {
                            setDefault();
                        }
                    }
                }
            }
        }));
    }

    /**
     * Copies every field of the saved location into mJoin, including the coordinates as strings,
     * because canGoNext checks the string fields. Without this, an untouched saved location would
     * fail validation.
     */
    private void setLocationJoin(PlantrawStorageDetailLocation plantrawStorageDetailLocation) {
        mJoin.setWarehouseId(plantrawStorageDetailLocation.getWarehouseId());
        mJoin.setWarehouseName(plantrawStorageDetailLocation.getWarehouseName());
        mJoin.setWarehouseAreaId(plantrawStorageDetailLocation.getWarehouseAreaId());
        mJoin.setWarehouseAreaName(plantrawStorageDetailLocation.getWarehouseAreaName());
        mJoin.setXlocation(plantrawStorageDetailLocation.getxLocation());
        mJoin.setYlocation(plantrawStorageDetailLocation.getyLocation());
        mJoin.setZlocation(plantrawStorageDetailLocation.getzLocation());
        mJoin.setxLocationStr(String.valueOf(plantrawStorageDetailLocation.getxLocation()));
        mJoin.setyLocationStr(String.valueOf(plantrawStorageDetailLocation.getyLocation()));
        mJoin.setzLocationStr(String.valueOf(plantrawStorageDetailLocation.getzLocation()));
        mJoin.setxName(plantrawStorageDetailLocation.getxName());
        mJoin.setyName(plantrawStorageDetailLocation.getyName());
        mJoin.setzName(plantrawStorageDetailLocation.getzName());
    }

    /**
     * The caller guarantees mPlantrawWarehouses is non-empty. The first warehouse is always
     * selected, and its first area only if it has areas. Empty axis names fall back to X/Y/Z.
     * Coordinates are left for the user to enter.
     */
    private void setDefault() {
        mJoin.setWarehouseId(mPlantrawWarehouses.get(0).getId());
        mJoin.setWarehouseName(mPlantrawWarehouses.get(0).getName());
        List<PlantrawWarehouseArea> plantrawWarehouseAreas =
                mPlantrawWarehouses.get(0).getPlantrawWarehouseAreas();
        if (!ListUtils.isNullOrEmpty(plantrawWarehouseAreas)) {
            mJoin.setWarehouseAreaId(plantrawWarehouseAreas.get(0).getId());
            mJoin.setWarehouseAreaName(plantrawWarehouseAreas.get(0).getName());
            mMultilayer = plantrawWarehouseAreas.get(0).getMultilayer();
            mA = TextUtils.isEmpty(plantrawWarehouseAreas.get(0).getxName()) ? "X" : plantrawWarehouseAreas.get(0).getxName();
            mB = TextUtils.isEmpty(plantrawWarehouseAreas.get(0).getyName()) ? "Y" : plantrawWarehouseAreas.get(0).getyName();
            mC = TextUtils.isEmpty(plantrawWarehouseAreas.get(0).getzName()) ? "Z" : plantrawWarehouseAreas.get(0).getzName();
            int xQuantity = plantrawWarehouseAreas.get(0).getxQuantity();
            int yQuantity = plantrawWarehouseAreas.get(0).getyQuantity();
            int zQuantity = plantrawWarehouseAreas.get(0).getzQuantity();
            getView().setArea(plantrawWarehouseAreas);
            getView().setDefault(mPlantrawWarehouses.get(0).getId(),
                    mPlantrawWarehouses.get(0).getName(),
                    plantrawWarehouseAreas.get(0).getId(),
                    plantrawWarehouseAreas.get(0).getName(),mA,mB,mC,mMultilayer,xQuantity,yQuantity
            ,zQuantity);
        }
    }

    /**
     * 检测
     * @return
     */
    private boolean canGoNext(String selectStorage,String selectArea,String aValue,String bValue,String cValue) {
        // Without a context, no field is marked and submission is refused.
        if (getContext() == null) {
            return false;
        }
        // Collects every failing field instead of stopping at the first, so one setError call can
        // mark them all; ids and messages stay paired by index.
        List<Integer> ids = new ArrayList<>();
        List<String> messages = new ArrayList<>();
        if (TextUtils.isEmpty(selectStorage)) {
            ids.add(R.id.sc_storage);
            messages.add("请选择仓库");
        }
        if (TextUtils.isEmpty(selectArea)) {
            ids.add(R.id.sc_area);
            messages.add("请选择分区");
        }
        // Messages use the current axis labels, so with mA "Row" an empty first coordinate reads
        // 请输入Row.
        if (TextUtils.isEmpty(aValue)) {
            ids.add(R.id.et_a);
            messages.add("请输入" + mA);
        }
        if (TextUtils.isEmpty(bValue)) {
            ids.add(R.id.et_b);
            messages.add("请输入" + mB);
        }
        // The third coordinate is checked only for multilayer areas. With mMultilayer 0 an empty z
        // passes; with 1 it adds et_c to the errors.
        if (mMultilayer == 1) {
            if (TextUtils.isEmpty(cValue)) {
                ids.add(R.id.et_c);
                messages.add("请输入" + mC);
            }
        }
        if (ids.size() > 0) {
            getView().setError(ids, messages);
            return false;
        }
        return true;
    }

    @Override
    public SingleChooseView.OnNoDataListener onNoDataStorageListener() {
        // An empty warehouse list triggers a full reload with the id from the last load.
        return () -> getAllPlantrawWarehouseAndPlantrawStorageDetailLocationByPlantrawId(mId);
    }

    @Override
    public SingleChooseView.OnNoDataListener onNoDataAreaListener() {
        // An empty area list is answered with a prompt to pick a warehouse first.
        return () -> getView().showMessage("请先选择仓库");
    }

    @Override
    public JndEditTextView.OnTextChange onAchange() {
        return (text, start, before, count) -> {
            // Clearing the field blanks only the string form, and the earlier number stays in
            // mJoin. Validation reads the string, so an empty field still blocks submission.
            if (TextUtils.isEmpty(text)) {
                mJoin.setxLocationStr("");
                return;
            }
            // A non-empty entry stores the text, its parsed integer and the current axis label, so
            // the label sent matches the area in effect while typing.
            mJoin.setxLocationStr(text);
            mJoin.setXlocation(Integer.valueOf(text));
            mJoin.setxName(mA);
        };
    }

    @Override
    public JndEditTextView.OnTextChange onBchange() {
        return (text, start, before, count) -> {
            // Same rule as the first coordinate, applied to y with label mB.
            if (TextUtils.isEmpty(text)) {
                mJoin.setyLocationStr("");
                return;
            }
            mJoin.setyLocationStr(text);
            mJoin.setYlocation(Integer.valueOf(text));
            mJoin.setyName(mB);
        };
    }

    @Override
    public JndEditTextView.OnTextChange onCchange() {
        return (text, start, before, count) -> {
            // Same rule again, applied to z with label mC.
            if (TextUtils.isEmpty(text)) {
                mJoin.setzLocationStr("");
                return;
            }
            mJoin.setzLocationStr(text);
            mJoin.setZlocation(Integer.valueOf(text));
            mJoin.setzName(mC);
        };
    }

    @Override
    public Action1<Integer, ChooseBaseBean> enterActionStorage() {
        return (integer, chooseBaseBean) -> {
            // Returns early when the chosen item is judged to be the current warehouse, leaving
            // the area and coordinates as they are.
            if (mJoin.getWarehouseId() != null && chooseBaseBean.getSingleChooseId() == mJoin.getWarehouseId()) {
                return;
            }
            // A new warehouse invalidates the area and every coordinate. The view and mJoin are
            // cleared, and mMultilayer drops to 0, so z is not required until an area is chosen.
            mMultilayer = 0;
            //重新设置
            getView().clearArea();
            getView().clearXyz();
            mJoin.setWarehouseAreaId(null);
            mJoin.setWarehouseAreaName("");
            mJoin.setxName("");
            mJoin.setyName("");
            mJoin.setzName("");
            mJoin.setxLocationStr("");
            mJoin.setyLocationStr("");
            mJoin.setzLocationStr("");
            mJoin.setXlocation(null);
            mJoin.setYlocation(null);
            mJoin.setZlocation(null);
            mJoin.setWarehouseId(chooseBaseBean.getSingleChooseId());
            mJoin.setWarehouseName(chooseBaseBean.getSingleChooseName());
            List<PlantrawWarehouseArea> plantrawWarehouseAreas = null;
            // Looks up the chosen warehouse's areas. If it has none, setArea is not called, and
            // the list stays as clearArea left it.
            for (int i = 0; i < mPlantrawWarehouses.size(); i++) {
                if (mPlantrawWarehouses.get(i).getId() == chooseBaseBean.getSingleChooseId()) {
                    plantrawWarehouseAreas = mPlantrawWarehouses.get(i).getPlantrawWarehouseAreas();
                }
            }
            if (!ListUtils.isNullOrEmpty(plantrawWarehouseAreas)) {
                getView().setArea(plantrawWarehouseAreas);
            }
        };
    }

    @Override
    public Action1<Integer, ChooseBaseBean> enterActionArea() {
        return (integer, chooseBaseBean) -> {
            // Returns early when the chosen item is judged to be the current area.
            if (mJoin.getWarehouseAreaId() != null
                    && chooseBaseBean.getSingleChooseId() == mJoin.getWarehouseAreaId()) {
                return;
            }
            // Coordinates are cleared because each area has its own axis labels and sizes.
            getView().clearXyz();
            mJoin.setxName("");
            mJoin.setyName("");
            mJoin.setzName("");
            mJoin.setxLocationStr("");
            mJoin.setyLocationStr("");
            mJoin.setzLocationStr("");
            mJoin.setXlocation(null);
            mJoin.setYlocation(null);
            mJoin.setZlocation(null);
            mJoin.setWarehouseAreaId(chooseBaseBean.getSingleChooseId());
            mJoin.setWarehouseAreaName(chooseBaseBean.getSingleChooseName());
            List<PlantrawWarehouseArea> plantrawWarehouseAreas = null;
            // Areas come from the warehouse currently held in mJoin, which the storage handler,
            // the load or setDefault set.
            for (int i = 0; i < mPlantrawWarehouses.size(); i++) {
                if (mPlantrawWarehouses.get(i).getId().equals(mJoin.getWarehouseId())) {
                    plantrawWarehouseAreas = mPlantrawWarehouses.get(i).getPlantrawWarehouseAreas();
                }
            }
            if (!ListUtils.isNullOrEmpty(plantrawWarehouseAreas)) {
                // Applies the chosen area's multilayer flag, axis labels with the X/Y/Z fallback,
                // and grid sizes, the same way the load does for a saved area.
                for (int j = 0; j < plantrawWarehouseAreas.size();j++) {
                    if (plantrawWarehouseAreas.get(j).getId() == chooseBaseBean.getSingleChooseId()) {
                        mMultilayer = plantrawWarehouseAreas.get(j).getMultilayer();
                        if (TextUtils.isEmpty(plantrawWarehouseAreas.get(j).getxName())) {
                            mA = "X";
                        } else {
                            mA = plantrawWarehouseAreas.get(j).getxName();
                        }
                        if (TextUtils.isEmpty(plantrawWarehouseAreas.get(j).getyName())) {
                            mB = "Y";
                        } else {
                            mB = plantrawWarehouseAreas.get(j).getyName();
                        }
                        if (TextUtils.isEmpty(plantrawWarehouseAreas.get(j).getzName())) {
                            mC = "Z";
                        } else {
                            mC = plantrawWarehouseAreas.get(j).getzName();
                        }
                        getView().setXyz(plantrawWarehouseAreas.get(j).getxQuantity(),
                                plantrawWarehouseAreas.get(j).getyQuantity(),
                                plantrawWarehouseAreas.get(j).getzQuantity(),mA,
                                mB,mC);
                    }
                }
            }
        };
    }

    @Override
    public void addPlantrawPutStorageLocation() {
        // Validation reads the names and coordinate strings held in mJoin. On failure the view
        // shows the errors and no request is sent.
        if (!canGoNext(mJoin.getWarehouseName(),mJoin.getWarehouseAreaName(),
                mJoin.getxLocationStr(),mJoin.getyLocationStr(),mJoin.getzLocationStr())) {
            return;
        }
        getView().startProgress(false);
        addDisposable(JndStorageApi.addPlantrawPutStorageLocation(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<Object> responseData = new ResponseData<>(response.body(),
                        null);
                // Only code 200 posts a FragmentResult of 798 to the default EventBus and then
                // closes the screen with goBack(null). Otherwise the screen stays open with the
                // progress closed.
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(798));
                    getView().goBack(null);
                }
            }
        }));
    }

    @Override
    public void setPlantrawPutStorageId(Long id) {
        // The only place in this presenter that sets the put-storage id on mJoin, which then goes
        // out with the submit request.
        mJoin.setPlantrawPutStorageId(id);
    }
}
