/*
 * Defines the view and presenter contract for the car inspection detail screen. The presenter
 * loads an inspection record by id and pushes the checklist table, key-value remarks, image URLs
 * and signer entries to the view. `onSignatureSuccess` submits a reviewer signature for a record.
 */
package com.drarovia.jndstorage.finishproduct.shipment.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.finish.bean.CarBean;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface ICarDetailContract {
    interface Presenter extends BasePresenter<View> {

        /**
         * 设置数据
         *
         * @param id
         */
        void setInfo(long id);

        /**
         * 获取详情数据
         *
         * @param id
         */
        void getDetail(long id);

        /**
         * In `CarDetailPresenterImpl`, this uploads the signature URL for the given id and reloads
         * the detail when the response code is 200.
         */
        void onSignatureSuccess(long sendOutId, String url);
    }

    interface View extends BaseView {
        /**
         * 显示检测条目
         *
         * @param tableData
         */
        void showCarTable(TableData<CarBean> tableData);

        /**
         * 显示检测备注
         *
         * @param data
         */
        void showCarKeyRemark(List<KeyValueBean> data);

        /**
         * 加载数据
         *
         * @param data
         */
        void showCarImage(List<String> data);


        /**
         * 显示签名数据
         *
         * @param datas
         */
        void initSignatureView(List<SigningMessagesBean> datas);
    }
}
