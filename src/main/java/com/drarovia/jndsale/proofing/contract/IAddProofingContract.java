/*
 * Declares the view and presenter pair for a screen that creates a proofing sample. The presenter
 * loads the unit list, checks and saves the entered details, then hands the saved record and its
 * display rows back to the view.
 */
package com.drarovia.jndsale.proofing.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.in.AddModifySpecimenJoin;
import com.drarovia.api.sale.out.Specimen;
import com.drarovia.api.system.out.UnitsBean;

import java.util.List;

public interface IAddProofingContract {
    interface View extends BaseView {
        void setBaseInfo(Specimen specimen, List<KeyValueBean> list);

        /**
         * Each set...Error method takes a message and a flag. AddProofingPresenterImpl passes true
         * for the flag only on the first check that fails in a save.
         */
        void setCtCustomerError(String msg, boolean buleVisibility);

        void setEtProductNameError(String msg, boolean buleVisibility);

        void setCtUnitError(String msg, boolean buleVisibility);

        void setCtDeliveryDateError(String msg, boolean buleVisibility);

        void setEtNumberError(String msg, boolean buleVisibility);

        void setUnits(List<UnitsBean> list);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * In AddProofingPresenterImpl the last flag is named isNextPages. When it is true, valid
         * input is copied into param but no request is sent.
         */
        void saveBasicInformation(AddModifySpecimenJoin param, String name, String quantity, String form, String color, String scent, String packRequire, String otherRequire, String reaction, boolean check);
        void getAllUnit();
    }
}
