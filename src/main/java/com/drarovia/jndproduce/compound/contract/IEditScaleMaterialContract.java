/*
 * Declares a presenter/view pair for editing a weighing step. The Presenter loads the step by
 * three ids, handles a scan confirm and a unit conversion, saves a signature image through a join
 * object, and returns audit signature data directly. The View gets info, the material list, the
 * same scan confirm method and a jump to the detail screen.
 */
package com.drarovia.jndproduce.compound.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.bean.FlowAndConfectListBean;
import com.drarovia.api.produce.compound.in.UpOperateSignatureImgByIdJoin;
import com.drarovia.api.produce.compound.out.ConfectPlantraw;
import com.drarovia.api.produce.compound.out.ConfectRecipeFlow;
import com.drarovia.api.produce.compound.out.FlowPlantraw;
import com.drarovia.jndproduce.compound.adapter.EditScaleMaterialAdapter;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IEditScaleMaterialContract {
    interface Presenter extends BasePresenter<View> {
        void getConfectRecipeFlowScalesById(Long confectInfoId,Long recipeFlowId,Long castId);
        /**
         * Has the same name and parameter types as the View's onSweepCodeConfirmClick, so a single
         * class implementing both interfaces would have one method serving both.
         */
        void onSweepCodeConfirmClick(ConfectPlantraw confectPlantraw,int i);
        /**
         * Receives the list adapter and a position, which ties the Presenter to this adapter type.
         */
        void onUnitConversion(FlowPlantraw scaleBean, EditScaleMaterialAdapter adapter, int position);
        void upOperateSignatureImgById(UpOperateSignatureImgByIdJoin params);
        /**
         * Returns the signature list synchronously, not through the View.
         */
        List<SigningMessagesBean> getAuditSignatureData();
    }

    interface View extends BaseView {
        void setBasciInfo(ConfectRecipeFlow confectRecipeFlow, List<KeyValueBean> beans);
        /**
         * Each FlowAndConfectListBean is one entry of the material list shown on screen.
         */
        void setScaleMaterial(List<FlowAndConfectListBean> scaleBeans);
        void onSweepCodeConfirmClick(ConfectPlantraw confectPlantraw, int i);
        void jumpScaleMaterialDetailFragment(Bundle bundle);
    }



}
