/*
 * Drives the screen for editing one zone of a warehouse. getZoneDetail loads the zone and hands it
 * to the view, verifyName checks the zone name on the server, and updateZone builds a request
 * object from the form strings and saves it. getZoneDetail must succeed before verifyName is
 * called, because verifyName reads the zone id from mData. mLastStorageName and mLastVerify
 * remember the last name the server rejected, so the same name is refused locally without a
 * request.
 */
package com.drarovia.jndstorage.finishproduct.warehouse.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.out.VerifyCode;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.in.AddFinishWarehouseAreaJoin;
import com.drarovia.api.storage.finish.out.FinishWarehouseArea;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.finishproduct.warehouse.contract.IUpdateZoneContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class UpdateZonePresenterImpl extends BasePresenterImpl<IUpdateZoneContract.View> implements IUpdateZoneContract.Presenter {


    /**
     * Stays null until getZoneDetail gets a 200 reply.
     */
    private ResponseData<FinishWarehouseArea> mData;
    private String mLastStorageName;
    /**
     * Rebuilt on every save, so a single-layer save carries no z fields from an earlier call.
     */
    private AddFinishWarehouseAreaJoin mJoin = new AddFinishWarehouseAreaJoin();
    /**
     * Starts true so that nothing is blocked before the first verdict.
     */
    private boolean mLastVerify = true;

    @Override
    public void getZoneDetail(long id) {
        getView().showLoading(true);
        // Loading is hidden on any reply; the view gets the zone only on code 200 with non-null
        // data.
        addDisposable(JndStorageApi.getFinishedWarehouseAreaById(id,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData responseData = new ResponseData(response.body(),
                                FinishWarehouseArea.class);
                        if (responseData.getCode() == 200) {
                            mData = responseData;
                            if (mData.getData() != null) {
                                getView().setInfo(mData.getData());
                            }
                        }
                    }
                }));
    }


    @Override
    public void updateZone(String name, String remark, String xQuantity, String yQuantity,
                           String zQuantity, String xName, String yName, String zName, boolean multilayer,
                           long finishWarehouseId, long id) {
        // Refuses without a request when the name equals the one last rejected by verifyName or by
        // a save reply with code 86007.
        if (!mLastVerify && name.equals(mLastStorageName)) {
            getView().showNameError("已存在相同仓库分区名");
            return;
        }
        getView().showLoading(true);
        // Must run before setId, because buildJoin replaces mJoin with a new object and would drop
        // an id set earlier.
        buildJoin(name, remark, xQuantity, yQuantity, zQuantity, xName, yName, zName, multilayer,
                finishWarehouseId);
        mJoin.setId(id);
        addDisposable(JndStorageApi.upFinishedWarehouseAreaById(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData = new ResponseData(response.body(),
                        null);
                // On code 200 it posts a FragmentResult with code 2520 and then tells the view the
                // update succeeded.
                if (responseData.getCode() == 200) {
                    getView().showMessage("修改仓库分区成功");
                    EventBus.getDefault()
                            .post(new FragmentResult(2520));
                    getView().onUpdateSuccess();
                } else if (responseData.getCode() == 86007) {
                    // Code 86007 marks this name as rejected, so retrying it stops at the check
                    // above.
                    mLastVerify = false;
                    mLastStorageName = name;
                }
            }
        }));
    }

    /**
     * Copies the form into a fresh mJoin and converts the counts with Integer.parseInt, which
     * throws NumberFormatException on empty or non-numeric text. For example, xQuantity "3",
     * yQuantity "4" and multilayer false give x 3, y 4 and multilayer 0; zQuantity is then never
     * parsed, and the z fields stay unset.
     */
    private void buildJoin(String name, String remark, String xQuantity, String yQuantity,
                           String zQuantity, String xName, String yName, String zName, boolean multilayer,
                           Long finishWarehouseId) {
        mJoin = new AddFinishWarehouseAreaJoin();
        mJoin.setName(name);
        mJoin.setRemark(remark);
        mJoin.setxQuantity(Integer.parseInt(xQuantity));
        mJoin.setyQuantity(Integer.parseInt(yQuantity));
        mJoin.setxName(xName);
        mJoin.setyName(yName);
        // The boolean is sent as 1 for multilayer and 0 otherwise.
        mJoin.setMultilayer(multilayer ? 1 : 0);
        mJoin.setWarehouseId(finishWarehouseId);
        if (multilayer) {
            mJoin.setzName(zName);
            mJoin.setzQuantity(Integer.parseInt(zQuantity));
        }
    }

    @Override
    public void verifyName(String name, Long finishWarehouseId) {
        // Uses the same short-circuit as updateZone, so a name the server has already rejected is
        // not sent again.
        if (name.equals(mLastStorageName) && !mLastVerify) {
            getView().showNameError("已存在相同仓库分区名");
            return;
        }
        getView().showLoading(true);
        // Stored before the reply, with the verdict reset, so the short-circuit above applies to
        // this name once a reply rejects it.
        this.mLastStorageName = name;
        this.mLastVerify = true;
        // Sends the loaded zone's id, the new name and the warehouse id, so the server can check
        // the name within that warehouse.
        addDisposable(
                JndStorageApi.verifyFinishedWarehouseAreaName(mData.getData().getId(), name,
                        finishWarehouseId,
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                ResponseData<VerifyCode> responseData = new ResponseData(response.body(),
                                        VerifyCode.class);
                                if (responseData.getCode() == 200) {
                                    // Only a 200 reply updates the verdict; any other code leaves
                                    // mLastVerify true, so the name stays unblocked.
                                    mLastVerify = responseData.getData().getSuccess();
                                    if (!responseData.getData().getSuccess()) {
                                        getView().showNameError("已存在相同仓库分区名");
                                    }
                                }
                            }
                        }));
    }
}
