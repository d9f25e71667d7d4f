/*
 * Declares a presenter/view pair for merging batches. The Presenter fetches candidate batches
 * using ids, the current batch and a total weight, then creates a record from equipment, the
 * current and chosen batches, a recipe id and total weight. The View shows the choice table, the
 * running total and two detail jumps.
 */
package com.drarovia.jndproduce.compound.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.out.ProductBatch;
import com.drarovia.api.productionrelate.out.Equipment;

import java.math.BigDecimal;
import java.util.List;

public interface IMergeCompoundBatchContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * Takes an Action0 parameterized with Long as its last argument, after the Equipment, the
         * current ProductBatch, the chosen batches, a Long recipeId and a BigDecimal total.
         */
        void addConfectInfo(Equipment equipment, ProductBatch currentProductBatch, List<ProductBatch> inData, Long recipeId, BigDecimal totalWeight, Action0<Long> action);
        /**
         * recipeId is a String here while addConfectInfo takes a Long, so the caller converts
         * between the two forms.
         */
        void getAllNotConfectProductionBatchByOrganizationIdAndRecipeIdAndStandardSystemCodeAndNotInProductProductionId(Long inData1,Long specificationId,Long organizationId,ProductBatch currentProductBatch,BigDecimal totalWeight,String recipeId);

    }

    interface View extends BaseView {
        void showChooseBatchTable(TableData tableData);
        /**
         * The sum is a BigDecimal, keeping the total exact for decimal weights.
         */
        void setTotalWeight(BigDecimal sum);
        void jumpProductCompoundDetailFragment(Bundle bundle);

        void jumpOrderCompoundDetailFragment(Bundle bundle);
    }

}
