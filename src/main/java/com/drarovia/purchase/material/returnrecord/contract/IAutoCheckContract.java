package com.drarovia.purchase.material.returnrecord.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * Contract for the inspection list. The isAuto flag passed to the fetch chooses automatic or
 * manual checking.
 */
public interface IAutoCheckContract {


    interface View extends BaseView {
        /**
         * 设置显示head
         */
        void setShowHead(Boolean aBoolean);

        /**
         * 检验成功
         */
        void sendCheckSuccess();

        /**
         * 显示数据
         */
        void showTableData(TableData tableData);

        /**
         * 设置全选 / 清空
         */
        void setIsSelectAll(Boolean aBoolean);

        /**
         * 设置总数
         */
        void setTotalCount(Integer aInteger);

        /**
         * 刷新和加载更多
         */
        void finishLoadMoreAndRefresh();
    }

    /**
     * The fetch takes a boxed Boolean, so isAuto can be null at the type level.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取数据
         *
         * @param isAuto 是否自动检验
         */
        void getAllPlantrawPutInfoByNoPleaseCheck(Boolean isAuto);

        /**
         * 自动检验、 人工检验
         */
        void clickCheck();

        /**
         * 全选
         */
        android.view.View.OnClickListener onClickSelectAll();
    }

}
