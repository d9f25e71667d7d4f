/*
 * Shows one pack supplier in detail and lets the user request a change to it. getPackSupplierById
 * fetches the record and builds two sets of rows: the labelled base-info rows and the
 * qualification rows. The qualification documents are passed to the view unchanged. getCodeLabel
 * turns the record's conform and check status codes into label text. changePackSupplier sends the
 * id with a change reason. On success it broadcasts a FragmentResult and returns the id from the
 * response through the caller's callback.
 */
package com.drarovia.purchase.pack.supplier.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.PackSupplier;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.pack.supplier.contract.IPackSupplierDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * des：供应商详情
 */
public class PackSupplierDetailPresenterImpl extends BasePresenterImpl<IPackSupplierDetailContract.View> implements IPackSupplierDetailContract.Presenter {

    @Override
    public void getPackSupplierById(long id) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPackSupplierById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The loading indicator is hidden only inside onSuccess; a non-200 code changes
                // nothing else on screen.
                getView().showLoading(false);
                ResponseData<PackSupplier> s = new ResponseData<>(response.body(), PackSupplier.class);
                if (s.getCode() == 200) {
                    // Here the full key/value row list is built as soon as the record loads.
                    setBaseInfo(s.getData());
                    getView().setQualificationDocuments(s.getData().getPackSupplierCertificates());
                    setQualificationInfo(s.getData().getMerchantType());
                }
            }
        }));
    }

    @Override
    public void changePackSupplier(long id, String changeReason, Action0<Long> backCall) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.changePackSupplier(id, changeReason, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The response carries a PackSupplier; backCall receives the id found in that
                // response, not the id that was passed in.
                ResponseData<PackSupplier> s = new ResponseData<>(response.body(), PackSupplier.class);
                if (s.getCode() == 200) {
                    // The event is posted before the callback runs, so subscribers hear of the
                    // change first.
                    EventBus.getDefault().post(new FragmentResult(1515));
                    backCall.call(s.getData().getId());

                }
            }
        }));
    }

    /**
     * 设置供应商基本信息
     */
    private void setBaseInfo(PackSupplier supplier) {

        // The numeric merchant and supply type codes are converted to display strings before their
        // rows read them.
        supplier.setMerchantTypeStr(supplier.getMerchantType());
        supplier.setSupplierTypeStr(supplier.getSupplierType());
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        keyValueBeans.add(new KeyValueBean("公司名：",TextUtils.isEmpty(supplier.getName()) ? "-" : supplier.getName()));
        keyValueBeans.add(new KeyValueBean("联系人姓名：",TextUtils.isEmpty(supplier.getLinkman()) ? "-" : supplier.getLinkman()));
        keyValueBeans.add(new KeyValueBean("公司地址：",TextUtils.isEmpty(supplier.getAddress())?"-":supplier.getAddress()));
        keyValueBeans.add(new KeyValueBean("联系人手机号：",TextUtils.isEmpty(supplier.getLinkmanphone()) ? "-" : supplier.getLinkmanphone()));
        // A null or 0 validity date is shown as 长期 (long-term); any other value is formatted by
        // DateUtil.
        keyValueBeans.add(new KeyValueBean("营业执照有效日期：",supplier.getCompanyCertificateValidDate() == null || supplier.getCompanyCertificateValidDate() == 0 ? "长期" : DateUtil.getDateYYYYMMDD_java(supplier.getCompanyCertificateValidDate())));
        keyValueBeans.add(new KeyValueBean("公司电话：",TextUtils.isEmpty(supplier.getPhone()) ? "-" : supplier.getPhone()));
        keyValueBeans.add(new KeyValueBean("商家类型：",supplier.getMerchantTypeStr()));
        keyValueBeans.add(new KeyValueBean("传真：",TextUtils.isEmpty(supplier.getFax()) ? "-" : supplier.getFax()));
        keyValueBeans.add(new KeyValueBean("供应类型：",supplier.getSupplierTypeStr()));
        // The change-reason row appears only when a reason is present, giving 9 or 10 rows.
        if (!TextUtils.isEmpty(supplier.getFallcause())) {
            keyValueBeans.add(new KeyValueBean("变更原因：",supplier.getFallcause()));
        }
        getView().setBaseInfo(supplier,keyValueBeans);
    }

    /**
     * 获取标签文字
     */
    @Override
    public List<String> getCodeLabel(PackSupplier packSupplier){
        // The first label is 不合格 only for conformStatus 0; every other value gives 合格. For
        // example, conformStatus 1 with checkStatus 2 yields [合格, 已审核].
        List<String> strs = new ArrayList<>();
        if(packSupplier.getConformStatus() == 0){
            strs.add("不合格");
        }else {
            strs.add("合格");
        }
        // Only check statuses 0 to 3 add a second label; any other value leaves the list with one
        // element.
        switch (packSupplier.getCheckStatus()){
            case 0:
                strs.add("未签名");
                break;
            case 1:
                strs.add("未审核");
                break;
            case 2:
                strs.add("已审核");
                break;
            case 3:
                strs.add("失效");
                break;
        }


        return strs;
    }

    /**
     * 设置资质信息
     */
    private void setQualificationInfo(int merchantType) {
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        // This row is always 符合; it is not derived from the supplier data.
        keyValueBeans.add(new KeyValueBean("是否满足供应商资质：","符合"));
        // 商家类型为1时才显示生产商资质
        if(merchantType == 1){
            // Only merchant type 1 adds the producer-qualification row, so the list has one or two
            // entries.
            keyValueBeans.add(new KeyValueBean("是否满足生产商资质：","符合"));
        }

        getView().setQualificationInfo(keyValueBeans);
    }

}
