/*
 * Declares the contract for picking one equipment from a paged, filterable list. The presenter
 * keeps the role and organization filters, supplies search-bar listeners and fetches pages through
 * getEquipmentPageByFiltrate. The view receives organization data, a table typed to Equipment and
 * a total count, and it gets the clicked row through onColumnItemClick.
 */
package com.drarovia.jndproductionrelate.manage.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface ISelectEquipmentContract {
    interface View extends BaseView {

        //公司组织架构接口返回
        void setCompanyOrganization(List<CompanyOrganization> data);

        //设置表格数据
        void showEquipmentTable(TableData<Equipment> forms);

        //展示总数量
        void setTotalCount(int count);

        //表格条目点击
        void onColumnItemClick(Equipment Pan);
    }

    interface Presenter extends BasePresenter<View> {
        //设置状态
        void setRole(int position);

        /**
         * Supplies the role picker options, and setRole receives the chosen position.
         */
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

        //获取设备管理
        void getEquipmentPageByFiltrate(boolean isNeedUpdateCond, boolean isPageTurning);

        /**
         * Overload without the update-conditions and page-turning flags.
         */
        void getEquipmentPageByFiltrate();
    }

}
