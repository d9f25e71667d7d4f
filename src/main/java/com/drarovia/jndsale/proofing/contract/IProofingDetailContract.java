/*
 * Declares the view and presenter pair for a sample's detail screen. The presenter loads the
 * sample and can change its order status. It can delete or upload pictures, and it can recur or
 * clone the sample. Recur and clone report a Long through a callback.
 */
package com.drarovia.jndsale.proofing.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.Specimen;

import java.io.File;
import java.util.List;

public interface IProofingDetailContract {
    interface View extends BaseView {
        void setBaseInfo(Specimen bean, List<KeyValueBean> keyValues);

    }

    interface Presenter extends BasePresenter<View> {
        void getSpecimenById(Long specimenId);

        void upSpecimenOrderStatusById(Long id, int order);

        void delSpecimenPictureById(Long specimenId, Long id);

        /**
         * recurSpecimen and cloneSpecimen return their Long result through the Action0 argument,
         * not through the view.
         */
        void recurSpecimen(Long specimenId, Action0<Long> action);

        void cloneSpecimen(Long specimenId, Action0<Long> action);

        void uploadImage(List<File> files, Long id);
    }
}
