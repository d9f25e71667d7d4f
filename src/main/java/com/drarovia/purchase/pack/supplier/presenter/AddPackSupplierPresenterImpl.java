/*
 * Drives a form for adding or editing a packaging-material supplier. It supplies fixed choice
 * lists, loads a supplier by id, sends a business-licence image for recognition, deletes
 * certificates, and validates and saves the form. Loaded or saved data is kept in supplier and
 * packSupplierId and is turned into label/value rows by setBaseinfo for the view. The last
 * recognition result in businessLicense gates saving, because validationData only submits when its
 * type is 1. Saving uploads the licence image to OSS unless it matches the stored one, then
 * addOrUpPackSupplier chooses between update and add by packSupplierId.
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
import com.drarovia.purchase.pack.supplier.contract.IAddPackSupplierContract;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each network callback acts only when the parsed response code is 200. Any other code just hides
 * the loading indicator and leaves the fields and view content as they were.
 */
public class AddPackSupplierPresenterImpl extends BasePresenterImpl<IAddPackSupplierContract.View> implements IAddPackSupplierContract.Presenter{

    /**
     * Replaced by every recognition response. validationData reads its type, so before any
     * recognition it holds whatever type a freshly constructed CompanyBusinessLicense reports.
     */
    private CompanyBusinessLicense businessLicense = new CompanyBusinessLicense();// 营业执照信息
    /**
     * One request body reused across saves. validationData overwrites its fields each time, and
     * addOrUpPackSupplier sets its id only before an update.
     */
    private final AddPackSupplierJoin supplierJoin = new AddPackSupplierJoin();
    /**
     * Last known server state of the supplier. Its stored image URL decides whether the licence
     * must be uploaded again, and it is patched in place after an update.
     */
    private PackSupplier supplier = new PackSupplier();
    /**
     * Null or 0 means no saved record, so a save adds. A load or a successful add sets it, and
     * later saves then update.
     */
    private Long packSupplierId;

    /**
     * 获取商家类型结果
     */
    @Override
    public List<ChooseBaseBean> getMerchantTypeChooseBean() {


        // The ids 0 and 1 are the codes paired with the supplier and manufacturer labels.
        List<ChooseBaseBean> beans = new ArrayList<>();
        beans.add(new ChooseBaseBean("供应商", 0L));
        beans.add(new ChooseBaseBean("生产商", 1L));


        return beans;
    }

    /**
     * 获取供应类型类型结果
     */
    @Override
    public List<ChooseBaseBean> getSupplierTypeChooseBean() {
        List<ChooseBaseBean> beans = new ArrayList<>();
        // The ids 0, 1 and 2 pair with inner packaging, outer packaging, and both. validationData
        // treats a supplierType of -1 as no choice made.
        beans.add(new ChooseBaseBean("内包材", 0L));
        beans.add(new ChooseBaseBean("外包材", 1L));
        beans.add(new ChooseBaseBean("内包材+外包材", 2L));

        return beans;
    }

    /**
     * 根据id查包材供应商详情
     *
     * @param id
     */
    @Override
    public void getPackSupplierById(Long id) {
        getView().showLoading(true);

        addDisposable(JndPurchaseApi.getPackSupplierById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<PackSupplier> resp = new ResponseData<>(response.body(), PackSupplier.class);
                if (resp.getCode() == 200) {
                    supplier = resp.getData();
                    // Storing the id here makes the next save an update of this record rather than
                    // an add.
                    packSupplierId = resp.getData().getId();
                    setBaseinfo(resp.getData());
                    getView().setCertificatesAdapter(resp.getData().getPackSupplierCertificates());
                }
            }
        }));

    }

    /**
     * 包材供应商营业执照识别
     *
     * @param imgFile
     */
    @Override
    public void distinguishPackSupplierBusinessLicense(File imgFile) {
        getView().showLoading(true);

        // packSupplierId goes with the image and is still null for a supplier that has never been
        // saved.
        addDisposable(JndPurchaseApi.distinguishPackSupplierBusinessLicense(imgFile, packSupplierId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<CompanyBusinessLicense> resp = new ResponseData<>(response.body(), CompanyBusinessLicense.class);
                if (resp.getCode() == 200) {
                    // Stored before branching so that validationData later sees this outcome. All
                    // three branches still show the recognised licence, and types 0 and other
                    // values also show a message.
                    businessLicense = resp.getData();
                    // 0 上传营业执照有误 1 可以继续进行申请 其他 此包材供应商已存在
                    if (businessLicense.getType() == 0) {
                        getView().showMessage("营业执照有误，请重新上传");
                        getView().setPackCompanyBusinessLicense(businessLicense);

                    } else if (businessLicense.getType() == 1){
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
     * 根据id删除证书文件
     *
     * @param id
     * @param callBack
     */
    @Override
    public void delPackSupplierCertificateById(Long id, final Action0<Boolean> callBack) {
        getView().showLoading(true);

        addDisposable(JndPurchaseApi.delPackSupplierCertificateById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyBusinessLicense> resp = new ResponseData<>(response.body(), CompanyBusinessLicense.class);
                if (resp.getCode() == 200) {
                    // The caller's callback runs before the reload. Reloading by packSupplierId
                    // then refreshes both the base info and the certificate list after the
                    // deletion.
                    callBack.call(true);
                    getView().showMessage(getContext().getString(R.string.purchase_delete_successfullyt));
                    getPackSupplierById(packSupplierId);
                }
            }
        }));


    }

    private void addPackSupplier(final AddPackSupplierJoin join) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addPackSupplier(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PackSupplier> resp = new ResponseData<>(response.body(), PackSupplier.class);
                if (resp.getCode() == 200) {
                    // Posts a FragmentResult with code 1515 so subscribers can react. The same
                    // code is posted after an update.
                    EventBus.getDefault().post(new FragmentResult(1515));
                    getView().showMessage(getContext().getString(R.string.purchase_save_successfullyt));
                    supplier = resp.getData();
                    // Remembering the new id turns later saves from this form into updates.
                    packSupplierId = resp.getData().getId();
                    setBaseinfo(supplier);
                }
            }
        }));
    }

    private void upPackSupplierById(final AddPackSupplierJoin join) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.upPackSupplierById(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The update response data is not read. The local supplier copy is patched from
                // join below instead.
                ResponseData<PackSupplier> resp = new ResponseData<>(response.body(), null);
                if (resp.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(1515));
                    getView().showMessage(getContext().getString(R.string.purchase_modify_successfullyt));
                    // Copies each edited field back so setBaseinfo can redraw the saved values
                    // without fetching them again.
                    supplier.setAddress(join.getAddress());
                    supplier.setCompanyCertificateImg(join.getCompanyCertificateImg());
                    supplier.setCompanyCertificateValidDate(join.getCompanyCertificateValidDate());
                    supplier.setFax(join.getFax());
                    supplier.setLinkman(join.getLinkman());
                    supplier.setLinkmanphone(join.getLinkmanphone());
                    supplier.setMerchantType(join.getMerchantType());
                    supplier.setSupplierType(join.getSupplierType());
                    supplier.setName(join.getName());
                    supplier.setPhone(join.getPhone());
                    setBaseinfo(supplier);
                }
            }
        }));
    }

    private void setBaseinfo(PackSupplier packSupplier) {
        // The text forms of both type codes are set first because the merchant and supply type
        // rows read them.
        packSupplier.setMerchantTypeStr(packSupplier.getMerchantType());
        packSupplier.setSupplierTypeStr(packSupplier.getSupplierType());
        List<KeyValueBean> list = new ArrayList<>();


        // Blank text fields show "-" so no row is left empty.
        list.add(new KeyValueBean("公司名：", TextUtils.isEmpty(packSupplier.getName()) ? "-" : packSupplier.getName()));

        list.add(new KeyValueBean("联系人姓名：", TextUtils.isEmpty(packSupplier.getLinkman()) ? "-" : packSupplier.getLinkman()));

        list.add(new KeyValueBean("公司地址：", TextUtils.isEmpty(packSupplier.getAddress()) ? "-" : packSupplier.getAddress()));

        list.add(new KeyValueBean("联系人手机号：", TextUtils.isEmpty(packSupplier.getLinkmanphone()) ? "-" : packSupplier.getLinkmanphone()));


        // A null or 0 validity date shows as long-term, and any other value is formatted by
        // DateUtil.
        list.add(new KeyValueBean("营业执照有效日期：", packSupplier.getCompanyCertificateValidDate() == null || packSupplier.getCompanyCertificateValidDate() == 0 ? "长期" : DateUtil.getDateYYYYMMDD_java(packSupplier.getCompanyCertificateValidDate())));


        list.add(new KeyValueBean("公司电话：", TextUtils.isEmpty(packSupplier.getPhone()) ? "-" : packSupplier.getPhone()));

        list.add(new KeyValueBean("商家类型：", packSupplier.getMerchantTypeStr()));

        list.add(new KeyValueBean("传真：", TextUtils.isEmpty(packSupplier.getFax()) ? "-" : packSupplier.getFax()));


        list.add(new KeyValueBean("供应类型：", packSupplier.getSupplierTypeStr()));

        // The change-reason row is added only when a reason is present.
        if (!TextUtils.isEmpty(packSupplier.getFallcause())) {
            list.add(new KeyValueBean("变更原因：", packSupplier.getFallcause()));
        }

        getView().setBaseInfo(packSupplier, list);
    }


    /**
     * 验证数据合法性
     */
    @Override
    public void validationData(int merchantType, int supplierType, String name, String address, String licensePath, Long validDate, String linkman, String linkmanPhone, String phone, String fax) {

        // All field checks run before any return, so every error shows at once instead of only the
        // first.
        boolean isValid = true;
        if (supplierType == -1) {
            getView().showSupplierTypeEmpty("供应类型不能为空");
            isValid = false;
        }

        if (TextUtils.isEmpty(name)) {
            getView().showCompanyNameEmpty("公司名不能为空");
            isValid = false;
        }

        if (TextUtils.isEmpty(address)) {
            getView().showCompanyAddressEmpty("公司地址不能为空");
            isValid = false;
        }

        if (validDate == null) {
            getView().showCompanyCertificateValidDateEmpty("营业执照有效日期不能为空");
            isValid = false;
        }

        if (TextUtils.isEmpty(linkman)) {
            getView().showLinkmanEmpty("联系人姓名不能为空");
            isValid = false;
        }
        // An empty phone number and a malformed one are reported on the same field with different
        // messages.
        if(TextUtils.isEmpty(linkmanPhone)){
            getView().showLinkmanPhoneEmpty("联系人手机号码不能为空");
            isValid = false;
        } else if (!VerifyUtil.isValidMobileNumber(linkmanPhone)) {
            getView().showLinkmanPhoneEmpty("联系人手机号码长度不对");
            isValid = false;
        }

        // A missing licence path stops here whatever the field results, and any field errors
        // already shown stay on screen.
        if (TextUtils.isEmpty(licensePath)) {
            getView().showMessage("营业执照不能为空");
            return;
        }else {
            if (businessLicense.getType() == 0){
                getView().showMessage("营业执照有误，请重新上传");

            } else if (businessLicense.getType() == 1){
                // Only type 1 with every field valid reaches the save. Types 0 and other values
                // only show a message, and nothing is sent.
                if (!isValid){
                    return;
                }
                supplierJoin.setAddress(address);
                supplierJoin.setCompanyCertificateValidDate(validDate);
                supplierJoin.setFax(fax);
                supplierJoin.setLinkman(linkman);
                supplierJoin.setLinkmanphone(linkmanPhone);
                supplierJoin.setMerchantType(merchantType);
                supplierJoin.setSupplierType(supplierType);
                supplierJoin.setName(name);
                supplierJoin.setPhone(phone);


                // For example, when a loaded supplier is saved and licensePath still equals the
                // stored image URL, the upload is skipped and the stored URL is reused.
                if(supplier != null && !TextUtils.isEmpty(supplier.getCompanyCertificateImg()) && licensePath.equals(supplier.getCompanyCertificateImg())){
                    //图片未修改过，无需上传
                    supplierJoin.setCompanyCertificateImg(supplier.getCompanyCertificateImg());
                    addOrUpPackSupplier();
                }else{
                    //图片修改过，上传OSS服务器
                    OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, licensePath, (ossKey, url) -> {
                        // An empty URL ends the save with no request, and the user is told.
                        if(TextUtils.isEmpty(url)) {
                            getView().showMessage("营业执照上传失败，请重试");
                            return ;
                        }
                        //绑定oss
                        supplierJoin.setCompanyCertificateImg(url);
                        addOrUpPackSupplier();
                    });
                }

            }else {
                getView().showMessage("该包材供应商已存在，请重新上传");

            }

        }

    }

    private void addOrUpPackSupplier(){
        // For example, a fresh form has a null id and adds. After getPackSupplierById or a
        // successful add, the same call sets the id on supplierJoin and updates.
        if (packSupplierId != null && packSupplierId != 0){
            supplierJoin.setId(packSupplierId);
            upPackSupplierById(supplierJoin);
        }else {
            addPackSupplier(supplierJoin);
        }

    }

}
