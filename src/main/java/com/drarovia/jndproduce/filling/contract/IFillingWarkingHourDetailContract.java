/*
 * Declares View and Presenter for a working-hour detail screen. The Presenter loads by detail id,
 * and the View shows a TableData typed on FillingManhour.
 */
package com.drarovia.jndproduce.filling.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.bean.FillingManhour;

public interface IFillingWarkingHourDetailContract {

    interface View extends BaseView {
        void showTable(TableData<FillingManhour> tableData);
    }

    interface Presenter extends BasePresenter<View> {
        void getDetail(Long detailId);
    }
}
