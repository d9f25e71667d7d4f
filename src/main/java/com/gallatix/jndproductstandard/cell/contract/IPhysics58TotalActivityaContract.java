/*
 * Pairs a presenter with a view around one BlockPhysicsTotalActivityA object, which serves both as
 * the value saved and as the value shown, with no separate input type.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsTotalActivityA;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics58TotalActivityaContract {

    /**
     * save and uploadData carry the same doc line, but save takes the whole entity while
     * uploadData takes nothing, so its payload comes from presenter state.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 本地数据覆盖
         */
        void coverLocalData();

        /**
         * 查看历史数据
         */
        void getData(CellPassBean bean, int type, boolean isFromSave);

        /**
         * 提交保存数据
         */
        void save(BlockPhysicsTotalActivityA join);

        /**
         * 提交保存数据
         */
        void uploadData();
    }

    /**
     * Ends with back() rather than a save confirmation.
     */
    interface View extends BaseView {
        /**
         * 显示对话框
         */
        void showDialog();


        /**
         * 设置数据回显
         */
        void setData(BlockPhysicsTotalActivityA data);

        /**
         * 返回当前fragment回到主页面
         */
        void back();
    }
}
