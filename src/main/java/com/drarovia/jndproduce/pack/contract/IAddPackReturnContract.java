/*
 * Declares the view and presenter pair for adding a pack return. The view shows PackGrant rows
 * both as a list and as a table, and it can scroll to a position or to the table, set button tips,
 * navigate and go back. The presenter loads a detail by primitive id, checks data, selects or
 * clears every row and takes a signature URL with a remark.
 */
package com.drarovia.jndproduce.pack.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.PackGrant;

import java.util.List;

public interface IAddPackReturnContract {

    interface View extends BaseView {

        void setRecyclerList(List<PackGrant> missionBeans);

        /**
         * Only one boolean reaches the view, so any counting of ready rows has to happen before
         * this call.
         */
        void setButtonTips(boolean isAllReady);

        void jumpReturnDetail(Bundle bundle);

        void showTable(TableData<PackGrant> missionTable);

        void scrollToPosition(int position);

        void back();

        void scrollToTable();

    }

    interface Presenter extends BasePresenter<View> {

        /**
         * isShow is a boxed Boolean; testing a null value in an if throws
         * NullPointerException, so pass TRUE or FALSE.
         */
        void showLoading(Boolean isShow);

        void getDetail(long id);

        boolean checkData();

        void selectAll();

        void unSelectAll();

        /**
         * The signature URL and the remark are delivered together in one call.
         */
        void onSignatureSuccess(String signatureUrl, String remark);

    }

}
