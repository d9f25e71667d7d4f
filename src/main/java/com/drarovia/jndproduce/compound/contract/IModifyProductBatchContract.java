/*
 * Declares a presenter/view pair for changing one production batch. The Presenter loads it by
 * batch, organization and recipe ids, updates its equipment and weight, or deletes it, each change
 * taking an Action0 parameterized with Boolean. The View shows the batch and an equipment table.
 */
package com.drarovia.jndproduce.compound.contract;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.out.ProductBatch;

import java.math.BigDecimal;

public interface IModifyProductBatchContract {
    interface Presenter extends BasePresenter<View> {
        void getProductionBatchById(Long productionBatchId, Long organizationId, Long recipeId);
        /**
         * Takes the equipment id and a BigDecimal weight with the batch id, so both change in one
         * request.
         */
        void upProductionBatchById(Long productionBatchId, Long equipmentId, BigDecimal weight, Action0<Boolean> action0);
        void delProductionBatchById(Long productionBatchId, Action0<Boolean> action0);
    }

    interface View extends BaseView {
        void setBasicInfo(ProductBatch productBatch);
        /**
         * Carries totals as BigDecimal and a boxed Integer position, which may be null at the type
         * level.
         */
        void showEquipmentTable(TableData tableData, BigDecimal totalWeight, BigDecimal progressWeight,Integer position);
    }

}
