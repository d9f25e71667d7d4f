/*
 * Declares the view and presenter pair for editing an existing proofing sample. The presenter
 * loads the sample by id and fetches units. It checks and saves the same fields as the add screen,
 * but its save has no trailing flag. It can also delete the sample.
 */
package com.drarovia.jndsale.proofing.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.in.AddModifySpecimenJoin;
import com.drarovia.api.sale.out.Specimen;
import com.drarovia.api.system.out.UnitsBean;

import java.util.List;

public interface IModificationContract {
    interface View extends BaseView {

        void setBaseInfo(Specimen bean, List<KeyValueBean> keyValues);

        void setCtCustomerError(String msg, boolean buleVisibility);

        void setEtProductNameError(String msg, boolean buleVisibility);

        void setCtUnitError(String msg, boolean buleVisibility);
        void setUnits(List<UnitsBean> list);

        void setCtDeliveryDateError(String msg, boolean buleVisibility);

        void setEtNumberError(String msg, boolean buleVisibility);
    }

    interface Presenter extends BasePresenter<View> {
        void getSpecimenById(Long id);

        void getAllUnit();
        void saveBasicInformation(AddModifySpecimenJoin param, String name, String quantity, String form, String color, String scent, String packRequire, String otherRequire, String reaction);

        /**
         * The outcome of the delete reaches the caller through the Action0<Boolean> callback, not
         * through the view.
         */
        void delSpecimenById(Long specimenId, Action0<Boolean> action);
    }
}
