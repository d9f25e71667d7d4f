/*
 * Collects, validates and submits the fields of a new-equipment form. Picker selections arrive
 * through the setters and are held in fields or written straight into a single reusable
 * AddEquipmentJoin; the public addEquipment checks the text inputs, copies everything into that
 * join, and sends it only if no check failed. The production lines must be loaded by
 * getAllCompanyOrganizationByTokenAndRoleType before setOrganization is used, because that method
 * indexes the loaded list. On a 200 reply to the add request it posts a FragmentResult event,
 * shows a success message and passes the new id to the view.
 */
package com.drarovia.jndproductionrelate.manage.presenter;

import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.out.VerifyCode;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.in.AddEquipmentJoin;
import com.drarovia.api.productionrelate.out.CompanyMaintainType;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.ProductionListBean;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.manage.contract.IAddEquipmentContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddEquipmentPresenterImpl extends BasePresenterImpl<IAddEquipmentContract.View>
        implements IAddEquipmentContract.Presenter {

    /**
     * Production lines from the last successful load. setOrganization indexes into this list, so
     * positions must come from the list last passed to the view.
     */
    private final List<CompanyOrganization> productions = new ArrayList<>();

    /**
     * Defaults to the first loaded line and stays null when the loaded list is empty.
     */
    private Long organizationId;
    private String organizationName;
    /**
     * One join is reused across submit attempts, so a maintenance type chosen earlier persists
     * into later attempts; the other fields are overwritten on each addEquipment call.
     */
    private final AddEquipmentJoin equipmentJoin = new AddEquipmentJoin();

    /**
     * Defaults: use type 0 is the first getUseType option and the one that requires a weight, role
     * 3 is the last getRole option, and period 3 and remind day 7 fall within the 1–12 and 1–30
     * picker ranges.
     */
    private int useType = 0;
    private int role = 3;
    private int period = 3;
    private int remindDay = 7;

    @Override
    public void getAllCompanyOrganizationByTokenAndRoleType() {
        // On success the cached list is replaced and the selection is reset to the first entry, so
        // a reload discards any earlier setOrganization choice.
        getView().showLoading(true);
        addDisposable(
                JndSystemApi.getAllCompanyOrganizationByTokenAndRoleType(5, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<ProductionListBean> responseData = new ResponseData<>(response.body(), ProductionListBean.class);
                        if (responseData.getCode() == 200) {
                            productions.clear();
                            productions.addAll(responseData.getData().getProductions());
                            organizationId = productions.isEmpty() ? null : productions.get(0).getId();
                            organizationName = productions.isEmpty() ? null : productions.get(0).getName();
                            getView().setCompanyOrganization(productions);
                        }
                    }
                })
        );
    }

    /**
     * Only a 200 reply whose success flag is false marks the code as already existing; any other
     * reply changes nothing. addEquipment does not consult this result.
     */
    @Override
    public void verifyEquipmentByCode(String code) {
        getView().showLoading(true);
        addDisposable(
                JndProductionrelateApi.verifyEquipmentByCode(null, code, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<VerifyCode> responseData = new ResponseData<>(response.body(), VerifyCode.class);
                        if (responseData.getCode() == 200 && !responseData.getData().getSuccess()) {
                            getView().setEquipmentCodeEmpty("设备编号已存在");
                        }
                    }
                })
        );
    }

    /**
     * Sends the already validated join. On 200 the event with code 1512 is posted first, then the
     * success message is shown and the new id is reported to the view.
     */
    private void addEquipment(AddEquipmentJoin join) {
        getView().showLoading(true);
        addDisposable(
                JndProductionrelateApi.addEquipment(join, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<Equipment> responseData = new ResponseData<>(response.body(), Equipment.class);
                        if (responseData.getCode() == 200) {
                            EventBus.getDefault().post(new FragmentResult(1512));
                            getView().showMessage(getContext().getString(R.string.productionrelate_add_success));
                            getView().addEquipmentSuccess(responseData.getData().getId());
                        }
                    }
                })
        );
    }

    /**
     * Runs every check instead of stopping at the first, so each bad field shows its own error,
     * with error recording whether any check failed. Join fields are filled even when validation
     * fails, but the request is sent only when none failed.
     */
    @Override
    public void addEquipment(String code, String name, String value, List roleUsers) {
        boolean error = false;
        if (TextUtils.isEmpty(code)) {
            getView().setEquipmentCodeEmpty("设备编号不能为空");
            error = true;
        } else {
            // Rejects both the ASCII comma and the full-width comma.
            if (code.contains(",") || code.contains("，")) {
                getView().setEquipmentCodeEmpty("设备编号中不能包含逗号");
                error = true;
            }
        }

        if (TextUtils.isEmpty(name)) {
            getView().setEquipmentNameEmpty("设备名不能为空");
            error = true;
        }

        // A weight is required only for use type 0: text that does not parse gives null, and zero
        // is rejected as well. For example, "2.5" is stored as 2500 after multiplying by 1000. For
        // the other types the value is cleared, so a weight from an earlier attempt is not sent.
        if (useType == 0) {
            BigDecimal weight = TextUtils.isEmpty(value) ? null : parseValue(value);
            if (weight == null || weight.compareTo(BigDecimal.ZERO) == 0) {
                getView().setEquipmentVuueEmpty("重量不能为空");
                error = true;
            } else {
                equipmentJoin.setValue(MathUtil.multiply(weight, new BigDecimal("1000")));
            }
        } else {
            equipmentJoin.setValue(null);
        }

        // roleUsers is only checked for emptiness and its contents are not copied into the join;
        // the error is reported against the production-line field.
        if (roleUsers == null || roleUsers.size() == 0) {
            getView().setEquipmentOrganizationEmpty("产线不能为空");
            error = true;
        }

        // The maintenance type is set only by setMaintainType; a null id or an id of 0 both count
        // as unset.
        if (equipmentJoin.getMaintainTypeId() == null || equipmentJoin.getMaintainTypeId() == 0) {
            getView().setEquipmentMaintainTypeEmpty("保养类型不能为空");
            error = true;
        }

        equipmentJoin.setCode(code);
        equipmentJoin.setName(name);
        // May be null when no production lines were loaded.
        equipmentJoin.setOrganizationId(organizationId);
        equipmentJoin.setOrganizationName(organizationName);
        equipmentJoin.setPeriod(period);
        equipmentJoin.setRemindDay(remindDay);
        equipmentJoin.setRole(role);
        equipmentJoin.setUseType(useType);

        if (!error) {
            addEquipment(equipmentJoin);
        }
    }

    /**
     * Returns null instead of throwing for text BigDecimal cannot parse, such as "abc" or "1,5";
     * the caller treats that the same as an empty weight.
     */
    private static BigDecimal parseValue(String value) {
        try {
            return new BigDecimal(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The position must be valid in productions; an out-of-range index throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void setOrganization(int position) {
        organizationId = productions.get(position).getId();
        organizationName = productions.get(position).getName();
    }

    @Override
    public void setUseType(int type) {
        useType = type;
    }

    @Override
    public void setRole(int role) {
        this.role = role;
    }

    @Override
    public void setPeriod(int period) {
        this.period = period;
    }

    @Override
    public void setRemindDay(int remindDay) {
        this.remindDay = remindDay;
    }

    /**
     * Writes straight into the shared join, so the choice lasts until it is replaced.
     */
    @Override
    public void setMaintainType(CompanyMaintainType type) {
        this.equipmentJoin.setMaintainTypeId(type.getId());
        this.equipmentJoin.setMaintainTypeName(type.getName());
    }

    /**
     * Each option's id equals its position, and id 0 is both the default useType and the only type
     * that requires a weight.
     */
    @Override
    public ChooseBaseBean[] getUseType() {
        ChooseBaseBean[] beans = {
                new ChooseBaseBean("锅设备", 0L),
                new ChooseBaseBean("灌装设备", 1L),
                new ChooseBaseBean("包装设备", 2L),
                new ChooseBaseBean("喷码设备", 3L),
                new ChooseBaseBean("流水线设备", 4L),
                new ChooseBaseBean("其他设备", 5L),
        };
        return beans;
    }

    /**
     * Ids run from 0 to 3, and the default role of 3 is the last option.
     */
    @Override
    public ChooseBaseBean[] getRole() {
        ChooseBaseBean[] beans = {
                new ChooseBaseBean("配制负责人", 0L),
                new ChooseBaseBean("灌装负责人", 1L),
                new ChooseBaseBean("包装负责人", 2L),
                new ChooseBaseBean("设备管理员", 3L),
        };
        return beans;
    }

    /**
     * Values 1 to 12, each label equal to its id; the detail screen shows this period in months.
     */
    @Override
    public ChooseBaseBean[] getPeriod() {
        ChooseBaseBean[] beans = {
                new ChooseBaseBean("1", 1L),
                new ChooseBaseBean("2", 2L),
                new ChooseBaseBean("3", 3L),
                new ChooseBaseBean("4", 4L),
                new ChooseBaseBean("5", 5L),
                new ChooseBaseBean("6", 6L),
                new ChooseBaseBean("7", 7L),
                new ChooseBaseBean("8", 8L),
                new ChooseBaseBean("9", 9L),
                new ChooseBaseBean("10", 10L),
                new ChooseBaseBean("11", 11L),
                new ChooseBaseBean("12", 12L),
        };
        return beans;
    }

    /**
     * Values 1 to 30, each label equal to its id.
     */
    @Override
    public ChooseBaseBean[] getRemindDay() {
        ChooseBaseBean[] beans = {
                new ChooseBaseBean("1", 1L),
                new ChooseBaseBean("2", 2L),
                new ChooseBaseBean("3", 3L),
                new ChooseBaseBean("4", 4L),
                new ChooseBaseBean("5", 5L),
                new ChooseBaseBean("6", 6L),
                new ChooseBaseBean("7", 7L),
                new ChooseBaseBean("8", 8L),
                new ChooseBaseBean("9", 9L),
                new ChooseBaseBean("10", 10L),
                new ChooseBaseBean("11", 11L),
                new ChooseBaseBean("12", 12L),
                new ChooseBaseBean("13", 13L),
                new ChooseBaseBean("14", 14L),
                new ChooseBaseBean("15", 15L),
                new ChooseBaseBean("16", 16L),
                new ChooseBaseBean("17", 17L),
                new ChooseBaseBean("18", 18L),
                new ChooseBaseBean("19", 19L),
                new ChooseBaseBean("20", 20L),
                new ChooseBaseBean("21", 21L),
                new ChooseBaseBean("22", 22L),
                new ChooseBaseBean("23", 23L),
                new ChooseBaseBean("24", 24L),
                new ChooseBaseBean("25", 25L),
                new ChooseBaseBean("26", 26L),
                new ChooseBaseBean("27", 27L),
                new ChooseBaseBean("28", 28L),
                new ChooseBaseBean("29", 29L),
                new ChooseBaseBean("30", 30L),
        };
        return beans;
    }
}
