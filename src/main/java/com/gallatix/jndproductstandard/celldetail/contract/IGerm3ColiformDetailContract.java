/*
 * Declares the presenter and view pair for editing a BlockGermColiform record. The presenter loads
 * data from a CellPassBean, handles time picks, local overwrite, saving, reminder tasks and
 * upload, and the view receives the entity, time strings with an index, and dialog requests.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockGermColiform;

import java.math.BigDecimal;

public interface IGerm3ColiformDetailContract {
    /**
     * Unlike the bacterial and mould contracts, save here takes only the old BlockGermColiform and
     * no separate field values.
     */
    interface Presenter extends BasePresenter<View> {
        //本地数据覆盖
        void coverLocalData();
        //点击设置时间
        void getTime(int pos);
        //获取初始数据
        void getData(CellPassBean cellPassBean, int formType, boolean save);

        //保存
        void save(BlockGermColiform mBlockGermColiformOld);


        //设置任务信息
        void setMission(String dataId, String name, String description, String pageLocation,
                        BigDecimal remindDate);


        //上传服务器
        void uploadData();
    }

    interface View extends BaseView {
        //显示结果数组（）
        void showDialog();

        //设置数据
        void setData(BlockGermColiform blockGermColiform);

        //设置时间
        void setTime(String timeString, int i);
    }
}
