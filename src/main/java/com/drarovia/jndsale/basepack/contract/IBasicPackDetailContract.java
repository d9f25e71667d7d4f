/*
 * MVP contract for a basic pack's detail screen. The presenter loads a pack by id and returns it
 * with key/value rows and a barcode URL. It also updates the guard flag, deletes or invalidates
 * the pack, and builds the bundle for the storage detail screen.
 */
package com.drarovia.jndsale.basepack.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.BasicPack;

import java.util.List;

public interface IBasicPackDetailContract {
    interface View extends BaseView {
        void showTableData(TableData tableData);

        void showBasicPackInfo(BasicPack basicPack, List<KeyValueBean> keyValueBeans, String barCodeUrl);

        void jumpPackStorageDetail(Bundle bundle);

        void onDeleteSuccess();
    }

    interface Presenter extends BasePresenter<IBasicPackDetailContract.View> {
        void getBasicPackById(Long basicPackId);

        void jumpPackStorageDetail();

        /**
         * Takes an Integer pack id, whereas the other calls here take Long.
         */
        void upBasicPackGuardById(Integer basicPackId, Integer isInspectionTypeGuarded);

        void delBasicPackById(Long basicPackId);

        /**
         * Invalidation carries a reason string along with the id.
         */
        void invalideBasicPackById(Long basicPackId,String reason);
    }
}
