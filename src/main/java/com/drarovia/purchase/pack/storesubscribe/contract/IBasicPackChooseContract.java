/*
 * Declares the View and Presenter pair for choosing a basic pack from a paged, filterable table.
 * The View receives table data, a total count, pack types and load-more or refresh completion,
 * while the Presenter takes the filters, a sort key and row positions.
 */
package com.drarovia.purchase.pack.storesubscribe.contract;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.exploit.out.PackType;
import com.drarovia.api.sale.out.BasicPack;

import java.util.List;

public interface IBasicPackChooseContract {
    interface View extends BaseView {
        void showTableData(TableData materials);
        void jumpBasePackDetailFragment(int year, List<BasicPack> packMaterialsOuts);
        void setTotalCount(int count);
        void finishLoadMoreAndRefresh();
        void setAllPackType(List<PackType> packTypes);
        void onColumnItemSelectClick(BasicPack pack);
    }

    interface Presenter extends BasePresenter<View> {
        void getAllPackType(String sort);
        /**
         * packType is a list of ids, so several types can be filtered at once; applyDetailId is a
         * primitive long, so callers always pass some value.
         */
        void getBasicPackPageByChoose(List<Long> packType, String keyword, boolean isVagueSearch, boolean haveStock, long applyDetailId);
        Action0<Integer> onTypeClickListener();
        void jumpPackageDetail(int  position);
    }
}
