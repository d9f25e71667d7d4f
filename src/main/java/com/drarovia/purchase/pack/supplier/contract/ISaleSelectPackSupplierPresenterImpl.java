/*
 * MVP pair for picking a supplier from a paged table. The presenter supplies the click, search and
 * text-change listeners, tracks a type and an id list, loads pages with refresh and load-more
 * flags, and links the chosen supplier to a purchase. The view shows the table and the total
 * count, receives the chosen supplier, and stops both loading indicators.
 */
package com.drarovia.purchase.pack.supplier.contract;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PackSupplier;
import com.drarovia.resources.view.SearchBarView;

import java.util.List;

public interface ISaleSelectPackSupplierPresenterImpl {

    interface Presenter extends BasePresenter<View> {
        //确定选中供应商
        Action0<Integer> onSupplierClickListener();

        SearchBarView.SearchClickListener searchClickListener();

        SearchBarView.TextChange textChange();

        //分页查询供应商
        void getBasicPackSupplierPageByChoose(Long id, Boolean isRefresh, Boolean isLoadMore);

        Action0<Integer> onTypeClickListener();

        void setType(Integer type);

        void setListIds(List<Long> listIds);

        /**
         * Links the supplier to the purchase id together with packPRelSp; success or failure goes
         * to the Boolean callback.
         */
        void addPackSupplierRel(Long packPurchaseId, PackSupplier packSupplier, Long packPRelSp, Action0<Boolean> booleanAction0);
    }

    interface View extends BaseView {

        //展示列表
        void showPackSupplierTable(TableData tData);

        //选择产品供应商
        void selectPackSuppliers(PackSupplier packSpSupplier);

        /**
         * Ends refresh and load-more in one call, so it can follow either kind of page load.
         */
        void finishLoadMoreAndRefresh();

        void setTotalCount(int totalCount);
    }
}
