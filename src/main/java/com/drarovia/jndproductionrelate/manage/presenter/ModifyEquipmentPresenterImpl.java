/*
 * Drives the equipment-edit screen: it loads one equipment record and the selectable production
 * lines, keeps the user's choices, validates the form, and sends the update. getEquipmentById
 * seeds the shared AddEquipmentJoin with the record's id and maintenance type and seeds the
 * useType, role, period and remindDay fields. The view's setters then overwrite those values, and
 * upEquipmentById(String, ...) validates and copies everything into the same request object.
 * setOrganization reads from the list filled by getAllCompanyOrganizationByTokenAndRoleType, so
 * the line list must load before a line is picked. The get* chooser methods build fixed option
 * arrays for the view's pickers.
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
import com.drarovia.jndproductionrelate.manage.contract.IModifyEquipmentContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：修改设备
 */
public class ModifyEquipmentPresenterImpl extends BasePresenterImpl<IModifyEquipmentContract.View> implements IModifyEquipmentContract.Presenter {
    /**
     * Production lines from the last successful list load; setOrganization indexes into it by the
     * position the view chose.
     */
    private final List<CompanyOrganization> productions = new ArrayList<>();
    /**
     * One request object reused for the whole screen; the load and the setters write into it and
     * the submit sends it, so values persist between submits.
     */
    private final AddEquipmentJoin equipmentJoin = new AddEquipmentJoin();
    /**
     * Seeded from the loaded equipment and replaced by the view's setters; copied into the request
     * only at submit time.
     */
    private int  useType;
    private int role;
    private int period;
    private int remindDay;
    /**
     * Written only by setOrganization, so both stay null until the view picks a line; the loaded
     * equipment's line is not copied here.
     */
    private Long organizationId;
    private String organizationName;

    @Override
    public void getAllCompanyOrganizationByTokenAndRoleType() {
        getView().showLoading(true);
        // Asks for role type 5 and, on code 200, hands the refreshed list to the view; any other
        // code only hides the loading state.
        addDisposable(JndSystemApi.getAllCompanyOrganizationByTokenAndRoleType(5, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ProductionListBean> data = new ResponseData<>(response.body(), ProductionListBean.class);
                if (data.getCode() == 200) {
                    // Clearing before adding makes a repeated load replace the list instead of
                    // appending duplicates, which keeps setOrganization's indexes aligned with
                    // what the view shows.
                    productions.clear();
                    productions.addAll(data.getData().getProductions());
                    getView().setCompanyOrganization(productions);
                }
            }
        }));
    }

    /**
     * 根据ID获取设备数据
     * @param id
     */
    @Override
    public void getEquipmentById(long id) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentById(id,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Equipment> data=new ResponseData<>(response.body(),Equipment.class);
                if (data.getCode()== 200){
                    // Only these values are kept from the loaded record; code, name, weight and
                    // line reach the view through setBaseInfo but are not stored here.
                    useType=data.getData().getUseType();
                    role=data.getData().getRole();
                    period=data.getData().getPeriod();
                    remindDay=data.getData().getRemindDay();
                    equipmentJoin.setId(data.getData().getId());
                    equipmentJoin.setMaintainTypeName(data.getData().getMaintainTypeName());
                    equipmentJoin.setMaintainTypeId(data.getData().getMaintainTypeId());
                    getView().setBaseInfo(data.getData());
                }
            }
        }));
    }

    /**
     * 验证设备编号，true 验证通过，false已存在
     *
     * @param code
     */
    @Override
    public void verifyEquipmentByCode(String code) {
        getView().showLoading(true);
        // Sends the id stored by getEquipmentById, so the record must load first; only a 200 reply
        // whose result reports failure shows the duplicate-code error, and a passing check shows
        // nothing.
        addDisposable(JndProductionrelateApi.verifyEquipmentByCode(equipmentJoin.getId(), code, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<VerifyCode> data = new ResponseData<>(response.body(), VerifyCode.class);
                if(data.getCode() == 200 && !data.getData().getSuccess()){
                    getView().setEquipmentCodeEmpty("设备编号已存在");
                }
            }
        }));
    }

    /**
     * 修改设备
     *
     * @param addEquipmentJoin
     */
    private void upEquipmentById(AddEquipmentJoin addEquipmentJoin) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.upEquipmentById(addEquipmentJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data class is given because only the reply code is read.
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    // Broadcasts a FragmentResult with code 1512 on the default bus, then shows
                    // the success text and tells the view the update finished.
                    EventBus.getDefault().post(new FragmentResult(1512));
                    getView().showMessage(getContext().getString(R.string.productionrelate_modify_success));
                    getView().upEquipmentSuccess();
                }
            }
        }));
    }

    /**
     * 修改
     *
     * @param code
     * @param name
     * @param specificValue
     * @param organizations
     */
    @Override
    public void upEquipmentById(String code, String name, String specificValue, List organizations) {
        // Every check runs even after one fails, so the view can flag all bad fields at once; a
        // single error blocks the request.
        boolean error = false;
        if (TextUtils.isEmpty(code)) {
            error = true;
            getView().setEquipmentCodeEmpty("设备编号不能为空");
        } else if (code.contains(",") || code.contains("，")) {
            error = true;
            getView().setEquipmentCodeEmpty("设备编号中不能包含逗号");
        }
        if (TextUtils.isEmpty(name)) {
            error = true;
            getView().setEquipmentNameEmpty("设备名不能为空");
        }
        // The weight is required only when the use type is 0; every other type sends a value of
        // zero.
        if(useType==0){
            // An empty entry, a lone "." and any entry equal to zero, such as "0" or "0.00", all
            // count as missing.
            if (TextUtils.isEmpty(specificValue) || ".".equals(specificValue) || new BigDecimal(specificValue).compareTo(BigDecimal.ZERO) == 0) {
                error=true;
                getView().setEquipmentVuueEmpty("重量不能为空");
            } else {
                // The entered number is scaled by 1000 before sending, e.g. "2.5" becomes 2500;
                // the selection presenter divides by 1000 again to display it.
                equipmentJoin.setValue(MathUtil.multiply(new BigDecimal(specificValue),new BigDecimal("1000")));
            }
        }else{
            equipmentJoin.setValue(BigDecimal.ZERO);
        }
        // Only the list's presence and size are checked; its contents are never read, and the line
        // that is sent comes from setOrganization.
        if(organizations==null||organizations.size()==0){
            error=true;
            getView().setEquipmentOrganizationEmpty("产线不能为空");
        }
        // The maintenance type comes from the loaded record or from setMaintainType; a null or
        // zero id counts as not chosen.
        if(equipmentJoin.getMaintainTypeId()==null||equipmentJoin.getMaintainTypeId()==0){
            error=true;
            getView().setEquipmentMaintainTypeEmpty("保养类型不能为空");
        }
        // These fields are written into the request even when validation fails; they are only sent
        // once no error remains.
        equipmentJoin.setCode(code);
        equipmentJoin.setName(name);
        equipmentJoin.setOrganizationId(organizationId);
        equipmentJoin.setOrganizationName(organizationName);
        equipmentJoin.setPeriod(period);
        equipmentJoin.setRemindDay(remindDay);
        equipmentJoin.setRole(role);
        equipmentJoin.setUseType(useType);
        if (!error) {
            upEquipmentById(equipmentJoin);
        }

    }

    @Override
    public void setOrganization(int index) {
        // The index must be valid for productions, which is empty until the line list has loaded
        // successfully.
        organizationId=productions.get(index).getId();
        organizationName=productions.get(index).getName();
    }

    @Override
    public void setUseType(int useType) {
        this.useType=useType;
    }

    @Override
    public void setRole(int role) {
        this.role=role;
    }

    @Override
    public void setPeriod(int period) {
        this.period=period;
    }

    @Override
    public void setRemindDay(int remindDay) {
        this.remindDay=remindDay;
    }

    @Override
    public void setMaintainType(CompanyMaintainType companyMaintainType) {
        equipmentJoin.setMaintainTypeId(companyMaintainType.getId());
        equipmentJoin.setMaintainTypeName(companyMaintainType.getName());
    }


    @Override
    public ChooseBaseBean[] getUseType() {
        // A new array is built on each call; option ids run from 0 to 5.
        ChooseBaseBean[] chooseBaseBeen={
                new ChooseBaseBean("锅设备",0L),
                new ChooseBaseBean("灌装设备",1L),
                new ChooseBaseBean("包装设备",2L),
                new ChooseBaseBean("喷码设备",3L),
                new ChooseBaseBean("流水线设备",4L),
                new ChooseBaseBean("其他设备",5L),
        };
        return chooseBaseBeen;
    }


    @Override
    public ChooseBaseBean[] getRole() {
        // Role option ids run from 0 to 3.
        ChooseBaseBean[] chooseBaseBeen={
                new ChooseBaseBean("配制负责人",0L),
                new ChooseBaseBean("灌装负责人",1L),
                new ChooseBaseBean("包装负责人",2L),
                new ChooseBaseBean("设备管理员",3L),
        };
        return chooseBaseBeen;
    }

    @Override
    public ChooseBaseBean[] getPeriod() {
        // Twelve options whose label text equals their id, from 1 to 12.
        ChooseBaseBean[] chooseBaseBeen={
                new ChooseBaseBean("1",1L),
                new ChooseBaseBean("2",2L),
                new ChooseBaseBean("3",3L),
                new ChooseBaseBean("4",4L),
                new ChooseBaseBean("5",5L),
                new ChooseBaseBean("6",6L),
                new ChooseBaseBean("7",7L),
                new ChooseBaseBean("8",8L),
                new ChooseBaseBean("9",9L),
                new ChooseBaseBean("10",10L),
                new ChooseBaseBean("11",11L),
                new ChooseBaseBean("12",12L),
        };
        return chooseBaseBeen;
    }

    @Override
    public ChooseBaseBean[] getRemindDay() {
        // Thirty options whose label text equals their id, from 1 to 30.
        ChooseBaseBean[] chooseBaseBeen={
                new ChooseBaseBean("1",1L),
                new ChooseBaseBean("2",2L),
                new ChooseBaseBean("3",3L),
                new ChooseBaseBean("4",4L),
                new ChooseBaseBean("5",5L),
                new ChooseBaseBean("6",6L),
                new ChooseBaseBean("7",7L),
                new ChooseBaseBean("8",8L),
                new ChooseBaseBean("9",9L),
                new ChooseBaseBean("10",10L),
                new ChooseBaseBean("11",11L),
                new ChooseBaseBean("12",12L),
                new ChooseBaseBean("13",13L),
                new ChooseBaseBean("14",14L),
                new ChooseBaseBean("15",15L),
                new ChooseBaseBean("16",16L),
                new ChooseBaseBean("17",17L),
                new ChooseBaseBean("18",18L),
                new ChooseBaseBean("19",19L),
                new ChooseBaseBean("20",20L),
                new ChooseBaseBean("21",21L),
                new ChooseBaseBean("22",22L),
                new ChooseBaseBean("23",23L),
                new ChooseBaseBean("24",24L),
                new ChooseBaseBean("25",25L),
                new ChooseBaseBean("26",26L),
                new ChooseBaseBean("27",27L),
                new ChooseBaseBean("28",28L),
                new ChooseBaseBean("29",29L),
                new ChooseBaseBean("30",30L),

        };
        return chooseBaseBeen;
    }

}
