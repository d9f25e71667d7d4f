/*
 * Pairs a presenter and view for one receive record loaded by id. The presenter also deletes a
 * detail row by its id and offers an invalidation call that takes no id. It toggles loading,
 * reacts to code and more-item clicks, and validates through checkData. The view gets the detail
 * rows and basic info, button visibility and enabled state driven by status values, and signature
 * setup. It also makes Bundle-based jumps to label printing, storage detail and a no-return list.
 */
package com.drarovia.jndstorage.pack.receive.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.GetPackReceiveByIdPackReceiveDetailOut;

import java.util.List;

public interface IPackReceiveDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getPackReceiveById(Long packReceiveId);

        void delPackGrantByPackReceiveDetailId(Long packReceiveDetailId);

        void invalidPackReceiveById();

        void jumpPrintLabel(Bundle bundle);

        void showLoading(Boolean show);

        void onIsMoreClick(List<Long> jsonList);

        void onCodeClick(Long ID);

        Boolean checkData();
    }

    interface View extends BaseView {
        void setButtonEnable(Boolean enable);

        void setReceive(Integer checkStatus);

        void setList(List<GetPackReceiveByIdPackReceiveDetailOut> packReceiveDetailOuts);

        void setBasicInfo(List<KeyValueBean> resource, Boolean isExtra, Integer isMore);

        void showButton(Boolean hasReceive, Integer checkStatus, Integer status);

        void jumpPrintLabel(Bundle bundle);

        void jumpPackStorageDetail(Bundle bundle);

        void jumpNoReturn(Bundle bundle);

        void initSignature(Boolean allowSign, Long receiptId, String image);
    }
}
