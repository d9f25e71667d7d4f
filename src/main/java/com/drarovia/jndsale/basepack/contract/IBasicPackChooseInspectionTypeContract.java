/*
 * MVP contract for picking a pack inspection type. The presenter loads types matching a name into
 * a table. A row click hands the view its id, code and name.
 */
package com.drarovia.jndsale.basepack.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IBasicPackChooseInspectionTypeContract {
    interface View extends BaseView {
        void showTableData(TableData tableData);

        void setTotalCount(Integer total);

        void onColumnItemSelectClick(Long id, String code, String name);
    }

    interface Presenter extends BasePresenter<IBasicPackChooseInspectionTypeContract.View> {
        void getAllPackType(String name);
    }
}
