package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.MergeBlockPhysicsSolublesolidOut;

public interface IPhysics33SolublesolidDetailContract {
    /**
     * Unlike the sibling contracts, the query takes dataId and an int type as separate arguments
     * beside the CellPassBean. The view receives a merged out type.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 根据type和dataId查询数据
         *
         * @param dataId
         * @param type
         * @param cellPassBean
         */
        void getBlockPhysicsSolublesolidByTypeAndDataId(String dataId, int type, CellPassBean cellPassBean);

    }

    interface View extends BaseView {
        void setData(MergeBlockPhysicsSolublesolidOut mergeBlockPhysicsSolublesolidOut);
    }

}
