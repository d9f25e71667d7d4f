/*
 * Illness-record detail contract: the Presenter loads one record by Long id. The View shows it in
 * three parts: key-value rows, a list of image strings with one text string, and the signing
 * messages.
 */
package com.drarovia.jndsystem.usermanage.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

/**
 * 患病记录
 */
public interface IIllnessDetailContract {

  /**
   * 患病记录
   */
  interface View extends BaseView {

    void setData(List<KeyValueBean> keyValueBeans);

    void setRecord(List<String> images, String s);

    void initSignature(List<SigningMessagesBean> list);
  }

  interface Presenter extends BasePresenter<View> {

    /**
     * 获取患病记录详情
     *
     * @param id
     */
    void getUserIllById(Long id);
  }
}
