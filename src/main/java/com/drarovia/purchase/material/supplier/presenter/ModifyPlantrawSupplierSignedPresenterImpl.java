/*
 * Loads one supplier for an edit screen where only the contact name, contact phone, company phone
 * and fax can change. getPlantrawSupplierById caches the supplier and shows its qualification
 * documents and qualification rows. validationData checks the contact fields and copies every
 * other request value from that cache, so a load must succeed first. A successful save patches
 * those four fields in the cache and rebuilds the info rows locally.
 */
package com.drarovia.purchase.material.supplier.presenter;

import android.text.TextUtils;

import com.base.tools.common.DateUtil;
import com.base.tools.common.VerifyUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.AddPlantrawSupplierJoin;
import com.drarovia.api.purchase.out.PlantrawSupplier;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.supplier.contract.IModifyPlantrawSupplierSignedContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 原料供应商
 */

public class ModifyPlantrawSupplierSignedPresenterImpl extends BasePresenterImpl<IModifyPlantrawSupplierSignedContract.View> implements IModifyPlantrawSupplierSignedContract.Presenter {

    /**
     * Cached supplier. It supplies the unedited request fields and the id, and is patched after
     * each save.
     */
    private PlantrawSupplier supplier = new PlantrawSupplier();
    /**
     * Request object reused across saves; every field is overwritten before each submit.
     */
    private final AddPlantrawSupplierJoin supplierJoin = new AddPlantrawSupplierJoin();

    @Override
    public void getPlantrawSupplierById(long plantrawSupplierId) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPlantrawSupplierById(plantrawSupplierId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawSupplier> responseData = new ResponseData<>(response.body(), PlantrawSupplier.class);
                if (responseData.getCode() == 200) {
                    supplier = responseData.getData();
                    // No rows are passed at load; rows are built only by setBaseinfo after a save.
                    getView().setBaseInfo(responseData.getData(), null);
                    getView().setQualificationDocuments(responseData.getData().getPlantrawSupplierCertificates());
                    setQualificationInfo(responseData.getData().getMerchantType());
                }
            }
        }));
    }

    /**
     * Sends the request. On 200 it posts the same FragmentResult code on the default EventBus,
     * reports success, copies back only the four editable fields and rebuilds the rows.
     */
    private void upPlantrawSupplierById(AddPlantrawSupplierJoin supplierJoin) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.upPlantrawSupplierById(supplierJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawSupplier> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(1514));
                    getView().showMessage(getContext().getString(R.string.purchase_modify_successfullyt));
                    supplier.setFax(supplierJoin.getFax());
                    supplier.setLinkman(supplierJoin.getLinkman());
                    supplier.setLinkmanphone(supplierJoin.getLinkmanphone());
                    supplier.setPhone(supplierJoin.getPhone());
                    setBaseinfo(supplier);
                }
            }
        }));
    }



    /**
     * Always adds the supplier-qualification row, and merchant type 1 adds a producer row. For
     * example, type 0 gives one row and type 1 gives two. Both rows carry the same fixed value,
     * whatever the supplier's data.
     */
    private void setQualificationInfo(int merchantType) {
        final List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("是否满足供应商资质：", "符合"));

        if (merchantType == 1) {
            list.add(new KeyValueBean("是否满足生产商资质：", "符合"));
        }

        getView().setQualificationInfo(list);

    }
    /**
     * Builds a fresh list on each call after supplier.init(). Null or empty text shows "-", a null
     * or zero validity date shows the fixed long-term label, and other dates are formatted by
     * DateUtil.
     */
    private void setBaseinfo(PlantrawSupplier supplier) {

        supplier.init();
        List<KeyValueBean> list = new ArrayList<>();

        list.add(new KeyValueBean("公司名：", !TextUtils.isEmpty(supplier.getName()) ? supplier.getName() : "-"));
        list.add(new KeyValueBean("联系人姓名：", !TextUtils.isEmpty(supplier.getLinkman()) ? supplier.getLinkman() : "-"));
        list.add(new KeyValueBean("公司地址：", !TextUtils.isEmpty(supplier.getAddress()) ? supplier.getAddress() : "-"));
        list.add(new KeyValueBean("联系人手机号：", !TextUtils.isEmpty(supplier.getLinkmanphone()) ? supplier.getLinkmanphone() : "-"));
        list.add(new KeyValueBean("营业执照有效日期：", supplier.getCompanyCertificateValidDate() == null || supplier.getCompanyCertificateValidDate() == 0 ? "长期" : DateUtil.getDateYYYYMMDD_java(supplier.getCompanyCertificateValidDate())));

        list.add(new KeyValueBean("公司电话：", supplier.getPhoneStr()));
        list.add(new KeyValueBean("商家类型：", supplier.getMerchantTypeStr()));
        list.add(new KeyValueBean("传真：", supplier.getFixStr()));
        getView().setBaseInfo(supplier, list);
    }

    /**
     * Runs both contact checks before returning, so both messages can show at once; company phone
     * and fax are sent unchecked.
     */
    @Override
    public void validationData(String contactsPeopleName, String contactsPeoplePhone, String companyPhone, String companyFax) {

        boolean isValid = true;

        if (TextUtils.isEmpty(contactsPeopleName)) {
            getView().showLinkmanEmpty("联系人姓名不能为空");
            isValid = false;
        }

        // Empty and malformed numbers share one view method, and the else-if shows only one
        // message.
        if (TextUtils.isEmpty(contactsPeoplePhone)) {
            getView().showLinkmanPhoneEmpty("联系人手机号码不能为空");
            isValid = false;
        } else if (!VerifyUtil.isValidMobileNumber(contactsPeoplePhone)) {
            getView().showLinkmanPhoneEmpty("联系人手机号码长度不对");
            isValid = false;
        }
        if (!isValid) {
            return;
        }

        // Unedited fields, including name, address, license image, merchant type and id, come from
        // the cached supplier.
        supplierJoin.setAddress(supplier.getAddress());
        supplierJoin.setCompanyCertificateImg(supplier.getCompanyCertificateImg());
        supplierJoin.setCompanyCertificateValidDate(supplier.getCompanyCertificateValidDate());
        supplierJoin.setFax(companyFax);
        supplierJoin.setLinkman(contactsPeopleName);
        supplierJoin.setLinkmanphone(contactsPeoplePhone);
        supplierJoin.setMerchantType(supplier.getMerchantType());
        supplierJoin.setName(supplier.getName());
        supplierJoin.setPhone(companyPhone);
        supplierJoin.setId(supplier.getId());
        upPlantrawSupplierById( supplierJoin);
    }
}
