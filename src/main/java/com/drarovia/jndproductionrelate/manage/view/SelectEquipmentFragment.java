/*
 * Shows a paged, searchable table of equipment whose loading and paging are all done by the
 * presenter, while this fragment only forwards table events and user choices to it. Setup adds a
 * total count, a search bar, a production-line chooser and a role chooser, and each choice is
 * passed to a presenter setter. Production-line options arrive later through
 * setCompanyOrganization. A row click opens the selection report of that row, and a column item
 * click returns the equipment id to the caller under result code 1513 and closes the page. Result
 * code 1512 reloads the table.
 */
package com.drarovia.jndproductionrelate.manage.view;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.manage.contract.ISelectEquipmentContract;
import com.drarovia.jndproductionrelate.manage.presenter.SelectEquipmentPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择设备
 */
public class SelectEquipmentFragment extends BaseTableFragment<Equipment> implements ISelectEquipmentContract.View {

    /**
     * Assigned in initPresenter; every other method here dereferences it, so it must be set before
     * setup, getData or any click or result callback runs.
     */
    private ISelectEquipmentContract.Presenter mPresenter;

    /**
     * 产线 筛选相关
     */
    private SingleChooseView<ChooseBaseBean> productionLine;


    @Override
    protected void onTableRefresh() {
        mPresenter.onTableRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.onTableLoadMore();
    }

    @Override
    protected void setup() {
        // The search bar takes its click handler and text-change handler from the presenter, so
        // filtering by keyword happens there.
        addTotalCount();

        //搜索栏
        addSearchBar(
                getString(R.string.productionrelate_equipment_manage_production_line_search_hint),
                mPresenter.searchClick(), mPresenter.getTextChange());

        //筛选条件
        initChooseTextView();

        // Row clicks are switched on before the listener is attached; the listener receives only
        // the row position, which onItemRowClick maps back to the table item.
        getSmartTable().setIsRowClick(true);
        // 条目点击
        getSmartTable().setOnItemRowClickListener((position) -> onItemRowClick(position));
    }


    /**
     * Item行点击事件
     *
     * @param position 下标
     */
    private void onItemRowClick(int position) {
        // Rows without a filtrate do nothing. Otherwise only "id" is put, so
        // SelectionReportDetailFragment reads "Equipment_id" as 0 (getLong's default) and loads
        // the report by this filtrate id.
        if (getTableItem(position).getEquipmentFiltrate() != null) {
            Bundle ext = new Bundle();
            ext.putLong("id",
                    getTableItem(position).getEquipmentFiltrate().getId());
            addFragment(new SelectionReportDetailFragment(), ext);
        }
    }


    /**
     * 筛选布局
     */
    private void initChooseTextView() {
        //产线
        productionLine = addChooseTextView("产线", "全部");
        // When the chooser is opened with no options, the organization list is fetched again with
        // true, whereas getData fetches it with false.
        productionLine.setOnNoDataListener(() -> mPresenter.getAllCompanyOrganizationByTokenAndRoleType(true));
        // The list position is passed, not the organization id; position 0 is the "全部" entry added
        // in setCompanyOrganization.
        productionLine.setEnterAction((position, data) -> mPresenter.setOrganizationId(position));

        //负责职位
        addChooseTextView(
                "负责职位",
                "全部")
                .setData(Arrays.asList(mPresenter.getRole()),
                        (Action1<Integer, ChooseBaseBean>) (position, data) -> {
                            // Unlike the production line, the role filter passes the chosen bean's
                            // id, narrowed to int, rather than its position.
                            mPresenter.setRole((int) data.getSingleChooseId());
                        });
    }

    /**
     * @return 获取当前的P层对象
     */
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * 初始化P层对象
     */
    @Override
    public void initPresenter() {
        mPresenter = new SelectEquipmentPresenterImpl();
    }

    /**
     * 修改标题栏
     *
     * @param titleBarView 标题栏
     */
    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.productionrelate_select_equipment));
        titleBarView.setOnLeftClickListener(
                () -> removeFragment(SelectEquipmentFragment.this));
    }

    /**
     * 加载数据
     */
    @Override
    protected void getData() {
        // The equipment page and the organization list for the production-line chooser are
        // requested as two independent loads.
        mPresenter.getEquipmentPageByFiltrate(true, false);
        mPresenter.getAllCompanyOrganizationByTokenAndRoleType(false);
    }


    @Override
    protected void onResult(FragmentResult result) {
        super.onResult(result);
        // 1512 is posted by SelectionReportDetailFragment after a successful signature, so the
        // list is queried again to show the changed state.
        switch (result.code) {
            case 1512: {
                //点击提交成功后返回页面，需要重新进行数据加载
                mPresenter.getEquipmentPageByFiltrate();
                break;
            }
        }
    }


    @Override
    public void setCompanyOrganization(List<CompanyOrganization> organization) {
        List<ChooseBaseBean> data = new ArrayList<>();
        // The sentinel "全部" with id -1 is always at index 0, so organizations start at index 1;
        // for organizations [A, B] choosing B passes position 2.
        data.add(new ChooseBaseBean("全部", -1L));
        for (CompanyOrganization companyOrganization : organization) {
            data.add(new ChooseBaseBean(companyOrganization.getName(), companyOrganization.getId()));
        }
        productionLine.setData(data, (position, data1) -> {
            mPresenter.setOrganizationId(position);
        });
    }

    /**
     * 设置总条数
     *
     * @param totalCount 条数
     */
    @Override
    public void setTotalCount(int totalCount) {
        super.setTotalCount(totalCount);
    }

    /**
     * 绘制选择设备表格
     *
     * @param tableData 表格数据
     */
    @Override
    public void showEquipmentTable(TableData<Equipment> tableData) {
        showTable(tableData);
    }

    /**
     * 选择设备
     *
     * @param equipment 设备对象
     */
    @Override
    public void onColumnItemClick(Equipment equipment) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", equipment.getId());
        // The result is posted before the fragment is removed so the caller receives the equipment
        // id under "id" with code 1513.
        EventBus.getDefault().post(new FragmentResult(1513, bundle));
        removeCurrentFragment();
    }

}
