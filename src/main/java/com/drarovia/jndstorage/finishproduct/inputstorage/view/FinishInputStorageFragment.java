/*
 * Shows a paged table of finished-product inbound records that can be filtered by a keyword and a
 * receive status. The title bar, search bar and tabs are built once, from `setup` and
 * `initTitleBar`. Every load, whether first load, pull-to-refresh, load-more, search or tab
 * switch, goes through `getStorageList`. That method sends the fragment's current `mKeyword` and
 * `mReceiveStatus` to the presenter. The presenter calls back `setTotal`, `jumpStorageDetail` and
 * `jumpStorageUpdate`. A `FragmentResult` with code 2512, which `FinishPositionEditFragment` posts
 * after signing, makes the presenter reload the list.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.AnnotateBean;
import com.drarovia.api.annotate.storage.FinishProductReceiveStatus;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.inputstorage.contract.IFinishInputStorageContract;
import com.drarovia.jndstorage.finishproduct.inputstorage.presenter.FinishInputStoragePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;

public class FinishInputStorageFragment extends BaseTableFragment implements IFinishInputStorageContract.View {

    private IFinishInputStorageContract.Presenter mPresenter;
    /**
     * Starts as null, so the first load has no keyword filter. It is read on every load, not only
     * on search.
     */
    private String mKeyword;
    /**
     * Starts at ALL, so the first load lists every status until a tab is chosen.
     */
    private AnnotateBean mReceiveStatus = FinishProductReceiveStatus.ALL;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FinishInputStoragePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("成品入库管理");
        titleBar.setLeftImageResource(R.drawable.icon_menu);
        titleBar.setOnLeftClickListener(this::onLeftClick);
    }

    private void onLeftClick() {
        openMenu();
    }

    @Override
    protected void getData() {
        // The first load shows the loading indicator and is flagged as the first load.
        getStorageList(false, true, true);
    }

    @Override
    protected void onTableRefresh() {
        // Pull-to-refresh reloads the first page without the loading indicator, since the refresh
        // gesture already shows progress.
        getStorageList(false, false, false);
    }

    @Override
    protected void onTableLoadMore() {

        // Only this path sets `isLoadMore`, so the presenter appends the next page instead of
        // replacing the list.
        getStorageList(true, false, false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        initSearchBar();
        initTabView();
    }

    private void initSearchBar() {
        // A search reloads from the first page with the loading indicator, using the submitted
        // text as the keyword.
        addSearchBar("入库单号/订单号/订单名/客户名", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String content) {
                mKeyword = content;
                getStorageList(false, true, false);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String content) {
                // Keeps `mKeyword` in step with the typed text, so a refresh or load-more filters
                // by what is typed even if search was never pressed.
                mKeyword = content;
            }
        });
    }

    private void initTabView() {
        // A single tab row. The label positions 0 to 3 match the `secondClick` indexes tested
        // below.
        String[][] data = {{"全部", "未接收", "已接收", "作废"}};
        addTabView(data);

        setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(int firstClick, int secondClick, String title) {
                // An index outside 0 to 3 leaves the previous status in place, but the list still
                // reloads.
                if (secondClick == 0) {
                    mReceiveStatus = FinishProductReceiveStatus.ALL;
                } else if (secondClick == 1) {
                    mReceiveStatus = FinishProductReceiveStatus.UNRECEIVED;
                } else if (secondClick == 2) {
                    mReceiveStatus = FinishProductReceiveStatus.RECEIVED;
                } else if (secondClick == 3) {
                    mReceiveStatus = FinishProductReceiveStatus.LOSS;
                }
                getStorageList(false, true, false);
            }
        });
    }

    /**
     * isLoadMore chooses between appending and replacing, isShowLoading controls the loading
     * indicator, and isFirstLoad marks the initial fetch.
     */
    private void getStorageList(boolean isLoadMore, boolean isShowLoading, boolean isFirstLoad) {
        mPresenter.getStorageList(isLoadMore, isShowLoading, isFirstLoad, mKeyword, mReceiveStatus);
    }


    @Override
    public void setTotal(int count) {
        setTotalCount(count);
    }

    @Override
    public void jumpStorageDetail(Bundle bundle) {
        addFragment(new FinishInputStorageDetailFragment(), bundle);
    }

    @Override
    public void jumpStorageUpdate(Bundle bundle) {
        addFragment(new FinishPositionEditFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult event) {
        //签名后发送2512，刷新列表
        if (2512 == event.code) {
            // Only code 2512 is handled; results with any other code are ignored.
            mPresenter.getListByChange();
        }
    }
}
