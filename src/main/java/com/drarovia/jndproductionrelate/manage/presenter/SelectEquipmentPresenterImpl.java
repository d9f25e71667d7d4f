/*
 * Pages through equipment filtered by keyword, role and organizationId, and shows the accumulated
 * rows in a table with a select button per row. setOrganizationId, setRole and the search click
 * store their value and request a load with loadMore false. Table refresh and load-more go through
 * LoadMoreHelper, which holds the list, the page number and the total. Clicking a row records its
 * position and id and hands the equipment to the view. The no-argument refresh later reloads just
 * that row's page and replaces the row, or posts a FragmentTableRefreshEvent for a full refresh
 * when no row is recorded or the data has shifted.
 */
package com.drarovia.jndproductionrelate.manage.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.bean.EquipmentListBean;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.ProductionListBean;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.manage.contract.ISelectEquipmentContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectEquipmentPresenterImpl extends BasePresenterImpl<ISelectEquipmentContract.View> implements ISelectEquipmentContract.Presenter {
    /**
     * 表格加载动作辅助类
     */
    private final LoadMoreHelper<Equipment> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * 生产部列表
     */
    private final List<CompanyOrganization> productions = new ArrayList<>();
    /**
     * 生产部id
     */
    private Long organizationId = null;
    /**
     * 搜索条件 负责职位
     */
    private int role = -1;
    /**
     * 搜索条件 关键字
     */
    private String keyword = "";
    /**
     * 刷新列表时,上次选中的行在DATA的index
     */
    private int targetIndex = -1;
    /**
     * 刷新列表时,上次选中的行的id
     */
    private Long targetId = -1L;

    /**
     * Loads a page with the current filters; if LoadMoreHelper.next refuses the move, no request
     * is made and the loading state is left untouched.
     */
    @Override
    public void getEquipmentPageByFiltrate(boolean showLoading, boolean loadMore) {
        if (!mLoadMoreHelper.next(loadMore)) return;
        getView().showLoading(showLoading);
        addDisposable(JndProductionrelateApi.getEquipmentPageByFiltrate(keyword, mLoadMoreHelper.getPageNumber(), role, organizationId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), EquipmentListBean.class);
                // The list is cleared on the first page before the reply code is checked, so a
                // failed first-page load leaves an empty list and the table is removed.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (data.getCode() == 200 && data.getData() != null) {
                    if (((EquipmentListBean) data.getData()).getEquipments() != null) {
                        // Rows are appended only when the reply carries a list, but the total and
                        // the no-more flag are still updated from it.
                        mLoadMoreHelper.addData(((EquipmentListBean) data.getData()).getEquipments(), ((EquipmentListBean) data.getData()).getTotal(), keyword);
                    }
                    getView().setTotalCount(((EquipmentListBean) data.getData()).getTotal());
                    // There is no more data once the accumulated row count equals the server
                    // total.
                    getView().noMoreData(((EquipmentListBean) data.getData()).getTotal() == mLoadMoreHelper.getList().size());
                    setEquipmentTable(mLoadMoreHelper.getList());
                }
                else {
                    // When the reply fails or has no data, the current rows are redrawn as they
                    // are.
                    setEquipmentTable(mLoadMoreHelper.getList());
                }
            }
        }));
    }

    /**
     * Refreshes only the row last picked in the operation column, and posts a full table refresh
     * event when no row has been picked.
     */
    @Override
    public void getEquipmentPageByFiltrate() {
        //没有选中的行时,刷新整个表格
        if (targetIndex == -1 ) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // The row's page comes from a page size of 20: targetIndex 45 gives page 3, and below,
        // relative index 45 - 40 = 5.
        final int pageNumber = (targetIndex / 20) + 1;
        addDisposable(JndProductionrelateApi.getEquipmentPageByFiltrate(keyword, pageNumber, role, organizationId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), EquipmentListBean.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    int total = ((EquipmentListBean) data.getData()).getTotal();
                    List<Equipment> equipments = ((EquipmentListBean) data.getData()).getEquipments();
                    //异步调用api,判断更新过程中数据是否有增加(有人上传设备),或减少(有人删除设备)
                    if (total != mLoadMoreHelper.getTotal()) {
                        //数据有变动.局部刷新不合法,刷新整个表格
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    //局部刷新,替换此行
                    int relativeIndex = targetIndex - ((pageNumber - 1) * 20);
                    // The row is replaced only when that position still holds the same id; a short
                    // page or a different id means rows moved, so a full refresh is posted
                    // instead.
                    if (equipments != null && equipments.size() > relativeIndex && equipments.get(relativeIndex).getId().compareTo(targetId) == 0) {
                        Equipment equipment = equipments.get(relativeIndex);
                        // Only this entry is swapped, and the rest of the accumulated list stays
                        // as loaded.
                        mLoadMoreHelper.replace(equipment, targetIndex);
                        setEquipmentTable(mLoadMoreHelper.getList());
                    }
                    else {
                        //数据有变动. 有人在局部刷新和拿到数据之间新增或删除数据,会导致总数依旧一致,但是 equipments的数据已经发生了变化
                        //局部刷新不合法,刷新整个表格
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    }
                }
            }
        }));
    }

    /**
     * Loads the production organizations for the filter and replaces the cached list that
     * setOrganizationId indexes into.
     */
    @Override
    public void getAllCompanyOrganizationByTokenAndRoleType(boolean showLoading) {
        getView().showLoading(showLoading);
        addDisposable(JndSystemApi.getAllCompanyOrganizationByTokenAndRoleType(5, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), ProductionListBean.class);
                if (data.getCode() == 200) {
                    productions.clear();
                    productions.addAll(((ProductionListBean) data.getData()).getProductions());
                    getView().setCompanyOrganization(productions);
                }
            }
        }));
    }

    /**
     * 设置设备数据表格
     */
    private void setEquipmentTable(List<Equipment> equipments) {
        if (equipments == null || equipments.size() == 0) {
            getView().showEquipmentTable(null);
            return;
        }
        int index = 0;
        for (Equipment equipment : equipments) {
            // Sort numbers start at 1 and run over the whole accumulated list, so after 20 loaded
            // rows the first row of the next page gets 21.
            equipment.setSort(++index);
            equipment.setRoleStr(equipment.getRole());
            equipment.setSpecification(TextUtils.isEmpty(equipment.getSpecification()) ? "-" : equipment.getSpecification());
            equipment.setOperation("选择");
        }
        Column<Object> sort = new Column<>("序号", "sort");
        Column<Object> code = new Column<>("设备编号", "code");
        Column<Object> name = new Column<>("设备名称", "name");
        Column<Object> type = new Column<>("型号", "specification");
        Column<Object> organizationName = new Column<>("产线", "organizationName");
        Column<Object> role = new Column<>("负责职位", "roleStr");
        Column<Object> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });

        code.setWidth(163);
        name.setWidth(286);
        type.setWidth(216);
        organizationName.setWidth(135);
        role.setWidth(161);
        // Recording the position and id here lets the no-argument refresh later reload and check
        // just this row.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            this.targetIndex = position;
            this.targetId = equipments.get(position).getId();
            getView().onColumnItemClick(equipments.get(position));
        });

        TableData<Equipment> tableData = new TableData("", equipments, sort, code, name, type, organizationName, role, operation);
        getView().showEquipmentTable(tableData);

    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // Search stores the submitted keyword and requests a load with loadMore false.
        return keyword -> {
            this.keyword = keyword;
            getEquipmentPageByFiltrate(true, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Typing only updates keyword and sends no request; the next load or row refresh uses the
        // new value.
        return keyword -> this.keyword = keyword;
    }

    /**
     * Refresh loads with loadMore false and no loading indicator; load-more below differs only by
     * asking for the next page.
     */
    @Override
    public void onTableRefresh() {
        getEquipmentPageByFiltrate(false, false);
    }

    @Override
    public void onTableLoadMore() {
        getEquipmentPageByFiltrate(false, true);
    }

    /**
     * The option ids run from -1 for the first entry up to 3, and a new array is built on each
     * call.
     */
    @Override
    public ChooseBaseBean[] getRole() {
        return new ChooseBaseBean[]{
                new ChooseBaseBean("全部", -1L),
                new ChooseBaseBean("配制负责人", 0L),
                new ChooseBaseBean("灌装负责人", 1L),
                new ChooseBaseBean("包装负责人", 2L),
                new ChooseBaseBean("设备管理员", 3L),
        };
    }

    /**
     * Index 0 clears the organization filter; other indices are shifted by one into productions,
     * so index 2 selects productions.get(1).
     */
    @Override
    public void setOrganizationId(int index) {
        if (index == 0) {
            organizationId = null;
        }
        else {
            organizationId = productions.get(index - 1).getId();
        }
        getEquipmentPageByFiltrate(true, false);
    }

    /**
     * The index is stored in role as given and sent as the role filter by the load that follows at
     * once.
     */
    @Override
    public void setRole(int index) {
        this.role = index;
        getEquipmentPageByFiltrate(true, false);
    }
}
