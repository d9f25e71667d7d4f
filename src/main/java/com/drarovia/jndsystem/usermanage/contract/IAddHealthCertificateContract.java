/*
 * Declares the View and Presenter for a health-certificate entry screen: the Presenter receives an
 * AddUserHealthJoin when signing succeeds, and the View can navigate with a Bundle or clear its
 * picture.
 */
package com.drarovia.jndsystem.usermanage.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.in.AddUserHealthJoin;

public interface IAddHealthCertificateContract {
  interface View extends BaseView {
    void onDeletePic();

    void jumpDetail(Bundle bundle);
  }

  interface Presenter extends BasePresenter<View> {

    void onSignatureSuccess(AddUserHealthJoin join);


    /**
     * 删除图片
     */
    void deleteImage();
  }
}
