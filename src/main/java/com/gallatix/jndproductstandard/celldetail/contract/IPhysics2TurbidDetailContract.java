package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsTurbid;

public interface IPhysics2TurbidDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean);


        /**
         * instrumentCode and instrumentName are passed as separate strings next to the entity. BlockPhysicsTurbid
         * comes from standard.entity, not cell.bean.
         */
        void save(BlockPhysicsTurbid blockPhysicsTurbid,String instrumentCode,String instrumentName);
    }

    interface View extends BaseView {
        void setData(BlockPhysicsTurbid blockPhysicsTurbid);

    }

}
