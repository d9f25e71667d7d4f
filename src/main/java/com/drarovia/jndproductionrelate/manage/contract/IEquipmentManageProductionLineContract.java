/*
 * Declares the contract for a paged equipment list filtered by role, organization, search text and
 * tab. The presenter hands the view listeners for the search bar, text changes, tab selection and
 * table tab clicks, keeps the chosen role and organization id, and fetches pages. The view
 * receives organization data, the table and a total count, and it handles requests to add
 * fragments or open equipment detail.
 */
package com.drarovia.jndproductionrelate.manage.contract;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

import java.util.List;

public interface IEquipmentManageProductionLineContract {
    interface View extends BaseView {
        //公司组织架构接口返回
        void setCompanyOrganization(List<CompanyOrganization> data);

        //设置表格数据
        void showEquipmentTable(TableData forms);

        //添加新的fragment
        void addFragment(JndFragment fragment, Bundle args);

        //跳转到便面详情
        void jumpEquipmentDetailManageFragment(Bundle args);

        //展示总数量
        void setTotalCount(int count);
    }

    interface Presenter extends BasePresenter<View> {
        //设置状态
        void setRole(int position);

        //获取选择状态
        ChooseBaseBean[] getRole();

        //所在组织架构唯一性
        void setOrganizationId(int id);

        // 获取所有的公司组织架构
        void getAllCompanyOrganizationByTokenAndRoleType(boolean isOnlyPresent);

        //展示全部
        void onTableRefresh();

        //展示选中
        void onTableLoadMore();

        //获取搜索事件监听
        SearchBarView.SearchClickListener searchClick();

        //文字修改事件监听
        SearchBarView.TextChange getTextChange();

        //条目选中
        Action1<SegmentTabLayout, Integer> onTabSelectPosition();

        //条目点击+刷新每页展示数据
        BaseTableFragment.OnTabClickListener onTabClickListener();

        //获取设备管理
        void getEquipmentPageByManage(boolean isNeedUpdateCond, boolean isPageTurning);
        /**
         * This overload takes no arguments, while the two-flag version lets the caller say whether
         * to update the filter conditions and whether the request is a page turn.
         */
        void getEquipmentPageByManage();
    }
}
