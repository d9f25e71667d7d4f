/*
 * Defines the view and presenter roles of the standard list screen. The presenter fetches company
 * standards by keyword, with flags for showing loading and for loading more. The view receives the
 * table, the total row count and the bundle for opening a detail screen.
 */
package com.gallatix.jndproductstandard.standard.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.standard.entity.CompanyStandard;

public interface IStanderViewListContract {
    interface View extends BaseView{

        void showTable(TableData<CompanyStandard> tableData);

        void setTotal(int totalRows);

        void jumpDetail(Bundle bundle);
    }
    interface Presenter extends BasePresenter<View> {

        void getStanderList(String keyword,boolean isShowLoading,boolean isLoadMore);

        void getListByChange();
    }
}
