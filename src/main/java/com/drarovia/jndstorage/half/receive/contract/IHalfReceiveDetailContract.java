/*
 * Declares the MVP contract for the detail screen of one half-product receive record. The
 * presenter loads the record by id and pushes basic info, detail rows, button state and signature
 * state into the view. Every navigation goes through a Bundle handed to one of the view's jump
 * methods.
 */
package com.drarovia.jndstorage.half.receive.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.GetHalfReceiveDetailByIdOut;
import com.drarovia.resources.view.ContainerHeadLayout;

import java.util.List;

public interface IHalfReceiveDetailContract {

    interface View extends BaseView {
        void setBasicInfo(List<KeyValueBean> infos);

        void jumpHalfStorageDetail(Bundle bundle);

        void setList(List<GetHalfReceiveDetailByIdOut> list);

        /**
         * In the shown presenter, isDisplay is true only while the record's check status is below
         * the GETED status value.
         */
        void initSignature(Boolean isDisplay, Long id, String code);

        /**
         * 显示操作按钮
         */
        void showButton(Boolean editHide, Integer checkStatus);

        void jumpEdit(Bundle bundle);

        void jumpPrintLabel(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        void getDetail(Long id);

        void showLoading(Boolean show);

        void onCodeClick(Long id);

        ContainerHeadLayout.ButtonClickListener clickEdit();

        /**
         * In the shown implementation, this is true only when a record is loaded, it has at least
         * one detail row, and every row's real weight is above zero.
         */
        Boolean checkData();

        void invalidHalfReceiveById();

        void jumpPrintLabel(Bundle bundle);
    }

}
