/*
 * Defines an editing screen contract. The View offers choose-list setters and selected-item
 * setters for line, mark and pack, lock and unlock of those choices, and enable flags for the
 * steps and the table. It also has several navigation methods, most of which take a Bundle. The
 * Presenter loads by a primitive long id, saves two ChooseBaseBean values with two strings, and
 * loads line and machine detail, each with an isRefresh flag.
 */
package com.drarovia.jndproduce.pack.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.bean.ProduceStepBean;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

/**
 * <p>
 * 包装记录
 */
public interface IPackRecordContract {
    interface View extends BaseView {

        void showTable(TableData<ProduceStepBean> tableData);

        void jumpEditRecheckOrNot();

        void jumpSelectPack(Bundle bundle);

        void setCode(String code);

        void jumpSelectLineEquipment(Bundle bundle);

        void showRemark(List<KeyValueBean> data);

        void setLineData(List<ChooseBaseBean> data);

        void setMarkData(List<ChooseBaseBean> data);

        void setMachineKeyMark(List<KeyValueBean> data);

        void setMarkSelectData(ChooseBaseBean bean);

        void setPackSelectData(ChooseBaseBean bean);

        void setLineSelectData(ChooseBaseBean bean);

        void lockChoose();

        void unLockChoose();

        void setStepEnable(boolean b);

        void setTableEnable(boolean b);

        void jumpRecordList(Bundle bundle);

        void jumpFragment(String tag, Bundle bundle);

        void jumpRecordDetail(Bundle bundle);

        /**
         * status and observerVisible are primitives but deleteSuitVisible is a boxed Boolean, so
         * only that last argument can be null.
         */
        void showButton(int status, boolean observerVisible, Boolean deleteSuitVisible);

        void back();
    }

    interface Presenter extends BasePresenter<View> {

        void jumpOrderDetail();

        void jumpSelectLineEquipment(Bundle bundle);

        void saveMachine(ChooseBaseBean pack, ChooseBaseBean manager, String note, String remark);

        void getLineMachineDetail(boolean isRefresh);

        void getMachineDetail(boolean isRefresh);

        void onPack();

        void getDetail(long id);

        void jumpRecordDetail();

        void deletePack();
    }
}
