/*
 * Declares a presenter/view pair for editing a self inspection. The Presenter loads all check
 * details for a confect id, saves a user signature image through a join object, and asks for the
 * instrument selection screen with an int. The View shows key info with a company id, signatures
 * and check details, and jumps onward or reports success.
 */
package com.drarovia.jndproduce.compound.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.in.UpCheckUserSignatureImgByIdJoin;
import com.drarovia.api.produce.compound.out.ConfectCheckDetail;
import com.drarovia.api.produce.compound.out.ConfectInfo;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IEditSelfInspectionContract {
    interface Presenter extends BasePresenter<View> {
        void getAllConfectCheckDetailByConfectId(Long confectInfoId);
        /**
         * The join object carries the signature data in one argument instead of separate fields.
         */
        void upCheckUserSignatureImgById(UpCheckUserSignatureImgByIdJoin upCheckUserSignatureImgByIdJoin);
        /**
         * Shares its name and int parameter with the View method of the same name, so one class
         * implementing both has a single method for them.
         */
        void jumpMultiSelectInstrumentByOrganizationIdFragment(int i);
    }

    interface View extends BaseView {
        /**
         * Receives the ConfectInfo, a separate Long companyId and prepared rows in one call;
         * companyId is boxed and may be null at the type level.
         */
        void setKeyBacisInfo(ConfectInfo confectInfo, Long companyId, List<KeyValueBean> beans);

        void setAuditSignatureData(List<SigningMessagesBean> signatureData);

        void setConfectCheckDetailRecyclerView(List<ConfectCheckDetail> checkDetailList);

        void jumpSelfInspectionDetailFragment(Bundle bundle);

        void jumpMultiSelectInstrumentByOrganizationIdFragment(int i);

        /**
         * Signals that the signature save finished, with no data attached.
         */
        void upCheckUserSignatureImgSuccessful();
    }

}
