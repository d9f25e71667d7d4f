package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHardParticle;

/**
 * 实体数据和检验值Contract
 */
public interface IPhysics6HardDetailContract {
    interface View extends BaseView {

        void setData(BlockPhysicsHardParticle bean);

        void showDialog();
    }

    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean, int requestType, boolean isFromSave);

        void coverLocalData();

        void uploadData();

        /**
         * The bean comes first here, then codeList and nameList. Both are Strings, so
         * swapping them still compiles.
         */
        void save(BlockPhysicsHardParticle bean, String codeList, String nameList);
    }
}
