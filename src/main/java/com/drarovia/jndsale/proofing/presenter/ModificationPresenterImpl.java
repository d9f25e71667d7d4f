/*
 * Edits one proofing specimen: it loads the record and the packing unit list, checks the edited
 * basic fields, saves them, then rebuilds the summary rows the view shows. getSpecimenById keeps
 * the loaded record in the specimen field and then calls getAllUnit. saveBasicInformation calls
 * upSpecimenById only when every check passes, and a successful save calls setBaseInfo.
 * setBaseInfo takes the code and update type from the stored record, so the load should finish
 * before a save. Successful saves and deletes post a FragmentResult on the default EventBus for
 * subscribed screens.
 */
package com.drarovia.jndsale.proofing.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.in.AddModifySpecimenJoin;
import com.drarovia.api.sale.out.Specimen;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.UnitsPageBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.proofing.contract.IModificationContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModificationPresenterImpl extends BasePresenterImpl<IModificationContract.View> implements IModificationContract.Presenter {

    /**
     * Record kept by getSpecimenById. Until that call succeeds it is an empty Specimen, yet
     * setBaseInfo still reads its code and update type from here.
     */
    private Specimen specimen = new Specimen();

    /**
     * Stores the record and hands it to the view with a null row list, then loads the units. On a
     * non-200 code only the loading indicator is cleared.
     */
    @Override
    public void getSpecimenById(Long specimenId) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getSpecimenById(specimenId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Specimen> responseData = new ResponseData<Specimen>(response.body(), Specimen.class);
                if (responseData.getCode() == 200) {
                    specimen = responseData.getData();
                    getView().setBaseInfo(specimen, null);
                    // Units are requested only after the record arrives, so the view gets the
                    // record before its unit options.
                    getAllUnit();
                }
            }
        }));
    }

    @Override
    public void getAllUnit() {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllBasePackUnit(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<UnitsPageBean> responseData = new ResponseData<UnitsPageBean>(response.body(), UnitsPageBean.class);
                if (responseData.getCode() == 200) {
                    getView().setUnits(responseData.getData().getUnits());
                }
            }
        }));
    }

    /**
     * callBack is never given false: it receives true on success and is not called at all on a
     * non-200 code.
     */
    @Override
    public void delSpecimenById(Long specimenId, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.delSpecimenById(specimenId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Boolean> responseData = new ResponseData<Boolean>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage("删除成功");
                    EventBus.getDefault().post(new FragmentResult(1500));
                    callBack.call(true);
                }
            }
        }));
    }

    /**
     * On success the summary is rebuilt from the same object that was sent, not from a fresh
     * server copy.
     */
    private void upSpecimenById(AddModifySpecimenJoin addModifySpecimenJoin) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.upSpecimenById(addModifySpecimenJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<Object>(response.body(), null);
                if (responseData.getCode() == 200) {
                    setBaseInfo(addModifySpecimenJoin);
                    EventBus.getDefault().post(new FragmentResult(1500));
                }
            }
        }));
    }

    /**
     * The header row holds the specimen code across three columns together with its labels. Every
     * other row comes from the submitted object, with "-" shown for empty text.
     */
    private void setBaseInfo(AddModifySpecimenJoin addModifySpecimenJoin) {
        List<KeyValueBean> keyValueBeanList = new ArrayList<>();

        List<KeyValueLabelBean> keyValueLabelBeanList = new ArrayList<>();
        // Imitate is non-null here because saveBasicInformation rejects null before any save; 1
        // picks the first label and any other value picks the second.
        keyValueLabelBeanList.add(new KeyValueLabelBean(addModifySpecimenJoin.getImitate()==1?"仿版":"非仿版"));
        // A non-zero update type gets a label with the extra 4005 argument, while zero gets a
        // plain label.
        if (specimen.getUpType()==0) {
            keyValueLabelBeanList.add(new KeyValueLabelBean(specimen.getUpTypeStr(specimen.getUpType())));
        } else {
            keyValueLabelBeanList.add(new KeyValueLabelBean(specimen.getUpTypeStr(specimen.getUpType()), 4005));
        }
        keyValueBeanList.add(new KeyValueBean.Builder()
                .setKey("打样单号：").setValue(specimen.getCode()).setColumn(3).setLabelList(keyValueLabelBeanList).build());

        keyValueBeanList.add(new KeyValueBean("客户：", addModifySpecimenJoin.getClientName()));
        keyValueBeanList.add(new KeyValueBean("产品名称：", addModifySpecimenJoin.getName()));
        keyValueBeanList.add(new KeyValueBean("要求交样日期：", DateUtil.getDateYYYYMMDD_java(addModifySpecimenJoin.getDeliveryDate())));
        // Quantity and unit name are joined without a space, e.g. 50 and kg give 50kg.
        keyValueBeanList.add(new KeyValueBean("数量：", addModifySpecimenJoin.getQuantity()+addModifySpecimenJoin.getUnitName()));
        keyValueBeanList.add(new KeyValueBean("形态：", TextUtils.isEmpty(addModifySpecimenJoin.getForm())?"-":addModifySpecimenJoin.getForm()));
        keyValueBeanList.add(new KeyValueBean("色泽：", TextUtils.isEmpty(addModifySpecimenJoin.getColor())?"-":addModifySpecimenJoin.getColor()));
        keyValueBeanList.add(new KeyValueBean("香型：", TextUtils.isEmpty(addModifySpecimenJoin.getScent())?"-":addModifySpecimenJoin.getScent()));
        keyValueBeanList.add(new KeyValueBean("包装要求：", TextUtils.isEmpty(addModifySpecimenJoin.getPackRequire())?"-":addModifySpecimenJoin.getPackRequire()));
        keyValueBeanList.add(new KeyValueBean("其它要求：", TextUtils.isEmpty(addModifySpecimenJoin.getOtherRequire())?"-":addModifySpecimenJoin.getOtherRequire()));
        keyValueBeanList.add(new KeyValueBean("反应问题：", TextUtils.isEmpty(addModifySpecimenJoin.getReaction())?"-":addModifySpecimenJoin.getReaction()));
        // Copies the submitted imitate choice into the stored record so the record passed to the
        // view agrees with the rows.
        specimen.setImitate(addModifySpecimenJoin.getImitate());
        getView().setBaseInfo(specimen, keyValueBeanList);
    }

    /**
     * Checks the fields in order and reports every failure it finds, except a past delivery date,
     * which returns at once. Name and quantity are written into the object during checking; the
     * free-text fields are written only after all checks pass.
     */
    @Override
    public void saveBasicInformation(AddModifySpecimenJoin addModifySpecimenJoin, String productName, String alertQuantity, String form, String color, String scent, String packRequire, String otherRequire, String reaction) {
        // Set at the first failure. Each error setter receives !alertFlag, so its second argument
        // is true only when no earlier check has failed.
        boolean alertFlag = false;
        if (addModifySpecimenJoin.getImitate()==null) {
            getView().showMessage("请选择仿版、非仿版");
            alertFlag = true;
        }
        if (addModifySpecimenJoin.getClientId() == null || TextUtils.isEmpty(addModifySpecimenJoin.getClientName())) {
            getView().setCtCustomerError("客户不能为空", !alertFlag);
            alertFlag = true;
        }
        if (TextUtils.isEmpty(productName)) {
            getView().setEtProductNameError("产品名称不能为空", !alertFlag);
            alertFlag = true;
        }
        addModifySpecimenJoin.setName(productName);
        // Null and 0 both count as no date chosen.
        if (addModifySpecimenJoin.getDeliveryDate() == null || addModifySpecimenJoin.getDeliveryDate() == 0) {
            getView().setCtDeliveryDateError("要求交样日期不能为空", !alertFlag);
            alertFlag = true;
        } else {
            // A date that is set but not later than now ends checking at once, without the
            // alertFlag test. For example, an empty name plus yesterday's date shows both errors,
            // but quantity and unit are never checked.
            boolean booDate = DateUtil.isTargetTimeGreaterThanCurrentTime(addModifySpecimenJoin.getDeliveryDate());
            if (!booDate) {
                getView().setCtDeliveryDateError("要求交样日期必需大于当前时间", !alertFlag);
                return;
            }
        }
        if (TextUtils.isEmpty(alertQuantity)) {
            getView().setEtNumberError("数量不能为空", !alertFlag);
            alertFlag = true;
        } else {
            try {
                // Any non-zero integer is stored, so "12" sets 12. "0" is rejected, and text such
                // as "1.5" throws NumberFormatException and is reported as a format error.
                if (Integer.parseInt(alertQuantity) != 0) {
                    addModifySpecimenJoin.setQuantity(Integer.parseInt(alertQuantity));
                } else {
                    getView().setEtNumberError("数量不能为0", !alertFlag);
                    alertFlag = true;
                }
            } catch (NumberFormatException e) {
                getView().setEtNumberError("数量格式不正确", !alertFlag);
                alertFlag = true;
            }
        }
        // Both the unit id and the unit name are required.
        if (addModifySpecimenJoin.getUnit() == null || TextUtils.isEmpty(addModifySpecimenJoin.getUnitName())) {
            getView().setCtUnitError("单位不能为空", !alertFlag);
            alertFlag = true;
        }
        // Any earlier failure stops here, before the free-text fields are copied or anything is
        // sent.
        if (alertFlag) {
            return;
        }
        addModifySpecimenJoin.setForm(form);
        addModifySpecimenJoin.setColor(color);
        addModifySpecimenJoin.setScent(scent);
        addModifySpecimenJoin.setPackRequire(packRequire);
        addModifySpecimenJoin.setOtherRequire(otherRequire);
        addModifySpecimenJoin.setReaction(reaction);
        upSpecimenById(addModifySpecimenJoin);
    }
}
