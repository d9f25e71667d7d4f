/*
 * Declares the view and presenter for a grant's print label: the presenter fetches the print data
 * by grant id and hands the resulting PlantrawDetailPrint to the view to fill the label.
 */
package com.drarovia.jndstorage.plantraw.receive.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.out.PlantrawDetailPrint;

public interface IPlantrawReceiveLabelContract {
    interface View extends BaseView {
        /**
         * 设置标签内容
         */
        void setLabelInfo(PlantrawDetailPrint data);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 获取工厂原料批号打印信息
         */
        void getPlantrawGrantPrintDataById(Long plantrawGrantId);
    }
}
