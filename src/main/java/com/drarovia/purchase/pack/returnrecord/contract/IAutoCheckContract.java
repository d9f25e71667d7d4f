/*
 * Declares the MVP pair for the auto-check list. The presenter pages through records, fills the
 * view's table, count, header and select-all state, and submits the check through clickCheck,
 * which the view confirms with sendCheckSuccess.
 */
package com.drarovia.purchase.pack.returnrecord.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IAutoCheckContract {
    interface View extends BaseView {
        void sendCheckSuccess();

        void setTotalCount(Integer totalCount);

        void setShowHead(Boolean aBoolean);

        void setIsSelectAll(Boolean isSelectAll);

        void showTableData(TableData tableData);

        /**
         * Called once a page load ends, to stop both the load-more and the refresh indicators.
         */
        void finishLoadMoreAndRefresh();
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * 采购-仓储-自动审核列表
         */
        void getAllPackPutInfoByNoPleaseCheck(Boolean isFirstPage);

        /**
         * Returns the listener for the select-all control; setIsSelectAll reflects the resulting
         * state back to the view.
         */
        android.view.View.OnClickListener onClickSelectAll();

        void clickCheck();
    }
}
