/*
 * Shows a searchable, tabbed and paged table of clients for picking one. Refresh, load-more,
 * search, text changes and tab clicks are all handed to the presenter, which pushes rows and the
 * total count back. Picking a client posts a FragmentResult with code 2501 and the client under
 * "client_bean" on the EventBus, then closes. Tapping a row opens the detail screen when
 * permitted. A result with code 787 reloads the list.
 */
package com.drarovia.jndsale.client.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.sale.out.Client;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.client.contract.IClientChooseContract;
import com.drarovia.jndsale.client.presenter.ClientChoosePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import org.greenrobot.eventbus.EventBus;

public class ClientChooseFragment extends BaseTableFragment implements IClientChooseContract.View {
    private IClientChooseContract.Presenter mPresenter;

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
        addSearchBar("客户名/类型", mPresenter.searchClick(), mPresenter.getTextChange());
        addTabView(getResources().getStringArray(R.array.client_choose_arr));
        setOnTabClickListener(mPresenter.onTabClickListener());
        smartTable.setIsRowClick(true);
        // The row click goes to the presenter, which builds the bundle and calls back into
        // jumpClientDetail.
        smartTable.setOnItemRowClickListener(column -> mPresenter.jumpClientDetail(column));
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ClientChoosePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("客户选择");
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
        titleBar.setRightButton(TitleBarRightView.getBlueButton(getContext(), "添加客户"));
        titleBar.setOnRightClickListener((s, i) -> onRightClick(s, i));
    }

    private void onRightClick(String s, int i) {
        addFragment(new ClientAddFragment());
    }

    @Override
    protected void getData() {
        // Used both on first load and on every code 787 result.
        mPresenter.getClients(false,false);
    }

    @Override
    public void onColumnItemSelectClick(Client client) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("client_bean", client);
        // The result is posted before this fragment removes itself, so the listener receives the
        // chosen client.
        EventBus.getDefault().post(new FragmentResult(2501, bundle));
        removeFragment(this);
    }

    @Override
    public void jumpClientDetail(Bundle bundle) {
        // Holding either of the two permissions is enough; without both, the row tap does nothing.
        if (SystemInfo.isAuthorization("/sell-server/client/getClientPage")
                || SystemInfo.isAuthorization("/sell-server/client/getBrowseClientPage")) {
            addFragment(new ClientDetailFragment(), bundle);
        }
    }

    @Override
    public void setTotalCount(Integer total) {
        super.setTotalCount(total);
    }

    @Override
    public void showTableData(TableData tableData) {
        showTable(tableData);
    }

    @Override
    protected void onResult(FragmentResult focusEvent) {
        if (focusEvent.code == 787) {
            getData();
        }
    }
}
