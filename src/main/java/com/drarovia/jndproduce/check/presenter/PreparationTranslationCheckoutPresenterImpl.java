/*
 * Presenter that loads pages of out-of-pot inspection records filtered by keyword and status and
 * keeps them in a LoadMoreHelper. It renders them as a table whose last column opens either the
 * edit or the detail screen. Search, filter tabs, refresh and load-more all end up in
 * getOutOfPotInspectionPage(boolean, boolean). Clicking a row's button records its index and id.
 * The no-argument getOutOfPotInspectionPage later uses them to re-fetch just that row's page and
 * patch the row in place. When it cannot verify the row, it posts a FragmentTableRefreshEvent
 * instead.
 */
package com.drarovia.jndproduce.check.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action1;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.PreparationTranslationCheckoutStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.bean.ConfectInfoBean;
import com.drarovia.api.produce.compound.out.ConfectInfo;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.check.contract.IPreparationTranslationCheckoutContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PreparationTranslationCheckoutPresenterImpl extends BasePresenterImpl<IPreparationTranslationCheckoutContract.View> implements IPreparationTranslationCheckoutContract.Presenter {


    /**
     * Search text sent with every page request. It is updated both by typing and by the search
     * button.
     */
    private String mKeyword;
    /**
     * Status filter sent to the server. The filter tab handler maps ALL to -1, UNCHECKED to 3 and
     * CHECKED to 4.
     */
    private int mStatus;
    private final LoadMoreHelper<ConfectInfo> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * Position and id of the row whose operation button was last clicked. -1 means no row has been
     * chosen yet.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;

    public PreparationTranslationCheckoutPresenterImpl() {
        this.mKeyword = "";
        // Starts on the unchecked filter, 3, matching the UNCHECKED mapping in onTabClickListener.
        this.mStatus = 3;
    }

    /**
     * 出缸 已检、未检 查询列表数据
     *
     * @param showWaittingDialog 是否显示等待对话框
     */
    @Override
    public void getOutOfPotInspectionPage(boolean showWaittingDialog, boolean isLoadMore) {
        // Lets the helper decide whether a request should go out. When next returns false, no
        // request is made and the loading state is not touched.
        if (!mLoadMoreHelper.next(isLoadMore)) return;
        getView().showLoading(showWaittingDialog);
        addDisposable(JndProduceApi.getOutOfPotInspectionPage(mKeyword, mLoadMoreHelper.getPageNumber(), mStatus, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ConfectInfoBean> responseData = new ResponseData<>(response.body(), ConfectInfoBean.class);
                // Page 1 means a fresh load, such as a search, a filter change or a refresh, so
                // earlier rows are dropped before the new ones are added instead of being
                // appended.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    if (responseData.getData().getConfectInfos() != null) {
                        // A null record list still updates the total and redraws the table, so the
                        // view keeps whatever remains after the page-1 clear.
                        mLoadMoreHelper.addData(responseData.getData().getConfectInfos(), responseData.getData().getTotal(), mKeyword);
                    }
                    getView().setTotalCount(responseData.getData().getTotal());
                    // Loading stops once the rows held locally equal the server total. For
                    // example, 40 loaded of a total of 40 disables load-more.
                    getView().noMoreData(responseData.getData().getTotal() == mLoadMoreHelper.getList().size());
                    setPreparationTranslationCheckoutTable(mLoadMoreHelper.getList());
                } else {
                    // On a non-200 code or missing data, the table is redrawn from the current
                    // list. If that list was just cleared for page 1, this shows an empty table.
                    setPreparationTranslationCheckoutTable(mLoadMoreHelper.getList());
                }
            }
        }));
    }

    @Override
    public void getOutOfPotInspectionPage() {
        // No row has been opened yet, so there is nothing to patch, and a whole-table refresh is
        // requested instead.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }

        // Pages hold 20 rows. For example, targetIndex 45 is on page 45/20 + 1 = 3.
        int pageNumber = (targetIndex / 20) + 1;
        addDisposable(JndProduceApi.getOutOfPotInspectionPage(mKeyword, pageNumber, mStatus, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<ConfectInfoBean> responseData = new ResponseData<>(response.body(), ConfectInfoBean.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    int anInt = responseData.getData().getTotal();
                    List<ConfectInfo> confectInfos = responseData.getData().getConfectInfos();
                    // A changed total means rows were added or removed, so positions may have
                    // shifted and the single-row patch is abandoned.
                    if (anInt != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    // Offset within the fetched page. For index 45 on page 3 this is 45 - (60 -
                    // 20) = 5.
                    int i = targetIndex - ((pageNumber * 20) - 20);
                    // The row is replaced only if the page is long enough and the record at that
                    // offset still has the clicked id. Any mismatch falls back to a full refresh.
                    if (confectInfos != null && confectInfos.size() > i && confectInfos.get(i).getId().compareTo(targetId) == 0) {
                        ConfectInfo confectInfo = confectInfos.get(i);
                        mLoadMoreHelper.replace(confectInfo, targetIndex);
                        setPreparationTranslationCheckoutTable(mLoadMoreHelper.getList());
                    } else {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    }
                }
            }
        }));
    }


    /**
     * 已检/未检 列表
     *
     * @param data 已检/未检 列表数据
     */
    private void setPreparationTranslationCheckoutTable(List<ConfectInfo> data) {
        // A null or empty list makes the view show a null table instead of building columns.
        if (data == null || data.size() == 0) {

            getView().showPreparationTranslationCheckoutTable(null);
            return;
        } else {
            for (int i = 0; i < data.size(); i++) {
                ConfectInfo confectInfo = data.get(i);
                // Writes 1-based row numbers into each record, which the "序号" column reads through
                // the "sort" field.
                confectInfo.setSort(i + 1);
                confectInfo.init();
            }
            // Each column binds to a record field by the name in its second argument.
            Column<Object> idColumn = new Column<>("序号", "sort");
            Column<Object> codeColumn = new Column<>("生产批号", "code");
            Column<Object> orderCodeListColumn = new Column<>("订单号", "orderCodeList");
            Column<Object> productNameListColumn = new Column<>("产品名", "productNameList");
            Column<Object> createUserNameColumn = new Column<>("创建人姓名", "createUserName");
            Column<Object> createTimeColumn = new Column<>("开始配制时间", "createDateStr");
            Column<Object> operateColumn = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>((float) 80) {
                @Override
                protected int getColor(String value, int position) {
                    // Rows whose operation text equals produce_to_test get a yellow button when
                    // the user holds the signature-upload authorization and a disabled-looking
                    // color otherwise. All other rows use the normal button color.
                    if (value.equals(getContext().getString(R.string.produce_to_test))) {
                        boolean isAuthorization = SystemInfo.isAuthorization("/production-server/confectInfo/upCheckUserSignatureImgById");
                        if (isAuthorization) {
                            return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow));
                        } else {
                            return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                        }
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                    }
                }
            });

            codeColumn.setWidth(183);
            orderCodeListColumn.setWidth(162);
            productNameListColumn.setWidth(292);
            createUserNameColumn.setWidth(133);
            createTimeColumn.setWidth(177);

            operateColumn.setOnColumnItemClickListener((column, value, t, position) -> {
                // Remembered before navigating so that the no-argument getOutOfPotInspectionPage
                // can re-fetch and patch this row afterwards.
                targetIndex = position;
                targetId = data.get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putLong("confectInfo_Id", data.get(position).getId());
                bundle.putLong("organization_id", data.get(position).getOrganizationId());
                // The "to test" action opens the edit screen only with the signature-upload
                // authorization. Without it, a message is shown and no navigation happens. Every
                // other value opens the detail screen.
                if (value.equals(getContext().getString(R.string.produce_to_test))) {
                    boolean isAuthorization = SystemInfo.isAuthorization("/production-server/confectInfo/upCheckUserSignatureImgById");
                    if (isAuthorization) {
                        getView().jumpEditSelfInspectionFragment(bundle);
                    } else {
                        getView().showMessage("暂无权限");
                        return;
                    }

                } else {
                    getView().jumpSelfInspectionDetailFragment(bundle);
                }
            });

            TableData<ConfectInfo> tableData = new TableData<>("",
                    data,
                    idColumn,
                    codeColumn,
                    orderCodeListColumn,
                    productNameListColumn,
                    createUserNameColumn,
                    createTimeColumn,
                    operateColumn);

            getView().showPreparationTranslationCheckoutTable(tableData);
        }
    }

    /**
     * 点击搜索按钮
     */
    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // A search replaces the keyword and reloads from page 1 with the loading dialog.
        return keyword -> {
            mKeyword = keyword;
            getOutOfPotInspectionPage(true, false);
        };
    }

    /**
     * 输入框设置输入数据
     */
    @Override
    public SearchBarView.TextChange getTextChange() {
        // Typing only stores the keyword. Nothing is requested until a search, filter change or
        // refresh.
        return keyword -> mKeyword = keyword;
    }


    @Override
    public Action1<SegmentTabLayout, Integer> onTabSelectPosition() {
        return (tablayout, index)->{
            // Sets the current tab to index 1 whatever index was selected.
            tablayout.setCurrentTab(1);
        };
    }

    /**
     * 筛选按钮
     */
    @Override
    public BaseTableFragment.OnTabClickListener onTabClickListener() {
        return (typeCode, typeIndex, typeName) -> {
            // Tab names that match none of the three statuses leave mStatus unchanged, but the
            // list is still reloaded.
            if (typeName.equals(PreparationTranslationCheckoutStatus.ALL.name)) {
                mStatus = -1;
            } else if (typeName.equals(PreparationTranslationCheckoutStatus.UNCHECKED.name)) {
                mStatus = 3;
            } else if (typeName.equals(PreparationTranslationCheckoutStatus.CHECKED.name)) {
                mStatus = 4;
            }
            //加载对话框开启
            getOutOfPotInspectionPage(true, false);
        };
    }

    @Override
    public void onTableRefresh() {
        // Pull-to-refresh reloads from page 1 without the loading dialog.
        getOutOfPotInspectionPage(false, false);
    }

    @Override
    public void onTableLoadMore() {

        // Asks the helper to advance to the next page, and rows are appended because the page
        // number is no longer 1.
        getOutOfPotInspectionPage(false, true);

    }
}
