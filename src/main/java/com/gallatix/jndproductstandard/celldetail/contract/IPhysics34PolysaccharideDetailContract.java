/*
 * Pairs a presenter and view for a BlockPhysicsPolysaccharide record imported from the cell.out
 * package. The single query takes only a CellPassBean, with no separate dataId or type argument
 * like the Solublesolid contract's query.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsPolysaccharide;

public interface IPhysics34PolysaccharideDetailContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * 根据type和dataId查询数据
         * @param cellPassBean
         */
        void getBlockPhysicsPolysaccharideByTypeAndDataId(CellPassBean cellPassBean);

    }

    interface View extends BaseView {
        void setData(BlockPhysicsPolysaccharide blockPhysicsPolysaccharide);

    }

}
