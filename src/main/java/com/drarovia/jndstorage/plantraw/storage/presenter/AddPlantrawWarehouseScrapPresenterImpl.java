/*
 * Runs the scrap-entry screen for one plant raw material storage record. It loads the record and
 * turns it into label/value rows for the view. It then loads the responsible departments into a
 * choice list, checks the scrap weight and reason the user enters, and submits the scrap request.
 * The loads are chained: departments are fetched automatically only from inside a successful
 * detail fetch. Each request turns the loading indicator on before it starts and off in onSuccess,
 * and any result whose code is not 200 is ignored without a message.
 */
package com.drarovia.jndstorage.plantraw.storage.presenter;

import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.in.AddPlantrawStorageDetailScrapJoin;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetail;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailScrap;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationDetailOut;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.storage.contract.IAddPlantrawWarehouseScrapContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddPlantrawWarehouseScrapPresenterImpl extends BasePresenterImpl<IAddPlantrawWarehouseScrapContract.View>
        implements IAddPlantrawWarehouseScrapContract.Presenter {

    /**
     * Fetches the storage detail by id. With code 200 it fills the basic-info rows first and then
     * asks for departments with isHasError false, so an empty department list on this first load
     * shows no message.
     */
    @Override
    public void getPlantrawStorageDetailById(Long plantrawStorageDetailId) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getPlantrawStorageDetailById(plantrawStorageDetailId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawStorageDetail> responseData = new ResponseData(response.body(), PlantrawStorageDetail.class);
                if (responseData.getCode() == 200) {
                    setBacisInfo(responseData.getData());
                    getDepartment(false);
                }
            }
        }));

    }

    /**
     * Passes the data to handleDepartment even when its list is empty, so on code 200 with
     * non-null data the view always receives a list, possibly empty. The message below is shown
     * only when the caller passes true and the list is null or empty; getPlantrawStorageDetailById
     * always passes false.
     */
    @Override
    public void getDepartment(boolean isHasError) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllResponsibleCompanyOrganization(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllResponsibleCompanyOrganizationOut> responseData = new ResponseData(response.body(),
                        GetAllResponsibleCompanyOrganizationOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    handleDepartment(responseData.getData());
                    if (ListUtils.isNullOrEmpty(responseData.getData().getGetAllResponsibleCompanyOrganizationDetailOuts()) && isHasError) {
                        getView().showMessage("\u6682\u65e0\u6570\u636e");
                    }
                }
            }
        }));
    }

    /**
     * Maps each organization to a choice of name and id, then appends one extra choice with id 0L.
     * Example: organizations with ids 5 and 9 give three choices with ids 5, 9 and 0.
     */
    private void handleDepartment(GetAllResponsibleCompanyOrganizationOut data) {
        List<ChooseBaseBean> chooseBeans = new ArrayList<>();
        List<GetAllResponsibleCompanyOrganizationDetailOut> list = data.getGetAllResponsibleCompanyOrganizationDetailOuts();
        if (!ListUtils.isNullOrEmpty(list)) {
            for (GetAllResponsibleCompanyOrganizationDetailOut item : list) {
                chooseBeans.add(new ChooseBaseBean(item.getName(), item.getId()));
            }
            // The extra entry is added only inside the non-empty branch, so an empty or null
            // response yields an empty list rather than a list holding only this entry.
            chooseBeans.add(new ChooseBaseBean("\u65e0\u8d23\u4efb\u90e8\u95e8", 0L));
        }
        getView().setDepartment(chooseBeans);
    }

    /**
     * Submits the scrap request. On code 200 it first notifies other EventBus subscribers with a
     * FragmentResult, then shows the success text, and last hands the id of the created scrap
     * record to callback.
     */
    @Override
    public void addPlantrawStorageDetailScrap(AddPlantrawStorageDetailScrapJoin join, Action0<Long> callback) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.addPlantrawStorageDetailScrap(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawStorageDetailScrap> responseData = new ResponseData(response.body(), PlantrawStorageDetailScrap.class);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(1525));
                    getView().showMessage(getContext().getString(R.string.storage_new_successful));
                    callback.call(responseData.getData().getId());
                }
            }
        }));
    }

    /**
     * Builds nine label/value rows in a fixed display order and gives the view both the raw detail
     * and the rows.
     */
    private void setBacisInfo(PlantrawStorageDetail data) {
        // init() runs before any getter below is read, including the formatted *Str getters.
        data.init();
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        keyValueBeans.add(new KeyValueBean("\u5de5\u5382\u539f\u6599\u7f16\u53f7\uff1a", data.getPlantrawCode()));
        keyValueBeans.add(new KeyValueBean("\u5546\u54c1\u540d\uff1a", data.getPlantrawName()));
        keyValueBeans.add(new KeyValueBean("\u6807\u51c6\u4e2d\u6587\u540d\uff1a", data.getPlantrawDescription()));
        keyValueBeans.add(new KeyValueBean("\u4f9b\u5e94\u5546\u7f16\u53f7\uff1a", data.getSupplierCode()));
        keyValueBeans.add(new KeyValueBean("\u4f9b\u5e94\u5546\u540d\u79f0\uff1a", data.getSupplierName()));
        keyValueBeans.add(new KeyValueBean("\u5171\u5165\u5e93\u91cd\u91cf(kg)\uff1a", data.getWeightCountStr()));
        keyValueBeans.add(new KeyValueBean("\u5e93\u5b58\u91cd\u91cf(kg)\uff1a", data.getResidueWeightStr()));
        keyValueBeans.add(new KeyValueBean("\u6709\u6548\u671f\uff1a", data.getExpirationDateStr()));
        keyValueBeans.add(new KeyValueBean("\u56de\u6599\u6279\u53f7\uff1a", data.getBatchCode()));
        getView().setBacisInfo(data, keyValueBeans);
    }

    /**
     * Returns true when an error was found, not when the data is valid. Checks do not stop at the
     * first failure, so the weight error and the reason error can both be set in one call. For the
     * weight, empty text, text that BigDecimal cannot parse, and a value equal to zero each set a
     * different message.
     */
    @Override
    public boolean validationData(String scrapWeight, String reason) {
        boolean hasError = false;
        if (TextUtils.isEmpty(scrapWeight)) {
            hasError = true;
            getView().setScrapWeightError("\u62a5\u5e9f\u91cd\u91cf\u4e0d\u80fd\u4e3a\u7a7a");
        } else {
            // bd stays null when parsing fails, which keeps the zero check below from also firing
            // after a format error.
            BigDecimal bd = null;
            try {
                bd = new BigDecimal(scrapWeight);
            } catch (NumberFormatException e) {
                hasError = true;
                getView().setScrapWeightError("\u62a5\u5e9f\u91cd\u91cf\u683c\u5f0f\u4e0d\u6b63\u786e");
            }
            // compareTo is used instead of equals because new
            // BigDecimal("0.00").equals(BigDecimal.ZERO) is false (the scales differ), while
            // compareTo returns 0. As a result "0", "0.0" and "0.00" all hit this check. A
            // negative value such as "-2" passes this method.
            if (bd != null && bd.compareTo(BigDecimal.ZERO) == 0) {
                hasError = true;
                getView().setScrapWeightError("\u62a5\u5e9f\u91cd\u91cf\u4e0d\u80fd\u4e3a0");
            }
        }

        // The reason is checked whatever the weight result was, so both field errors can show at
        // once.
        if (TextUtils.isEmpty(reason)) {
            hasError = true;
            getView().setReasonError("\u62a5\u5e9f\u539f\u56e0\u4e0d\u80fd\u4e3a\u7a7a");
        }
        return hasError;
    }
}
