/*
 * Drives the screen where a customer picks a basic packing material, loading pages of materials
 * into a form table and checking each pick against the server before handing it to the view. Page
 * fetching and accumulation go through mLoadMoreHelper, whose list backs both the table and the
 * detail jump, while mKeyword, mType and mPackTypeId keep the last filter so type clicks and row
 * refreshes can repeat the same query. A click on a row's select button records the row's position
 * and id in targetIndex and targetId. getListByChange later uses them to patch just that row, or
 * falls back to a whole-table refresh event.
 */
package com.drarovia.jndsale.basepack.presenter;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.exploit.JndExploitApi;
import com.drarovia.api.exploit.out.PackType;
import com.drarovia.api.exploit.out.PackTypesPageBean;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.api.sale.out.BasicPacksPageBean;
import com.drarovia.api.sale.out.VerifySupplierByPackIdAndTypeOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.basepack.contract.IBasicPackChooseContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BasicPackChoosePresenterImpl extends BasePresenterImpl<IBasicPackChooseContract.View>
        implements IBasicPackChooseContract.Presenter {
    /**
     * Holds every row loaded so far across pages, plus the page number and server total; setTable,
     * jumpPackageDetail and getListByChange all read this same list.
     */
    private final LoadMoreHelper<BasicPack> mLoadMoreHelper = new LoadMoreHelper<>();
    private String mKeyword;
    /**
     * Type filter sent with every page request; -1 is its value until setType or a type click
     * changes it.
     */
    private int mType = -1;
    private long mPackTypeId;
    /**
     * Position and id of the row whose select button was last clicked, and -1 until then;
     * getListByChange uses them to find and check that row again.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;


    @Override
    public void setType(Integer type) {
        mType = type;
    }

    /**
     * 客户选择基础包材列表
     */
    @Override
    public void getBasicPackPageByChoose(final String keyword, Boolean isRefresh, Boolean isLoadMore, Long packTypeId) {
        mKeyword = keyword;
        mPackTypeId = packTypeId;
        // The blocking progress dialog is shown only for a plain first load, because refresh and
        // load-more already have their own pull indicators.
        if (!isRefresh && !isLoadMore) {
            getView().startProgress(false);
        }
        // The request is sent only when the helper's next call allows it for this refresh flag, so
        // a load-more after the last page sends nothing.
        if (mLoadMoreHelper.next(isRefresh))
            addDisposable(JndSaleApi.getBasicPackPageByChoose(keyword, mType, packTypeId, mLoadMoreHelper.getPageNumber(), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().closeProgress();
                    ResponseData<BasicPacksPageBean> data = new ResponseData<>(response.body(), BasicPacksPageBean.class);
                    // The response is trusted only with code 200 and a data body; anything else
                    // just stops the refresh and load-more indicators.
                    if (data.getCode() == 200 && data.getData() != null) {
                        BasicPacksPageBean basicPacksPageBean = data.getData();
                        List<BasicPack> bizCustomerBeans = basicPacksPageBean.getBasicPacks();
                        getView().setTotalCount(basicPacksPageBean.getTotal());
                        if (bizCustomerBeans != null) {
                            // The rows are merged into the helper's list together with the server
                            // total and keyword, and the whole merged list is redrawn, not just
                            // the new page.
                            mLoadMoreHelper.addData(bizCustomerBeans, data.getData().getTotal(), keyword);
                            setTable(mLoadMoreHelper.getList());
                            getView().noMoreData(mLoadMoreHelper.isNoMore());
                            getView().setLoadStatus(1);
                        } else {
                            // A missing row list sets status 3 only on the first page, so an empty
                            // later page keeps the rows already shown.
                            if (mLoadMoreHelper.getPageNumber() == 1) {
                                getView().setLoadStatus(3);
                            }
                        }
                    } else {
                        getView().finishLoadMoreAndRefresh();
                    }


                }
            }));
    }

    /**
     * 获取所有类型基础包材类型
     */
    @Override
    public void getAllPackType(final String keyword) {
        addDisposable(JndExploitApi.getAllPackType(keyword, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<PackTypesPageBean> data = new ResponseData<>(response.body(), PackTypesPageBean.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    List<PackType> packTypes = data.getData().getPackTypes();
                    if (packTypes != null && packTypes.size() > 0) {
                        getView().setAllPackType(packTypes);
                    }
                }
            }
        }));
    }

    @Override
    public void jumpPackageDetail(Integer index) {
        getView().jumpBasePackDetailFragment(index, mLoadMoreHelper.getList());
    }

    /**
     * Rebuilds the whole table from the given list. It numbers rows from 1 in list order, so after
     * three pages the sort column keeps counting on from the earlier pages. An empty or null list
     * leaves the current table untouched.
     */
    private void setTable(List<BasicPack> basicPacks) {
        if (basicPacks != null && basicPacks.size() != 0) {
            for (int i = 0; i < basicPacks.size(); i++) {
                BasicPack packItem = basicPacks.get(i);
                packItem.setSort(i + 1);
                // init is called before the table is built because the typeStr column reads a
                // value the bean has to prepare.
                basicPacks.get(i).init();
                basicPacks.get(i).setOperation("选择");
            }
            Column<Integer> sort = new Column<>("序号", "sort");
            Column<String> code = new Column<>("包材编号", "code");
            Column<String> name = new Column<>("包材名", "name");
            Column<String> spec = new Column<>("规格", "specification");
            Column<String> packtypeName = new Column<>("包材检验类型", "packtypeName");
            Column<String> type = new Column<>("包材类型", "typeStr");
            Column<String> stockpileRequire = new Column<>("要求", "stockpileRequire");
            code.setWidth(118);
            name.setWidth(287);
            spec.setWidth(165);
            packtypeName.setWidth(120);
            type.setWidth(79);
            stockpileRequire.setWidth(186);
            Column<String> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat(5, 76f,
                    ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
                @Override
                protected int getColor(String s, int i) {
                    return ContextCompat.getColor(BasicPackChoosePresenterImpl.this.getContext(),
                            SkinUtil.getInstance().getColorResourceName(BasicPackChoosePresenterImpl.this.getContext(),
                                    R.color.buttonBgColor));
                }
            });
            // The listener captures this list, so position indexes the same rows that were drawn;
            // the row is recorded for a later getListByChange while the supplier check runs.
            operation.setOnColumnItemClickListener((column, value, o, position) -> {
                getBasicPackSup(basicPacks.get(position));
                targetIndex = position;
                targetId = basicPacks.get(position).getId();
            });
            TableData<BasicPack> tableData = new TableData<>("选择基础包材", basicPacks, sort, code, name,
                    spec, packtypeName, type, stockpileRequire, operation);
            getView().showTableData(tableData);
        }
    }

    /**
     * 客户选择基础包材
     */
    private void getBasicPackSup(final BasicPack fromBean) {
        // Shows loading, then asks the server whether the pack has a valid supplier for its id and
        // type. Only a 200 reply whose data says one exists passes the pack to the view as the
        // selection. Otherwise the user gets a message, and a non-200 reply only hides the
        // loading.
        getView().showLoading(true);
        addDisposable(JndSaleApi.verifySupplierByPackIdAndType(fromBean.getId(), fromBean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<VerifySupplierByPackIdAndTypeOut> data = new ResponseData<>(response.body(), VerifySupplierByPackIdAndTypeOut.class);
                if (data.getCode() == 200) {
                    if (data.getData() != null && data.getData().isExist()) {
                        getView().onColumnItemSelectClick(fromBean);
                    } else {
                        getView().showMessage("该包材没有指定有效供应商，请指定有效供应商");
                    }
                }
            }
        }));
    }

    @Override
    public Action0<Integer> onTypeClickListener() {
        return typeIndex -> {
            // The clicked tab index is shifted down by one, so tab 0 gives -1 and tab 2 gives type
            // 1; the first page is then fetched again with the stored keyword and pack type.
            mType = typeIndex - 1;
            getBasicPackPageByChoose(mKeyword, false, false, mPackTypeId);
        };
    }

    @Override
    public void getListByChange() {
        //未选中任何行，整表刷新
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Pages are taken as 20 rows here, so a recorded row 45 lies on page 45 / 20 + 1 = 3.
        int currentPageIndex = targetIndex / 20 + 1;
        addDisposable(JndSaleApi.getBasicPackPageByChoose(mKeyword, mType,
                mPackTypeId, currentPageIndex, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResponseData<BasicPacksPageBean> data = new ResponseData<>(response.body(), BasicPacksPageBean.class);
                        if (data.getCode() == 200) {
                            if (data.getData() != null) {
                                int total = data.getData().getTotal();
                                List<BasicPack> list = data.getData().getBasicPacks();
                                //总数没变，修改
                                if (total == mLoadMoreHelper.getTotal()) {
                                    // This is the offset within the fetched page; for row 45 on
                                    // page 3 it is 45 - 40 = 5.
                                    int currentIndex = targetIndex - (currentPageIndex - 1) * 20;
                                    //当前页面总数是否大于当前，且id是否相等，如果相等替换
                                    if (list != null && list.size() > currentIndex && list.get(currentIndex).getId().compareTo(targetId) == 0) {
                                        BasicPack basicPack = list.get(currentIndex);
                                        mLoadMoreHelper.replace(basicPack, targetIndex);
                                        setTable(mLoadMoreHelper.getList());
                                    } else {
                                        //否则刷新
                                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                                    }
                                } else {
                                    //否则刷新
                                    EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                                }
                            }
                        }
                    }
                }));


    }
}
