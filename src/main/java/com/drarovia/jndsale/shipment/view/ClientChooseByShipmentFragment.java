/*
 * Lists clients in a searchable, tabbed, pageable table, with data and paging driven by the
 * client-choose presenter. Picking a client sends it back as a FragmentResult with code 2501 and
 * closes this fragment. Clicking a row opens the client detail only if the user holds one of two
 * permissions.
 */
package com.drarovia.jndsale.shipment.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnItemRowClickListener;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.sale.out.Client;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.client.contract.IClientChooseContract;
import com.drarovia.jndsale.client.presenter.ClientChoosePresenterImpl;
import com.drarovia.jndsale.client.view.ClientAddFragment;
import com.drarovia.jndsale.client.view.ClientDetailFragment;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

import org.greenrobot.eventbus.EventBus;

/**
 * 客户列表页
 */
public class ClientChooseByShipmentFragment extends BaseTableFragment implements IClientChooseContract.View {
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
        // The search and text-change handlers both come from the presenter, so the filtering logic
        // lives there.
        addSearchBar("客户名/类型", mPresenter.searchClick(), mPresenter.getTextChange());
        addTabView(new String[][]{
                getResources().getStringArray(R.array.client_choose_arr)
        });
        setOnTabClickListener(mPresenter.onTabClickListener());

        // Row clicks must be enabled on the table for the listener below to fire.
        smartTable.setIsRowClick(true);
        smartTable.setOnItemRowClickListener(new OnItemRowClickListener() {
            @Override
            public void onItemClick(int position) {
                // The presenter maps the row position to a client and calls jumpClientDetail back
                // with its bundle.
                mPresenter.jumpClientDetail(position);
            }
        });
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
    protected void initTitleBar(TitleBarView view) {
        view.setTitle("客户选择");
        view.setOnLeftClickListener(() -> removeFragment(this));
    }

    private void onRightClick(String name, int position) {
        addFragment(new ClientAddFragment());
    }

    @Override
    protected void getData() {
        // Loads the clients with both flags false.
        mPresenter.getClients(false, false);
    }

    @Override
    public void onColumnItemSelectClick(Client bean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("client_bean", bean);
        // AddShipmentFragment.onResult reads the client back under the same "client_bean" key.
        EventBus.getDefault().post(new FragmentResult(2501, bundle));
        removeFragment(this);
    }

    @Override
    public void jumpClientDetail(Bundle bundle) {
        //如果有操作权限
        if (SystemInfo.isAuthorization("/sell-server/client/getClientPage") ||
                SystemInfo.isAuthorization("/sell-server/client/getBrowseClientPage")) {
            // Either permission is enough; with neither, a row click does nothing.
            addFragment(new ClientDetailFragment(), bundle);
        }
    }

    @Override
    public void setTotalCount(Integer totalCount) {
        super.setTotalCount(totalCount);
    }

    @Override
    public void showTableData(TableData data) {
        showTable(data);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Result code 787 reloads the list through getData.
        if (result.code == 787) {
            getData();
        }
    }

}
