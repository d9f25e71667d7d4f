/*
 * Declares View and Presenter for an order filling detail screen. The Presenter loads by order
 * production id, opens the order and pack in/out pages, shows product images from a list and start
 * position, and opens product details. The View shows basic info, a
 * GetOrderProductionFillingProductDetailByIdOut list and a code and name, and navigates with
 * Bundles.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.out.GetOrderProductionFillingProductDetailByIdOut;

import java.util.List;

public interface IOrderFillingDetailContract {

    interface View extends BaseView{
        void setBasicInfo(List<KeyValueBean> keyValueList);
        void setList(List<GetOrderProductionFillingProductDetailByIdOut> keyValueBeanList);
        void jumpOrderDetail(Bundle bundle);
        //包材进出
        void jumpInPackManager(Bundle bundle);
        void jumpProductDetail(Bundle bundle);
        void setCode(String code,String name);
        void jumpBigProduct(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View>{
        void getOrderProductionFillingById(Long orderProductionId);
        /**
         * Takes no arguments, unlike the View's jumpOrderDetail, which takes a Bundle.
         */
        void jumpOrderDetail();

        void jumpInPackManager();
        /**
         * 跳转到大货
         * @param imageUrls
         * @param position
         */
        void showBigProductImage(List<String> imageUrls,Integer position);
        /**
         * 跳转产品详情
         * @param productId
         */
        void jumpProductDetail(Long productId,Integer productionId);
    }
}
