/*
 * Shows a paged table of pack orders that can be filtered by order type, pack status and keyword.
 * Every load goes through getPackOrderList, which sends the three current filter values to the
 * presenter along with paging and loading flags. The presenter reports the total through setTotal
 * and opens orders through jumpDetail and jumpPack. A fragment result with code 2512 asks the
 * presenter to refresh the list after a change.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.AnnotateBean;
import com.drarovia.api.annotate.produce.PackStatus;
import com.drarovia.api.annotate.produce.ProduceOrderType;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IOrderPackManagerContract;
import com.drarovia.jndproduce.pack.presenter.OrderPackManagerPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;

public class OrderPackManagerFragment extends BaseTableFragment implements IOrderPackManagerContract.View {

    private IOrderPackManagerContract.Presenter mPresenter;
    /**
     * Both filters start at ALL and change only through tab taps.
     */
    private AnnotateBean mOrderType = ProduceOrderType.ALL;
    private AnnotateBean mPackStatus = PackStatus.ALL;
    /**
     * Stays null until the user types or searches, and is passed to the presenter as it is.
     */
    private String mKeyword;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OrderPackManagerPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("订单包装管理");
        titleBar.setLeftImageResource(R.drawable.icon_menu);
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                openMenu();
            }
        });
    }

    @Override
    protected void getData() {
        // The first load shows the loading indicator; a pull-to-refresh reloads with it off, and
        // load-more passes loadMore true.
        getPackOrderList(false, true);
    }

    @Override
    protected void onTableRefresh() {
        getPackOrderList(false, false);
    }

    @Override
    protected void onTableLoadMore() {
        getPackOrderList(true, false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        initSearchBar();
        initTabView();
    }

    private void initTabView() {
        addTabView(new String[]{
                        ProduceOrderType.ALL.name,
                        ProduceOrderType.SINGLE.name,
                        ProduceOrderType.SUIT.name},
                new String[]{
                        PackStatus.ALL.name,
                        PackStatus.UN_PACK.name,
                        PackStatus.HALF_PACK.name,
                        PackStatus.PACKED.name
                });

        setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(int firstPosition, int secondPosition, String second) {
                // The firstPosition check keeps a tap on an ALL tab in any row but the first from
                // resetting the order type. That tap then reaches the PackStatus.ALL branch if its
                // name matches. A tap that matches nothing still reloads with the filters
                // unchanged.
                if (second.equals(ProduceOrderType.ALL.name) && firstPosition == 0) {
                    mOrderType = ProduceOrderType.ALL;
                } else if (second.equals(ProduceOrderType.SINGLE.name)) {
                    mOrderType = ProduceOrderType.SINGLE;
                } else if (second.equals(ProduceOrderType.SUIT.name)) {
                    mOrderType = ProduceOrderType.SUIT;
                } else if (second.equals(PackStatus.ALL.name)) {
                    mPackStatus = PackStatus.ALL;
                } else if (second.equals(PackStatus.UN_PACK.name)) {
                    mPackStatus = PackStatus.UN_PACK;
                } else if (second.equals(PackStatus.HALF_PACK.name)) {
                    mPackStatus = PackStatus.HALF_PACK;
                } else if (second.equals(PackStatus.PACKED.name)) {
                    mPackStatus = PackStatus.PACKED;
                }

                // Every tab tap reloads from scratch with the loading indicator, whichever filter
                // changed.
                getPackOrderList(false, true);
            }
        });
    }

    private void initSearchBar() {
        addSearchBar("订单号/订单名", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String text) {
                // A search sets the keyword and reloads at once.
                mKeyword = text;
                getPackOrderList(false, true);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String change) {
                // Typing only stores the keyword without reloading, so the next refresh or
                // load-more uses the typed text even if search was never pressed.
                mKeyword = change;
            }
        });
    }

    @Override
    protected void onResult(FragmentResult result) {
        // 2512: result code sent when a pack order has changed
        if (result.code == 2512) {
            // Any other result code is ignored.
            mPresenter.getListByChange();
        }
    }

    private void getPackOrderList(boolean loadMore, boolean showLoading) {
        // Only the status fields of the filter beans are sent; the keyword may be null.
        mPresenter.getPackOrderList(loadMore, showLoading, mOrderType.status,
                mPackStatus.status, mKeyword);
    }

    @Override
    public void setTotal(int total) {
        setTotalCount(total);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // jumpDetail and jumpPack both open PackOrderDetailFragment and differ only in the bundle
        // the presenter builds.
        addFragment(new PackOrderDetailFragment(), bundle);
    }

    @Override
    public void jumpPack(Bundle bundle) {
        addFragment(new PackOrderDetailFragment(), bundle);
    }
}
