/*
 * Shows the paged shipment list with a search bar, a total-count header and two rows of status
 * tabs. Every query goes through the presenter. The keyword, check status and file status are kept
 * in fields, and each trigger (refresh, load more, search, tab click, first load) reads all three
 * through getShipmentList, so the current filters always go together. The view callbacks update
 * the count header or open the edit and detail screens. The title bar opens the side menu and,
 * with permission, the add-shipment screen.
 */
package com.drarovia.jndsale.shipment.view;

import android.os.Bundle;

import com.base.tools.ScreenShotUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.sale.ShipmentCheckStatus;
import com.drarovia.api.annotate.sale.ShipmentFileStatus;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.shipment.contract.IShipmentManagerContract;
import com.drarovia.jndsale.shipment.presenter.ShipmentManagerPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

/**
 * 发货管理
 *
 */
public class ShipmentManagerFragment extends BaseTableFragment implements IShipmentManagerContract.View{
    /**
     * Null until the user types or searches. It is passed to the presenter as it is, so an empty
     * or null keyword means no text filter is applied here.
     */
    private String mKeyword;
    private IShipmentManagerContract.Presenter mPresenter;
    /**
     * Both filters start at ALL, so the first load by getData is unfiltered.
     */
    private int mCheckStatus = ShipmentCheckStatus.ALL.status;
    private int mFileStatus = ShipmentFileStatus.ALL.status;

    @Override
    protected void onTableRefresh() {
        // Refresh and load more pass isClick false, while search, tab click and getData pass true.
        // Load more differs from refresh only by isLoadMore.
        getShipmentList(false,false);
    }

    @Override
    protected void onTableLoadMore() {
        getShipmentList(false,true);
    }

    @Override
    protected void setup() {
        addTotalCount();
        addSearchBar("发货单号/客户名/联系人/联系人手机号", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String text) {
                mKeyword = text;
                getShipmentList(true,false);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String s) {
                // Keeping mKeyword in step with every edit means a pull-to-refresh or load more
                // uses the typed text even if search was never pressed.
                mKeyword = s;
            }
        });
        initTableView();
    }

    private void initTableView(){
        // The first array gives the check-status tabs and the second the file-status options. Each
        // label is an enum name, which onTabClick matches back to its status value.
        addTabViewBy85(new String[]{
                    ShipmentCheckStatus.ALL.name,
                    ShipmentCheckStatus.UN_SIGN.name,
                    ShipmentCheckStatus.UN_CHECK.name,
                    ShipmentCheckStatus.CHECK.name,
                    ShipmentCheckStatus.OUT.name,
                    ShipmentCheckStatus.INVALID.name},
                new String[]{
                        ShipmentFileStatus.ALL.name,
                        ShipmentFileStatus.NOT_FILE.name,
                        ShipmentFileStatus.FILE.name});
        setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(int tabIndex, int subClick, String clickText) {
                // The check-row ALL is taken only when tabIndex is 0. Every other label is matched
                // by its text alone, and the first matching branch wins. A label found in neither
                // enum leaves both filters unchanged but still reloads.
                if(tabIndex == 0 && clickText.equals(ShipmentCheckStatus.ALL.name)) {
                    mCheckStatus = ShipmentCheckStatus.ALL.status;
                }else if(clickText.equals(ShipmentCheckStatus.UN_SIGN.name)){
                    mCheckStatus = ShipmentCheckStatus.UN_SIGN.status;
                }else if(clickText.equals(ShipmentCheckStatus.UN_CHECK.name)){
                    mCheckStatus = ShipmentCheckStatus.UN_CHECK.status;
                }else if(clickText.equals(ShipmentCheckStatus.CHECK.name)){
                    mCheckStatus = ShipmentCheckStatus.CHECK.status;
                }else if(clickText.equals(ShipmentCheckStatus.OUT.name)){
                    mCheckStatus = ShipmentCheckStatus.OUT.status;
                }else if(clickText.equals(ShipmentCheckStatus.INVALID.name)){
                    mCheckStatus = ShipmentCheckStatus.INVALID.status;
                }else if(clickText.equals(ShipmentFileStatus.ALL.name)){
                    mFileStatus = ShipmentFileStatus.ALL.status;
                }else if(clickText.equals(ShipmentFileStatus.NOT_FILE.name)){
                    mFileStatus = ShipmentFileStatus.NOT_FILE.status;
                }else if(clickText.equals(ShipmentFileStatus.FILE.name)){
                    mFileStatus = ShipmentFileStatus.FILE.status;
                }
                // Any tab click reloads from the first page with isClick true, and the other
                // filter keeps its last value. For example, choosing CHECK after NOT_FILE queries
                // checked and not-filed rows.
                getShipmentList(true,false);
            }
        });
        // Converts 100dp to pixels for the current screen density.
        setTabWidth(ScreenShotUtil.dip2px(getContext(), 100.0F));
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ShipmentManagerPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("发货管理");
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                openMenu();
            }
        });

        // The add button exists only for users holding this permission path; otherwise the right
        // side stays empty.
        if (SystemInfo.isAuthorization("/storage-server/finishedDeliver/addBaseFinishedDeliver")) {
            titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "添加发货单")});
        }

        // The listener is attached even without the button. Any right-side item opens the add
        // screen, since at most one button is added.
        titleBarView.setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String itemName, int position) {
                addFragment(new AddShipmentFragment());
            }
        });
    }

    private void getShipmentList(boolean isClick,boolean isLoadMore) {
        // All three filters are read at call time, so callers only choose the two flags.
        mPresenter.getShipmentList(mCheckStatus,mFileStatus,mKeyword, isClick,isLoadMore);
    }

    @Override
    protected void getData() {
        getShipmentList(true,false);
    }

    @Override
    public void setTotal(int count) {
        setTotalCount(count);
    }

    @Override
    public void jumpOrderHandle(Bundle bundle) {
        addFragment(new UpdateShipmentFragment(),bundle);
    }

    @Override
    public void jumpOrderDetail(Bundle bundle) {
        // The detail screen is looked up by class name from another module's package, and the
        // presenter's bundle is passed through unchanged.
        addFragment(getFragment("com.drarovia.jndstorage.finishproduct.shipment.view.SendOutDetailFragment"), bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // 从其他地方跳转回来
        if (result.code == 2512) {
            // Code 2512 is the value UpdateShipmentFragment posts on EventBus after a successful
            // signature. getListByChange lets the presenter refresh the list without the keyword
            // and tab state changing here.
            mPresenter.getListByChange();
        }
    }

}
