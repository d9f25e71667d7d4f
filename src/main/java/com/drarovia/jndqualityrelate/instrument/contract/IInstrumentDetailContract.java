/*
 * Contract for an instrument detail screen. The presenter loads the instrument, clones it under a
 * new code, checks a code and deletes it, with the clone, check and delete results sent to Action0
 * callbacks. The view shows base info and a calibration-record table. It also opens the edit or
 * detail screen for a record.
 */
package com.drarovia.jndqualityrelate.instrument.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.qualityrelate.out.Instrument;

import java.util.List;

public interface IInstrumentDetailContract {
    interface View extends BaseView {
        void setBaseInfo(Instrument instrument, List<KeyValueBean> currentBaseInfo);
        //显示校准记录表格数据
        void showInstrumentCalibrationTable(TableData tableData);

        /**
         * Navigation requests carry their arguments in an Android Bundle built by the caller.
         */
        void jumpModifyCalibrationRecordFragment(Bundle bundle);

        void jumpCalibrationRecordDetailFragment(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        //获取设备基本信息
        void getInstrumentById(long instrumentId);

        //设备克隆
        void cloneInstrument(long instrumentId, String instrumentCode, Action0<Long> onResult);
        //仪器编号验证
        void verificationInstrumentByCode(Long instrumentId, String instrumentCode, Action0<Boolean> verificationCallBack);
        //删除设备
        void delInstrumentById(long instrumentId, Action0<Boolean> onResult);
    }
}
