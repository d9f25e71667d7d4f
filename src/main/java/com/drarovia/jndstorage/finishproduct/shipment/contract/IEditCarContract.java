/*
 * Defines the view and presenter contract for editing a shipment's car inspection. The presenter
 * sets up the data, reports through `checkData` whether the input passes, and submits the
 * inspector name, signature image paths, remark, picture files and shipment id once signing
 * succeeds. The view shows the checklist table and signer entries, and opens the detail screen
 * with a `Bundle`.
 */
package com.drarovia.jndstorage.finishproduct.shipment.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.finish.bean.CarBean;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.io.File;
import java.util.List;

public interface IEditCarContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * 设置数据
         *
         * @param id
         */
        void setInfo(long id);

        boolean checkData();
        
        /**
         * @param checkName
         * @param checkImg
         * @param returnImg
         * @param remark
         */
        void onSignatureSuccess(String checkName, String checkImg, String returnImg, String remark, List<File> pics, long sendOutId);
    }


    /**
     * Each display method takes data already built by the presenter, so the view itself does no
     * loading.
     */
    interface View extends BaseView {
        /**
         * 显示检测条目
         *
         * @param tableData
         */
        void showCarTable(TableData<CarBean> tableData);

        /**
         * 跳转详情
         */
        void jumpToDetail(Bundle bundle);
        /**
         * 显示签名数据
         *
         * @param datas
         */
        void initSignatureView(List<SigningMessagesBean> datas);
    }

}
