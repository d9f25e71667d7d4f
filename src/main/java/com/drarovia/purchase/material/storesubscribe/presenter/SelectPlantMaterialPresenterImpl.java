/*
 * Drives a paged, searchable table of Plantraw rows from which the user picks one material. Each
 * load call asks JndExploitApi for one page, filtered by the ids list, a tab-derived type and a
 * keyword. The LoadMoreHelper piles the pages up, and the whole list is rebuilt into a TableData
 * for the view. A click on a row's button either hands the row to the view or remembers its
 * position and id before opening a setting screen. After that, the no-argument
 * getPlantrawPageByBusiness reloads just that row's page and patches the row in place, or it asks
 * for a full table refresh.
 */
package com.drarovia.purchase.material.storesubscribe.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action1;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.exploit.JndExploitApi;
import com.drarovia.api.exploit.bean.PlantrawListBean;
import com.drarovia.api.exploit.out.Plantraw;
import com.drarovia.api.sale.out.Specimen;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.storesubscribe.contract.ISelectPlantMaterialContract;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectPlantMaterialPresenterImpl extends BasePresenterImpl<ISelectPlantMaterialContract.View> implements ISelectPlantMaterialContract.Presenter {


    /**
     * Type filter sent with every request; it starts at -1, and the tab handler sets it to
     * position - 1, so the first tab gives -1 again.
     */
    private int type = -1;
    private String keyword = "";
    /**
     * Filled only by the first load call that passes a list; search, tab, refresh, load-more and
     * the single-row reload all reuse it.
     */
    private List<Long> ids = new ArrayList<>();
    private LoadMoreHelper<Plantraw> mLoadMoreHelper;
    /**
     * Position and id of the last row picked while mIsSub is false; -1 means no row was picked, so
     * the reload falls back to posting a full refresh event.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;
    /**
     * Chooses what a click on the button column does: true returns the row to the view, false
     * records it and opens the setting screen.
     */
    private boolean mIsSub = false;

    public SelectPlantMaterialPresenterImpl(boolean isSub) {
        this.mIsSub = isSub;
        mLoadMoreHelper = new LoadMoreHelper<>();
    }

    @Override
    public void getPlantrawPageByBusiness(boolean isShowLoading, List<Long> ids, boolean isLoadMore) {
        // The helper decides from isLoadMore whether another request may go out; when it refuses,
        // the method does nothing, not even the loading indicator.
        if (!mLoadMoreHelper.next(isLoadMore)) {
            return;
        }
        if (this.ids.size() == 0 && ids != null) {
            this.ids.addAll(ids);
        }
        getView().showLoading(isShowLoading);
        // The request uses the ids argument, not the stored copy; callers inside this class pass
        // the stored list anyway.
        addDisposable(JndExploitApi.getPlantrawPageByPlantrawApply(ids, mLoadMoreHelper.getPageNumber(), type, keyword, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawListBean> data = new ResponseData<>(response.body(), PlantrawListBean.class);
                // On page 1 the rows held so far are cleared first, so a refresh, search or tab
                // change replaces the table instead of adding to it.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (data.getCode() == 200 && data.getData() != null) {
                    if (data.getData().getPlantraws() != null) {
                        int total = data.getData().getTotal();
                        // The helper keeps the running list, and the table is rebuilt from all of
                        // it, not just the new page.
                        mLoadMoreHelper.addData(data.getData().getPlantraws(), total, keyword);
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotalCount(total);
                        setPlantMaterialManageListTable(mLoadMoreHelper.getList());
                    } else {
                        // An empty first page shows load status 3 with a count of zero; an empty
                        // later page leaves the rows already shown untouched.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotalCount(0);
                        }
                    }
                } else {
                    // When the code is not 200 or there is no data, the rows already held are
                    // redrawn and the count shows how many there are.
                    setPlantMaterialManageListTable(mLoadMoreHelper.getList());
                    getView().setTotalCount(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    @Override
    public void getPlantrawPageByBusiness() {
        // Reloads only the page that holds the last picked row, assuming 20 rows per page: for
        // targetIndex 45, pageNumber = 45 / 20 + 1 = 3 and the row's offset is 45 - 20 * 2 = 5.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
        } else {
            int pageNumber = targetIndex / 20 + 1;
            addDisposable(JndExploitApi.getPlantrawPageByPlantrawApply(ids, pageNumber, type, keyword, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    ResponseData<PlantrawListBean> data = new ResponseData<>(response.body(), PlantrawListBean.class);
                    if (data.getCode() == 200 && data.getData() != null) {
                        int currentTotal = data.getData().getTotal();
                        List<Plantraw> currentPlantMaterialBeans = data.getData().getPlantraws();
                        // A changed total means rows may have shifted, so a full refresh is posted
                        // instead of patching.
                        if (currentTotal != mLoadMoreHelper.getTotal()) {
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        } else {
                            int oldTarget = targetIndex - 20 * (pageNumber - 1);
                            // The row is patched only if that offset exists on the new page and
                            // still has the same id; anything else triggers a full refresh.
                            if (currentPlantMaterialBeans != null && currentPlantMaterialBeans.size() > oldTarget
                                    && currentPlantMaterialBeans.get(oldTarget).getId().compareTo(targetId) == 0) {
                                Plantraw currentPlantMaterialBean = currentPlantMaterialBeans.get(oldTarget);
                                mLoadMoreHelper.replace(currentPlantMaterialBean, targetIndex);
                                setPlantMaterialManageListTable(mLoadMoreHelper.getList());
                            } else {
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                            }
                        }
                    }
                }
            }));
        }
    }

    /**
     * Prepares every held row for display and gives the view a new table; an empty list sends
     * null.
     */
    private void setPlantMaterialManageListTable(List<Plantraw> plantMaterialBeans) {

        if (plantMaterialBeans.size() == 0) {
            getView().showTableData(null);
            return;
        }
        for (int i = 0; i < plantMaterialBeans.size(); i++) {
            // Sort numbers run 1..n across all loaded pages, so they are reassigned each time the
            // list changes.
            plantMaterialBeans.get(i).setSort(i + 1);
            plantMaterialBeans.get(i).init();
            plantMaterialBeans.get(i).setPrivateStr(plantMaterialBeans.get(i).getPrivate());
            plantMaterialBeans.get(i).setStatusStr(plantMaterialBeans.get(i).getStatus());
            // An empty or null description is shown as "-".
            plantMaterialBeans.get(i).setDescription(!TextUtils.isEmpty(plantMaterialBeans.get(i).getDescription())
                    ? plantMaterialBeans.get(i).getDescription()
                    : "-");
            plantMaterialBeans.get(i).setOperation("选择");
        }

        Column sort = new Column<>("序号", "sort");
        Column chainCode = new Column<>("工厂原料编号", "code");
        Column goodsName = new Column<>("商品名", "goodsName");
        Column chineseName = new Column<>("标准中文名", "chineseName");
        // Button colour comes from the skin's buttonBgColor; with no context it returns 0.
        Column operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Specimen>(80f) {
            @Override
            protected int getColor(String value, int position) {
                if (getContext() == null) {
                    return 0;
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });


        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            // A row with haveSupplier 0 only shows a message that the material has no valid
            // supplier and cannot be requested; nothing is selected.
            if (plantMaterialBeans.get(position).getHaveSupplier() == 0) {
                getView().showMessage("当前原料暂无有效供应商，无法申购");
            } else {
                if (mIsSub) {
                    getView().selectMaterial(plantMaterialBeans.get(position));
                } else {
                    // Position and id are stored before the jump so that the no-argument reload
                    // can find and patch this row later.
                    targetIndex = position;
                    targetId = plantMaterialBeans.get(position).getId();
                    getView().jumpSelectMaterialSettingFragment(plantMaterialBeans.get(position).getId());
                }

            }
        });

        chainCode.setWidth(200);
        goodsName.setWidth(300);
        chineseName.setWidth(300);

        TableData<Plantraw> resultTableData = new TableData<>("", plantMaterialBeans, sort, chainCode,
                goodsName, chineseName, operation);
        getView().showTableData(resultTableData);

    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // A search stores the keyword and reloads from the first page with the loading indicator.
        return searchContent -> {
            keyword = searchContent;
            getPlantrawPageByBusiness(true, ids, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Typing only updates the keyword; no request is sent until a search, tab change, refresh
        // or load-more.
        return e -> keyword = e;
    }

    @Override
    public Action1<SegmentTabLayout, Integer> onTabSelectPosition() {
        return (segmentTabLayout, currentPosition) -> {
            // Whatever segment is chosen, the layout is set back to the first one.
            segmentTabLayout.setCurrentTab(0);
        };
    }

    @Override
    public BaseTableFragment.OnTabClickListener onTabClickListener() {
        return (tab, position, currentName) -> {
            // Tab positions shift down by one, e.g. position 2 sends type 1, then the list reloads
            // from page 1.
            this.type = position - 1;
            getPlantrawPageByBusiness(true, ids, false);
        };
    }

    @Override
    public void onTableRefresh() {
        getPlantrawPageByBusiness(false, ids, false);
    }

    @Override
    public void onTableLoadMore() {
        getPlantrawPageByBusiness(false, ids, true);
    }

}
