/*
 * Contract for a warehousing detail screen. The presenter loads half put storage records by
 * confectInfoId. The view shows them as a table and opens the input storage detail or position
 * edit screen with a Bundle.
 */
package com.drarovia.jndproduce.compound.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

// 入库详情
public interface IWarehousingDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getAllHalfPutStorageByConfectInfoId(Long confectInfoId);

    }

    interface View extends BaseView {

        void showWarehousingDetailTable(TableData warehousingDetailTable);

        void jumpHalfInputStorageDetailFragment(Bundle bundle);
        void jumpHalfPositionEditFragment(Bundle bundle);

    }

}
