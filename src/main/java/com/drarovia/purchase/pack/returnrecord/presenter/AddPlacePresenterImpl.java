/*
 * Drives a screen for choosing a storage place for a pack put-storage record and submitting it.
 * The place is a warehouse, an area and up to three coordinates. The load call fetches the
 * warehouses and any existing location for a basic pack id, fills the shared request mJoin and
 * pushes lists and labels to the view. When there is no existing location, it preselects the first
 * warehouse and its first area. Chooser and text-change callbacks then keep mJoin, mMultilayer and
 * the labels mA, mB, mC in step with the user's picks, and addPackPutStorageLocation validates
 * mJoin before sending it.
 */
package com.drarovia.purchase.pack.returnrecord.presenter;

import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.AddPackPutStorageLocationJoin;
import com.drarovia.api.storage.out.GetAllPackWarehouseAndPackStorageDetailLocationByBasicPackIdOut;
import com.drarovia.api.storage.out.PackStorageDetailLocation;
import com.drarovia.api.storage.out.PackWarehouse;
import com.drarovia.api.storage.out.PackWarehouseArea;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.returnrecord.contract.IAddPlaceContract;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddPlacePresenterImpl extends BasePresenterImpl<IAddPlaceContract.View>
        implements IAddPlaceContract.Presenter {

    /**
     * Warehouses from the last successful load, each carrying its own areas; it is null until a
     * load returns, and the chooser callbacks search it by id.
     */
    private List<PackWarehouse> packWarehouse;

    /**
     * Read by canGoNext, where the third coordinate is required only when this equals 1; it is
     * reset to 0 when a different warehouse is picked and is replaced from whichever area gets
     * selected.
     */
    private int mMultilayer;
    /**
     * Labels for the three coordinate inputs; they start as X, Y, Z, are replaced by a selected
     * area's non-empty names, are copied into mJoin as coordinate names when text is typed, and
     * are appended to the validation prompts.
     */
    private String mA;
    private String mB;
    private String mC;

    /**
     * Basic pack id of the last load, kept so the warehouse chooser's no-data callback can repeat
     * the same request.
     */
    private long mId;

    /**
     * Request body built up across the load, chooser and text callbacks and sent as it stands by
     * addPackPutStorageLocation; one instance lives as long as the presenter.
     */
    private AddPackPutStorageLocationJoin mJoin;

    public AddPlacePresenterImpl() {
        this.mId = (long) 0;
        this.mMultilayer = 0;
        this.mA = "X";
        this.mB = "Y";
        this.mC = "Z";
        this.mJoin = new AddPackPutStorageLocationJoin();
    }

    @Override
    public void getAllPackWarehouseAndPackStorageDetailLocationByBasicPackId(Long id) {
        this.mId = id;

        getView().startProgress(false);

        addDisposable(JndStorageApi.getAllPackWarehouseAndPackStorageDetailLocationByBasicPackId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();

                ResponseData<GetAllPackWarehouseAndPackStorageDetailLocationByBasicPackIdOut> data = new ResponseData<>(response.body(), GetAllPackWarehouseAndPackStorageDetailLocationByBasicPackIdOut.class);
                // Only a code of 200 with non-null data changes any state; other responses just
                // close the progress.
                if (data.getCode() == 200) {
                    if (data.getData() != null) {
                        GetAllPackWarehouseAndPackStorageDetailLocationByBasicPackIdOut out = data.getData();
                        packWarehouse = out.getPackWarehouses();

                        PackStorageDetailLocation packStorageDetailLocation = out.getPackStorageDetailLocation();
                        boolean isStorageArea = false;
                        // An existing location is copied field by field into mJoin, including
                        // string forms of the coordinates so that validation sees them as filled;
                        // for example, an xLocation of 3 becomes xLocationStr "3".
                        if (packStorageDetailLocation != null) {
                            mJoin.setWarehouseId(packStorageDetailLocation.getWarehouseId());
                            mJoin.setWarehouseName(packStorageDetailLocation.getWarehouseName());
                            mJoin.setWarehouseAreaId(packStorageDetailLocation.getWarehouseAreaId());
                            mJoin.setWarehouseAreaName(packStorageDetailLocation.getWarehouseAreaName());
                            mJoin.setXlocation(packStorageDetailLocation.getxLocation());
                            mJoin.setYlocation(packStorageDetailLocation.getyLocation());
                            mJoin.setZlocation(packStorageDetailLocation.getzLocation());
                            mJoin.setxLocationStr(String.valueOf(packStorageDetailLocation.getxLocation()));
                            mJoin.setyLocationStr(String.valueOf(packStorageDetailLocation.getyLocation()));
                            mJoin.setzLocationStr(String.valueOf(packStorageDetailLocation.getzLocation()));
                            mJoin.setxName(packStorageDetailLocation.getxName());
                            mJoin.setyName(packStorageDetailLocation.getyName());
                            mJoin.setzName(packStorageDetailLocation.getzName());

                            List<PackWarehouseArea> packWarehouseAreas = null;
                            // Finds the saved warehouse by id; with no match the area list stays
                            // null and the view gets no areas. If ids repeat, the last match wins.
                            for (int i = 0; i < packWarehouse.size(); i++) {
                                if (packWarehouse.get(i).getId().equals(packStorageDetailLocation.getWarehouseId())) {
                                    packWarehouseAreas = packWarehouse.get(i).getPackWarehouseAreas();
                                }
                            }

                            if (!ListUtils.isNullOrEmpty(packWarehouseAreas)) {
                                getView().setArea(packWarehouseAreas);
                                for (int j = 0; j < packWarehouseAreas.size(); j++) {
                                    // For the saved area, each label is replaced only by a
                                    // non-empty name, so an area with no y name keeps the previous
                                    // or default label; the view then gets that area's three
                                    // quantities together with the labels.
                                    if (packWarehouseAreas.get(j).getId().equals(packStorageDetailLocation.getWarehouseAreaId())) {
                                        mMultilayer = packWarehouseAreas.get(j).getMultilayer();
                                        if (!TextUtils.isEmpty(packWarehouseAreas.get(j).getxName())) {
                                            mA = packWarehouseAreas.get(j).getxName();
                                        }
                                        if (!TextUtils.isEmpty(packWarehouseAreas.get(j).getyName())) {
                                            mB = packWarehouseAreas.get(j).getyName();
                                        }
                                        if (!TextUtils.isEmpty(packWarehouseAreas.get(j).getzName())) {
                                            mC = packWarehouseAreas.get(j).getzName();
                                        }
                                        getView().setXyz(packWarehouseAreas.get(j).getxQuantity(), packWarehouseAreas.get(j).getyQuantity(), packWarehouseAreas.get(j).getzQuantity(), mA, mB, mC);
                                    }
                                }
                            }

                            // Marks that a saved location was applied, so the default
                            // first-warehouse choice below is skipped.
                            isStorageArea = true;

                            getView().setPackStorageDetailLocation(packStorageDetailLocation);
                        }


                        // The warehouse list reaches the view only when it has entries, and
                        // setDefault runs only in that case because it reads index 0.
                        if (!ListUtils.isNullOrEmpty(packWarehouse)) {
                            getView().setPackWarehouse(packWarehouse);
                            if (!isStorageArea) {
                                setDefault();
                            }
                        }
                    }
                }
            }
        }));
    }

    /**
     * Preselects the first warehouse and, if it has areas, its first area, writing both into mJoin
     * and pushing them, the labels, mMultilayer and the three quantities to the view in one
     * setDefault call. Unlike the load path, empty area names fall back to X, Y, Z rather than
     * keeping earlier labels. If the first warehouse has no areas, only the warehouse is set.
     * Callers must ensure packWarehouse is non-empty.
     */
    private void setDefault() {
        mJoin.setWarehouseId(packWarehouse.get(0).getId());
        mJoin.setWarehouseName(packWarehouse.get(0).getName());
        List<PackWarehouseArea> packWarehouseAreas = packWarehouse.get(0).getPackWarehouseAreas();
        if (!ListUtils.isNullOrEmpty(packWarehouseAreas)) {
            mJoin.setWarehouseAreaId(packWarehouseAreas.get(0).getId());
            mJoin.setWarehouseAreaName(packWarehouseAreas.get(0).getName());
            mMultilayer = packWarehouseAreas.get(0).getMultilayer();
            mA = TextUtils.isEmpty(packWarehouseAreas.get(0).getxName()) ? "X" : packWarehouseAreas.get(0).getxName();
            mB = TextUtils.isEmpty(packWarehouseAreas.get(0).getyName()) ? "Y" : packWarehouseAreas.get(0).getyName();
            mC = TextUtils.isEmpty(packWarehouseAreas.get(0).getzName()) ? "Z" : packWarehouseAreas.get(0).getzName();
            int xQuantity = packWarehouseAreas.get(0).getxQuantity();
            int yQuantity = packWarehouseAreas.get(0).getyQuantity();
            int zQuantity = packWarehouseAreas.get(0).getzQuantity();
            getView().setArea(packWarehouseAreas);
            getView().setDefault(packWarehouse.get(0).getId(), packWarehouse.get(0).getName(), packWarehouseAreas.get(0).getId(), packWarehouseAreas.get(0).getName(), mA, mB, mC, mMultilayer, xQuantity, yQuantity, zQuantity);
        }
    }

    /**
     * 点击下一步之前要先检查一下用户输入的字段是否有为空的，有则提示
     */
    private boolean canGoNext(String warehouse, String area, String a, String b, String c) {
        // Without a context no field is checked and the step is refused.
        if (getContext() == null) {
            return false;
        }
        // Collects each empty field's view id and its prompt at the same index, so the view can
        // mark every error at once; for example, an empty area and an empty second coordinate give
        // sc_area and et_b with two prompts.
        List<Integer> position = new ArrayList<>();
        List<String> message = new ArrayList<>();

        if (TextUtils.isEmpty(warehouse)) {
            position.add(R.id.sc_storage);
            message.add("请选择仓库");
        }

        if (TextUtils.isEmpty(area)) {
            position.add(R.id.sc_area);
            message.add("请选择分区");
        }

        if (TextUtils.isEmpty(a)) {
            position.add(R.id.et_a);
            message.add("请输入" + mA);
        }

        if (TextUtils.isEmpty(b)) {
            position.add(R.id.et_b);
            message.add("请输入" + mB);
        }

        // The third coordinate is required only for multilayer areas, where mMultilayer is 1.
        if (mMultilayer == 1) {
            if (TextUtils.isEmpty(c)) {
                position.add(R.id.et_c);
                message.add("请输入" + mC);
            }
        }

        if (position.size() > 0) {
            getView().setError(position, message);
            return false;
        }
        return true;
    }

    @Override
    public SingleChooseView.OnNoDataListener onNoDataStorageListener() {
        // When the warehouse chooser has nothing to show, the load is repeated for the last pack
        // id.
        return () -> {
            getAllPackWarehouseAndPackStorageDetailLocationByBasicPackId(mId);
        };
    }

    @Override
    public SingleChooseView.OnNoDataListener onNoDataAreaListener() {
        return () -> getView().showMessage("请先选择仓库");
    }

    @Override
    public JndEditTextView.OnTextChange onAchange() {
        // Mirrors the first coordinate field into mJoin: non-empty text sets the string, its
        // integer value and the current label mA. Clearing the field blanks only the string, which
        // is what canGoNext checks.
        return (text, start, lengthBefore, lengthAfter) -> {
            if (!TextUtils.isEmpty(text)) {
                mJoin.setxLocationStr(text);
                mJoin.setXlocation(Integer.valueOf(text));
                mJoin.setxName(mA);
            } else {
                mJoin.setxLocationStr("");
            }
        };
    }

    @Override
    public JndEditTextView.OnTextChange onBchange() {
        // Works like onAchange for the second coordinate, using label mB.
        return (text, start, lengthBefore, lengthAfter) -> {
            if (!TextUtils.isEmpty(text)) {
                mJoin.setyLocationStr(text);
                mJoin.setYlocation(Integer.valueOf(text));
                mJoin.setyName(mB);
            } else {
                mJoin.setyLocationStr("");
            }
        };
    }

    @Override
    public JndEditTextView.OnTextChange onCchange() {
        // Works like onAchange for the third coordinate, using label mC.
        return (text, start, lengthBefore, lengthAfter) -> {
            if (!TextUtils.isEmpty(text)) {
                mJoin.setzLocationStr(text);
                mJoin.setZlocation(Integer.valueOf(text));
                mJoin.setzName(mC);
            } else {
                mJoin.setzLocationStr("");
            }
        };
    }

    @Override
    public com.base.tools.action.Action1<Integer, ChooseBaseBean> enterActionStorage() {
        return (position, item) -> {
            // Acts only when no warehouse is set or a different one is picked, so re-picking the
            // current warehouse keeps the chosen area and coordinates.
            if (this.mJoin.getWarehouseId() == null || item.getSingleChooseId() != this.mJoin.getWarehouseId().longValue()) {
                // A new warehouse invalidates the area and all coordinate data, so both the view
                // and mJoin are cleared before the new id and name are stored.
                mMultilayer =0;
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

                mJoin.setWarehouseId(item.getSingleChooseId());
                mJoin.setWarehouseName(item.getSingleChooseName());

                List<PackWarehouseArea> packWarehouseAreas = null;
                // Looks up the picked warehouse by id and loads its areas into the area chooser;
                // if it has none, the chooser stays cleared.
                for (int i = 0; i < packWarehouse.size(); i++) {
                    if (packWarehouse.get(i).getId().longValue() == item.getSingleChooseId()) {
                        packWarehouseAreas = packWarehouse.get(i).getPackWarehouseAreas();
                    }
                }

                if (!ListUtils.isNullOrEmpty(packWarehouseAreas)) {
                    getView().setArea(packWarehouseAreas);
                }
            }
        };
    }

    @Override
    public com.base.tools.action.Action1<Integer, ChooseBaseBean> enterActionArea() {
        return (position, item) -> {
            // Acts only on a different area. The chosen area then replaces the coordinate data and
            // sets mMultilayer, the labels, with X, Y, Z as fallbacks, and the three quantities
            // passed to setXyz.
            if (this.mJoin.getWarehouseAreaId() == null || item.getSingleChooseId() != this.mJoin.getWarehouseAreaId().longValue()) {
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

                mJoin.setWarehouseAreaId(item.getSingleChooseId());
                mJoin.setWarehouseAreaName(item.getSingleChooseName());

                List<PackWarehouseArea> packWarehouseAreas = null;
                // Areas are looked up under the warehouse currently held in mJoin, so they depend
                // on a warehouse having been picked first.
                for (int i = 0; i < packWarehouse.size(); i++) {
                    if (packWarehouse.get(i).getId().equals(mJoin.getWarehouseId())) {
                        packWarehouseAreas = packWarehouse.get(i).getPackWarehouseAreas();
                    }
                }

                if(!ListUtils.isNullOrEmpty(packWarehouseAreas)) {
                    for(int j=0;j<packWarehouseAreas.size();j++) {
                        if (packWarehouseAreas.get(j).getId().longValue() == item.getSingleChooseId()) {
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

                            getView().setXyz(packWarehouseAreas.get(j).getxQuantity(), packWarehouseAreas.get(j).getyQuantity(), packWarehouseAreas.get(j).getzQuantity(), mA, mB, mC);
                        }
                    }
                }
            }
        };
    }

    @Override
    public void addPackPutStorageLocation() {
        // Validates the names and the coordinate strings held in mJoin, not the integers, and
        // sends the request only when the check passes.
        if (canGoNext(mJoin.getWarehouseName(), mJoin.getWarehouseAreaName(), mJoin.getxLocationStr(), mJoin.getyLocationStr(), mJoin.getzLocationStr())) {
            getView().startProgress(false);
            addDisposable(JndStorageApi.addPackPutStorageLocation(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().closeProgress();
                    // Only the response code is read. On 200, a FragmentResult is posted on the
                    // default EventBus for subscribers, and the view navigates back.
                    ResponseData responseData = new ResponseData<>(response.body(), null);
                    if (responseData.getCode() == 200) {
                        EventBus.getDefault().post(new FragmentResult(798));
                        getView().goBack(null);
                    }
                }
            }));
        }
    }

    @Override
    public void setPackPutStorageId(Long id) {
        // Stores the put-storage id on mJoin; this is the only place the presenter sets it.
        mJoin.setPackPutStorageId(id);
    }
}
