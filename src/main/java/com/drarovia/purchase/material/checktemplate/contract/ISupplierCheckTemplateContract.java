/*
 * Defines the view–presenter contract for the supplier review check-item template list. The view
 * receives a built table, row edit and delete clicks, and the total count. The presenter pages
 * through the list, adds, renames and deletes items, supplies search bar listeners, and handles
 * table refresh and load-more.
 */
package com.drarovia.purchase.material.checktemplate.contract;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawSupplierCheck;
import com.drarovia.resources.view.SearchBarView;

/**
 * 供应商评审检查项目模板
 **/
public interface ISupplierCheckTemplateContract {
    interface View extends BaseView {
        /**
         * May be passed null when the list is empty.
         */
        void showCompanyPlantrawSupplierCheckListTable(TableData tableData);

        void onDeleteClick(PlantrawSupplierCheck data);

        void onEditorClick(PlantrawSupplierCheck data);

        void setTotalCount(int count);
    }

    interface Presenter extends BasePresenter<ISupplierCheckTemplateContract.View> {
        //获取供应商评审检查项目分页
        void getCompanyPlantrawSupplierCheckPage(boolean isShowLoading, boolean isLoadMore);
        /**
         * The Action0 callbacks receive true once the server reports success, so the caller can
         * close its dialog.
         */
        void addCompanyPlantrawSupplierCheck(String newName, Action0<Boolean> action0);

        void upCompanyPlantrawSupplierCheckById(Long id,String newName, Action0<Boolean> action0);

        void delCompanyPlantrawSupplierCheckById(Long id, Action0<Boolean> action0);

        /**
         * The search listener stores the keyword and reloads, while the text-change listener only
         * stores it.
         */
        SearchBarView.SearchClickListener searchClick();

        SearchBarView.TextChange getTextChange();

        void onTableRefresh();

        void onTableLoadMore();
    }
}
