/*
 * Runs the screen that stores a half put-storage order at a warehouse, area and X/Y/Z position.
 * getAllHalfWarehouseByOrderId loads the warehouses with their areas plus any saved location.
 * setHalfStorageDetailLocation then restores that location, or setDefault picks the first
 * warehouse and its first area. The chooser actions and the text listeners keep the one shared
 * request object, mJoin, and the axis-name and multilayer fields in step with the view.
 * addHalfPutStorageLocation checks mJoin's text fields with canGoNext and sends mJoin unchanged.
 */
package com.drarovia.jndstorage.half.storage.presenter;

import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.AddHalfPutStorageLocationJoin;
import com.drarovia.api.storage.out.GetAllHalfWarehouseByOrderIdOut;
import com.drarovia.api.storage.out.HalfStorageDetailLocation;
import com.drarovia.api.storage.out.HalfWarehouse;
import com.drarovia.api.storage.out.HalfWarehouseArea;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.storage.contract.IAddHalfPutStoragePlaceContract;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加半成品仓库位置
 */
public class AddHalfPutStoragePlacePresenterImpl extends BasePresenterImpl<IAddHalfPutStoragePlaceContract.View> implements
        IAddHalfPutStoragePlaceContract.Presenter {
    /**
     * Kept so the warehouse chooser's no-data listener can repeat the same load; both stay 0 until
     * the first load is called.
     */
    private long mOrderId = 0L, mOrganizationId = 0L;
    /**
     * Warehouses from the last successful load, each carrying its own areas; the area lookups in
     * this class all search this list by warehouse id.
     */
    private List<HalfWarehouse> mHalfWarehouses;
    /**
     * Single request body for the submit call, filled by restore, default, chooser and
     * text-listener code and sent as it stands.
     */
    private final AddHalfPutStorageLocationJoin mJoin = new AddHalfPutStorageLocationJoin();
    /**
     * Axis labels used in the position prompts and validation messages. They fall back to X, Y
     * and Z when an area gives no name.
     */
    private String xAxisName = "X", yAxisName = "Y",zAxisName="Z";
    /**
     * Multilayer value of the current area; when it is above 0, canGoNext also requires the Z
     * field, and at 0 the Z field may stay empty.
     */
    private int multilayer=0;

    @Override
    public void getAllHalfWarehouseByOrderId(Long putStorageId, Long organizationId) {
        this.mOrderId = putStorageId;
        this.mOrganizationId = organizationId;
        getView().startProgress(false);
        addDisposable(JndStorageApi.getAllHalfWarehouseByOrderId(putStorageId, organizationId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetAllHalfWarehouseByOrderIdOut> responseData =
                        new ResponseData<>(response.body(), GetAllHalfWarehouseByOrderIdOut.class);
                // Only a 200 code with data is applied; any other reply leaves the list, mJoin and
                // the view unchanged.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetAllHalfWarehouseByOrderIdOut dataOut = responseData.getData();
                    mHalfWarehouses = dataOut.getHalfWarehouses();


                    if (!ListUtils.isNullOrEmpty(mHalfWarehouses)) {
                        getView().setHalfWarehouse(mHalfWarehouses);
                    }
                    // Called even when no saved location came back, because the null path is where
                    // the first-warehouse default is chosen.
                    setHalfStorageDetailLocation(dataOut.getHalfStorageDetailLocation());
                }
            }
        }));
    }

    /**
     * When the reply holds a saved location, copies it into mJoin, finds that warehouse's areas,
     * and takes the axis labels, multilayer and grid sizes from the matching area. Otherwise, and
     * only if warehouses exist, hands over to setDefault.
     */
    private void setHalfStorageDetailLocation(HalfStorageDetailLocation halfStorageDetailLocation) {
        boolean noDefault = false;
        if (halfStorageDetailLocation != null) {
            mJoin.setWarehouseId(halfStorageDetailLocation.getWarehouseId());
            mJoin.setWarehouseName(halfStorageDetailLocation.getWarehouseName());

            mJoin.setWarehouseAreaId(halfStorageDetailLocation.getWarehouseAreaId());
            mJoin.setWarehouseAreaName(halfStorageDetailLocation.getWarehouseAreaName());

            // Both the numeric and the string forms are stored, because canGoNext checks only the
            // strings, so a restored position counts as already entered.
            mJoin.setXlocation(halfStorageDetailLocation.getxLocation());
            mJoin.setYlocation(halfStorageDetailLocation.getyLocation());
            mJoin.setZlocation(halfStorageDetailLocation.getzLocation());

            mJoin.setxLocationStr(String.valueOf(halfStorageDetailLocation.getxLocation()));
            mJoin.setyLocationStr(String.valueOf(halfStorageDetailLocation.getyLocation()));
            mJoin.setzLocationStr(String.valueOf(halfStorageDetailLocation.getzLocation()));

            // These names come from the saved location itself, while the xAxisName fields used for
            // prompts are set below from the area.
            mJoin.setxName(halfStorageDetailLocation.getxName());
            mJoin.setyName(halfStorageDetailLocation.getyName());
            mJoin.setzName(halfStorageDetailLocation.getzName());
            List<HalfWarehouseArea> areaList = null;
            // The scan does not stop at a match, so if two warehouses shared an id, the areas of
            // the last one would be used.
            for (int i = 0; mHalfWarehouses != null && i < mHalfWarehouses.size(); i++) {
                if (mHalfWarehouses.get(i).getId().equals(halfStorageDetailLocation.getWarehouseId())) {
                    areaList = mHalfWarehouses.get(i).getHalfWarehouseAreas();
                }
            }
            // If the warehouse is not in the list or has no areas, the area chooser, axis labels
            // and multilayer keep whatever they held before.
            if (!ListUtils.isNullOrEmpty(areaList)) {

                getView().setArea(areaList);
                for (int i = 0; i < areaList.size(); i++) {
                    if (areaList.get(i).getId().equals(halfStorageDetailLocation.getWarehouseAreaId())) {

                        // An empty label falls back to the letter instead of keeping the previous
                        // area's label; for example, an area with xName "" gives the X prompt
                        // "请输入X".
                        if (TextUtils.isEmpty(areaList.get(i).getxName())){
                            xAxisName = "X";
                        }else {
                            xAxisName = areaList.get(i).getxName();
                        }

                        if (TextUtils.isEmpty(areaList.get(i).getyName())){
                            yAxisName = "Y";
                        }else {
                            yAxisName = areaList.get(i).getyName();
                        }
                        if (TextUtils.isEmpty(areaList.get(i).getzName())){
                            zAxisName = "Z";
                        }else {
                            zAxisName = areaList.get(i).getzName();
                        }

                        multilayer=areaList.get(i).getMultilayer();

                        // Passes the area's grid sizes and the resolved labels so the view can set
                        // up the three position inputs.
                        getView().setXyz(areaList.get(i).getxQuantity(),
                                areaList.get(i).getyQuantity(),
                                areaList.get(i).getzQuantity()
                        ,xAxisName,yAxisName,zAxisName);
                    }
                }

            }
            getView().setHalfStorageDetailLocation(halfStorageDetailLocation);
            // Marks that a saved location was applied, so the first-warehouse default below does
            // not overwrite it.
            noDefault = true;

        }

        if (!ListUtils.isNullOrEmpty(mHalfWarehouses)) {
            getView().setHalfWarehouse(mHalfWarehouses);
            if (!noDefault) {
                setDefault();
            }
        }
    }

    /**
     * Needs a non-empty mHalfWarehouses, which the only caller checks. If the first warehouse has
     * no areas, only its id and name go into mJoin and the view is not told. No coordinates are
     * set here, so the user must type them before submitting.
     */
    private void setDefault() {
        mJoin.setWarehouseId(mHalfWarehouses.get(0).getId());
        mJoin.setWarehouseName(mHalfWarehouses.get(0).getName());

        List<HalfWarehouseArea> halfWarehouseAreas = mHalfWarehouses.get(0).getHalfWarehouseAreas();
        if (!ListUtils.isNullOrEmpty(halfWarehouseAreas)) {
            mJoin.setWarehouseAreaId(halfWarehouseAreas.get(0).getId());
            mJoin.setWarehouseAreaName(halfWarehouseAreas.get(0).getName());
            multilayer=halfWarehouseAreas.get(0).getMultilayer();

            xAxisName = TextUtils.isEmpty(halfWarehouseAreas.get(0).getxName()) ? "X" : halfWarehouseAreas.get(0).getxName();
            yAxisName = TextUtils.isEmpty(halfWarehouseAreas.get(0).getyName()) ? "Y" : halfWarehouseAreas.get(0).getyName();
            zAxisName=  TextUtils.isEmpty(halfWarehouseAreas.get(0).getzName()) ? "Z" : halfWarehouseAreas.get(0).getzName();

            int x = halfWarehouseAreas.get(0).getxQuantity();
            int y = halfWarehouseAreas.get(0).getyQuantity();
            int z = halfWarehouseAreas.get(0).getzQuantity();
            getView().setArea(halfWarehouseAreas);
            // One call gives the view the warehouse, area, labels, multilayer and grid sizes, so
            // it can show the whole default selection at once.
            getView().setDefault(mHalfWarehouses.get(0).getId(), mHalfWarehouses.get(0).getName(),
                    halfWarehouseAreas.get(0).getId(), halfWarehouseAreas.get(0).getName(),
                    xAxisName, yAxisName,zAxisName, multilayer,x, y, z);
        }
    }


    /**
     * Collects every missing field instead of stopping at the first, with ids and errors as
     * parallel lists sharing indexes. For example, with an area name of "", X "3", Y "" and
     * multilayer 0, ids becomes [sc_area, et_b] with the area prompt and the Y prompt.
     */
    private boolean canGoNext(String storageName, String areaName, String xStr, String yStr,String zStr) {
        // With no context there is no view to mark, so the request is blocked without showing
        // errors.
        if (getContext() == null) {
            return false;
        }
        List<Integer> ids = new ArrayList<>();
        List<String> errors = new ArrayList<>();

        if (TextUtils.isEmpty(storageName)) {
            ids.add(R.id.sc_storage);
            errors.add("请选择仓库");
        }
        if (TextUtils.isEmpty(areaName)) {
            ids.add(R.id.sc_area);
            errors.add("请选择分区");
        }
        if (TextUtils.isEmpty(xStr)) {
            ids.add(R.id.et_a);
            errors.add("请输入"+xAxisName);
        }
        if (TextUtils.isEmpty(yStr)) {
            ids.add(R.id.et_b);
            errors.add("请输入"+yAxisName);
        }

        // Z is checked only for multilayer areas; otherwise an empty Z string is sent as it is.
        if (multilayer>0) {
            if (TextUtils.isEmpty(zStr)){
            ids.add(R.id.et_c);
            errors.add("请输入"+zAxisName);}
        }

        if (ids.size() > 0) {
            getView().setError(ids, errors);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public SingleChooseView.OnNoDataListener onNoDataStorageListener() {
        // Retries the load with the ids stored by the last call, which is why those ids are kept
        // in fields.
        return () -> getAllHalfWarehouseByOrderId(mOrderId, mOrganizationId);
    }

    @Override
    public SingleChooseView.OnNoDataListener onNoDataAreaListener() {
        // The area list is only filled after a warehouse is chosen, so an empty area chooser means
        // that step is missing.
        return () -> getView().showMessage("请先选择仓库");
    }

    /**
     * Clearing the field resets only the string form, leaving the last number and name in mJoin.
     * canGoNext reads the string, so the empty field still blocks submission. A filled field also
     * records the axis label that is current while typing.
     */
    @Override
    public JndEditTextView.OnTextChange onXchange() {
        return (String text, int s, int start, int count) -> {
            if (TextUtils.isEmpty(text)) {
                mJoin.setxLocationStr("");
            } else {
                mJoin.setxLocationStr(text);
                mJoin.setXlocation(Integer.valueOf(text));
                mJoin.setxName(xAxisName);
            }
        };
    }

    /**
     * Same pattern as the X listener, writing to the Y fields of mJoin.
     */
    @Override
    public JndEditTextView.OnTextChange onYchange() {
        return (String text, int s, int start, int count) -> {
            if (TextUtils.isEmpty(text)) {
                mJoin.setyLocationStr("");
            } else {
                mJoin.setyLocationStr(text);
                mJoin.setYlocation(Integer.valueOf(text));
                mJoin.setyName(yAxisName);
            }
        };
    }

    /**
     * Same pattern as the X listener, writing to the Z fields of mJoin.
     */
    @Override
    public JndEditTextView.OnTextChange onZchange() {
        return (String text, int s, int start, int count) -> {
            if (TextUtils.isEmpty(text)) {
                mJoin.setzLocationStr("");
            } else {
                mJoin.setzLocationStr(text);
                mJoin.setZlocation(Integer.valueOf(text));
                mJoin.setzName(zAxisName);
            }
        };
    }

    /**
     * Picking the warehouse that is already selected returns early and keeps the area and
     * coordinates. A different warehouse clears the area and the position in both the view and
     * mJoin, then fills the area chooser with that warehouse's areas.
     */
    @Override
    public Action1<Integer, ChooseBaseBean> enterActionStorage() {
        return (index, chooseBaseBean) -> {
            if (this.mJoin.getWarehouseId() != null) {
                // Compares as primitive longs, so equal ids match whatever object holds the stored
                // id.
                if (chooseBaseBean.getSingleChooseId() == this.mJoin.getWarehouseId().longValue()) {
                    return;
                }
            }
            getView().clearArea();
            getView().clearXyz();
            this.mJoin.setWarehouseAreaId(null);
            this.mJoin.setWarehouseAreaName("");
            this.mJoin.setxName("");
            this.mJoin.setyName("");
            this.mJoin.setzName("");
            this.mJoin.setxLocationStr("");
            this.mJoin.setyLocationStr("");
            this.mJoin.setzLocationStr("");
            this.mJoin.setXlocation(null);
            this.mJoin.setYlocation(null);
            this.mJoin.setZlocation(null);
            this.mJoin.setWarehouseId(chooseBaseBean.getSingleChooseId());
            this.mJoin.setWarehouseName(chooseBaseBean.getSingleChooseName());

            List<HalfWarehouseArea> areaList = null;
            for (int i = 0; i < mHalfWarehouses.size(); i++) {
                if (mHalfWarehouses.get(i).getId().longValue() == chooseBaseBean.getSingleChooseId()) {

                    areaList = mHalfWarehouses.get(i).getHalfWarehouseAreas();
                }
            }
            // If the new warehouse has no areas, the area chooser stays empty after clearArea.
            if (!ListUtils.isNullOrEmpty(areaList)) {
                getView().setArea(areaList);
            }

        };
    }

    /**
     * Picking the current area returns early. Another area clears the entered position, stores the
     * new area, and looks it up under mJoin's warehouse id. It then resets the axis labels,
     * multilayer and grid sizes from that area.
     */
    @Override
    public Action1<Integer, ChooseBaseBean> enterActionArea() {
        return (index, chooseBaseBean) -> {
            if (this.mJoin.getWarehouseAreaId() != null) {
                if (chooseBaseBean.getSingleChooseId() == this.mJoin.getWarehouseAreaId().longValue()) {
                    return;
                }
            }

            getView().clearXyz();
            this.mJoin.setyName("");
            this.mJoin.setyName("");
            this.mJoin.setzName("");
            this.mJoin.setxLocationStr("");
            this.mJoin.setyLocationStr("");
            this.mJoin.setzLocationStr("");
            this.mJoin.setXlocation(null);
            this.mJoin.setYlocation(null);
            this.mJoin.setZlocation(null);

            this.mJoin.setWarehouseAreaId(chooseBaseBean.getSingleChooseId());
            this.mJoin.setWarehouseAreaName(chooseBaseBean.getSingleChooseName());

            List<HalfWarehouseArea> areaList = null;
            for (int i = 0; i < mHalfWarehouses.size(); i++) {
                // The area is searched only inside the warehouse already stored in mJoin, so a
                // warehouse choice must come first.
                if (mHalfWarehouses.get(i).getId().equals(this.mJoin.getWarehouseId())) {
                    areaList = mHalfWarehouses.get(i).getHalfWarehouseAreas();
                }
            }
            if (!ListUtils.isNullOrEmpty(areaList)) {
                for (int i = 0; i < areaList.size(); i++) {
                    if (areaList.get(i).getId().longValue() == chooseBaseBean.getSingleChooseId()) {

                        if (TextUtils.isEmpty(areaList.get(i).getxName())){
                            xAxisName = "X";
                        }else {
                            xAxisName = areaList.get(i).getxName();
                        }

                        if (TextUtils.isEmpty(areaList.get(i).getyName())){
                            yAxisName = "Y";
                        }else {
                            yAxisName = areaList.get(i).getyName();
                        }
                        if (TextUtils.isEmpty(areaList.get(i).getzName())){
                            zAxisName = "Z";
                        }else {
                            zAxisName = areaList.get(i).getzName();
                        }
                        multilayer=areaList.get(i).getMultilayer();

                        getView().setXyz(areaList.get(i).getxQuantity(),
                                areaList.get(i).getyQuantity(),
                                areaList.get(i).getzQuantity()
                        ,xAxisName,yAxisName
                                ,zAxisName);
                    }
                }
            }
        };
    }

    /**
     * Submits only after canGoNext passes. On a 200 reply it posts a FragmentResult carrying 798
     * on the default EventBus, then closes the screen. On any other code the progress closes and
     * the screen stays open.
     */
    @Override
    public void addHalfPutStorageLocation() {
        if (!canGoNext(mJoin.getWarehouseName(), mJoin.getWarehouseAreaName(),
                mJoin.getxLocationStr(), mJoin.getyLocationStr(),mJoin.getzLocationStr())) {
            return;
        }
        getView().startProgress(false);
        addDisposable(JndStorageApi.addHalfPutStorageLocation(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(798));
                    getView().goBack(null);
                }
            }
        }));
    }

    /**
     * The id is written into mJoin only, separately from mOrderId used for loading, so it must be
     * set before submitting for the request to carry it.
     */
    @Override
    public void setHalfPutStorageId(Long id) {
        mJoin.setHalfPutStorageId(id);
    }
}
