/*
 * MVP contract for a paged list table. The presenter fetches pages by keyword and two status
 * filters. The view shows the table and the total count, and it opens edit or detail screens with
 * a Bundle.
 */
package com.gallatix.jndproductstandard.half.sample.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IHalfSampleListContract {
    interface View extends BaseView {
        void showTable(TableData tableData);

        void fail();

        /**
         * 跳转至编辑页面
         * @param bundle
         */
        void toEdit(Bundle bundle);

        /**
         * 跳转至详情
         * @param bundle
         */
        void toDetail(Bundle bundle);

        void setTotalCount(int totalCount);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(String keyword,int reservedStatus,int reservedStorageStatus,boolean isRefresh, boolean isShowLoading);
        /**
         * Re-fetches only the page that holds the last clicked row and patches that row in place.
         */
        void getListByChange();
    }
}
