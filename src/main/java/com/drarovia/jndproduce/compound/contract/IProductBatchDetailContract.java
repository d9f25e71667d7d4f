/*
 * Contract for a production batch detail screen. The presenter loads a batch by id, and the view
 * receives it as basic info plus key-value rows. For the same id the presenter can fetch
 * retrospect data, which reaches the view as a DowmProductionBatchAllRetrospectOut.
 */
package com.drarovia.jndproduce.compound.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.out.DowmProductionBatchAllRetrospectEntityOut;
import com.drarovia.api.produce.compound.out.DowmProductionBatchAllRetrospectOut;
import com.drarovia.api.produce.compound.out.GetProductionBatchByIdOut;

import java.util.List;

//生产批号详情
public interface IProductBatchDetailContract {

    interface Presenter extends BasePresenter<View> {
        void getProductionBatchById(Long id);

        void dowmProductionBatchAllRetrospect(Long id);

        /**
         * This overload takes a file path and a list of entity rows. It reports the outcome
         * through a Boolean callback rather than through the view.
         */
        void dowmProductionBatchAllRetrospect(String filePath, List<DowmProductionBatchAllRetrospectEntityOut> entityOutList, Action0<Boolean> callBack);
    }

    interface View extends BaseView {
        void setBasicInfo(GetProductionBatchByIdOut basicInfo, List<KeyValueBean> batchList);

        void setDowmProductionBatchAllRetrospect(DowmProductionBatchAllRetrospectOut retrospectOut);
    }

}
