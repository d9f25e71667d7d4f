package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockGermBacterial;

import java.math.BigDecimal;

/**
 * MVP pair for the bacterial block. The Presenter is bound to this contract's View.
 */
public interface IGerm1BacterialContract {

    interface View extends BaseView{

        /**
         * The int matches the type argument of Presenter.getTime.
         */
        void setTime(String time, int type);

        void back();

        void setData(BlockGermBacterial mData);

        void showDialog();
    }

    interface Presenter extends BasePresenter<View>{

        void getTime(int type);

        void getData(CellPassBean passBean, int type, boolean isFromSave);

        /**
         * The average values are boxed Integer and resultValue and result are BigDecimal, so null
         * is accepted for all of them.
         */
        void save(BlockGermBacterial join, String temperature, String beginDate, String endDate, String instrumentCodeList,
                  String instrumentNameList, String aOneValue, String aTwoValue, String bOneValue, String bTwoValue, String cOneValue, String cTwoValue, String blankValue,
                  Integer aAverageValue, Integer bAverageValue, Integer cAverageValue, Integer blankAverageValue, BigDecimal resultValue, BigDecimal result);

        void coverLocalData();

        void uploadData();

        /**
         * remindDate is a BigDecimal so the decimal value is kept exact.
         */
        void setMission(String dataId, String name, String description, String pageLocation, BigDecimal remindDate);
    }
}
