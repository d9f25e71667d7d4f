/*
 * Pairs a View that takes one BlockPhysicsRedissolve via setData with a Presenter typed to that
 * View through BasePresenter's generic parameter.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsRedissolve;

/**
 * 实体数据和检验值Contract
 */
public interface IPhysics52RedissolveDetailContract {
    interface View extends BaseView {
        void setData(BlockPhysicsRedissolve entity);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Returns void; a CellPassBean is its only declared input.
         */
        void getBlockPhysicsRedissolveByTypeAndDataId(CellPassBean cellPassBean);
    }
}
