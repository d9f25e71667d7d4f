/*
 * Pairs a view and presenter for disinfect records. The presenter takes a production status, loads
 * records by a receive id and a flag, and supplies the title bar's right-click listener. The view
 * shows the table, ends load-more and refresh, and opens one of four screens by Bundle.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.TitleBarView;

public interface IDisinfectRecordContract {

    interface View extends BaseView {
        void showTableData(TableData data);
        void jumpDisinfectRecordDetail(Bundle bundle);
        void finishLoadMoreAndRefresh();
        void jumpDisinfectRecordEditAndSelectStaff(Bundle bundle);
        void jumpDisinfectRecordEdit(Bundle bundle);
        void jumpDetail(Bundle bundle);

    }

    interface Presenter extends BasePresenter<View> {

        void setProductionStatus(Integer status);
        void getAllPackDisinfectByPackReceiveId(Long id,Boolean flag);
        void getNoCheckSignatureImgPackDisinfectByPackReceiveId(Long id);
        TitleBarView.OnRightClickListener onDisinfectClickListener();
    }

}
