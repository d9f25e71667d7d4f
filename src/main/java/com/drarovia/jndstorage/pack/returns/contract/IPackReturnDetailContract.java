/*
 * Defines the presenter and view pair for the return detail screen. The presenter loads an order
 * by id, updates it and reports the result through a callback, checks that the data is ready, and
 * turns card clicks into navigation. The view receives basic info, signature setup, the list of
 * lines together with their check status, and navigation bundles.
 */
package com.drarovia.jndstorage.pack.returns.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.PackReturnDetail;

import java.util.List;

public interface IPackReturnDetailContract
{
    interface Presenter extends BasePresenter<IPackReturnDetailContract.View>
    {
        /**
         * Loads the order for the given id and feeds the view.
         */
        void getPackReturnById(Long id);

        /**
         * 根据包材退料单单号更新状态
         *
         * @param action0
         */
        void updatePackReturnById(Long packReturnId, Action0<Boolean> action0);

        /**
         * 验证数据是否全部设置好
         *
         * @return 是否设置
         */
        Boolean checkData();

        /**
         * Shows or hides a loading indicator according to the flag.
         */
        void showLoading(Boolean show);
        /**
         * 跳转打印标签页面
         *
         * @param bundle
         */
        void jumpPrintLabel(Bundle bundle);

        /**
         * 跳转包材出库详情
         *
         * @param packageId 与后台对接的包材标识
         */
        void onCodeClick(Long packageId);
    }

    interface View extends BaseView
    {

        /**
         * 设置基础信息
         */
        void setBasicInfo(List<KeyValueBean> data);

        /**
         * @param needSign 是否需要签名
         * @param id
         * @param deptCode
         */
        void initSignature(Boolean needSign, Long id, String deptCode);

        /**
         * 跳转包材出库详情
         *
         * @param bundle
         */
        void jumpPackStorageDetail(Bundle bundle);

        /**
         * Gets the same bundle that the presenter's jumpPrintLabel received from the card.
         */
        void jumpPrintLabel(Bundle bundle);

        //刷新列表
        void setList(List<PackReturnDetail> data, Integer checkStatus);

    }
}
