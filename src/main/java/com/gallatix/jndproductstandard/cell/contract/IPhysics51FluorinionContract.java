/*
 * Pairs a presenter with a view for one record type, filled on screen from BlockPhysicsFluorinion
 * and saved as the separate BlockPhysicsFluorinionJoin type.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsFluorinionJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsFluorinion;

public interface IPhysics51FluorinionContract {

    /**
     * Bound to the View below through BasePresenter; since every method returns void, results
     * travel back only through View callbacks or side effects.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 本地数据覆盖
         */
        void coverLocalData();

        /**
         * 查询结果
         */
        void getBlockPhysicsFluorinionByTypeAndDataId(CellPassBean bean, boolean isFromSave);

        /**
         * 合并数据
         */
        void mergeBlockPhysicsFluorinion();

        /**
         * 提交保存数据
         */
        void setBlockPhysicsFluorinionJoin(BlockPhysicsFluorinionJoin join);
    }

    /**
     * setData takes BlockPhysicsFluorinion, not the Join type that is saved.
     */
    interface View extends BaseView {
        /**
         * 显示对话框
         */
        void showDialog();

        /**
         * 设置数据回显
         */
        void setData(BlockPhysicsFluorinion datas);

        /**
         * 保存成功
         */
        void saveSuccessfully();
    }
}
