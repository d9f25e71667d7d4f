/*
 * Loads one raw-material supplier and lets the user re-recognise a business-license image, delete
 * certificates or the whole supplier, and save edits. getPlantrawSupplierById must succeed first,
 * because it caches the supplier and its id, and the later recognition, delete and save requests
 * reuse both. validationData checks the form and consults the last recognised license. If the
 * license image changed, it uploads the new one to OSS, then hands the shared request object to
 * upPlantrawSupplierById. A successful save copies the submitted values into the cached supplier
 * and rebuilds the display rows, so the screen refreshes without a second fetch.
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
import com.drarovia.purchase.material.supplier.contract.IModifyPlantrawSupplierContract;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:修改原材料供应商
 */

public class ModifyPlantrawSupplierPresenterImpl extends BasePresenterImpl<IModifyPlantrawSupplierContract.View> implements IModifyPlantrawSupplierContract.Presenter {

    /**
     * Cached supplier. It is replaced on each successful load, patched after each successful save,
     * and read to tell whether the license image changed.
     */
    private PlantrawSupplier supplier = new PlantrawSupplier();
    /**
     * Result of the last license recognition; its type decides whether validationData lets a save
     * go ahead. It stays an empty object until a recognition succeeds.
     */
    private CompanyBusinessLicense businessLicense = new CompanyBusinessLicense();
    /**
     * One request object reused for every save; validationData overwrites each field it sends
     * before each submit.
     */
    private final AddPlantrawSupplierJoin supplierJoin = new AddPlantrawSupplierJoin();
    /**
     * Id taken from the last successful load; the recognition, delete and save requests send this
     * value.
     */
    private Long plantrawSupplierId;
    /**
     * Display rows shared with the view; setBaseinfo clears and refills this same list instead of
     * creating a new one.
     */
    private final List<KeyValueBean> valueBeans = new ArrayList<>();

    @Override
    public void getPlantrawSupplierById(long plantrawSupplierId) {
        // Loading is hidden only inside onSuccess, and only a 200 code changes any state.
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPlantrawSupplierById(plantrawSupplierId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawSupplier> responseData = new ResponseData<>(response.body(), PlantrawSupplier.class);
                if (responseData.getCode() == 200) {
                    // Caches the supplier and its id for later requests and for the image
                    // comparison. On the first load valueBeans is still empty, because only
                    // setBaseinfo fills it.
                    supplier = responseData.getData();
                    ModifyPlantrawSupplierPresenterImpl.this.plantrawSupplierId = responseData.getData().getId();
                    getView().setBaseInfo(responseData.getData(), valueBeans);
                    getView().setCertificatesAdapter(responseData.getData().getPlantrawSupplierCertificates());
                }
            }
        }));
    }


    /**
     * Sends the picked image together with the stored supplier id for server-side recognition, and
     * keeps the result in businessLicense for validationData to check later.
     */
    @Override
    public void distinguishPlantrawSupplierBusinessLicense(File file) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.distinguishPlantrawSupplierBusinessLicense(file, plantrawSupplierId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyBusinessLicense> responseData = new ResponseData<>(response.body(), CompanyBusinessLicense.class);
                if (responseData.getCode() == 200) {
                    businessLicense = responseData.getData();
                    // Every recognised license is shown whatever its type. Type 0 also shows a
                    // bad-license message, and any type other than 0 or 1 shows an already-exists
                    // message; type 1 is shown silently.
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

    /**
     * Deletes one certificate. On success the caller's callback gets true and the supplier is
     * reloaded by the stored id so the certificate list refreshes.
     */
    @Override
    public void delPlantrawSupplierCertificateById(Long plantrawSupplierCertificateId, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.delPlantrawSupplierCertificateById(plantrawSupplierCertificateId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyBusinessLicense> responseData = new ResponseData<>(response.body(), CompanyBusinessLicense.class);
                if (responseData.getCode() == 200) {
                    callBack.call(true);
                    getView().showMessage(getContext().getString(R.string.purchase_delete_successfullyt));
                    getPlantrawSupplierById(plantrawSupplierId);
                }
            }
        }));
    }


    @Override
    public void delPlantrawSupplierById(long plantrawSupplierId, Action0<Boolean> callBack) {
        getView().showLoading(true);
        // The request is built from the stored plantrawSupplierId field set by the last load.
        addDisposable(JndPurchaseApi.delPlantrawSupplierById(this.plantrawSupplierId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawSupplier> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.purchase_delete_successfullyt));
                    // Posts a FragmentResult on the default EventBus before the callback so
                    // subscribers learn of the change; a save posts the same code.
                    EventBus.getDefault().post(new FragmentResult(1514));
                    callBack.call(true);
                }
            }
        }));
    }


    /**
     * Sends the assembled request. On 200 it reports success, broadcasts the same FragmentResult,
     * patches the cached supplier from the request and rebuilds the rows.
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
                    // Copies back only the fields the form edits, so everything else in the cached
                    // supplier, such as its certificates, stays as loaded.
                    supplier.setAddress(supplierJoin.getAddress());
                    supplier.setCompanyCertificateImg(supplierJoin.getCompanyCertificateImg());
                    supplier.setCompanyCertificateValidDate(supplierJoin.getCompanyCertificateValidDate());
                    supplier.setFax(supplierJoin.getFax());
                    supplier.setLinkman(supplierJoin.getLinkman());
                    supplier.setLinkmanphone(supplierJoin.getLinkmanphone());
                    supplier.setMerchantType(supplierJoin.getMerchantType());
                    supplier.setName(supplierJoin.getName());
                    supplier.setPhone(supplierJoin.getPhone());
                    setBaseinfo(supplier);
                }
            }
        }));
    }

    /**
     * Calls init() on the supplier before reading its getters, then refills valueBeans with eight
     * label/value rows in a fixed order and passes both to the view.
     */
    private void setBaseinfo(PlantrawSupplier supplier) {
        supplier.init();
        valueBeans.clear();
        // Null or empty text fields show "-" instead.
        valueBeans.add(new KeyValueBean("公司名：", !TextUtils.isEmpty(supplier.getName()) ? supplier.getName() : "-"));
        valueBeans.add(new KeyValueBean("联系人姓名：", !TextUtils.isEmpty(supplier.getLinkman()) ? supplier.getLinkman() : "-"));
        valueBeans.add(new KeyValueBean("公司地址：", !TextUtils.isEmpty(supplier.getAddress()) ? supplier.getAddress() : "-"));
        valueBeans.add(new KeyValueBean("联系人手机号：", !TextUtils.isEmpty(supplier.getLinkmanphone()) ? supplier.getLinkmanphone() : "-"));
        // A null or zero validity date shows the fixed long-term label; any other value is
        // formatted by DateUtil.getDateYYYYMMDD_java.
        valueBeans.add(new KeyValueBean("营业执照有效日期：", supplier.getCompanyCertificateValidDate() == null || supplier.getCompanyCertificateValidDate() == 0 ? "长期" : DateUtil.getDateYYYYMMDD_java(supplier.getCompanyCertificateValidDate())));
        valueBeans.add(new KeyValueBean("公司电话：", supplier.getPhoneStr()));
        valueBeans.add(new KeyValueBean("商家类型：", supplier.getMerchantTypeStr()));
        valueBeans.add(new KeyValueBean("传真：", supplier.getFixStr()));
        getView().setBaseInfo(supplier, valueBeans);
    }


    /**
     * Runs every check instead of stopping at the first failure, so all field messages appear at
     * once. The request is filled and submitted only when all checks pass.
     */
    @Override
    public void validationData(int merchantType, String companyName, String companyAddress, String businessLicenseImg, Long companyBusinessLicenseValidityDate, String contactsPeopleName, String contactsPeoplePhone, String companyPhone, String companyFax) {
        boolean isValid = true;
        if (TextUtils.isEmpty(companyName)) {
            getView().showCompanyNameEmpty("公司名不能为空");
            isValid = false;
        }

        if (TextUtils.isEmpty(companyAddress)) {
            getView().showCompanyAddressEmpty("公司地址不能为空");
            isValid = false;
        }


        if (companyBusinessLicenseValidityDate == null) {
            getView().showCompanyCertificateValidDateEmpty("营业执照有效日期不能为空");
            isValid = false;
        }

        if (TextUtils.isEmpty(contactsPeopleName)) {
            getView().showLinkmanEmpty("联系人姓名不能为空");
            isValid = false;
        }

        // Empty and malformed phone numbers report through the same view method, and the else-if
        // shows only one of the two messages.
        if (TextUtils.isEmpty(contactsPeoplePhone)) {
            getView().showLinkmanPhoneEmpty("联系人手机号码不能为空");
            isValid = false;
        } else if (!VerifyUtil.isValidMobileNumber(contactsPeoplePhone)) {
            getView().showLinkmanPhoneEmpty("联系人手机号码长度不对");
            isValid = false;
        }

        // The license type is checked only when an image is present and the last recognition has a
        // non-null type. Type 0 or 2 blocks the save, and any other type lets it through. For
        // example, after recognition returns 1, no message shows and the save proceeds.
        if (TextUtils.isEmpty(businessLicenseImg)) {
            getView().showMessage("营业执照不能为空");
            isValid = false;
        } else if (businessLicense != null && businessLicense.getType() != null) {
            if (businessLicense.getType() == 0) {
                getView().showMessage("营业执照有误，请重新上传");
                isValid = false;
            } else if (businessLicense.getType() == 2) {
                getView().showMessage("该原料供应商已存在，请重新上传");
                isValid = false;
            }
        }
        if (!isValid) {
            return;
        }

        // Fills the shared request from the form; the id comes from the last load.
        supplierJoin.setAddress(companyAddress);
        supplierJoin.setCompanyCertificateValidDate(companyBusinessLicenseValidityDate);
        supplierJoin.setFax(companyFax);
        supplierJoin.setLinkman(contactsPeopleName);
        supplierJoin.setLinkmanphone(contactsPeoplePhone);
        supplierJoin.setMerchantType(merchantType);
        supplierJoin.setName(companyName);
        supplierJoin.setPhone(companyPhone);
        supplierJoin.setId(plantrawSupplierId);

        // An unchanged license image is reused; a new one is uploaded first
        if (supplier != null && !TextUtils.isEmpty(supplier.getCompanyCertificateImg()) && businessLicenseImg.equals(supplier.getCompanyCertificateImg())) {
            supplierJoin.setCompanyCertificateImg(supplier.getCompanyCertificateImg());
            upPlantrawSupplierById(supplierJoin);
        } else {
            // Otherwise businessLicenseImg is treated as a local path and uploaded to the IMG
            // folder. The returned URL goes into the request, and because the save runs inside the
            // upload callback it starts only after the upload completes.
            OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, businessLicenseImg, (path, url) -> {
                // An empty URL means the upload gave nothing back. The save is then dropped
                // and the user is told the upload failed.
                if (TextUtils.isEmpty(url)) {
                    getView().showMessage("营业执照上传失败，请重试");
                    return;
                }
                supplierJoin.setCompanyCertificateImg(url);
                upPlantrawSupplierById(supplierJoin);
            });
        }
    }


    /**
     * Builds a new two-item list on each call; the ids 0 and 1 are the merchant type values the
     * form submits.
     */
    @Override
    public List<ChooseBaseBean> getMerchantTypeChooseBean() {
        final List<ChooseBaseBean> chooseBeans = new ArrayList<>();
        chooseBeans.add(new ChooseBaseBean("供应商", 0L));
        chooseBeans.add(new ChooseBaseBean("生产商", 1L));
        return chooseBeans;
    }

}
