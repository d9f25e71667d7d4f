/*
 * Lists equipment by production line in a table with a search bar, two rows of tabs and filters
 * for production line and role. The presenter holds the paging, search, tab and filter state,
 * while this fragment forwards table refresh and load-more to it and draws what comes back through
 * setCompanyOrganization, setTotalCount and showEquipmentTable. getData requests the organization
 * list and the first page. A fragment result with code 1512 reloads the list. With permission, the
 * title bar's right button opens the add-equipment screen.
 */
package com.drarovia.jndproductionrelate.manage.view;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.manage.contract.IEquipmentManageProductionLineContract;
import com.drarovia.jndproductionrelate.manage.presenter.EquipmentManageProductionLinePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 生产资料 生产设备管理 生产线 界面
 */
public class EquipmentManageProductionLineFragment extends BaseTableFragment implements IEquipmentManageProductionLineContract.View {

    private IEquipmentManageProductionLineContract.Presenter mPresenter;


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
        addTotalCount();//显示总条数
        // The presenter supplies both the search-click handler and the text-change handler.
        addSearchBar(getString(R.string.productionrelate_equipment_manage_production_line_search_hint), mPresenter.searchClick(), mPresenter.getTextChange());
        // Two string arrays give two rows of tabs; the presenter decides what each selected
        // position means.
        addTabView(mPresenter.onTabSelectPosition(), new String[][]{getResources().getStringArray(R.array.productionrelate_equipment_manage_production_line_table_one)
                , getResources().getStringArray(R.array.productionrelate_equipment_manage_production_line_table_two)});
        //tabView点击事件
        setOnTabClickListener(mPresenter.onTabClickListener());
        //设置产线的筛选条件和负责岗位的筛选条件
        initChooseTextView();
    }

    /**
     * 设置产线的筛选条件和负责岗位的筛选条件
     */
    private void initChooseTextView() {
        // The view is kept in a field so that setCompanyOrganization can fill its options later;
        // if it is opened with no data, it asks the presenter for the list.
        productionLine = addChooseTextView("产线", "全部");
        productionLine.setOnNoDataListener(() -> mPresenter.getAllCompanyOrganizationByTokenAndRoleType(true));
        // Passes the first callback argument, not the bean's id, to the presenter, as
        // setCompanyOrganization does too.
        productionLine.setEnterAction((integer, singleChooseBean) -> {
            mPresenter.setOrganizationId(integer);
        });

        SingleChooseView role = addChooseTextView("负责职位", "全部");
        // The role filter sends the chosen bean's id, cast to int, to the presenter.
        role.setEnterAction((Action1<Integer, ChooseBaseBean>) (i, v) -> {
            mPresenter.setRole((int) v.getSingleChooseId());
        });
        // The role options come from the presenter's getRole array.
        role.setData(Arrays.asList(mPresenter.getRole()), (Action1<Integer, ChooseBaseBean>) (position, singleChooseBean) -> {
            mPresenter.setRole((int) singleChooseBean.getSingleChooseId());
        });
    }

    /**
     * Assigned in initChooseTextView and filled in setCompanyOrganization.
     */
    private SingleChooseView<ChooseBaseBean> productionLine;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EquipmentManageProductionLinePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle(getString(R.string.productionrelate_equipment_manage_production_line_title));
        // The add button is the only right-hand button, so onTitleBarRightClick ignores its label
        // and index.
        if (SystemInfo.isAuthorization("/productionrelate-server/equipment/addEquipment")) {
            view.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(view.getContext(), getString(R.string.productionrelate_add_equipment))});  //右侧显示添加设备按钮
        }
        view.setLeftImageResource(R.drawable.icon_menu);//左侧设置成 侧边栏按钮
        // The left icon opens the side menu instead of going back.
        view.setOnLeftClickListener(this::openMenu);
        view.setOnRightClickListener(this::onTitleBarRightClick);
    }

    private void onTitleBarRightClick(String left, int position) {
        addFragment(new AddEquipmentFragment());
    }

    @Override
    protected void getData() {
        //请求组织机构列表
        mPresenter.getAllCompanyOrganizationByTokenAndRoleType(false);
        //请求 设备列表
        mPresenter.getEquipmentPageByManage(true, false);
    }

    @Override
    protected void onResult(FragmentResult result) {
        super.onResult(result);
        //收到刷新结果码时重新加载列表
        if (result.code == 1512) {
            mPresenter.getEquipmentPageByManage();
        }
    }

    @Override
    public void setCompanyOrganization(List<CompanyOrganization> orgList) {
        // "全部", with id -1, is always first, so each organization's position is one more than its
        // index in orgList. For example, the first organization is at position 1.
        List<ChooseBaseBean> productionLines = new ArrayList<>();
        productionLines.add(new ChooseBaseBean("全部", -1L));
        for (CompanyOrganization organization : orgList) {
            productionLines.add(new ChooseBaseBean(organization.getName(), organization.getId()));
        }
        // The callback passes the position, not the organization id, so the presenter must map
        // positions to organizations with this same offset.
        productionLine.setData(productionLines, (position, singleChooseBean) -> {
            mPresenter.setOrganizationId(position);
        });
    }

    @Override
    public void setTotalCount(int count) {
        super.setTotalCount(count);
    }

    @Override
    public void showEquipmentTable(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpEquipmentDetailManageFragment(Bundle bundle) {
        //跳转到 详情界面
        addFragment(new EquipmentDetailManageFragment(), bundle);
    }

    @Override
    public void addFragment(JndFragment baseFragment, Bundle bundle) {
        super.addFragment(baseFragment, bundle);
    }
}
