/*
 * Pairs a Presenter that has a single getDetail call, taking a primitive long id, with a View that
 * shows two tables of different row types and a quantity value.
 */
package com.drarovia.jndproduce.pack.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.out.GetPackagingInfoPhysicalInventoryBatchCheckByIdOut;
import com.drarovia.api.produce.pack.bean.BatchPackaging;

public interface IOutPutDetailContract {
    interface View extends BaseView {

        void showCheckTable(TableData<GetPackagingInfoPhysicalInventoryBatchCheckByIdOut> tableData);

        /**
         * Takes a boxed Integer, so the View implementation has to cope with a null quantity.
         */
        void setNumber(Integer packQuantity);

        void showSuitTable(TableData<BatchPackaging> tableData);
    }

    interface Presenter extends BasePresenter<View> {

        void getDetail(long id);
    }
}
