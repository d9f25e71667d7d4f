/*
 * Lists finished-goods stock with paging, a keyword search and three tab filters for shipment,
 * rework and expiry status. Every trigger, whether first load, refresh, load more, search or tab
 * click, goes through getStorageList, which hands the current keyword and the three filter values
 * to the presenter together with the paging and display flags. The presenter opens a record
 * through jumpStorageDetail, and the detail screen's code 2512 result makes the presenter reload
 * the list.
 */
package com.drarovia.jndstorage.finishproduct.storage.view;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.AnnotateBean;
import com.drarovia.api.annotate.storage.FinishOverDateStatus;
import com.drarovia.api.annotate.storage.FinishReworkStatus;
import com.drarovia.api.annotate.storage.FinishSendOutStatus;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.storage.contract.IFinishStorageContract;
import com.drarovia.jndstorage.finishproduct.storage.presenter.FinishStoragePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

/**
 * 成品库存列表
 */
public class FinishStorageFragment extends BaseTableFragment implements IFinishStorageContract.View {
    private IFinishStorageContract.Presenter mPresenter;
    /**
     * Last search text, null until something is typed; it is updated on each keystroke as well as
     * on search, so the next refresh, load more or tab click uses the typed text even before
     * search is pressed.
     */
    private String mKeyword;
    /** 出货状态 */
    private AnnotateBean mSendOutStatus = FinishSendOutStatus.FINISHED;
    /** 返工状态 */
    private AnnotateBean mReworkStatus = FinishReworkStatus.ALL;
    /** 是否过期 */
    private AnnotateBean mOverDateStatus = FinishOverDateStatus.NOT_OVER_DATE;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FinishStoragePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("成品库存管理");
        titleBar.setLeftImageResource(R.drawable.icon_menu);
        titleBar.setOnLeftClickListener(() -> onLeftClick());
    }

    private void onLeftClick() {
        openMenu();
    }

    @Override
    protected void getData() {
        // The first load scrolls to the top and shows the loading wait; refresh passes all three
        // flags false, and load more sets only isLoadMore.
        getStorageList(false,true,true);
    }

    @Override
    protected void onTableRefresh() {
        getStorageList(false,false,false);
    }

    @Override
    protected void onTableLoadMore() {
        getStorageList(true,false,false);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void setup() {
        addTotalCount();
        initSearchBar();
        initTabView();
    }

    private void initSearchBar() {
        addSearchBar("订单号/订单名/客户名/品牌", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String keyWord) {
                mKeyword = keyWord;
                // A submitted search restarts the list with a scroll to the top but without a
                // loading wait.
                getStorageList(false,true,false);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String text) {
                mKeyword = text;
            }
        });
    }

    private void initTabView() {
        addTabView(new Action1<SegmentTabLayout, Integer>() {
            @Override
            public void call(SegmentTabLayout segmentTabLayout, Integer param) {
                // The first tab group gets its first tab selected as it is created.
                segmentTabLayout.setCurrentTab(0);
            }
        }, new String[][]{{"有出货数", "无出货数"}});
        // The second call adds the rework group and the expiry group.
        addTabView(new String[]{"全部", "正常", "返工中"}, new String[]{"未过期", "已过期"});
        setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(int index, int tabIndex, String title) {
                // The clicked title is matched against the display names of the status constants,
                // and only the filter of the group it belongs to changes; the other two keep their
                // values. Example: with NOT_FINISHED and REWORKING set, clicking the tab titled
                // OVER_DATE.name changes only the expiry filter. A title that matches no constant
                // changes nothing but still reloads.
                if (title.equals(FinishSendOutStatus.FINISHED.name)) {
                    mSendOutStatus = FinishSendOutStatus.FINISHED;
                }
                else if (title.equals(FinishSendOutStatus.NOT_FINISHED.name)) {
                    mSendOutStatus = FinishSendOutStatus.NOT_FINISHED;
                }
                else if (title.equals(FinishReworkStatus.ALL.name)) {
                    mReworkStatus = FinishReworkStatus.ALL;
                }
                else if (title.equals(FinishReworkStatus.NORMAL.name)) {
                    mReworkStatus = FinishReworkStatus.NORMAL;
                }
                else if (title.equals(FinishReworkStatus.REWORKING.name)) {
                    mReworkStatus = FinishReworkStatus.REWORKING;
                }
                else if (title.equals(FinishOverDateStatus.NOT_OVER_DATE.name)) {
                    mOverDateStatus = FinishOverDateStatus.NOT_OVER_DATE;
                }
                else if (title.equals(FinishOverDateStatus.OVER_DATE.name)) {
                    mOverDateStatus = FinishOverDateStatus.OVER_DATE;
                }
                // Every tab click reloads with a scroll to the top, without a loading wait.
                getStorageList(false,true,false);
            }
        });
    }

    /**
     * 获取库存列表数据
     *
     * @param isLoadMore 是否加载更多
     * @param smartScrollTop 是否滚动到顶部
     * @param isloading 是否加载中等待
     */
    private void getStorageList(boolean isLoadMore, boolean smartScrollTop, boolean isloading) {
        mPresenter.getStorageList(isLoadMore, smartScrollTop, isloading, mKeyword, mSendOutStatus, mReworkStatus, mOverDateStatus);
    }

    @Override
    public void setTotal(int total) {
        setTotalCount(total);
    }

    @Override
    public void jumpStorageDetail(Bundle bundle) {
        // Adds the DISTINGUISH_RESOURCE flag to the bundle it is given before opening the detail
        // screen.
        bundle.putBoolean("DISTINGUISH_RESOURCE", true);
        addFragment(new FinishStorageDetailFragment(),bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // FinishStorageDetailFragment posts 2512 on each of its loads; other codes are ignored
        // here.
        if (result.code == 2512) {
            mPresenter.getListByChange();
        }
    }

}
