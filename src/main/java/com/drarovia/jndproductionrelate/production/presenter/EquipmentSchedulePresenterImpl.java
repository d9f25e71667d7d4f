/*
 * Drives the equipment schedule table. It pages equipment from the production API, filtered by
 * maintenance status, upkeep status and a keyword. It builds a ten-column table from the rows
 * collected so far and hands that table to the view. Search, tab and refresh callbacks change the
 * filter fields and reload from page one, while load-more appends the next page. Clicking a row's
 * status or operation cell records that row's position and id and opens another screen. A later
 * call to the no-argument getBrowseEquipmentPage re-fetches only that row's page to patch it in
 * place, or posts a table refresh event when it cannot.
 */
package com.drarovia.jndproductionrelate.production.presenter;

import android.os.Bundle;
import android.text.TextUtils;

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
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.bean.EquipmentListBean;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.productionrelate.out.EquipmentReceive;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.manage.view.AcceptanceReportDetailFragment;
import com.drarovia.jndproductionrelate.manage.view.EditAcceptanceReportFragment;
import com.drarovia.jndproductionrelate.manage.view.EvaluationReportDetailFragment;
import com.drarovia.jndproductionrelate.manage.view.SelectionReportDetailFragment;
import com.drarovia.jndproductionrelate.production.contract.IEquipmentScheduleContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * targetIndex starts at -1, meaning no row has been opened yet, and the no-argument reload treats
 * that as a cue for a full refresh.
 */
public class EquipmentSchedulePresenterImpl extends BasePresenterImpl<IEquipmentScheduleContract.View> implements IEquipmentScheduleContract.Presenter {
    /**
     * 设备列表查询帮助
     */
    private final LoadMoreHelper<Equipment> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * 维修状态
     *
     */
    private int maintainStatus = -1;
    /**
     * 保养状态
     *
     */
    private int upkeepStatus = -1;
    /**
     * 搜索内容
     */
    private String keyword = "";

    /**
     * 目标所在页的某一条数据
     */
    private int targetIndex = -1;

    /**
     * 目标id
     */
    private Long targetId = -1L;

    /**
     * Loads nothing; the filters keep their -1 and empty defaults until a callback changes them.
     */
    public EquipmentSchedulePresenterImpl() {
    }

    @Override
    public void getBrowseEquipmentPage(boolean showDialog, boolean isLoadMore) {
        // The helper decides whether another page may be requested and supplies the page number;
        // when it returns false, the call ends without touching the view or the network.
        if (!mLoadMoreHelper.next(isLoadMore)) {
            return;
        }
        getView().showLoading(showDialog);
        // The request carries the current filter fields and the helper's page number, and it is
        // registered with addDisposable on the base presenter.
        addDisposable(JndProductionrelateApi.getBrowseEquipmentPage(maintainStatus, mLoadMoreHelper.getPageNumber(), upkeepStatus, keyword, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentListBean> data = new ResponseData<>(response.body(), EquipmentListBean.class);
                // Page one replaces rather than appends. This clearing also runs on a failed
                // response, so a failed first-page load leaves an empty table.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (data.getCode() == 200 && data.getData() != null) {
                    if (data.getData().getEquipments() != null) {
                        // Rows are added only when the equipment list is non-null, but the total
                        // count and the no-more flag are still updated.
                        mLoadMoreHelper.addData(data.getData().getEquipments(), data.getData().getTotal(), keyword);
                    }
                    getView().setTotalCount(data.getData().getTotal());
                    // Becomes true once the collected size equals the server total, for example a
                    // total of 45 after pages of 20, 20 and 5.
                    getView().noMoreData(data.getData().getTotal() == mLoadMoreHelper.getList().size());
                    setEquipmentTable(mLoadMoreHelper.getList());
                } else {
                    // On a non-200 code or a missing body, the table is rebuilt from whatever rows
                    // the helper already holds.
                    setEquipmentTable(mLoadMoreHelper.getList());
                }
            }
        }));
    }

    /**
     * Refreshes only the row last opened from the table, using targetIndex and targetId recorded
     * by the click handlers.
     */
    @Override
    public void getBrowseEquipmentPage() {
        // No row has been recorded, so this falls back to a full table refresh through the event
        // bus.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Assumes 20 rows per page: targetIndex 45 maps to page 45 / 20 + 1 = 3, and the in-page
        // offset computed below is 45 - 40 = 5.
        final int pageNum = targetIndex / 20 + 1;
        addDisposable(JndProductionrelateApi.getBrowseEquipmentPage(maintainStatus, pageNum, upkeepStatus, keyword, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<EquipmentListBean> data = new ResponseData<>(response.body(), EquipmentListBean.class);
                // Non-200 responses leave the table untouched and post nothing.
                if (data.getCode() == 200 && data.getData() != null) {
                    int total = data.getData().getTotal();
                    List<Equipment> list = data.getData().getEquipments();
                    // A changed total means rows were added or removed, so positions may have
                    // shifted and only a full refresh is used.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        int index = targetIndex - (pageNum - 1) * 20;
                        // The row is patched only if the page still has an item at that offset
                        // with the same id; otherwise a full refresh is posted.
                        if (list != null && list.size() > index && list.get(index).getId().compareTo(targetId) == 0) {
                            Equipment equipment = list.get(index);
                            mLoadMoreHelper.replace(equipment, targetIndex);
                            setEquipmentTable(mLoadMoreHelper.getList());
                        } else {
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }
                }
            }
        }));
    }

    //根据设备id获取验收信息
    private void getEquipmentReceiveByEquipmentId(long equipmentId, final Action0<Boolean> action0) {
        // Passes true to the action when checkStatus is above zero and false otherwise; the action
        // runs only on a 200 code.
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentReceiveByEquipmentId(equipmentId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentReceive> data = new ResponseData<>(response.body(), EquipmentReceive.class);
                if (data.getCode() == 200) {
                    action0.call(data.getData().getCheckStatus().intValue() > 0);
                }
            }
        }));
    }

    /**
     * 设置表格
     *
     * @param data 数据列表
     */
    private void setEquipmentTable(List<Equipment> data) {
        // An empty or null list sends null to the view instead of a table.
        if (data == null || data.size() == 0) {
            getView().showEquipmentTable(null);
            return;
        }
        // Each row is prepared in place before the columns read it: sort becomes the 1-based
        // position, the Str fields are filled from their raw values, and a blank specification
        // becomes "-".
        for (int i = 0; i < data.size(); i++) {
            Equipment equipment = data.get(i);
            equipment.setSort(i + 1);
            equipment.setRoleStr(equipment.getRole());
            equipment.setEquipmentStatusStr(equipment.getEquipmentStatus());
            equipment.setUpkeepStatusStr(equipment.getUpkeepStatus());
            equipment.setMaintainStatusStr(equipment.getMaintainStatus());
            equipment.setSpecification(!TextUtils.isEmpty(equipment.getSpecification()) ? equipment.getSpecification() : "-");
        }
        // Each column binds a header to an Equipment field by name, so the second argument must
        // match that field's name.
        Column<Object> sort = new Column<>("序号", "sort");
        Column<Object> equipmentCode = new Column<>("设备编号", "code");
        Column<Object> nameColumn = new Column<>("设备名称", "name");
        Column<Object> equipmentSpecification = new Column<>("型号", "specification");
        Column<Object> useDepartment = new Column<>("产线", "organizationName");
        Column<Object> role = new Column<>("负责职位", "roleStr");
        // The status text is colored by comparing it with string resources: scrap is red, in
        // selection, in evaluation and in acceptance are yellow, and anything else gets the normal
        // text color.
        Column<Object> equipmentStatus = new Column<>("设备状态", "equipmentStatusStr", new TextColorDrawFormat<Object>(78f) {
            @Override
            public int getColor(Object o, String s, int i) {
                if (getContext().getString(R.string.productionrelate_scrap).equals(s)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed));
                } else if (s.equals(getContext().getString(R.string.productionrelate_in_selection)) || s.equals(getContext().getString(R.string.productionrelate_in_evaluation)) || s.equals(getContext().getString(R.string.productionrelate_in_acceptance))) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                }
            }
        });
        // Only an upkeep label equal to productionrelate_maintain is highlighted yellow.
        Column<Object> upkeepStatus = new Column<>("保养状态", "upkeepStatusStr", new TextColorDrawFormat<Object>(78f) {
            @Override
            public int getColor(Object o, String s, int i) {
                if (getContext().getString(R.string.productionrelate_maintain).equals(s)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                }
            }
        });
        // Only a label equal to productionrelate_maintenance is highlighted yellow in the repair
        // column.
        Column<Object> maintainStatus = new Column<>("维修状态", "maintainStatusStr", new TextColorDrawFormat<Object>(78f) {
            @Override
            public int getColor(Object o, String s, int i) {
                if (getContext().getString(R.string.productionrelate_maintenance).equals(s)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                }
            }
        });

        Column<Object> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80f) {
            @Override
            protected int getColor(String content, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        // Fixed widths are set for the text columns only; the sort, status and operation columns
        // are not sized here.
        equipmentCode.setWidth(127);
        nameColumn.setWidth(223);
        equipmentSpecification.setWidth(162);
        useDepartment.setWidth(101);
        role.setWidth(121);
        // Both handlers capture this same data list, so the clicked position indexes the list the
        // table was built from.
        equipmentStatus.setOnColumnItemClickListener((column, value, o, position) -> onColumn6ClickListener(position, value, data));
        operation.setOnColumnItemClickListener((column, value, o, position) -> onColumn9ClickListener(position, data));
        TableData<Equipment> tableData = new TableData<>("", data, sort, equipmentCode, nameColumn, equipmentSpecification, useDepartment, role, equipmentStatus, upkeepStatus, maintainStatus, operation);
        getView().showEquipmentTable(tableData);

    }

    /**
     * Records the row for the later single-row reload, then opens a report screen chosen by the
     * status text, passing the id under "Equipment_id".
     */
    private void onColumn6ClickListener(int position, String value, List<Equipment> data) {
        targetIndex = position;
        targetId = data.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putLong("Equipment_id", data.get(position).getId());
        // Matches the literal status labels for in selection, in evaluation and in acceptance. Any
        // other status opens nothing, but the row is still recorded.
        switch (value) {
            case "选型中":
                getView().addFragment(new SelectionReportDetailFragment(), bundle);
                break;

            case "评定中":
                getView().addFragment(new EvaluationReportDetailFragment(), bundle);
                break;
            case "验收中":
                //根据设备id获取验收信息
                getEquipmentReceiveByEquipmentId(data.get(position).getId(), aBoolean -> {
                    if (aBoolean) {
                        getView().addFragment(new AcceptanceReportDetailFragment(), bundle);
                    } else {
                        getView().addFragment(new EditAcceptanceReportFragment(), bundle);
                    }
                });
                break;
            default:
                break;
        }
    }

    //查看详情
    private void onColumn9ClickListener(int position, List<Equipment> data) {
        // Records the row like the status handler does, then opens the equipment detail with the
        // id under "id" and DISTINGUISH_RESOURCE set to true.
        targetIndex = position;
        targetId = data.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putLong("id", data.get(position).getId());
        bundle.putBoolean("DISTINGUISH_RESOURCE", true);
        getView().jumpEquipmentDetailManageFragment(bundle);
    }


    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // Stores the submitted text and reloads from page one with the loading dialog.
        return content -> {
            keyword = content;
            getBrowseEquipmentPage(true, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Only stores the text; no request is made until a search is submitted, a tab changes or
        // the table refreshes.
        return content -> keyword = content;
    }

    @Override
    public Action1<SegmentTabLayout, Integer> onTabSelectPosition() {
        // Whatever tab is selected, the layout is reset to tab 0.
        return (tabLayout, currentTabPosition) -> tabLayout.setCurrentTab(0);
    }

    @Override
    public BaseTableFragment.OnTabClickListener onTabClickListener() {
        return (tab, position, title) -> {
            // Tab 0 sets the upkeep filter and any other tab sets the maintenance filter. Position
            // 0 gives -1, the same as the initial value, and position 2 gives 1.
            if (tab == 0) {
                upkeepStatus = position - 1;
            } else {
                maintainStatus = position - 1;
            }
            // Any filter change restarts from page one with the dialog.
            getBrowseEquipmentPage(true, false);
        };
    }

    @Override
    public void onTableRefresh() {
        // Reloads page one without the dialog.
        getBrowseEquipmentPage(false, false);
    }

    @Override
    public void onTableLoadMore() {
        // Asks the helper for the next page without the dialog.
        getBrowseEquipmentPage(false, true);
    }

}
