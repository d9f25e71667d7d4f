/*
 * Declares the presenter and view pair for publishing a scrap task on a finished-storage record.
 * The presenter loads the record with its boxes, tracks which boxes are selected, and fetches the
 * responsible departments. It then submits a signature, a reason and a chosen department. The view
 * renders the box list, the select-all button text and the department choices.
 */
package com.drarovia.jndstorage.finishproduct.storage.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.finish.out.GetFinishedStorScrapEditBoxDetailByFinishedStorageIdOut;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IAddFinishScrapContract {
    interface Presenter extends BasePresenter<View> {
        void getStorageDetail(long id);

        void onSignatureSuccess(String img, String reason, ChooseBaseBean bean);

        void showLoading(Boolean show);

        /**
         * quantity is the toggled box's quantity, added to or subtracted from the running scrap
         * total.
         */
        void onSelect(boolean isSelect, Long id, Integer quantity);

        void onSelectAll();

        void showMessage(String message);

        /**
         * showToast decides only whether an empty department result is reported to the user.
         */
        void getDepartment(boolean showToast);
    }

    interface View extends BaseView {
        void setKeyRemark(List<KeyValueBean> remarks);

        void jumpDetail(Bundle bundle);

        void setCode(String code);

        void initSignatureView();

        void setRecyclerList(List<GetFinishedStorScrapEditBoxDetailByFinishedStorageIdOut> list);

        void setButtonInfo(String msg);

        void showButton();

        void setDepartment(List<ChooseBaseBean> list);
    }
}
