/*
 * Presenter behind a paged table of development specimen orders, filtered by delivery status,
 * keyword and a selected salesperson id. The two-argument getSpecimenPageByExploit pages through
 * LoadMoreHelper and rebuilds the table from the merged list. Whenever the held list is empty when
 * a reply arrives, it also loads the salesperson list for the selector. Clicking a row records its
 * position and id. The no-argument getSpecimenPageByExploit then re-fetches only that row's page
 * to replace it in place, or posts FragmentTableRefreshEvent(false) when the total changed or the
 * row moved. setXs002UserId, search and tab listeners update filters and reload.
 */
package com.drarovia.jndsale.proofing.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action1;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.bean.SpecimenListBean;
import com.drarovia.api.sale.out.Specimen;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.UserListBean;
import com.drarovia.api.system.out.User;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.proofing.contract.IDevelopmentProofingListContract;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DevelopmentProofingListPresenteImpl extends BasePresenterImpl<IDevelopmentProofingListContract.View> implements IDevelopmentProofingListContract.Presenter {
    private String keyword;
    private final LoadMoreHelper<Specimen> mLoadMoreHelper = new LoadMoreHelper<Specimen>();
    private int deliveryStatus = -1;
    /**
     * 按 业务员(xs-002) 进行筛选
     */
    private Long xs002UserId = null;
    /**
     * -1 means no row has been clicked yet. It is set together with targetId when an operation
     * cell is clicked.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;
    @Override
    public void getSpecimenPageByExploit(boolean showLoading, boolean onlyPage) {
        // When the helper refuses the next page, nothing is requested and no loading indicator is
        // shown.
        if (!mLoadMoreHelper.next(onlyPage)) {
            return;
        }
        getView().showLoading(showLoading);
        addDisposable(JndSaleApi.getSpecimenPageByExploit(deliveryStatus, keyword, xs002UserId, mLoadMoreHelper.getPageNumber(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                //首次获取所有的业务员
                if (mLoadMoreHelper.getList().size() == 0) {
                    getAllUserByRoleCodeXS002();
                }
                ResponseData<SpecimenListBean> data = new ResponseData<>(response.body(), SpecimenListBean.class);
                // Clearing happens before the code check, so a failed page-1 reply redraws an
                // empty table.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }

                if (data.getCode() == 200 && data.getData() != null) {
                    if(data.getData().getSpecimens() != null){
                        mLoadMoreHelper.addData(data.getData().getSpecimens(), data.getData().getTotal(), keyword);
                    }
                    getView().setTotalCount(data.getData().getTotal());
                    // Paging ends when the held row count equals the server total.
                    getView().noMoreData(data.getData().getTotal() == mLoadMoreHelper.getList().size());
                    setDevelopmentProofingListTable(mLoadMoreHelper.getList());
                } else {
                    setDevelopmentProofingListTable(mLoadMoreHelper.getList());
                }
            }
        }));
    }

    @Override
    public void getSpecimenPageByExploit() {
        // With no remembered row, the view is asked for a full refresh instead.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        //请求本页数据
        int pageNumber = targetIndex / 20 + 1;

        addDisposable(JndSaleApi.getSpecimenPageByExploit(deliveryStatus, keyword, xs002UserId, pageNumber, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<SpecimenListBean> data = new ResponseData<>(response.body(), SpecimenListBean.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    int total = data.getData().getTotal();
                    List<Specimen> list = data.getData().getSpecimens();

                    // A changed total means rows may have shifted, so the index is untrusted and a
                    // full refresh is requested.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }

                    int index = targetIndex - (pageNumber - 1) * 20;

                    // The id check guards against a different row now sitting at the same offset.
                    // A failed or non-200 reply leaves the table untouched.
                    if (list != null && list.size() > index && list.get(index).getId().compareTo(targetId) == 0) {
                        Specimen item = list.get(index);
                        mLoadMoreHelper.replace(item, targetIndex);
                        setDevelopmentProofingListTable(mLoadMoreHelper.getList());
                    } else {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    }

                }
            }
        }));
    }

    @Override
    public void getAllUserByRoleCodeXS002() {
        // Turns the loading indicator on and only turns it off in onSuccess, which also clears any
        // indicator the specimen request left.
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllUserByRoleCodeXS002(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<UserListBean> data = new ResponseData<>(response.body(), UserListBean.class);
                // Only a 200 reply with a user list updates the selector; any other reply leaves it
                // unchanged.
                if (data.getCode() == 200 && data.getData() != null && data.getData().getUsers() != null) {
                    User user = new User();
                    user.setName("全部");
                    user.setId(-1L);
                    // An "all" entry with id -1 is put at index 0 of the list before it goes to
                    // the view.
                    data.getData().getUsers().add(0, user);
                    getView().setAllUserByRole(data.getData().getUsers());
                }
            }
        }));

    }

    @Override
    public void setXs002UserId(Long id) {
        // The id is stored as given, including -1 from the "all" entry, and the list reloads with
        // a loading indicator.
        xs002UserId = id;
        getSpecimenPageByExploit(true, false);
    }

    /**
     * Numbers the held rows from 1, fills their display strings and builds the table, with "-" for
     * an empty recipe or salesperson name. A null or empty list makes the view show no data.
     */
    private void setDevelopmentProofingListTable(List<Specimen> list) {
        if (list == null || list.size() == 0) {
            getView().showTableData(null);
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            Specimen target = list.get(i);
            target.setSort(i + 1);
            target.setQuantityStr(target.getQuantity() + target.getUnitName());
            target.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(target.getCreateDate()));
            target.setDeliveryDateStr(DateUtil.getDateYYYYMMDD_java(target.getDeliveryDate()));
            target.setOrderStatusStr(target.getOrderStatus().intValue());
            target.setRecipeName(TextUtils.isEmpty(target.getRecipeName()) ? "-" : target.getRecipeName());
            target.setXs002UserName(TextUtils.isEmpty(target.getXs002UserName()) ? "-" : target.getXs002UserName());
            // Delivery status 1 gets one label and every other status gets another. The color and
            // click logic compare the label against the sale_deal_with string.
            target.setOperation(target.getDeliveryStatus() == 1 ? "处理" : "详情");
        }
        Column<String> xhColumn = new Column<>("序号", "sort");
        Column<String> codeColumn = new Column<>("打样单号", "code");
        Column<String> itemNameColumn = new Column<>("产品名", "name");
        Column<String> orderNumberColumn = new Column<>("数量", "quantityStr");
        Column<String> applicationDateColumn = new Column<>("申请日期", "createDateStr");
        Column<String> samplingDateColumn = new Column<>("要求交样日期", "deliveryDateStr");
        Column<String> recipeNameColumn = new Column<>("配方名", "recipeName");
        Column<String> managerColumn = new Column<>("业务员", "xs002UserName");
        // A sale_deal_with button uses fillColor when the user holds the
        // disposeSpecimenTaskBySubmitSample permission and buttonDisableColor otherwise. Any other
        // label uses buttonBgColor.
        Column operationColumn = new Column<>("操作", "operation", new ButtonColorDrawFormat<Specimen>(80) {
            @Override
            protected int getColor(String value, int position) {
                if (getContext().getString(R.string.sale_deal_with).equals(value)) {
                    if (SystemInfo.isAuthorization("/sell-server/specimen/disposeSpecimenTaskBySubmitSample")) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                    }
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        operationColumn.setOnColumnItemClickListener(new Column.OnColumnItemClickListener<String>() {
            @Override
            public void onClick(Column<String> column, String value, String s1, int position) {
                // Remembers the clicked row so the no-argument getSpecimenPageByExploit can
                // refresh just this row later.
                targetIndex = position;
                targetId = list.get(position).getId();

                if (SystemInfo.isAuthorization("/sell-server/specimen/disposeSpecimenTaskBySubmitSample")) {
                    getView().jumpProofingDetailFragment(list.get(position).getId());
                } else {
                    // Without the permission, a sale_deal_with row shows a no-permission message,
                    // yet the detail screen still opens in both branches.
                    if (getContext().getString(R.string.sale_deal_with).equals(value)) {
                        getView().showMessage("暂无权限");
                    }
                    getView().jumpProofingDetailFragment(list.get(position).getId());
                }

            }
        });

        // The row-number and operation columns keep their default widths.
        codeColumn.setWidth(134);
        itemNameColumn.setWidth(236);
        orderNumberColumn.setWidth(74);
        applicationDateColumn.setWidth(122);
        samplingDateColumn.setWidth(120);
        recipeNameColumn.setWidth(155);
        managerColumn.setWidth(117);
        TableData<Specimen> developmentProofingList = new TableData<>("", list, xhColumn, codeColumn, itemNameColumn, orderNumberColumn, applicationDateColumn, samplingDateColumn, recipeNameColumn, managerColumn, operationColumn);
        getView().showTableData(developmentProofingList);
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        return new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String keyword) {
                // Submitting stores the keyword and reloads from the helper with onlyPage false.
                DevelopmentProofingListPresenteImpl.this.keyword = keyword;
                getSpecimenPageByExploit(true, false);
            }
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        return new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String keyword) {
                // Only stores the keyword, and the next request of any kind sends it.
                DevelopmentProofingListPresenteImpl.this.keyword = keyword;
            }
        };
    }

    @Override
    public Action1<SegmentTabLayout, Integer> onTabSelectPosition() {
        return new Action1<SegmentTabLayout, Integer>() {
            @Override
            public void call(SegmentTabLayout frameLayout, Integer position) {
                // The segment tab is always reset to the first tab, whatever position was chosen.
                frameLayout.setCurrentTab(0);
            }
        };
    }

    @Override
    public BaseTableFragment.OnTabClickListener onTabClickListener() {
        return new BaseTableFragment.OnTabClickListener() {
            @Override
            public void onTabClick(int tabPosition, int position, String selectTitle) {
                // tabPosition is ignored. Title 0 gives delivery status -1, and any other title
                // index is used unchanged, e.g. title 2 gives 2.
                if (position == 0) {
                    deliveryStatus = position - 1;
                } else {
                    deliveryStatus = position;
                }

                getSpecimenPageByExploit(true, false);
            }
        };
    }

    @Override
    public void onTableRefresh() {
        // Refresh passes onlyPage false and load-more passes true, neither with a loading
        // indicator.
        getSpecimenPageByExploit(false, false);
    }

    @Override
    public void onTableLoadMore() {
        getSpecimenPageByExploit(false, true);
    }
}
