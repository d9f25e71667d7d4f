/*
 * Declares a presenter/view pair for adding a production batch. The Presenter first requests batch
 * type and maximum plan weight for two Long ids, then submits a ProductProduction with a needed
 * weight. The View shows the basic info, an equipment table with its total, and a success signal.
 */
package com.drarovia.jndproduce.compound.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.out.BatchTypeAndMaxPlanConfectWeight;
import com.drarovia.api.produce.compound.out.ProductProduction;

import java.math.BigDecimal;

public interface IAddProductBatchContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * Both ids are boxed Long, so the signature itself admits null for either.
         */
        void getProductionBatchTypeAndMaxPlanConfectWeightByProductProductionId(Long confectInfoId, Long orderProductionId);
        /**
         * needWeight is a BigDecimal, which keeps decimal weights exact instead of passing them
         * through binary floating point.
         */
        void addProductionBatch(ProductProduction productProduction,BigDecimal needWeight);
    }

    interface View extends BaseView {
        void setBasicInfo(BatchTypeAndMaxPlanConfectWeight batchTypeAndMaxPlanConfectWeight);
        /**
         * The table and its total weight arrive together in one call, so the View can show both at
         * once.
         */
        void showEquipmentTable(TableData tableData,BigDecimal totalWeight);
        void addProductionBatchSuccessful();
    }

}
