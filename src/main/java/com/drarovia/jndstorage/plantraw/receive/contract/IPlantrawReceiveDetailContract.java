/*
 * Declares the view and presenter for one receive order's detail page. The presenter loads the
 * order by id and passes the view the order with its basic-info rows, plus the list of receive
 * details that ReceiveDetailAdapter renders. The adapter calls the presenter's jump methods with
 * Bundles that hold either plantrawId or the ids list. Deleting a grant and invalidating the order
 * both report their outcome through an Action0 that takes a Boolean.
 */
package com.drarovia.jndstorage.plantraw.receive.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.out.PlantrawReceive;
import com.drarovia.api.storage.plantraw.out.PlantrawReceiveDetail;

import java.util.List;

public interface IPlantrawReceiveDetailContract {
    interface View extends BaseView {

        /**
         * 显示详情内容
         */
        void setBacisInfo(PlantrawReceive plantrawReceive, List<KeyValueBean> data);

        /**
         * 设置收料明细列表
         */
        void setRecyclerReceiveDetail(List<PlantrawReceiveDetail> data);

        /**
         * 跳转到工厂原料详情页
         */
        void jumpPlantrawStorageDetailFragment(Bundle bundle);

        /**
         * 跳转到多行收料片段
         */
        void jumpMultipleLineReceiveFragment(Bundle bundle);

    }

    /**
     * The two jump methods have the same Bundle signatures as the view's. getCheckStatus returns
     * an Integer that ReceiveDetailAdapter compares with the NOT_ISSUE status, and it shows the
     * delete button only when they match.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 根据收料单id获取收料单
         */
        void getPlantrawReceiveById(Long plantrawReceiveId);

        /**
         * 根据多行收料的id，跳转到收料多行合单查看片段
         */
        void jumpMultipleLineReceiveFragment(Bundle bundle);

        /**
         * 删除收料明细的发料记录
         *
         * @param plantrawReceiveDetailId 收料明细id
         * @param plantrawGrantId         发料记录id
         * @param callAction              结果回调
         */
        void delPlantrawGrantByPlantrawReceiveDetailId(Long plantrawReceiveDetailId,
                                                       Long plantrawGrantId,
                                                       Action0<Boolean> callAction);

        /**
         * 作废收料单
         *
         * @param plantrawReceiveId 收料单id
         * @param callAction        结果回调
         */
        void iInvalidPlantrawReceiveById(Long plantrawReceiveId, Action0<Boolean> callAction);

        /**
         * 跳转到工厂原料详情页
         */
        void jumpPlantrawStorageDetailFragment(Bundle bundle);

        /**
         * 获取收料单审核状态
         */
        Integer getCheckStatus();

    }
}
