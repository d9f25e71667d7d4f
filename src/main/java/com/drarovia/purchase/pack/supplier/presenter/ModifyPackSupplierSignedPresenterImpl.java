/*
 * Loads one signed pack supplier, lets the user edit its supply type, contact name, contact
 * mobile, phone and fax, and submits the edited record. getPackSupplierById stores the fetched
 * record in supplier and fills the view. validationData checks the input, merges it with the
 * untouched fields from supplier, and passes the result to upPackSupplierById. After a successful
 * save, the edited fields are written back into supplier and the base-info rows are rebuilt.
 * validationData reads id, name, address and certificate data from supplier, so it depends on an
 * earlier successful load. Before that load, supplier is the blank instance made by its
 * initializer.
 */
package com.drarovia.purchase.pack.supplier.presenter;

import android.text.TextUtils;

import com.base.tools.common.DateUtil;
import com.base.tools.common.VerifyUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.pack.AddPackSupplierJoin;
import com.drarovia.api.purchase.out.PackSupplier;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.supplier.contract.IModifyPackSupplierSignedContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * des：已签名包材供应商的修改
 */
public class ModifyPackSupplierSignedPresenterImpl extends BasePresenterImpl<IModifyPackSupplierSignedContract.View> implements IModifyPackSupplierSignedContract.Presenter {

    /**
     * One request object reused for every submit; each validationData call overwrites every field
     * it sends, so values from an earlier attempt do not linger.
     */
    private final AddPackSupplierJoin supplierJoin = new AddPackSupplierJoin();

    /**
     * Last record known to this screen: replaced on each load and patched in place after each
     * successful update.
     */
    private PackSupplier supplier = new PackSupplier();

    @Override
    public void getPackSupplierById(long id) {
        // The loading indicator is hidden only inside onSuccess.
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPackSupplierById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The body is parsed into a PackSupplier; only code 200 updates the view, and any
                // other code leaves the screen as it was.
                ResponseData<PackSupplier> s = new ResponseData<>(response.body(), PackSupplier.class);
                if (s.getCode() == 200) {
                    supplier = s.getData();
                    // At load the view receives the record with a null key/value list; setBaseinfo
                    // builds the row list only after an update succeeds.
                    getView().setBaseInfo(s.getData(), null);
                    getView().setQualificationDocuments(s.getData().getPackSupplierCertificates());
                    // The merchant type decides whether the producer-qualification row is added.
                    setQualificationInfo(s.getData().getMerchantType());
                }
            }
        }));
    }

    /**
     * 提交服务器修改已签名包材供应商数据
     */
    private void upPackSupplierById(AddPackSupplierJoin addJoin){
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.upPackSupplierById(addJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data class is given because only the response code is inspected.
                ResponseData<String> s = new ResponseData<>(response.body(), null);
                if (s.getCode() == 200) {

                    // Other subscribers are told of the change through the default EventBus with a
                    // FragmentResult carrying 1515.
                    EventBus.getDefault().post(new FragmentResult(1515));
                    getView().showMessage(getContext().getString(R.string.purchase_modify_successfullyt));

                    // Only the five user-editable fields are copied back, so the display shows the
                    // saved values without fetching the record again.
                    supplier.setFax(addJoin.getFax());
                    supplier.setLinkman(addJoin.getLinkman());
                    supplier.setLinkmanphone(addJoin.getLinkmanphone());
                    supplier.setPhone(addJoin.getPhone());
                    supplier.setSupplierType(addJoin.getSupplierType());
                    setBaseinfo(supplier);

                }
            }
        }));
    }

    @Override
    public void validationData(int supplierType, String linkman, String linkmanPhone, String phone,String fax) {
        // Every check runs instead of stopping at the first failure, so each bad field shows its
        // own message; this flag records whether any failed.
        boolean isValidation = true;

        // 判断供应类型
        if(supplierType == -1){
            // -1 means no supply type was picked; the chooser only offers 0, 1 and 2.
            isValidation = false;
            getView().showSupplierTypeEmpty("供应类型不能为空");
        }

        // 判断联系人姓名
        if(TextUtils.isEmpty(linkman)){
            isValidation = false;
            getView().showLinkmanEmpty("联系人姓名不能为空");
        }

        // 判断联系人手机号码
        if (TextUtils.isEmpty(linkmanPhone)) {
            isValidation = false;
            getView().showLinkmanPhoneEmpty("联系人手机号码不能为空");
        } else {
            // The format check runs only for a non-empty number, so each field gets at most one
            // message; phone and fax are not checked.
            if (!VerifyUtil.isValidMobileNumber(linkmanPhone)) {
                isValidation = false;
                getView().showLinkmanPhoneEmpty("联系人手机号码长度不对");
            }
        }

        // Any failed check stops here, before the request object is touched.
        if (!isValidation) return;

        // Fields not editable on this screen are taken from the loaded supplier so the update
        // carries the full record.
        supplierJoin.setAddress(supplier.getAddress());
        supplierJoin.setCompanyCertificateImg(supplier.getCompanyCertificateImg());
        supplierJoin.setCompanyCertificateValidDate(supplier.getCompanyCertificateValidDate());
        supplierJoin.setMerchantType(supplier.getMerchantType());
        supplierJoin.setSupplierType(supplierType);
        supplierJoin.setName(supplier.getName());
        supplierJoin.setId(supplier.getId());
        supplierJoin.setFax(fax);
        supplierJoin.setLinkman(linkman);
        supplierJoin.setLinkmanphone(linkmanPhone);
        supplierJoin.setPhone(phone);
        upPackSupplierById(supplierJoin);
    }

    /**
     * 设置供应商基本信息
     */
    private void setBaseinfo(PackSupplier supplier) {
        // The numeric merchant and supply type codes are turned into display strings before the
        // 商家类型 and 供应类型 rows read them.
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
        // The change-reason row is added only when a reason exists, so the list holds 9 or 10
        // rows.
        if (!TextUtils.isEmpty(supplier.getFallcause())) {
            keyValueBeans.add(new KeyValueBean("变更原因：",supplier.getFallcause()));
        }

        getView().setBaseInfo(supplier,keyValueBeans);
    }

    @Override
    public List<ChooseBaseBean> getSupplierTypeChooseBean() {
        // The values 0, 1 and 2 are the supply-type codes that validationData later receives and
        // sends.
        List<ChooseBaseBean> chooseBaseBeans = new ArrayList<>();
        chooseBaseBeans.add(new ChooseBaseBean("内包材",0));
        chooseBaseBeans.add(new ChooseBaseBean("外包材",1));
        chooseBaseBeans.add(new ChooseBaseBean("内包材+外包材",2));
        return chooseBaseBeans;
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
            keyValueBeans.add(new KeyValueBean("是否满足生产商资质：","符合"));
        }

        getView().setQualificationInfo(keyValueBeans);
    }



}
