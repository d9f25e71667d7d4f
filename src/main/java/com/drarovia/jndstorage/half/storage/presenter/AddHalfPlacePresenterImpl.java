/*
 * Drives a screen that picks a warehouse, an area inside it and X/Y/Z coordinates for a
 * half-storage location, then submits them. getAllHalfWarehouseByOrderId loads the warehouses for
 * an order. It then either pre-fills an existing location from the response or falls back to the
 * first warehouse and its first area. The selection callbacks and text listeners handed to the
 * view all write into one shared request object, mJoin, and also update the axis labels and layer
 * count that later validation reads. addHalfStorageDetailLocation validates that request, sends
 * it, and on success posts a FragmentResult event and leaves the screen.
 */
package com.drarovia.jndstorage.half.storage.presenter;

import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.AddHalfStorageDetailLocationJoin;
import com.drarovia.api.storage.out.GetAllHalfWarehouseByOrderIdOut;
import com.drarovia.api.storage.out.HalfStorageDetailLocation;
import com.drarovia.api.storage.out.HalfWarehouse;
import com.drarovia.api.storage.out.HalfWarehouseArea;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.storage.contract.IAddHalfPlaceContract;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddHalfPlacePresenterImpl extends BasePresenterImpl<IAddHalfPlaceContract.View> implements IAddHalfPlaceContract.Presenter {

    /**
     * Order and organization ids from the last load, kept so the empty-list retry listener can
     * repeat the same request.
     */
    private long mOrderId = 0;
    private long mOrganizationId = 0;

    /**
     * Axis labels start as X/Y/Z and are replaced by the selected area's names. They appear in
     * validation messages and are copied into the request's axis names when a coordinate is typed.
     */
    private String mXLabel = "X";
    private String mYLabel = "Y";
    private String mZLabel = "Z";

    /**
     * 层数
     */
    private int multilayer = 0;

    /**
     * Warehouses from the last successful load, each holding its areas; null until a load
     * succeeds, and every selection lookup below searches this list.
     */
    private List<HalfWarehouse> mHalfWarehouses;

    /**
     * The single request body built up across all callbacks and sent by
     * addHalfStorageDetailLocation; on a warehouse or area change its fields are reset rather than
     * the object being replaced.
     */
    private final AddHalfStorageDetailLocationJoin mJoin = new AddHalfStorageDetailLocationJoin();


    @Override
    public void getAllHalfWarehouseByOrderId(Long orderId, Long organizationId) {
        // Ids are stored before the call so a retry works even if this request fails.
        this.mOrderId = orderId;
        this.mOrganizationId = organizationId;
        getView().startProgress(false);
        addDisposable(JndStorageApi.getAllHalfWarehouseByOrderId(orderId, organizationId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Progress is closed on every success callback; a non-200 code or missing data
                // leaves the screen unchanged with no message.
                getView().closeProgress();
                ResponseData<GetAllHalfWarehouseByOrderIdOut> data = new ResponseData<>(response.body(), GetAllHalfWarehouseByOrderIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    GetAllHalfWarehouseByOrderIdOut out = data.getData();
                    mHalfWarehouses = out.getHalfWarehouses();
                    if (!ListUtils.isNullOrEmpty(mHalfWarehouses)) {
                        getView().setHalfWarehouse(mHalfWarehouses);
                    }
                    // Runs even when the warehouse list is empty, so an existing location can
                    // still be written into the request.
                    setHalfStorageDetailLocation(out.getHalfStorageDetailLocation());
                }
            }
        }));
    }

    /**
     * Pre-fills the request from an existing location when the server sent one; otherwise it
     * pushes the warehouse list and applies setDefault. The check flag records which path ran.
     */
    private void setHalfStorageDetailLocation(HalfStorageDetailLocation hsdl) {
        boolean check = false;
        if (hsdl != null) {
            mJoin.setWarehouseId(hsdl.getWarehouseId());
            mJoin.setWarehouseName(hsdl.getWarehouseName());
            mJoin.setWarehouseAreaId(hsdl.getWarehouseAreaId());
            mJoin.setWarehouseAreaName(hsdl.getWarehouseAreaName());
            mJoin.setXlocation(hsdl.getxLocation());
            mJoin.setYlocation(hsdl.getyLocation());
            mJoin.setZlocation(hsdl.getzLocation());
            // Text copies are kept alongside the numbers because canGoNext validates the strings,
            // so a pre-filled location passes without retyping.
            mJoin.setxLocationStr(String.valueOf(hsdl.getxLocation()));
            mJoin.setyLocationStr(String.valueOf(hsdl.getyLocation()));
            mJoin.setzLocationStr(String.valueOf(hsdl.getzLocation()));
            mJoin.setxName(hsdl.getxName());
            mJoin.setyName(hsdl.getyName());
            mJoin.setzName(hsdl.getzName());
            List<HalfWarehouseArea> areas = null;
            // Finds the saved warehouse's areas. There is no break, so if ids repeat the last
            // match wins; an unknown id leaves areas null and skips label setup.
            for (int i = 0; mHalfWarehouses != null && i < mHalfWarehouses.size(); i++) {
                if (mHalfWarehouses.get(i).getId().equals(hsdl.getWarehouseId())) {
                    areas = mHalfWarehouses.get(i).getHalfWarehouseAreas();
                }
            }
            if (!ListUtils.isNullOrEmpty(areas)) {
                getView().setArea(areas);
                for (int i = 0; i < areas.size(); i++) {
                    // Only the saved area sets labels, layer count and grid sizes; if none
                    // matches, the labels keep their previous values.
                    if (areas.get(i).getId().equals(hsdl.getWarehouseAreaId())) {
                        if (TextUtils.isEmpty(areas.get(i).getxName())) {
                            mXLabel = "X";
                        } else {
                            mXLabel = areas.get(i).getxName();
                        }
                        if (TextUtils.isEmpty(areas.get(i).getyName())) {
                            mYLabel = "Y";
                        } else {
                            mYLabel = areas.get(i).getyName();
                        }
                        if (TextUtils.isEmpty(areas.get(i).getzName())) {
                            mZLabel = "Z";
                        } else {
                            mZLabel = areas.get(i).getzName();
                        }
                        multilayer = areas.get(i).getMultilayer();
                        getView().setXyz(areas.get(i).getxQuantity(), areas.get(i).getyQuantity(), areas.get(i).getzQuantity(),mXLabel,mYLabel,mZLabel);
                    }
                }
            }
            getView().setHalfStorageDetailLocation(hsdl);
            check = true;
        }
        // The warehouse list is pushed to the view again here. Defaults apply only when no saved
        // location came back; for example, a new entry with two warehouses gets the first
        // warehouse and its first area.
        if (!ListUtils.isNullOrEmpty(mHalfWarehouses)) {
            getView().setHalfWarehouse(mHalfWarehouses);
            if (!check) {
                setDefault();
            }
        }

    }

    /**
     * Takes the first warehouse and its first area. Empty labels fall back to X/Y/Z. With no
     * areas, only the warehouse is set and the view gets no default.
     */
    private void setDefault() {
        // mHalfWarehouses is non-empty here because the only caller checks it first.
        mJoin.setWarehouseId(mHalfWarehouses.get(0).getId());
        mJoin.setWarehouseName(mHalfWarehouses.get(0).getName());
        List<HalfWarehouseArea> areas = mHalfWarehouses.get(0).getHalfWarehouseAreas();
        if (!ListUtils.isNullOrEmpty(areas)) {
            mJoin.setWarehouseAreaId(areas.get(0).getId());
            mJoin.setWarehouseAreaName(areas.get(0).getName());
            multilayer = areas.get(0).getMultilayer();
            mXLabel = TextUtils.isEmpty(areas.get(0).getxName()) ? "X" : areas.get(0).getxName();
            mYLabel = TextUtils.isEmpty(areas.get(0).getyName()) ? "Y" : areas.get(0).getyName();
            mZLabel = TextUtils.isEmpty(areas.get(0).getzName()) ? "Z" : areas.get(0).getzName();
            int x = areas.get(0).getxQuantity();
            int y = areas.get(0).getyQuantity();
            int z = areas.get(0).getzQuantity();
            getView().setArea(areas);
            getView().setDefault(mHalfWarehouses.get(0).getId(), mHalfWarehouses.get(0).getName(), areas.get(0).getId(), areas.get(0).getName(), mXLabel, mYLabel, mZLabel, multilayer,x, y, z);
        }
    }

    /**
     * 判断能否成功调用接口
     */
    private boolean canGoNext(String warehouse, String area, String a, String b, String c) {
        // With no context the check fails silently, without marking any field.
        if (getContext() == null){
            return false;
        }
        // Parallel lists: the view id at index i pairs with the message at index i, so all missing
        // inputs are reported together in one setError call.
        List<Integer> nodes = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        if (TextUtils.isEmpty(warehouse)) {
            nodes.add(R.id.sc_storage);
            errors.add("请选择仓库");
        }
        if (TextUtils.isEmpty(area)) {
            nodes.add(R.id.sc_area);
            errors.add("请选择分区");
        }
        if (TextUtils.isEmpty(a)) {
            nodes.add(R.id.et_a);
            errors.add("请输入"+mXLabel);
        }
        if (TextUtils.isEmpty(b)) {
            nodes.add(R.id.et_b);
            errors.add("请输入"+mYLabel);
        }
        // Z is required only in multi-layer areas. For example, multilayer 0 with an empty Z still
        // passes, while multilayer 2 with an empty Z adds an error on et_c.
        if (multilayer > 0 && TextUtils.isEmpty(c)) {
            nodes.add(R.id.et_c);
            errors.add("请输入"+mZLabel);
        }
        if (nodes.size() > 0) {
            getView().setError(nodes, errors);
            return false;
        }
        return true;
    }

    @Override
    public SingleChooseView.OnNoDataListener onNoDataStorageListener() {
        // Repeats the last load with the stored ids when the warehouse chooser has nothing to
        // show.
        return () -> getAllHalfWarehouseByOrderId(mOrderId, mOrganizationId);

    }

    @Override
    public SingleChooseView.OnNoDataListener onNoDataAreaListener() {
        // The area list is filled only after a warehouse is chosen, so an empty area chooser just
        // prompts for one.
        return () -> getView().showMessage("请先选择仓库");
    }

    @Override
    public JndEditTextView.OnTextChange onXchange() {
        // Typing "12" stores "12", the number 12 and the current X label. Clearing the field
        // empties only the text, which is enough for canGoNext to block submission, while the old
        // number stays in the request.
        return (s, start, before, count) -> {
            if (TextUtils.isEmpty(s)) {
                mJoin.setxLocationStr("");
                return;
            }
            mJoin.setxLocationStr(s);
            mJoin.setXlocation(Integer.valueOf(s));
            mJoin.setxName(mXLabel);
        };
    }

    @Override
    public JndEditTextView.OnTextChange onYchange() {
        // Same handling as onXchange, for the Y coordinate and label.
        return (s, start, before, count) -> {
            if (TextUtils.isEmpty(s)) {
                mJoin.setyLocationStr("");
                return;
            }
            mJoin.setyLocationStr(s);
            mJoin.setYlocation(Integer.valueOf(s));
            mJoin.setyName(mYLabel);
        };
    }

    @Override
    public JndEditTextView.OnTextChange onZchange() {
        // Same handling for Z; canGoNext checks its text only when the area has layers.
        return (s, start, before, count) -> {
            if (TextUtils.isEmpty(s)) {
                mJoin.setzLocationStr("");
                return;
            }
            mJoin.setzLocationStr(s);
            mJoin.setZlocation(Integer.valueOf(s));
            mJoin.setzName(mZLabel);
        };
    }

    @Override
    public Action1<Integer, ChooseBaseBean> enterActionStorage() {
        return (position, data) -> {
            // Re-choosing the current warehouse is ignored so the chosen area and coordinates
            // survive.
            if (mJoin.getWarehouseId() != null && data.getSingleChooseId() == mJoin.getWarehouseId()) {
                return;
            }
            // A new warehouse invalidates the area and every coordinate, so both the view and the
            // request are cleared before the new ids are stored.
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
            mJoin.setWarehouseId(data.getSingleChooseId());
            mJoin.setWarehouseName(data.getSingleChooseName());
            List<HalfWarehouseArea> areas = null;
            // If the chosen warehouse has no areas, the area list stays cleared from above.
            for (int i = 0; i < mHalfWarehouses.size(); i++) {
                if (mHalfWarehouses.get(i).getId() == data.getSingleChooseId()) {
                    areas = mHalfWarehouses.get(i).getHalfWarehouseAreas();
                }
            }
            if (!ListUtils.isNullOrEmpty(areas)) {
                getView().setArea(areas);
            }
        };
    }

    @Override
    public Action1<Integer, ChooseBaseBean> enterActionArea() {
        return (position, data) -> {
            // Re-choosing the current area is ignored so typed coordinates survive.
            if (mJoin.getWarehouseAreaId() != null && data.getSingleChooseId() == mJoin.getWarehouseAreaId()) {
                return;
            }
            // Coordinates belong to an area, so their text and numbers are cleared before the new
            // area is stored.
            getView().clearXyz();
            mJoin.setyName("");
            mJoin.setyName("");
            mJoin.setzName("");
            mJoin.setxLocationStr("");
            mJoin.setyLocationStr("");
            mJoin.setzLocationStr("");
            mJoin.setXlocation(null);
            mJoin.setYlocation(null);
            mJoin.setZlocation(null);
            mJoin.setWarehouseAreaId(data.getSingleChooseId());
            mJoin.setWarehouseAreaName(data.getSingleChooseName());
            List<HalfWarehouseArea> areas = null;
            for (int i = 0; i < mHalfWarehouses.size(); i++) {
                // Looks up the areas of the warehouse already in the request, then the chosen
                // area, to refresh the labels, the layer count and the grid sizes shown by setXyz.
                if (mHalfWarehouses.get(i).getId().equals(mJoin.getWarehouseId())) {
                    areas = mHalfWarehouses.get(i).getHalfWarehouseAreas();
                }
            }
            if (!ListUtils.isNullOrEmpty(areas)) {
                for (int i = 0; i < areas.size(); i++) {
                    if (areas.get(i).getId() == data.getSingleChooseId()) {
                        if (TextUtils.isEmpty(areas.get(i).getxName())) {
                            mXLabel = "X";
                        } else {
                            mXLabel = areas.get(i).getxName();
                        }
                        if (TextUtils.isEmpty(areas.get(i).getyName())) {
                            mYLabel = "Y";
                        } else {
                            mYLabel = areas.get(i).getyName();
                        }
                        if (TextUtils.isEmpty(areas.get(i).getzName())) {
                            mZLabel = "Z";
                        } else {
                            mZLabel = areas.get(i).getzName();
                        }
                        multilayer = areas.get(i).getMultilayer();
                        getView().setXyz(areas.get(i).getxQuantity(), areas.get(i).getyQuantity(), areas.get(i).getzQuantity(),mXLabel,mYLabel,mZLabel);
                    }
                }
            }
        };
    }

    @Override
    public void addHalfStorageDetailLocation() {
        // Validation uses the warehouse and area names, not ids, plus the coordinate text. On
        // failure the view shows the field errors and no request is sent.
        if (!canGoNext(mJoin.getWarehouseName(), mJoin.getWarehouseAreaName(), mJoin.getxLocationStr(), mJoin.getyLocationStr(), mJoin.getzLocationStr())) {
            return;
        }
        getView().startProgress(false);
        addDisposable(JndStorageApi.addHalfStorageDetailLocation(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    // On code 200 a FragmentResult with code 798 goes out on the default EventBus
                    // for subscribers, then the screen closes; any other code only closes the
                    // progress indicator.
                    EventBus.getDefault().post(new FragmentResult(798));
                    getView().goBack(null);
                }

            }
        }));
    }

    @Override
    public void setHalfStorageId(Long halfStorageId) {
        // Stored on the shared request, so it must be set before addHalfStorageDetailLocation to
        // be included in the submission.
        mJoin.setHalfStorageId(halfStorageId);
    }
}
