/*
 * Backs the add-instrument form. It loads the company's departments for a picker and asks the
 * server to verify an instrument code. It validates the typed fields and posts the new instrument
 * only when every required one is present. Picker choices for department, calibration mode, period
 * and reminder days are held in fields by the setter methods and copied into the request at submit
 * time. Department choices are a flattened list built from the organization tree, and
 * setOrganization indexes that list, so the list must be loaded before a department is picked.
 */
package com.drarovia.jndqualityrelate.instrument.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.out.VerifyCode;
import com.drarovia.api.qualityrelate.JndQualityrelateApi;
import com.drarovia.api.qualityrelate.in.AddInstrumentJoin;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.CompanyOrganizationList;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.instrument.contract.IAddInstrumentContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：质量仪器添加Presenter的实现类
 */

public class AddInstrumentPresenterImpl extends BasePresenterImpl<IAddInstrumentContract.View> implements IAddInstrumentContract.Presenter {
    /**
     * Flattened department choices, rebuilt on each load; positions from the department picker
     * index this list.
     */
    private final List<ChooseBaseBean> chooseCompanyOrganizations = new ArrayList<>();
    /**
     * Both stay null until setOrganization runs; addInstrument treats either one missing as no
     * department chosen.
     */
    private Long organizationId;//使用部门Id
    private String organizationName;//使用部门Name
    /**
     * Values sent if the pickers are never changed: mode 1, period 12 and 15 reminder days.
     */
    private int calibrationMode = 1;//校准模式
    private int period = 12;//校准周期
    private int remindDay = 15;//提前提醒天数

    public AddInstrumentPresenterImpl() {
    }

    @Override
    public void getAllCompanyOrganizationAndChildOut() {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllCompanyOrganizationAndChildOut(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyOrganizationList> data = new ResponseData<>(response.body(), CompanyOrganizationList.class);
                if (data.getCode() == 200) {
                    setChooseCompanyOrganization(data.getData().getCompanyOrganizations());
                }
            }
        }));
    }

    @Override
    public void verificationInstrumentByCode(Long organizationId, String code, Action0<Boolean> isHaveAction) {
        // isHaveAction receives the server's success flag; it is not called when the reply code is
        // not 200.
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.verificationInstrumentByCode(organizationId, code, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<VerifyCode> data = new ResponseData<>(response.body(), VerifyCode.class);
                if (data.getCode() == 200) {
                    isHaveAction.call(data.getData().getSuccess());
                }
            }
        }));
    }

    /**
     * 添加仪器
     *
     * @param mInstrument
     */
    private void addInstrument(AddInstrumentJoin mInstrument) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.addInstrument(mInstrument, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Instrument> data = new ResponseData<>(response.body(), Instrument.class);
                if (data.getCode() == 200) {
                    // On success the event and message come first, then the new instrument's id is
                    // handed to the view.
                    EventBus.getDefault().post(new FragmentResult(1508));
                    getView().showMessage(getContext().getString(R.string.qualityrelate_save_successfullyt));
                    getView().addEquipmentSucceed(data.getData().getId());
                }
            }
        }));
    }

    @Override
    public void addInstrument(String code, String name, String merchant, String merchantCode, String version, String position) {
        AddInstrumentJoin addInstrumentJoin = new AddInstrumentJoin();
        // Records whether every required field passed. Each check runs regardless, so the view can
        // flag all bad fields at once. Example: an empty code and an empty merchant trigger
        // onCodeError and onMerchantError, and no request is sent.
        boolean isCash = true;
        if (TextUtils.isEmpty(code)) {
            getView().onCodeError("仪器编号不能为空");
            isCash = false;
        } else {
            addInstrumentJoin.setCode(code);
        }
        if (TextUtils.isEmpty(name)) {
            getView().onNameError("仪器名不能为空");
            isCash = false;
        } else {
            addInstrumentJoin.setName(name);
        }
        if (TextUtils.isEmpty(merchant)) {
            getView().onMerchantError("生产厂家不能为空");
            isCash = false;
        } else {
            addInstrumentJoin.setMerchant(merchant);
        }
        if (TextUtils.isEmpty(merchantCode)) {
            getView().onMerchantCodeError("原厂编码不能为空");
            isCash = false;
        } else {
            addInstrumentJoin.setMerchantCode(merchantCode);
        }
        // A department needs both the id and the name stored by setOrganization.
        if (organizationId == null || TextUtils.isEmpty(organizationName)) {
            getView().onOrganizationError("使用部门不能为空");
            isCash = false;
        } else {
            addInstrumentJoin.setOrganizationId(organizationId);
            addInstrumentJoin.setOrganizationName(organizationName);
        }
        // Version and position are optional and copied as given, even if empty; mode, period and
        // reminder days come from the fields.
        addInstrumentJoin.setVersion(version);
        addInstrumentJoin.setPosition(position);
        addInstrumentJoin.setRemindDay(remindDay);
        addInstrumentJoin.setCalibrationMode(calibrationMode);
        addInstrumentJoin.setPeriod(period);
        if (isCash) {
            addInstrument(addInstrumentJoin);
        }
    }

    private void setChooseCompanyOrganization(List<CompanyOrganization> clist) {
        // Cleared first so a repeated load does not duplicate entries.
        chooseCompanyOrganizations.clear();
        for (CompanyOrganization item : clist) {
            // Only one level is walked. A leaf becomes a choice with its own name and id; a parent
            // with children is replaced by them, each labelled parent name plus child name and
            // carrying the child's id. Example: parent "Lab" with children "A" and "B" yields
            // "LabA" and "LabB", with no entry for "Lab".
            if (item.getChilds() == null || item.getChilds().size() == 0) {
                chooseCompanyOrganizations.add(new ChooseBaseBean(item.getName(), item.getId()));
            } else {
                for (CompanyOrganization item0 : item.getChilds()) {
                    chooseCompanyOrganizations.add(new ChooseBaseBean(item.getName() + item0.getName(), item0.getId()));
                }
            }
        }
        getView().setCompanyOrganization(chooseCompanyOrganizations);
    }

    @Override
    public void setCalibrationMode(int position) {
        // Stored unchanged as the mode sent with the next addInstrument.
        this.calibrationMode = position;
    }

    @Override
    public void setPeriod(String period) {
        // Expects a decimal string such as a label from getCalibratingPeriodStr; Integer.parseInt
        // throws NumberFormatException for anything else.
        this.period = Integer.parseInt(period);
    }

    @Override
    public void setRemindDay(String remindDay) {
        // Same parsing rule as setPeriod; for example "15" becomes 15.
        this.remindDay = Integer.parseInt(remindDay);
    }

    @Override
    public void setOrganization(int position) {
        // Throws if position is outside the loaded list, which includes any call made before the
        // departments have loaded.
        ChooseBaseBean c = chooseCompanyOrganizations.get(position);
        this.organizationId = c.getSingleChooseId();
        this.organizationName = c.getSingleChooseName();
    }


    @Override
    public ChooseBaseBean[] getCalibrationModeStr() {
        // The two modes carry ids 1 and 2; 1 equals the field default.
        return new ChooseBaseBean[]{
                new ChooseBaseBean("内校", 1L),
                new ChooseBaseBean("外校", 2L)
        };
    }

    @Override
    public ChooseBaseBean[] getCalibratingPeriodStr() {
        // Twelve choices whose labels and ids both run 1 to 12, so each label parses to its own
        // id.
        return new ChooseBaseBean[]{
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
                new ChooseBaseBean("12", 12L)
        };
    }

    @Override
    public ChooseBaseBean[] getCalibratingDaysStr() {
        // Thirty choices from 1 to 30 in the same form; the default reminder of 15 is among them.
        return new ChooseBaseBean[]{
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
                new ChooseBaseBean("30", 30L)
        };
    }
}
