/*
 * Health-certificate detail contract: the Presenter loads a certificate by Long id, records a
 * signature string against an id and opens the attachment. The View shows key-value rows with a
 * certificate string, the signing messages, and a picture Bundle.
 */
package com.drarovia.jndsystem.usermanage.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

/**
 * 健康证明
 */
public interface IHealthCertificateDetailContract {

  /**
   * 健康证明
   */
  interface View extends BaseView {
    void setData(List<KeyValueBean> keyValueBeans, String cert);

    void showPic(Bundle pic);

    void initSignature(List<SigningMessagesBean> list);
  }

  interface Presenter extends BasePresenter<View> {

    /**
     * 获取健康证明详情
     *
     * @param userId
     */
    void getUserHealthById(Long userId);

    void onSignatureSuccess(Long id, String signature);

    /**
     * 查看附件
     */
    void showPic();

  }
}
