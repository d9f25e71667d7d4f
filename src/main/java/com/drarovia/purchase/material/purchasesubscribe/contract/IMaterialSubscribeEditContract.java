/*
 * Defines the contract between the material subscribe edit screen and its presenter. The view
 * receives supplier label/value rows, the apply-detail table, the grouped order lines, button and
 * date hints, and scroll requests. The presenter loads the supplier, applies select-all, validates
 * the chosen plan date and submits after a signature.
 */
package com.drarovia.purchase.material.purchasesubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.in.AddPlantrawOrderDetailJoin;
import com.drarovia.api.purchase.out.PlantrawApplyDetail;

import java.util.List;

public interface IMaterialSubscribeEditContract {
    interface View extends BaseView {
        void jumpMaterialSubscribeDetail(Bundle bundle);

        void setIsScroll(boolean isScroll);

        void jumpDetail(Bundle bundle, boolean isMoreOrder);

        void hideButton();

        void setKeyRemark(List<KeyValueBean> list);

        void showTable(TableData<PlantrawApplyDetail> tableData);

        void setChooseDate(long minDate);

        void setDateError(String dateError);

        void setButtonTip(String message);

        void setRecyclerList(List<AddPlantrawOrderDetailJoin> addPlantrawProductBean);

        void scrollToChoose();

        /**
         * Takes the position in the order-line list of the line that failed validation.
         */
        void scrollToEdit(int indexOf);

        void scrollToSelect();
    }

    interface Presenter extends BasePresenter<IMaterialSubscribeEditContract.View> {
        void selectAll(boolean check);

        void getSupplierInfo(long supplierId);

        void showLoading(Boolean loading);

        Object getJoin(long planDate);

        /**
         * The presenter builds the order request here, so this must return true before
         * onSignatureSuccess is called.
         */
        boolean checkData(long planDate);

        void onSignatureSuccess(String imgUrl);
    }
}
