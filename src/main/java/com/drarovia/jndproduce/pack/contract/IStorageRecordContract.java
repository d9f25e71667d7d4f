/*
 * Defines a contract whose View shows a table of PackApplyDetail and a button. Its Presenter
 * declares no methods beyond those inherited from BasePresenter.
 */
package com.drarovia.jndproduce.pack.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.PackApplyDetail;

/**
 * <p>
 * 包装入库记录
 */
public interface IStorageRecordContract {
    interface View extends BaseView {

        void showTable(TableData<PackApplyDetail> tableData);

        void showButton();
    }

    interface Presenter extends BasePresenter<View> {

    }
}
