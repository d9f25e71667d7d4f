/*
 * Presenter for a screen that edits one pack-material supplier: it loads the supplier, has the
 * server read an uploaded business licence, checks the edited form and saves it, and deletes the
 * supplier or one of its certificates. The loaded supplier and its id, the last licence-reading
 * result and the display rows are shared across these calls. Loading must succeed first, because
 * the id sent with licence reading, saving and reloading comes from it. Each request shows the
 * loading indicator, hides it on success, and acts only when the response code is 200.
 */
package com.drarovia.purchase.pack.supplier.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.base.tools.common.VerifyUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.pack.AddPackSupplierJoin;
import com.drarovia.api.purchase.out.CompanyBusinessLicense;
import com.drarovia.api.purchase.out.PackSupplier;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.supplier.contract.IModifyPackSupplierContract;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModifyPackSupplierPresenterImpl extends BasePresenterImpl<IModifyPackSupplierContract.View> implements IModifyPackSupplierContract.Presenter {

    /**
     * Request body for the update; the same instance is reused across submissions, and
     * validationData overwrites each field it sends before every save.
     */
    private final AddPackSupplierJoin supplierJoin = new AddPackSupplierJoin();
    /**
     * Last supplier loaded from the server, patched locally after a successful save so the screen
     * can be redrawn without reloading.
     */
    private PackSupplier supplier = new PackSupplier();
    /**
     * Result of the last licence reading; validationData consults its type to block saving a
     * rejected licence.
     */
    private CompanyBusinessLicense businessLicense = new CompanyBusinessLicense();
    /**
     * Label/value rows shown on screen; setBaseinfo clears and refills them.
     */
    private final List<KeyValueBean> valueBeans = new ArrayList<>();
    /**
     * Null until getPackSupplierById succeeds; then sent with licence reading and the update, and
     * used to reload after a certificate is deleted.
     */
    private Long packSupplierId;

    @Override
    public void getPackSupplierById(long id) {
        getView().showLoading(true);
        // Replaces both supplier and packSupplierId with the server copy. valueBeans is passed as
        // it stands; only setBaseinfo fills it.
        addDisposable(JndPurchaseApi.getPackSupplierById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PackSupplier> data = new ResponseData<>(response.body(), PackSupplier.class);
                if (data.getCode() == 200) {
                    supplier = data.getData();
                    packSupplierId = data.getData().getId();
                    getView().setBaseInfo(data.getData(), valueBeans);
                    getView().setCertificatesAdapter(data.getData().getPackSupplierCertificates());
                }
            }
        }));
    }

    @Override
    public void distinguishPackSupplierBusinessLicense(File file) {
        getView().showLoading(true);
        // The server's type code decides the message: 0 shows a wrong-licence error, 1 shows
        // nothing, and any other value shows an already-exists error. The result is shown in every
        // case.
        addDisposable(JndPurchaseApi.distinguishPackSupplierBusinessLicense(file, packSupplierId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyBusinessLicense> data = new ResponseData<>(response.body(), CompanyBusinessLicense.class);
                if (data.getCode() == 200) {
                    businessLicense = data.getData();
                    if (businessLicense.getType() == 0) {
                        getView().showMessage("营业执照有误，请重新上传");
                        getView().setPackCompanyBusinessLicense(businessLicense);
                    } else if (businessLicense.getType() == 1) {
                        getView().setPackCompanyBusinessLicense(businessLicense);
                    } else {
                        getView().showMessage("该包材供应商已存在，请重新上传");
                        getView().setPackCompanyBusinessLicense(businessLicense);
                    }
                }
            }
        }));
    }

    /**
     * Sends the prepared body, then copies the same fields back into supplier and rebuilds the
     * rows, so the screen shows the saved values.
     */
    private void upPackSupplierById(AddPackSupplierJoin supplierJoin) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.upPackSupplierById(supplierJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<Object>(response.body(), null);
                if (data.getCode() == 200) {
                    // Posts a FragmentResult on the default EventBus so any subscriber can react
                    // to the change.
                    EventBus.getDefault().post(new FragmentResult(1515));
                    getView().showMessage(getContext().getString(R.string.purchase_modify_successfullyt));
                    supplier.setAddress(supplierJoin.getAddress());
                    supplier.setCompanyCertificateImg(supplierJoin.getCompanyCertificateImg());
                    supplier.setCompanyCertificateValidDate(supplierJoin.getCompanyCertificateValidDate());
                    supplier.setFax(supplierJoin.getFax());
                    supplier.setLinkman(supplierJoin.getLinkman());
                    supplier.setLinkmanphone(supplierJoin.getLinkmanphone());
                    supplier.setMerchantType(supplierJoin.getMerchantType());
                    supplier.setSupplierType(supplierJoin.getSupplierType());
                    supplier.setName(supplierJoin.getName());
                    supplier.setPhone(supplierJoin.getPhone());
                    // The two type strings are derived again inside setBaseinfo, so changed type
                    // codes show their new labels.
                    setBaseinfo(supplier);
                }
            }
        }));
    }

    @Override
    public void delPackSupplierById(long packSupplierId, Action0<Boolean> action0) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.delPackSupplierById(this.packSupplierId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<Object>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.purchase_delete_successfullyt));
                    EventBus.getDefault().post(new FragmentResult(1515));
                    action0.call(true);
                }
            }
        }));
    }

    @Override
    public void delPackSupplierCertificateById(Long id, Action0<Boolean> action0) {
        getView().showLoading(true);
        // The response is parsed as a licence object, but only its code is used.
        addDisposable(JndPurchaseApi.delPackSupplierCertificateById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyBusinessLicense> data = new ResponseData<>(response.body(), CompanyBusinessLicense.class);
                if (data.getCode() == 200) {
                    action0.call(true);
                    getView().showMessage(getContext().getString(R.string.purchase_delete_successfullyt));
                    // Reloads the whole supplier so the certificate list drops the deleted entry;
                    // packSupplierId must already be set by an earlier load, since it is unboxed
                    // to long here.
                    getPackSupplierById(packSupplierId);
                }
            }
        }));
    }

    private void setBaseinfo(PackSupplier supplier) {
        // The type strings are derived from the numeric codes before they are read into the rows.
        supplier.setMerchantTypeStr(supplier.getMerchantType());
        supplier.setSupplierTypeStr(supplier.getSupplierType());
        // Row order is fixed: nine rows always, plus a tenth for the change reason only when one
        // is present.
        valueBeans.clear();
        valueBeans.add(new KeyValueBean("公司名：", !TextUtils.isEmpty(supplier.getName()) ? supplier.getName() : "-"));
        valueBeans.add(new KeyValueBean("联系人姓名：", !TextUtils.isEmpty(supplier.getLinkman()) ? supplier.getLinkman() : "-"));
        valueBeans.add(new KeyValueBean("公司地址：", !TextUtils.isEmpty(supplier.getAddress()) ? supplier.getAddress() : "-"));
        valueBeans.add(new KeyValueBean("联系人手机号：", !TextUtils.isEmpty(supplier.getLinkmanphone()) ? supplier.getLinkmanphone() : "-"));
        // A null or zero date shows the long-term text instead of a date; for example, a value of
        // 0L gives the long-term row, not the epoch date.
        valueBeans.add(new KeyValueBean("营业执照有效日期：", supplier.getCompanyCertificateValidDate() != null
                && supplier.getCompanyCertificateValidDate() != 0L ? DateUtil.getDateYYYYMMDD_java(supplier.getCompanyCertificateValidDate())
                : "长期"));
        valueBeans.add(new KeyValueBean("公司电话：", !TextUtils.isEmpty(supplier.getPhone()) ? supplier.getPhone() : "-"));
        valueBeans.add(new KeyValueBean("商家类型：", supplier.getMerchantTypeStr()));
        valueBeans.add(new KeyValueBean("传真：", !TextUtils.isEmpty(supplier.getFax()) ? supplier.getFax() : "-"));
        valueBeans.add(new KeyValueBean("供应类型：", supplier.getSupplierTypeStr()));
        if (!TextUtils.isEmpty(supplier.getFallcause())) {
            valueBeans.add(new KeyValueBean("变更原因：", supplier.getFallcause()));
        }
        getView().setBaseInfo(supplier, valueBeans);
    }

    @Override
    public void validationData(int merchantType, int supplierType, String name, String address, String companyCertificateImg, Long companyCertificateValidDate, String linkman, String linkmanphone, String phone, String fax) {
        // Every check runs without returning early, so each empty field shows its own error in one
        // pass. merchantType, phone and fax are not checked.
        boolean validation = true;
        // -1 means no supply type was chosen; none of the ids from getSupplierTypeChooseBean is
        // -1.
        if (supplierType == -1) {
            getView().showSupplierTypeEmpty("供应类型不能为空");
            validation = false;
        }
        if (TextUtils.isEmpty(name)) {
            getView().showCompanyNameEmpty("公司名不能为空");
            validation = false;
        }
        if (TextUtils.isEmpty(address)) {
            getView().showCompanyAddressEmpty("公司地址不能为空");
            validation = false;
        }
        if (companyCertificateValidDate == null) {
            getView().showCompanyCertificateValidDateEmpty("营业执照有效日期不能为空");
            validation = false;
        }
        if (TextUtils.isEmpty(linkman)) {
            getView().showLinkmanEmpty("联系人姓名不能为空");
            validation = false;
        }
        if (TextUtils.isEmpty(linkmanphone)) {
            getView().showLinkmanPhoneEmpty("联系人手机号码不能为空");
            validation = false;
        } else if (!VerifyUtil.isValidMobileNumber(linkmanphone)) {
            getView().showLinkmanPhoneEmpty("联系人手机号码长度不对");
            validation = false;
        }
        if (TextUtils.isEmpty(companyCertificateImg)) {
            getView().showMessage("营业执照不能为空");
            validation = false;
        } else if (businessLicense != null && businessLicense.getType() != null) {
            if (businessLicense.getType() == 0) {
                getView().showMessage("营业执照有误，请重新上传");
                validation = false;
            } else if (businessLicense.getType() == 2) {
                getView().showMessage("该包材供应商已存在");
                validation = false;
            }
        }
        if (!validation) return;

        supplierJoin.setAddress(address);
        supplierJoin.setCompanyCertificateValidDate(companyCertificateValidDate);
        supplierJoin.setFax(fax);
        supplierJoin.setLinkman(linkman);
        supplierJoin.setLinkmanphone(linkmanphone);
        supplierJoin.setMerchantType(merchantType);
        supplierJoin.setSupplierType(supplierType);
        supplierJoin.setName(name);
        supplierJoin.setPhone(phone);
        // The id comes from the loaded supplier, not from the form.
        supplierJoin.setId(packSupplierId);
        // Unchanged licence image: reuse the stored one instead of uploading again
        if (supplier != null && !TextUtils.isEmpty(supplier.getCompanyCertificateImg())) {
            // Comparing the form value with the stored path tells a kept image from a newly picked
            // local file, which must be uploaded first.
            if (companyCertificateImg.equals(supplier.getCompanyCertificateImg())) {
                supplierJoin.setCompanyCertificateImg(supplier.getCompanyCertificateImg());
                upPackSupplierById(supplierJoin);
                return;
            }
        }
        // If the upload returns an empty remote path, the update is skipped and the user is told
        // the upload failed; no loading indicator was shown.
        OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, companyCertificateImg,
                (remoteLocalPath, fileRemotePath) -> {
                    if (TextUtils.isEmpty(fileRemotePath)) {
                        getView().showMessage("营业执照上传失败，请重试");
                        return;
                    }
                    // The remote path returned by the upload, not the local path given to it, is
                    // what the server stores.
                    supplierJoin.setCompanyCertificateImg(fileRemotePath);
                    upPackSupplierById(supplierJoin);
                });
    }

    @Override
    public List<ChooseBaseBean> getMerchantTypeChooseBean() {
        // Each call builds a new list; ids 0 and 1 are the merchant type codes sent in the update.
        List<ChooseBaseBean> data = new ArrayList<>();
        data.add(new ChooseBaseBean("供应商", 0L));
        data.add(new ChooseBaseBean("生产商", 1L));
        return data;
    }

    @Override
    public List<ChooseBaseBean> getSupplierTypeChooseBean() {
        // Id 2 is the combined option covering both inner and outer packaging.
        List<ChooseBaseBean> data = new ArrayList<>();
        data.add(new ChooseBaseBean("内包材", 0L));
        data.add(new ChooseBaseBean("外包材", 1L));
        data.add(new ChooseBaseBean("内包材+外包材", 2L));
        return data;
    }

}
