/*
 * Declares the MVP pair for the half-product warehouse list screen. The presenter pages warehouses
 * with two Boolean flags and supplies search-bar and owner-picker listeners. The view shows the
 * result as TableData with a total count, receives owner options, and opens a warehouse's detail
 * with a Bundle.
 */
package com.drarovia.jndstorage.half.warehouse.contract;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.List;

public interface IHalfWarehouseSettingContract {

    interface View extends BaseView{
        void showTable(TableData table);
        void setTotal(Integer total);
        void setAllCompanyOrganizationByOrganizationCodeZZJG014(List<ChooseBaseBean> data);
        void jumpWarehouseDetail(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        void getHalfWarehousePage(Boolean isReset, Boolean isRefresh);
        void getListByChange();
        SearchBarView.TextChange getTextChange();
        /**
         * Search-bar listeners come from the presenter, so text changes and search clicks reach
         * paging logic without the view handling them.
         */
        SearchBarView.SearchClickListener searchClick();

        /**
         * 查询所有权归属方
         */
        void getAllCompanyOrganizationByTokenAndRoleType();
        Action1<Integer, ChooseBaseBean> onChooseViewListener();
        SingleChooseView.OnNoDataListener onChooseViewNoDataListener();
    }

}
