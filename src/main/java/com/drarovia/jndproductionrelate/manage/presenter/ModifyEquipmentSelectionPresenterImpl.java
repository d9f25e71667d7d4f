/*
 * Drives a narrower equipment-edit screen where only the period, reminder day and maintenance type
 * can change. getEquipmentById copies every field of the loaded record into one AddEquipmentJoin,
 * so the update resends the unchanged values as they came. It also builds the label/value rows the
 * view displays. The setters change single fields of that copy, and upEquipmentById sends it
 * without validation, so the record must load before an update is sent.
 */
package com.drarovia.jndproductionrelate.manage.presenter;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.in.AddEquipmentJoin;
import com.drarovia.api.productionrelate.out.CompanyMaintainType;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.manage.contract.IModifyEquipmentSelectionContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModifyEquipmentSelectionPresenterImpl extends BasePresenterImpl<IModifyEquipmentSelectionContract.View> implements IModifyEquipmentSelectionContract.Presenter {

    /**
     * Full copy of the loaded record; it is both the editing state and the request body.
     */
    private final AddEquipmentJoin equipmentJoin = new AddEquipmentJoin();

    @Override
    public void getEquipmentById(Long equipId) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentById(equipId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Equipment> data = new ResponseData<>(response.body(), Equipment.class);
                if (data.getCode() == 200) {
                    // Each field is copied, including the stored weight, so the update writes back
                    // exactly what was loaded except what the setters change.
                    equipmentJoin.setId(data.getData().getId());
                    equipmentJoin.setCode(data.getData().getCode());
                    equipmentJoin.setName(data.getData().getName());
                    equipmentJoin.setOrganizationId(data.getData().getOrganizationId());
                    equipmentJoin.setOrganizationName(data.getData().getOrganizationName());
                    equipmentJoin.setUseType(data.getData().getUseType());
                    equipmentJoin.setRole(data.getData().getRole());
                    equipmentJoin.setMaintainTypeName(data.getData().getMaintainTypeName());
                    equipmentJoin.setMaintainTypeId(data.getData().getMaintainTypeId());
                    equipmentJoin.setPeriod(data.getData().getPeriod());
                    equipmentJoin.setRemindDay(data.getData().getRemindDay());
                    equipmentJoin.setValue(data.getData().getValue());
                    // Runs after the copy, so the rows are built from the reply object and not
                    // from the editable request.
                    setBaseInfo(data.getData());
                }
            }
        }));
    }


    /**
     * 修改设备
     */
    @Override
    public void upEquipmentById() {
        getView().showLoading(true);
        // Sends equipmentJoin as it stands; before a successful load most of its fields are unset.
        addDisposable(JndProductionrelateApi.upEquipmentById(equipmentJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    // Posts the same FragmentResult code, 1512, as the full edit presenter,
                    // followed by the success text and the view's completion callback.
                    EventBus.getDefault().post(new FragmentResult(1512));
                    getView().showMessage(getContext().getString(R.string.productionrelate_modify_success));
                    getView().upEquipmentSuccess();
                }
            }
        }));
    }

    @Override
    public void setMaintainType(CompanyMaintainType companyMaintainType) {
        // Replaces only the id and name of the maintenance type in the pending request.
        equipmentJoin.setMaintainTypeId(companyMaintainType.getId());
        equipmentJoin.setMaintainTypeName(companyMaintainType.getName());
    }

    private void setBaseInfo(Equipment equipment) {
        // Fills the equipment's display strings from its use type and role codes before the rows
        // below read them.
        equipment.setUseTypeStr(equipment.getUseType());
        equipment.setRoleStr(equipment.getRole());
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("设备名：", equipment.getName()));
        list.add(new KeyValueBean("使用类型：", equipment.getUseTypeStr()));
        // The weight row is left out when the value is null or zero, so the view gets four rows in
        // that case and five otherwise.
        if (equipment.getValue() != null && equipment.getValue().compareTo(BigDecimal.ZERO) != 0) {
            // The stored value is divided by 1000 and trailing zeros are dropped, e.g. 2500 is
            // shown as 2.5.
            list.add(new KeyValueBean("重量(kg)：", MathUtil.stripTrailingZeros(
                    MathUtil.divide(equipment.getValue(), new BigDecimal("1000")))));
        }
        list.add(new KeyValueBean("产线：", equipment.getOrganizationName()));
        list.add(new KeyValueBean("负责职位：", equipment.getRoleStr()));
        getView().setBaseInfo(equipment, list);
    }

    @Override
    public void setPeriod(int period) {
        // Changes only the pending request; nothing is sent until upEquipmentById runs.
        equipmentJoin.setPeriod(period);
    }

    @Override
    public void setRemindDay(int remindDay) {
        equipmentJoin.setRemindDay(remindDay);
    }



    @Override
    public ChooseBaseBean[] getPeriod() {
        // Twelve options whose label text equals their id, from 1 to 12, built fresh on each call.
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
