/*
 * Presenter for the screen that edits one half warehouse. getHalfWarehouseById loads the record,
 * sends the view its basic-info rows and partition list, and copies the record's organization id
 * and name into fields. A save checks that the name is not empty, sends those organization fields
 * with the new name and remark, posts two FragmentResult events and reloads the record. The
 * organization chooser can fill the same fields: when it has no data it loads the list, and a pick
 * overwrites them. mWarehouseId is set only by getHalfWarehouseById, so the reload after save and
 * the partition delete depend on a load having run first.
 */
package com.drarovia.jndstorage.half.warehouse.presenter;

import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.out.VerifyCode;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfWarehouseByIdOut;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.ProductionListBean;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.warehouse.contract.IModifyHalfWarehouseContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModifyHalfWarehousePresenterImpl extends BasePresenterImpl<IModifyHalfWarehouseContract.View>
        implements IModifyHalfWarehouseContract.Presenter{

    /**
     * Record passed to the view together with the info rows; a successful save writes the new name
     * and remark into it before the reload replaces it.
     */
    private GetHalfWarehouseByIdOut mWarehouse = new GetHalfWarehouseByIdOut();
    /**
     * Organization sent with every update; 0 means none is known yet, and it is filled from the
     * loaded record, from a chooser pick or from the first entry of the loaded list.
     */
    private long mOrganizationId;
    private String mOrganizationName;
    /**
     * Reused both by the reload that follows a save and by partition deletes.
     */
    private long mWarehouseId;

    @Override
    public void getHalfWarehouseById(Long id) {
        // Stored before the request, so a later save or delete uses this id even if this load
        // returns no data.
        mWarehouseId = id;
        getView().showLoading(true);
        addDisposable(JndStorageApi.getHalfWarehouseById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetHalfWarehouseByIdOut> data
                        = new ResponseData<>(response.body(), GetHalfWarehouseByIdOut.class);
                // A reply whose code is not 200, or that has no data, leaves the screen and every
                // field unchanged.
                if (data.getCode() == 200 && data.getData() != null) {
                    // mWarehouse starts non-null and takes only a reply that has data.
                    if (mWarehouse == null) {
                        getView().showBacisInfo(data.getData(), null, "");
                    } else {
                        mWarehouse = data.getData();
                        // The status label is picked by value: status 1 gives the first label,
                        // while null or any other value, such as 0, gives the second.
                        setBacisInfo(data.getData().getOrganizationName(),
                                data.getData().getName(),
                                data.getData().getRemark(),
                                data.getData().getStatus() != null && data.getData().getStatus() == 1 ? "正常" : "不正常");
                    }
                    // Copying the record's organization lets a save keep it unless the chooser
                    // picks another, and a nonzero id also stops the list load from replacing it
                    // with the first entry.
                    mOrganizationId = data.getData().getOrganizationId();
                    mOrganizationName = data.getData().getOrganizationName();
                    getView().setPartitionDetail(data.getData().getHalfWarehouseAreas());
                }
            }
        }));
    }

    @Override
    public void verifyHalfWarehouseName(Long id, String name, final Action0<Boolean> callBack) {
        // The callback gets the server's success flag only on code 200; on any other code it is
        // not called.
        getView().showLoading(true);
        addDisposable(JndStorageApi.verifyHalfWarehouseName(id, name, new StringCallback(){
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<VerifyCode> data = new ResponseData<>(response.body(), VerifyCode.class);
                if (data.getCode() == 200) {
                    callBack.call(data.getData().getSuccess());
                }
            }
        }));
    }

    @Override
    public void upHalfWarehouseById(final Long id, final String name, final String remark) {
        // An empty name shows an error on the name field and sends no request.
        if (isNameEmpty(name)) {
            return;
        }
        getView().showLoading(true);
        // The organization sent is whatever the two fields hold at this moment, either from the
        // last load or from the chooser.
        addDisposable(JndStorageApi.upHalfWarehouseById(id, name, remark,
                mOrganizationId, mOrganizationName, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<Object> data = new ResponseData<>(response.body(), null);
                        if (data.getCode() == 200) {
                            getView().showMessage(getContext().getString(R.string.storage_modify_successful));
                            // Both events go to the default EventBus, so any subscriber listening
                            // for these result codes hears of the change.
                            EventBus.getDefault().post(new FragmentResult(799));
                            EventBus.getDefault().post(new FragmentResult(800));
                            getView().saveSuccess();
                            mWarehouse.setName(name);
                            mWarehouse.setRemark(remark);
                            // Fetches the record again from the server, which redraws the info
                            // rows and the partition list.
                            getHalfWarehouseById(mWarehouseId);
                        }
                    }
                }));
    }

    /**
     * Builds three label and value rows in a fixed order (production line, warehouse name, remark)
     * and sends them with mWarehouse and the status label.
     */
    private void setBacisInfo(String production, String warehouseName, String remark, String abnormalStatus) {
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("产线：", production));
        list.add(new KeyValueBean("仓库名：", warehouseName));
        list.add(new KeyValueBean("备注：", remark));
        getView().showBacisInfo(mWarehouse, list, abnormalStatus);
    }

    private boolean isNameEmpty(String name) {
        // TextUtils.isEmpty is true for both null and "", so either one counts as a missing name.
        if (TextUtils.isEmpty(name)) {
            getView().setWarehouseNameEmpty("仓库名不能为空");
            return true;
        }
        return false;
    }

    @Override
    public void delHalfWarehouseAreaById(final Long id) {
        getView().showLoading(true);
        // The request carries the partition id and the current warehouse id; on success this
        // method shows a message and posts events but does not reload the partition list itself.
        addDisposable(JndStorageApi.delHalfWarehouseAreaById(id, mWarehouseId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.storage_delete_successful));
                    EventBus.getDefault().post(new FragmentResult(799));
                    EventBus.getDefault().post(new FragmentResult(800));
                }
            }
        }));
    }

    @Override
    public SingleChooseView.OnNoDataListener onChooseViewNoDataListener() {
        // A chooser that opens with no data triggers the organization list load.
        return () -> getAllCompanyOrganizationByOrganizationCodeZZJG014();
    }

    @Override
    public Action1<Integer, ChooseBaseBean> onChooseViewListener() {
        // A pick replaces the organization id and name, so the next save sends this choice.
        return (selectIndex, item) -> {
            mOrganizationId = item.getSingleChooseId();
            mOrganizationName = item.getSingleChooseName();
        };
    }

    @Override
    public void getAllCompanyOrganizationByOrganizationCodeZZJG014() {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllCompanyOrganizationByTokenAndRoleType(4,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<ProductionListBean> data =
                                new ResponseData<>(response.body(), ProductionListBean.class);
                        if (data.getCode() == 200) {
                            // A null body or an empty list shows a message and gives the chooser
                            // no options.
                            if (data.getData() == null || ListUtils.isNullOrEmpty(data.getData().getProductions())) {
                                getView().showMessage("没有产线信息");
                                return;
                            }
                            List<ChooseBaseBean> chooseBeans = new ArrayList<>();
                            // Each organization becomes one choice carrying its name and id.
                            for (CompanyOrganization organization : data.getData().getProductions()) {
                                chooseBeans.add(new ChooseBaseBean(organization.getName(), organization.getId()));
                            }
                            if (!ListUtils.isNullOrEmpty(data.getData().getProductions())) {
                                getView().setAllCompanyOrganizationByOrganizationCodeZZJG014(chooseBeans);
                                // The first entry becomes the default only while no organization is
                                // known, so the one from the warehouse record is kept.
                                if (mOrganizationId == 0) {
                                    mOrganizationId = chooseBeans.get(0).getSingleChooseId();
                                    mOrganizationName = chooseBeans.get(0).getSingleChooseName();
                                    getView().setDefault(chooseBeans.get(0));
                                }
                            }
                        }
                    }
                }));
    }

}
