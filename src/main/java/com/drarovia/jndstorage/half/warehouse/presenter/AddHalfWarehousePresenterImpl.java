/*
 * Backs the screen that creates or edits a half warehouse. It checks the name, sends add and
 * update requests to the storage API, reloads the warehouse's partitions and deletes single
 * partitions. Two pieces of state are shared across these calls. mWarehouse is filled by an add
 * response or a load, and its id feeds partition deletes, reloads and the basic-info display. The
 * production-group id and name come from the chooser listener, or default to the first group when
 * the group list loads, and every add and update sends them. A successful add, update or partition
 * delete shows a message, and add and update also post FragmentResult(799) on EventBus.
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
import com.drarovia.jndstorage.half.warehouse.contract.IAddHalfWarehouseContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddHalfWarehousePresenterImpl extends BasePresenterImpl<IAddHalfWarehouseContract.View> implements IAddHalfWarehouseContract.Presenter {

    /**
     * Starts as an empty object and is replaced wholesale by the add response or a successful
     * load. The update path only patches its name and remark in place.
     */
    private GetHalfWarehouseByIdOut mWarehouse = new GetHalfWarehouseByIdOut();                      // 被选仓库
    /**
     * -1 means no group has been chosen yet. The group-list load checks for this value to decide
     * whether to apply the first group as the default.
     */
    private long mYieldOrganizationId = -1;     // 生产所属组id
    private String mYieldOrganizationName = ""; // 生产所属组名字

    /**
     * Cleared and refilled only when a load returns a non-empty list, so a failed or empty load
     * keeps the previous groups.
     */
    private final List<CompanyOrganization> mCompanyOrganizations = new ArrayList<>();          //生产组集合


    /**
     * 校验仓库名
     *
     * @param id
     * @param name
     */
    @Override
    public void verifyHalfWarehouseName(Long id, String name, final Action0<Boolean> callBack) {
        // The callback receives the server's success flag only when the code is 200. On any other
        // code it is never called.
        getView().showLoading(true);

        addDisposable(JndStorageApi.verifyHalfWarehouseName(id, name, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<VerifyCode> data = new ResponseData(response.body(), VerifyCode.class);

                if (data.getCode() == 200) {
                    callBack.call(data.getData().getSuccess());
                }
            }
        }));
    }

    /**
     * 添加半成品仓库
     *
     * @param name
     * @param remark
     */
    @Override
    public void addHalfWarehouse(String name, String remark) {
        // An empty name puts an error on the view and sends no request.
        if (isNameEmpty(name)) {
            return;
        }
        getView().showLoading(true);

        // If the user picked no group and the group list never loaded, this sends id -1 and an
        // empty name.
        addDisposable(JndStorageApi.addHalfWarehouse(name, remark, mYieldOrganizationId, mYieldOrganizationName, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetHalfWarehouseByIdOut> data = new ResponseData(response.body(), GetHalfWarehouseByIdOut.class);

                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.storage_add_successful));
                    // 通知
                    EventBus.getDefault().post(new FragmentResult(799));
                    // Taking the returned warehouse gives mWarehouse the new id, which later
                    // partition calls and setBacisInfo read.
                    mWarehouse = data.getData();
                    // The basic info is built from the values sent, not from the response, so the
                    // group name shown is the locally held one.
                    setBacisInfo(mYieldOrganizationName, name, remark);
                }
            }
        }));
    }

    /**
     * 修改半成品仓库
     *
     * @param warehouseId
     * @param name
     * @param remark
     */
    @Override
    public void upHalfWarehouseById(Long warehouseId, final String name, final String remark) {
        if (isNameEmpty(name)) {
            return;
        }
        getView().showLoading(true);

        addDisposable(JndStorageApi.upHalfWarehouseById(warehouseId, name, remark, mYieldOrganizationId, mYieldOrganizationName, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Passing null as the data class means only the response code is used here.
                ResponseData data = new ResponseData(response.body(), null);

                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.storage_modify_successful));
                    // 通知
                    EventBus.getDefault().post(new FragmentResult(799));
                    // The cached warehouse is patched locally instead of reloaded, keeping its id
                    // and partitions as they were.
                    mWarehouse.setName(name);
                    mWarehouse.setRemark(remark);
                    setBacisInfo(mYieldOrganizationName, name, remark);
                }
            }
        }));
    }

    /**
     * 查找仓库
     *
     * @param warehouseId
     */
    @Override
    public void getHalfWarehouseById(Long warehouseId) {
        getView().showLoading(true);

        addDisposable(JndStorageApi.getHalfWarehouseById(warehouseId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetHalfWarehouseByIdOut> data = new ResponseData(response.body(), GetHalfWarehouseByIdOut.class);

                if (data.getCode() == 200 && data.getData() != null) {
                    // 基本信息内容
                    mWarehouse = data.getData();
                    // 显示分区详情
                    getView().setPartitionDetail(data.getData().getHalfWarehouseAreas());
                } else {
                    // On a non-200 code or null data, the view is handed null partitions.
                    getView().setPartitionDetail(null);
                }
            }
        }));
    }

    /**
     * 删除半成品仓库分区
     *
     * @param warehouseAreaId
     * @param callBack
     */
    @Override
    public void delHalfWarehouseAreaById(Long warehouseAreaId, final Action0<Boolean> callBack) {
        getView().showLoading(true);

        // The owning warehouse id comes from mWarehouse, so a prior add or load must have set it.
        addDisposable(JndStorageApi.delHalfWarehouseAreaById(warehouseAreaId, mWarehouse.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), null);

                // On success, the partitions are refetched through getHalfWarehouseById with the
                // same cached id before the caller is told with true.
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.storage_delete_successful));
                    // 更新分区显示 
                    getHalfWarehouseById(mWarehouse.getId());
                    // 通知外层有分区被删除了
                    callBack.call(true);
                }
            }
        }));
    }

    /**
     * 显示基本信息
     *
     * @param organizationName
     * @param warehouseName
     * @param remark
     */
    private void setBacisInfo(String organizationName, String warehouseName, String remark) {
        // Three label/value rows in fixed order: production line, warehouse name, remark.
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("产线：", organizationName));
        list.add(new KeyValueBean("仓库名：", warehouseName));
        list.add(new KeyValueBean("备注：", remark));

        // After an add, this id is the one from the add response.
        getView().showBacisInfo(mWarehouse.getId(), list);
    }

    /**
     * 判斷仓库名是否为空
     *
     * @param name
     * @return true 仓库名不能为空
     */
    private boolean isNameEmpty(String name) {
        // TextUtils.isEmpty treats both null and "" as empty. A name of only spaces passes.
        if (TextUtils.isEmpty(name)) {
            getView().setWarehouseNameEmpty("仓库名不能为空");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Action1<Integer, ChooseBaseBean> onChooseViewListener() {
        // The list position is ignored. The chosen id and name are what the next add or update
        // sends.
        return (pos, bean) -> {
            mYieldOrganizationId = bean.getSingleChooseId();
            mYieldOrganizationName = bean.getSingleChooseName();
        };
    }

    @Override
    public SingleChooseView.OnNoDataListener onChooseViewNoDataListener() {
        // The chooser reports it has no data, which triggers the group-list request.
        return () -> {
            getAllCompanyOrganizationByOrganizationCodeZZJG014();
        };
    }

    /**
     * 查询所有所属组织的公司（创建时更换所属组织）
     */
    @Override
    public void getAllCompanyOrganizationByOrganizationCodeZZJG014() {
        getView().showLoading(true);

        addDisposable(JndSystemApi.getAllCompanyOrganizationByTokenAndRoleType(4, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ProductionListBean> data = new ResponseData(response.body(), ProductionListBean.class);

                if (data.getCode() == 200) {
                    // Null data or an empty list shows a message and returns before the stored
                    // groups or the selection are touched.
                    if (data.getData() == null || ListUtils.isNullOrEmpty(data.getData().getProductions())) {
                        getView().showMessage("没有产线信息");
                        return;
                    }
                    mCompanyOrganizations.clear();
                    if (!ListUtils.isNullOrEmpty(data.getData().getProductions())) {
                        mCompanyOrganizations.addAll(data.getData().getProductions());// 添加所有生产所属组数据
                    }

                    // Entries are built in the same order as mCompanyOrganizations, so index 0 is
                    // the first group and becomes the default below.
                    List<ChooseBaseBean> list = new ArrayList<>();// 初始化生产所属组的被选资料
                    for (CompanyOrganization companyOrganization : mCompanyOrganizations) { // 遍历生产所属组数据
                        list.add(new ChooseBaseBean(companyOrganization.getName(), companyOrganization.getId()));// 把所有数据添加到被选资料中
                    }

                    if (!ListUtils.isNullOrEmpty(mCompanyOrganizations)) {
                        getView().setAllCompanyOrganizationByOrganizationCodeZZJG014(list);// 显示被选资料
                        // The first group becomes the default only while none is chosen, so a reload
                        // after saving keeps the warehouse's group. With groups [A, B], A is sent until
                        // the user picks B.
                        if (mYieldOrganizationId == -1) {
                            mYieldOrganizationId = list.get(0).getSingleChooseId();
                            mYieldOrganizationName = list.get(0).getSingleChooseName();

                            // 设置默认
                            getView().setDefault(list.get(0));
                        }
                    }
                }
            }
        }));
    }

}
