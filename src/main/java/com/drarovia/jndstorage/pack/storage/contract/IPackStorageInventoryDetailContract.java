/*
 * Contract for one inventory detail record. The presenter loads the record by detail id and prints
 * it. The view fills in basic info together with the pack id and valid status, and shows separate
 * tables for locations, inventory, return, scrap and issue records. Each view jump takes a Bundle
 * and opens the receive, return, scrap, godown entry detail or edit, or label print screen.
 */
package com.drarovia.jndstorage.pack.storage.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface IPackStorageInventoryDetailContract {

    interface Presenter extends BasePresenter<IPackStorageInventoryDetailContract.View> {
        void getPackStorageDetailById(Long detailId);

        void print();
    }

    interface View extends BaseView {

        void showLocationTable(TableData data);

        void setBacisInfo(Long packId,List<KeyValueBean> data,Integer validStatus);
        void showInventoryRecordTable(TableData data);
        void showReturnRecordTable(TableData data);
        void showScrapRecordTable(TableData data);
        //出库
        void showIssueRecordTable(TableData data);
        void jumpPackReceiveDetail(android.os.Bundle bundle);
        void jumpPackReturnDetail(android.os.Bundle bundle);
        void jumpScrapDetail(android.os.Bundle bundle);
        void jumpGodownEntryDetailFragment(android.os.Bundle bundle);
        void jumpGodownEntryEditFragment(android.os.Bundle bundle);
        void jumpPrintLabel(Bundle bundle);

    }
}
