/*
 * Presenter for editing a factory raw material receipt. It loads the receipt's details, flattens
 * them into alternating header and grant rows for the view, and later validates those rows and
 * posts them as one batch of grants. Rows built by setEditReceiveBean come back through
 * addPlantrawGrant. Each EditReceiveBean may carry a receive detail (type 0) or a grant list (type
 * 1), and each part is checked when present. The navigation and setTotalWeight methods only
 * forward to the view.
 */
package com.drarovia.jndstorage.plantraw.receive.presenter;

import android.os.Bundle;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.bean.EditReceiveBean;
import com.drarovia.api.storage.plantraw.bean.PlantrawReceiveDetailListBean;
import com.drarovia.api.storage.plantraw.in.AddPlantrawGrantEntityJoin;
import com.drarovia.api.storage.plantraw.in.AddPlantrawGrantJoin;
import com.drarovia.api.storage.plantraw.out.PlantrawGrant;
import com.drarovia.api.storage.plantraw.out.PlantrawReceiveDetail;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.receive.contract.IEditReceiveContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：编辑领料
 */
public class EditReceivePresenterImpl extends BasePresenterImpl<IEditReceiveContract.View> implements IEditReceiveContract.Presenter {

    /* 接口 */
    //  获取所有的工厂原料领料
    @Override
    public void getAllPlantrawReceiveDetailByPlantrawReceiveId(Long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getAllPlantrawReceiveDetailByPlantrawReceiveId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawReceiveDetailListBean> responseData = new ResponseData<PlantrawReceiveDetailListBean>(response.body(), PlantrawReceiveDetailListBean.class);
                if (responseData.getCode() == 200) {
                    // Only a 200 code fills the list. An empty or null detail list leaves the view
                    // untouched.
                    setEditReceiveBean(responseData.getData().getPlantrawReceiveDetails());
                }
            }
        }));
    }

    //  添加工厂原料发料
    @Override
    public void addPlantrawGrant(List<EditReceiveBean> receiveBeans, Long productProductionId, Long plantrawReceiveId) {
        // With nothing to save, no request is made and no message is shown.
        if (receiveBeans == null || receiveBeans.size() == 0) return;

        AddPlantrawGrantJoin addPlantrawGrantJoin = new AddPlantrawGrantJoin();
        List<AddPlantrawGrantEntityJoin> addPlantrawGrantEntityJoins = new ArrayList<>();
        for (int i = 0; i < receiveBeans.size(); i++) {
            EditReceiveBean receiveBean = receiveBeans.get(i);
            // Grants are checked one by one as they are mapped. The first null or zero issue
            // weight shows a message and returns before any request, so the whole save is
            // abandoned rather than sending the valid grants alone.
            if (receiveBean.getPlantrawGrants() != null && receiveBean.getPlantrawGrants().size() != 0) {
                for (PlantrawGrant plantrawGran : receiveBean.getPlantrawGrants()) {
                    if (plantrawGran.getIssueWeight() == null) {
                        getView().showMessage("发料重量不能为空");
                        return;
                    } else if (plantrawGran.getIssueWeight().compareTo(BigDecimal.ZERO) == 0) {
                        getView().showMessage("发料重量不能为0");
                        return;
                    }
                    AddPlantrawGrantEntityJoin addPlantrawGrantEntityJoin = new AddPlantrawGrantEntityJoin();
                    // The production id and receipt id come from the arguments and are the same
                    // for every grant. All other fields are copied from the grant being edited.
                    addPlantrawGrantEntityJoin.setProductProductionId(productProductionId);
                    addPlantrawGrantEntityJoin.set_private(plantrawGran.get_private());
                    addPlantrawGrantEntityJoin.setBatchCode(plantrawGran.getBatchCode());
                    addPlantrawGrantEntityJoin.setIssueWeight(plantrawGran.getIssueWeight());
                    addPlantrawGrantEntityJoin.setPlantrawCode(plantrawGran.getPlantrawCode());
                    addPlantrawGrantEntityJoin.setPlantrawDescription(plantrawGran.getPlantrawDescription());
                    addPlantrawGrantEntityJoin.setPlantrawId(plantrawGran.getPlantrawId());
                    addPlantrawGrantEntityJoin.setPlantrawName(plantrawGran.getPlantrawName());
                    addPlantrawGrantEntityJoin.setPlantrawReceiveId(plantrawReceiveId);
                    addPlantrawGrantEntityJoin.setPlantrawStorageDetailId(plantrawGran.getPlantrawStorageDetailId());
                    addPlantrawGrantEntityJoin.setReceiveDetailId(plantrawGran.getReceiveDetailId());
                    addPlantrawGrantEntityJoin.setSupplierCode(plantrawGran.getSupplierCode());
                    addPlantrawGrantEntityJoin.setSupplierId(plantrawGran.getSupplierId());
                    addPlantrawGrantEntityJoin.setSupplierName(plantrawGran.getSupplierName());
                    addPlantrawGrantEntityJoins.add(addPlantrawGrantEntityJoin);
                }
            }
            PlantrawReceiveDetail plantrawReceiveDetail = receiveBean.getPlantrawReceiveDetails();
            // The check is skipped when the total is zero. Otherwise the need must not exceed the
            // total: a need of 10 with a total of 8 gives compareTo > 0 and blocks the save, while
            // a total of 10 or 12 passes.
            if (plantrawReceiveDetail != null && plantrawReceiveDetail.getTotalWeight().compareTo(BigDecimal.ZERO) != 0
                    && plantrawReceiveDetail.getNeedWeight().compareTo(plantrawReceiveDetail.getTotalWeight()) > 0) {
                getView().showMessage("总发料重量必须大于等于需求重量");
                return;
            }
        }
        addPlantrawGrantJoin.setAddPlantrawGrantJoins(addPlantrawGrantEntityJoins);
        // This point is reached only after every bean has passed both checks, so the request
        // always carries the full set of mapped grants.
        getView().showLoading(true);
        addDisposable(JndStorageApi.addPlantrawGrant(addPlantrawGrantJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data class is given because only the response code is used.
                ResponseData responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.storage_save_successful));
                    // Runs after the success message, so the view can close or refresh once the
                    // save is confirmed.
                    getView().addPlantrawGrantSuccessful();
                }
            }
        }));
    }

    /* 事件 */
    //  跳入工厂原料详情
    @Override
    public void jumpPlantrawStorageDetailFragment(Bundle bundle) {
        getView().jumpPlantrawStorageDetailFragment(bundle);
    }

    //  跳转自定义领料
    @Override
    public void jumpCustomReceiveFragment(Bundle bundle) {
        getView().jumpCustomReceiveFragment(bundle);
    }

    //  设置总发料重量
    @Override
    public void setTotalWeight(int position) {
        getView().setTotalWeight(position);
    }

    /* 逻辑 */
    //  设置编辑领料
    private void setEditReceiveBean(List<PlantrawReceiveDetail> list) {
        if (list == null || list.size() == 0) return;

        List<EditReceiveBean> receiveBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PlantrawReceiveDetail plantrawReceiveDetails = list.get(i);
            // Details with no grants produce no rows at all.
            if (plantrawReceiveDetails.getPlantrawGrants() == null || plantrawReceiveDetails.getPlantrawGrants().size() == 0) continue;

            // The total is accumulated from BigDecimal.ZERO across each grant's issue weight. It
            // is stored on the detail, which is where the total check in addPlantrawGrant reads
            // it.
            BigDecimal totalWeight = BigDecimal.ZERO;
            for (PlantrawGrant plantrawGrant : plantrawReceiveDetails.getPlantrawGrants()) {
                totalWeight = MathUtil.add(totalWeight, plantrawGrant.getIssueWeight());
            }

            EditReceiveBean bean = new EditReceiveBean();
            plantrawReceiveDetails.setTotalWeight(totalWeight);
            bean.setPlantrawReceiveDetails(plantrawReceiveDetails);
            bean.setType(0);
            // The position is the detail's 1-based index in the fetched list, so skipped details
            // leave gaps. If only the details at index 0 and 2 have grants, the headers are
            // numbered 1 and 3.
            bean.setPosition(i+1);
            receiveBeans.add(bean);

            // Each header row is followed by one type-1 row holding the grant list of the same
            // detail.
            EditReceiveBean bean1 = new EditReceiveBean();
            bean1.setPlantrawGrants(plantrawReceiveDetails.getPlantrawGrants());
            bean1.setType(1);
            receiveBeans.add(bean1);
        }
        getView().setEditReceiveBean(receiveBeans);
    }
}
