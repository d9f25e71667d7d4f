/*
 * Drives the equipment management table for production lines. Filter fields for maintenance
 * status, selected line, role, upkeep status and keyword are set by tab, search and picker
 * callbacks, and each change calls getEquipmentPageByManage to fetch a page and rebuild the table
 * through setEquipmentTable. Row clicks record the clicked index and id, then open a report or
 * detail fragment. On return, the no-argument getEquipmentPageByManage uses that record to fetch
 * only the page holding that row and patch it in place, and posts a FragmentTableRefreshEvent
 * whenever that patch cannot be matched. The line list from
 * getAllCompanyOrganizationByTokenAndRoleType must be loaded before setOrganizationId is given a
 * position above 0.
 */
package com.drarovia.jndproductionrelate.manage.presenter;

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
import com.drarovia.api.SystemInfo;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.bean.EquipmentListBean;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.productionrelate.out.EquipmentReceive;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.ProductionListBean;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.manage.contract.IEquipmentManageProductionLineContract;
import com.drarovia.jndproductionrelate.manage.view.AcceptanceReportDetailFragment;
import com.drarovia.jndproductionrelate.manage.view.EditAcceptanceReportFragment;
import com.drarovia.jndproductionrelate.manage.view.EditEvaluationReportFragment;
import com.drarovia.jndproductionrelate.manage.view.EditSelectionReportFragment;
import com.drarovia.jndproductionrelate.manage.view.EvaluationReportDetailFragment;
import com.drarovia.jndproductionrelate.manage.view.SelectionReportDetailFragment;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the current filter values and the last clicked row (targetIndex, targetId) as shared
 * state. Every filter setter writes its field before reloading, so each request reads the latest
 * values; a filter value of -1 is what tab position 0 produces.
 */
public class EquipmentManageProductionLinePresenterImpl extends BasePresenterImpl<IEquipmentManageProductionLineContract.View> implements IEquipmentManageProductionLineContract.Presenter {
    /**
     * 数据分页辅助类
     */
    private final LoadMoreHelper<Equipment> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * 产线
     */
    private final List<CompanyOrganization> productions = new ArrayList<>();
    /**
     * 维修状态
     */
    private int maintainStatus = -1;
    /**
     * 选中产线ID
     */
    private Long organizationId = null;
    /**
     * Role filter. It starts at -1 (全部) and setRole later stores the chosen role's id unchanged.
     */
    private int role = -1;
    /**
     * 保养状态
     */
    private int upkeepStatus = -1;
    /**
     * 搜索关键字
     */
    private String keyword = "";

    /**
     * 用户点击的行索引
     */
    private int targetIndex = -1;
    /**
     * 用户点击目标的ID
     */
    private Long targetId = -1L;

    /**
     * 获取设备管理 设备列表
     *
     * @param isShowLoading - 是否展示loading
     * @param isAppend      - 是否加载更多
     */
    @Override
    public void getEquipmentPageByManage(boolean isShowLoading, boolean isAppend) {
        // LoadMoreHelper decides from isAppend whether a request goes out; when it returns false
        // nothing is fetched and the loading indicator is left as it was.
        if (!mLoadMoreHelper.next(isAppend)) {
            return;
        }
        getView().showLoading(isShowLoading);
        // All five filters and the helper's current page number are sent together, so the returned
        // page matches the filters in force when the call is made.
        addDisposable(JndProductionrelateApi.getEquipmentPageByManage(maintainStatus, organizationId, mLoadMoreHelper.getPageNumber(), role, upkeepStatus, keyword, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentListBean> data = new ResponseData<>(response.body(), EquipmentListBean.class);
                // Page 1 is a fresh load, so the old rows are dropped before the response is
                // merged; later pages are appended to the stored rows.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                // On an error code or an empty body the table is still redrawn from the helper's
                // list, which is already empty after a failed page 1 load, so no stale rows stay
                // on screen.
                if (data.getCode() != 200 || data.getData() == null) {
                    setEquipmentTable(mLoadMoreHelper.getList());
                    return;
                }
                // A null equipment list leaves the stored rows unchanged, but the total and the
                // end-of-data flag below are still updated.
                if (data.getData().getEquipments() != null) {
                    mLoadMoreHelper.addData(data.getData().getEquipments(), data.getData().getTotal(), keyword);
                }
                getView().setTotalCount(data.getData().getTotal());
                // No more data once the stored row count equals the server total, e.g. total 45
                // after pages of 20, 20 and 5.
                getView().noMoreData(data.getData().getTotal() == mLoadMoreHelper.getList().size());
                setEquipmentTable(mLoadMoreHelper.getList());
            }
        }));
    }

    /**
     * 获取设备管理 设备列表（返回fragment时获取当前页 刷新数据）
     */
    @Override
    public void getEquipmentPageByManage() {
        // targetIndex stays -1 until a row is clicked; with no row to patch, the whole table is
        // asked to reload through the event bus.
        if (targetIndex == -1) { //无点击记录，整表刷新
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Maps the clicked row to its 1-based page at 20 rows per page: index 45 gives 45 / 20 + 1
        // = page 3.
        int index = targetIndex / 20 + 1;
        addDisposable(JndProductionrelateApi.getEquipmentPageByManage(maintainStatus, organizationId, index, role, upkeepStatus, keyword, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentListBean> data = new ResponseData<>(response.body(), EquipmentListBean.class);
                if (data.getCode() != 200 || data.getData() == null) {
                    return;
                }
                // If the server total differs from the total the helper holds, rows were added or
                // removed and positions may have shifted, so a full reload is requested instead of
                // a patch.
                int targetSize = data.getData().getTotal();
                List<Equipment> list = data.getData().getEquipments();
                if (targetSize != mLoadMoreHelper.getTotal()) {
                    EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    return;
                }
                // Offset of the clicked row inside the fetched page: for index 45 on page 3 this
                // is 45 - 40 = 5.
                int targetIndexNew = targetIndex - (index - 1) * 20;

                // The row is replaced only if the page is long enough and the item at that offset
                // still carries the clicked id; any mismatch falls back to a full table reload.
                if (list != null && list.size() > targetIndexNew && list.get(targetIndexNew).getId().compareTo(targetId) == 0) {
                    Equipment equipment = list.get(targetIndexNew);
                    mLoadMoreHelper.replace(equipment, targetIndex);
                    // Redrawing re-runs the numbering and label formatting, so the patched row
                    // gets its sort number and status strings.
                    setEquipmentTable(mLoadMoreHelper.getList());
                } else {
                    EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                }
            }
        }));
    }

    /**
     * 获取所有当前token拥有的组织机构
     */
    @Override
    public void getAllCompanyOrganizationByTokenAndRoleType(boolean isShowLoading) {
        getView().showLoading(isShowLoading);
        // The role type 5 is passed unchanged to the organization query.
        addDisposable(JndSystemApi.getAllCompanyOrganizationByTokenAndRoleType(5, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<ProductionListBean> data = new ResponseData<>(response.body(), ProductionListBean.class);
                // Only a 200 response replaces the line list; on any other code the previous lines
                // stay, and setOrganizationId keeps indexing them.
                if (data.getCode() == 200) {
                    productions.clear();
                    productions.addAll(data.getData().getProductions());
                    getView().setCompanyOrganization(productions);
                }
            }
        }));
    }

    /**
     * 通过设备id 查询 设备验收信息，回调验收状态是否大于0
     */
    private void getEquipmentReceiveByEquipmentId(long equipmentId, Action0<Boolean> action) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentReceiveByEquipmentId(equipmentId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentReceive> data = new ResponseData<>(response.body(), EquipmentReceive.class);
                // The callback runs only on code 200, so on failure no fragment opens for the
                // clicked acceptance status.
                if (data.getCode() == 200) {
                    action.call(data.getData().getCheckStatus() > 0);
                }
            }
        }));
    }

    /**
     * 设置设备列表
     */
    private void setEquipmentTable(List<Equipment> list) {
        // A null or empty list passes null to the view rather than an empty TableData.
        if (null == list || list.size() == 0) {
            getView().showEquipmentTable(null);
            return;
        }
        // Renumbers every row from 1 on each call and fills the display strings from the raw role
        // and status codes, so rows added by load-more or replaced in place are numbered and
        // labelled consistently.
        for (int i = 0; i < list.size(); i++) {
            Equipment equipment = list.get(i);
            equipment.setSort(i + 1);
            equipment.setRoleStr(equipment.getRole());
            equipment.setEquipmentStatusStr(equipment.getEquipmentStatus());
            equipment.setUpkeepStatusStr(equipment.getUpkeepStatus());
            equipment.setMaintainStatusStr(equipment.getMaintainStatus());
            // A blank model value is shown as a dash.
            equipment.setSpecification(TextUtils.isEmpty(equipment.getSpecification()) ? "-" : equipment.getSpecification());
        }
        // Each column's second argument names the Equipment field it reads, so these must match
        // the fields filled in the loop above.
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> equipmentCode = new Column<>("设备编号", "code");
        Column<String> equipmentName = new Column<>("设备名称", "name");
        Column<String> specification = new Column<>("型号", "specification");
        Column<String> production = new Column<>("产线", "organizationName");
        Column<String> role = new Column<>("负责职位", "roleStr");
        // Status text is drawn red for the scrap label, in the normal text colour for the
        // acceptance and cancellation labels, and yellow for any other label; colours resolve
        // through SkinUtil so they follow the active skin.
        Column<String> equipmentStatus = new Column<>("设备状态", "equipmentStatusStr", new TextColorDrawFormat<Object>(78f) {
            @Override
            public int getColor(Object t, String s, int position) {
                if (getContext().getString(R.string.productionrelate_scrap).equals(s)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed));
                }
                if (getContext().getString(R.string.productionrelate_acceptance).equals(s) || getContext().getString(R.string.productionrelate_cancellation).equals(s)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
            }
        });
        // Only the maintain label turns yellow; every other upkeep state uses the text colour.
        Column<String> upkeepStatusStr = new Column<>("保养状态", "upkeepStatusStr", new TextColorDrawFormat<Object>(78f) {
            @Override
            public int getColor(Object t, String s, int position) {
                if (getContext().getString(R.string.productionrelate_maintain).equals(s)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
            }
        });
        // Only the maintenance label turns yellow; every other repair state uses the text colour.
        Column<String> maintainStatusStr = new Column<>("维修状态", "maintainStatusStr", new TextColorDrawFormat<Object>(78f) {
            @Override
            public int getColor(Object t, String s, int position) {
                if (getContext().getString(R.string.productionrelate_maintenance).equals(s)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
            }
        });
        Column<String> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80f) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        // Only these five columns get fixed widths; the others keep the table's default sizing.
        equipmentCode.setWidth(127);
        equipmentName.setWidth(223);
        specification.setWidth(162);
        production.setWidth(101);
        role.setWidth(121);
        // Both click listeners capture this same list, so the position they receive indexes the
        // list that was drawn.
        equipmentStatus.setOnColumnItemClickListener((value, s, t, position) -> onColumn6ClickListener(position, s, list));
        operation.setOnColumnItemClickListener((value, s, t, position) -> onColumn9ClickListener(position, list));
        // The column order given here is the order shown on screen.
        TableData<Equipment> tableData = new TableData<>("", list, sort, equipmentCode, equipmentName, specification, production, role, equipmentStatus, upkeepStatusStr, maintainStatusStr, operation);
        getView().showEquipmentTable(tableData);
    }

    /**
     * 设备状态值点击事件
     */
    private void onColumn6ClickListener(int position, String s, List<Equipment> list) {
        // Records the clicked row before navigating so the no-argument getEquipmentPageByManage
        // can re-fetch and patch it on return.
        targetIndex = position;
        targetId = list.get(targetIndex).getId();
        Bundle bundle = new Bundle();
        bundle.putLong("Equipment_id", list.get(position).getId());
        // Dispatches on the displayed status text, so these labels must match the text held in
        // equipmentStatusStr; an unlisted label only records the click.
        switch (s) {
            case "待评定"://设备评定任务发布
                // Pending states open an edit form to publish a task and first check permission
                // for the matching server path; without it a message is shown and nothing opens,
                // though the click is already recorded.
                if (!SystemInfo.isAuthorization("/productionrelate-server/equipmentEvaluate/publishEquipmentEvaluateTask")) {
                    getView().showMessage("暂无权限");
                    return;
                }
                getView().addFragment(new EditEvaluationReportFragment(), bundle);
                break;
            case "评定中"://评定报告
            case "已评定":
                getView().addFragment(new EvaluationReportDetailFragment(), bundle); //评定报告
                break;
            case "待选型"://设备选型任务发布
                if (!SystemInfo.isAuthorization("/productionrelate-server/equipmentFiltrate/pulishEquipmentFiltrateTask")) {
                    getView().showMessage("暂无权限");
                    return;
                }
                getView().addFragment(new EditSelectionReportFragment(), bundle);
                break;
            case "选型中"://选型报告
            case "已选型":
                getView().addFragment(new SelectionReportDetailFragment(), bundle);
                break;
            case "待验收"://验收任务发布
                if (!SystemInfo.isAuthorization("/productionrelate-server/equipmentReceive/publishEquipmentReceiveTask")) {
                    getView().showMessage("暂无权限");
                    return;
                }
                getView().addFragment(new EditAcceptanceReportFragment(), bundle);
                break;
            case "验收中": //查询验收信息 验收状态大于0则跳转至验收报告详情，否则跳转至验收报告表单
            case "已验收":
                // The choice waits on the acceptance record: a check status above 0 opens the
                // report detail, otherwise the edit form.
                getEquipmentReceiveByEquipmentId(list.get(position).getId(), o -> {
                    if (o) {
                        getView().addFragment(new AcceptanceReportDetailFragment(), bundle);
                    } else {
                        getView().addFragment(new EditAcceptanceReportFragment(), bundle);
                    }
                });
                break;

        }
    }

    /**
     * 操作点击 跳转设备详情
     */
    private void onColumn9ClickListener(int position, List<Equipment> list) {
        // Same click record as the status column, but the detail screen receives the id under the
        // key "id" rather than "Equipment_id".
        targetIndex = position;
        targetId = list.get(targetIndex).getId();
        Bundle bundle = new Bundle();
        bundle.putLong("id", list.get(position).getId());
        getView().jumpEquipmentDetailManageFragment(bundle);
    }

    /**
     * 搜索按钮设置
     */
    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // Search stores the submitted keyword and reloads with isAppend false and the loader
        // shown.
        return keyword -> {
            this.keyword = keyword;
            getEquipmentPageByManage(true, false);
        };
    }

    /**
     * 搜索框文本监听
     */
    @Override
    public SearchBarView.TextChange getTextChange() {
        // Typing only updates the keyword; nothing is fetched until a search, refresh or filter
        // change, each of which sends the latest text.
        return s -> this.keyword = s;
    }

    /**
     * tab 选中时重置为第一项
     */
    @Override
    public Action1<SegmentTabLayout, Integer> onTabSelectPosition() {
        // Whichever tab is chosen, the layout is set back to its first tab.
        return (segmentTabLayout, integer) -> segmentTabLayout.setCurrentTab(0);
    }

    /**
     * tab 切换事件
     */
    @Override
    public BaseTableFragment.OnTabClickListener onTabClickListener() {
        return (group, position, key) -> {
            // Group 0 sets upkeep and any other group sets maintenance; the position is shifted
            // down by one, so tab 0 maps to -1 and tab 3 to 2.
            if (group == 0) {
                upkeepStatus = position - 1;
            } else {
                maintainStatus = position - 1;
            }
            getEquipmentPageByManage(true, false);
        };
    }

    /**
     * 刷新
     */
    @Override
    public void onTableRefresh() {
        // Refresh reloads with isAppend false and without the blocking loader.
        getEquipmentPageByManage(false, false);
    }

    /**
     * 加载更多
     */
    @Override
    public void onTableLoadMore() {
        // Passes isAppend true, so the helper moves on and the response is added after the stored
        // rows.
        getEquipmentPageByManage(false, true);
    }

    /**
     * 获取角色列表
     */
    @Override
    public ChooseBaseBean[] getRole() {
        // Ids run from -1 for the all entry through 3.
        return new ChooseBaseBean[]{
                new ChooseBaseBean("全部", -1L),
                new ChooseBaseBean("配制负责人", 0L),
                new ChooseBaseBean("灌装负责人", 1L),
                new ChooseBaseBean("包装负责人", 2L),
                new ChooseBaseBean("设备管理员", 3L)
        };
    }

    /**
     * 组织机构选择
     */
    @Override
    public void setOrganizationId(int positon) {
        // Position 0 is the all-lines entry and clears the filter; other positions are offset by
        // one into productions, e.g. position 3 reads productions.get(2).
        if (positon == 0) {
            organizationId = null;
        } else {
            organizationId = productions.get(positon - 1).getId();
        }
        getEquipmentPageByManage(true, false);
    }

    /**
     * 角色
     */
    @Override
    public void setRole(int positon) {
        // The picked position is stored directly as the role filter before the table reloads.
        role = positon;
        getEquipmentPageByManage(true, false);
    }
}
