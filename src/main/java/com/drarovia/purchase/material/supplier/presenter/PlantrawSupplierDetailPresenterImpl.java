/*
 * Backs the supplier detail screen with three server calls and a label helper.
 * getPlantrawSupplierById fetches one supplier and, on code 200, feeds the view three parts. These
 * are base info rows from setBaseInfo, the certificate list, and qualification rows from
 * setQualificationInfo. changePlantrawSupplier and addPlantrawSupplierCheckRecord each send a
 * request and pass the id from the reply to the caller's Action0; the change call first posts a
 * FragmentResult on the default EventBus. getCodeLabel makes no request and turns the conform and
 * check status into two tags.
 */
package com.drarovia.purchase.material.supplier.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.AddPlantrawSupplierCheckRecordOut;
import com.drarovia.api.purchase.out.PlantrawSupplier;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.material.supplier.contract.IPlantrawSupplierDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlantrawSupplierDetailPresenterImpl extends BasePresenterImpl<IPlantrawSupplierDetailContract.View> implements IPlantrawSupplierDetailContract.Presenter {
    @Override
    public void getPlantrawSupplierById(long id) {
        // Loading is turned off in onSuccess before the code check, so it is hidden whether or not
        // the reply is 200.
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPlantrawSupplierById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawSupplier> responseData = new ResponseData(response.body(), PlantrawSupplier.class);
                if (responseData.getCode() == 200) {
                    // setBaseInfo runs first and calls init() on the same bean before the
                    // certificates and merchant type are read from it.
                    setBaseInfo(responseData.getData());
                    getView().setQualificationDocuments(responseData.getData().getPlantrawSupplierCertificates());
                    setQualificationInfo(responseData.getData().getMerchantType());
                }
            }
        }));
    }

    @Override
    public void changePlantrawSupplier(long id, String reason, Action0<Long> callBack) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.changePlantrawSupplier(id, reason, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawSupplier> responseData = new ResponseData(response.body(), PlantrawSupplier.class);
                if (responseData.getCode() == 200) {
                    // The FragmentResult with code 1514 is posted before the callback runs, so
                    // subscribers are told of the change first.
                    EventBus.getDefault().post(new FragmentResult(1514));
                    // The callback receives the id from the reply's supplier, not the id that was
                    // sent.
                    callBack.call(responseData.getData().getId());
                }
            }
        }));
    }

    @Override
    public void addPlantrawSupplierCheckRecord(Long supplierId, Action0<Long> callBack) {
        // Same loading pattern as the other calls: on, then off at the start of onSuccess.
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addPlantrawSupplierCheckRecord(supplierId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<AddPlantrawSupplierCheckRecordOut> responseData = new ResponseData(response.body(), AddPlantrawSupplierCheckRecordOut.class);
                if (responseData.getCode() == 200) {
                    // The callback gets the id of the new check record taken from
                    // AddPlantrawSupplierCheckRecordOut.
                    callBack.call(responseData.getData().getId());
                }
            }
        }));
    }

    private void setBaseInfo(PlantrawSupplier plantrawSupplier) {
        // init() is called before any getter below is read, so the rows use whatever state it sets
        // up on the bean.
        plantrawSupplier.init();
        List<KeyValueBean> baseInfo = new ArrayList<>();
        // The first four rows fall back to "-" when the value is null or empty, since
        // TextUtils.isEmpty treats null as empty.
        baseInfo.add(new KeyValueBean("公司名：", TextUtils.isEmpty(plantrawSupplier.getName()) ? "-" : plantrawSupplier.getName()));
        baseInfo.add(new KeyValueBean("联系人姓名：", TextUtils.isEmpty(plantrawSupplier.getLinkman()) ? "-" : plantrawSupplier.getLinkman()));
        baseInfo.add(new KeyValueBean("公司地址：", TextUtils.isEmpty(plantrawSupplier.getAddress()) ? "-" : plantrawSupplier.getAddress()));
        baseInfo.add(new KeyValueBean("联系人手机号：", !TextUtils.isEmpty(plantrawSupplier.getLinkmanphone()) ? plantrawSupplier.getLinkmanphone() : "-"));
        // A null or zero valid date shows the fixed label "长期" instead of a date; for example, 0
        // gives "长期" and any other value is formatted as a date.
        baseInfo.add(new KeyValueBean("营业执照有效日期：", plantrawSupplier.getCompanyCertificateValidDate() == null || plantrawSupplier.getCompanyCertificateValidDate() == 0 ? "长期" : DateUtil.getDateYYYYMMDD_java(plantrawSupplier.getCompanyCertificateValidDate())));
        // The merchant type, phone and fax strings are used as the bean returns them, without the
        // "-" fallback of the first four rows.
        baseInfo.add(new KeyValueBean("商家类型：", plantrawSupplier.getMerchantTypeStr()));
        baseInfo.add(new KeyValueBean("公司电话：", plantrawSupplier.getPhoneStr()));
        baseInfo.add(new KeyValueBean("传真：", plantrawSupplier.getFixStr()));
        // The view receives both the bean and the ordered rows; list order is display order.
        getView().setBaseInfo(plantrawSupplier, baseInfo);
    }

    /**
     * Returns one or two labels. Conform status 0 gives "不合格" and any other value gives "合格".
     * Check status 0 to 3 then adds one of four further labels, and any other value adds none, so
     * a check status of 5 yields a single-element list.
     */
    @Override
    public List<String> getCodeLabel(PlantrawSupplier plantrawSupplier) {
        List<String> tabLabels = new ArrayList<>();
        if (plantrawSupplier.getConformStatus() == 0) {
            tabLabels.add("不合格");
        } else {
            tabLabels.add("合格");
        }

        switch (plantrawSupplier.getCheckStatus()) {
            case 0:
                tabLabels.add("未签名");
                break;
            case 1:
                tabLabels.add("未审核");
                break;
            case 2:
                tabLabels.add("已审核");
                break;
            case 3:
                tabLabels.add("失效");
                break;
        }
        return tabLabels;
    }

    private void setQualificationInfo(int merchantType) {
        // The supplier qualification row is always "符合"; the producer row is added only when
        // merchantType is 1, so other types get one row.
        List<KeyValueBean> qualificationInfo = new ArrayList<>();
        qualificationInfo.add(new KeyValueBean("是否满足供应商资质：", "符合"));
        if (merchantType == 1) {
            qualificationInfo.add(new KeyValueBean("是否满足生产商资质：", "符合"));
        }
        getView().setQualificationInfo(qualificationInfo);
    }

}
