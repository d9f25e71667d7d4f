/*
 * MVP contract for the screen that creates a basic pack. The presenter fetches a generated code,
 * the units, and any existing pack data. It manages the supplier table and the pictures, then
 * submits the form; the view receives each result through the matching View method. addBasicPack
 * takes every form field, with the image as a single string.
 */
package com.drarovia.jndsale.basepack.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.api.sale.out.BasicPackSupplierRel;
import com.drarovia.api.system.out.UnitsBean;

import java.io.File;
import java.util.List;

public interface IBasicPackAddContract {
    interface View extends BaseView {
        /**
         * Receives the generated code and a separate border text to display with it.
         */
        void setCode(String code, String borderTxt);

        void setUnits(List<UnitsBean> unitsBeans);

        /**
         * Takes two lists: the indexes of failed fields and a list of strings for them.
         */
        void setError(List<Integer> errorIndex, List<String> data);

        void jumpSelectPackSupplier(Bundle bundle);

        void showTableData(TableData tableData);

        void onSupplierTableDeleteClick(BasicPackSupplierRel basicPackSupplierRel);

        void showWarning();

        void addBasicPackSuccess(BasicPack basicPack);

        void showPicture(final List<String> paths);
    }

    interface Presenter extends BasePresenter<IBasicPackAddContract.View> {
        /**
         * Requests a code for the given type code; the answer comes back through setCode.
         */
        void getBasicPackCode(String typeCode);

        void getBasicPackById();

        void getAllBasePackUnit();

        void checkSupplier();

        void addSupplier();

        void delBasicPackSupplierRelById(Long supplierId);

        void deletePicture(String path);

        void addBasicPack(String code,
                          Integer type,
                          String name,
                          Long categoryId,
                          String specification,
                          String model,
                          Long unitId,
                          String barcode,
                          String img,
                          String remark);

        /**
         * Takes local files, whereas showPicture receives a list of path strings.
         */
        void uploadImage(List<File> files);

    }


}
