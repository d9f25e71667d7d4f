/*
 * Defines the exchange for a paged, filtered list: the presenter fetches by keyword and two
 * integer status filters, with flags for appending a page and showing loading, and reloads through
 * getListByChange; the view gets the total, table, failure signal and two navigation targets.
 */
package com.gallatix.jndproductstandard.finished.sample.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface ISampleListContract {

    interface View extends BaseView{
        /** 设置总条数 */
        void setTotalCount(int count);

        /** 显示表格 */
        void showTable(TableData tableData);

        /** 失败回调 */
        void fail();

        /** 点击列表跳转编辑 */
        void toEdit(Bundle bundle);

        /** 跳转留样观察详情页 */
        void toDetail(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View>{
        /** 获取数据 */
        void getData(String keyword, int checkStatus, int status, boolean isLoadMore,
                     boolean isShowLoading);

        /** 状态发生改变时 */
        void getListByChange();
    }
}
