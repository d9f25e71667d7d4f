/*
 * Defines the contract for a paged list. The Presenter's getPackOrderList receives the paging
 * state (first page flag, load-more flag, index and size) and a search string. It returns rows to
 * the View as TableData of OrderPackaging, with a total count through setTotal.
 */
package com.drarovia.jndproduce.pack.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.pack.bean.OrderPackaging;

/**
 * <p>
 * 包装订单
 */
public interface IOrderPackManagerContract {
    interface View extends BaseView {

        void showTable(TableData<OrderPackaging> tableData);

        void jumpDetail(Bundle bundle);

        void jumpPack(Bundle bundle);

        void setTotal(int total);
    }

    interface Presenter extends BasePresenter<View> {

        void getPackOrderList(boolean isFirstPage, boolean isLoadMore, int pageIndex, int pageSize, String search);

        void getListByChange();
    }
}
