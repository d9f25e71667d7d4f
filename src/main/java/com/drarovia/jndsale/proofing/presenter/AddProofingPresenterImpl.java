/*
 * Validates the add-proofing form and sends it as a new specimen or as an update, depending on
 * whether param carries an id. It then builds labelled display rows for the view. Every request
 * goes through addDisposable. Each success handler acts only when the response code is 200. The
 * specimen field is shared between the add path and the row builder.
 */
package com.drarovia.jndsale.proofing.presenter;

import android.text.TextUtils;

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
import com.drarovia.jndsale.proofing.contract.IAddProofingContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddProofingPresenterImpl extends BasePresenterImpl<IAddProofingContract.View> implements IAddProofingContract.Presenter {
    /**
     * Starts as an empty Specimen and is replaced by the server's record after an add. setBaseInfo
     * reads its code. After an update, the code is whatever an earlier add on this presenter
     * stored, or whatever a new Specimen holds.
     */
    private Specimen specimen = new Specimen();

    @Override
    public void getAllUnit() {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllSpecimenUnit(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The body is parsed as UnitsPageBean. The view receives only its units list.
                ResponseData<UnitsPageBean> responseData = new ResponseData<>(response.body(), UnitsPageBean.class);
                if (responseData.getCode() == 200) {
                    getView().setUnits(responseData.getData().getUnits());
                }
            }
        }));
    }

    private void addSpecimen(AddModifySpecimenJoin param) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.addSpecimen(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Specimen> responseData = new ResponseData<>(response.body(), Specimen.class);
                if (responseData.getCode() == 200) {
                    // The returned record becomes the shared specimen before setBaseInfo runs, so
                    // the order-number row shows the code the server assigned.
                    specimen = responseData.getData();

                    setBaseInfo(param);
                    // The same FragmentResult(1500) event is posted on the default EventBus after
                    // both add and update succeed.
                    EventBus.getDefault().post(new FragmentResult(1500));
                }
            }
        }));
    }

    private void upSpecimenById(AddModifySpecimenJoin param) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.upSpecimenById(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The update body is read only for its code, so specimen keeps its earlier value.
                ResponseData<String> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    setBaseInfo(param);
                    EventBus.getDefault().post(new FragmentResult(1500));
                }
            }
        }));

    }

    /**
     * Builds the rows from param, not from the server response, except for the order code. Callers
     * reach here only after saveBasicInformation has rejected a null imitate value, so the == 1
     * unboxing has a value.
     */
    private void setBaseInfo(AddModifySpecimenJoin param) {
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        List<KeyValueLabelBean> labels = new ArrayList<>();
        // An imitate value of 1 gives the imitation label. Any other value gives the non-imitation
        // label.
        labels.add(new KeyValueLabelBean(param.getImitate() == 1 ? "仿版" : "非仿版"));
        keyValueBeans.add(new KeyValueBean.Builder().setKey("打样单号：").setValue(specimen.getCode()).setColumn(3).setLabelList(labels).build());
        keyValueBeans.add(new KeyValueBean("客户：", param.getClientName()));
        keyValueBeans.add(new KeyValueBean("产品名称：", param.getName()));
        keyValueBeans.add(new KeyValueBean("要求交样日期：", DateUtil.getDateYYYYMMDD_java(param.getDeliveryDate())));
        // Joins the number and the unit name with no space. A quantity of 5 and a unit name of
        // "kg" give "5kg".
        keyValueBeans.add(new KeyValueBean("数量：", param.getQuantity() + param.getUnitName()));
        // Each optional text field is shown as "-" when it is null or empty.
        keyValueBeans.add(new KeyValueBean("形态：", !TextUtils.isEmpty(param.getForm()) ? param.getForm() : "-"));
        keyValueBeans.add(new KeyValueBean("色泽：", !TextUtils.isEmpty(param.getColor()) ? param.getColor() : "-"));
        keyValueBeans.add(new KeyValueBean("香型：", !TextUtils.isEmpty(param.getScent()) ? param.getScent() : "-"));
        keyValueBeans.add(new KeyValueBean("包装要求：", !TextUtils.isEmpty(param.getPackRequire()) ? param.getPackRequire() : "-"));
        keyValueBeans.add(new KeyValueBean("其它要求：", !TextUtils.isEmpty(param.getOtherRequire()) ? param.getOtherRequire() : "-"));
        keyValueBeans.add(new KeyValueBean("反应问题：", !TextUtils.isEmpty(param.getReaction()) ? param.getReaction() : "-"));
        // Copies the imitate choice onto specimen so the view gets it with the rows.
        specimen.setImitate(param.getImitate());
        getView().setBaseInfo(specimen, keyValueBeans);
    }

    @Override
    public void saveBasicInformation(AddModifySpecimenJoin param,
                                     String name, String quantity, String form,
                                     String color, String scent, String packRequire,
                                     String otherRequire, String reaction, boolean isNextPages) {
        // hasError does two jobs. It records whether any check failed, and !hasError tells each
        // error setter whether it is the first failure. For example, with no client and no name,
        // the client error gets true and the name error gets false.
        boolean hasError = false;
        // A missing imitate choice is shown as a message rather than a field error. It still sets
        // hasError, so every later field error gets false.
        if (param.getImitate() == null) {
            getView().showMessage("请选择仿版、非仿版");
            hasError = true;
        }
        if (param.getClientId() == null || TextUtils.isEmpty(param.getClientName())) {
            getView().setCtCustomerError("客户不能为空", !hasError);
            hasError = true;
        }

        if (TextUtils.isEmpty(name)) {
            getView().setEtProductNameError("产品名称不能为空", !hasError);
            hasError = true;
        }
        // The name is stored on param before the remaining checks run, so it stays set even when
        // the save is rejected.
        param.setName(name);
        // A delivery date of null or 0 counts as not entered. Any other value must pass
        // DateUtil.isTargetTimeGreaterThanCurrentTime.
        if (param.getDeliveryDate() == null || param.getDeliveryDate() == 0L) {
            getView().setCtDeliveryDateError("要求交样日期不能为空", !hasError);
            hasError = true;
        } else {
            if (!DateUtil.isTargetTimeGreaterThanCurrentTime(param.getDeliveryDate())) {
                getView().setCtDeliveryDateError("要求交样日期必需大于当前时间", !hasError);
                hasError = true;
            }
        }
        if (TextUtils.isEmpty(quantity)) {
            getView().setEtNumberError(("数量不能为空"), !hasError);
            hasError = true;
        } else {
            // Text that is not an int, such as "1.5" (the field's filter lets a decimal point
            // through), is flagged as a field error, as is 0.
            try {
                if (Integer.parseInt(quantity) == 0) {
                    getView().setEtNumberError(("数量不能为0"), !hasError);
                    hasError = true;
                } else {
                    // Quantity is written to param only when it parses to a non-zero int.
                    param.setQuantity(Integer.parseInt(quantity));
                }
            } catch (NumberFormatException e) {
                getView().setEtNumberError(("数量格式不正确"), !hasError);
                hasError = true;
            }
        }
        if (param.getUnit() == null || TextUtils.isEmpty(param.getUnitName())) {
            getView().setCtUnitError(("单位不能为空"), !hasError);
            hasError = true;
        }

        // All checks run before this return, so every failing field shows its error in one pass.
        // The optional text fields are not copied into param when a check fails.
        if (hasError) return;
        param.setForm(form);
        param.setColor(color);
        param.setScent(scent);
        param.setPackRequire(packRequire);
        param.setOtherRequire(otherRequire);
        param.setReaction(reaction);

        // When isNextPages is true, param leaves here fully filled but unsent.
        if (isNextPages) return;
        // An id of null or 0 means the sample is new and is sent with addSpecimen. Any other id is
        // sent with upSpecimenById.
        if (param.getId() == null || param.getId() == 0L) {//保存=新增
            addSpecimen(param);
        } else {//保存=修改
            upSpecimenById(param);
        }
    }
}
