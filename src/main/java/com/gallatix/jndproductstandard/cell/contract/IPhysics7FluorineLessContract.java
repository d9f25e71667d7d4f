/*
 * Pairs a presenter with a view around one BlockPhysicsFluorineLess entity, which the presenter
 * fills from strings and the view displays, with no separate input type.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsFluorineLess;

public interface IPhysics7FluorineLessContract {

    /**
     * buildJoin's order is not grouped by sample: aXValue and bXValue come first, then aCValue and
     * aMValue, then bCValue and bMValue, then instrumentIds before instrumentNames, all strings.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 本地数据覆盖
         */
        void coverLocalData();

        /**
         * 装配数据到Java bean中
         */
        void buildJoin(String aXValue, String bXValue, String aCValue, String aMValue, String bCValue, String bMValue, String instrumentIds, String instrumentNames, BlockPhysicsFluorineLess join);

        /**
         * 提交上传数据
         */
        void uploadData();

        /**
         * 查看历史数据
         */
        void getData(CellPassBean bean, int type, boolean isFromSave);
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
        void setData(BlockPhysicsFluorineLess data);

        /**
         * 返回当前fragment回到主页面
         */
        void back();
    }
}
