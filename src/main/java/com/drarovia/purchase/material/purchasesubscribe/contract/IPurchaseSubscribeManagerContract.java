/*
 * Defines the contract between the purchase subscribe list screen and its presenter: the presenter
 * pages through a store's subscribe applies, and the view shows them as a table, reports the
 * total, enables or disables its button and opens an apply's detail.
 */
package com.drarovia.purchase.material.purchasesubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawApply;

public interface IPurchaseSubscribeManagerContract {
    interface View extends BaseView {
        void showTable(TableData<PlantrawApply> tableData);

        void jumpDetail(Bundle bundle);

        void setButtonEnable(boolean enable);

        void setTotal(int total);
    }

    interface Presenter extends BasePresenter<IPurchaseSubscribeManagerContract.View> {
        void getListByChange();

        void getStoreSubscribeList(String storeId, int currentPage, int pageSize, boolean firstRefresh, boolean isShowLoading);

    }
}
