/*
 * Pairs a presenter with a view for one record type, displayed as BlockPhysicsWaterActivity and
 * saved as the separate BlockPhysicsWaterActivityJoin input type.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsWaterActivityJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsWaterActivity;

public interface IPhysics53WaterActivityContract {

    /**
     * Bound to the View below through BasePresenter; every method returns void, so any result must
     * reach the screen through View callbacks or side effects.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 本地数据覆盖
         */
        void coverLocalData();

        /**
         * 查询结果
         */
        void getBlockPhysicsWaterActivityByTypeAndDataId(CellPassBean bean, boolean isFromSave);

        /**
         * 合并数据
         */
        void mergeBlockPhysicsWaterActivity();

        /**
         * 提交保存数据
         */
        void setBlockPhysicsWaterActivityJoin(BlockPhysicsWaterActivityJoin join);
    }

    /**
     * setData takes BlockPhysicsWaterActivity, not the Join type used for saving.
     */
    interface View extends BaseView {
        /**
         * 显示对话框
         */
        void showDialog();

        /**
         * 设置数据回显
         */
        void setData(BlockPhysicsWaterActivity datas);

        /**
         * 保存成功
         */
        void saveSuccessfully();
    }
}
