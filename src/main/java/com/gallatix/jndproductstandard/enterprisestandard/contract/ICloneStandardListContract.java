/*
 * MVP contract for the clone list of company standards. The presenter loads pages filtered by a
 * name and gives the view a TableData of CompanyStandard along with a total count. Choosing an
 * entry sends the view to the standard edit screen with a Bundle.
 */
package com.gallatix.jndproductstandard.enterprisestandard.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.standard.entity.CompanyStandard;

/**
 * 克隆-企业标准列表contract
 *
 * @package com.gallatix.jndproductstandard.enterprisestandard.contract
 */
public interface ICloneStandardListContract {

    /**
     * The screen only renders what the presenter hands it and navigates when told to.
     */
    interface View extends BaseView {

        /**
         * 显示标准列表
         *
         * @param standards
         */
        void showTable(TableData<CompanyStandard> standards);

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
     * getListByChange takes no filter arguments, so any name or paging state must already be held
     * by the implementation.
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
