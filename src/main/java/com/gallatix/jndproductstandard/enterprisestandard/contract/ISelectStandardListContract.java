/*
 * MVP contract for selecting a standard from a list whose rows are Block, not CompanyStandard.
 * Pages are filtered by name, the view shows the table and the total, and a selection leads to the
 * edit screen with a Bundle.
 */
package com.gallatix.jndproductstandard.enterprisestandard.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.standard.entity.Block;

/**
 * 项标准列表contract
 *
 * @package com.gallatix.jndproductstandard.enterprisestandard.contract
 */
public interface ISelectStandardListContract {

    /**
     * The table type here is TableData<Block>.
     */
    interface View extends BaseView {

        /**
         * 显示标准列表
         *
         * @param blockTableData
         */
        void showTable(TableData<Block> blockTableData);

        /**
         * 设置总共多少条数据
         *
         * @param total
         */
        void setTotal(int total);

        /**
         * 跳转到基础设置界面
         *
         * @param bundle
         */
        void jumpStandardEdit(Bundle bundle);
    }

    /**
     * getListByChange reloads without arguments and relies on state held by the implementation.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取标准列表
         *
         * @param name
         * @param isPaging 是否是分页查询
         * @param isPrev   当前页是否大于1
         */
        void getStanderList(String name, boolean isPaging, boolean isPrev);

        /**
         * 获取变动之后的列表
         */
        void getListByChange();
    }
}
