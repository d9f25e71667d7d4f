/*
 * Displays one client's details: getBundleExtras reads the client id and a flag, then getData asks
 * the presenter for that client. The presenter fills the key-value info grid, the brand list and
 * the contacts, business-scope and movement tables through the show methods. Delete and edit title
 * buttons appear only when the user holds the matching permission and the flag is set. Deleting is
 * confirmed in a dialog, sent to the presenter, and closes the screen on success. A result with
 * code 789 reloads the data.
 */
package com.drarovia.jndsale.client.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.LogUtil;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.sale.out.Brand;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.client.adapter.ClientDetailAdapter;
import com.drarovia.jndsale.client.contract.IClientDetailContract;
import com.drarovia.jndsale.client.presenter.ClientDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.util.ArrayList;
import java.util.List;

public class ClientDetailFragment extends JndFragment implements IClientDetailContract.View {
    private IClientDetailContract.Presenter mPresenter;
    private JndGridLayout mKeyRemark;
    private TableView mTableContacts;
    private TableView mTableBusinessScope;
    private TableView mTableMove;
    private RecyclerView mRecyclerView;
    private ClientDetailAdapter mAdapter;
    /**
     * Stays -1 until getBundleExtras runs; getLong returns 0 if the bundle has no "id".
     */
    private long mClientId = -1;
    private LinearLayout mEmptyView;
    /**
     * Read by initTitleBar; if that runs before getBundleExtras, the value is still false and no
     * delete or edit button is added.
     */
    private boolean isShowAllEditButton = false;

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.sale_client_detail_title));

        List<TitleBarRightView> rightViews = new ArrayList<>();
        // Delete is added before edit. If neither is allowed, an empty array is passed.
        if (SystemInfo.isAuthorization("/sell-server/client/delClientById") && isShowAllEditButton) {
            rightViews.add(TitleBarRightView.getRedButton(getContext(), getString(R.string.sale_delete)));

        }
        if (SystemInfo.isAuthorization("/sell-server/client/upClientById") && isShowAllEditButton) {
            rightViews.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_edit)));

        }

        getTitleBar().setRightButton(rightViews.toArray(new TitleBarRightView[rightViews.size()]));
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
        // Buttons are matched by their label text rather than by index, because the number and
        // order of buttons vary.
        titleBar.setOnRightClickListener((rightText, index) -> {
            if (TextUtils.equals(getString(R.string.sale_edit), rightText)) {
                mPresenter.onEditButtonClick();
            }
            if (TextUtils.equals(getString(R.string.sale_delete), rightText)) {
                mPresenter.onDeleteButtonClick();
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_client_detail;
    }

    @Override
    protected void onView(View view) {
        mKeyRemark = view.findViewById(R.id.key_remark);
        mTableContacts = view.findViewById(R.id.table_contacts);
        mTableBusinessScope = view.findViewById(R.id.table_business_scope);
        mTableMove = view.findViewById(R.id.table_move);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mEmptyView = view.findViewById(R.id.view_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // No child-click handlers are registered on this adapter; the presenter is handed to it
        // instead.
        mAdapter = new ClientDetailAdapter(false, mPresenter);
        mRecyclerView.setAdapter(mAdapter);
        mTableContacts.setMinTableWidth10dp();
        mTableBusinessScope.setMinTableWidth10dp();
        mTableMove.setMinTableWidth10dp();
        setRefreshAndLoadMoreEnable(false);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mClientId = extras.getLong("id");
        // Defaults to false, which hides both title buttons.
        isShowAllEditButton = extras.getBoolean("DISTINGUISH_RESOURCE", false);
    }

    @Override
    protected void getData() {
        mPresenter.getClientById(mClientId);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ClientDetailPresenterImpl();
    }

    @Override
    protected void onResult(FragmentResult focusEvent) {
        // Code 789 reloads the client, for example after the edit screen saves.
        if (focusEvent.code == 789) {
            getData();
        }
    }

    @Override
    public void jumpEditFragment(Bundle bundle) {
        addFragment(new ClientEditFragment(), bundle);
    }

    @Override
    public void showDeleteWarningDialog(String clientName) {
        // The string is shown as the whole dialog message. The delete uses the stored mClientId,
        // not a value taken from the dialog.
        JNDDialogUtils.showTipsDialog(getContext(), clientName, b -> {
            if (b) {
                mPresenter.delClientById(mClientId);
            }
        });
    }

    @Override
    public void showClientInfo(List<KeyValueBean> arr) {
        mKeyRemark.setData(arr);
    }

    @Override
    public void showBrandList(List<Brand> brandList) {
        // Null and empty are treated alike: the empty view is shown and the adapter still receives
        // the list.
        if (brandList == null || brandList.size() == 0) {
            LogUtil.e("sam ", "            mEmptyView.setVisibility(View.VISIBLE); ");
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            LogUtil.e("sam ", "            mEmptyView.setVisibility(View.GONE); ");

        }

        mAdapter.setList(brandList);
    }

    @Override
    public void showLinkManTableData(TableData tableData) {
        mTableContacts.showTable(tableData);
    }

    @Override
    public void showBusinessTableData(TableData tableData) {
        mTableBusinessScope.showTable(tableData);
    }

    @Override
    public void showMoveTableData(TableData tableData) {
        mTableMove.showTable(tableData);
    }

    @Override
    public void onDeleteSuccess() {
        // Closes only after the presenter reports a successful delete.
        removeFragment(this);
    }

    @Override
    public void showPic(Bundle bundle) {
        addFragment(new ShowPictureFragment(), bundle);
    }
}
