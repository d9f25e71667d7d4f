/*
 * Backs a paged, filterable table of basic packaging materials. View callbacks set the keyword,
 * status, type and pack-type filters, then call getBasicPackPage. That method fetches a page from
 * JndSaleApi, adds it to LoadMoreHelper and rebuilds every table column through setTable. Clicking
 * a row's operation button records that row's index and id. getListByChange later refetches only
 * the page holding that row and replaces it in place, or posts a FragmentTableRefreshEvent when
 * the row can't be matched. getAllPackType loads the pack types for the view's chooser.
 */
package com.drarovia.jndsale.basepack.presenter;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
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
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.basepack.contract.IBasicPackManageContract;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BasicPackManagePresenterImpl extends BasePresenterImpl<IBasicPackManageContract.View> implements IBasicPackManageContract.Presenter {
    /**
     * Set by onTypeClickListener to the clicked index minus one, so clicking index 0 gives back
     * this starting value of -1.
     */
    private int mType = -1;
    /**
     * Sent to the server as is; onStatusClickListener maps view indices to these codes.
     */
    private int mStatus = 0;
    private String mKeyword = "";
    /**
     * Holds the single choice made in the pack-type chooser through enterAction.
     */
    private long mPackTypeId = -1;
    /**
     * Holds the pages loaded so far, the current page number and the server total; getListByChange
     * reads and patches this same list.
     */
    private final LoadMoreHelper<BasicPack> mLoadMoreHelper = new LoadMoreHelper<>();

    @Override
    public void getBasicPackPage(Boolean fromLoadMore, Boolean fromPackType) {
        // The progress indicator appears only for a fresh load, not for load-more or pack-type
        // triggered calls.
        if (!fromLoadMore && !fromPackType) {
            getView().startProgress(false);
        }
        // next decides whether a request is made and which page number it uses; when it returns
        // false nothing is fetched.
        if (this.mLoadMoreHelper.next(fromLoadMore)) {
            addDisposable(JndSaleApi.getBasicPackPage(mKeyword, mStatus, mType, mPackTypeId, mLoadMoreHelper.getPageNumber(), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().closeProgress();
                    ResponseData<BasicPacksPageBean> responseData = new ResponseData<BasicPacksPageBean>(response.body(), BasicPacksPageBean.class);
                    // Progress has already closed by this point, whatever the response code; any
                    // non-200 code only ends the load-more and refresh animations.
                    if (responseData.getCode() == 200) {
                        List<BasicPack> basicPacksBeans = responseData.getData().getBasicPacks();
                        getView().setTotalCount(responseData.getData().getTotal());
                        if (basicPacksBeans != null) {
                            // The new page joins the accumulated list, and the whole table is then
                            // rebuilt from that list, not only the new rows.
                            mLoadMoreHelper.addData(basicPacksBeans, responseData.getData().getTotal(), mKeyword);
                            setTable(mLoadMoreHelper.getList());
                            getView().noMoreData(mLoadMoreHelper.isNoMore());
                            getView().setLoadStatus(1);
                        } else {
                            // A null list shows load status 3 only when it is the first page; on
                            // later pages the view keeps what it already has.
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
    }


    @Override
    public Action1<Integer, ChooseBaseBean> enterAction() {
        return (integer, bean) -> {
            // Picking a pack type reloads with both flags false, so the progress indicator shows.
            mPackTypeId = bean.getSingleChooseId();
            getBasicPackPage(false, false);

        };
    }

    @Override
    public void getAllPackType(String keyword) {
        addDisposable(JndExploitApi.getAllPackType(keyword, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<PackTypesPageBean> responseData = new ResponseData<>(response.body(), PackTypesPageBean.class);
                if (responseData.getCode() == 200) {
                    List<PackType> packTypes = responseData.getData().getPackTypes();
                    // An empty or null result leaves the view's current pack types unchanged.
                    if (packTypes != null && packTypes.size() > 0) {
                        getView().setAllPackType(packTypes);
                    }
                }
            }
        }));
    }

    private void setTable(List<BasicPack> basicPacksBeans) {
        // With an empty list no table is pushed, so the view keeps showing the previous one.
        if (basicPacksBeans != null && basicPacksBeans.size() != 0) {
            for(int i = 0; i < basicPacksBeans.size(); i++){
                BasicPack basicPack = basicPacksBeans.get(i);
                // Sort is a 1-based position across all loaded pages, e.g. the first item of page
                // two (index 20) gets 21.
                basicPack.setSort(i + 1);
                basicPacksBeans.get(i).init();
                basicPacksBeans.get(i).setOperation("详情");
            }

            Column<Integer> column0 = new Column<>("序号", "sort");
            Column<String> column1 = new Column<>("包材编号", "code");
            Column<String> column2 = new Column<>("包材名", "name");
            Column<String> column3 = new Column<>("包材单位", "unitName");
            Column<String> column4 = new Column<>("规格", "specification");
            Column<Integer> column5 = new Column<>("包材检验类型", "packtypeName");
            Column<String> column6 = new Column<>("包材类型", "typeStr");
            Column<String> column7 = new Column<>("要求", "stockpileRequire");
            column1.setWidth(100);
            column2.setWidth(235);
            column3.setWidth(70);
            column4.setWidth(117);
            column5.setWidth(93);
            column6.setWidth(63);
            column7.setWidth(203);
            Column<String> column8 = new Column<>("状态", "statusStr", new TextColorDrawFormat<Object>(67) {
                @Override
                public int getColor(Object o, String value, int position) {
                    // Status 0 uses textColor, 2 uses baseYellow, and anything else, including
                    // null, uses baseRed. Each color is resolved through SkinUtil, so the current
                    // skin applies.
                    if (basicPacksBeans.get(position).getStatus() != null && basicPacksBeans.get(position).getStatus() == 0) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                    } else if (basicPacksBeans.get(position).getStatus() != null && basicPacksBeans.get(position).getStatus() == 2) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                    }
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed));
                }
            });
            Column<String> columnBtn = new Column<>("操作", "operation", new ButtonColorDrawFormat(5, 83, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
                @Override
                protected int getColor(String s, int pos) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
            });

            // The row's index and id are saved here so that getListByChange can later find this
            // row again.
            columnBtn.setOnColumnItemClickListener(((column, value, o, targetIndex) -> {
                getView().onColumnItemSelectClick(basicPacksBeans.get(targetIndex).getId());
                BasicPackManagePresenterImpl.this.targetIndex = targetIndex;
                targetId = basicPacksBeans.get(targetIndex).getId();

            }));
            TableData<BasicPack> table = new TableData<>("选择基础包材", basicPacksBeans,column0,column1,column2,column3,column4,column5,column6,column7,column8,columnBtn);
            getView().showTableData(table);
        }
    }



    @Override
    public SearchBarView.SearchClickListener searchClickListener() {
        return keyword -> {
            mKeyword = keyword;
            getBasicPackPage(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange textChange() {
        // Only stores the keyword without fetching; the next request of any kind sends it.
        return value -> mKeyword = value;
    }

    @Override
    public Action0<Integer> onTypeClickListener() {
        return integer -> {
            // E.g. clicking index 3 sets mType to 2, then the list reloads from scratch.
            mType = integer - 1;
            getBasicPackPage(false, false);
        };
    }

    @Override
    public Action0<Integer> onStatusClickListener() {
        return integer -> {
            // Index 1 maps to status 2 and index 2 to status 1. Any other index keeps the old
            // status but still reloads.
            if (integer == 0) {
                mStatus = 0;
            } else if (integer == 1) {
                mStatus = 2;
            } else if (integer == 2) {
                mStatus = 1;
            }
            getBasicPackPage(false, false);
        };
    }

    /**
     * -1 means no operation button has been clicked yet; targetId keeps the matching row id.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;

    @Override
    public void getListByChange() {
        // With no remembered row, a full table refresh is requested instead.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // pages hold 20 items each
        int pageNumber = targetIndex / 20 + 1;
        // E.g. targetIndex 45 gives page 45/20+1 = 3, and the row's offset within that page is
        // 45-40 = 5.
        addDisposable(JndSaleApi.getBasicPackPage(mKeyword, mStatus, mType, mPackTypeId, pageNumber, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<BasicPacksPageBean> responseData = new ResponseData<>(response.body(), BasicPacksPageBean.class);
                // A non-200 response or missing data leaves both the table and the event bus
                // untouched.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    int total = responseData.getData().getTotal();
                    List<BasicPack> basicPacks = responseData.getData().getBasicPacks();
                    // A changed total means rows were added or removed, so loaded positions may
                    // have shifted and only a full refresh keeps them correct.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        int index = targetIndex - ((pageNumber - 1) * 20);
                        // The row is replaced only if the same id still sits at the same offset; a
                        // short page or a different id falls back to a full refresh.
                        if (basicPacks != null && basicPacks.size() > index && basicPacks.get(index).getId().compareTo(targetId) == 0) {
                            BasicPack basicPack = basicPacks.get(index);
                            // After the swap, setTable rebuilds the table from the whole list,
                            // renumbering sort and rebinding the row click handlers.
                            mLoadMoreHelper.replace(basicPack, targetIndex);
                            setTable(mLoadMoreHelper.getList());
                        } else {
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }
                }
            }
        }));

    }
}
