/*
 * Loads the detail lines of one pack-receive record and turns them into display rows. Each detail
 * line becomes one row, followed by a second row holding its grants when it has any. When the user
 * saves, the handler checks the issue quantities on those rows and sends them as one grant
 * request. The rows are kept in receiveBeans, which is built by getDetail through setList and read
 * by the save handler. Until a load succeeds with at least one detail line, saving does nothing.
 */
package com.drarovia.jndstorage.pack.receive.presenter;

import android.os.Bundle;
import android.view.View;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.AddPackGrantEntityJoin;
import com.drarovia.api.storage.in.AddPackGrantJoin;
import com.drarovia.api.storage.out.GetAllPackReceiveDetailByPackReceiveIdOut;
import com.drarovia.api.storage.out.GetAllPackReceiveDetailByPackReceiveIdPackGrantOut;
import com.drarovia.api.storage.out.GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.receive.bean.PackReceivedEditBean;
import com.drarovia.jndstorage.pack.receive.contract.IPackReceivedEditContract;
import com.drarovia.resources.view.TitleBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class PackReceivedEditPresenterImpl extends BasePresenterImpl<IPackReceivedEditContract.View> implements IPackReceivedEditContract.Presenter {

    /**
     * Built only by setList and read by the save handler; it stays null until a response with code
     * 200 brings a non-empty detail list.
     */
    private List<PackReceivedEditBean> receiveBeans;
    /**
     * Holds the last payload accepted by getDetail; it is replaced only when the code is 200 and
     * the data is not null.
     */
    private GetAllPackReceiveDetailByPackReceiveIdOut dataBean;

    @Override
    public void getDetail(Long packReceiveId) {
        getView().startProgress(true);
        addDisposable(JndStorageApi.getPackReceiveDetailByPackReceiveId(packReceiveId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetAllPackReceiveDetailByPackReceiveIdOut> model = new ResponseData<>(response.body(), GetAllPackReceiveDetailByPackReceiveIdOut.class);
                // Any other code or a null payload leaves the current rows and the view untouched.
                if (model.getCode() == 200 && model.getData() != null) {
                    dataBean = model.getData();
                    if (!ListUtils.isNullOrEmpty(dataBean.getPackReceiveDetails()))
                        setList(dataBean.getPackReceiveDetails());
                }
            }
        }));
    }

    /**
     * Flattens the detail lines into rows, for example two details where the first has two grants
     * and the second has none give [detail 1 (type 0), grants of detail 1 (type 1), detail 2 (type
     * 0)].
     */
    private void setList(List<GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut> list) {
        if (ListUtils.isNullOrEmpty(list)) return;
        receiveBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut dataA = list.get(i);
            // The sort number is the 1-based position in the server list and is written onto the
            // detail object itself.
            dataA.setSort(i + 1);
            PackReceivedEditBean bean1 = new PackReceivedEditBean();
            bean1.setDataA(dataA);
            bean1.setType(0);
            bean1.setUnitName(dataA.getUnitName());
            receiveBeans.add(bean1);
            if (!ListUtils.isNullOrEmpty(dataA.getPackGrants())) {
                for (int j = 0; j < dataA.getPackGrants().size(); j++) {
                    // Copies the parent detail's assort type onto each grant so that the save
                    // handler can send it per grant.
                    dataA.getPackGrants().get(j).setAssortType(dataA.getAssortType());
                }
                PackReceivedEditBean bean2 = new PackReceivedEditBean();
                bean2.setPackGrants(dataA.getPackGrants());
                bean2.setType(1);
                bean2.setUnitName(dataA.getUnitName());
                receiveBeans.add(bean2);
            }
        }
        // The view gets the same list that onSaveClick later walks.
        getView().setList(receiveBeans);
    }

    @Override
    public Action0<View> onClick(GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut data, Integer position) {
        return v -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", data);
            bundle.putInt("position", position);
            getView().jumpCustomize(bundle);
        };
    }

    @Override
    public void onCodeClick(Long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("basic_pack_id", id);
        getView().jumpPackStorageDetail(bundle);
    }

    @Override
    public TitleBarView.OnRightClickListener onSaveClick() {
        // Walks every row: setList gives type 1 rows the grants and type 0 rows the detail, so
        // each row feeds either the grant loop or the total check.
        return (view, index) -> {
            if (ListUtils.isNullOrEmpty(receiveBeans)) return;
            AddPackGrantJoin bean = new AddPackGrantJoin();
            List<AddPackGrantEntityJoin> entities = new ArrayList<>();
            for (int i = 0; i < receiveBeans.size(); i++) {
                PackReceivedEditBean data = receiveBeans.get(i);
                if (!ListUtils.isNullOrEmpty(data.getPackGrants())) {
                    for (GetAllPackReceiveDetailByPackReceiveIdPackGrantOut grant : data.getPackGrants()) {
                        // A null or zero issue quantity on any grant stops the whole save with a
                        // message, so no request is sent; for example grants of 5 and 0 stop at
                        // the second.
                        if (grant.getIssueQuantity() == null) {
                            getView().showMessage("发料数量不能为空");
                            return;
                        }
                        if (grant.getIssueQuantity().intValue() == 0) {
                            getView().showMessage("发料数量不能为0");
                            return;
                        }
                        AddPackGrantEntityJoin entityBean = new AddPackGrantEntityJoin();
                        entityBean.setAssortType(grant.getAssortType());
                        entityBean.setReceiveDetailId(grant.getReceiveDetailId());
                        entityBean.setPackReceiveId(grant.getPackReceiveId());
                        entityBean.setSupplierId(grant.getSupplierId());
                        entityBean.setSupplierName(grant.getSupplierName());
                        entityBean.setSupplierCode(grant.getSupplierCode());
                        entityBean.setBasicPackId(grant.getBasicPackId());
                        entityBean.setBasicPackName(grant.getBasicPackName());
                        entityBean.setBasicPackType(grant.getBasicPackType());
                        entityBean.setBasicPackCode(grant.getBasicPackCode());
                        entityBean.setPacktypeId(grant.getPacktypeId());
                        entityBean.setPacktypeName(grant.getPacktypeName());
                        entityBean.setSpecification(grant.getSpecification());
                        entityBean.setUnit(grant.getUnit());
                        entityBean.setUnitName(grant.getUnitName());
                        entityBean.setBatchCode(grant.getBatchCode());
                        entityBean.setPackStorageDetailId(grant.getPackStorageDetailId());
                        entityBean.setIssueQuantity(grant.getIssueQuantity());
                        entities.add(entityBean);
                    }
                }
                GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut dataA = data.getDataA();
                //根据总发料数量判断
                if (dataA != null && dataA.getGrantQuantityCount().intValue() != 0) {
                    if (dataA.getNeedQuantity().intValue() > dataA.getGrantQuantityCount().intValue()) {
                        //提示
                        getView().showMessage("总发料数量必须大于等于需求数量");
                        return;
                    }
                }
            }
            // Sent only after every row has passed; the request carries one entity per grant in
            // row order.
            bean.setAddPackGrantJoins(entities);
            addPackGrant(bean);
        };
    }

    /**
     * 提交发料数据
     *
     * @param bean
     */
    private void addPackGrant(AddPackGrantJoin bean) {
        // Success is reported only for code 200, first with a message and then through addSuccess
        // on the view.
        getView().showLoading(true);
        addDisposable(JndStorageApi.addPackGrant(bean, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No payload class is given because only the response code is read.
                ResponseData<Void> model = new ResponseData<>(response.body(), null);
                if (model.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.storage_save_successful));
                    getView().addSuccess();
                }
            }
        }));
    }

    @Override
    public void setTotalQuantity(Integer totalQuantity) {
        getView().setTotalQuantity(totalQuantity);
    }
}
