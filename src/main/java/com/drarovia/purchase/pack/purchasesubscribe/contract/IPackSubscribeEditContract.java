/*
 * Defines the presenter and view pair of the pack purchase order edit screen: the presenter loads
 * a supplier's unpurchased pack apply rows, tracks which rows are ticked, validates and submits
 * the order, and calls back into the view to draw the table, order lines, supplier card and
 * errors.
 */
package com.drarovia.purchase.pack.purchasesubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.in.AddPackOrderDetailJoin;
import com.drarovia.api.purchase.out.pack.PackApplyDetail;

import java.util.List;

public interface IPackSubscribeEditContract {


    interface Presenter extends BasePresenter<View>  {
        void selectAll(boolean aBoolean);
        void getSupplierInfo(long id);
        void showLoading(Boolean aBoolean);
        /**
         * Takes the chosen plan date, 0 when none is chosen, and returns whether the order may go
         * on to signing.
         */
        boolean checkData(long date);
        void onSignatureSuccess(String path);
        Object getJoin(long size);
    }

    interface View extends BaseView{
        void scrollToSelect();
        void setButtonTip(String text);
        void hideButton();
        void showTable(TableData<PackApplyDetail> tableData);
        void setKeyRemark(List<KeyValueBean> list);
        void setRecyclerList(List<AddPackOrderDetailJoin> list);
        void setDateError(String s);
        void setChooseDate(long minDate);
        void scrollToChoose();
        void setIsScroll(boolean isScroll);
        void scrollToEdit(int i);
        void jumpDetail(Bundle bundle, boolean isMoreOrder);

        void jumpMaterialSubscribeDetail(Bundle bundle);
    }
}
