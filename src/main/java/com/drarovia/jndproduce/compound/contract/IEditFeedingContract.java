/*
 * Declares a presenter/view pair for editing one flow step. The Presenter loads it by three Long
 * ids and saves it through a join object. It can also update a raw item, create a remind task and
 * fetch system time. The View renders info and a table, reacts to indexed clicks, sets start and
 * end time strings, and shows a dialog or navigates.
 */
package com.drarovia.jndproduce.compound.contract;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.in.UpConfectRecipeFlowByIdJoin;
import com.drarovia.api.produce.compound.out.ConfectRecipeFlow;

import java.util.List;

public interface IEditFeedingContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * Confect info, flow and cast ids are all needed to address one step; each is a boxed Long
         * and may be null at the type level.
         */
        void getConfectRecipeFlowCastById(Long confectInfoId,Long recipeFlowId,Long castId);
        /**
         * The same UpConfectRecipeFlowByIdJoin type feeds both this update and the accomplish
         * update below, so one built object can serve either call.
         */
        void upConfectRecipeFlowById(UpConfectRecipeFlowByIdJoin upConfectRecipeFlowByIdJoin);
        /**
         * The only Presenter method here that takes an Action0, parameterized with Boolean,
         * alongside its three ids.
         */
        void upConfectPlantrawByPlantrawIdAndRecipeFlowId(Long confectInfoId,Long recipeFlowId, Long plantrawId, Action0<Boolean> action0);
        /**
         * Names and descriptions travel as Strings next to two Long ids; the order mixes types, so
         * arguments must be passed in exactly this sequence.
         */
        void addRemindtaskByConfectRecipeFlowId(String workTask,Long organizationId,String productName,String recipeFlowName,Long recipeFlowId, String remindDescription);
        /**
         * An int selector, while the View has separate start and end date setters taking Strings;
         * which timeType value leads to which setter is decided by the implementation.
         */
        void getSystemTime(int timeType);
        void upConfectRecipeFlowAccomplishById(UpConfectRecipeFlowByIdJoin upConfectRecipeFlowByIdJoin);
    }

    interface View extends BaseView {
        void setBasciInfo(ConfectRecipeFlow confectRecipeFlow, List<KeyValueBean> beans);
        void showFeedingTable(TableData tableData);
        /**
         * Both click handlers take a plain int index, so the caller must supply the position of
         * the item clicked.
         */
        void onSweepYardFeedingClick(int i);
        void onConfirmFeedingClick(int i);
        void setCompoundEditCreateStartDate(String time);
        void setCompoundEditCreateEndDate(String time);
        /**
         * Takes no Bundle, unlike most jump methods in this package, so the target screen gets
         * nothing through this call.
         */
        void jumpFeedingDetailFragment();
        void showWorkTaskDialog();
        void setRemindDescription(String remindDescription);
        void upConfectRecipeFlowByIdSuccessful();
    }

}
