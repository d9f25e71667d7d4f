/*
 * MVP contract for choosing a basic pack from a paged, filterable table. The presenter loads pages
 * by type name, enable flag, storage flag and type id. It reports the total count and ends the
 * view's refresh/load-more state. It also supplies the type-click callback the view attaches, and
 * loads the pack types.
 */
package com.drarovia.jndsale.basepack.contract;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.exploit.out.PackType;
import com.drarovia.api.sale.out.BasicPack;

import java.util.List;

public interface IBasicPackChooseContract {
    interface View extends BaseView {
        void showTableData(TableData tableData);

        void setTotalCount(int count);

        void jumpBasePackDetailFragment(Integer id, List<BasicPack> allResBean);

        void onColumnItemSelectClick(BasicPack basicPack);

        void finishLoadMoreAndRefresh();

        void setAllPackType(List<PackType> mAllResInspectionType);
    }

    interface Presenter extends BasePresenter<IBasicPackChooseContract.View> {
        /**
         * Filters by type name, enable flag, storage flag and type id together.
         */
        void getBasicPackPageByChoose(String typeName, Boolean isEnable, Boolean isStorage, Long typeId);

        void getListByChange();

        /**
         * Returns the callback the view attaches to its type selector; the Integer is the clicked
         * type.
         */
        Action0<Integer> onTypeClickListener();

        void setType(Integer type);

        void jumpPackageDetail(Integer id);

        void getAllPackType(String name);

    }
}
