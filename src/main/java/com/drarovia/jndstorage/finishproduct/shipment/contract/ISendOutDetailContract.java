package com.drarovia.jndstorage.finishproduct.shipment.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.finish.bean.CarBean;
import com.drarovia.api.storage.out.GetFinishedDeliveryDetailByIdOut;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

/**
 * Contract for the delivery detail screen, which covers the delivery rows, the vehicle check
 * section and the signature section.
 */
public interface ISendOutDetailContract {
    /**
     * onLoss and onRework both take the user's reason text. onViewInflateOk marks that the view is
     * laid out, so data is filled in after inflation rather than when the screen is created. The
     * jump methods choose the target screen and hand it to the matching view jump with a Bundle.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取详情数据
         *
         * @param id
         */
        void getDetail(long id);

        /**
         * 损单
         *
         * @param mId
         * @param reason 损单原因
         */
        void onLoss(long mId, String reason);

        /**
         * 返工
         *
         * @param mId
         * @param reason 返工原因
         */
        void onRework(long mId, String reason);


        /**
         * 跳转编辑
         */
        void jumpEdit();
        
         /**
         * 跳转返工
         */
        void jumpRework();

        /**
         * 跳转编辑车辆信息
         */
        void jumpCarEdit();
        
        /**
         * 延时铺设数据
         */
        void onViewInflateOk();

        /**
         * Returns a yes or no answer that callers can check before acting.
         */
        boolean checkData();
    }

    /**
     * The signature area and the vehicle signature area can each be shown or hidden on their own.
     * setSignPdfAndImage sets the pdf and the images in one call, while setSignPdf and
     * setSignImage set them separately. Vehicle data arrives as a table, key remarks and an image
     * list, the same three parts as on the vehicle detail screen.
     */
    interface View extends BaseView {
        /**
         * Leaves the screen.
         */
        void back();

        /**
         * 显示按钮
         *
         * @param id
         * @param isLoss
         * @param orderTypeInteger
         */
        void showButton(Integer id, boolean isLoss, Boolean orderTypeInteger );

        /**
         * 显示列表
         *
         * @param tableData
         */
        void showTable(TableData<GetFinishedDeliveryDetailByIdOut> tableData);

        /**
         * 显示备注
         * @param keyRemarks
         */
        void showKeyRemark(List<KeyValueBean> keyRemarks);

        /**
         * 跳转车辆信息详情页面
         * @param bundle
         */
        void jumpCarDetail(Bundle bundle);

        //-----------------车辆信息-----------------------------

        /**
         * 显示车辆信息table
         * @param mCarTableData
         */
        void showCarTable(TableData<CarBean> mCarTableData);
        /**
         * 显示车辆信息备注
         * @param mCarKeyValueBeans
         */
        void showCarKeyRemark(List<KeyValueBean> mCarKeyValueBeans);
        /**
         * 显示车辆图片
         * @param mCarImage
         */
        void showCarImage(List<String> mCarImage);

        //-----------------签名相关-----------------------------
        /**
         * 隐藏签名信息
         */
        void hideSignInfo();
        /**
         * 显示签名信息
         */
        void showSignInfo();
        /**
         * 隐藏车辆签名信息
         */
        void hideCarInfo();

        /**
         * 显示车辆签名信息
         */
        void showCarInfo();


        /**
         * 跳转至编辑
         *
         * @param bundle
         */
        void jumpToEdit(Bundle bundle);

        /**
         * 跳转至返工
         *
         * @param bundle
         */
        void jumpRework(Bundle bundle);

        /**
         * 显示pdf
         *
         * @param pdfUrl
         */
        void setSignPdf(String pdfUrl);

        /**
         * 显示签名数据
         *
         * @param images
         */
        void setSignImage(List<String> images);

        /**
         * 跳转
         *
         * @param bundle
         */
        void jumpEditStorage(Bundle bundle);

        /**
         * 跳转到编辑详情页面
         *
         * @param bundle
         */
        void jumpEditStorageDetail(Bundle bundle);

        /**
         * 跳转车辆信息编辑页面
         */
        void jumpEditCar(Bundle bundle);

        /**
         * 显示pdf和签名数据
         * @param pdfUrl
         * @param images
         */
        void setSignPdfAndImage(String pdfUrl, List<String> images);
        
         /**
          * 设置复核人和检验人数据
          * @param signingMessages
          */
         void initCarSignatureView(List<SigningMessagesBean> signingMessages);

        /**
         * 初始化签名控件
         * @param id
         * @param appUrl
         * @param mASignPdfVisibility
         */
        void initSignatureView(long id, String appUrl, int mASignPdfVisibility);
    }
}
