/*
 * Defines the MVP contract for the half-return detail screen. The presenter loads a return by id
 * and pushes basic info, the detail list with its check status and the signature setup to the
 * view. It also takes the batch-code and print actions raised by the detail rows and passes
 * navigation Bundles back to the view. Invalidation reports its outcome through an
 * Action0<Boolean> callback.
 */
package com.drarovia.jndstorage.half.returns.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.HalfReturnDetail;

import java.util.List;

public interface IHalfReturnDetailContract {
    interface View extends BaseView {
        void setBasicInfo(List<KeyValueBean> data);
        void jumpHalfStorageDetailFragment(Bundle bundle);

        void initSignature( Boolean showSignatureBtn, Long id, String receiverSign, Integer isReceive);
        void jumpPrintLabel(Bundle bundle);

        void setList(List<HalfReturnDetail> list, Integer checkStatus);
    }

    interface Presenter extends BasePresenter<View> {
        void getHalfReturnById(Long id);

        void onClickCode(Long halfStorageId);


        void showLoading(Boolean show);

        Boolean checkData();

        void invalidHalfReturnById(Long id, Action0<Boolean> action0);

        void jumpPrintLabel(Bundle bundle);
    }
}
