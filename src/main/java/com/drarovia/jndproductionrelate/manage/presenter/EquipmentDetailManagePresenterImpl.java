/*
 * Loads one equipment record and turns it into a labeled info list and two tables for the view,
 * one of repair records and one of maintenance records. It also runs the record's delete,
 * invalidate, code-verify, clone and receive-status requests. Each request follows the same
 * pattern: it shows the loading indicator, sends the request through JndProductionrelateApi, and
 * registers the result with addDisposable. When the reply arrives it hides the indicator and acts
 * only if the ResponseData code is 200. Delete, invalidate and clone also post
 * FragmentResult(1512) on the default EventBus so that other screens can react to the change.
 */
package com.drarovia.jndproductionrelate.manage.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.out.VerifyCode;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.productionrelate.out.EquipmentMaintain;
import com.drarovia.api.productionrelate.out.EquipmentReceive;
import com.drarovia.api.productionrelate.out.EquipmentRepair;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.manage.contract.IEquipmentDetailManageContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state of its own; every result reaches the view or a caller-supplied callback from
 * inside the network reply.
 */
public class EquipmentDetailManagePresenterImpl extends BasePresenterImpl<IEquipmentDetailManageContract.View> implements IEquipmentDetailManageContract.Presenter {
    @Override
    public void getEquipmentById(long id) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Equipment> mResponseData = new ResponseData<>(response.body(), Equipment.class);
                // The base info is set first, then the repair table, then the maintenance table;
                // each takes its part of the same Equipment payload. For any code other than 200,
                // the loading indicator is hidden and nothing else happens.
                if (mResponseData.getCode() == 200) {
                    setBaseInfo(mResponseData.getData());
                    setTableMaintainSubsidiary(mResponseData.getData().getEquipmentRepairs());
                    setTableUpkeepSubsidiary(mResponseData.getData().getEquipmentMaintains());
                }
            }
        }));
    }

    @Override
    public void delEquipmentById(long id, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.delEquipmentById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> mResponseData = new ResponseData<>(response.body(), null);
                if (mResponseData.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.productionrelate_delete_success));
                    // The event is posted before the callback, so listeners are notified even if
                    // the callback ends the current screen.
                    EventBus.getDefault().post(new FragmentResult(1512));
                    // The callback only ever receives true, and only on success; on a non-200 code
                    // it is never called.
                    callBack.call(true);
                }
            }
        }));
    }

    @Override
    public void invalidEquipment(String invalidDesc, long id) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.invalidEquipment(invalidDesc, id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> mResponseData = new ResponseData<>(response.body(), null);
                if (mResponseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(1512));
                    getView().showMessage(getContext().getString(R.string.productionrelate_cancellation_success));
                    // Reloads the same id so the detail view shows the new status and reason. This
                    // shows the loading indicator again.
                    getEquipmentById(id);
                }
            }
        }));
    }

    @Override
    public void verifyEquipmentByCode(String code, long id, Action0<Boolean> callBack) {
        getView().showLoading(true);
        // The API takes the id before the code, the reverse of this method's parameter order.
        addDisposable(JndProductionrelateApi.verifyEquipmentByCode(id, code, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<VerifyCode> mResponseData = new ResponseData<>(response.body(), VerifyCode.class);
                if (mResponseData.getCode() == 200) {
                    // Passes on the server's verdict from VerifyCode, so a 200 reply can still
                    // yield false.
                    callBack.call(mResponseData.getData().getSuccess());
                }
            }
        }));
    }

    @Override
    public void cloneEquipment(Long id, String workshopOrganization, Action0<Long> callback) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.cloneEquipment(id, workshopOrganization, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Equipment> mResponseData = new ResponseData<>(response.body(), Equipment.class);
                if (mResponseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(1512));
                    getView().showMessage(getContext().getString(R.string.productionrelate_clone_success));
                    // Hands the caller the id of the newly created copy, which it reads from the
                    // returned Equipment.
                    callback.call(mResponseData.getData().getId());
                }
            }
        }));
    }

    @Override
    public void getEquipmentReceiveByEquipmentId(long id, Action0<Boolean> callback) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentReceiveByEquipmentId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentReceive> mResponseData = new ResponseData<>(response.body(), EquipmentReceive.class);
                if (mResponseData.getCode() == 200) {

                    // Only a checkStatus greater than zero counts as checked; zero or any negative
                    // value gives false.
                    callback.call(mResponseData.getData().getCheckStatus() > 0);
                }
            }
        }));
    }

    /**
     * 设置基本信息
     *
     * @param mEquipment 设备对象
     */
    private void setBaseInfo(Equipment mEquipment) {
        // These setters fill display fields on the fetched object itself, so the view receives a
        // changed Equipment alongside the list.
        mEquipment.setUseTypeStr(mEquipment.getUseType());
        mEquipment.setRoleStr(mEquipment.getRole());
        mEquipment.setStatus(mEquipment.getEquipmentStatus());
        List<KeyValueBean> baseInfoList = new ArrayList<>();
        baseInfoList.add(new KeyValueBean("设备名：", mEquipment.getName()));
        baseInfoList.add(new KeyValueBean("使用类型：", mEquipment.getUseTypeStr()));
        // compareTo ignores scale, so both 0 and 0.00 count as zero and leave out the weight row.
        // Otherwise the value is divided by 1000 with trailing zeros stripped, so a stored 2500
        // would read 2.5.
        if (mEquipment.getValue() != null && mEquipment.getValue().compareTo(new BigDecimal(0)) != 0) {
            baseInfoList.add(new KeyValueBean("重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(mEquipment.getValue(), new BigDecimal("1000")))));
        }
        baseInfoList.add(new KeyValueBean("保养类型：", mEquipment.getMaintainTypeName()));
        baseInfoList.add(new KeyValueBean("保养周期（月）：", mEquipment.getPeriod()));
        baseInfoList.add(new KeyValueBean("产线：", mEquipment.getOrganizationName()));
        baseInfoList.add(new KeyValueBean("责任职位：", mEquipment.getRoleStr()));
        baseInfoList.add(new KeyValueBean("提前提醒保养（天）：", mEquipment.getRemindDay()));
        // The selection, evaluation and acceptance rows appear only for status 6 or below.
        if (mEquipment.getEquipmentStatus() <= 6) {
            baseInfoList.add(new KeyValueBean("选型状态：", mEquipment.getSelectionStatus()));
            baseInfoList.add(new KeyValueBean("评定状态：", mEquipment.getEvaluateStatus()));
            baseInfoList.add(new KeyValueBean("验收状态：", mEquipment.getAcceptanceStatus()));
        }
        // A cause is shown only when it is non-empty, labeled as a cancellation reason for status
        // 8 and a scrap reason for status 7. Any other status hides it.
        if (!TextUtils.isEmpty(mEquipment.getFallcause())) {
            if (mEquipment.getEquipmentStatus() == 8) {
                baseInfoList.add(new KeyValueBean("作废原因：", mEquipment.getFallcause()));
            } else if (mEquipment.getEquipmentStatus() == 7) {
                baseInfoList.add(new KeyValueBean("报废原因：", mEquipment.getFallcause()));
            }
        }
        getView().setBaseInfo(mEquipment, baseInfoList);
    }

    /**
     * 设置维修记录
     *
     * @param list 维修记录列表
     */
    private void setTableMaintainSubsidiary(List<EquipmentRepair> list) {
        // A null or empty list sends a null table, which lets the view handle the no-records case.
        if (list != null && list.size() != 0) {
            for (EquipmentRepair mEquipmentRepair : list) {
                // Rows are formatted in place before the columns are built, because the columns
                // read these derived string fields by name. An urgency of 0 shows as "no", and any
                // other value shows as "yes".
                mEquipmentRepair.setUrgencyStatusStr(mEquipmentRepair.getUrgencyStatus() == 0 ? "否" : "是");
                // A null or 0 loose-day count shows as "-".
                mEquipmentRepair.setLooseDayStr(mEquipmentRepair.getLooseDay() == null || mEquipmentRepair.getLooseDay() == 0 ? "-" : String.valueOf(mEquipmentRepair.getLooseDay()));
                mEquipmentRepair.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(mEquipmentRepair.getCreateDate()));
                // A decide date of null or 0 means the repair has not been accepted yet, so the
                // column shows the waiting text instead of a date.
                if (mEquipmentRepair.getDecideDate() == null || mEquipmentRepair.getDecideDate() == 0) {
                    mEquipmentRepair.setDecideDateStr("等待维修验收");
                } else {
                    mEquipmentRepair.setDecideDateStr(DateUtil.getDateYYYYMMDD_java(mEquipmentRepair.getDecideDate()));
                }
            }
            Column<EquipmentRepair> columnA = new Column<>("紧急维修", "urgencyStatusStr");
            Column<EquipmentRepair> columnB = new Column<>("宽松天数", "looseDayStr");
            Column<EquipmentRepair> columnC = new Column<>("申请时间", "createDateStr");
            Column<EquipmentRepair> columnD = new Column<>("故障描述", "faultDescription");
            Column<Object> columnE = new Column<>("验收时间", "decideDateStr", new TextColorDrawFormat<Object>(194) {
                @Override
                public int getColor(Object t, String s, int position) {
                    // The cell turns the yellow skin color only when its text equals the
                    // waiting-for-acceptance resource string; any other text uses the normal text
                    // color.
                    if (getContext().getString(R.string.productionrelate_waiting_for_maintenance_acceptance).equals(s)) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                    }
                }
            });
            Column<Object> columnF = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80) {
                @Override
                protected int getColor(String s, int position) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
            });
            columnA.setWidth(146);
            columnB.setWidth(100);
            columnC.setWidth(194);
            columnD.setWidth(315);
            // position indexes the original list, so the rows must stay in list order for the
            // click to open the right repair record.
            columnF.setOnColumnItemClickListener((column, value, t, position) -> {
                Bundle mBundle = new Bundle();
                mBundle.putLong("id", list.get(position).getId());
                getView().jumpEquipmentMaintenanceDetailFragment(mBundle);
            });
            // The column order passed here is the display order; the last two columns keep their
            // default widths.
            TableData<EquipmentRepair> tableData = new TableData<>("", list, columnA, columnB, columnC, columnD, columnE, columnF);
            getView().showMaintainSubsidiaryTable(tableData);
        } else {
            getView().showMaintainSubsidiaryTable(null);
        }
    }

    /**
     * 设置保养记录
     *
     * @param list 保养记录列表
     */
    private void setTableUpkeepSubsidiary(List<EquipmentMaintain> list) {
        if (list != null && list.size() != 0) {
            for (EquipmentMaintain mEquipmentMaintain : list) {
                mEquipmentMaintain.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(mEquipmentMaintain.getCreateDate()));
                // An empty remark is replaced with "-" on the record itself, so later reads of
                // getRemark see the dash rather than an empty value.
                mEquipmentMaintain.setRemark(TextUtils.isEmpty(mEquipmentMaintain.getRemark()) ? "-" : mEquipmentMaintain.getRemark());

            }
            Column<EquipmentMaintain> columnA = new Column<>("保养日期", "createDateStr");
            Column<EquipmentMaintain> columnB = new Column<>("姓名", "userName");
            Column<EquipmentMaintain> columnC = new Column<>("其他情况", "remark");
            Column<Object> columnD = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80) {
                @Override
                protected int getColor(String s, int position) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
            });
            columnA.setWidth(182);
            columnB.setWidth(220);
            columnC.setWidth(544);
            // Passes both the maintenance record id and its equipment id to the detail screen. As
            // with the repair table, position must match the list order.
            columnD.setOnColumnItemClickListener((column, value, t, position) -> {
                Bundle mBundle = new Bundle();
                mBundle.putLong("id", list.get(position).getId());
                mBundle.putLong("Equipment_id", list.get(position).getEquipmentId());
                getView().jumpMaintenanceRecordDetailFragment(mBundle);
            });
            TableData<EquipmentMaintain> tableData = new TableData<>("", list, columnA, columnB, columnC, columnD);
            getView().showUpkeepSubsidiaryTable(tableData);
        } else {
            // No records, or a null list, clears the maintenance table by sending null.
            getView().showUpkeepSubsidiaryTable(null);
        }
    }
}
