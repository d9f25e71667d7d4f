/*
 * MVP pair in which the Presenter takes an AddUserIllJoin once signing succeeds, and the View
 * opens a detail screen from a Bundle.
 */
package com.drarovia.jndsystem.usermanage.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.in.AddUserIllJoin;

public interface IAddIllnessContract {

  interface Presenter extends BasePresenter<View> {
    void onSignatureSuccess(AddUserIllJoin join);
  }

  interface View extends BaseView {
    void jumpDetail(Bundle bundle);
  }
}
