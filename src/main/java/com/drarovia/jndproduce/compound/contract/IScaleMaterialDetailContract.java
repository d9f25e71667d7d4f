/*
 * Contract for a scale material detail screen. The presenter loads a recipe flow by flow, flow
 * item and scale material ids, loads a scales card by confect info id, and uploads a check
 * signature. The view shows basic info, audit signatures and scale material rows, and opens label
 * printing with a loaded card.
 */
package com.drarovia.jndproduce.compound.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.bean.FlowAndConfectListBean;
import com.drarovia.api.produce.compound.out.ConfectRecipeFlow;
import com.drarovia.api.produce.compound.out.FlowPlantraw;
import com.drarovia.api.produce.compound.out.GetScalesCardByConfectInfoIdOut;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IScaleMaterialDetailContract {

    interface Presenter extends BasePresenter<View> {
        void getConfectRecipeFlowScalesById(Long flowId,Long flowItemId,Long scaleMaterialId);

        void getScalesCardByConfectInfoId(Long confectInfoId);

        void upCheckSignatureImgById(Long id, String checkSignature);

        /**
         * Presenter and View both declare setPrintLabelClick with the same FlowPlantraw and
         * position arguments, so a print click on one row can be passed between them unchanged.
         */
        void setPrintLabelClick(FlowPlantraw plantraw, int position);


    }

    interface View extends BaseView {

        void setBasciInfo(ConfectRecipeFlow basciInfo,List<KeyValueBean> batchInfos, List<KeyValueBean> batchList);

        void setAuditSignatureData(List<SigningMessagesBean> signingMessagesBeans);

        void setScaleMaterial(List<FlowAndConfectListBean> scaleMaterialsList);

        void setPrintLabelClick(FlowPlantraw basciInfo,int position);

        /**
         * Receives a GetScalesCardByConfectInfoIdOut, the same result type that
         * getScalesCardByConfectInfoId is named for.
         */
        void jumpScaleMaterialLabelPrintFragment(GetScalesCardByConfectInfoIdOut getScalesCardByConfectInfoIdOut);
    }

}
