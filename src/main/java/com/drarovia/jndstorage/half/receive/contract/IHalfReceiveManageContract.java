/*
 * Declares the MVP contract for the half-product receive list screen. The view shows a table,
 * organization choices and a total count. The presenter hands out listener objects for the search
 * bar, the two status filters and the organization chooser. It also loads pages through
 * getHalfReceivePage, which takes first-load and refresh flags.
 */
package com.drarovia.jndstorage.half.receive.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.List;

public interface IHalfReceiveManageContract {
    interface View extends BaseView {
        void showTableData(TableData data);

        void setAllCompanyOrganizationByOrganizationCodeZZJG014(List<ChooseBaseBean> data);

        /**
         * @param totalCount 设置总结数量
         */
        void setTotalCount(Integer totalCount);

        /**
         * 跳转到领料明细
         */
        void jumpReceivedDetail(Bundle bundle);

        void jumpDetail(Bundle bundle);

        void finishLoadMoreAndRefresh();
    }

    interface Presenter extends BasePresenter<View> {

        void getAllCompanyOrganizationByTokenAndRoleType();

        SingleChooseView.OnNoDataListener onChooseViewNoDataListener();

        SearchBarView.SearchClickListener onSearch();

        Action0<Integer> onIsMoreStatusClickListener();

        Action0<Integer> onReceiveStatusClickListener();

        /**
         * The callback type carries two values, an Integer and the selected ChooseBaseBean.
         */
        Action1<Integer, ChooseBaseBean> onChooseViewListener();

        void getHalfReceivePage(Boolean isFirst, Boolean isRefresh);

        SearchBarView.TextChange getTextChange();

        void getListByChange();
    }
}
