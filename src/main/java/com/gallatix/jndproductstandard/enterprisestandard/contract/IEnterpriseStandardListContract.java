/*
 * MVP contract for the main company-standard list. The presenter loads pages filtered by a name
 * and an AnnotateBean and returns a TableData of CompanyStandard along with a total. The view
 * opens the detail screen with a Bundle.
 */
package com.gallatix.jndproductstandard.enterprisestandard.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.annotate.AnnotateBean;
import com.drarovia.api.productstandard.standard.entity.CompanyStandard;

/**
 * 企业标准列表contract
 *
 * @package com.gallatix.jndproductstandard.enterprisestandard.contract
 */
public interface IEnterpriseStandardListContract {

    /**
     * Only the table rendering, the total and detail navigation pass through this view.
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
         * 跳转到详情界面
         *
         * @param bundle
         */
        void jumpDetail(Bundle bundle);
    }

    /**
     * getStanderList takes isPrev and isPaging first, then name. This is the reverse of the clone
     * and select contracts, so check the argument order when calling it.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取标准列表
         *
         * @param isPrev
         * @param isPaging
         * @param name
         * @param annotateBean
         */
        void getStanderList(boolean isPrev, boolean isPaging, String name, AnnotateBean annotateBean);

        /**
         * 获取变动之后的列表
         */
        void getListByChange();
    }
}
