/*
 * MVP contract for editing an existing basic pack. The presenter is seeded through setDataBean or
 * getBasicPackById. It loads units, manages supplier rows (add, delete, enable or disable,
 * reprice) and pictures, then saves every field through upBasicPackById. The view receives the
 * table, errors, pictures and the saved pack back. Supplier updates report their outcome through
 * an Action0<Boolean> callback instead of a View method.
 */
package com.drarovia.jndsale.basepack.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.api.sale.out.BasicPackSupplierRel;
import com.drarovia.api.system.out.UnitsBean;

import java.io.File;
import java.util.List;

public interface IBasicPackEditContract {
    interface View extends BaseView {

        void onSupplierTableDeleteClick(BasicPackSupplierRel basicPackSupplierRel);

        void showTableData(TableData tableData);

        void jumpSelectPackSupplier(Bundle bundle);

        void editBasicPackSuccess(BasicPack basicPack);

        void setError(List<Integer> errorIndex, List<String> data);

        void setUnits(List<UnitsBean> unitsBeans);

        void showPicture(final List<String> paths);

        /**
         * Raised from the supplier table when a row's disable action is clicked, paired with
         * upBasicPackSupplierRelById.
         */
        void onSupplierTableDisableClick(BasicPackSupplierRel basicPackSupplierRel);

        void modifyPackSupplierPrice(Long supplierId,Long packId);

        void showWarning();
    }

    interface Presenter extends BasePresenter<IBasicPackEditContract.View> {

        void getAllBasePackUnit();

        void checkSupplier();

        void addSupplier();

        void getBasicPackById();

        /**
         * Changes a supplier relation's state with a stop reason; the Boolean passed to action0
         * reports the outcome to the caller.
         */
        void upBasicPackSupplierRelById(Long basicPackSupplierRelId, String basicPackSupplierRelStopReason,int state, Action0<Boolean> action0);

        void delBasicPackSupplierRelById(Long basicPackSupplierRelId);

        /**
         * Takes the same fields as the add contract, with businessId naming the pack to update.
         */
        void upBasicPackById(Long businessId, String code,
                             Integer businessType,
                             String name,
                             Long typeId, String specification,
                             String model,
                             Long unitId,
                             String barcode,
                             String img,
                             String remark);

        /**
         * Seeds the presenter with a pack already in hand, instead of fetching it by id.
         */
        void setDataBean(final BasicPack basicPack);

        void uploadImage(List<File> files);

        void deletePicture(String path);

        /**
         * Points a pack-supplier relation at a new price record; the outcome comes back through
         * action0.
         */
        void updatePackSupplierRelPriceById(Long packSupplierId, Long newPriceId, Action0<Boolean> action0);
    }


}
