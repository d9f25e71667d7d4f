/*
 * Shows the browsable client list on a table screen with keyword search, two rows of status tabs
 * and a salesperson filter, all driven by a ClientViewPresenterImpl. getData asks for the first
 * client page and the salesperson list; the presenter then pushes rows through showTableData and
 * chooser entries through setAllUserByRole. The title bar offers a batch-transfer button only when
 * the transfer endpoint is authorized, and it opens ClientTransferFragment. A fragment result with
 * code 0x0313 makes the presenter reload the list.
 */
package com.drarovia.jndsale.client.view;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.client.contract.IClientViewContract;
import com.drarovia.jndsale.client.presenter.ClientViewPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.ArrayList;
import java.util.List;

public class ClientViewFragment extends BaseTableFragment implements IClientViewContract.View {

    private IClientViewContract.Presenter mPresenter;

    private SingleChooseView mUserRoleChoose;

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.sale_client_view_title));
        titleBar.setLeftImageResource(R.drawable.icon_menu);
        titleBar.setOnLeftClickListener(() -> openMenu());

        List<TitleBarRightView> views = new ArrayList<>();
        // Without this authorization the right-button array is empty, so no batch-transfer button
        // appears.
        if (SystemInfo.isAuthorization("/sell-server/clientTransfer/addClientTransfer")) {
            views.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_batch_transfer)));
        }
        titleBar.setRightButton(views.toArray(new TitleBarRightView[views.size()]));


        titleBar.setOnRightClickListener((text, id) -> {
            // The button is matched by its label text, not by id.
            if (text.equals(getString(R.string.sale_batch_transfer))) {
                addFragment(new ClientTransferFragment());
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getBrowseClientPage(false, false);
        mPresenter.getAllUserByRoleCodeXS002();

    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ClientViewPresenterImpl();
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
        // The presenter owns the search click and text-change handlers; this view only places the
        // bar.
        addSearchBar(getString(R.string.sale_client_search_keyword), mPresenter.searchClick(),
                mPresenter.getTextChange());
        // Each call adds one tab row whose labels come from a string-array resource.
        addTabView(mPresenter.onStatusTabClickListener(), null,
                new String[][]{getResources().getStringArray(R.array.sale_client_status_arr)});

        addTabView(mPresenter.onPerfectStatusTabClickListener(), null,
                new String[][]{getResources().getStringArray(R.array.sale_client_status_arr2)});
        initChooseTextView();
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        switch (fragmentResult.code) {
            // Any other result code is ignored.
            case 0x0313:
                mPresenter.getListByChange();
                break;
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
    public void jumpClientDetail(Bundle args) {

        // The detail page opens only if either listing endpoint is authorized; otherwise the tap
        // does nothing.
        if (SystemInfo.isAuthorization("/sell-server/client/getClientPage") ||
                SystemInfo.isAuthorization("/sell-server/client/getBrowseClientPage")) {
            addFragment(new ClientDetailFragment(), args);

        }
    }


    /**
     * 初始化业务员选择
     */
    private void initChooseTextView() {
        // The chooser starts showing 全部 until a salesperson is picked.
        mUserRoleChoose = addChooseTextView("业务员", "全部");
        mUserRoleChoose.setOnNoDataListener(() -> mPresenter.getAllUserByRoleCodeXS002());
    }

    @Override
    public void setAllUserByRole(List<ChooseBaseBean> beans) {
        // The presenter receives the position of the picked entry in beans, not its id.
        mUserRoleChoose.setData(beans,
                (Action1<Integer, ChooseBaseBean>) (index, bean) -> mPresenter.setXs002UserId(index));
    }
}
