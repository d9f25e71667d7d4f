/*
 * Lists clients in a paged table with a total count, keyword search and two rows of status tabs.
 * Loading, paging and filtering are delegated to a manage presenter whose listeners are wired in
 * setup. The add button appears only when the account holds the add-client permission. Opening a
 * client's detail also checks permissions first. A result with code 787 makes the presenter reload
 * the list.
 */
package com.drarovia.jndsale.client.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.client.contract.IClientManageContract;
import com.drarovia.jndsale.client.presenter.ClientManagePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class ClientManageFragment extends BaseTableFragment implements IClientManageContract.View {
    private IClientManageContract.Presenter mPresenter;

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle(getString(R.string.sale_client_manage_title));
        List<TitleBarRightView> list = new ArrayList<>();
        // The right buttons are built conditionally, so the array can be empty. The click handler
        // matches by title text rather than position, since the set of buttons varies.
        if (SystemInfo.isAuthorization("/sell-server/client/addClient")) {
            list.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_client_add)));
        }
        view.setRightButton(list.toArray(new TitleBarRightView[list.size()]));
        view.setOnLeftClickListener(() -> openMenu());
        view.setOnRightClickListener((title, position) -> {
            if (title.equals(getString(R.string.sale_batch_transfer))) {
                addFragment(new ClientTransferFragment());
            }
            if (title.equals(getString(R.string.sale_client_add))) {
                addFragment(new ClientAddFragment());
            }
        });
        view.setLeftImageResource(R.drawable.icon_menu);
    }

    @Override
    protected void getData() {
        // The first load passes both flags to getClients as false.
        mPresenter.getClients(false, false);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ClientManagePresenterImpl();
    }

    @Override
    protected void onTableRefresh() {
        mPresenter.onTableRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.onTableLoadMore();
    }

    @Override
    protected void setup() {
        addTotalCount();
        addSearchBar(getString(R.string.sale_client_search_keyword), mPresenter.searchClick(), mPresenter.getTextChange());
        // Each tab row takes its labels from a string array resource. The second row uses
        // sale_client_status_arr2, the same array whose entries the edit screen writes into a
        // client's perfect-state label.
        addTabView(mPresenter.onStatusTabClickListener(), null, new String[][]{getResources().getStringArray(R.array.sale_client_status_arr)});
        addTabView(mPresenter.onPerfectStatusTabClickListener(), null, new String[][]{getResources().getStringArray(R.array.sale_client_status_arr2)});
    }

    @Override
    protected void onResult(FragmentResult result) {
        if (result.code == 787){
            mPresenter.getListByChange();
        }
    }

    @Override
    public void setTotalCount(Integer totalCount) {
        super.setTotalCount(totalCount);
    }

    @Override
    public void showTableData(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpClientDetail(Bundle bundle) {
        // The detail screen opens only with at least one of the two page permissions; otherwise
        // the click does nothing. DISTINGUISH_RESOURCE is set to true directly in the caller's
        // bundle.
        if (SystemInfo.isAuthorization("/sell-server/client/getClientPage") || SystemInfo.isAuthorization("/sell-server/client/getBrowseClientPage")) {
            bundle.putBoolean("DISTINGUISH_RESOURCE", true);
            addFragment(new ClientDetailFragment(), bundle);
        }
    }
}
