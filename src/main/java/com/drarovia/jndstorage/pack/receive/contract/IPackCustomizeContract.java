/*
 * Declares the paired presenter and view interfaces for a screen that loads stock batches by a
 * basic pack id and shows them as a table, then takes per-row text for the selected batches. The
 * view receives basic info rows, a running total with its unit name and the selected list. goBack
 * hands a FragmentResult back to the caller.
 */
package com.drarovia.jndstorage.pack.receive.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut;
import com.drarovia.api.storage.out.PackStorageDetail;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public interface IPackCustomizeContract {
    interface Presenter extends BasePresenter<View> {
        void getDetail(Long basicPackId);

        TitleBarView.OnRightClickListener clickSure();

        void setText(Integer position, String s);

        void setData(GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut mData, Integer position);
    }

    interface View extends BaseView {
        void showTableData(TableData tableData);

        void setBasicInfo(List<KeyValueBean> list, String unitName);

        void setTotalQuantity(Integer totalQuantity, String unitName);

        void setList(List<PackStorageDetail> list);

        void goBack(FragmentResult result);

    }
}
