/*
 * Pairs a presenter with a view for one record type, filled on screen from
 * BlockPhysicsChloradineAcetate and saved as the separate BlockPhysicsChloradineAcetateJoin input
 * type.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsChloradineAcetateJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsChloradineAcetate;

public interface IPhysics57ChloradineAcetateContract {

    /**
     * Bound to the View below through BasePresenter; every method returns void, so results can
     * only come back through View callbacks or side effects.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 本地数据覆盖
         */
        void coverLocalData();

        /**
         * 查询结果
         */
        void getBlockPhysicsChloradineAcetateByTypeAndDataId(CellPassBean bean, boolean isFromSave);

        /**
         * 合并数据
         */
        void mergeBlockPhysicsChloradineAcetate();

        /**
         * 提交保存数据
         */
        void setBlockPhysicsChloradineAcetateJoin(BlockPhysicsChloradineAcetateJoin join);
    }

    /**
     * setData takes BlockPhysicsChloradineAcetate, not the Join type that the presenter saves.
     */
    interface View extends BaseView {
        /**
         * 显示对话框
         */
        void showDialog();

        /**
         * 设置数据回显
         */
        void setData(BlockPhysicsChloradineAcetate datas);

        /**
         * 保存成功
         */
        void saveSuccessfully();
    }
}
