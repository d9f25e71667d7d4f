/*
 * Pairs a presenter with a view for one record type, shown as BlockPhysicsCaco3 and saved through
 * the separate BlockPhysicsCaco3Join input type.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsCaco3Join;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsCaco3;

public interface IPhysics55Caco3Contract {

    /**
     * Bound to the View below through BasePresenter; every method returns void, so outcomes travel
     * back only through View callbacks or side effects.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 本地数据覆盖
         */
        void coverLocalData();

        /**
         * 查询结果
         */
        void getBlockPhysicsCaco3ByTypeAndDataId(CellPassBean bean, boolean isFromSave);

        /**
         * 合并数据
         */
        void mergeBlockPhysicsCaco3();

        /**
         * 提交保存数据
         */
        void setBlockPhysicsCaco3Join(BlockPhysicsCaco3Join join);
    }

    /**
     * setData takes BlockPhysicsCaco3, not the Join type the presenter saves.
     */
    interface View extends BaseView {
        /**
         * 显示对话框
         */
        void showDialog();

        /**
         * 设置数据回显
         */
        void setData(BlockPhysicsCaco3 datas);

        /**
         * 保存成功
         */
        void saveSuccessfully();
    }
}
