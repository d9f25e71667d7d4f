/*
 * Loads the production-line equipment list page by page, filtered by maintenance status, upkeep
 * status and a keyword, and turns it into a table for the view. Rows accumulate in mLoadMoreHelper
 * and are redrawn through setEquipmentTable after every response. Search, tab, refresh and
 * load-more callbacks store the filters and reload through getEquipmentPageByProduct(boolean,
 * boolean). Clicking a row's operation button saves its position and id. The no-argument
 * getEquipmentPageByProduct later refetches only that row's page to swap the row in place. When it
 * cannot match the row, it posts a FragmentTableRefreshEvent instead.
 */
package com.drarovia.jndproductionrelate.production.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action1;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.bean.EquipmentListBean;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.production.contract.IEquipmentManageProductContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备管理(产线)
 */
public class EquipmentManageProductPresenterImpl extends BasePresenterImpl<IEquipmentManageProductContract.View> implements IEquipmentManageProductContract.Presenter {
    /**
     * 获取设备信息集合的参数类(包含分页)
     */
    private final LoadMoreHelper<Equipment> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * 维修状态
     */
    private int maintainStatus = -1;
    /**
     * 维护状态
     */
    private int upkeepStatus = -1;
    /**
     * 搜索内容
     */
    private String keyword = "";
    /**
     * 目标设备在表格中的位置
     */
    private int targetIndex = -1;
    /**
     * 存储id,用于判断更新设备信息是否为同一设备
     */
    private Long targetId = -1L;

    /**
     * 设备信息
     */
    @Override
    public void getEquipmentPageByProduct(boolean showLoading, boolean isLoadMore) {
        // The helper decides whether this call should send a request; when it returns false,
        // nothing is fetched and the loading state is left unchanged. The page number below is
        // read from the helper after this call.
        if (!mLoadMoreHelper.next(isLoadMore)) {
            return;
        }
        getView().showLoading(showLoading);
        // Filters are read from the fields at call time, so the search and tab callbacks store
        // them before calling this method.
        addDisposable(JndProductionrelateApi.getEquipmentPageByProduct(maintainStatus, mLoadMoreHelper.getPageNumber(), upkeepStatus, keyword, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentListBean> data = new ResponseData<>(response.body(), EquipmentListBean.class);
                //如果当前第1页,则清除子列表
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    // Clearing only when page 1 returns makes a refresh replace the list while
                    // load-more appends. It runs before the code check, so a failed first page
                    // leaves an empty list and the table is cleared.
                    mLoadMoreHelper.getList().clear();
                }
                if (data.getCode() == 200 && data.getData() != null) {
                    if (data.getData().getEquipments() != null) {
                        mLoadMoreHelper.addData(data.getData().getEquipments(), data.getData().getTotal(), keyword);
                    }
                    getView().setTotalCount(data.getData().getTotal());
                    // There is no more data once the accumulated rows reach the server total, e.g.
                    // a total of 45 with 45 rows held.
                    getView().noMoreData(data.getData().getTotal() == mLoadMoreHelper.getList().size());
                    setEquipmentTable(mLoadMoreHelper.getList());
                } else {
                    // On an error code the table is redrawn from whatever rows the helper still
                    // holds.
                    setEquipmentTable(mLoadMoreHelper.getList());
                }
            }
        }));
    }

    /**
     * 设备信息
     */
    @Override
    public void getEquipmentPageByProduct() {
        // -1 means no row has been opened from the operation column, so there is no single row to
        // refresh and a refresh event is posted instead.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Assumes 20 rows per server page: a targetIndex of 45 gives page 45 / 20 + 1 = 3.
        int page = targetIndex / 20 + 1;//每页20条数据
        addDisposable(JndProductionrelateApi.getEquipmentPageByProduct(maintainStatus, page, upkeepStatus, keyword, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<EquipmentListBean> data = new ResponseData<>(response.body(), EquipmentListBean.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    int total = data.getData().getTotal();
                    List<Equipment> curPage = data.getData().getEquipments();
                    // A changed total means rows may have shifted between pages, so the saved
                    // position no longer identifies the same row.
                    if (total != mLoadMoreHelper.getTotal()) {
                        //总条数发生变化，不再继续查询
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    //判断是否是相同的条目
                    int index = targetIndex - (page - 1) * 20;
                    // The row is replaced only if that slot still holds the saved id. A reordered
                    // list falls through to the refresh event.
                    if (curPage != null && curPage.size() > index && curPage.get(index).getId().compareTo(targetId) == 0) {
                        Equipment model = curPage.get(index);
                        // Only this row changes in the helper; the whole table is then rebuilt
                        // from the full list.
                        mLoadMoreHelper.replace(model, targetIndex);
                        setEquipmentTable(mLoadMoreHelper.getList());
                    } else {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    }
                }
            }
        }));
    }

    private void setEquipmentTable(List<Equipment> list) {
        // A null or empty list sends a null table to the view.
        if (list == null || list.size() == 0) {
            getView().showEquipmentTable(null);
            return;
        }
        // Each entity is changed in place: a 1-based sort number for the first column, display
        // strings set from the raw role and status values, and "-" for a blank specification.
        // Numbering follows list position because this runs after every load.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSort(i + 1);
            list.get(i).setRoleStr(list.get(i).getRole());
            list.get(i).setEquipmentStatusStr(list.get(i).getEquipmentStatus());
            list.get(i).setUpkeepStatusStr(list.get(i).getUpkeepStatus());
            list.get(i).setMaintainStatusStr(list.get(i).getMaintainStatus());
            list.get(i).setSpecification(!TextUtils.isEmpty(list.get(i).getSpecification()) ? list.get(i).getSpecification() : "-");
        }
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> code = new Column<>("设备编号", "code");
        Column<String> name = new Column<>("设备名称", "name");
        Column<String> specification = new Column<>("型号", "specification");
        Column<String> organizationName = new Column<>("产线", "organizationName");
        Column<String> roleStr = new Column<>("负责职位", "roleStr");
        TextColorDrawFormat<Object> textColorEquipmentStatus = new TextColorDrawFormat<Object>(78) {
            @Override
            public int getColor(Object obj, String value, int row) {
                // The colour is chosen by comparing the displayed text with string resources.
                // Scrap is red, acceptance or cancellation uses the normal text colour, and any
                // other value is yellow.
                if (getContext().getString(R.string.productionrelate_scrap).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed));
                } else if (getContext().getString(R.string.productionrelate_acceptance).equals(value)
                        || getContext().getString(R.string.productionrelate_cancellation).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                }
            }
        };
        Column<String> equipmentStatusStr = new Column<>("设备状态", "equipmentStatusStr", textColorEquipmentStatus);
        TextColorDrawFormat<Object> textColorUpkeepStatus = new TextColorDrawFormat<Object>(80) {
            @Override
            public int getColor(Object obj, String value, int row) {
                // Only text equal to the maintain resource is yellow; every other upkeep value
                // uses the normal text colour.
                if (getContext().getString(R.string.productionrelate_maintain).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                }
            }
        };
        Column<String> upkeepStatusStr = new Column<>("保养状态", "upkeepStatusStr", textColorUpkeepStatus);
        TextColorDrawFormat<Object> textColorMaintainStatus = new TextColorDrawFormat<Object>(80) {
            @Override
            public int getColor(Object obj, String value, int row) {
                // Only text equal to the maintenance resource is yellow; every other maintenance
                // value uses the normal text colour.
                if (getContext().getString(R.string.productionrelate_maintenance).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                }
            }
        };
        Column<String> maintainStatusStr = new Column<>("维修状态", "maintainStatusStr", textColorMaintainStatus);
        Column<Object> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80) {
            @Override
            protected int getColor(String buttonName, int row) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        code.setWidth(127);
        name.setWidth(223);
        specification.setWidth(162);
        organizationName.setWidth(101);
        roleStr.setWidth(121);
        // The clicked row's position and id are saved so the no-argument getEquipmentPageByProduct
        // can refetch just this row later. The id also goes to the detail page in the bundle under
        // "id".
        operation.setOnColumnItemClickListener((column, value, obj, position) -> {
            targetIndex = position;
            targetId = list.get(targetIndex).getId();
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            getView().jumpEquipmentDetailFragment(bundle);
        });
        // The column arguments here set the table's display order.
        TableData<Equipment> tableData = new TableData<>("", list, sort, code, name, specification, organizationName, roleStr, equipmentStatusStr, upkeepStatusStr, maintainStatusStr, operation);
        getView().showEquipmentTable(tableData);
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // A search stores the keyword and reloads from the first page with loading shown.
        return keyword -> {
            this.keyword = keyword;
            getEquipmentPageByProduct(true, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Typing only stores the keyword; nothing is requested until a search, tab click, refresh
        // or load-more.
        return keyword -> this.keyword = keyword;
    }

    @Override
    public Action1<SegmentTabLayout, Integer> onTabSelectPosition() {
        // Whatever position is selected, the tab is set back to the first tab.
        return (tab, position) -> tab.setCurrentTab(0);
    }

    @Override
    public BaseTableFragment.OnTabClickListener onTabClickListener() {
        return (tabLayout, position, text) -> {
            // Tab layout 0 drives the upkeep filter and any other layout drives the maintenance
            // filter. The position is shifted down by one, so position 0 maps to -1, the value
            // both fields start with.
            if (tabLayout == 0) {
                upkeepStatus = position - 1;
            } else {
                maintainStatus = position - 1;
            }
            getEquipmentPageByProduct(true, false);
        };
    }

    @Override
    public void onTableRefresh() {
        // A refresh reloads without the loading indicator and passes false, so the helper is not
        // asked for the next page.
        getEquipmentPageByProduct(false, false);
    }

    @Override
    public void onTableLoadMore() {
        // Load-more passes true, so the helper may advance the page and the response is appended.
        getEquipmentPageByProduct(false, true);
    }
}
