/*
 * Declares a presenter/view pair for a read-only step view: the Presenter loads a step by three
 * Long ids, and the View gets the step and a feeding table.
 */
package com.drarovia.jndproduce.compound.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.out.ConfectRecipeFlow;

public interface IFeedingDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getConfectRecipeFlowCastById(Long confectInfoId,Long recipeFlowId,Long castId);

    }

    interface View extends BaseView {
        /**
         * Takes only the ConfectRecipeFlow, with no prepared key-value list.
         */
        void setBasciInfo(ConfectRecipeFlow confectRecipeFlow);
        void showFeedingTable(TableData tableData);
    }

}
