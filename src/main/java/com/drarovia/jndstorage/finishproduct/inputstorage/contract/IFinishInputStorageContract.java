/*
 * Declares the view/presenter pair for the finished-goods inbound list. The presenter fetches
 * records using reset, load-more and search inputs. The view shows them as a table with a total,
 * stops its load-more and refresh indicators, and opens detail or update screens with a Bundle.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.annotate.AnnotateBean;
import com.drarovia.api.storage.finish.bean.FinishedPutStorage;

public interface IFinishInputStorageContract {


    interface View extends BaseView {
        void showTable(TableData<FinishedPutStorage> data);

        void finishLoadMoreAndRefresh();

        void setTotal(int total);

        void jumpStorageDetail(Bundle bundle);

        void jumpStorageUpdate(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        void getStorageList(boolean isReset, boolean isLoadMore, boolean findAll, String findValue, AnnotateBean annotateBean);

        void getListByChange();
    }
}
