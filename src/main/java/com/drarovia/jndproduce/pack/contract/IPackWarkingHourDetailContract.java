/*
 * Defines a contract with a single load step. The Presenter's getDetail takes a boxed Long
 * userStepId, and the View receives the rows as TableData of PackagingManhour.
 */
package com.drarovia.jndproduce.pack.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.pack.bean.PackagingManhour;

/**
 * <p>
 * 包装工时详情
 */
public interface IPackWarkingHourDetailContract {
    interface View extends BaseView {

        void showTable(TableData<PackagingManhour> tableData);
    }

    interface Presenter extends BasePresenter<View> {

        void getDetail(Long userStepId);
    }
}
