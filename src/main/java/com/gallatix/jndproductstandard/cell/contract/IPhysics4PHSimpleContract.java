/*
 * Pairs a presenter with a view around one BlockPhysicsPhSimple entity, used both when the
 * presenter assembles input and when the view displays data.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsPhSimple;

public interface IPhysics4PHSimpleContract {

    /**
     * buildJoin takes four positional strings, s1 to s4, before the entity; only their order gives
     * them meaning, so callers must not reorder them.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 本地数据覆盖
         */
        void coverLocalData();

        /**
         * 装配数据到Java bean中
         */
        void buildJoin(String s1,String s2,String s3,String s4,BlockPhysicsPhSimple physicsPhSimple);

        /**
         * 提交上传数据
         */
        void uploadData();

        /**
         * 查看历史数据
         */
        void  getData(CellPassBean bean,int type,boolean isFromSave);
    }

    /**
     * Offers back() in place of a save confirmation.
     */
    interface View extends BaseView{
        /**
         * 显示对话框
         */
        void showDialog();

        /**
         * 设置数据回显
         */
        void setData(BlockPhysicsPhSimple data);

        /**
         * 返回当前fragment回到主页面
         */
        void back();
    }
}
