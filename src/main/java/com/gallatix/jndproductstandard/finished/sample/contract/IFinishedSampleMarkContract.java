/*
 * Defines the exchange for a screen that loads one record by string id: the presenter fetches it,
 * then the view shows its button and receives six values already formatted as strings.
 */
package com.gallatix.jndproductstandard.finished.sample.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IFinishedSampleMarkContract {

    interface View extends BaseView{
        /** 显示按钮 */
        void showButton();

        /** 设置数据 */
        void setData(String orderName, String packagingFinishDate, String reservedQuantity,
                     String latelyDate, String reservedEndDate, String code);
    }

    interface Presenter extends BasePresenter<IFinishedSampleMarkContract.View>{
        /** 获取数据 */
        void getData(String id);
    }
}
