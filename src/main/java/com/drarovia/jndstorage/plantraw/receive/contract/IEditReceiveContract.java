/*
 * Declares the view and presenter for editing the grants of a receive order. The presenter loads
 * all receive details of the order, and the view shows them as EditReceiveBean rows. Saving sends
 * that list with the receive order id and supplier id, and on success the view's
 * addPlantrawGrantSuccessful is called. Both sides declare the same Bundle-taking jumps to custom
 * receiving and to storage details.
 */
package com.drarovia.jndstorage.plantraw.receive.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.bean.EditReceiveBean;

import java.util.List;

public interface IEditReceiveContract {
    interface View extends BaseView {

        /**
         * 跳转到定制收料
         */
        void jumpCustomReceiveFragment(Bundle bundle);

        /**
         * 设置编辑收料列表
         */
        void setEditReceiveBean(List<EditReceiveBean> list);

        /**
         * Receives the total residue weight as an int, the same type the presenter's
         * setTotalWeight takes.
         */
        void setTotalWeight(int totalResidueWeight);

        /**
         * 跳转到工厂原料明细
         */
        void jumpPlantrawStorageDetailFragment(Bundle bundle);

        /**
         * 添加或者修改批号成功回调
         */
        void addPlantrawGrantSuccessful();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 跳转到定制收料
         */
        void jumpCustomReceiveFragment(Bundle bundle);

        /**
         * 根据收料单id获取所有收料明细
         */
        void getAllPlantrawReceiveDetailByPlantrawReceiveId(Long plantrawReceiveId);

        /**
         * 设置总重量
         */
        void setTotalWeight(int totalResidueWeight);

        /**
         * 跳转到工厂原料明细
         */
        void jumpPlantrawStorageDetailFragment(Bundle bundle);

        /**
         * 添加收料信息
         */
        void addPlantrawGrant(List<EditReceiveBean> dataList, Long plantrawReceiveId, Long supplierId);


    }


}
