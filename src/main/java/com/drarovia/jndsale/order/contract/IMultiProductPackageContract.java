/*
 * Declares the view and presenter for editing a multi-product package. PackEditAdapter reports
 * each backup number edit through onBackupChange, passing the package id and the new count.
 */
package com.drarovia.jndsale.order.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.bean.MultiProductPackageBean;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.api.sale.out.Product;

import java.util.List;

public interface IMultiProductPackageContract {

    interface View extends BaseView {

        void setRecyclerList(List<MultiProductPackageBean> productPageList);

        /**
         * This overload also receives a row position along with the new list.
         */
        void setRecyclerList(List<MultiProductPackageBean> productPageList, int position);

        void onBack();

        void showTable(TableData<Product> tableData);

        void showImage(List<String> images);
    }

    interface Presenter extends BasePresenter<View> {

        void onBackupChange(long id, int number);

        void getBasicPackageImage(long packageId);

        void savePackage(BasicPack basicPack);

        void onProductStandard();

        void onOrderStandard();

        /**
         * Takes the backup value as a String, whereas onBackupChange takes an int.
         */
        void uniteBackupNumber(String value);
    }
}
