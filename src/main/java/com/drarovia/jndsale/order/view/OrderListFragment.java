/*
 * Lists sale orders in a table with a search bar, three filter tab groups, a total count and
 * paging. Every search, tab change, refresh or load-more calls getOrderList, which sends the
 * current keyword and the three filter fields to the presenter along with load-more and clear
 * flags. The presenter answers through showTable, setTotal and the jump callbacks. Opening a
 * detail marks the bundle so the detail page shows edit actions, and a fragment result with code
 * 2512 asks the presenter to reload.
 */
package com.drarovia.jndsale.order.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.order.contract.IOrderListContract;
import com.drarovia.jndsale.order.presenter.OrderListPresenterImpl;
import com.drarovia.resources.R;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import me.rosuh.filepicker.config.FilePickerManager;

public class OrderListFragment extends BaseTableFragment implements IOrderListContract.View {

    /**
     * Order-status tab index; 0 is the first tab and the value before any click.
     */
    private int mOrderStatus = 0;
    /**
     * 订单审核状态
     */
    private int mOrderCheckStatus = -1;
    private String mKeyword;
    /**
     * -1 means all package types; the package tab sets item index minus one.
     */
    private int mOrderType = -1;
    private IOrderListContract.Presenter mPresenter;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OrderListPresenterImpl();
    }

    /**
     * 纵向序号列单元格的背景色与文字颜色设置
     */
    @Override
    public void showTable(TableData tableData) {
        super.showTable(tableData);
        // Rows alternate color by the parity of their sequence number, and each color has a white
        // variant used when BaseApp.skin_2 is 1; row 4 gets formBgColor3, row 5 formBgColor.
        BaseCellBackgroundFormat<Integer> backgroundFormat = new BaseCellBackgroundFormat<Integer>() {
            @Override
            public int getBackGroundColor(Integer integer) {
                if(integer % 2 == 0) {
                    if(BaseApp.skin_2 == 1){
                        return ContextCompat.getColor(BaseApp.getInstance(), R.color.formBgColor3_white);
                    }
                    return ContextCompat.getColor(BaseApp.getInstance(), R.color.formBgColor3);
                }else{
                    if(BaseApp.skin_2 == 1){
                        return ContextCompat.getColor(BaseApp.getInstance(), R.color.formBgColor_white);
                    }
                    return ContextCompat.getColor(BaseApp.getInstance(), R.color.formBgColor);
                }
            }

                @Override
                public int getTextColor(Integer integer) {
                    // Sequence cell 7 alone gets the clickable text color; every other cell gets
                    // the normal text color.
                    if(integer == 7){
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.jndsale.R.color.textClickableColor));
                    }else{
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.jndsale.R.color.textColor));
                    }
                }
        };

        // Set after super.showTable, replacing the sequence-column cell format on the table's
        // config.
        smartTable.getConfig().setYSequenceCellBgFormat(backgroundFormat);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("订单管理");
        titleBarView.setLeftImageResource(com.drarovia.jndsale.R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(() -> onLeftClick());
        // The add button appears only with the add-order permission; the right-click listener is
        // registered either way.
        if (SystemInfo.isAuthorization("/sell-server/order/addOrder")) {
            titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "添加订单")});
        }
        titleBarView.setOnRightClickListener((title, index) -> onRightClick(title, index));
    }

    /**
     * Every right button opens a blank add form; the title and index are ignored.
     */
    private void onRightClick(String title, int index) {
        addFragment(new OrderAddFragment());
    }

    private void onLeftClick() {
        openMenu();
    }

    @Override
    protected void getData() {
        // The first load clears the list without paging: getData passes (false, true), refresh
        // (false, false) and load-more (true, false).
        getOrderList(false, true);
    }

    @Override
    protected void onTableRefresh() {
        getOrderList(false, false);
    }

    @Override
    protected void onTableLoadMore() {
        getOrderList(true, false);
    }

    @Override
    protected void onResult(FragmentResult event) {
        // Only result code 2512 triggers a reload; other results are ignored.
        if (2512 == event.code) {
            mPresenter.getListByChange();
        }
    }

    @Override
    protected void setup() {
        addTotalCount();
        this.initSearchBar();
        this.initTabView();
    }

    private void initSearchBar() {
        addSearchBar("订单号/订单名/品牌", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String text) {
                // Submitting a search stores the text and reloads with the list cleared.
                mKeyword = text;
               getOrderList(false,true);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String text) {
                // Typing only updates the keyword, so the next refresh or page uses the typed text
                // without a reload now.
                mKeyword = text;
            }
        });
    }

    private void initTabView() {
        String[] checkStatus = new String[]{
                getString(com.drarovia.jndsale.R.string.sale_order_all)
                , getString(com.drarovia.jndsale.R.string.sale_order_darte)
                , getString(com.drarovia.jndsale.R.string.sale_order_uncheck)
                , getString(com.drarovia.jndsale.R.string.sale_order_check)
                , getString(com.drarovia.jndsale.R.string.sale_order_invalid)
        };
        String[] orderStatus = new String[]{
                getString(com.drarovia.jndsale.R.string.sale_order_do)
                , getString(com.drarovia.jndsale.R.string.sale_sale_order_finish)
                , getString(com.drarovia.jndsale.R.string.sale_tab_stop)
        };
        String[] packageTab = new String[]{
                getString(com.drarovia.jndsale.R.string.sale_order_all)
                , getString(com.drarovia.jndsale.R.string.sale_order_single)
                , getString(com.drarovia.jndsale.R.string.sale_order_suit)
        };
        addTabView(checkStatus, orderStatus, packageTab);
        this.setOnTabClickListener((tabPos, itemPos, text) -> {
            // 审核状态tab
            if (tabPos == 0) {
                // Item indexes shift down by one, so the first item "all" gives -1 and the second
                // gives 0; the item whose text is exactly "作废" is then forced to 4.
                mOrderCheckStatus = itemPos - 1;
                if ("作废".equals(text)) {
                    // 作废
                    mOrderCheckStatus = 4;
                }
            } else if (tabPos == 1) {
                //订单状态tab
                mOrderStatus = itemPos;
            } else {
                //包装类型
                mOrderType = itemPos - 1;
            }
            // Every tab click reloads from the first page with the list cleared.
            getOrderList(false, true);
        });
    }

    /**
     * 获取订单列表
     */
    private void getOrderList(boolean mIsLoadMore, boolean mCleared) {
        mPresenter.getOrderList(mIsLoadMore, mCleared, mKeyword, mOrderCheckStatus, mOrderStatus,mOrderType);
    }

    @Override
    public void setTotal(int total) {
        setTotalCount(total);
    }

    @Override
    public void jumpOrderUpdate(Bundle bundle) {
        addFragment(new OrderUpdateFragment(), bundle);
    }

    @Override
    public void jumpOrderDetail(Bundle order) {
        // True here makes the detail page show its edit actions and pass the flag on.
        order.putBoolean("DISTINGUISH_RESOURCE",true);
        addFragment(new OrderDetailFragment(), order);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after every activity result, whatever the request and result codes.
        FilePickerManager.INSTANCE.obtainData();
    }

}
