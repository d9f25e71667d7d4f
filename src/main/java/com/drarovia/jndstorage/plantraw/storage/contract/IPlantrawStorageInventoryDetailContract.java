/*
 * MVP contract for the page of a single stock detail. One presenter call loads it by id. The view
 * then fills basic info and five tables: locations, issue records, return records, scrap records
 * and inventory records. All five jump methods live only on the view and take a Bundle. Unlike
 * IPlantrawStorageDetailContract, the presenter declares no jump methods here.
 */
package com.drarovia.jndstorage.plantraw.storage.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetail;

import java.util.List;

public interface IPlantrawStorageInventoryDetailContract {

    interface View extends BaseView {
        /**
         * The detail object is passed along with its key-value rows, so the view has the raw
         * record as well as the display text.
         */
        void setBacisInfo(PlantrawStorageDetail detail, List<KeyValueBean> beanList);
        void showLocationTable(TableData tableData);
        void showIssueRecordTable(TableData tableData);
        void showReturnRecordTable(TableData tableData);
        void showScrapRecordTable(TableData tableData);
        void showInventoryRecordTable(TableData tableData);
        void jumpGodownEntryDetailFragment(Bundle bundle);
        void jumpPlantrawReceiveDetailFragment(Bundle bundle);
        void jumpPlantrawReturnDetailFragment(Bundle bundle);
        void jumpPlantrawWarehouseScrapDetailFragment(Bundle bundle);
        void jumpGodownEntryEditFragment(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        void getPlantrawStorageDetailById(Long id);
    }
}
