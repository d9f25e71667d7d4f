/*
 * Pairs the help-document detail screen with its presenter, which loads one document's detail by
 * organization id and hands it to showDocumentDetail.
 */
package com.drarovia.jndsystem.document.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.out.DocumentDetail;

public interface HelpDocumentDetailContract {
    interface View extends BaseView{
        void showDocumentDetail(DocumentDetail detail);
    }
    interface Presenter extends BasePresenter<HelpDocumentDetailContract.View>{
        void getDocumentDetailByDocumentOrganizationId(Long documentOrganizationId);
    }
}
