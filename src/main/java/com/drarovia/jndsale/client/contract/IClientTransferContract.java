/*
 * Moves clients from one user to another. The presenter loads the users from
 * getAllUserByRoleCodeXS002, pages a chosen user's clients by Long id, and submits the move with
 * both users' ids and names plus the selected client ids. The view receives the users as
 * ChooseBaseBean entries and the clients as TableData<Client>.
 */
package com.drarovia.jndsale.client.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.Client;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.tablayout.listener.OnTabSelectListener;

import java.util.List;

public interface IClientTransferContract {
    interface Presenter extends BasePresenter<View> {
        void getAllUserByRoleCodeXS002();

        void getClientPageByUserId(Long userId);

        OnTabSelectListener onTabSelectListener();

        OnTabSelectListener onTabTwoSelectListener();

        SearchBarView.TextChange onSearchBarTextChange();

        SearchBarView.SearchClickListener onSearchClick();

        void addClientTransfer(Long userFromId, String userFromName, Long userToId, String userToName, List<Long> ids);

        void onTableRefresh();

        void onTableLoadMore();
    }

    interface View extends BaseView {
        void setOnMember(List<ChooseBaseBean> chooseBaseBeans);

        /**
         * Unlike the other list contracts, this table is typed to Client, and a load-more flag
         * travels with the data.
         */
        void showTableData(TableData<Client> clientTableData, Boolean isLoadMore);

        void onSetSelectButton();
    }

}
