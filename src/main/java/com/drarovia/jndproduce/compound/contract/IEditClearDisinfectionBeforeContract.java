/*
 * Declares a presenter/view pair for a form that submits equipment, workbench and a signature
 * image string for a Long id. The Presenter also returns two tables and a signing list directly.
 * The View's only method opens the matching detail screen.
 */
package com.drarovia.jndproduce.compound.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IEditClearDisinfectionBeforeContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * All three content fields are Strings, so the signature image is passed as text, not as
         * bytes or a bitmap.
         */
        void addConfectDisinfect(Long confectInfoId, String equipment, String workbench, String operateSignatureImg);
        TableData getDisinfectTableData();
        TableData getSiteClearingTableData();
        /**
         * Returns the signing list synchronously, so the View can build its signature area without
         * waiting for a reply.
         */
        List<SigningMessagesBean> getSigningMessagesBean();
    }

    interface View extends BaseView {
        /**
         * Navigation carries its data only in the Bundle.
         */
        void jumpClearDisinfectionBeforeDetailFragment(Bundle bundle);

    }

}
