/*
 * Drives a screen that edits an existing instrument's calibration settings. getInstrumentById
 * copies the loaded instrument into a request object, shows its read-only fields, and then fetches
 * the organization tree. The user's period and organization choices are written into that same
 * object by setPeriod and setOrganization, and upInstrumentById sends it. The organization tree is
 * flattened into one selectable list whose positions are what setOrganization receives, so that
 * list must be loaded before a choice is applied. A successful update posts FragmentResult(1508)
 * on the default EventBus and tells the view it succeeded.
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
import com.drarovia.jndqualityrelate.instrument.contract.IModifyInstrumentCalibrationContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改仪器校准页
 */
public class ModifyInstrumentCalibrationPresenterImpl extends BasePresenterImpl<IModifyInstrumentCalibrationContract.View> implements IModifyInstrumentCalibrationContract.Presenter {
    //入参
    private final AddInstrumentJoin join = new AddInstrumentJoin();
    //出参
    private Long organizationId;
    /**
     * organizationId and organizationName track the selected organization separately from join.
     * The instrument load does not set them; only the first-organization default or
     * setOrganization does.
     */
    private String organizationName;
    /**
     * Flattened organization options. Their positions match what the view shows and what
     * setOrganization receives.
     */
    private final List<ChooseBaseBean> chooseCompanyOrganizations = new ArrayList<>();

    /**
     * 通过ID获取仪器信息
     *
     * @param id ID
     */
    @Override
    public void getInstrumentById(long id) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.getInstrumentById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Instrument> res = new ResponseData<>(response.body(), Instrument.class);
                // Every field of join is overwritten from the response, so a later update sends
                // the instrument unchanged except for fields edited afterwards. join's id becomes
                // non-null here, which is what lets upInstrumentById send. The organization fetch
                // starts only after join is filled.
                if (res.getCode() == 200) {
                    //初始化in属性
                    join.setId(res.getData().getId());
                    join.setCode(res.getData().getCode());
                    join.setCalibrationMode(res.getData().getCalibrationMode());
                    join.setMerchant(res.getData().getMerchant());
                    join.setMerchantCode(res.getData().getMerchantCode());
                    join.setName(res.getData().getName());
                    join.setOrganizationId(res.getData().getOrganizationId());
                    join.setOrganizationName(res.getData().getOrganizationName());
                    join.setPeriod(res.getData().getPeriod());
                    join.setPosition(res.getData().getPosition());
                    join.setRemindDay(res.getData().getRemindDay());
                    join.setVersion(res.getData().getVersion());

                    //设置页面基本项
                    setBaseInfo(res.getData());

                    //设置所在机构
                    getAllCompanyOrganizationAndChildOut();
                }
            }
        }));
    }

    /**
     * 获取所有机构信息（含子级）
     */
    @Override
    public void getAllCompanyOrganizationAndChildOut() {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllCompanyOrganizationAndChildOut(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyOrganizationList> res = new ResponseData<>(response.body(), CompanyOrganizationList.class);
                if (res.getCode() == 200) {
                    // Defaults to the first top-level organization only when no choice exists yet.
                    // This default goes into the two fields but not into join, which keeps the
                    // instrument's own organization. An empty organization list would make get(0)
                    // throw.
                    if (organizationId == null && TextUtils.isEmpty(organizationName)) {
                        organizationId = res.getData().getCompanyOrganizations().get(0).getId();
                        organizationName = res.getData().getCompanyOrganizations().get(0).getName();
                    }

                    //设置所在机构
                    setChooseCompanyOrganization(res.getData().getCompanyOrganizations());
                }
            }
        }));
    }

    /**
     * 通过ID修改仪器信息
     *
     * @param position 存放位置
     */
    @Override
    public void upInstrumentById(String position) {
        // Nothing is sent until the instrument has loaded, so its fields are never sent empty.
        if (join.getId() == null) {
            return;
        }
        // The passed position replaces the loaded one; all other fields keep their loaded or
        // edited values.
        join.setPosition(position);
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.upInstrumentById(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> res = new ResponseData<>(response.body(), null);
                if (res.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(1508));
                    getView().showMessage(getContext().getString(R.string.qualityrelate_modify_successfully));
                    getView().upEquipmentSucceed();
                }
            }
        }));
    }

    /**
     * 设置所在机构
     *
     * @param companyOrganizations 机构集合
     */
    private void setChooseCompanyOrganization(List<CompanyOrganization> companyOrganizations) {
        // Cleared first so a repeated fetch does not duplicate options.
        chooseCompanyOrganizations.clear();
        for (CompanyOrganization item : companyOrganizations) {
            // Only one level is flattened. An organization without children is offered as itself;
            // one with children is replaced by its children, each labelled parent name plus child
            // name and carrying the child's id; deeper levels are not read. For example, A with
            // children B and C gives options "AB" and "AC", and A itself is not selectable.
            if (item.getChilds() == null || item.getChilds().size() == 0) {
                chooseCompanyOrganizations.add(new ChooseBaseBean(item.getName(), item.getId()));
            } else {
                for (CompanyOrganization thisItem : item.getChilds()) {
                    chooseCompanyOrganizations.add(new ChooseBaseBean(item.getName() + thisItem.getName(), thisItem.getId()));
                }
            }
        }
        getView().setCompanyOrganization(chooseCompanyOrganizations);
    }

    /**
     * 设置校准周期
     *
     * @param period 周期
     */
    @Override
    public void setPeriod(String period) {
        // Integer.parseInt throws NumberFormatException for empty or non-numeric text; the labels
        // from getCalibratingPeriodStr are "1" to "12", and all of them parse. The value is sent
        // only on the next upInstrumentById.
        join.setPeriod(Integer.parseInt(period));
    }

    /**
     * 设置所在机构
     *
     * @param position 角标
     */
    @Override
    public void setOrganization(int position) {
        // position indexes the flattened list, so that list must already be loaded. The choice is
        // written both to the tracking fields and to join.
        organizationId = chooseCompanyOrganizations.get(position).getSingleChooseId();
        organizationName = chooseCompanyOrganizations.get(position).getSingleChooseName();
        join.setOrganizationName(chooseCompanyOrganizations.get(position).getSingleChooseName());
        join.setOrganizationId(chooseCompanyOrganizations.get(position).getSingleChooseId());
    }

    /**
     * 获取校准周期字符串
     */
    @Override
    public ChooseBaseBean[] getCalibratingPeriodStr() {
        // Twelve options whose label text equals their id, from 1 to 12. A fresh array is built on
        // each call.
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

    /**
     * 设置基本信息
     *
     * @param instrument 操作对象
     */
    private void setBaseInfo(Instrument instrument) {
        // Labelled rows for the read-only part of the page; the view also receives the instrument
        // itself.
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        keyValueBeans.add(new KeyValueBean("仪器名：", instrument.getName()));
        keyValueBeans.add(new KeyValueBean("生产厂家：", instrument.getMerchant()));
        keyValueBeans.add(new KeyValueBean("原厂编号：", instrument.getMerchantCode()));
        keyValueBeans.add(new KeyValueBean("规格型号：", instrument.getVersion()));
        // Mode 0 shows the internal label and any other value shows the external one; intValue on
        // a null mode would throw.
        keyValueBeans.add(new KeyValueBean("校准方式：", instrument.getCalibrationMode().intValue() == 0 ? "内校准" : "外校准"));
        getView().setBaseInfo(instrument, keyValueBeans);
    }
}
