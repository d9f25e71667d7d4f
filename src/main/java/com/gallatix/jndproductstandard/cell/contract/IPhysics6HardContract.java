/*
 * Pairs a presenter with a view around one BlockPhysicsHardParticle entity, which the presenter
 * saves together with instrument lists and the view displays.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHardParticle;

public interface IPhysics6HardContract {

    /**
     * save puts the entity first, then instrumentCodeList before instrumentNameList; both lists
     * are strings, so swapping them still compiles.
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
        void save(BlockPhysicsHardParticle particle, String instrumentCodeList, String instrumentNameList);

        /**
         * Has no parameters, so what it sends comes from presenter state, not the caller.
         */
        void uploadData();
    }

    /**
     * Uses back() where other screens confirm a save.
     */
    interface View extends BaseView {
        /**
         * 显示对话框
         */
        void showDialog();

        /**
         * 返回当前fragment回到主页面
         */
        void back();

        /**
         * 设置数据回显
         */
        void setData(BlockPhysicsHardParticle hardParticle);
    }
}
