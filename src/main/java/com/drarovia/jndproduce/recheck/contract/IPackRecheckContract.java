/*
 * Defines the MVP contract for the packaging recheck list: the presenter fetches paged rows by
 * keyword and type, and the view receives the built table, the total count and the bundle for
 * detail or edit navigation.
 */
package com.drarovia.jndproduce.recheck.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IPackRecheckContract {
    public interface View extends BaseView {
        void showTable(TableData tableData);

        void setTotal(int total);
        /**
         * 跳转详情页面
         * @param bundle 页面间传递数据
         */
        void jumpDetail(Bundle bundle);

        /**
         * 跳转修改页面
         */
        void jumpEdit(Bundle bundle);
    }

    public interface Presenter extends BasePresenter<View> {
        void getRecheckList(boolean isRefresh, boolean isShowLoading, String keyword,int type);

        void getListByChange();
    }
}
