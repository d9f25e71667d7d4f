/*
 * Pairs a view and presenter for a pack receive screen with two tables. The presenter loads the
 * filling record and the scrap and storage rows by id, checks data, takes a signature code and
 * supplies a cell background format bound to a TableView. The view shows the
 * PackOperationScrapDetail pick table, a scrap table and a navigation Bundle.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.PackOperationScrapDetail;
import com.drarovia.resources.view.TableView;

public interface IAddInPackReceiveContract {

    interface View extends BaseView {

        void showPickTableData(TableData<PackOperationScrapDetail> tableData);
        void showScrapTable(TableData tableData);
        void jumpPackReceiveDetail(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {

        void getAllNotReceiveStatusPackOperationScrapAndPackStorageDetailByDataIdAndPackType(Long id);
        void getOrderProductionFillingById(Long id);
        Boolean checkData();
        void onSignatureSuccess(String singatureCode);
        void showLoading(Boolean flag);
        ICellBackgroundFormat<CellInfo> contentCellBackgroundFormat(TableView tableView);

    }
}
