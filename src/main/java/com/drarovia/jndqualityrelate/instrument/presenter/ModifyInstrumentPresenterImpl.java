/*
 * Loads one instrument for editing, shows it on the view and then fetches the organization tree
 * for the department picker. The loaded calibration mode, period, reminder day, organization and
 * id become presenter state, which the picker setters can later replace. The public
 * upInstrumentById checks the text fields passed to it and the organization state, and sends the
 * update only when every required value is present. Submitting needs getInstrumentById to have
 * succeeded first so that instrumentId is set. setOrganization needs the organization list to have
 * loaded.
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
import com.drarovia.jndqualityrelate.instrument.contract.IModifyInstrumentContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改仪器 p层
 */
public class ModifyInstrumentPresenterImpl extends BasePresenterImpl<IModifyInstrumentContract.View>
    implements IModifyInstrumentContract.Presenter {

  /**
   * Taken from the loaded instrument and replaced by setOrganization; submit needs a non-null id
   * and a non-empty name together.
   */
  private Long organizationId;
  private String organizationName;
  /**
   * Flat picker entries handed to the view, so a picker index from the view points to the same
   * entry in setOrganization.
   */
  private final List<ChooseBaseBean> chooseCompanyOrganizations = new ArrayList<>();

  /**
   * These ints stay 0 until a load succeeds or a setter runs, and they are sent as they stand on
   * submit.
   */
  private int calibrationMode;//校准方式
  private int period;//校准周期
  private int remindDay;//提前通知日
  /**
   * Stays null until getInstrumentById gets a 200 reply, and is copied into the update request
   * without a check.
   */
  private Long instrumentId;

  /**
   * Only a 200 code changes state; the organization fetch is chained here, so it starts only after
   * the instrument fields are stored.
   */
  @Override public void getInstrumentById(long id) {
    getView().showLoading(true);
    addDisposable(JndQualityrelateApi.getInstrumentById(id, new StringCallback() {
      @Override public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        ResponseData<Instrument> data = new ResponseData<>(response.body(), Instrument.class);
        if (data.getCode() == 200) {
          calibrationMode = data.getData().getCalibrationMode();
          period = data.getData().getPeriod();
          remindDay = data.getData().getRemindDay();
          organizationId = data.getData().getOrganizationId();
          organizationName = data.getData().getOrganizationName();
          instrumentId = data.getData().getId();

          //设置页面信息
          getView().setBaseInfo(data.getData());

          //获取组织机构
          getAllCompanyOrganizationAndChildOut();
        }
      }
    }));
  }

  @Override public void getAllCompanyOrganizationAndChildOut() {
    getView().showLoading(true);
    addDisposable(JndSystemApi.getAllCompanyOrganizationAndChildOut(new StringCallback() {
      @Override public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        ResponseData<CompanyOrganizationList> data =
            new ResponseData<>(response.body(), CompanyOrganizationList.class);
        if (data.getCode() == 200) {
          setChooseCompanyOrganization(data.getData().getCompanyOrganizations());
        }
      }
    }));
  }

  /**
   * action0 runs only on a 200 reply, with the server's success flag; for any other code it is
   * never called.
   */
  @Override public void verificationInstrumentByCode(long id, String code, Action0<Boolean> action0) {
    getView().showLoading(true);
    addDisposable(JndQualityrelateApi.verificationInstrumentByCode(id, code, new StringCallback() {
      @Override public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        ResponseData<VerifyCode> data = new ResponseData<>(response.body(), VerifyCode.class);
        if (data.getCode() == 200) {
          action0.call(data.getData().getSuccess());
        }
      }
    }));
  }

  /**
   * Sends the built request; on 200 it posts a FragmentResult with code 1508 on the default
   * EventBus for subscribers, then shows the message and tells the view.
   */
  private void upInstrumentById(AddInstrumentJoin join) {
    getView().showLoading(true);
    addDisposable(JndQualityrelateApi.upInstrumentById(join, new StringCallback() {
      @Override public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        // Built without a data class, because only the code is read.
        ResponseData data = new ResponseData<>(response.body(), null);
        if (data.getCode() == 200) {
          EventBus.getDefault().post(new FragmentResult(1508));
          getView().showMessage(getContext().getString(R.string.qualityrelate_modify_successfully));
          getView().upEquipmentSucceed();
        }
      }
    }));
  }

  /**
   * Each required field is checked without stopping at the first failure, so the view can flag
   * every bad input at once; for example an empty code and an empty name call both onCodeError and
   * onNameError, and no request is sent.
   */
  @Override public void upInstrumentById(String code, String name, String merchant,
      String merchantCode,
      String version, String position) {
    boolean result = true;
    AddInstrumentJoin join = new AddInstrumentJoin();

    if (TextUtils.isEmpty(code)) {
      result = false;
      getView().onCodeError("仪器编号不能为空");
    } else {
      join.setCode(code);
    }
    if (TextUtils.isEmpty(name)) {
      result = false;
      getView().onNameError("仪器名不能为空");
    } else {
      join.setName(name);
    }
    if (TextUtils.isEmpty(merchant)) {
      result = false;
      getView().onMerchantError("生产厂家不能为空");
    } else {
      join.setMerchant(merchant);
    }
    if (TextUtils.isEmpty(merchantCode)) {
      result = false;
      getView().onMerchantCodeError("原厂编码不能为空");
    } else {
      join.setMerchantCode(merchantCode);
    }
    // The department comes from presenter state and not from the parameters, so it must come from
    // the loaded instrument or from setOrganization.
    if (organizationId == null || TextUtils.isEmpty(organizationName)) {
      result = false;
      getView().onOrganizationError("使用部门不能为空");
    } else {
      join.setOrganizationId(organizationId);
      join.setOrganizationName(organizationName);
    }
    // Optional fields are copied even when empty or null.
    join.setVersion(version);//非必填
    join.setPosition(position);//非必填

    // Calibration values come from state, either loaded or set through the pickers.
    join.setRemindDay(remindDay);
    join.setCalibrationMode(calibrationMode);
    join.setPeriod(period);

    join.setId(instrumentId);

    if (result) {
      upInstrumentById(join);
    }
  }

  /**
   * Flattens the tree one level deep: a top-level entry without children becomes one choice, and
   * one with children is replaced by one choice per child, labelled parent name plus child name
   * with no separator and holding the child's id; for example parent "A" with children "B" and "C"
   * gives "AB" and "AC", and "A" itself cannot be picked.
   */
  private void setChooseCompanyOrganization(List<CompanyOrganization> companyOrganizations) {
    chooseCompanyOrganizations.clear();
    for (CompanyOrganization organization : companyOrganizations) {
      if (organization.getChilds() == null || organization.getChilds().size() == 0) {
        chooseCompanyOrganizations.add(new ChooseBaseBean(organization.getName(), organization.getId()));
      } else {
        for (CompanyOrganization child : organization.getChilds()) {
          chooseCompanyOrganizations.add(new ChooseBaseBean(organization.getName() + child.getName(), child.getId()));
        }
      }
    }
    getView().setCompanyOrganization(chooseCompanyOrganizations);
  }

  /**
   * Stores the index as given, with no range check.
   */
  @Override public void setCalibrationMode(int index) {
    calibrationMode = index;
  }

  /**
   * Integer.parseInt throws NumberFormatException on text that is not a number; labels from
   * getCalibratingPeriodStr ("1" to "12") parse cleanly.
   */
  @Override public void setPeriod(String year) {
    period = Integer.parseInt(year);
  }

  @Override public void setRemindDay(String remindDay) {
    this.remindDay = Integer.parseInt(remindDay);
  }

  /**
   * Throws IndexOutOfBoundsException if the index is outside the list, which includes any index
   * before the organization list has loaded.
   */
  @Override public void setOrganization(int index) {
    ChooseBaseBean bean = chooseCompanyOrganizations.get(index);
    organizationId = bean.getSingleChooseId();
    organizationName = bean.getSingleChooseName();
  }

  /**
   * A new array on each call, with ids 1 and 2.
   */
  @Override public ChooseBaseBean[] getCalibrationModeStr() {
    return new ChooseBaseBean[]{new ChooseBaseBean("内校", 1L), new ChooseBaseBean("外校", 2L)};
  }

  /**
   * Labels "1" to "12" match their ids, so a label passed to setPeriod gives the same number.
   */
  @Override public ChooseBaseBean[] getCalibratingPeriodStr() {
    return new ChooseBaseBean[]{new ChooseBaseBean("1", 1L), new ChooseBaseBean("2", 2L),
        new ChooseBaseBean("3", 3L), new ChooseBaseBean("4", 4L), new ChooseBaseBean("5", 5L),
        new ChooseBaseBean("6", 6L), new ChooseBaseBean("7", 7L), new ChooseBaseBean("8", 8L),
        new ChooseBaseBean("9", 9L), new ChooseBaseBean("10", 10L), new ChooseBaseBean("11", 11L),
        new ChooseBaseBean("12", 12L),
    };
  }

  @Override
  public ChooseBaseBean[] getCalibratingDaysStr() {
    // Labels and ids both run from 1 to 30.
    return new ChooseBaseBean[]{new ChooseBaseBean("1", 1L), new ChooseBaseBean("2", 2L),
        new ChooseBaseBean("3", 3L), new ChooseBaseBean("4", 4L), new ChooseBaseBean("5", 5L),
        new ChooseBaseBean("6", 6L), new ChooseBaseBean("7", 7L), new ChooseBaseBean("8", 8L),
        new ChooseBaseBean("9", 9L), new ChooseBaseBean("10", 10L), new ChooseBaseBean("11", 11L),
        new ChooseBaseBean("12", 12L), new ChooseBaseBean("13", 13L), new ChooseBaseBean("14", 14L),
        new ChooseBaseBean("15", 15L), new ChooseBaseBean("16", 16L), new ChooseBaseBean("17", 17L),
        new ChooseBaseBean("18", 18L), new ChooseBaseBean("19", 19L), new ChooseBaseBean("20", 20L),
        new ChooseBaseBean("21", 21L), new ChooseBaseBean("22", 22L), new ChooseBaseBean("23", 23L),
        new ChooseBaseBean("24", 24L), new ChooseBaseBean("25", 25L), new ChooseBaseBean("26", 26L),
        new ChooseBaseBean("27", 27L), new ChooseBaseBean("28", 28L), new ChooseBaseBean("29", 29L),
        new ChooseBaseBean("30", 30L),
    };
  }
}
