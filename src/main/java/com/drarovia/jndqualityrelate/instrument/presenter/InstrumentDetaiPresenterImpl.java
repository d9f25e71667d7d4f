/*
 * Drives the instrument detail screen: it loads an instrument, shows its label/value rows and a
 * table of its calibration records, and handles delete, verification-code check and clone
 * requests. Every request has the same shape: show loading, call the API, hide loading on success,
 * and act only on response code 200. Delete and clone post FragmentResult 1508 on the default
 * EventBus before calling back. In the table, each record's operation cell reads "继续" or "详情"
 * according to its status. Its color and click target depend on that label and on the
 * add-calibration permission, and a click sends the record id and instrument id on to the edit or
 * detail screen.
 */
package com.drarovia.jndqualityrelate.instrument.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.exploit.out.VerifyCode;
import com.drarovia.api.qualityrelate.JndQualityrelateApi;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.api.qualityrelate.out.InstrumentCalibration;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.instrument.contract.IInstrumentDetailContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 仪器详情Presenter页面处理逻辑类
 */

public class InstrumentDetaiPresenterImpl extends BasePresenterImpl<IInstrumentDetailContract.View> implements IInstrumentDetailContract.Presenter {
    /**
     * 根据仪器ID获取仪器详情
     *
     * @param id
     */
    @Override
    public void getInstrumentById(long id) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.getInstrumentById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Instrument> responseData = new ResponseData(response.body(), Instrument.class);
                if (responseData.getCode() == 200) {
                    // Both steps read the same calibration list: setBaseInfo takes its first
                    // element for the last calibration date, and the table step then adds display
                    // strings to every element.
                    setBaseInfo(responseData.getData());
                    setInstrumentCalibrationTable(responseData.getData().getInstrumentCalibrations());
                }
            }
        }));
    }

    /**
     * 删除仪器
     *
     * @param id
     * @param callBack
     */
    @Override
    public void delInstrumentById(long id, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.delInstrumentById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The body is parsed with Instrument.class, but only the code is read.
                ResponseData<String> responseData = new ResponseData(response.body(), Instrument.class);
                if (responseData.getCode() == 200) {
                    // On code 200 the order is broadcast, then message, then callBack(true). The
                    // callback never receives false, because every other code skips it.
                    EventBus.getDefault().post(new FragmentResult(1508));
                    getView().showMessage(getContext().getString(R.string.qualityrelate_delete_successfully));
                    callBack.call(true);
                }
            }
        }));
    }

    /**
     * 验证验证码是否正确
     *
     * @param instrumentId
     * @param code
     * @param callback     true:验证码验证成功
     */
    @Override
    public void verificationInstrumentByCode(Long instrumentId, String code, Action0<Boolean> callback) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.verificationInstrumentByCode(instrumentId, code, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<VerifyCode> responseData = new ResponseData(response.body(), VerifyCode.class);
                if (responseData.getCode() == 200) {
                    // The callback gets the server's success flag, so false means the code was
                    // rejected. A response code other than 200 produces no callback at all.
                    callback.call(responseData.getData().getSuccess());
                }
            }
        }));
    }

    /**
     * Asks the server to clone the instrument with the given calibration date string, then
     * broadcasts 1508 and passes the new instrument's id to the callback.
     */
    @Override
    public void cloneInstrument(long id, String instrumentCalibrationDate, Action0<Long> callBack) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.cloneInstrument(id, instrumentCalibrationDate, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Instrument> responseData = new ResponseData(response.body(), Instrument.class);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(1508));
                    callBack.call(responseData.getData().getId());
                }
            }
        }));
    }

    /**
     * Version and position fall back to "-" when empty. calibrationMode, period and remindDay are
     * unboxed with intValue, so a null value in any of them throws here. A calibration mode of 0
     * reads "内校准" and any other value, such as 2, reads "外校准".
     */
    private void setBaseInfo(Instrument instrument) {
        List<KeyValueBean> baseInfo = new ArrayList<>();
        //仪器名
        baseInfo.add(new KeyValueBean("仪器名：", instrument.getName()));
        //生产厂家
        baseInfo.add(new KeyValueBean("生产厂家：", instrument.getMerchant()));
        //原厂编号
        baseInfo.add(new KeyValueBean("原厂编号：", instrument.getMerchantCode()));
        //规格型号
        baseInfo.add(new KeyValueBean("规格型号：", TextUtils.isEmpty(instrument.getVersion()) ? "-" : instrument.getVersion()));
        //放置位置
        baseInfo.add(new KeyValueBean("放置位置：", !TextUtils.isEmpty(instrument.getPosition()) ? instrument.getPosition() : "-"));
        //校准方式，0为内校准，其余为外校准
        baseInfo.add(new KeyValueBean("校准方式：", instrument.getCalibrationMode().intValue() == 0 ? "内校准" : "外校准"));
        //校准周期
        baseInfo.add(new KeyValueBean("校准周期（月）：", instrument.getPeriod().intValue()));
        //提前提醒校准天数
        baseInfo.add(new KeyValueBean("提前提醒校准天数：", instrument.getRemindDay().intValue()));
        //使用部门
        baseInfo.add(new KeyValueBean("使用部门：", instrument.getOrganizationName()));

        //上次校准日期
        if (instrument.getInstrumentCalibrations() != null && instrument.getInstrumentCalibrations().size() > 0) {
            // The first record is taken as the last calibration without any sorting, so the result
            // follows the order of the returned list. The row is added only when the list is
            // non-empty.
            InstrumentCalibration instrumentCalibration = instrument.getInstrumentCalibrations().get(0);
            baseInfo.add(new KeyValueBean("上次校准日期：", DateUtil.getDateYYYYMMDD_java(instrumentCalibration.getCalibrationDate())));
        }
        getView().setBaseInfo(instrument, baseInfo);
    }

    private void setInstrumentCalibrationTable(List<InstrumentCalibration> instrumentCalibrations) {
        // A null or empty list shows the table as null and skips all column setup.
        if (instrumentCalibrations == null || instrumentCalibrations.size() == 0) {
            getView().showInstrumentCalibrationTable(null);
            return;
        }
        // Changes the records in place, filling the string fields the columns bind to. A status of
        // 0 gives "继续" and any other value gives "详情". getStatus is unboxed, so a null status
        // throws.
        for (InstrumentCalibration instrumentCalibration : instrumentCalibrations) {
            instrumentCalibration.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(instrumentCalibration.getCreateDate()));
            instrumentCalibration.setCalibrationDateStr(DateUtil.getDateYYYYMMDD_java(instrumentCalibration.getCalibrationDate()));
            //状态为0时可继续，否则查看详情
            instrumentCalibration.setOperation(instrumentCalibration.getStatus().intValue() == 0 ? "继续" : "详情");
        }
        // Each column's second argument is a field name and must match a field filled above, such
        // as createDateStr.
        Column tableColumn1 = new Column("上传记录日期", "createDateStr");
        Column tableColumn2 = new Column("校准日期", "calibrationDateStr");
        Column tableColumn3 = new Column("校准机构", "calibrationCompanyName");
        Column operationColumn = new Column("操作", "operation", new ButtonColorDrawFormat<Object>(80f) {
            @Override
            protected int getColor(String value, int position) {
                // The label set above is the literal "继续", so this branch and the click handler
                // only match it while the qualityrelate_continue resource holds the same text. A
                // "继续" cell is colored by permission; every other label uses buttonBgColor.
                if (getContext().getString(R.string.qualityrelate_continue).equals(value)) {
                    if (SystemInfo.isAuthorization("/qualityrelate-server/instrumentCalibration/addInstrumentCalibration")) {
                        return ContextCompat.getColor(
                                getContext(),
                                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                    } else {
                        return ContextCompat.getColor(
                                getContext(),
                                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                    }
                } else {
                    return ContextCompat.getColor(
                            getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
            }
        });
        // Only the three data columns get fixed widths; the operation column keeps whatever width
        // its format gives it.
        tableColumn1.setWidth(272);
        tableColumn2.setWidth(257);
        tableColumn3.setWidth(418);
        //注册点击监听
        operationColumn.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            // The click position is used as an index into instrumentCalibrations, the same list
            // given to TableData, so the table rows must stay in list order.
            bundle.putLong("id", instrumentCalibrations.get(position).getId());
            bundle.putLong("instrumentId", instrumentCalibrations.get(position).getInstrumentId());
            if (getContext().getString(R.string.qualityrelate_continue).equals(value)) {
                // This repeats the permission check used for the color. Without permission the
                // cell still answers clicks, but only with "暂无权限" instead of opening the edit
                // screen.
                if (SystemInfo.isAuthorization("/qualityrelate-server/instrumentCalibration/addInstrumentCalibration")) {
                    getView().jumpModifyCalibrationRecordFragment(bundle);
                } else {
                    getView().showMessage("暂无权限");
                }
            } else {
                getView().jumpCalibrationRecordDetailFragment(bundle);
            }
        });
        // Built with an empty title and the four columns in display order, over the records
        // changed above.
        TableData<InstrumentCalibration> instrumentCalibrationTable = new TableData<>("", instrumentCalibrations, tableColumn1, tableColumn2, tableColumn3, operationColumn);
        getView().showInstrumentCalibrationTable(instrumentCalibrationTable);
    }
}
