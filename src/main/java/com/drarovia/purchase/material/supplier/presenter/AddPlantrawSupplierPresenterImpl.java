/*
 * Presenter for the screen that creates or edits a raw-material supplier; it drives the view and
 * sends requests through JndPurchaseApi. Recognising a business-licence photo stores the result in
 * businessLicense, and validationData later checks that result's type. Loading, adding or updating
 * a supplier refreshes the cached supplier and plantrawSupplierId and redraws the info rows
 * through setBaseinfo. validationData checks the form and fills the shared supplierJoin. It
 * uploads the licence image only when its path differs from the saved one, then
 * addOrUpPlantrawSupplier picks add or update from plantrawSupplierId.
 */
package com.drarovia.purchase.material.supplier.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.base.tools.common.VerifyUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.AddPlantrawSupplierJoin;
import com.drarovia.api.purchase.out.CompanyBusinessLicense;
import com.drarovia.api.purchase.out.PlantrawSupplier;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.supplier.contract.IAddPlantrawSupplierContract;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddPlantrawSupplierPresenterImpl extends BasePresenterImpl<IAddPlantrawSupplierContract.View>
        implements IAddPlantrawSupplierContract.Presenter {
    /**
     * Latest licence recognition result, replaced on each successful recognition. validationData
     * reads its type: 0 rejects the licence as wrong, 1 accepts it, and any other value rejects
     * the supplier as already existing.
     */
    private CompanyBusinessLicense businessLicense = new CompanyBusinessLicense();
    /**
     * Last known supplier. It is replaced by a load or add response and patched in place after an
     * update. validationData compares its image URL with the submitted path to decide whether to
     * upload again.
     */
    private PlantrawSupplier supplier = new PlantrawSupplier();
    /**
     * One request object reused for every save. Each validation overwrites its fields, and the id
     * is set only on the update path.
     */
    private final AddPlantrawSupplierJoin supplierJoin = new AddPlantrawSupplierJoin();
    /**
     * Null or 0 means no supplier has been saved yet, so a save adds one. Load and add responses
     * set it, and it is sent with licence recognition and used for the reload after a certificate
     * is deleted.
     */
    private Long plantrawSupplierId;

    @Override
    public void distinguishPlantrawSupplierBusinessLicense(File file) {
        getView().showLoading(true);
        // The licence is still passed to the view for every type on a 200. Types 0 and any other
        // value also show a message, so the view can display what was recognised even when it is
        // rejected.
        addDisposable(JndPurchaseApi.distinguishPlantrawSupplierBusinessLicense(file, plantrawSupplierId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyBusinessLicense> responseData = new ResponseData<>(response.body(), CompanyBusinessLicense.class);
                if (responseData.getCode() == 200) {
                    businessLicense = responseData.getData();
                    if (businessLicense.getType() == 0) {
                        getView().showMessage("营业执照有误，请重新上传");
                        getView().setPlantrawCompanyBusinessLicense(businessLicense);
                    } else if (businessLicense.getType() == 1) {
                        getView().setPlantrawCompanyBusinessLicense(businessLicense);
                    } else {
                        getView().showMessage("该原料供应商已存在，请重新上传");
                        getView().setPlantrawCompanyBusinessLicense(businessLicense);
                    }
                }
            }
        }));
    }

    @Override
    public void getPlantrawSupplierById(Long plantrawSupplierId) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPlantrawSupplierById(plantrawSupplierId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawSupplier> responseData = new ResponseData<>(response.body(), PlantrawSupplier.class);
                if (responseData.getCode() == 200) {
                    supplier = responseData.getData();
                    // The qualified this is needed because the parameter has the same name as the
                    // field. Storing the id here makes later saves take the update path.
                    AddPlantrawSupplierPresenterImpl.this.plantrawSupplierId = responseData.getData().getId();
                    setBaseinfo(responseData.getData());
                    // Certificates come only from this load; the delete flow reloads through this
                    // method to refresh the list.
                    getView().setCertificatesAdapter(responseData.getData().getPlantrawSupplierCertificates());
                }
            }
        }));
    }

    @Override
    public void delPlantrawSupplierCertificateById(Long id, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.delPlantrawSupplierCertificateById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyBusinessLicense> responseData = new ResponseData<>(response.body(), CompanyBusinessLicense.class);
                if (responseData.getCode() == 200) {
                    // The callback is only ever called with true, and only on a 200. Other codes
                    // leave the caller without a call.
                    callBack.call(true);
                    getView().showMessage(getContext().getString(R.string.purchase_delete_successfullyt));
                    // Reloads with the field id rather than anything from the delete response, so
                    // the certificate list and info rows are rebuilt from the server.
                    getPlantrawSupplierById(plantrawSupplierId);
                }
            }
        }));
    }

    /**
     * 新增原料供应商
     */
    private void addPlantrawSupplier(AddPlantrawSupplierJoin supplierJoin) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addPlantrawSupplier(supplierJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawSupplier> responseData = new ResponseData<>(response.body(), PlantrawSupplier.class);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(1514));//列表刷新
                    getView().showMessage(getContext().getString(R.string.purchase_save_successfullyt));
                    supplier = responseData.getData();
                    // Once this id is set, the next save from this presenter goes to
                    // upPlantrawSupplierById instead of adding a duplicate.
                    plantrawSupplierId = responseData.getData().getId();
                    setBaseinfo(supplier);
                }
            }
        }));
    }

    /**
     * 更新原料供应商
     */
    private void upPlantrawSupplierById(AddPlantrawSupplierJoin addPlantrawSupplier) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.upPlantrawSupplierById(addPlantrawSupplier, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data class is given, so only the response code is read. The view is refreshed
                // by copying the submitted fields onto the cached supplier instead of reloading
                // it.
                ResponseData<PlantrawSupplier> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(1514));//列表刷新
                    getView().showMessage(getContext().getString(R.string.purchase_modify_successfullyt));
                    // The id is not copied because the cached supplier already carries it.
                    supplier.setAddress(addPlantrawSupplier.getAddress());
                    supplier.setCompanyCertificateImg(addPlantrawSupplier.getCompanyCertificateImg());
                    supplier.setCompanyCertificateValidDate(addPlantrawSupplier.getCompanyCertificateValidDate());
                    supplier.setFax(addPlantrawSupplier.getFax());
                    supplier.setLinkman(addPlantrawSupplier.getLinkman());
                    supplier.setLinkmanphone(addPlantrawSupplier.getLinkmanphone());
                    supplier.setMerchantType(addPlantrawSupplier.getMerchantType());
                    supplier.setName(addPlantrawSupplier.getName());
                    supplier.setPhone(addPlantrawSupplier.getPhone());
                    setBaseinfo(supplier);
                }
            }
        }));
    }

    private void setBaseinfo(PlantrawSupplier supplier) {
        // init is called before any getter, including the getPhoneStr, getMerchantTypeStr and
        // getFixStr values used for the last three rows.
        supplier.init();
        List<KeyValueBean> beans = new ArrayList<>();
        // Rows keep a fixed order. Empty or null text fields show "-".
        beans.add(new KeyValueBean("公司名：", !TextUtils.isEmpty(supplier.getName()) ? supplier.getName() : "-"));
        beans.add(new KeyValueBean("联系人姓名：", !TextUtils.isEmpty(supplier.getLinkman()) ? supplier.getLinkman() : "-"));
        beans.add(new KeyValueBean("公司地址：", !TextUtils.isEmpty(supplier.getAddress()) ? supplier.getAddress() : "-"));
        beans.add(new KeyValueBean("联系人手机号：", !TextUtils.isEmpty(supplier.getLinkmanphone()) ? supplier.getLinkmanphone() : "-"));
        // A null or 0 validity date shows the long-term label; any other value is formatted as a
        // date. For example, 0 gives the long-term label.
        beans.add(new KeyValueBean("营业执照有效日期：", supplier.getCompanyCertificateValidDate() == null || supplier.getCompanyCertificateValidDate() == 0 ? "长期" : DateUtil.getDateYYYYMMDD_java(supplier.getCompanyCertificateValidDate())));
        beans.add(new KeyValueBean("公司电话：", supplier.getPhoneStr()));
        beans.add(new KeyValueBean("商家类型：", supplier.getMerchantTypeStr()));
        beans.add(new KeyValueBean("传真：", supplier.getFixStr()));
        getView().setBaseInfo(supplier, beans);
    }

    @Override
    public void validationData(int merchantType, String companyName, String companyAddress, String companyCertificateImgPath, Long companyCertificateValidDate, String link, String linkphone, String phone, String fax) {
        // Every check runs, with no early exit, so each empty field gets its own error on the view
        // before the method returns. Phone and fax are not checked.
        boolean validation = true;
        if (TextUtils.isEmpty(companyName)) {
            validation = false;
            getView().showCompanyNameEmpty("公司名不能为空");
        }
        if (TextUtils.isEmpty(companyAddress)) {
            validation = false;
            getView().showCompanyAddressEmpty("公司地址不能为空");
        }
        if (companyCertificateValidDate == null) {
            validation = false;
            getView().showCompanyCertificateValidDateEmpty("营业执照有效日期不能为空");
        }
        if (TextUtils.isEmpty(link)) {
            validation = false;
            getView().showLinkmanEmpty("联系人姓名不能为空");
        }
        if (TextUtils.isEmpty(linkphone)) {
            validation = false;
            getView().showLinkmanPhoneEmpty("联系人手机号码不能为空");
        } else if (!VerifyUtil.isValidMobileNumber(linkphone)) {
            validation = false;
            getView().showLinkmanPhoneEmpty("联系人手机号码长度不对");
        }
        if (TextUtils.isEmpty(companyCertificateImgPath)) {
            validation = false;
            getView().showMessage("营业执照不能为空");
        } else if (businessLicense.getType() == 0) {
            validation = false;
            getView().showMessage("营业执照有误，请重新上传");
        } else if (businessLicense.getType() == 1) {

        } else {
            validation = false;
            getView().showMessage("该原料供应商已存在，请重新上传");
        }

        if (!validation) {
            return;
        }

        //业务数据
        {
            // The text fields are filled before the image branch, so both the upload callback and
            // the direct path send the same data.
            supplierJoin.setAddress(companyAddress);
            supplierJoin.setCompanyCertificateValidDate(companyCertificateValidDate);
            supplierJoin.setFax(fax);
            supplierJoin.setLinkman(link);
            supplierJoin.setLinkmanphone(linkphone);
            supplierJoin.setMerchantType(merchantType);
            supplierJoin.setName(companyName);
            supplierJoin.setPhone(phone);
        }
        //图片
        if (supplier != null && !TextUtils.isEmpty(supplier.getCompanyCertificateImg())
                && companyCertificateImgPath.equals(supplier.getCompanyCertificateImg())) {
            // The submitted path equals the URL already saved, for example when editing a loaded
            // supplier without picking a new image, so the saved URL is reused and nothing is
            // uploaded.
            supplierJoin.setCompanyCertificateImg(supplier.getCompanyCertificateImg());//上次保存过的
            addOrUpPlantrawSupplier();
            return;
        } else {
            // A new local path is uploaded to the image folder first. The save then continues
            // asynchronously inside the callback.
            OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, companyCertificateImgPath, (realName, url) -> {
                // An empty URL from the upload ends the save with no request, and the user is told.
                if (TextUtils.isEmpty(url)) {
                    getView().showMessage("营业执照上传失败，请重试");
                    return;
                }
                // The remote URL replaces the local path in the request before saving.
                supplierJoin.setCompanyCertificateImg(url);
                addOrUpPlantrawSupplier();
            });
        }
    }

    private void addOrUpPlantrawSupplier() {
        // An id of null or 0 means a new supplier; any other id means an update of that record.
        if (plantrawSupplierId == null || plantrawSupplierId == 0) {//新增
            addPlantrawSupplier(supplierJoin);
        } else {
            // The id is set only on this branch, so the add request built above does not set it
            // here.
            supplierJoin.setId(plantrawSupplierId);
            upPlantrawSupplierById(supplierJoin);
        }
    }

    @Override
    public List<ChooseBaseBean> getMerchantTypeChooseBean() {
        // The list holds exactly two options, with ids 0 and 1, built fresh on each call.
        List<ChooseBaseBean> list = new ArrayList<>();
        list.add(new ChooseBaseBean("供应商", 0L));
        list.add(new ChooseBaseBean("生产商", 1L));
        return list;
    }
}
