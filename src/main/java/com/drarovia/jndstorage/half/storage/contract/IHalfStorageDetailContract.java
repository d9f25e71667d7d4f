/*
 * Declares the pair for a record detail screen. After loading, the Presenter fills separate tables
 * for positions, scraps, reworks, storage-in and half returns, plus a key-value remark block. Its
 * action methods mostly take no arguments and ask the View to open another screen through a jump
 * method with a Bundle. The View also gets flags for its buttons and a recheck dialog.
 */
package com.drarovia.jndstorage.half.storage.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface IHalfStorageDetailContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * Most Presenter actions below take no arguments, so they depend on what this load has
         * stored; call it before them.
         */
        void getHalfStorageById(Long halfStorageId);

        void reCheck();

        void jumpOrderDetail();

        void jumpInitOrderDetail();

        void addPosition();

        void addScrap();

        void addRework();

        /**
         * Besides the load, the only Presenter method that takes an id directly.
         */
        void addHalfCheckAgain(Long id);

        void print();

        void clickInputStorage();

        void clickCheckRecord();

        void clickBatchCode();
    }

    interface View extends BaseView {
        /**
         * The showProcess flag is the only input this method has for choosing which buttons
         * appear.
         */
        void showBtn(Boolean showProcess);

        void showPositionTable(TableData tableData);

        void showScrapTable(TableData scrapTable);

        void showReworkTable(TableData reworkTable);

        void showKeyRemark(List<KeyValueBean> keyRemark);

        void jumpOrderDetail(Bundle bundle);

        void jumpPrintLabel(Bundle bundle);

        void displayReCheckDialog(String title);

        void showStorageInTable(TableData storageInfoTable);

        void jumpInputStorage(Bundle inputStorageBundle);

        void jumpAddScrap(Bundle addScrapBundle);

        void jumpScrapDetail(Bundle bundle);

        void jumpPositionList(Bundle bundle);

        void jumpAddRework(Bundle addReworkBundle);

        void jumpReworkDetail(Bundle bundle);

        void jumpCheckRecord(Bundle bundle);

        void jumpHalfReturnDetail(Bundle bundle);

        /**
         * Two separate flags drive the recheck entry and the check-again entry.
         */
        void showRightBtn(Boolean showReCheck, Boolean showCheckAgain);

        void showHalfReturnTable(TableData table);

        void jumpHalfHasReceivedDetail(Bundle bundle);

        void jumpCompoundRecord(Bundle bundle);

    }
}
