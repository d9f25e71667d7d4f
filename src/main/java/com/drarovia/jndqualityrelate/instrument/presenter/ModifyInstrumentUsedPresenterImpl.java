/*
 * Edits an instrument that is already in use, where only the department, position and calibration
 * period can change. Loading copies the fixed fields of the record into one AddInstrumentJoin that
 * the presenter keeps, builds a read-only label/value list for the view, and then fetches the
 * organization tree for the department picker. Submitting writes the editable values into that
 * same request object and sends it. It does nothing until a department is set and the instrument
 * has loaded.
 */
package com.drarovia.jndqualityrelate.instrument.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.qualityrelate.JndQualityrelateApi;
import com.drarovia.api.qualityrelate.in.AddInstrumentJoin;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.CompanyOrganizationList;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.instrument.contract.IModifyInstrumentUsedContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改使用中仪器 的提交表p层
 */
public class ModifyInstrumentUsedPresenterImpl extends BasePresenterImpl<IModifyInstrumentUsedContract.View>
    implements IModifyInstrumentUsedContract.Presenter {

  private Long organizationId;
  private String organizationName;
  private int calibrationMode;//校准方式
  private int period;//校准周期
  /**
   * Read from the loaded instrument and copied into the request at load time; nothing here changes
   * it afterwards.
   */
  private int remindDay;

  /**
   * One request object for the presenter's lifetime: loading fills the fixed fields and each
   * submit overwrites the editable ones, so repeated submits send the same object again.
   */
  private final AddInstrumentJoin join = new AddInstrumentJoin();
  private final List<ChooseBaseBean> chooseCompanyOrganizations = new ArrayList<>();

  @Override public void getInstrumentById(long id) {
    getView().showLoading(true);
    addDisposable(JndQualityrelateApi.getInstrumentById(id, new StringCallback() {
      @Override public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        ResponseData<Instrument> data = new ResponseData<>(response.body(), Instrument.class);
        // Only a 200 reply fills the state and the request, and only then does the organization
        // fetch start.
        if (data.getCode() == 200) {
          calibrationMode = data.getData().getCalibrationMode();
          period = data.getData().getPeriod();
          remindDay = data.getData().getRemindDay();
          organizationId = data.getData().getOrganizationId();
          organizationName = data.getData().getOrganizationName();

          // Period, position and organization are left out here, because upInstrumentById sets
          // them from current state at submit time.
          join.setCode(data.getData().getCode());
          join.setId(data.getData().getId());
          join.setName(data.getData().getName());
          join.setMerchant(data.getData().getMerchant());
          join.setMerchantCode(data.getData().getMerchantCode());
          join.setVersion(data.getData().getVersion());
          join.setRemindDay(remindDay);
          join.setCalibrationMode(calibrationMode);

          //设置页面信息
          setBaseInfo(data.getData());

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
   * The department check comes first, so its error appears even before the instrument has loaded.
   */
  @Override public void upInstrumentById(String position) {
    if (organizationId == null || TextUtils.isEmpty(organizationName)) {
      getView().onOrganizationError("使用部门不能为空");
      return;
    }
    // Nothing is sent until the instrument has loaded, so its fields are never sent empty.
    if (join.getId() == null) {
      return;
    }
    // Position comes from the argument; period comes from state, either loaded or picked through
    // setPeriod.
    join.setPosition(position);
    join.setPeriod(period);
    join.setOrganizationId(organizationId);
    join.setOrganizationName(organizationName);

    // The reply is handled as in the other edit presenter: on 200 it posts a FragmentResult with
    // code 1508, then shows a message and tells the view.
    getView().showLoading(true);
    addDisposable(JndQualityrelateApi.upInstrumentById(join, new StringCallback() {
      @Override public void onSuccess(Response<String> response) {
        getView().showLoading(false);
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
   * Builds the read-only rows: an empty version shows as "-", a calibration mode of 0 shows as 内校,
   * and any other value shows as 外校.
   */
  private void setBaseInfo(Instrument instrument) {
    List<KeyValueBean> baseInfo = new ArrayList<>();
    baseInfo.add(new KeyValueBean("仪器名：", instrument.getName()));
    baseInfo.add(new KeyValueBean("生产厂家：", instrument.getMerchant()));
    baseInfo.add(new KeyValueBean("原厂编号：", instrument.getMerchantCode()));
    baseInfo.add(new KeyValueBean("规格型号：",
        TextUtils.isEmpty(instrument.getVersion()) ? "-"
            : instrument.getVersion()));
    baseInfo.add(new KeyValueBean("校准方式：", instrument.getCalibrationMode() == 0 ? "内校" : "外校"));

    getView().setBaseInfo(instrument, baseInfo);
  }

  /**
   * Each top-level entry with children is replaced by one choice per child, labelled parent name
   * plus child name; an entry without children is one choice.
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
   * Integer.parseInt throws NumberFormatException on text that is not a number.
   */
  @Override public void setPeriod(String year) {
    period = Integer.parseInt(year);
  }

  /**
   * The index must fall within the loaded list; before the organization fetch finishes the list is
   * empty and get throws.
   */
  @Override public void setOrganization(int index) {
    ChooseBaseBean bean = chooseCompanyOrganizations.get(index);
    organizationId = bean.getSingleChooseId();
    organizationName = bean.getSingleChooseName();
  }

  @Override public ChooseBaseBean[] getCalibratingPeriodStr() {
    return new ChooseBaseBean[]{new ChooseBaseBean("1", 1L), new ChooseBaseBean("2", 2L),
        new ChooseBaseBean("3", 3L), new ChooseBaseBean("4", 4L), new ChooseBaseBean("5", 5L),
        new ChooseBaseBean("6", 6L), new ChooseBaseBean("7", 7L), new ChooseBaseBean("8", 8L),
        new ChooseBaseBean("9", 9L), new ChooseBaseBean("10", 10L), new ChooseBaseBean("11", 11L),
        new ChooseBaseBean("12", 12L),
    };
  }
}
