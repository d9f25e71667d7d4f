/*
 * Defines a detail screen contract. The Presenter's single entry point, getData, takes two boxed
 * Long values. The View has setters for text, two tables typed by their row classes, a button
 * toggle and a signature view setup.
 */
package com.drarovia.jndproduce.pack.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.out.GetPackagingInfoInventoryAndWarehousingCheckDetailOut;
import com.drarovia.api.produce.out.GetPackagingInfoInventoryAndWarehousingProductStatisticsOut;

/**
 * <p>
 * 包装入库审核详情
 */
public interface IInStorageCheckDetailContract {
    interface View extends BaseView {

        void setInfo(String code, String remark);

        void setCheckNumber(String date);

        void setCheckInfo(String user);

        void showTable(TableData<GetPackagingInfoInventoryAndWarehousingProductStatisticsOut> list);

        void showCheckTable(TableData<GetPackagingInfoInventoryAndWarehousingCheckDetailOut> list);

        void showButton();

        /**
         * Unlike getData, this takes a primitive long, so a null id has to be resolved before the
         * call or unboxing throws.
         */
        void initSignatureView(long orderPackagingId, String userId, int type);
    }

    interface Presenter extends BasePresenter<View> {

        void getData(Long realtype, Long id);
    }
}
