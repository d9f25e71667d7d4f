/*
 * Presenter for the screen that places a pack at a warehouse location given by a warehouse, an
 * area and x/y/z coordinates. A load call fetches the warehouses and any saved location for a pack
 * ID. If a location exists, it is copied into the pending request and the matching area's labels
 * and sizes are shown; otherwise the first warehouse and its first area are pre-selected. All the
 * choose-view callbacks and text listeners then write into the one shared request mJoin, and the
 * label fields and mMultilayer follow whichever area is current. addPackPutStorageLocation
 * validates mJoin and submits it; the request's detail ID is set only through setPackPutStorageId.
 */
package com.drarovia.jndstorage.pack.storage.presenter;

import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.AddPackStorageDetailLocationJoin;
import com.drarovia.api.storage.out.GetAllPackWarehouseAndPackStorageDetailLocationByBasicPackIdOut;
import com.drarovia.api.storage.out.PackStorageDetailLocation;
import com.drarovia.api.storage.out.PackWarehouse;
import com.drarovia.api.storage.out.PackWarehouseArea;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.storage.contract.IAddPackPlaceContract;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddPackPlacePresenterImpl
        extends BasePresenterImpl<IAddPackPlaceContract.View>
        implements IAddPackPlaceContract.Presenter {

    /**
     * Stays null until a load succeeds; both enterAction callbacks loop over it, so they rely on
     * the load having finished first.
     */
    private List<PackWarehouse> packWarehouse;
    /**
     * Kept so onNoDataStorageListener can repeat the load for the same pack.
     */
    private long mId = 0;
    /**
     * Axis labels, used in the validation prompts and stamped into mJoin when a coordinate is
     * typed; they start as "A", "B", "C", and once an area is applied an empty area name falls
     * back to "X", "Y" or "Z".
     */
    private String mA = "A", mB = "B", mC = "C";
    /**
     * When it is 1, canGoNext also requires the third coordinate; a warehouse change resets it to
     * 0.
     */
    private int mMultilayer = 0;


    /**
     * The single request built up across the whole screen; it is mutated in place and never
     * replaced, so each callback sees the others' edits.
     */
    private final AddPackStorageDetailLocationJoin mJoin = new AddPackStorageDetailLocationJoin();

    /**
     * Stores the pack ID, shows progress, and on a successful response either restores the saved
     * location or applies defaults, then hands the warehouse list to the view.
     */
    @Override
    public void getAllPackWarehouseAndPackStorageDetailLocationByBasicPackId(Long packId) {
        mId = packId;
        getView().startProgress(false);
        addDisposable(
                JndStorageApi.getAllPackWarehouseAndPackStorageDetailLocationByBasicPackId(packId, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Progress is closed before the code is checked, so it also closes on
                        // non-200 replies, which otherwise leave the view unchanged.
                        getView().closeProgress();
                        ResponseData responseData = new ResponseData<>(
                                response.body(),
                                GetAllPackWarehouseAndPackStorageDetailLocationByBasicPackIdOut.class);

                        if (responseData.getCode() == 200 && responseData.getData() != null) {
                            GetAllPackWarehouseAndPackStorageDetailLocationByBasicPackIdOut out = (GetAllPackWarehouseAndPackStorageDetailLocationByBasicPackIdOut) responseData.getData();
                            packWarehouse = out.getPackWarehouses();
                            boolean flg = false;
                            List<PackWarehouseArea> areas = null;
                            PackStorageDetailLocation packStorageDetailLocation = out.getPackStorageDetailLocation();
                            // With a saved location, mJoin is filled first so later edits start
                            // from the saved values rather than from empty fields.
                            if (packStorageDetailLocation != null) {
                                flg = true;

                                setJoin(packStorageDetailLocation);

                                // Matches by equals with no break, so the last warehouse with the
                                // saved ID wins; if none matches, areas stays null and no area
                                // list or sizes are shown.
                                for (int i = 0; i < packWarehouse.size(); i++) {
                                    if (packWarehouse.get(i).getId().equals(packStorageDetailLocation.getWarehouseId())) {
                                        areas = packWarehouse.get(i).getPackWarehouseAreas();
                                    }
                                }

                                // Example: a saved area with multilayer 1 and an empty xName gives
                                // mA = "X" and makes the third coordinate mandatory in canGoNext.
                                if (!ListUtils.isNullOrEmpty(areas)) {
                                    getView().setArea(areas);
                                    for (int j = 0; j < areas.size(); j++) {
                                        if (areas.get(j).getId().equals(packStorageDetailLocation.getWarehouseAreaId())) {
                                            mMultilayer = areas.get(j).getMultilayer();

                                            if (TextUtils.isEmpty(areas.get(j).getxName())) {
                                                mA = "X";
                                            } else {
                                                mA = areas.get(j).getxName();
                                            }
                                            if (TextUtils.isEmpty(areas.get(j).getyName())) {
                                                mB = "Y";
                                            } else {
                                                mB = areas.get(j).getyName();
                                            }
                                            if (TextUtils.isEmpty(areas.get(j).getzName())) {
                                                mC = "Z";
                                            } else {
                                                mC = areas.get(j).getzName();
                                            }

                                            getView().setXyz(
                                                    areas.get(j).getxQuantity(),
                                                    areas.get(j).getyQuantity(),
                                                    areas.get(j).getzQuantity(),
                                                    mA,
                                                    mB,
                                                    mC);
                                        }
                                    }
                                }

                                // Sent whether or not the saved area was found in the list.
                                getView().setPackStorageDetailLocation(packStorageDetailLocation);
                            }

                            // flg limits setDefault to the case with no saved location; an empty
                            // warehouse list shows nothing and sets no default.
                            if (!ListUtils.isNullOrEmpty(packWarehouse)) {
                                getView().setPackWarehouse(packWarehouse);

                                if (!flg) {
                                    setDefault();
                                }
                            }
                        }
                    }
                })
        );
    }

    /**
     * Copies the saved location into mJoin, including the string forms of the coordinates, so
     * canGoNext's empty checks pass without the user typing them again.
     */
    private void setJoin(PackStorageDetailLocation packStorageDetailLocation) {
        mJoin.setWarehouseId(packStorageDetailLocation.getWarehouseId());
        mJoin.setWarehouseName(packStorageDetailLocation.getWarehouseName());

        mJoin.setWarehouseAreaId(packStorageDetailLocation.getWarehouseAreaId());
        mJoin.setWarehouseAreaName(packStorageDetailLocation.getWarehouseAreaName());

        mJoin.setxLocation(packStorageDetailLocation.getxLocation());
        mJoin.setyLocation(packStorageDetailLocation.getyLocation());
        mJoin.setzLocation(packStorageDetailLocation.getzLocation());

        mJoin.setxLocationStr(String.valueOf(packStorageDetailLocation.getxLocation()));
        mJoin.setyLocationStr(String.valueOf(packStorageDetailLocation.getyLocation()));
        mJoin.setzLocationStr(String.valueOf(packStorageDetailLocation.getzLocation()));


        mJoin.setxName(packStorageDetailLocation.getxName());
        mJoin.setyName(packStorageDetailLocation.getyName());
        mJoin.setzName(packStorageDetailLocation.getzName());
    }

    /**
     * Uses index 0 and relies on the caller's non-empty check. If the first warehouse has no
     * areas, only the warehouse is stored in mJoin, and the view gets neither an area list nor
     * setDefault.
     */
    private void setDefault() {
        mJoin.setWarehouseId(packWarehouse.get(0).getId());
        mJoin.setWarehouseName(packWarehouse.get(0).getName());


        List<PackWarehouseArea> packidAreas = packWarehouse.get(0).getPackWarehouseAreas();
        if (!ListUtils.isNullOrEmpty(packidAreas)) {
            mJoin.setWarehouseAreaId(packidAreas.get(0).getId());
            mJoin.setWarehouseAreaName(packidAreas.get(0).getName());

            mMultilayer = packidAreas.get(0).getMultilayer();
            // The same empty-name fallback to "X", "Y" and "Z" as in the load path.
            mA = TextUtils.isEmpty(packidAreas.get(0).getxName()) ? "X" : packidAreas.get(0).getxName();
            mB = TextUtils.isEmpty(packidAreas.get(0).getyName()) ? "Y" : packidAreas.get(0).getyName();
            mC = TextUtils.isEmpty(packidAreas.get(0).getzName()) ? "Z" : packidAreas.get(0).getzName();

            int xq = packidAreas.get(0).getxQuantity();
            int yq = packidAreas.get(0).getyQuantity();
            int zq = packidAreas.get(0).getzQuantity();

            getView().setArea(packidAreas);
            getView().setDefault(
                    packWarehouse.get(0).getId(),
                    packWarehouse.get(0).getName(),
                    packidAreas.get(0).getId(),
                    packidAreas.get(0).getName(),
                    mA,
                    mB,
                    mC,
                    mMultilayer,
                    xq,
                    yq,
                    zq
            );
        }
    }

    /**
     * Gathers every missing field rather than stopping at the first, so the view can mark all of
     * them in one setError call. It returns false with no message when the context is gone.
     */
    private boolean canGoNext(String warehouseName,
                              String warehouseAreaName,
                              String xLocationStr,
                              String yLocationStr,
                              String zLocationStr) {
        if (getContext() == null) {
            return false;
        }

        List<Integer> errform = new ArrayList<>();
        List<String> upMsg = new ArrayList<>();


        if (TextUtils.isEmpty(warehouseName)) {
            errform.add(R.id.sc_storage);
            upMsg.add("请选择仓库");
        }

        if (TextUtils.isEmpty(warehouseAreaName)) {
            errform.add(R.id.sc_area);
            upMsg.add("请选择分区");
        }


        if (TextUtils.isEmpty(xLocationStr)) {
            errform.add(R.id.et_a);
            upMsg.add("请输入" + mA);
        }

        if (TextUtils.isEmpty(yLocationStr)) {
            errform.add(R.id.et_b);
            upMsg.add("请输入" + mB);
        }
        // Example: with mMultilayer 0, an empty third coordinate still passes; with 1, it adds
        // et_c and a prompt naming mC.
        if (mMultilayer == 1) {
            if (TextUtils.isEmpty(zLocationStr)) {
                errform.add(R.id.et_c);
                upMsg.add("请输入" + mC);
            }
        }

        if (errform.size() > 0) {
            getView().setError(errform, upMsg);
            return false;
        }
        return true;
    }

    /**
     * An empty warehouse chooser triggers a reload with the remembered pack ID.
     */
    @Override
    public SingleChooseView.OnNoDataListener onNoDataStorageListener() {
        return () -> getAllPackWarehouseAndPackStorageDetailLocationByBasicPackId(mId);
    }

    @Override
    public SingleChooseView.OnNoDataListener onNoDataAreaListener() {
        return () -> {
            getView().showMessage("请先选择仓库");
        };
    }

    /**
     * Clearing the field resets only the string form and leaves the last number and name in mJoin;
     * validation reads the string, so the stale number cannot pass. Any other text is parsed as an
     * integer and stamped with the current label mA.
     */
    @Override
    public JndEditTextView.OnTextChange onAchange() {
        return (s, start, before, count) -> {
            if (TextUtils.isEmpty(s)) {
                mJoin.setxLocationStr("");
            } else {
                mJoin.setxLocationStr(s);
                mJoin.setxLocation(Integer.valueOf(s));
                mJoin.setxName(mA);
            }
        };
    }

    /**
     * Same handling as onAchange, for the y coordinate and label mB.
     */
    @Override
    public JndEditTextView.OnTextChange onBchange() {
        return (s, start, before, count) -> {
            if (TextUtils.isEmpty(s)) {
                mJoin.setyLocationStr("");
            } else {
                mJoin.setyLocationStr(s);
                mJoin.setyLocation(Integer.valueOf(s));
                mJoin.setyName(mB);
            }
        };
    }

    /**
     * Same handling as onAchange, for the z coordinate and label mC.
     */
    @Override
    public JndEditTextView.OnTextChange onCchange() {
        return (s, start, before, count) -> {
            if (TextUtils.isEmpty(s)) {
                mJoin.setzLocationStr("");
            } else {
                mJoin.setzLocationStr(s);
                mJoin.setzLocation(Integer.valueOf(s));
                mJoin.setzName(mC);
            }
        };
    }

    /**
     * Picking the warehouse already in mJoin returns early and keeps the current choices. Any
     * other pick clears the area and coordinates in both the view and mJoin, resets mMultilayer,
     * and loads the new warehouse's areas.
     */
    @Override
    public Action1<Integer, ChooseBaseBean> enterActionStorage() {
        return (integer, chooseBaseBean) -> {

            if (mJoin.getWarehouseId() != null
                    && chooseBaseBean.getSingleChooseId() == mJoin.getWarehouseId()) {
                return;
            }
            mMultilayer = 0;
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

            mJoin.setxLocation(null);
            mJoin.setyLocation(null);
            mJoin.setzLocation(null);

            mJoin.setWarehouseId(chooseBaseBean.getSingleChooseId());
            mJoin.setWarehouseName(chooseBaseBean.getSingleChooseName());
            // If no warehouse matches, or it has no areas, the area list stays cleared.
            List<PackWarehouseArea> packWarehouseAreas = null;
            for (int i = 0; i < packWarehouse.size(); i++) {
                if (packWarehouse.get(i).getId() == chooseBaseBean.getSingleChooseId()) {
                    packWarehouseAreas = packWarehouse.get(i).getPackWarehouseAreas();
                }
            }

            if (!ListUtils.isNullOrEmpty(packWarehouseAreas)) {
                getView().setArea(packWarehouseAreas);
            }
        };
    }

    /**
     * Picking the current area returns early. Otherwise the warehouse is kept, the coordinates are
     * cleared, and the new area's labels, layer flag and sizes are applied.
     */
    @Override
    public Action1<Integer, ChooseBaseBean> enterActionArea() {
        return (integer, chooseBaseBean) -> {

            if (mJoin.getWarehouseAreaId() != null
                    && chooseBaseBean.getSingleChooseId() == mJoin.getWarehouseAreaId()) {
                return;
            }

            getView().clearXyz();

            mJoin.setxName("");
            mJoin.setyName("");
            mJoin.setzName("");

            mJoin.setxLocationStr("");
            mJoin.setyLocationStr("");
            mJoin.setzLocationStr("");

            mJoin.setxLocation(null);
            mJoin.setyLocation(null);
            mJoin.setzLocation(null);

            mJoin.setWarehouseAreaId(chooseBaseBean.getSingleChooseId());
            mJoin.setWarehouseAreaName(chooseBaseBean.getSingleChooseName());
            List<PackWarehouseArea> packWarehouseAreas = null;

            // Looks the areas up through the warehouse stored in mJoin, not through the chosen
            // item.
            for (int i = 0; i < packWarehouse.size(); i++) {
                if (packWarehouse.get(i).getId().equals(mJoin.getWarehouseId())) {
                    packWarehouseAreas = packWarehouse.get(i).getPackWarehouseAreas();
                }
            }

            if (!ListUtils.isNullOrEmpty(packWarehouseAreas)) {

                for (int j = 0; j < packWarehouseAreas.size(); j++) {
                    if (packWarehouseAreas.get(j).getId() == chooseBaseBean.getSingleChooseId()) {
                        mMultilayer = packWarehouseAreas.get(j).getMultilayer();
                        if (TextUtils.isEmpty(packWarehouseAreas.get(j).getxName())) {
                            mA = "X";
                        } else {
                            mA = packWarehouseAreas.get(j).getxName();
                        }

                        if (TextUtils.isEmpty(packWarehouseAreas.get(j).getyName())) {
                            mB = "Y";
                        } else {
                            mB = packWarehouseAreas.get(j).getyName();
                        }
                        if (TextUtils.isEmpty(packWarehouseAreas.get(j).getzName())) {
                            mC = "Z";
                        } else {
                            mC = packWarehouseAreas.get(j).getzName();
                        }

                        // Passes the area's three quantities with the labels just worked out; the
                        // labels keep their old values if no area ID matches.
                        getView().setXyz(
                                packWarehouseAreas.get(j).getxQuantity(),
                                packWarehouseAreas.get(j).getyQuantity(),
                                packWarehouseAreas.get(j).getzQuantity(),
                                mA,
                                mB,
                                mC);
                    }
                }
            }

        };
    }

    /**
     * Validates mJoin's names and coordinate strings first, so an incomplete form sends nothing
     * and shows field errors instead.
     */
    @Override
    public void addPackPutStorageLocation() {
        if (!canGoNext(
                mJoin.getWarehouseName(),
                mJoin.getWarehouseAreaName(),
                mJoin.getxLocationStr(),
                mJoin.getyLocationStr(),
                mJoin.getzLocationStr())) {
            return;
        }
        getView().startProgress(false);
        addDisposable(JndStorageApi.addPackStorageDetailLocation(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // No result type is given because only the response code is read.
                ResponseData responseData = new ResponseData(response.body(), null);
                if (responseData.getCode() == 200) {
                    // On success, posts a FragmentResult carrying 798 on the default EventBus,
                    // then leaves the screen.
                    EventBus.getDefault().post(new FragmentResult(798));
                    getView().goBack(null);
                }
            }
        }));
    }

    /**
     * This is the only place the request gets its detail ID.
     */
    @Override
    public void setPackPutStorageId(Long packStorageId) {
        mJoin.setPackStorageDetailId(packStorageId);
    }
}
