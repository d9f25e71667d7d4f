/*
 * Declares the presenter and view pair for editing a BlockPhysicsCold record. The presenter loads
 * from a CellPassBean with a form type and a save flag, handles time picks by position and local
 * overwrite, saves, sets reminder tasks and uploads, while the view shows the entity, time strings
 * with an index, and dialogs.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsCold;

import java.math.BigDecimal;

/**
 * 冷
 */

public interface IPhysics10ColdDetailContract {

    interface Presenter extends BasePresenter<View> {
        //本地数据覆盖
        void coverLocalData();
        //点击设置时间
        void getTime(int pos);
        void getData(CellPassBean cellPassBean, int formType, boolean isSave);


        //保存
        void save(String temperature, String beginTime,
                  String endTime, String instrumentNameList, String instrumentCodeList,
                  BlockPhysicsCold mBlockPhysicsCold);

        //设置任务信息
        void setMission(String dataId, String name, String description, String pageLocation, BigDecimal remindDate);


        //上传服务器
        void uploadData();

    }

    interface View extends BaseView {
        //显示结果数组（）
        void showDialog();
        //设置数据
        void setData(BlockPhysicsCold blockPhysicsCold);

        void setTime(String timeString, int i);
    }
}
