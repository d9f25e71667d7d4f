/*
 * Declares the presenter and view pair for editing a BlockGermBacterial record. The presenter
 * loads initial data from a CellPassBean with a form type and a save flag, reacts to time picks by
 * position, can overwrite the form with local data, saves the entered readings, attaches a
 * reminder task and uploads. The view receives the entity through setData, a time string with an
 * int index through setTime, and a request to show a dialog.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockGermBacterial;

import java.math.BigDecimal;

public interface IGerm1BacterialDetailContract {
    /**
     * save takes the old entity plus every field separately: raw inputs and dates as strings, four
     * averages as Integer, and the result and temperature as BigDecimal.
     */
    interface Presenter extends BasePresenter<View> {
        //本地数据覆盖
        void coverLocalData();
        //点击设置时间
        void getTime(int pos);
        //获取初始数据
        void getData(CellPassBean cellPassBean, int formType, boolean isFromSave);

        //保存
        void save(BlockGermBacterial mBlockGermBacterialOld,
                  String temperatureValue,
                  String beginDate,
                  String endDate,
                  String barcode,
                  String instrumentNameList,
                  String aOneValue,
                  String aTwoValue,
                  String bOneValue,
                  String bTwoValue,
                  String cOneValue,
                  String cTowValue,
                  String cThreeValue,
                  Integer aAver,
                  Integer bAver,
                  Integer cAver,
                  Integer countAver,
                  BigDecimal result,
                  BigDecimal temperature
        );


        //设置任务信息
        void setMission(String dataId, String name, String description, String pageLocation, BigDecimal remindDate);


        //上传服务器
        void uploadData();
    }

    interface View extends BaseView {
        //显示结果数组（）
        void showDialog();

        //设置数据
        void setData(BlockGermBacterial blockGermBacterial);

        //设置时间
        void setTime(String timeString, int i);


    }
}
