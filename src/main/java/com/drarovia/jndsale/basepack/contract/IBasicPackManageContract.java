/*
 * MVP contract for the basic pack management list. The presenter loads pages by top and enable
 * flags, and reloads when the filters change. It supplies the search bar, enter, status and type
 * callbacks the view wires up. A row click passes only the pack id to the view.
 */
package com.drarovia.jndsale.basepack.contract;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.exploit.out.PackType;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IBasicPackManageContract {
    interface View extends BaseView {
        void showTableData(TableData tableData);

        void setTotalCount(int totalCount);

        void onColumnItemSelectClick(Long id);

        void finishLoadMoreAndRefresh();

        void setAllPackType(List<PackType> mAllResInspectionType);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Loads one page filtered by the top and enable flags.
         */
        void getBasicPackPage(Boolean isTop, Boolean isEnable);

        void getListByChange();

        /**
         * These factory methods return listeners the view attaches, so filter changes flow back
         * into the presenter.
         */
        SearchBarView.TextChange textChange();

        SearchBarView.SearchClickListener searchClickListener();

        /**
         * The Action1 receives an Integer together with the chosen ChooseBaseBean.
         */
        Action1<Integer, ChooseBaseBean> enterAction();

        Action0<Integer> onStatusClickListener();

        Action0<Integer> onTypeClickListener();

        void getAllPackType(String typeName);
    }


}
